/*
 * Final stage of the push-payload image chain. When the second image loads, it shows the
 * notification with the earlier bitmap and this resource. If the load is cleared, it shows the
 * notification with only the earlier bitmap. A failed load does the same.
 */
package notifications

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import notification.NotificationBuildListener
import com.bumptech.glide.request.target.SimpleTarget as ImageTargetBase
import com.bumptech.glide.request.transition.Transition as ImageTransition
import app.push3.NotificationPayload

internal class PushBitmapTarget(
    private val context: Context,
    private val bitmap: Bitmap?,
    private val title: String,
    private val isExpanded: Boolean,
    private val payload: NotificationPayload,
    private val callback: NotificationBuildListener
) : ImageTargetBase<Bitmap>() {

    override fun onResourceReady(
        resource: Bitmap,
        transition: ImageTransition<in Bitmap>?
    ) {
        // The carried bitmap fills the first image slot and the fresh resource the second. Title,
        // expansion flag, payload and callback pass through unchanged.
        NotificationHelper.showNotification(context, bitmap, resource, title, isExpanded, true, payload, callback)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // Post with only the earlier bitmap, leaving the second image slot null.
        NotificationHelper.showNotification(context, bitmap, null, title, isExpanded, true, payload, callback)
    }

    /**
     * Clearing the load still posts the notification, with the second image slot left null and the
     * same flags as the success path.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        NotificationHelper.showNotification(context, bitmap, null, title, isExpanded, true, payload, callback)
    }
}
