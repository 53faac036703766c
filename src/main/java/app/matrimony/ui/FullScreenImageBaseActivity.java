/*
 * Base for the full-screen image activity. The listener added in its constructor calls inject,
 * which passes this activity to the injector returned by generatedComponent() only once, guarded by
 * fullScreenInjected.
 */
package app.matrimony.ui;

import base.BaseActivity;
import lokal.feature.matrimony.ui.activity.MatrimonyFullScreenImageActivity;

public abstract class FullScreenImageBaseActivity extends BaseActivity {
    public boolean fullScreenInjected = false;

    public FullScreenImageBaseActivity() {
        addOnContextAvailableListener(new FullScreenInjector(this));
    }

    @Override
    public final void inject() {
        if (!this.fullScreenInjected) {
            this.fullScreenInjected = true;
            ((MatrimonyFullScreenImageInjector) generatedComponent()).inject((MatrimonyFullScreenImageActivity) this);
        }
    }
}
