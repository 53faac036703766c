/*
 * Registers a context listener at construction so injection runs once a context exists; inject
 * sets its flag before injecting, so later calls do nothing.
 */
package app.gallery;

import base.BaseActivity;

import lokal.feature.matrimony.ui.activity.gallery.GalleryActivity;

public abstract class GalleryBaseActivity extends BaseActivity {
    public boolean injected = false;

    public GalleryBaseActivity() {
        addOnContextAvailableListener(new GalleryActivityContextListener(this));
    }

    @Override
    public final void inject() {
        // Casting this requires the running instance to be a GalleryActivity.
        if (!injected) {
            injected = true;
            ((GalleryActivityInjector) (generatedComponent())).injectGalleryActivity((GalleryActivity) this);
        }
    }
}
