/*
 * Context-available listener that calls the full-screen image base activity's inject, which
 * ensures it runs only once.
 */
package app.matrimony.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class FullScreenInjector implements OnContextAvailableListener {
  public final FullScreenImageBaseActivity component;

  public FullScreenInjector(FullScreenImageBaseActivity component) {
      this.component = component;
  }

  @Override
  public void onContextAvailable(Context context) {
      this.component.inject();
  }
}
