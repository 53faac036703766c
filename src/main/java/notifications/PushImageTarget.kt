/*
 * First stage of a push notification whose images are fetched in sequence. After the first bitmap
 * loads, it starts a blurred load of the payload's image URL. It hands both bitmaps, plus the
 * title, expansion flag, payload and callback, to `PushBitmapTarget`, which posts the
 * notification. When this first load is cleared, it posts an image-less notification instead.
 */
package notifications

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import notification.NotificationBuildListener
import com.bumptech.glide.request.target.SimpleTarget as ImageTargetBase
import com.bumptech.glide.request.transition.Transition as ImageTransition
import app.push3.NotificationPayload
import app.transform.BlurTransformation
import com.bumptech.glide.Glide
import get.lokal.matrimony.notification.LokalFirebaseMessagingService

/**
 * Handles notification display after image loading completes.
 */
internal class PushImageTarget(
    private val context: Context,
    private val payload: NotificationPayload,
    private val title: String,
    private val isExpanded: Boolean,
    callback: LokalFirebaseMessagingService.NotificationBuildCallback
) : ImageTargetBase<Bitmap>() {

    /**
     * The service's build callback is stored under the general notification callback type, which
     * is the type the display path and `PushBitmapTarget` take.
     */
    private val callback: NotificationBuildListener = callback

    /**
     * Called when the first image loads successfully.
     * Loads the big picture, which then displays the notification.
     *
     * @param resource The loaded bitmap resource
     * @param transition Image transition animation
     */
    override fun onResourceReady(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {

        val baseBuilder = Glide.with(context).asBitmap()

        // The second request is blurred before delivery. The first bitmap travels with it, so
        // `PushBitmapTarget` receives both images at once.
        baseBuilder
            .transform(BlurTransformation(20, 3))
            .load(payload.imageUrl)
            .into(
                PushBitmapTarget(context, resource, title, isExpanded, payload, callback)
            )
    }

    /**
     * Called when image loading fails. Displays the notification without images.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        onLoadCleared(errorDrawable)
    }

    /**
     * Called when image loading is cleared.
     * Displays the notification without images.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

        // Unlike the image path, the sixth argument here is false. `PushBitmapTarget` always
        // passes true in that position.
        NotificationHelper.showNotification(
            context,
            null,
            null,
            title,
            isExpanded,
            false,
            payload,
            callback
        )
    }
}
