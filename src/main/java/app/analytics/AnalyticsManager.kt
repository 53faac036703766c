package app.analytics

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Provider
import lokal.libraries.common.analytics.trackers.AdjustSdkAnalyticsTracker
import lokal.libraries.common.analytics.trackers.ClarityTracker
import lokal.libraries.common.analytics.trackers.CleverTapTracker
import lokal.libraries.common.analytics.trackers.CrashTracker
import lokal.libraries.common.analytics.trackers.EmptyAnalyticsTracker
import lokal.libraries.common.analytics.trackers.FacebookTracker
import lokal.libraries.common.analytics.trackers.FirebaseTracker
import lokal.libraries.common.analytics.trackers.MoEngageAnalyticsTracker
import lokal.libraries.common.analytics.trackers.MoEngageTracker
import tracking.AnalyticsTrackerListener
import tracking.Tracker

/**
 * The app's analytics client. Each event and the user's properties go to the SDK trackers the
 * component hands it (Firebase, Facebook and Clarity always; CleverTap and Adjust when the
 * analytics config switches them on, an empty tracker in their place otherwise), and to the
 * trackers in [trackers]: the MoEngage tracker joins them once TrackerRegistrar has set its SDK up
 * at start-up, for a signed-in user. Events logged while paused wait in a queue and go out on the
 * next open or flush.
 */
class AnalyticsManager(
    val context: Context,
    firebaseTracker: FirebaseTracker,
    clarityTracker: ClarityTracker,
    val moEngageTrackerProvider: Provider<MoEngageAnalyticsTracker>,
    val crashTracker: CrashTracker,
    cleverTapTracker: CleverTapTracker,
    adjustTracker: AdjustSdkAnalyticsTracker,
    facebookTracker: FacebookTracker
) {
    private val pending = ArrayList<Bundle>()
    private var paused = false
    private val moEngageTracker = moEngageTrackerProvider.get()

    /** The SDK trackers, each set up as the manager is made. */
    val sdkTrackers: List<AnalyticsTrackerListener>

    /** The trackers that are set up; start-up work adds to it from another thread. */
    val trackers: MutableList<MoEngageTracker> = CopyOnWriteArrayList()

    /** The user's login token; MoEngage is set up only for a signed-in user. */
    val token: String?
        get() = PreferenceManager.getDefaultSharedPreferences(context).getString("lokal_token", null)

    fun moEngageTracker(): MoEngageAnalyticsTracker = moEngageTracker

    /** Set when Clarity recording is configured; null means Clarity is off. */
    @JvmField
    var clarityTracker: ClarityTracker? = null

    init {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        sdkTrackers = listOf(
            firebaseTracker,
            facebookTracker,
            if (prefs.getBoolean("is_clevertap_active", false)) cleverTapTracker else EmptyAnalyticsTracker(),
            if (prefs.getBoolean("is_adjust_active", false)) adjustTracker else EmptyAnalyticsTracker(),
            clarityTracker
        )
        sdkTrackers.forEach { it.initialize() }
        this.clarityTracker = clarityTracker
    }

    /** A bundle without an event_name is not sent. */
    fun logEvent(bundle: Bundle) {
        if (paused) {
            synchronized(pending) { pending.add(bundle) }
            return
        }
        if (bundle.getString("event_name") == null) return
        sdkTrackers.forEach { it.onEvent(bundle) }
        trackers.forEach { it.trackEvent(bundle) }
    }

    fun flushEvents() {
        val events = synchronized(pending) { ArrayList(pending).also { pending.clear() } }
        for (event in events) {
            if (event.getString("event_name") == null) continue
            sdkTrackers.forEach { it.onEvent(event) }
            trackers.forEach { it.trackEvent(event) }
        }
    }

    fun sendPending() = flushEvents()

    fun pause() {
        paused = true
        sdkTrackers.forEach { it.onPause() }
        trackers.forEach { it.onAppPause() }
    }

    fun onAppOpen() {
        paused = false
        sdkTrackers.forEach { it.onResume() }
        trackers.forEach { it.onAppOpen(Bundle()) }
        flushEvents()
    }

    /** The session number the application counts and the days since the first launch. */
    fun trackSession() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val bundle = Bundle()
        bundle.putString("event_name", "app_session")
        bundle.putLong("app_user_session_number", prefs.getLong("app_user_session_number", 0L))
        val firstLaunch = prefs.getLong("app_first_launch_date", 0L)
        if (firstLaunch > 0L) {
            bundle.putLong("days_since_first_launch", (System.currentTimeMillis() - firstLaunch) / 86_400_000L)
        }
        logEvent(bundle)
    }

    /** A new login starts a new session count. */
    fun resetSession() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("app_user_session_number", 0L).apply()
    }

    fun setUserAttributes() {
        PreferenceManager.getDefaultSharedPreferences(context).getString("lokal_id", null)?.let { crashTracker.setUser(it) }
        sdkTrackers.forEach { it.pushLaunchProfile() }
        trackers.forEach { it.setUserAttributes() }
    }

    /** A new push token goes to CleverTap and MoEngage once; the messaging service clears the sent flags first. */
    fun updateFirebaseToken() {
        sdkTrackers.filterIsInstance<Tracker>().forEach { it.registerFcmToken() }
        trackers.forEach { it.updateFirebaseToken() }
    }

    /** The language the user reads the app in and the chosen location go with every event. */
    fun syncConfig() {
        sdkTrackers.forEach { it.pushLocationProfile() }
        trackers.forEach { it.setLocationAttributes() }
    }

    fun onOnboardingConfirmed() {
        setUserAttributes()
        syncConfig()
    }

    fun trackDeeplink(bundle: Bundle?) {
        val event = Bundle(bundle ?: Bundle())
        event.putString("event_name", "deeplink_open")
        logEvent(event)
    }
}
