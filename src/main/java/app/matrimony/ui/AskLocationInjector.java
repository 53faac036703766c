/*
 * Runs when the ask-location activity first receives a context, and triggers creation of its
 * component only once per instance.
 */
package app.matrimony.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import lokal.feature.matrimony.ui.activity.AskLocationActivity;

public final class AskLocationInjector implements OnContextAvailableListener {
  public final AskLocationBaseActivity component;

  public AskLocationInjector(AskLocationBaseActivity component) {
      this.component = component;
  }

  @Override
  public void onContextAvailable(Context context) {
      AskLocationBaseActivity component = this.component;
      // The flag is set before generatedComponent() is called, so a repeated context callback,
      // including one made during generatedComponent(), skips the body.
      if (!component.injected) {
          component.injected = true;
          // Creates the component; the activity has no members to inject.
          AskLocationActivityInjector injector = (AskLocationActivityInjector) component.generatedComponent();
          AskLocationActivity activity = (AskLocationActivity) component;
      }
  }
}
