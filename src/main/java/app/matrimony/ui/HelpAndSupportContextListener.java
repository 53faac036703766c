/*
 * Context-available listener that forwards to the help-and-support base activity's inject, which
 * guards itself against running twice.
 */
package app.matrimony.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class HelpAndSupportContextListener implements OnContextAvailableListener {
  public final HelpAndSupportBaseActivity component;

  public HelpAndSupportContextListener(HelpAndSupportBaseActivity component) {
      this.component = component;
  }

  @Override
  public void onContextAvailable(Context context) {
      this.component.inject();
  }
}
