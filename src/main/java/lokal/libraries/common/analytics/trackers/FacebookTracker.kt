/*
 * Sends events and user attributes to Facebook App Events through an AppEventsLogger that is created
 * only once FacebookSdk.isInitialized() returns true. initialize posts initRunnable on the main looper;
 * the runnable retries every second until the store exists and then replays the events queued in
 * the meantime. User attributes and location data go to the SDK's user data store (sent with later
 * events) without waiting for the store. pushLaunchProfile also sets the user id and ends by sending
 * location data.
 */
package lokal.libraries.common.analytics.trackers

import tracking.AnalyticsTrackerListener
import device.ChangedFlags
import location.PrefFlags
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.UserDataStore
import lokal.libraries.common.utils.PreferenceUtils as PrefsHelper
import notifications.NotificationUtilsImpl as NotificationUtils
import notifications.NotificationUtilsImpl.SubscriptionChecker
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.preference.PreferenceManager

/**
 * Facebook App Events integration.
 * 
 * Implements [AnalyticsTrackerListener] to report user interactions and attributes 
 * to Facebook App Events.
 */
class FacebookTracker(
    private val context: Context
) : AnalyticsTrackerListener {

    /**
     * Null until initRunnable succeeds; while it is null, onEvent and onTimedEvent queue bundles
     * instead of logging them.
     */
    private var store: AppEventsLogger? = null
    private var handler: android.os.Handler? = null
    /**
     * Queued bundles, null ones included, kept in call order and emptied only after a replay.
     */
    private val pendingBundles = ArrayList<Bundle?>()

    private val initRunnable = object : Runnable {
        override fun run() {
            // Each run either creates the store or, while it is still missing, reschedules itself
            // 1000 ms later; if d() first returns true on the third run, the store appears about 2
            // seconds after initialize. Once the store exists, later runs do nothing.
            if (store == null && com.facebook.FacebookSdk.isInitialized()) {
                // The SDK is ready: create the event store.
                store = AppEventsLogger.newLogger(context)
                handler = null
                
                // Flush any events that were logged before the SDK was ready.
                if (!pendingBundles.isEmpty()) {
                    // The replay goes through onEvent, which now finds the store set, so nothing
                    // is queued again; null bundles are skipped there, and bundles queued by
                    // onTimedEvent are logged as plain events.
                    for (event in pendingBundles) {
                        onEvent(event)
                    }
                    pendingBundles.clear()
                }
            } else if (store == null) {
                if (handler == null) {
                    handler = android.os.Handler(android.os.Looper.getMainLooper())
                }
                handler?.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Updates specific user identifiers or properties.
     */
    override fun onUserProperties(bundle: Bundle?) {
        bundle?.let {
            UserDataStore.setUserDataAndHash(bundle)
        }
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    /**
     * Transmits a standard event to the App Events pipeline.
     */
    override fun onEvent(bundle: Bundle?) {
        val s = store
        // The store check comes before the null check, so even a null bundle is queued and then
        // dropped during the replay.
        if (s == null) {
            pendingBundles.add(bundle)
            return
        }
        if (bundle == null) {
            return
        }
        val eventName = bundle.getString("event_name")
        s.logEvent(eventName, bundle)
    }

    /**
     * Transmits an event that includes a numeric value.
     */
    override fun onTimedEvent(bundle: Bundle?, amount: Long) {
        val s = store
        if (s == null) {
            pendingBundles.add(bundle)
            return
        }
        if (bundle == null) {
            return
        }
        val eventName = bundle.getString("event_name")
        // The long amount is logged as a double, for example 250 as 250.0.
        s.logEvent(eventName, amount.toDouble(), bundle)
    }

    override fun onDestroy() {
    }

    /**
     * Sets up the Facebook SDK environment and starts initialization polling.
     */
    override fun initialize() {
        // Reuses an existing handler; a second call posts another run, which stops at once if the
        // store already exists.
        if (handler == null) {
            handler = android.os.Handler(android.os.Looper.getMainLooper())
        }
        handler?.post(initRunnable)
    }

    override fun pushLaunchProfile() {
        // Read the profile values that are sent as user attributes
        val name = PrefsHelper.getString(context, "name")
        val userId = PrefsHelper.getString(context, "lokal_id")
        val launchCount = PrefsHelper.getInt(context, 0, "launch_day_count").toString()
        val isEnabled = SubscriptionChecker.isEnabled(NotificationUtils(context).manager)
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val isOptimized = pm.isIgnoringBatteryOptimizations(context.packageName)

        AppEventsLogger.setUserID(userId)

        // Push user-level dimensions
        val attributes = Bundle()
        if (userId != null) {
            attributes.putString("lokal_id", userId)
        }
        if (name != null) {
            attributes.putString("name", name)
        }
        // Unlike the CleverTap and Firebase trackers, the flags here are stored as Bundle booleans
        // rather than strings.
        attributes.putString("launch_day_count", launchCount)
        attributes.putString("android_version", Build.VERSION.SDK_INT.toString())
        attributes.putBoolean("notifications_enabled", isEnabled)
        attributes.putBoolean("battery_optm_disabled", isOptimized)
        attributes.putBoolean("is_debug", false)

        UserDataStore.setUserDataAndHash(attributes)
        pushLocationProfile()
    }

    override fun onStop() {
    }

    /**
     * Updates the App Events user data with the latest location preferences.
     */
    override fun pushLocationProfile() {
        // The same "-1" rule applies, but city ids are sent raw, without formatLocation, and the
        // language goes under the key language.
        val unsetValue = (-1).toString()
        val city = PrefFlags.getSelectedCityId(context)
        val districtId = ChangedFlags.getSelectedDistrictId(context)
        val stateName = PrefFlags.getSelectedStateName(context)
        val homeStateId = ChangedFlags.getNativeStateId(context).toString()
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        val language = sharedPrefs?.getString("selected_language", "none") ?: "none"

        val locationData = Bundle()
        if (city != unsetValue) {
            locationData.putString("location_city", city)
        }
        if (homeStateId != unsetValue) {
            locationData.putString("location_state", homeStateId)
        }
        if (city != unsetValue) {
            locationData.putString("location_district", city)
        }
        if (districtId != unsetValue) {
            locationData.putString("location_district_id", districtId)
        }
        if (stateName != null) {
            locationData.putString("location_state_name", stateName)
        }
        locationData.putString("language", language)
        UserDataStore.setUserDataAndHash(locationData)
    }
}
