/*
 * Abstract activity base that registers a PostLoginBlockerInjector at construction and creates its
 * ActivityComponentManager only on the first generatedComponent call. The injected flag here is
 * shared with that injector.
 */
package app.matrimony.ui;

import androidx.lifecycle.ViewModelProvider;

import base.BaseLanguageActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class PostLoginBlockerHiltActivity extends BaseLanguageActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  public PostLoginBlockerHiltActivity() {
    addOnContextAvailableListener(new PostLoginBlockerInjector(this));
  }

  @Override
  public final Object generatedComponent() {
    // The manager is created at most once. The outer null check avoids the lock after setup, and
    // the check repeated inside the lock covers two threads racing through the first check.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
