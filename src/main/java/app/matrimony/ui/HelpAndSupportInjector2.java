/*
 * Context-available listener that forwards to the help-and-support base activity's inject, which
 * guards itself against running twice.
 */
package app.matrimony.ui;

import android.content.Context;

public final class HelpAndSupportInjector2 implements e.b_2 {
  public final HelpAndSupportBaseActivity component;

  public HelpAndSupportInjector2(HelpAndSupportBaseActivity component) {
      this.component = component;
  }

  @Override
  public void a(Context context) {
      this.component.inject();
  }
}
