/*
 * Base for the ask-location activity. It registers AskLocationInjector at construction and owns a
 * lazily built component manager, which n() returns results from.
 */
package app.matrimony.ui;

import androidx.lifecycle.ViewModelProvider;

import base.BaseLanguageActivity;

public abstract class AskLocationBaseActivity extends BaseLanguageActivity implements gb.b_2 {
    public volatile db.a_2 componentManager;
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
        return cb.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final Object n() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    // Because the field is volatile, an instance written inside the lock is
                    // visible to threads that pass the unlocked first check.
                    this.componentManager = new db.a_2(this);
                }
            }
        }
        return this.componentManager.n();
    }
}
