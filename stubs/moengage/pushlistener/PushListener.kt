/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The listener the SDK tells about the pushes it renders (a) and about taps on them (b); the
 * stand-in renders no pushes, so it calls neither, and both do nothing by default.
 */
package pushlistener

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.push2.Payload

open class PushListener {
    open fun a(context: Context, payload: Payload?) {}

    open fun b(activity: Activity, extras: Bundle?) {}
}
