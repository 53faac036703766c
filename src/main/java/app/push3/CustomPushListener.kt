/*
 * Hooks push handling to record notification taps in analytics before deferring to the superclass.
 */
package app.push3

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.analytics.AnalyticsTracker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import pushlistener.PushListener as PushMessageListener
import app.push2.Payload

class CustomPushListener: PushMessageListener() {
    override fun a(context: Context, payload: Payload?) {
        super.a(context, payload)
    }

    override fun b(activity: Activity, extras: Bundle?) {
        // A failing analytics call is sent to Crashlytics and swallowed, so super.b still runs.
        try {
            AnalyticsTracker.getInstance().logTap(extras, "notification")
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        super.b(activity, extras)
    }
}
