/*
 * STAND-IN for the MoEngage SDK's push module (com.moengage:moe-android-sdk), which is not served
 * here. Shows one push: the text notification from app.push.NotificationBuilder, its buttons and
 * auto dismissal, a rich template when the rich notification module supports it (else the large
 * image), then tells the app's push listener.
 */
package app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import app.push2.Payload
import garbeto.GarbeToManager
import ha.b_2
import push.PushInstanceRegistry
import pushlistener.PushListener
import sdkmodel.SdkInstance

internal class NotificationHandler(private val sdkInstance: SdkInstance) {
    val pushMessageListener: PushListener
        get() = PushInstanceRegistry.getCache(sdkInstance).pushListener ?: PushListener()

    fun handleNotification(context: Context, payload: Payload) {
        val manager = context.getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(NotificationChannel(NotificationBuilder.CHANNEL_ID, "General", NotificationManager.IMPORTANCE_DEFAULT))
        val notificationBuilder = NotificationBuilder(context, payload, sdkInstance)
        val builder = notificationBuilder.buildTextNotification()
        notificationBuilder.addActionButtonToNotification(builder)
        notificationBuilder.addAutoDismissIfAny(builder)
        val richHandler = GarbeToManager.handler
        val built = richHandler != null && richHandler.isTemplateSupported(context, payload, sdkInstance) &&
            richHandler.buildTemplate(context, b_2(payload, builder, payload.notificationId), sdkInstance).isTemplateBuilt
        if (!built) notificationBuilder.setLargeIcon(builder)
        sdkInstance.logger.log(message = RemoveExistingNotificationMessage(this))
        manager.notify(payload.notificationId, builder.build())
        sdkInstance.logger.log(message = NotifyReceivedMessage(this))
        pushMessageListener.a(context, payload)
    }
}
