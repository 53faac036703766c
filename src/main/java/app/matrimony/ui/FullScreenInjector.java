/*
 * Context-available listener that calls the full-screen image base activity's inject, which
 * ensures it runs only once.
 */
package app.matrimony.ui;

import android.content.Context;

public final class FullScreenInjector implements e.b_2 {
  public final FullScreenImageBaseActivity component;

  public FullScreenInjector(FullScreenImageBaseActivity component) {
      this.component = component;
  }

  @Override
  public void a(Context context) {
      this.component.inject();
  }
}
