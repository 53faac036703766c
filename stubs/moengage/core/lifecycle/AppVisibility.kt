/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * Whether the app is in the foreground: some activity is started.
 */
package core.lifecycle

object AppVisibility {
    private var started = 0

    val isForeground: Boolean
        get() = synchronized(this) { started > 0 }

    fun onStart() = synchronized(this) { started++ }

    fun onStop() = synchronized(this) { if (started > 0) started-- }

    fun reset() = synchronized(this) { started = 0 }
}
