/*
 * Context-available listener that forwards to the help-and-support base activity's inject, which
 * guards itself against running twice.
 */
package app.matrimony.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class HelpAndSupportInjector2 implements OnContextAvailableListener {
  public final HelpAndSupportBaseActivity component;

  public HelpAndSupportInjector2(HelpAndSupportBaseActivity component) {
      this.component = component;
  }

  @Override
  public void onContextAvailable(Context context) {
      this.component.inject();
  }
}
