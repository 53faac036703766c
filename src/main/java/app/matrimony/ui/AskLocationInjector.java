/*
 * Runs when the ask-location activity first receives a context, and triggers creation of its
 * component only once per instance.
 */
package app.matrimony.ui;

import android.content.Context;

import lokal.feature.matrimony.ui.activity.AskLocationActivity;

public final class AskLocationInjector implements e.b_2 {
  public final AskLocationBaseActivity component;

  public AskLocationInjector(AskLocationBaseActivity component) {
      this.component = component;
  }

  @Override
  public void a(Context context) {
      AskLocationBaseActivity component = this.component;
      // The flag is set before n() is called, so a repeated context callback, including one made
      // during n(), skips the body.
      if (!component.injected) {
          component.injected = true;
          // Creates the component; the activity has no members to inject.
          AskLocationActivityInjector injector = (AskLocationActivityInjector) component.n();
          AskLocationActivity activity = (AskLocationActivity) component;
      }
  }
}
