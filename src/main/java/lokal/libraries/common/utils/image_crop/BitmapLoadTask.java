/*
 * Decodes the image at a Uri into a Bitmap away from the calling thread and hands it to the crop
 * view on view.handler. The shown constructor always leaves cropRect null and updateFrame false,
 * so run clears the view's initial frame rectangle and never calls updateFrameFromUri. isLoading
 * is true only while the decode runs, and it is cleared before the posted step displays the
 * bitmap.
 */
package lokal.libraries.common.utils.image_crop;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import app.analytics.tracking.ClickEventParams;

import lokal.feature.matrimony.ui.activity.gallery.ImageEditActivity;

/**
 * Class used as a runnable for loading a bitmap on a background thread and showing it in
 * {@link #view} once it is loaded.
 */
public final class BitmapLoadTask implements Runnable {

    /**
     * The current CropImageView to load the image into
     * (and to also directly update when using {@link #updateFrame})
     */
    public final CropImageView view;

    /**
     * The image uri to load - Uri to load must be supplied
     */
    public final Uri uri;

    /**
     * The initial crop rectangle to apply on the loaded bitmap
     */
    public final RectF cropRect;

    /**
     * true to update the current crop window frame, false if to ignore
     */
    public final boolean updateFrame;

    /**
     * Notified if loading fails
     */
    public final ClickEventParams callback;

    /**
     * Instantiate the task with the current CropImageView and the image to load.
     * @param view The current CropImageView.
     * @param uri Image uri to load
     * @param callback The activity to be notified of errors.
     */
    public BitmapLoadTask(
            final CropImageView view,
            final Uri uri,
            final ImageEditActivity callback) {
        this.view = view;
        this.uri = uri;
        this.cropRect = null;
        this.updateFrame = false;
        this.callback = callback;
    }

    /**
     * Load the bitmap on a background thread, once it completes apply it on the view.
     */
    @Override
    public void run() {
        try {
            view.isLoading.set(true);
            // sourceUri and initialFrameRect are written before decoding, so they already describe
            // the new image while it loads.
            view.sourceUri = uri;
            view.initialFrameRect = cropRect;

            if (updateFrame) {
                CropImageView.updateFrameFromUri(view, uri);
            }

            Bitmap bitmap = CropImageView.loadBitmap(view, uri);

            // The angle is reset to initialAngle in the same posted step that installs the
            // drawable, so the rotation and the image change together.
            view.handler.post(() -> {
                view.angle = view.initialAngle;
                CropImageView.setImageDrawableInternal(view, new BitmapDrawable(view.getResources(), bitmap));
            });
        } catch (Exception e) {
            // Decode failures go to postError with the activity, which is held here as
            // ClickEventParams.
            CropImageView.postError(view, callback, e);
        } finally {
            view.isLoading.set(false);
        }
    }
}
