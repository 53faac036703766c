/*
 * Connects the app's analytics interface to the MoEngage SDK. It builds and starts the SDK,
 * attaches push and Firebase listeners, and registers the stored FCM token. It also sends stored
 * profile, location and device values as user attributes and passes Bundle-based events on as
 * tracked events. Most public methods return early unless MoEngageStatus.isMoEngageEnabled()
 * passes, and most SDK work needs SdkInstanceRegistry.defaultInstance, so calls made before that
 * instance exists are dropped or only logged. Values are read from shared preferences through
 * PreferenceUtils and PrefFlags. Every attribute goes through setStringAttribute or
 * setBooleanAttribute, and initializeMoEngage ends with updateFirebaseToken, while
 * setUserAttributes ends with setLocationAttributes.
 */
package lokal.libraries.common.analytics.trackers

import app.AppInstance
import model.AppUpdateType
import moengage.analytics.UserAttributeTracker
import app.config.EncryptionSetting
import app.config.FcmConfig
import app.config.MetaConfig
import app.config.PushKitConfig
import core.DataCenter
import core.EventProperties
import core.MoEngageStatus
import fcm.FcmInstanceRegistry
import fcm.FirebaseListenerRegistry
import firebase.MoEFireBaseHelper
import location.PrefFlags
import app.logging.Logger2
import lokal.libraries.common.utils.NotificationUtils
import lokal.libraries.common.utils.PreferenceUtils
import push.PushHelper
import push.PushInstanceRegistry
import pushlistener.PushListener
import registry.AppInstanceRegistry
import app.task.SdkTaskRunner
import sdkmanager.TaskRunnable
import sdkmanager.InitialStartHandler
import sdkregistry.SdkInstanceRegistry
import strings.StringUtils2
import sdktask.SdkTask
import util.ImageUrlUtil

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.preference.PreferenceManager
import android.text.TextUtils

import androidx.core.app.NotificationManagerCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.moengage.core.MoEngage

import java.util.Objects

/**
 * Holds only the Context passed in. SDK calls mostly use its applicationContext, while several
 * preference reads use the context itself.
 */
