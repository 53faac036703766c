/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The shared Firebase push helper; the app creates the one instance kept in b. Push payloads passed
 * to it are kept in memory and, once the SDK is initialised, shown through app.push.NotificationHandler.
 */
package firebase

import android.content.Context
import android.os.Bundle
import app.push.NotificationHandler
import app.push2.Payload
import sdkregistry.SdkInstanceRegistry

class MoEFireBaseHelper {
    /** The payloads handed over, oldest first. */
    val payloads: MutableList<Map<String, String>> = java.util.concurrent.CopyOnWriteArrayList()

    fun passPushPayload(context: Context, payload: Map<String, String>) {
        payloads.add(payload)
        val sdkInstance = SdkInstanceRegistry.defaultInstance ?: return
        val bundle = Bundle().apply { payload.forEach { (k, v) -> putString(k, v) } }
        NotificationHandler(sdkInstance).handleNotification(context, Payload(bundle))
    }

    companion object {
        @JvmField
        @Volatile
        var b: MoEFireBaseHelper? = null

        @JvmStatic
        fun getInstance(): MoEFireBaseHelper =
            b ?: synchronized(MoEFireBaseHelper::class.java) { b ?: MoEFireBaseHelper().also { b = it } }
    }
}
