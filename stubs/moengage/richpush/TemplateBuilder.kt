/*
 * STAND-IN for the MoEngage SDK's rich notification module, which is not served here.
 * Builds a rich template onto the notification's builder: basic (big text, or the image),
 * carousel (its cards, the first card's image as the large icon), timer (a count-down chronometer
 * to its end) and progress (a bar of the time gone). An expired timer or progress builds nothing.
 */
package richpush

import android.content.Context
import androidx.core.app.NotificationCompat
import ha.b_2
import ha.c_2
import sdkmodel.SdkInstance
import template.PushData
import utils.IntentUtils

class TemplateBuilder {
    fun buildTemplate(context: Context, meta: b_2, sdkInstance: SdkInstance): c_2 {
        sdkInstance.logger.log { BuildTemplateLog(this).invoke().toString() }
        val data = PushData(meta.payload.richPush ?: return c_2(false, ""), meta.notificationId)
        val now = System.currentTimeMillis()
        if (data.isExpired(now)) {
            sdkInstance.logger.log { TemplateExpiredLog(data).invoke().toString() }
            return c_2(false, data.type)
        }
        val builder = meta.notificationBuilder
        val text = meta.payload.text
        when (data.type) {
            "carousel" -> {
                val style = NotificationCompat.InboxStyle().setBigContentTitle(text.title)
                data.cards.forEach { style.addLine("${it.title}: ${it.message}") }
                builder.setStyle(style)
                data.cards.firstNotNullOfOrNull { it.imageUrl }?.let { IntentUtils.getBitmap(it) }?.let { builder.setLargeIcon(it) }
            }
            "timer" -> builder.setUsesChronometer(true).setChronometerCountDown(true).setShowWhen(true)
                .setWhen(data.timerEndTime).setTimeoutAfter(data.timerEndTime - now)
            "progress" -> {
                sdkInstance.logger.log { ProgressAlarmLog(this, data).invoke().toString() }
                val gone = now - (data.timerEndTime - data.timerDuration)
                val percent = if (data.timerDuration > 0) (gone * 100 / data.timerDuration).toInt().coerceIn(0, 100) else 100
                builder.setProgress(100, percent, false).setTimeoutAfter(data.timerEndTime - now)
            }
            else -> {
                sdkInstance.logger.log { AddBigTextLog(this).invoke().toString() }
                builder.setStyle(NotificationCompat.BigTextStyle().setBigContentTitle(text.title).bigText(text.message))
            }
        }
        return c_2(true, data.type)
    }
}