class MoEngageAnalyticsTracker(val context: Context) : MoEngageTracker {
    override fun initializeMoEngage() {
        if (MoEngageStatus.isMoEngageEnabled()) return
        val appID = "YOUR_MOENGAGE_APP_ID"
        val instanceCreator = MoEngageInstanceCreator()
        // Registers the creator under appID in the shared registry map before the SDK is built; a
        // later call with the same key replaces the earlier entry.
        AppInstanceRegistry.instanceCreators[appID] = instanceCreator
        try {
            Objects.toString(context)
            // The cast requires applicationContext to be an Application; otherwise the
            // ClassCastException is caught below and only recorded in Crashlytics.
            val builder = MoEngage.a_2(context.applicationContext as Application, DataCenter.DATA_CENTER_3)
            // Every config object from here to the build is written into builder.b, so a setting
            // written after MoEngage is constructed on the build line would not be part of that
            // build.
            val encryptionConfig = EncryptionSetting(0, false)
            builder.b.encryptionSetting = (encryptionConfig)

            val fcmConfig = FcmConfig()
            builder.b.push.fcm = (fcmConfig)

            // Drawable and colour resource ids
            val metaConfig = MetaConfig(
                2131231294,
                2131231293,
                2131099827,
                true
            )
            builder.b.push.meta = metaConfig

            val pushKitConfig = PushKitConfig(true)
            builder.b.push.pushKit = pushKitConfig

            // Builds the instance from the filled builder and hands it to MoEngage.a. The steps
            // below read SdkInstanceRegistry.defaultInstance, so they have to come after this
            // call.
            MoEngage.a(MoEngage(builder))

            val applicationContext = context.applicationContext
            // When there is no default instance, the start task is skipped without any log, unlike
            // the push listener step below.
            val startInstance = SdkInstanceRegistry.defaultInstance
            if (startInstance != null) {
                val startHandler = InitialStartHandler(startInstance)
                // InitialStartHandler runs on the instance's own task handler instead of on the
                // calling thread.
                startInstance.taskHandler.execute(TaskRunnable(2, applicationContext, startHandler))
            }

            // Double-checked creation: instance is read again inside the lock, so two threads
            // racing here end up sharing a single PushHelper.
            var pushHelper = PushHelper.instance
            if (pushHelper == null) {
                synchronized(PushHelper::class.java) {
                    pushHelper = PushHelper.instance
                    if (pushHelper == null) {
                        pushHelper = PushHelper()
                    }
                    PushHelper.instance = pushHelper
                }
            }
            // The listener is stored in the default instance's push cache. Without a default
            // instance it is dropped and only a log line records this.
            val pushListener = app.push3.CustomPushListener()
            val pushInstance = SdkInstanceRegistry.defaultInstance
            if (pushInstance == null) {
                Logger2.print { "Default SDK instance not initialised" }
            } else {
                PushInstanceRegistry.getCache(pushInstance).pushListener = pushListener
            }

            // Same double-checked pattern for the Firebase helper singleton. updateFirebaseToken
            // repeats it so that it can also run on its own.
            if (MoEFireBaseHelper.b == null) {
                synchronized(MoEFireBaseHelper::class.java) {
                    if (MoEFireBaseHelper.b == null) {
                        MoEFireBaseHelper.b = MoEFireBaseHelper()
                    }
                }
            }
            // Each run appends another listener; the list is not checked for one already present.
            FirebaseListenerRegistry.listeners.add(MoEngageFirebaseListener())
            // Token registration comes last, once the default instance and the Firebase helper are
            // in place.
            updateFirebaseToken()
        } catch (ex: java.lang.Exception) {
            // Any exception from building or registering is recorded and swallowed. The steps
            // after the failing one are skipped, and the caller gets no signal.
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    /**
     * Sends the stored lokal_id as the MoEngage unique id. Unlike most methods, this has no
     * enabled check; nothing happens when the key is missing or there is no default instance.
     */
    override fun syncLokalId() {
        val preferences: SharedPreferences? = if (context == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
            null
        } else {
            PreferenceManager.getDefaultSharedPreferences(context)
        }
        val lokalId = preferences?.getString("lokal_id", null)
        lokalId?.let {
            val applicationContext = context.applicationContext
            val sdkInstance = SdkInstanceRegistry.defaultInstance
            if (sdkInstance != null) {
                UserAttributeTracker.setUniqueId(applicationContext, it, sdkInstance)
            }
        }
    }

    /**
     * Reads all values first and then sends them. Name, phone, gender, id, profile name,
     * profileFor, home state and home district are skipped when null or empty. Caste, salary,
     * qualification and job type are skipped only when null, so an empty string for those is still
     * sent.
     */
    override fun setUserAttributes() {
        if (MoEngageStatus.isMoEngageEnabled().not()) return

        val userName = PreferenceUtils.getString(context.applicationContext, "name")
        // The empty default lets the isEmpty check below cover a missing key.
        val phoneNumber = PreferenceUtils.getStringOrDefault(context.applicationContext, "phonenumber", "")
        val lokalId = PreferenceUtils.getString(context, "lokal_id")

        // The count is sent as a string attribute, so a stored 3 becomes "3".
        val launchDayCount =
            PreferenceUtils.getInt(context, 0, "launch_day_count").toString()

        val gender = PreferenceUtils.getString(context, "self_profile_gender")
        val userId = PreferenceUtils.getString(context, "self_profile_id")
        val name = PreferenceUtils.getString(context, "self_profile_name")
        val profileFor = PreferenceUtils.getString(context, "self_profile_for")
        val homeState = PreferenceUtils.getString(context, "self_profile_home_state")
        val homeDistrict = PreferenceUtils.getString(context, "self_profile_home_district")
        val caste = PreferenceUtils.getString(context, "self_profile_caste")
        val salary = PreferenceUtils.getString(context, "self_profile_salary")
        val qualification = PreferenceUtils.getString(context, "self_profile_qualification")
        val jobType = PreferenceUtils.getString(context, "self_profile_job_type")

        val isNotificationEnabled =
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        // True when the system exempts this package from battery optimisation.
        val isBatteryOptimizationDisabled =
            (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(
                context.packageName
            )

        // lokal_id is sent twice: once as the SDK's unique id and once as an ordinary attribute.
        lokalId?.let {
            val applicationContext = context.applicationContext
            val sdkInstance = SdkInstanceRegistry.defaultInstance
            if (sdkInstance != null) {
                UserAttributeTracker.setUniqueId(applicationContext, it, sdkInstance)
            }
            setStringAttribute(
                "lokal_id", it
            )
        }

        if (!TextUtils.isEmpty(userName)) {
            // The name is stored under the custom key "name" and, just below, also under
            // "USER_ATTRIBUTE_USER_FIRST_NAME".
            setStringAttribute(
                "name", userName!!
            )
            UserAttributeTracker.setUserAttribute(
                context.applicationContext, userName, "USER_ATTRIBUTE_USER_FIRST_NAME"
            )
        }

        if (!TextUtils.isEmpty(phoneNumber)) {
            // A second check through StringUtils2.isBlank must also pass before the mobile
            // attribute is set.
            if (!StringUtils2.isBlank(phoneNumber)) UserAttributeTracker.setUserAttribute(
                context.applicationContext, phoneNumber, "USER_ATTRIBUTE_USER_MOBILE"
            )
        }

        if (!TextUtils.isEmpty(gender)) {
            setStringAttribute(
                "self_profile_gender", gender!!
            )
        }
        if (!TextUtils.isEmpty(userId)) {
            setStringAttribute(
                "self_profile_id", userId!!
            )
        }
        if (!TextUtils.isEmpty(name)) {
            setStringAttribute(
                "self_profile_name", name!!
            )
        }
        if (!TextUtils.isEmpty(profileFor)) {
            setStringAttribute(
                "self_profile_for", profileFor!!
            )
        }

        if (!TextUtils.isEmpty(homeState)) {
            setStringAttribute(
                "self_profile_home_state", homeState!!
            )
        }

        if (!TextUtils.isEmpty(homeDistrict)) {
            setStringAttribute(
                "self_profile_home_district", homeDistrict!!
            )
        }

        // Only null is filtered here, so an empty caste, salary, qualification or job type is
        // still sent.
        caste?.let {
            setStringAttribute(
                "self_profile_caste", it
            )
        }

        salary?.let {
            setStringAttribute(
                "self_profile_salary", it
            )
        }

        qualification?.let {
            setStringAttribute(
                "self_profile_qualification", it
            )
        }


        jobType?.let {
            setStringAttribute(
                "self_profile_job_type", it
            )
        }


        // These four attributes are sent on every call with no check; for example, SDK_INT 33 is
        // sent as "33".
        setStringAttribute(
            "launch_day_count", launchDayCount
        )
        setStringAttribute(
            "android_version", Build.VERSION.SDK_INT.toString()
        )

        setBooleanAttribute(
            "notifications_enabled", isNotificationEnabled
        )
        setBooleanAttribute(
            "battery_optm_disabled",
            isBatteryOptimizationDisabled
        )

        // If the package lookup fails, this falls back to -1, so the attribute reads "-1" instead
        // of being left out.
        val appVersionCode = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            -1
        }

        setStringAttribute(
            "app_version_code", appVersionCode.toString()
        )


        // A null versionName or a failed lookup gives "", and that empty value is still sent.
        val appVersionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
        setStringAttribute(
            "app_version_name", appVersionName
        )

        // Always false, whatever the build type.
        setBooleanAttribute(
            "is_debug", false
        )
        // Every full attribute sync also refreshes the location attributes.
        setLocationAttributes()
    }

    /**
     * Uses the string "-1" to mean no selection and compares it against string forms. A state id
     * of -1 becomes "-1" and is skipped, while 12 becomes "12" and is sent.
     */
    override fun setLocationAttributes() {
        if (MoEngageStatus.isMoEngageEnabled().not()) return
        val noLocation = (-1).toString()
        val selectedCityId: String = PrefFlags.getSelectedCityId(context.applicationContext)
        val selectedDistrictId: String =
            PrefFlags.getSelectedDistrictId(context.applicationContext)
        val selectedStateName: String? = PrefFlags.getSelectedStateName(context)
        val selectedStateId = PrefFlags.getSelectedStateId(context).toString()
        val defaultSharedPreferences: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(context)

        // The language falls back to "none" both when the key is missing and when the preferences
        // object is null, so a language attribute is always sent.
        val language = defaultSharedPreferences?.getString("selected_language", "none")
            ?: "none"

        if (noLocation != selectedCityId) {
            // Only the decoded form of the city id is sent; the raw id is used just for the "-1"
            // comparison.
            val decodedString: String =
                ImageUrlUtil.decode(selectedCityId)
            setStringAttribute(
                "location_city",
                decodedString
            )
        }

        if (noLocation != selectedStateId) {
            setStringAttribute(
                "location_state",
                selectedStateId
            )
        }
        setStringAttribute("language", language)
        if (noLocation != selectedCityId) {
            val decodedString: String =
                ImageUrlUtil.decode(selectedCityId)
            setStringAttribute(
                "location_district",
                decodedString
            )
        }
        // The district id is compared raw against "-1" and sent undecoded.
        if (noLocation != selectedDistrictId) {
            setStringAttribute(
                "location_district_id", selectedDistrictId
            )
        }
        // Any non-null state name is sent, including an empty one.
        if (selectedStateName != null) {
            setStringAttribute(
                "location_state_name", selectedStateName
            )
        }
    }

    /**
     * Registers the stored FCM token only while the updated flag is false and the token is
     * non-empty. The flag is set only after registerToken runs, so if the default instance is
     * missing, a later call tries again. The "moe_channel" channel is created whenever the guard
     * passes, even when registration was skipped.
     */
    override fun updateFirebaseToken() {
        if (MoEngageStatus.isMoEngageEnabled().not()) return
        if (PreferenceUtils.getBoolean(
                context,
                "is_firebase_token_updated_in_moengage",
                false
            ).not() && !TextUtils.isEmpty(
                PreferenceUtils.getString(context, "unique_token")
            )
        ) {
            if (MoEFireBaseHelper.b == null) {
                synchronized(MoEFireBaseHelper::class.java) {
                    if (MoEFireBaseHelper.b == null) {
                        MoEFireBaseHelper.b = MoEFireBaseHelper()
                    }
                }
            }
            val firebaseHelper = MoEFireBaseHelper.b as MoEFireBaseHelper
            // Registration uses AppInstance.application, not this class's context.
            val appContext = AppInstance.application
            // The !! relies on the guard above having already rejected a null or empty token.
            val fcmToken: String = PreferenceUtils.getString(context, "unique_token")!!

            val sdkInstance = SdkInstanceRegistry.defaultInstance
            if (sdkInstance == null) {
                Logger2.print { "${firebaseHelper.javaClass.simpleName} : default SDK instance not initialised" }
            } else {
                FcmInstanceRegistry.getController(sdkInstance).registerToken(appContext, fcmToken, "App")
                PreferenceUtils.putBoolean(
                    context, "is_firebase_token_updated_in_moengage", true
                )
            }
            NotificationUtils.createChannel(context, "moe_channel")
        }
    }

    /**
     * Runs only when event_name is non-empty. Every bundle key, event_name included, becomes a
     * property through addAttribute(value, key). For example, {event_name="share", item="x"}
     * yields the properties event_name and item. The event is queued as a "TRACK_EVENT" SdkTask on
     * the instance's handler, so tracking is asynchronous, and without a default instance the
     * event is silently dropped.
     */
    override fun trackEvent(bundle: Bundle) {
        if (MoEngageStatus.isMoEngageEnabled().not()) return
        bundle.toString()
        if (!TextUtils.isEmpty(bundle.getString("event_name"))) {
            var properties: EventProperties? = null
            bundle.keySet()?.forEach {
                val value = bundle.get(it)
                if (properties == null) properties = EventProperties()
                properties?.addAttribute(value, it)
            }
            // Marks the event as interactive before it is queued.
            properties?.isNonInteractiveEvent = false
            properties?.let {
                val applicationContext = context.applicationContext
                val eventName = bundle.getString("event_name")
                val sdkInstance = SdkInstanceRegistry.defaultInstance
                if (sdkInstance != null) {
                    val task = SdkTask(
                        "TRACK_EVENT",
                        false,
                        SdkTaskRunner(sdkInstance, applicationContext, eventName, it, 3)
                    )
                    sdkInstance.taskHandler.submit(task)
                }
            }
        }
    }

    override fun trackRevenue(bundle: Bundle, amount: Long) {
        // The caller's bundle, event_name included, is copied and the amount is added to it.
        val purchaseBundle = Bundle(bundle)
        // The amount is stored as a Long under "revenue", overwriting any revenue key from the
        // caller. For example, 499 becomes the property revenue=499. The enabled check and the
        // event_name requirement come from trackEvent.
        purchaseBundle.putLong("revenue", amount)
        trackEvent(purchaseBundle)
    }

    override fun trackInstall() {
        if (MoEngageStatus.isMoEngageEnabled().not()) return
        // Reports a fresh install; trackAppUpdate reports AppUpdateType.UPDATE in the same way.
        UserAttributeTracker.onInstallUpdate(context.applicationContext, AppUpdateType.INSTALL)
    }

    override fun trackAppUpdate() {
        if (MoEngageStatus.isMoEngageEnabled().not()) return
        UserAttributeTracker.onInstallUpdate(context.applicationContext, AppUpdateType.UPDATE)
    }

    /**
     * Sends only the profile fields plus is_paid, leaving out lokal_id, location and device
     * values. Every string field is filtered on null alone, so empty strings are sent.
     */
    override fun syncSelfProfile() {
        if (MoEngageStatus.isMoEngageEnabled().not()) return
        val gender: String? =
            PreferenceUtils.getString(context, "self_profile_gender")
        val userId: String? =
            PreferenceUtils.getString(context, "self_profile_id")
        val name: String? =
            PreferenceUtils.getString(context, "self_profile_name")
        val profileFor: String? =
            PreferenceUtils.getString(context, "self_profile_for")
        val caste: String? =
            PreferenceUtils.getString(context, "self_profile_caste")
        val salary: String? =
            PreferenceUtils.getString(context, "self_profile_salary")
        val qualification: String? =
            PreferenceUtils.getString(context, "self_profile_qualification")
        val jobType: String? =
            PreferenceUtils.getString(context, "self_profile_job_type")
        val homeState: String? =
            PreferenceUtils.getString(context, "self_profile_home_state")
        val homeDistrict: String? =
            PreferenceUtils.getString(context, "self_profile_home_district")
        // Reads false when the key is unset, and the is_paid attribute is always sent.
        val is_paid: Boolean =
            PreferenceUtils.getBoolean(context, "is_paid", false)

        gender?.let {
            setStringAttribute(
                "self_profile_gender", it
            )
        }
        userId?.let {
            setStringAttribute(
                "self_profile_id", it
            )
        }
        name?.let {
            setStringAttribute(
                "self_profile_name", it
            )
        }

        profileFor?.let {
            setStringAttribute(
                "self_profile_for", it
            )
        }
        caste?.let {
            setStringAttribute(
                "self_profile_caste", it
            )
        }
        salary?.let {
            setStringAttribute(
                "self_profile_salary", it
            )
        }
        qualification?.let {
            setStringAttribute(
                "self_profile_qualification", it
            )
        }
        jobType?.let {
            setStringAttribute(
                "self_profile_job_type", it
            )
        }
        homeState?.let {
            setStringAttribute(
                "self_profile_home_state", it
            )
        }
        homeDistrict?.let {
            setStringAttribute(
                "self_profile_home_district", it
            )
        }

        setBooleanAttribute("is_paid", is_paid)
    }

    override fun onAppOpen(extras: Bundle) {
    }

    override fun onAppPause() {
    }

    override fun onLogout() {
    }

    /**
     * UserAttributeTracker.setUserAttribute takes the value before the name, so this method passes
     * its parameters in the reverse of its own order.
     */
    fun setStringAttribute(key: String, value: String) {

        UserAttributeTracker.setUserAttribute(
            context.applicationContext,
            value,
            key
        )
    }

    /**
     * Same reversed argument order as setStringAttribute, sending the value as a Boolean
     * attribute.
     */
    fun setBooleanAttribute(key: String, value: Boolean) {
        UserAttributeTracker.setUserAttribute(
            context.applicationContext,
            value,
            key
        )
    }
}
