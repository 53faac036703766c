/*
 * Registers a context listener at construction so injection runs once a context exists; inject
 * sets its flag before injecting, so later calls do nothing.
 */
package app.gallery;

import base.BaseActivity;

import lokal.feature.matrimony.ui.activity.gallery.ImageEditActivity;

public abstract class ImageEditBaseActivity extends BaseActivity {
    public boolean injected = false;

    public ImageEditBaseActivity() {
        addOnContextAvailableListener(new ImageEditActivityContextListener(this));
    }

    @Override
    public final void inject() {
        // Casting this requires the running instance to be an ImageEditActivity.
        if (!injected) {
            injected = true;
            ((ImageEditActivityInjector) (generatedComponent())).injectImageEditActivity((ImageEditActivity) this);
        }
    }
}
