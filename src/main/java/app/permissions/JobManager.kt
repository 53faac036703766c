/*
 * Holds the app context and the shared FirebaseRemoteConfig instance, and decides when a fetch is
 * due. The constructor applies a minimum fetch interval and XML defaults. fetchIfStale compares
 * the last sync time in the default SharedPreferences against the same threshold; when it is due,
 * it starts fetchAndActivate with a completion listener that receives this manager. The sync
 * classes read remoteConfig and context from a JobManager, and each one is a () -> Unit, so
 * runSafely can wrap it and record its parse errors instead of letting them propagate.
 */
package app.permissions

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import get.lokal.matrimony.R
import kotlin.jvm.internal.Ref
import lokal.libraries.common.utils.PreferenceUtils
import org.greenrobot.eventbus.EventBus
import state.ApplicationStateEvent

/**
 * Orchestrates Firebase Remote Config fetch and per-key persistence into SharedPreferences.
 */
class JobManager(val context: Context?) {

    /**
     * There is one process-wide instance from getInstance, so the settings and defaults applied
     * below affect every other reader of Remote Config.
     */
    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(REMOTE_CONFIG_FETCH_TIME)
            .build()
        // Both calls return tasks that are not awaited here; construction finishes without waiting
        // for them.
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    /**
     * Returns without fetching when the last recorded sync is under REMOTE_CONFIG_FETCH_TIME
     * seconds old. Otherwise the fetch result arrives later through the listener, not as a return
     * value.
     */
    fun fetchIfStale() {
        val currentTime = System.currentTimeMillis()
        val defaultSharedPrefs: SharedPreferences? = if (context == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
            null
        } else {
            PreferenceManager.getDefaultSharedPreferences(context)
        }
        // A null context or a missing value gives a sync time of 1 ms after the epoch. The
        // difference is then huge, so a fetch always starts.
        val lastTimeSynced = defaultSharedPrefs?.getLong(JobManager.Companion.REMOTE_CONFIG_SYNC_TIME, 1L) ?: 1L
        // Converts milliseconds to whole seconds, truncating. A sync 43,199,999 ms ago gives 43199
        // s and no fetch; 43,200,000 ms gives 43200 s and a fetch.
        val differenceTimeInSeconds = (currentTime - lastTimeSynced) / 1000

        if (differenceTimeInSeconds >= JobManager.Companion.REMOTE_CONFIG_FETCH_TIME) {
            val handler = Handler(Looper.getMainLooper())
            // Mutable holders passed by reference to the listener, along with a main-looper
            // handler. The counter starts at 0 and the delay at 2000 ms.
            val counter = Ref.IntRef()
            val delayTime = Ref.LongRef()
            delayTime.element = 2000L
            remoteConfig.fetchAndActivate().addOnCompleteListener(
                FetchRetryListener(2.0, 3, handler, counter, delayTime, this)
            )
        }
    }

    /**
     * Runs after a successful fetch: stores each fetched setting in the preferences, each parser
     * on its own so that one bad value does not stop the rest, records the sync time and tells
     * the app that the new config is in.
     */
    fun start() {
        val gson = Gson()
        val stringList = object : TypeToken<List<String>>() {}.type
        val jobs = listOf(
            AnalyticsConfigSync(this), AdjustEventsSync(this), ClaritySync(this), ContactUsSync(this),
            FeedFilterRestrictionSync(this), MatrimonyConfigSync(this), MatrimonyExperimentSync(this),
            MatrimonyFemalePicMandatorySync(this), MatrimonyHelpConfigSync(this),
            NotificationPermissionDialogSync(this), PackageCampaignSync(this), PaymentCancelVideoSync(this),
            ProfileDetailsRestrictSync(this), SkipPackageScreenSync(this),
            BoostBottomSheetSync(this, gson, stringList), InAppUpdateSync(this, gson, stringList),
            ValidHostsConfigParser(this, gson, stringList), CsatConfigParser(this), DowntimeConfigParser(this),
            FeedItemConfigParser(this), LoginConfigParser(gson, this), MatrimonyShareConfigParser(this),
            NotificationDialogConfigParser(this), NotificationGroupingConfigParser(this),
            ProfileCreationConfigParser(gson, this), ProfileDataConfigParser(this)
        )
        jobs.forEach { runSafely(it) }
        PreferenceUtils.putLong(context, REMOTE_CONFIG_SYNC_TIME, System.currentTimeMillis())
        EventBus.getDefault().post(ApplicationStateEvent(ApplicationStateEvent.Event.REMOTE_CONFIG_SUCCESS))
    }

