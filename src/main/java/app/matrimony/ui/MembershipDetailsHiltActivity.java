/*
 * Abstract activity base that attaches a MembershipDetailsInjector in its constructor and hands
 * out its generated component through one lazily built ActivityComponentManager. The injector
 * checks and sets the injected flag kept here.
 */
package app.matrimony.ui;

import androidx.lifecycle.ViewModelProvider;

import base.BaseLanguageActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class MembershipDetailsHiltActivity extends BaseLanguageActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  public MembershipDetailsHiltActivity() {
    addOnContextAvailableListener(new MembershipDetailsInjector(this));
  }

  @Override
  public final Object generatedComponent() {
    // This is double-checked locking on lock. The volatile read skips locking once the manager
    // exists, and the inner check stops two threads from each creating one.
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
