/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The shared Firebase push helper; the app creates the one instance kept in b. Push payloads passed
 * to it are kept in memory (the SDK would render them; the stand-in shows nothing).
 */
package firebase

import android.content.Context

class MoEFireBaseHelper {
    /** The payloads handed over, oldest first. */
    val payloads: MutableList<Map<String, String>> = java.util.concurrent.CopyOnWriteArrayList()

    fun passPushPayload(context: Context, payload: Map<String, String>) {
        payloads.add(payload)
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
