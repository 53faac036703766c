/*
 * STAND-IN for the MoEngage SDK's rich notification module (com.moengage:rich-notification), which
 * is not served here. The handler garbeto.GarbeToManager loads: it builds the templates with
 * richpush.TemplateBuilder and clears what they showed.
 */
package com.moengage.richnotification.internal

import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import app.push2.Payload
import garbeto.GarbeToHandler
import ha.b_2
import ha.c_2
import richpush.TemplateBuilder
import sdkmodel.SdkInstance

class RichNotificationHandlerImpl : GarbeToHandler {
    override fun buildTemplate(context: Context, template: b_2, sdkInstance: SdkInstance): c_2 =
        TemplateBuilder().buildTemplate(context, template, sdkInstance)

    override fun isTemplateSupported(context: Context, pushPayload: Payload, sdkInstance: SdkInstance): Boolean =
        pushPayload.richPush?.optString("type", "basic") in setOf("basic", "carousel", "timer", "progress")

    /** The templates keep nothing once shown, so a dismissal leaves nothing to clear. */
    override fun onNotificationDismissed(context: Context, extras: Bundle, sdkInstance: SdkInstance) {}

    override fun clearNotificationsAndCancelAlarms(context: Context, instance: SdkInstance) {
        NotificationManagerCompat.from(context).cancelAll()
    }

    override fun onLogout(context: Context, sdkInstance: SdkInstance) = clearNotificationsAndCancelAlarms(context, sdkInstance)
}
