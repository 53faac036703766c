/*
 * Runs the splash entry point: it holds the system splash screen until splashHelper reports
 * finished, logs app-open analytics based on first launch and the launch action, then routes the
 * user. On the first pass through onCreate, a first launch or a missing token leads either to the
 * location action or to initial deeplink processing through deeplinkHelper. Otherwise it goes to
 * profile navigation and then finishes. If splashHelper is already finished at that moment, the
 * next step is stored as its pendingAction instead of running. The popupShowing flag and
 * deeplinkHelper.awaitingPopup are cleared together, both on the popup-dismiss event and in
 * onStop, and deeplink delivery then resumes.
 */
package get.lokal.matrimony.ui.activity

import device.ChangedFlags
import app.analytics.AnalyticsTracker
import app.analytics.params.AnalyticsEventBuilder
import android.content.pm.PackageManager
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import get.lokal.matrimony.R
import app.permissions.NotificationPopupManager
import app.permissions.JobManager
import app.permissions.TraceManager
import get.lokal.matrimony.databinding.SplashBinding
import deeplink.AnimationEndCallback
import deeplink.AnimationState
import deeplink.DeepLinkHandler
import app.payload.PopupEvent
import lokal.libraries.common.utils.PreferenceUtils
import mb.AppContext
import mb.BaseSplashActivity
import app.observers.FinishRunnable
import app.observers.ProceedRunnable
import app.observers.SplashCallbacks
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import navigation.ProfileNavigator
import app.log.ActionUtils
import kotlin.system.exitProcess

/**
 * [MatrimonySplashActivity] class extends [BaseSplashActivity] class. It is responsible for represent the App intro and
 * provides different points of entry to other activities based on some events.
 *
 * @see BaseSplashActivity
 */
class MatrimonySplashActivity : BaseSplashActivity() {
    /**
     * ViewBinding
     */
    var splashBinding: SplashBinding? = null
    /**
     * Used only on the first-launch or logged-out path, where fetchIfStale is called; as a
     * lateinit it must be assigned before onCreate reaches that call, or reading it throws.
     */
    lateinit var remoteConfigHelper: JobManager

    /**
     * Boolean to determine if the splash has started
     */
    var splashStarted: Boolean = false
    /**
     * Flag to track if activity is paused
     */
    var isPaused: Boolean = false
    /**
     * Helper to manage splash screen functionality
     */
    lateinit var splashHelper: AnimationState
    /**
     * Helper to manage deeplink processing
     */
    lateinit var deeplinkHelper: DeepLinkHandler

    /**
     * Holds the "uri" extra of the launching intent; it stays null when the extra is absent and is
     * then passed on as null to the deeplink handler or the profile navigator.
     */
    var pendingUri: String? = null

    /**
     * Flag to track if a popup is currently showing
     */
    var popupShowing: Boolean = false

