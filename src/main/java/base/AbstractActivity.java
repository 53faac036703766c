/*
 * Base activity that injects itself once its context becomes available. The constructor registers
 * a listener, the listener calls inject, and inject asks generatedComponent for the component,
 * which lazily builds a single ActivityComponentManager, then hands this activity to it as an
 * OwnerInjector. The view model factory is routed through DefaultViewModelFactories and cannot be
 * overridden.
 */
package base;

import androidx.lifecycle.ViewModelProvider;

import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class AbstractActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before injecting, so later calls do nothing, and an injection that throws is not
     * retried.
     */
    public boolean injected = false;

    public AbstractActivity() {
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    public void inject() {
        if (!injected) {
            injected = true;
            final OwnerInjector entryPoint = (OwnerInjector) generatedComponent();
            // The concrete activity must be a BaseActivity, or this cast throws
            // ClassCastException.
            entryPoint.inject((BaseActivity) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a manager; volatile makes the finished manager visible to other
                // threads.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /** Hilt's fragment manager asks the host activity for its component manager. */
    @Override
    public final ActivityComponentManager componentManager() {
        generatedComponent();
        return componentManager;
    }

}
