/*
 * Saves a bitmap to an output Uri away from the calling thread. Then, on view.handler, it points
 * the editing activity's current image at the saved file and reloads that file into the crop view.
 * CropImageView.isCropping is true only while the save runs, and a failure there goes to
 * CropImageView.postError. The posted block reads activity.images at activity.currentPosition
 * several times, so that entry must still be the one being cropped when the block runs. After the
 * reload is submitted to the crop view's executor, the activity either completes editing or shows
 * a tooltip.
 */
package lokal.libraries.common.utils.image_crop;

import showcase.PopupBuilder;

import app.analytics.tracking.ViewEventParams;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import lokal.feature.matrimony.ui.activity.gallery.ImageEditActivity;
import lokal.libraries.common.models.gallery.Image;
import lokal.libraries.common.utils.MediaFileUtils;
import lokal.libraries.common.utils.TooltipUtils;

/**
 * Class used as a runnable for cropping an image on a background thread.
 */
public final class CropImageTask2 implements Runnable {
    public final CropImageView view;
    public final Bitmap bitmap;
    public final Uri uri;
    /**
     * Holds the ImageEditActivity passed to the constructor; the posted block casts it back to
     * reach the activity's fields.
     */
    public final ViewEventParams callback;

    /**
     * Instantiate the task with the current CropImageView and the desired cropping parameters. The
     * Uri to save the cropped image to, as well as the activity to notify is passed in here.
     * @param view The current CropImageView.
     * @param bitmap The original image to crop.
     * @param uri A Uri for an output file to write the cropped image to.
     * @param callback The activity notified once the image has been cropped.
     */
    public CropImageTask2(
            final CropImageView view,
            final Bitmap bitmap,
            final Uri uri,
            final ImageEditActivity callback
    ) {
        this.view = view;
        this.bitmap = bitmap;
        this.uri = uri;
        this.callback = callback;
    }

    /**
     * Crop the image on a background thread, will save directly to the output URI for the task.
     */
    @Override
    public void run() {
        try {
            view.isCropping.set(true);
            CropImageView.saveImage(view, bitmap, uri);
            // Posting is asynchronous, so the finally block clears isCropping before this block
            // runs.
            view.handler.post(() -> {
                if (callback != null) {
                    Uri croppedUri = uri;
                    ImageEditActivity activity = (ImageEditActivity) callback;
                    // Errors from the steps below stay inside this block and never reach
                    // postError.
                    try {
                        activity.editedImageCount++;
                        // On API level 29 and above, an image whose folder name is not
                        // "Crop_Image" moves to that folder, in its name and in the counts.
                        if (Build.VERSION.SDK_INT >= 29) {
                            String folderName = MediaFileUtils.getImageBucketName(activity,
                                    activity.selectedImages.get(activity.currentPosition));
                            if (!"Crop_Image".equals(folderName)) {
                                Image image = activity.selectedImages.get(activity.currentPosition);
                                image.selectedFolderName = "Crop_Image";
                                activity.updateCropCount(folderName);
                            }
                        }
                        // A content Uri is stored as its string form. Any other scheme is treated
                        // as a file: its path is passed to MediaFileUtils.scanFile and then stored
                        // as the bare path.
                        if (croppedUri.getScheme().equalsIgnoreCase("content")) {
                            activity.selectedImages.get(activity.currentPosition).imageUri = croppedUri.toString();
                        } else {
                            MediaFileUtils.scanMediaFile(activity, croppedUri.getPath());
                            activity.selectedImages.get(activity.currentPosition).imageUri = croppedUri.getPath();
                        }
                        activity.imageUri = croppedUri;
                        activity.showLoader(false);
                        // Reload the cropped image into the crop view
                        CropImageView cropImageView = activity.binding.cropImageView;
                        Uri imageUri = activity.imageUri;
                        cropImageView.setInitialFrameScale(0.0F);
                        // Loads the saved image back asynchronously, so the view shows the cropped
                        // result rather than the bitmap that was passed in.
                        BitmapLoadTask loadTask = new BitmapLoadTask(cropImageView, imageUri, activity);
                        cropImageView.executor.submit(loadTask);
                        if (activity.cropRequested) {
                            activity.submitEdits();
                        } else {
                            TooltipUtils.showTooltip(activity, activity.binding.container, 2131362055,
                                    activity.getResources().getString(2132019672), false,
                                    PopupBuilder.Alignment.START, null, true, false);
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        } catch (Exception e) {
            // Reports failures from saving or posting, with the activity as the callback.
            CropImageView.postError(view, callback, e);
        } finally {
            view.isCropping.set(false);
        }
    }
}
