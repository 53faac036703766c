package app.analytics

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Provider
import lokal.libraries.common.analytics.trackers.ClarityTracker
import lokal.libraries.common.analytics.trackers.CrashTracker
import lokal.libraries.common.analytics.trackers.DeviceTracker
import lokal.libraries.common.analytics.trackers.MoEngageAnalyticsTracker
import lokal.libraries.common.analytics.trackers.MoEngageTracker
import lokal.libraries.common.analytics.trackers.PushTracker
import lokal.libraries.common.analytics.trackers.ReferralTracker
import lokal.libraries.common.analytics.trackers.RevenueTracker
import lokal.libraries.common.analytics.trackers.SessionTracker

/**
 * The app's analytics client. Events go to Firebase Analytics under their event_name; user
 * properties come from the stored profile and the device. Events logged while paused wait in
 * a queue and go out on the next open or flush. Each event and the user's attributes also go to
 * the trackers in [trackers]: the MoEngage tracker joins them once TrackerRegistrar has set its SDK
 * up at start-up, for a signed-in user.
 */
class AnalyticsManager(
    val context: Context,
    val sessionTracker: SessionTracker,
    val deviceTracker: DeviceTracker,
    val moEngageTrackerProvider: Provider<MoEngageAnalyticsTracker>,
    val crashTracker: CrashTracker,
    val pushTracker: PushTracker,
    val referralTracker: ReferralTracker,
    val revenueTracker: RevenueTracker
) {
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    private val pending = ArrayList<Bundle>()
    private var paused = false
    private val moEngageTracker = moEngageTrackerProvider.get()

    /** The trackers that are set up; start-up work adds to it from another thread. */
    val trackers: MutableList<MoEngageTracker> = CopyOnWriteArrayList()

    /** The user's login token; MoEngage is set up only for a signed-in user. */
    val token: String?
        get() = PreferenceManager.getDefaultSharedPreferences(context).getString("lokal_token", null)

    fun moEngageTracker(): MoEngageAnalyticsTracker = moEngageTracker

    /** Set when Clarity recording is configured; null means Clarity is off. */
    @JvmField
    var clarityTracker: ClarityTracker? = null

    /** A bundle without an event_name is not sent. */
    fun logEvent(bundle: Bundle) {
        if (paused) {
            synchronized(pending) { pending.add(bundle) }
            return
        }
        val name = bundle.getString("event_name") ?: return
        firebaseAnalytics.logEvent(name, bundle)
        trackers.forEach { it.trackEvent(bundle) }
    }

    fun flushEvents() {
        val events = synchronized(pending) { ArrayList(pending).also { pending.clear() } }
        for (event in events) {
            val name = event.getString("event_name") ?: continue
            firebaseAnalytics.logEvent(name, event)
            trackers.forEach { it.trackEvent(event) }
        }
    }

    fun sendPending() = flushEvents()

    fun pause() {
        paused = true
        trackers.forEach { it.onAppPause() }
    }

    fun onAppOpen() {
        paused = false
        trackers.forEach { it.onAppOpen(Bundle()) }
        flushEvents()
    }

    fun trackSession() {
        firebaseAnalytics.logEvent("app_session", sessionTracker.sessionBundle())
    }

    /** A new login starts a new session count. */
    fun resetSession() {
        sessionTracker.reset()
    }

    fun setUserAttributes() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val lokalId = prefs.getString("lokal_id", null)
        if (lokalId != null) {
            firebaseAnalytics.setUserId(lokalId)
            firebaseAnalytics.setUserProperty("lokal_id", lokalId)
            crashTracker.setUser(lokalId)
        }
        for ((key, value) in deviceTracker.properties()) {
            firebaseAnalytics.setUserProperty(key, value)
        }
        firebaseAnalytics.setUserProperty("notifications_enabled", pushTracker.notificationsEnabled().toString())
        trackers.forEach { it.setUserAttributes() }
    }

    /** A new push token goes to MoEngage once; the messaging service clears the sent flag first. */
    fun updateFirebaseToken() {
        trackers.forEach { it.updateFirebaseToken() }
    }

    /** The language the user reads the app in goes with every event. */
    fun syncConfig() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        firebaseAnalytics.setUserProperty("default_language", prefs.getString("selected_language", "none"))
        trackers.forEach { it.setLocationAttributes() }
    }

    fun onOnboardingConfirmed() {
        setUserAttributes()
        syncConfig()
    }

    fun trackDeeplink(bundle: Bundle?) {
        referralTracker.store(bundle)
        val event = Bundle(bundle ?: Bundle())
        event.putString("event_name", "deeplink_open")
        logEvent(event)
    }
}
