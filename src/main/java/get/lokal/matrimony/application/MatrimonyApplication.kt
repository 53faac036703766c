/*
 * Sets up process-wide state at startup and turns foreground and background changes into
 * analytics. onCreate stores this instance in AppInstanceListener and AppInstance, registers a
 * network callback, and builds an AppLifecycleListener. That listener's callbacks share
 * foregroundTimeMillis, backgroundTimeMillis and isInBackground. Entering the background logs the
 * time spent visible, unregisters from EventBus and stops the repeating task. Entering the
 * foreground counts sessions, registers with EventBus again and fires one-time retention
 * conversions keyed by calendar days since first launch. handleState therefore receives
 * ApplicationStateEvent only while the app is in the foreground, and onTrimMemory is one of the
 * paths that reports a move to the background.
 */
package get.lokal.matrimony.application

import app.analytics.AnalyticsTracker
import android.content.ComponentCallbacks2
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.AppInstance
import core.AppInstanceListener
import app.di.activity.BaseApplication
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.plugins.RxJavaPlugins
import get.lokal.matrimony.application.AppLifecycleListener
import device.ChangedFlags
import app.analytics.params.AnalyticsEventBuilder
import app.permissions.JobManager as RemoteConfigHelper
import helpers.RepeatingTasks
import app.permissions.TraceManager
import java.time.Instant
import lokal.libraries.common.analytics.trackers.TrackerRegistrar
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import app.logging.Logger2
import lokal.libraries.common.utils.PreferenceUtils
import lokal.libraries.common.utils.UsageCounter
import lokal.libraries.common.utils.NetworkConnectionObserver
import lokal.libraries.common.utils.NetworkState
import app.resource.ApiService
import org.greenrobot.eventbus.ThreadMode
import androidx.multidex.MultiDex
import state.ApplicationStateEvent
import tasks.ApplicationTask
import app.remote.repo.TokenRegistrar
import app.analytics.AnalyticsManager

open class MatrimonyApplication : BaseApplication() {
    /**
     * Set on each foreground entry; the background callback subtracts it from backgroundTimeMillis
     * to get the time spent visible.
     */
    var foregroundTimeMillis: Long = 0L
    /**
     * Set on each background entry. It starts at 0, so the first foreground after launch sees a
     * gap equal to the whole epoch time, which is far over 60 seconds, and counts as a new
     * session.
     */
    var backgroundTimeMillis: Long = INITIAL_VALUE.toLong()
    var lifecycleListener: AppLifecycleListener? = null
    lateinit var trackingClient: AnalyticsManager

    lateinit var remoteConfigHelper: RemoteConfigHelper
    var tokenSyncManager: TokenRegistrar? = null
    /**
     * Lets the app_session_count increment and prev_app_foreground_launch_time write happen once
     * per process, on the first foreground.
     */
    var sessionCountRecorded = false
    /**
     * Set on background entry and cleared on foreground entry, so that several background
     * callbacks in a row run the body once.
     */
    private var isInBackground = false
    lateinit var analyticsEventsTracker: AnalyticsTracker

