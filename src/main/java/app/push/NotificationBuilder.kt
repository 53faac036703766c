/*
 * Turns a push Payload into a NotificationCompat.Builder. The init block fixes the title, message
 * and summary once, and renders them as compact HTML when either HTML flag in the config is set.
 * buildTextNotification creates the base builder on the default channel. setLargeIcon,
 * addActionButtonToNotification and addAutoDismissIfAny then each add to a builder passed in. Both
 * the body tap and each button tap go through clickIntent, which sends the payload extras to
 * PushClickDispatcher under a request code derived from the notification id.
 */
package app.push

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.Html
import androidx.core.app.NotificationCompat
import app.push2.Payload
import android.app.PendingIntent
import android.content.Intent
import androidx.core.text.HtmlCompat as HtmlUtils
import com.moengage.pushbase.activities.PushClickDispatcher
import content.NotificationContent
import get.lokal.matrimony.R
import app.logging.Logger2
import sdkmodel.SdkInstance
import utils.IntentUtils

internal class NotificationBuilder(
    val context: Context,
    val payload: Payload,
    private val sdkInstance: SdkInstance,
) {

    private val content: NotificationContent

    init {
        val config = payload.config
        val text = payload.text
        content = if (config.isHtmlEnabled || config.isHtmlPayload) {
            val title = HtmlUtils.fromHtml(text.title, Html.FROM_HTML_MODE_COMPACT)
            val message = HtmlUtils.fromHtml(text.message, Html.FROM_HTML_MODE_COMPACT)
            // On the HTML path a null or blank summary becomes an empty string, while the plain
            // path passes text.summary through unchanged.
            val summary = text.summary?.takeIf { it.isNotBlank() }?.let {
                HtmlUtils.fromHtml(
                    it, Html.FROM_HTML_MODE_COMPACT
                )
            } ?: ""
            NotificationContent(title, message, summary)
        } else {
            NotificationContent(text.title, text.message, text.summary)
        }
    }

    fun setLargeIcon(builder: NotificationCompat.Builder) {
        // With no URL, or when getBitmap returns null, the builder is left without a style.
        val url = payload.largeIconUrl ?: return
        var largeIcon = IntentUtils.getBitmap(url) ?: return
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            // Landscape images are scaled to the screen width; on failure the original image is kept.
            largeIcon = largeIcon?.let {
                if (it.width > it.height) {
                    val displayMetrics = context.resources.displayMetrics
                    // Multiplying before dividing keeps integer precision; a 2000x1000 image on a
                    // 1080-pixel-wide screen gets height 1080*1000/2000 = 540.
                    val height = displayMetrics.widthPixels * it.height / it.width
                    try {
                        Bitmap.createScaledBitmap(
                            it,
                            displayMetrics.widthPixels,
                            height,
                            true
                        )
                    } catch (e: Throwable) {
                        Logger2.print(1, e) { "setLargeIcon() : Scaling large icon failed." }
                        it
                    }
                } else it
            } ?: return
        }
        // A failed download returns early, so largeIcon is never null when it reaches bigPicture.
        val bigPictureStyle = NotificationCompat.BigPictureStyle()
            .bigPicture(largeIcon)
            .setBigContentTitle(content.title)
            .setSummaryText(content.message)
        builder.setStyle(bigPictureStyle)
    }

    /** The plain notification: the content, the app's icon, and a tap that opens the push. */
    fun buildTextNotification(): NotificationCompat.Builder =
        NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(content.title).setContentText(content.message).setSubText(content.summary)
            .setAutoCancel(true).setContentIntent(clickIntent(0, null))

    fun addActionButtonToNotification(builder: NotificationCompat.Builder) {
        sdkInstance.logger.log(message = AddActionButtonsMessage(this))
        try {
            // Buttons take indexes 1 to n because index 0 is the body tap; if one throws, the
            // buttons added before it stay on the builder.
            payload.actionButtons.forEachIndexed { i, button -> builder.addAction(0, button.title, clickIntent(i + 1, button.action)) }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e, AddActionButtonsFailedMessage(this))
        }
    }

    fun addAutoDismissIfAny(builder: NotificationCompat.Builder) {
        // -1 means no auto-dismiss, so the builder is left as it was.
        if (payload.config.autoDismissTime == -1L) return
        sdkInstance.logger.log(message = AutoDismissMessage(this))
        // autoDismissTime is read as epoch seconds and turned into a remaining duration; a value
        // 60 seconds ahead of now gives a timeout of 60000 ms.
        builder.setTimeoutAfter(payload.config.autoDismissTime * 1000 - System.currentTimeMillis())
    }

    private fun clickIntent(index: Int, action: String?): PendingIntent {
        val intent = Intent(context, PushClickDispatcher::class.java).putExtras(payload.payload).putExtra("moe_action", action)
        // The request code is notificationId*10 + index, so id 7 gives 70 for the body and 71 and
        // 72 for the first two buttons; FLAG_UPDATE_CURRENT replaces the extras of a matching
        // existing intent.
        return PendingIntent.getActivity(context, payload.notificationId * 10 + index, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    companion object {
        /**
         * Every builder made by buildTextNotification posts to this channel.
         */
        const val CHANNEL_ID = "moe_default_channel"
    }
}
