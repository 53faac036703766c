/*
 * First stage of a two-image notification load. When the first bitmap arrives, it requests the
 * data's image URL blurred and hands both results to `NotificationBitmapTarget`. If this load fails
 * or is cleared, a collapsed notification with no images is posted instead.
 */
package notifications

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import app.transform.BlurTransformation
import com.bumptech.glide.Glide
import lokal.libraries.common.notification.MoEngageNotificationData

internal class NotificationIconTarget(
    private val context: Context,
    private val notificationData: MoEngageNotificationData,
    private val iconResId: Int
) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val baseBuilder = Glide.with(context).asBitmap()
        // The second request is blurred before delivery. The bitmap just loaded is carried along,
        // so both images reach the final target together.
        baseBuilder
            .transform(BlurTransformation(20, 3))
            .load(notificationData.gcmImageUrl)
            .into(
                NotificationBitmapTarget(
                    context,
                    iconResId,
                    resource,
                    notificationData
                )
            )
    }

    /**
     * A failed first load falls back to a plain notification, as clearing the load does.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        onLoadCleared(errorDrawable)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // The false flag selects the collapsed layout for every slot. `iconResId` is used as the
        // notification id here, just as it is when passed on to `NotificationBitmapTarget`.
        MoEngageNotificationHelper.showNotification(context, iconResId, null, null, false, notificationData)
    }
}