    /**
     * MultiDex.install runs after super.attachBaseContext because it needs the base context to be
     * attached first.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * Delivered on the main thread, and only while this object is registered with the default
     * EventBus; the lifecycle listener registers it on foreground and unregisters it on
     * background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleState(applicationObject: ApplicationStateEvent) {
        when (applicationObject.event) {
            ApplicationStateEvent.Event.REMOTE_CONFIG_SUCCESS -> {
                // Runs ApplicationTask with the argument 12 on the shared ApiService executor
                // rather than on the main thread.
                ApiService.executor().execute(ApplicationTask(this, 12))
            }

            ApplicationStateEvent.Event.ACTION_FETCH_REMOTE_CONFIG_ON_LANGUAGE_CHANGE -> {
                trackingClient.syncConfig()
                remoteConfigHelper.fetchIfStale()
            }

            else -> {
            }
        }
    }

    override fun onCreate() {
        // Assigned before super.onCreate() so that code running inside the base class onCreate can
        // already read it.
        AppInstanceListener.instance = this
        super.onCreate()
        AppInstance.application = this
        // The process-wide network status that the screens' offline snackbar follows.
        NetworkState.connectivityManager = getSystemService(ConnectivityManager::class.java)
        // The observer is registered for any network that has the internet capability and is kept
        // in NetworkState for the rest of the process.
        NetworkState.networkObserver = NetworkConnectionObserver().also {
            NetworkState.connectivityManager.registerNetworkCallback(NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), it)
        }
        // Tracker registration runs on the shared executor so that it stays off the main thread
        // during startup.
        ApiService.executor().execute { TrackerRegistrar().execute() }
        // Any error that reaches RxJava's global handler, including ones with no subscriber left
        // to receive them, is recorded in Crashlytics instead of going to RxJava's default
        // handling.
        RxJavaPlugins.setErrorHandler { FirebaseCrashlytics.getInstance().recordException(it) }
        lifecycleListener = object : AppLifecycleListener(this) {
            override fun onEnteredBackground() {
                Logger2.log("applicationEnteredBackground")
                if (isInBackground) return
                isInBackground = true
                    backgroundTimeMillis = System.currentTimeMillis()
                    // Repeated calls without a foreground in between are ignored, so each visit
                    // logs one app_bg event.
                    val timeSpentInForeground = backgroundTimeMillis - foregroundTimeMillis
                    // Example: a foreground at 1,000,000 ms and a background at 1,045,000 ms give
                    // an engagement time of "45000", in milliseconds, passed as a string.
                    val bundle = AnalyticsEventBuilder().setEngagementTime(timeSpentInForeground.toString()).bundle
                    analyticsEventsTracker.logEvent(bundle, "app_bg")
                // From here on handleState receives no events until onEnteredForeground registers
                // this object again.
                EventBus.getDefault().unregister(this@MatrimonyApplication)
                trackingClient.pause()
                if (RepeatingTasks.isEnabled) {
                    val task = RepeatingTasks.current
                    if (task != null) {
                        // Removes the pending update runnable so the repeating task stops while
                        // the app is hidden; onEnteredForeground starts it again.
                        task.handler.removeCallbacks(task.updateRunnable)
                    }
                }
            }

            override fun onEnteredForeground() {
                Logger2.log("applicationEnteredForeground")
                TraceManager.start(TraceManager.TraceType.TRACE_APPLICATION_CLASS)

                isInBackground = false
                foregroundTimeMillis = System.currentTimeMillis()
                // A return more than 60 whole seconds after the last background counts as a new
                // session. A background at 10:00:00 and a foreground at 10:01:30 give 90 > 60, so
                // app_user_session_number goes up by one and trackSession runs; a gap of exactly
                // 60 seconds does not count.
                val elapsedTimeSeconds =
                    TimeUnit.MILLISECONDS.toSeconds(foregroundTimeMillis - backgroundTimeMillis)
                if (elapsedTimeSeconds > 60) {
                    val sessionCount =
                        PreferenceUtils.getLong(this@MatrimonyApplication, "app_user_session_number", 0L) + 1
                    PreferenceUtils.putLong(this@MatrimonyApplication, "app_user_session_number", sessionCount)
                    trackingClient.trackSession()
                }
                // Pairs with the unregister in onEnteredBackground, so handleState is only active
                // while the app is visible.
                EventBus.getDefault().register(this@MatrimonyApplication)
                trackingClient.onAppOpen()
                if (!sessionCountRecorded) {
                    sessionCountRecorded = true
                    UsageCounter.increment(this@MatrimonyApplication, "app_session_count")
                    PreferenceUtils.putLong(this@MatrimonyApplication, "prev_app_foreground_launch_time", System.currentTimeMillis())
                }
                // A stored value of 0 means no first-launch date yet. That call saves the current
                // time and checks no retention milestone.
                val firstLaunchTime =
                    PreferenceUtils.getLong(this@MatrimonyApplication, "app_first_launch_date", 0L)

                if (firstLaunchTime == 0L) {
                    PreferenceUtils.putLong(this@MatrimonyApplication, "app_first_launch_date", System.currentTimeMillis())
                } else {
                    // Both times are turned into local dates in the device's zone, so the
                    // difference counts calendar-day boundaries, not 24-hour spans: a first launch
                    // at 23:50 and a return at 00:10 the next day give 1.
                    val firstLaunchDate =
                        Instant.ofEpochMilli(firstLaunchTime).atZone(ZoneId.systemDefault())
                            .toLocalDate()
                    val currentDate =
                        Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneId.systemDefault())
                            .toLocalDate()
                    // Whole calendar days since the first launch.
                    val daysDifference = ChronoUnit.DAYS.between(firstLaunchDate, currentDate)

                    // Each milestone (day 1, 2, 4, 6, 7, 14 and 30) fires only on a foreground
                    // that falls on exactly that day, and only once, guarded by its own
                    // is_dN_retention_marked flag. If there is no foreground on that day, that
                    // milestone is never logged.
                    if (daysDifference == 1L) {
                            val isMarked =
                                PreferenceUtils.getBoolean(this@MatrimonyApplication, "is_d1_retention_marked", false)
                            if (!isMarked) {
                            AnalyticsTracker.getInstance().logConversion("d1_conversion", "matrimony_application", null)
                                PreferenceUtils.putBoolean(this@MatrimonyApplication, "is_d1_retention_marked", true)
                            }
                    }

                    if (daysDifference == 2L) {
                            val isMarked =
                                PreferenceUtils.getBoolean(this@MatrimonyApplication, "is_d2_retention_marked", false)
                            if (!isMarked) {
                            AnalyticsTracker.getInstance().logConversion("d2_conversion", "matrimony_application", null)
                                PreferenceUtils.putBoolean(this@MatrimonyApplication, "is_d2_retention_marked", true)
                            }
                    }

                    if (daysDifference == 4L) {
                            val isMarked =
                                PreferenceUtils.getBoolean(this@MatrimonyApplication, "is_d4_retention_marked", false)
                            if (!isMarked) {
                            AnalyticsTracker.getInstance().logConversion("d4_conversion", "matrimony_application", null)
                                PreferenceUtils.putBoolean(this@MatrimonyApplication, "is_d4_retention_marked", true)
                            }
                    }

                    if (daysDifference == 6L) {
                            val isMarked =
                                PreferenceUtils.getBoolean(this@MatrimonyApplication, "is_d6_retention_marked", false)
                            if (!isMarked) {
                            AnalyticsTracker.getInstance().logConversion("d6_conversion", "matrimony_application", null)
                                PreferenceUtils.putBoolean(this@MatrimonyApplication, "is_d6_retention_marked", true)
                            }
                    }
                    if (daysDifference == 7L) {
                            val isMarked =
                                PreferenceUtils.getBoolean(this@MatrimonyApplication, "is_d7_retention_marked", false)
                            if (!isMarked) {
                            AnalyticsTracker.getInstance().logConversion("d7_conversion", "matrimony_application", null)
                                PreferenceUtils.putBoolean(this@MatrimonyApplication, "is_d7_retention_marked", true)
                            }
                    }
                    if (daysDifference == 14L) {
                            val isMarked =
                                PreferenceUtils.getBoolean(this@MatrimonyApplication, "is_d14_retention_marked", false)
                            if (!isMarked) {
                            AnalyticsTracker.getInstance().logConversion("d14_conversion", "matrimony_application", null)
                                PreferenceUtils.putBoolean(this@MatrimonyApplication, "is_d14_retention_marked", true)
                            }
                    }
                    if (daysDifference == 30L) {
                            val isMarked =
                                PreferenceUtils.getBoolean(this@MatrimonyApplication, "is_d30_retention_marked", false)
                            if (!isMarked) {
                            AnalyticsTracker.getInstance().logConversion("d30_conversion", "matrimony_application", null)
                                PreferenceUtils.putBoolean(this@MatrimonyApplication, "is_d30_retention_marked", true)
                            }
                    }
                }
                // Starts the repeating task again after onEnteredBackground removed its runnable.
                if (RepeatingTasks.isEnabled) {
                    RepeatingTasks.current?.start()
                }
            }
        }

        // For a returning user who has a stored lokal_token, user attributes are set and remote
        // config is refreshed at startup; while first_launch is true or the token is missing, this
        // step is skipped.
        if (!PreferenceUtils.getBoolean(this, "first_launch", true) && PreferenceUtils.getString(this, "lokal_token") != null) {
            trackingClient.setUserAttributes()
            remoteConfigHelper.fetchIfStale()
        }

        // The rooted and emulator properties are set only while first_launch is still true, which
        // is the default when the key is absent. Any exception from these checks is recorded in
        // Crashlytics rather than thrown.
        if (PreferenceUtils.getBoolean(this, "first_launch", true)) {
            try {
                if (ChangedFlags.isRooted(this)) {
                    FirebaseAnalytics.getInstance(this).setUserProperty("is_rooted", "true")
                }
                if (ChangedFlags.isEmulator()) {
                    FirebaseAnalytics.getInstance(this).setUserProperty("is_emulator", "true")
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    override fun onTrimMemory(level: Int) {
        val listener = lifecycleListener
        // TRIM_MEMORY_UI_HIDDEN and higher levels mean no UI is visible, so this is treated as
        // going to the background. It runs on the calling main thread, like the foreground callback.
        if (listener != null && level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            // The UI is hidden, so report the app as backgrounded.
            listener.onEnteredBackground()
        }
        // Called after the listener check so the base class still receives every trim level.
        super.onTrimMemory(level)
    }

    companion object {
        /**
         * The starting value of backgroundTimeMillis.
         */
        const val INITIAL_VALUE: Int = 0
    }
}
