package tracking

import android.os.Bundle

/**
 * One analytics destination: it is initialised once, receives events and user properties, and
 * follows the app's pause, resume, stop and destroy.
 */
interface AnalyticsTrackerListener {
    fun initialize()

    fun onUserProperties(bundle: Bundle?)

    fun onEvent(bundle: Bundle?)

    fun onTimedEvent(bundle: Bundle?, amount: Long) {}

    fun onPause()

    fun onResume()

    fun onStop()

    fun onDestroy()

    fun pushLaunchProfile()

    fun pushLocationProfile()
}
