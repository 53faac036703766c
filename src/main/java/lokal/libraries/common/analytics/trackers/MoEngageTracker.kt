package lokal.libraries.common.analytics.trackers

import android.os.Bundle

/**
 * What the analytics manager asks of the MoEngage tracker: set the SDK up, keep the user's
 * attributes and push token in step, and pass on events, revenue, installs and updates.
 */
interface MoEngageTracker {
    fun initializeMoEngage()

    fun syncLokalId()

    fun setUserAttributes()

    fun setLocationAttributes()

    fun updateFirebaseToken()

    fun trackEvent(bundle: Bundle)

    fun trackRevenue(bundle: Bundle, amount: Long)

    fun trackInstall()

    fun trackAppUpdate()

    fun syncSelfProfile()

    fun onAppOpen(extras: Bundle)

    fun onAppPause()

    fun onLogout()
}
