package tracking

import android.os.Bundle

/**
 * An analytics SDK's tracker as the analytics manager drives it: the listener's calls, plus the ones
 * only some SDKs act on (a start, a reset on logout, a reload of remote settings, the login and the
 * push token handed over). Each does nothing unless the tracker takes it up.
 */
interface Tracker : AnalyticsTrackerListener {
    fun onStart() {}

    fun reset() {}

    fun refreshConfig() {}

    fun markLoginSynced() {}

    fun registerFcmToken() {}

    override fun initialize() {}

    override fun onUserProperties(bundle: Bundle?) {}

    override fun onEvent(bundle: Bundle?) {}

    override fun onPause() {}

    override fun onResume() {}

    override fun onStop() {}

    override fun onDestroy() {}

    override fun pushLaunchProfile() {}

    override fun pushLocationProfile() {}
}