    /**
     * Enabled from creation, so every back press on the splash logs tap_back for this screen and
     * finishes the activity in place of the default back handling.
     */
    val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            this@MatrimonySplashActivity.analytics().logEvent("tap_back", getScreenName(), null)
            finish()
        }
    }

    /**
     * Used as the screen name of every analytics event logged here, and also copied into
     * deeplinkHelper's analytics as its default screen name.
     */
    override fun getScreenName(): String {
        return "splash_screen"
    }

    override fun isScreenshotProtected(): Boolean {
        return false
    }

    /**
     * Both screenshot callbacks log the same screenshot_capture_user event; only the user action
     * differs, "yes" here and "no" in onScreenshotDeclined.
     */
    override fun onScreenshotCaptured(path: String) {
        val eventBuilder: AnalyticsEventBuilder = AnalyticsEventBuilder()
        eventBuilder.setUserAction("yes")
        val data: Bundle = eventBuilder.build()
        this.analytics().logEvent("screenshot_capture_user", this.getScreenName(), data)
    }

    override fun onScreenshotDeclined() {
        val eventBuilder: AnalyticsEventBuilder = AnalyticsEventBuilder()
        eventBuilder.setUserAction("no")
        val data: Bundle = eventBuilder.build()
        this.analytics().logEvent("screenshot_capture_user", this.getScreenName(), data)
    }

    override fun isScreenshotDetectionEnabled(): Boolean {
        return true
    }

    /**
     * Subscribes to application events
     * @param applicationObject ApplicationEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleApplicationEvents(applicationObject: PopupEvent) {
        // Events without an action are ignored. Only the notification popup dismiss action is
        // handled, and it clears both popup flags before resuming deeplink delivery, the same
        // steps onStop takes.
        val action = applicationObject.action ?: return
        when (action) {
            PopupEvent.Action.ACTION_NOTIFICATION_POPUP_DISMISS -> {
                popupShowing = false
                deeplinkHelper.awaitingPopup = false
                deeplinkHelper.resumeDelivery()
            }

            else -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = AppContext(this)
        val keyHashes: MutableList<String?> = ArrayList<String?>()
        try {
            val packageName = context.packageName
            val packageInfo = context.getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            for (signature in packageInfo.signatures!!) {
                val hash = AppContext.SignatureHasher.hash(packageName, signature.toCharsString())
                if (hash != null) {
                    keyHashes.add(String.format("%s", *arrayOf<Any?>(hash)))
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("a", "Unable to find package to obtain hash.", e)
        }

        keyHashes.toString()

        splashHelper

        // On devices below Android S, animate the AnimatedVectorDrawable set as the window background
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val helper = splashHelper
            val animatedVector = window.decorView.background
            if (animatedVector is AnimatedVectorDrawable) {
                // The end callback is given the same helper, and running is set before start and
                // reset if start throws, so running stays true only when the animation actually
                // started.
                animatedVector.registerAnimationCallback(AnimationEndCallback(helper))
                helper.running = true
                try {
                    animatedVector.start()
                } catch (e: Exception) {
                    helper.running = false
                }
            }
        }

        val helper = splashHelper
        val splashScreen = installSplashScreen()
        // The system splash stays visible while this lambda returns true, that is until
        // helper.isFinished turns true; the delayed post below calls onSplashTimeout after 1000
        // ms.
        splashScreen.setKeepOnScreenCondition {
            !helper.isFinished
        }

        // Add timeout to ensure splash screen doesn't persist too long
        Handler(Looper.getMainLooper()).postDelayed({ helper.onSplashTimeout() }, 1000L)

        TraceManager.start(TraceManager.TraceType.TRACE_SPLASH_SCREEN)

        // Defaults to true, so a launch with no stored value counts as a first launch; only then
        // is the splash layout inflated, leaving splashBinding null on later launches.
        val firstLaunch: Boolean = PreferenceUtils.getBoolean(
            this, "first_launch",
            true
        )

        if (firstLaunch) {
            splashBinding = SplashBinding.inflate(getLayoutInflater())
            setContentView(splashBinding!!.root)
            // On a rooted device at first launch, a rooted_device_exit screen view is logged, a
            // toast is shown, the task's activities are finished and the process exits with status
            // 0, so no step below runs.
            if (ChangedFlags.isRooted(this)) {
                val tracker = analytics()
                tracker.logScreenViewNamed("rooted_device_exit", tracker.defaultScreenName, null)
                Toast.makeText(this, R.string.rooted_device_exit, Toast.LENGTH_SHORT)
                    .show()
                this.finishAffinity()
                exitProcess(0)
            }
        }

        this.popupController.startupHandled = true
        // The progress bar is hidden here and shown again if the splash has not started; both
        // steps are skipped when splashBinding is null.
        if (splashBinding != null) {
            splashBinding!!.progressBar.visibility = View.GONE
        }

        val receivedIntent = getIntent()
        val targetAction = receivedIntent.action

        if (receivedIntent.hasExtra("uri")) {
            pendingUri = receivedIntent.getStringExtra("uri")
        }

        // A PUSH_LOCATION launch logs two events: a notification category event with position
        // "-3", then an app_open event whose bundle merges that one and adds source
        // "notification".
        if ("get.lokal.paschimmaharashtramatrimony.splash.action.PUSH_LOCATION" == targetAction) {
            val eventBuilder = AnalyticsEventBuilder()
            eventBuilder.setPosition("-3")
            val sourceBundle: Bundle = eventBuilder.build()

            this.analytics().logCategoryEvent(
                "notification",
                targetAction, sourceBundle
            )

            val openBuilder = AnalyticsEventBuilder()
            openBuilder.merge(sourceBundle)
            openBuilder.setSource("notification")
            val openBundle: Bundle = openBuilder.build()
            this.analytics().logCategoryEvent(
                "app_open", "app_open",
                openBundle
            )
        }


        onBackPressedDispatcher.addCallback(this, backPressCallback)

        this.analytics().logScreenViewNamed("viewed_screen_launcher", this.getScreenName(), null)


        val isNewInstallLogged: Boolean = PreferenceUtils.getBoolean(
            this,
            "is_new_install_logged",
            false
        )

        // Chooses the app_open source. On a first launch not yet logged, it uses "new_install" and
        // stores is_new_install_logged so this happens once. Otherwise it uses "organic", unless
        // the action is PUSH_LOCATION, which was already logged above. Example: a later plain
        // launcher start has firstLaunch false, so it takes the organic branch.
        if (firstLaunch && !isNewInstallLogged) {
            val openBuilder = AnalyticsEventBuilder()
            openBuilder.setSource("new_install")
            val openBundle: Bundle = openBuilder.build()
            AnalyticsTracker.trackEvent("app_open", "app_open", openBundle, this.getScreenName())
            PreferenceUtils.putBoolean(
                this, "is_new_install_logged",
                true
            )
        } else if ("get.lokal.paschimmaharashtramatrimony.splash.action.PUSH_LOCATION" != intent.action) {
            val openBuilder = AnalyticsEventBuilder()
            openBuilder.setSource("organic")
            val openBundle: Bundle = openBuilder.build()
            AnalyticsTracker.trackEvent("app_open", "app_open", openBundle, this.getScreenName())
        }

        deeplinkHelper.analytics.defaultScreenName = this.getScreenName()


        // Animation for 1st time
        if (!splashStarted) {
            if (splashBinding != null) {
                splashBinding!!.progressBar.visibility = View.VISIBLE
            }
            // The flag is set before routing, so the routing below runs only while splashStarted
            // was false.
            splashStarted = true
            val isFirstLaunch: Boolean = PreferenceUtils.getBoolean(
                this,
                "first_launch", true
            )
            // A login is needed when no "lokal_token" string is stored.
            val needsLogin: Boolean = PreferenceUtils.getString(
                this,
                "lokal_token"
            ) == null


            if (isFirstLaunch || needsLogin) {
                AppInitializer.initialize()
                remoteConfigHelper.fetchIfStale()
                val isDeferredFetched: Boolean = PreferenceUtils.getBoolean(
                    this,
                    "is_deferred_deeplink_fetched",
                    false
                )
                // Once the deferred deeplink has been fetched, the location action is opened right
                // away if the splash is still showing; if the splash has already finished, a
                // ProceedRunnable is stored as its pendingAction.
                if (isDeferredFetched) {
                    if (splashHelper.isFinished) {
                        splashHelper.pendingAction = ProceedRunnable(this)
                    } else {
                        ActionUtils.openLocationAction(this, null)
                    }
                } else {
                    // Show the notification permission popup once the deeplink is handled
                    if (this.popupController.shouldShowNotificationPopup()) {
                        // Set before processInitialDeeplink is called; it is cleared again by the
                        // popup-dismiss event or by onStop, which then resume delivery.
                        deeplinkHelper.awaitingPopup = true
                    }
                    deeplinkHelper.processInitialDeeplink(
                        pendingUri,
                        SplashCallbacks(this)
                    )
                }
            } else {
                // A returning, logged-in user goes to profile navigation with pendingUri and the
                // splash finishes; if the splash has already finished, a FinishRunnable is stored
                // as its pendingAction instead.
                if (splashHelper.isFinished) {
                    splashHelper.pendingAction = FinishRunnable(this)
                } else {
                    ProfileNavigator.navigate(this, pendingUri)
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clean up resources in DeeplinkHelper
        val helper = deeplinkHelper
        // Drops the helper's listener and callback references and marks it inactive, so the helper
        // keeps no hold on this destroyed activity.
        helper.listener = null
        helper.callback = null
        helper.active = false
    }

    override fun onPause() {
        super.onPause()
        // isPaused is true from onPause until the next onResume.
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
    }

    override fun onStop() {
        super.onStop()
        // Runs only when a popup is marked as showing and NotificationPopupManager still has one
        // pending; it dismisses the popup and releases deeplink delivery in the same way the
        // dismiss event does.
        if (popupShowing && NotificationPopupManager.popupPending) {
            this.popupController.dismissPopupIfActive()
            popupShowing = false
            deeplinkHelper.awaitingPopup = false
            deeplinkHelper.resumeDelivery()
        }
    }
}
