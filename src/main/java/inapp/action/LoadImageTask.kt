/*
 * Loads an image source into an ImageView with Glide, applying a border and corner-radius
 * transformation. The request type is chosen from the source first, and an unsupported source ends
 * the task after a log entry.
 */
package inapp.action

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import app.registry.BorderInfo
import sdkmodel.SdkInstance
import transforms.BorderTransformation

/**
 * Task that loads the given image source into the image view with Glide,
 * applying the border and corner radius.
 */
internal class LoadImageTask(
    private val radius: Float,
    private val context: Context,
    private val imageView: ImageView,
    private val sdkInstance: SdkInstance,
    private val border: BorderInfo,
    private val src: Any,
    private val srcSupported: Boolean
) : Runnable {

    override fun run() {
        try {
            // The inner try only selects the request type; its failure path logs and returns, so
            // no load is attempted.
            val requestBuilder = try {
                val glide = Glide.with(context)
                // A Bitmap always loads as a bitmap, even when srcSupported is false.
                if (src is Bitmap) {
                    sdkInstance.logger.log {
                        "LoadImageBitmapLog"
                    }
                    glide.asBitmap()
                } else if (srcSupported) {
                    sdkInstance.logger.log {
                        "LoadImageGifLog"
                    }
                    glide.asGif()
                } else {
                    // Thrown into the inner catch just below, which logs it and ends run().
                    throw Exception("loadImage(): src type is not supported")
                }
            } catch (throwable: Throwable) {
                sdkInstance.logger.log(1, throwable) {
                    "LoadImageFailedLog"
                }
                return
            }
            // The same BorderTransformation draws both the border and the corner radius on the
            // loaded image.
            val requestOptions = requestBuilder.transform(BorderTransformation(border, radius))
            // Glide requires into() on the main thread; a call from elsewhere throws, and the
            // outer catch logs it.
            requestOptions
                .load(src)
                .into(imageView)

            // Logged once the request is handed to Glide, which loads asynchronously, so the image
            // may not yet be displayed.
            sdkInstance.logger.log {
                "LoadImageCompletedLog"
            }
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable) {
                "LoadImageFailedLog"
            }
        }
    }
}
