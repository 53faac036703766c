/*
 * Passes events and user properties to a FirebaseAnalytics instance that initialize obtains once
 * from the application context. Events are logged under their event_name, with the whole bundle as
 * parameters, unless the name is excluded. pushLaunchProfile sets the user id and launch
 * properties from stored preferences and then calls pushLocationProfile. Apart from onEvent, every
 * method dereferences firebaseAnalytics directly, so calling them before initialize throws.
 */
package lokal.libraries.common.analytics.trackers

import util.ImageUrlUtil
import tracking.AnalyticsTrackerListener
import device.ChangedFlags
import location.PrefFlags
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Arrays
import lokal.libraries.common.utils.PreferenceUtils as PrefsHelper
import notifications.NotificationUtilsImpl as NotificationUtils
import notifications.NotificationUtilsImpl.SubscriptionChecker

/**
 * Firebase Analytics Integration.
 * 
 * Implements [AnalyticsTrackerListener] to bridge application events to 
 * Firebase Analytics, filtering out excluded events.
 */
class FirebaseTracker(private val context: Context) : AnalyticsTrackerListener {

    /**
     * Null until initialize; onEvent is the only method that checks it.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Directly maps all keys in the provided bundle as user properties in Firebase.
     */
    override fun onUserProperties(bundle: Bundle?) {
        // Every value must be a String or null: the cast throws for any other type, and a null
        // bundle throws at bundle!!.
        for (key in bundle!!.keySet()) {
            val obj = bundle.get(key)
            firebaseAnalytics!!.setUserProperty(key, obj as String?)
        }
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onEvent(eventName: Bundle?) {
        if (firebaseAnalytics == null || eventName == null) {
            return
        }
        val name = eventName.getString("event_name")
        // An event with no event_name, or with a name in EXCLUDED_EVENTS such as
        // feature_post_impression, is dropped; otherwise the whole bundle, event_name key
        // included, becomes the event parameters.
        if (name != null && !EXCLUDED_EVENTS.contains(name)) {
            eventName.toString()
            firebaseAnalytics!!.logEvent(name, eventName)
        }
    }

    override fun onDestroy() {
    }

    /**
     * Sets up [FirebaseAnalytics] singleton and sets a custom 5-minute session timeout.
     */
    override fun initialize() {
        if (firebaseAnalytics == null) {
            // Only the first call creates the instance and sets the session timeout; later calls
            // do nothing.
            firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext())
            // 5 minutes session timeout integration.
            firebaseAnalytics?.setSessionTimeoutDuration(300000L)
        }
    }

    override fun pushLaunchProfile() {
        val name = PrefsHelper.getString(context, "name")
        val userId = PrefsHelper.getString(context, "lokal_id")
        val launchCount = PrefsHelper.getInt(context, 0, "launch_day_count").toString()
        val isEnabled = SubscriptionChecker.isEnabled(NotificationUtils(context).manager)
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val isOptimized = pm.isIgnoringBatteryOptimizations(context.packageName)

        // setUserId and the lokal_id property are set only when an id is stored; a missing name is
        // likewise skipped rather than cleared.
        userId?.let {
            firebaseAnalytics!!.setUserId(it)
            firebaseAnalytics!!.setUserProperty("lokal_id", it)
        }
        name?.let {
            firebaseAnalytics!!.setUserProperty("name", it)
        }
        // Values are sent as strings, for example a launch count of 3 as "3" and the battery check
        // as "true" or "false".
        firebaseAnalytics!!.setUserProperty("launch_day_count", launchCount)
        firebaseAnalytics!!.setUserProperty("android_version", Build.VERSION.SDK_INT.toString())
        firebaseAnalytics!!.setUserProperty("notifications_enabled", isEnabled.toString())
        firebaseAnalytics!!.setUserProperty("battery_optm_disabled", isOptimized.toString())
        firebaseAnalytics!!.setUserProperty("is_debug", false.toString())
        pushLocationProfile()
    }

    override fun onStop() {
    }

    /**
     * Maps current location and language preferences to Firebase User Properties.
     */
    override fun pushLocationProfile() {
        // "-1" marks an unset id: a city of "-1" sets neither location_city nor location_district,
        // both of which otherwise take the same formatted city value.
        val unsetValue = (-1).toString()
        val city = PrefFlags.getSelectedCityId(context)
        val districtId = ChangedFlags.getSelectedDistrictId(context)
        val stateName = PrefFlags.getSelectedStateName(context)
        val homeStateId = ChangedFlags.getNativeStateId(context).toString()
        // Without a stored selected_language, default_language is set to "none".
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        val language = sharedPrefs?.getString("selected_language", "none") ?: "none"

        if (city != unsetValue) {
            firebaseAnalytics!!.setUserProperty("location_city", ImageUrlUtil.decode(city))
        }
        if (homeStateId != unsetValue) {
            firebaseAnalytics!!.setUserProperty("location_state", homeStateId)
        }
        if (city != unsetValue) {
            firebaseAnalytics!!.setUserProperty("location_district", ImageUrlUtil.decode(city))
        }
        if (districtId != unsetValue) {
            firebaseAnalytics!!.setUserProperty("location_district_id", districtId)
        }
        if (stateName != null) {
            firebaseAnalytics!!.setUserProperty("location_state_name", stateName)
        }
        firebaseAnalytics!!.setUserProperty("default_language", language)
    }

    companion object {
        // Events that are not sent to Firebase.
        private val EXCLUDED_EVENTS = ArrayList(Arrays.asList("tap_scroll_up", "feature_post_impression"))
    }
}
