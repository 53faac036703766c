/*
 * Context-available listener that calls the filters base activity's inject, which ensures it runs
 * only once.
 */
package app.matrimony.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class FiltersInjector implements OnContextAvailableListener {
  public final FiltersBaseActivity component;

  public FiltersInjector(FiltersBaseActivity component) {
      this.component = component;
  }

  @Override
  public void onContextAvailable(Context context) {
      this.component.inject();
  }
}
