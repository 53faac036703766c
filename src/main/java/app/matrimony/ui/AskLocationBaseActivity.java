/*
 * Base for the ask-location activity. It registers AskLocationInjector at construction and owns a
 * lazily built component manager, whose component generatedComponent() returns.
 */
package app.matrimony.ui;

import androidx.lifecycle.ViewModelProvider;

import base.BaseLanguageActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class AskLocationBaseActivity extends BaseLanguageActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Read and set only by AskLocationInjector, so the injection step runs once per instance.
     */
    public boolean injected = false;

    public AskLocationBaseActivity() {
        addOnContextAvailableListener(new AskLocationInjector(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    // Because the field is volatile, an instance written inside the lock is
                    // visible to threads that pass the unlocked first check.
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
