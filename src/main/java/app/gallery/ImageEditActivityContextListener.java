/*
 * Triggers dependency injection once the image edit activity's context is available;
 * ImageEditBaseActivity registers it in its constructor, and inject's own flag stops repeats.
 */
package app.gallery;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ImageEditActivityContextListener implements OnContextAvailableListener {
    public final ImageEditBaseActivity activity;

    public ImageEditActivityContextListener(ImageEditBaseActivity imageEditBaseActivity) {
        activity = imageEditBaseActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}
