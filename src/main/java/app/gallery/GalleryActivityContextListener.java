package app.gallery;

import android.content.Context;

import context.ContextAvailableListener;

public final class GalleryActivityContextListener implements ContextAvailableListener {
    public final GalleryBaseActivity activity;

    public GalleryActivityContextListener(GalleryBaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}
