/*
 * Declares what the rich notification module offers: building a template, checking payload
 * support, reacting to a dismissed notification, and clearing notifications and alarms on cleanup
 * or logout.
 */
package garbeto

import sdkmodel.SdkInstance
import ha.c_2
import o8.a_2

import android.content.Context
import android.os.Bundle

interface GarbeToHandler : a_2 {
    fun buildTemplate(context: Context, template: ha.b_2, sdkInstance: SdkInstance): c_2

    fun isTemplateSupported(context: Context, pushPayload: app.push2.Payload, sdkInstance: SdkInstance): Boolean

    fun onNotificationDismissed(context: Context, extras: Bundle, sdkInstance: SdkInstance)

    fun clearNotificationsAndCancelAlarms(context: Context, instance: SdkInstance)

    fun onLogout(context: Context, sdkInstance: SdkInstance)
}
