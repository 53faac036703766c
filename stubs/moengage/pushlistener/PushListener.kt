/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The listener the SDK tells about the pushes it shows (a) and about taps on them (b). A tap runs
 * the action the push or its button carries (extra moe_action, JSON with type and value):
 * navigate opens its deep link in the app, copy puts its value on the clipboard, call dials it; a
 * tap without one opens the app.
 */
package pushlistener

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.push2.Payload
import org.json.JSONObject

open class PushListener {
    open fun a(context: Context, payload: Payload?) {}

    open fun b(activity: Activity, extras: Bundle?) {
        val action = extras?.getString("moe_action")?.let { JSONObject(it) }
        val value = action?.optString("value").orEmpty()
        when (action?.optString("type")) {
            "navigate" -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(value)).setPackage(activity.packageName))
            "copy" -> activity.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("coupon", value))
            "call" -> activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$value")))
            else -> activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let { activity.startActivity(it) }
        }
    }
}
