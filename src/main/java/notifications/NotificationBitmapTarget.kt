/*
 * Final stage of a two-image notification load. Once the second image arrives, it shows the
 * expanded notification, with the earlier bitmap as the small picture and the new one as the big
 * picture. If that load fails, it still shows the notification using only the earlier bitmap.
 */
package notifications

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import lokal.libraries.common.notification.MoEngageNotificationData

internal class NotificationBitmapTarget(
    private val context: Context,
    private val notificationId: Int,
    private val bitmap: Bitmap,
    private val notificationData: MoEngageNotificationData
) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        // The loaded resource becomes the big picture and the constructor bitmap the small one.
        // The true flag selects the expanded layouts.
        MoEngageNotificationHelper.showNotification(context, notificationId, bitmap, resource, true, notificationData)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // A failed second load still posts the notification, so the user is not left without one.
        MoEngageNotificationHelper.showNotification(context, notificationId, bitmap, null, true, notificationData)
    }
}
