/*
 * When the host's context first becomes available, this listener flags the host as injected and
 * fetches its component as a PostLoginBlockerComponent.
 */
package app.matrimony.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import lokal.feature.matrimony.ui.activity.PostLoginBlockerActivity;

public final class PostLoginBlockerInjector implements OnContextAvailableListener {
  public final PostLoginBlockerHiltActivity host;

  public PostLoginBlockerInjector(PostLoginBlockerHiltActivity host) {
    this.host = host;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Because the flag is set before the lookup, any repeated context callback returns here and
    // does not call generatedComponent again.
    if (host.injected) return;
    host.injected = true;
    PostLoginBlockerComponent component = (PostLoginBlockerComponent) host.generatedComponent();
    PostLoginBlockerActivity activity = (PostLoginBlockerActivity) host;
    component.getClass();
  }
}
