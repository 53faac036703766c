/*
 * Forwards analytics events, and user profile fields read from stored preferences, to a CleverTap
 * instance that initialize creates once and every other method needs. Events become a name plus a
 * property map, while profile data is gathered into maps of strings and passed to
 * cleverTap.b.e.H0. pushLaunchProfile is the main entry: it marks the login once, sends the launch
 * fields, retries FCM token registration and finally sends location fields. Most methods return
 * quietly when initialize has not run, but flush and markLoginSynced dereference cleverTap
 * directly and throw in that case.
 */
package lokal.libraries.common.analytics.trackers

import util.ImageUrlUtil
import device.ChangedFlags
import location.PrefFlags
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.preference.PreferenceManager
import android.text.TextUtils
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Arrays
import lokal.libraries.common.utils.PreferenceUtils as PrefsHelper
import notifications.NotificationUtilsImpl as NotificationUtils
import notifications.NotificationUtilsImpl.SubscriptionChecker

/**
 * CleverTap Analytics Integration.
 * 
 * Maps generic analytics events to CleverTap event structures and 
 * handles user profile synchronization and push notification registration.
 */
class CleverTapTracker(val context: Context) : AnalyticsTracker {

    /**
     * Null until initialize succeeds; the early returns in onUserProperties, onEvent,
     * pushLaunchProfile, pushLocationProfile and registerFcmToken all depend on it.
     */
    private var cleverTap: CleverTapAPI? = null

    /**
     * Checked only by onEvent: a bundle whose event_name is in this list is dropped before it
     * reaches CleverTap.
     */
    companion object {
        // Events that are not sent to CleverTap
        private val EXCLUDED_EVENTS = ArrayList(
            Arrays.asList(
                "tap_scroll_up",
                "feature_post_impression"
            )
        )
    }

    /**
     * Submits a bundle of user properties to the CleverTap Profile controller.
     */
    override fun onUserProperties(bundle: Bundle?) {
        if (cleverTap == null) {
            return
        }
        val profileUpdate = HashMap<String, Any?>()
        // Once the tracker is initialized, a null bundle throws here; each key is copied as-is, so
        // values keep their Bundle types.
        for (key in bundle!!.keySet()) {
            profileUpdate.put(key, bundle.get(key))
        }
        if (!profileUpdate.isEmpty()) {
            cleverTap!!.pushProfile(profileUpdate)
        }
    }

    override fun onPause() {
    }

    /**
     * Pushes the stored self profile fields to CleverTap.
     */
    override fun flush() {
        // Only the self_profile fields that are stored go into the map, but the push below has no
        // null guard on cleverTap, so calling this before initialize throws.
        val gender = PrefsHelper.getString(context, "self_profile_gender")
        val id = PrefsHelper.getString(context, "self_profile_id")
        val state = PrefsHelper.getString(context, "self_profile_home_state")
        val district = PrefsHelper.getString(context, "self_profile_home_district")
        val profileUpdate = HashMap<String, Any?>()
        if (gender != null) {
            profileUpdate.put("self_profile_gender", gender)
        }
        if (id != null) {
            profileUpdate.put("self_profile_id", id)
        }
        if (state != null) {
            profileUpdate.put("self_profile_home_state", state)
        }
        if (district != null) {
            profileUpdate.put("self_profile_home_district", district)
        }
        cleverTap!!.pushProfile(profileUpdate)
    }

    override fun onResume() {
    }

    override fun onEvent(eventName: Bundle?) {
        // Drops the event when the tracker is uninitialized, when the bundle is null, when
        // event_name is missing or empty, or when it is excluded; for example tap_scroll_up stops
        // here.
        if (cleverTap == null || eventName == null || TextUtils.isEmpty(
                eventName.getString(
                    "event_name"
                )
            ) || EXCLUDED_EVENTS.contains(eventName.getString("event_name"))
        ) {
            return
        }
        eventName.toString()
        val eventNameString = eventName.getString("event_name")
        val eventProperties = HashMap<String, Any?>()
        // The event_name key is copied too, so the bundle {event_name=tap_share, post_id=5}
        // becomes m(tap_share, {event_name=tap_share, post_id=5}).
        for (key in eventName.keySet()) {
            eventProperties.put(key, eventName.get(key))
        }
        cleverTap!!.pushEvent(eventNameString, eventProperties)
    }

    override fun onDestroy() {
    }

    /**
     * Initializes the CleverTap SDK instance if not already active.
     */
    override fun initialize() {
        // Repeat calls do nothing, so registerFcmToken runs here only on first creation; if
        // CleverTapAPI.f returns null the field stays null and a later call tries again.
        if (cleverTap == null) {
            cleverTap = CleverTapAPI.getDefaultInstance(context, null)
            registerFcmToken()
        }
    }