    companion object {
        /**
         * Seconds: 43200 is 12 hours. It serves both as Remote Config's minimum fetch interval and
         * as the local staleness threshold in fetchIfStale.
         */
        const val REMOTE_CONFIG_FETCH_TIME: Long = 43200L

        // Remote config and preference keys
        const val REMOTE_CONFIG_SYNC_TIME = "remote_config_sync_time"
        const val PERMISSION_DIALOG_HEADLINE = "permission_dialog_headline"
        const val PERMISSION_DIALOG_IMAGE_URL = "permission_dialog_image_url"
        const val PERMISSION_DIALOG_CTA = "permission_dialog_cta"
        const val CONTACT_US_NUMBER = "contact_us_number"
        const val AUTO_SHOW_PACKAGE_SCREEN_MAX_COUNT = "auto_show_package_screen_max_count"
        const val CAMPAIGN_TIMER_DAYS = "campaign_timer_days"
        const val CAMPAIGN_ID = "campaign_id"
        const val PACKAGE_SCREEN_AUTO_SHOWN_COUNT = "package_screen_auto_shown_count"
        const val CAMPAIGN_OFFER_EXPIRY_TIME = "campaign_offer_expiry_timestamp"
        /**
         * An int passed when reading the stored campaign id, not a preference key.
         */
        const val DEFAULT_CAMPAIGN_ID = 1
        const val INAPP_UPDATE_LOCATIONS = "inapp_update_locations"
        const val IS_INAPP_UPDATE_ALLOWED = "is_inapp_update_allowed"
        const val INAPP_UPDATE_IMP_MAX_LAUNCH_COUNT = "inapp_update_imp_max_launch_count"
        const val INAPP_UPDATE_IMP_MAX_LAUNCH_TIME_INTERVAL = "inapp_update_imp_max_launch_time_interval"
        const val INAPP_UPDATE_MAX_LAUNCH_COUNT = "inapp_update_max_launch_count"
        const val INAPP_UPDATE_MAX_LAUNCH_TIME_INTERVAL = "inapp_update_max_launch_time_interval"
        const val INAPP_UPDATE_TYPE = "inapp_update_type"
        const val IS_CLARITY_ACTIVE = "is_clarity_active"
        const val CLARITY_RECORDING_FEATURE_CODE = "clarity_recording_feature_code"
        const val IS_MOENGAGE_ACTIVE = "is_moengage_active"
        const val IS_CLEVERTAP_ACTIVE = "is_clevertap_active"
        const val IS_MIXPANEL_ACTIVE = "is_mixpanel_active"
        const val IS_ADJUST_ACTIVE = "is_adjust_active"
        const val ADJUST_EVENTS_TO_LOG = "adjust_events_to_log"
        const val MATRIMONY_HELP_CONFIG = "matrimony_help_config"
        const val MATRIMONY_CONFIG = "matrimony_config"
        const val MATRIMONY_EXPERIMENT_CONFIG = "matrimony_experiment_config"
        const val MATRIMONY_BOOST_TITLE = "matrimony_boost_title"
        const val MATRIMONY_BOOST_BUTTON_TEXT = "matrimony_boost_button_text"
        const val MATRIMONY_BOOST_REASON_LIST = "matrimony_boost_reason_list"
        const val SHOULD_RESTRICT_PROFILE_DETAILS = "should_restrict_profile_details"
        const val SHOULD_RESTRICT_FEED_FILTERS = "should_restrict_feed_filters"
        const val SHOW_PAYMENT_CANCEL_VIDEO_VARIANT = "show_payment_cancel_video_variant"
        const val SKIP_PACKAGE_SCREEN_ON_LAUNCH = "skip_package_screen_on_launch"
        const val IS_MATRIMONY_FEMALE_PROFILE_PIC_MANDATORY = "is_matrimony_female_profile_pic_mandatory"
        const val MATRIMONY_BOOST_BOTTOM_SHEET_CONFIG = "matrimony_boost_bottom_sheet_config"

        @JvmStatic
        fun runSafely(block: () -> Unit) {
            try {
                block()
            } catch (exception: Exception) {
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }
    }
}
