package app.gallery;

import android.content.Context;

import context.ContextAvailableListener;

public final class ImageEditActivityContextListener implements ContextAvailableListener {
    public final ImageEditBaseActivity activity;

    public ImageEditActivityContextListener(ImageEditBaseActivity imageEditBaseActivity) {
        activity = imageEditBaseActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}
