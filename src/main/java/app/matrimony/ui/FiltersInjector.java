/*
 * Context-available listener that calls the filters base activity's inject, which ensures it runs
 * only once.
 */
package app.matrimony.ui;

import android.content.Context;

public final class FiltersInjector implements e.b_2 {
  public final FiltersBaseActivity component;

  public FiltersInjector(FiltersBaseActivity component) {
      this.component = component;
  }

  @Override
  public void a(Context context) {
      this.component.inject();
  }
}
