/*
 * Triggers dependency injection once the gallery activity's context is available;
 * GalleryBaseActivity registers it in its constructor, and inject's own flag stops repeats.
 */
package app.gallery;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class GalleryActivityContextListener implements OnContextAvailableListener {
    public final GalleryBaseActivity activity;

    public GalleryActivityContextListener(GalleryBaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}
