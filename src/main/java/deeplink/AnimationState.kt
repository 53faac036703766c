/*
 * Holds animation progress shared with AnimationEndCallback, whose end event clears running and
 * may run pendingAction; isFinished picks which flag answers by API level.
 */
package deeplink

import android.os.Build

class AnimationState {
    /**
     * Cleared when the animation ends.
     */
    var running = false

    var finished = true

    /**
     * Run on the main thread when the animation ends, below API 31.
     */
    var pendingAction: Runnable? = null

    /**
     * Reads [finished] on API 31 and above, [running] below it.
     */
    val isFinished: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) finished else running

    /**
     * The splash has been shown long enough: navigation is no longer held back, and the action
     * that waited for it runs now.
     */
    fun onSplashTimeout() {
        running = false
        finished = false
        val action = pendingAction
        pendingAction = null
        action?.run()
    }
}
