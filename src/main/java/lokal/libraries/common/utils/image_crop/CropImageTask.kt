/*
 * As a Runnable, this decodes the crop view's bitmap on whatever thread runs it, then posts to the
 * view's handler to act on the result. The listener is cast to ImageEditActivity. If the crop is
 * judged unchanged, it switches the crop icon off and submits edits when a crop was requested.
 * Otherwise it queues a BitmapSaveTask on the view's executor, writing to an output uri the
 * activity builds. In the same posted pass it logs a tap_save analytics event when all sizes are
 * positive, then invalidates the view if shouldInvalidate is set.
 */
package lokal.libraries.common.utils.image_crop

import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import lokal.feature.matrimony.ui.activity.gallery.ImageEditActivity
import app.analytics.params.AnalyticsEventBuilder
import app.analytics.tracking.ScreenEventParams

class CropImageTask(
    val cropView: CropImageView,
    val sourceUri: Uri?,
    val listener: ScreenEventParams?

) : Runnable {

    override fun run() {
        try {
            // The finally below clears this flag when run returns, which can happen before the
            // posted block executes, so the flag covers only decoding and posting.
            cropView.isProcessing.set(true)
            // A null sourceUri leaves the view's current imageUri in place for decoding.
            sourceUri?.let {
                cropView.imageUri = it
            }
            val bitmap = CropImageView.decodeBitmap(cropView)
            // Everything in this block runs later on the handler's thread, so exceptions thrown
            // inside it never reach the catch below.
            cropView.handler.post {
                // The crop counts as unchanged only when croppedHeight equals originalWidth,
                // originalHeight equals croppedWidth and zoom is zero or negative; any other
                // combination saves a new bitmap.
                listener?.let { listener ->
                    if (cropView.croppedHeight == cropView.originalWidth && cropView.originalHeight == cropView.croppedWidth && !(cropView.zoom > 0f)) {
                        (listener as ImageEditActivity).updateCropIcon(false)
                        if ((listener as ImageEditActivity).cropRequested) {
                            (listener as ImageEditActivity).submitEdits()
                        }
                    } else {
                        val activity = listener as ImageEditActivity
                        try {
                            val outputUri = activity.createOutputUri(activity.imageUri?.path)
                            val cropImageView = activity.binding.cropImageView
                            activity.compressFormat?.let {
                                cropImageView.setCompressFormat(it)
                            }
                            cropImageView.executor.submit(CropImageTask2(cropImageView, bitmap, outputUri, activity))
                        } catch (e: Exception) {
                            // If building the output uri or submitting the save throws, a long
                            // toast from a string resource is shown and nothing is queued.
                            Toast.makeText(activity, activity.resources.getString(2132019677), Toast.LENGTH_LONG).show()
                        }
                    }
                    // Requiring all four sizes to be positive keeps the percentage divisions below
                    // from dividing by zero.
                    if (cropView.croppedWidth > 0 && cropView.croppedHeight > 0 && cropView.originalHeight > 0 && cropView.originalWidth > 0) {
                        val activity = listener as ImageEditActivity
                        try {
                            // For example, croppedWidth 540 and originalHeight 1080 give 50.0.
                            // Note that croppedWidth is paired with originalHeight here, and
                            // croppedHeight with originalWidth on the next line.
                            val heightPercent = cropView.croppedWidth.toFloat() / cropView.originalHeight * 100f
                            val widthPercent = cropView.croppedHeight.toFloat() / cropView.originalWidth * 100f
                            val bundle = Bundle()
                            // The position is logged one-based, so currentPosition 0 is sent as
                            // "1".
                            bundle.putString("position", (activity.currentPosition + 1).toString())
                            val paramsBuilder = AnalyticsEventBuilder()
                            paramsBuilder.merge(bundle)
                            val params = paramsBuilder.bundle
                            params.putString("original_width", cropView.originalWidth.toString())
                            params.putString("original_height", cropView.originalHeight.toString())
                            params.putString("cropped_height", cropView.croppedHeight.toString())
                            params.putString("cropped_width", cropView.croppedWidth.toString())
                            params.putString("cropped_image_height_percent", heightPercent.toString())
                            params.putString("cropped_image_width_percent", widthPercent.toString())
                            // The size params were added to the first builder's bundle; that
                            // bundle is wrapped again here so the screen name can be attached
                            // before logging.
                            val eventBuilder = AnalyticsEventBuilder()
                            eventBuilder.merge(params)
                            eventBuilder.setScreenName("image_edit_screen")
                            activity.analyticsTracker.logEvent(eventBuilder.bundle, "tap_save")
                        } catch (e: Exception) {
                            // tracking errors are ignored
                        }
                    }
                }
                if (cropView.shouldInvalidate) {
                    cropView.invalidate()
                }
            }
        } catch (e: Exception) {
            CropImageView.reportError(cropView, listener, e)
        } finally {
            cropView.isProcessing.set(false)
        }
    }
}
