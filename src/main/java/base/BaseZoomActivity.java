/*
 * Zoom-screen base that registers its own context listener and replaces inject, so this activity
 * is cast to ZoomActivity and passed to a ZoomInjector once.
 */
package base;

import lokal.libraries.common.ui.activities.ZoomActivity;

public abstract class BaseZoomActivity extends BaseActivity {

    public boolean injected = false;

    public BaseZoomActivity() {
        addOnContextAvailableListener(new ZoomContextListener(this));
    }

    /** Called with the new image's path when a screenshot of this screen is seen. */
    public abstract void onImagePathChanged(String path);

    /** Logs that a screenshot of this screen was captured. */
    public abstract void logScreenshotCapture();

    @Override
    public boolean isScreenshotDetectionEnabled() {
        return true;
    }

    @Override
    public void onScreenshotCaptured(String path) {
        onImagePathChanged(path);
        logScreenshotCapture();
    }

    @Override
    public final void inject() {
        // Only the first call injects; the concrete class must be a ZoomActivity, or the cast
        // throws.
        if (!injected) {
            injected = true;
            final ZoomInjector entryPoint = (ZoomInjector) generatedComponent();
            entryPoint.injectZoom((ZoomActivity) this);
        }
    }

}