    /**
     * Updates the CleverTap user profile with launch-specific data like 
     * battery optimization state and notification permissions.
     */
    override fun pushLaunchProfile() {
        if (cleverTap == null) {
            return
        }
        val name: String? = PrefsHelper.getString(context, "name")
        val phoneNumber: String? = PrefsHelper.getString(context, "phonenumber")
        val userId: String? = PrefsHelper.getString(context, "lokal_id")
        // The launch day count is read as an int and sent as a string, so 3 goes out as "3".
        val launchDayCount: String = PrefsHelper.getInt(context, 0, "launch_day_count").toString()
        val gender: String? = PrefsHelper.getString(context, "self_profile_gender")
        val id: String? = PrefsHelper.getString(context, "self_profile_id")
        val state: String? = PrefsHelper.getString(context, "self_profile_home_state")
        val district: String? = PrefsHelper.getString(context, "self_profile_home_district")
        
        val notificationUtils = NotificationUtils(context)
        val areNotificationsEnabled =
            SubscriptionChecker.isEnabled(notificationUtils.manager)
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val isBatteryOptimizationDisabled =
            powerManager.isIgnoringBatteryOptimizations(context.getPackageName())
        val profileUpdate = HashMap<String, Any?>()
        if (userId != null) {
            profileUpdate.put("lokal_id", userId)
        }
        if (name != null) {
            profileUpdate.put("name", name)
        }
        if (phoneNumber != null) {
            profileUpdate.put("phonenumber", phoneNumber)
        }
        if (gender != null) {
            profileUpdate.put("self_profile_gender", gender)
        }
        if (id != null) {
            profileUpdate.put("self_profile_id", id)
        }
        if (state != null) {
            profileUpdate.put("self_profile_home_state", state)
        }
        if (district != null) {
            profileUpdate.put("self_profile_home_district", district)
        }
        // These five fields are always sent; booleans and the API level go as strings, and
        // is_debug is always "false".
        profileUpdate.put("launch_day_count", launchDayCount)
        profileUpdate.put("android_version", Build.VERSION.SDK_INT.toString())
        profileUpdate.put("notifications_enabled", areNotificationsEnabled.toString())
        profileUpdate.put("battery_optm_disabled", isBatteryOptimizationDisabled.toString())
        profileUpdate.put("is_debug", false.toString())
        // The login is marked in CleverTap only until the stored flag is set, so after the first
        // success later launches skip markLoginSynced.
        val loginSynced = PrefsHelper.getBoolean(context, "is_user_login_marked_in_clevertap", false)
        if (!loginSynced) {
            markLoginSynced()
        }
        // After the push, registerFcmToken is retried on every launch in case a token was stored
        // since initialize, then location fields go out as a separate map.
        cleverTap!!.pushProfile(profileUpdate)
        registerFcmToken()
        pushLocationProfile()
    }

    /**
     * Associates the user's id with the CleverTap session.
     */
    @Synchronized
    override fun markLoginSynced() {
        // Synchronized so two callers cannot interleave. With no stored lokal_id nothing is sent
        // and the flag stays unset, so the next pushLaunchProfile tries again; phonenumber is
        // added only when stored.
        val userId = PrefsHelper.getString(context, "lokal_id")
        val phone = PrefsHelper.getString(context, "phonenumber")
        userId?.let {
            val profile = HashMap<String, Any?>()
            profile["lokal_id"] = it
            phone?.let { ph -> profile["phonenumber"] = ph }
            // cleverTap is not null-checked in this method, so it must only run after initialize.
            cleverTap!!.onUserLogin(profile)
            PrefsHelper.putBoolean(context, "is_user_login_marked_in_clevertap", true)
        }
    }

    override fun onStop() {
    }

    /**
     * Pushes only location-specific data to CleverTap.
     */
    override fun pushLocationProfile() {
        if (cleverTap == null) {
            return
        }
        // "-1" marks an unset value: a cityId of "-1" leaves out both location_city and
        // location_district, while a districtId of "12" is still sent as location_district_id.
        val unsetValue = (-1).toString()
        val cityId: String = PrefFlags.getSelectedCityId(context)
        val districtId: String = ChangedFlags.getSelectedDistrictId(context)
        val stateName: String? = PrefFlags.getSelectedStateName(context)
        val homeStateId: String = ChangedFlags.getNativeStateId(context).toString()
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        // A missing selected_language key is sent as "none", so default_language is always
        // present.
        val language = sharedPrefs?.getString("selected_language", "none") ?: "none"
        val profileUpdate = HashMap<String, Any?>()
        if (cityId != unsetValue) {
            profileUpdate.put("location_city", ImageUrlUtil.decode(cityId))
        }
        if (homeStateId != unsetValue) {
            profileUpdate.put("location_state", homeStateId)
        }
        if (cityId != unsetValue) {
            profileUpdate.put("location_district", ImageUrlUtil.decode(cityId))
        }
        if (districtId != unsetValue) {
            profileUpdate.put("location_district_id", districtId)
        }
        if (stateName != null) {
            profileUpdate.put("location_state_name", stateName)
        }
        profileUpdate.put("default_language", language)
        cleverTap!!.pushProfile(profileUpdate)
    }

    /**
     * Hands the stored FCM token to CleverTap and creates the notification channel,
     * unless the token is already marked as updated or there is no token.
     */
    override fun registerFcmToken() {
        if (cleverTap == null) {
            return
        }
        // Stops when the token is already marked as handed over or when no unique_token is stored,
        // so an empty token is never passed on.
        if (PrefsHelper.getBoolean(
                context,
                "is_firebase_token_updated_in_clevertap",
                false
            ) || TextUtils.isEmpty(PrefsHelper.getString(context, "unique_token"))
        ) {
            return
        }
        val clevertapApi = cleverTap!!
        val fcmToken: String? = PrefsHelper.getString(context, "unique_token")
        clevertapApi.pushFcmRegistrationId(fcmToken, true)
        // The channel CleverTap shows its pushes in; channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CleverTapAPI.createNotificationChannel(context, context.packageName + "_CleverTap", "CleverTap", "", NotificationManager.IMPORTANCE_HIGH, true)
        }
        var sharedPrefs: SharedPreferences? = null
        if (context == null) {
            FirebaseCrashlytics.getInstance()
                .log("getDefaultSharedPrefs : context is null")
        } else {
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        }
        sharedPrefs?.edit()?.putBoolean("is_firebase_token_updated_in_clevertap", true)?.apply()
    }
}
