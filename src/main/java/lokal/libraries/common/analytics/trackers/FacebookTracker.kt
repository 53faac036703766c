/*
 * Sends events and user attributes to Facebook App Events through an FbEventStore that is created
 * only once com.facebook.m_2.d() returns true. initialize posts initRunnable on the main looper;
 * the runnable retries every second until the store exists and then replays the events queued in
 * the meantime. User attributes and location data go through FbEventStore.send without waiting for
 * the store. pushLaunchProfile also sets the user id on FbLogger's executor and ends by sending
 * location data.
 */
package lokal.libraries.common.analytics.trackers

import tracking.AnalyticsTrackerListener
import device.ChangedFlags
import fbevents.FbEventStore
import fbevents.FbLogger
import fbevents.FbStoreSetup
import fbevents.SetUserIdTask
import timing.TimeSource
import lokal.libraries.common.utils.PrefsHelper
import lokal.libraries.common.utils.NotificationUtils
import notifications.NotificationUtils.SubscriptionChecker
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.preference.PreferenceManager
import android.util.Log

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
    private var store: FbEventStore? = null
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
            if (store == null && com.facebook.m_2.d()) {
                // The SDK is ready: create the event store.
                store = FbEventStore.create(context)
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
            FbEventStore.send(bundle, EmptyGraphRequestCallback())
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
        s.logger.logEvent(eventName, bundle)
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
        // The long amount is logged as a double, for example 250 as 250.0, and stamped with
        // TimeSource.current().
        s.logger.logEventWithValue(eventName, amount.toDouble(), bundle, false, TimeSource.current())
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
        val isEnabled = SubscriptionChecker.isActive(NotificationUtils(context).notificationsEnabled)
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val isOptimized = pm.isIgnoringBatteryOptimizations(context.packageName)

        // The user id store and its executor must be ready before the user id is set
        if (!FbStoreSetup.ready) {
            Log.w(
                "d",
                "initStore should have been called before calling setUserID"
            )
            FbStoreSetup.setup()
        }
        if (FbLogger.executor == null) {
            FbLogger.initExecutor()
        }
        FbLogger.executor.execute(SetUserIdTask(userId))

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

        FbEventStore.send(attributes, CrashReportingGraphRequestCallback())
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
        val city = ChangedFlags.getLocationStateId(context)
        val districtId = ChangedFlags.getLocationId(context)
        val stateName = ChangedFlags.getSelectedLocationState(context)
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
        FbEventStore.send(locationData, LoggingGraphRequestCallback())
    }
}
