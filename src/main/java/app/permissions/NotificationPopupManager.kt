/*
 * Decides when to ask for the notification permission and which prompt to show: the system dialog
 * or an in-house PermissionDialog. Resume events call tryShowOnResume, which leads to
 * showNotificationPopup; result handlers clear popupPending, and scheduleNextPrompt arms the next
 * attempt. The show count, pending flag and timer live in the companion, so every instance shares
 * them. currentActivity must be set before any show or log call.
 */
package app.permissions

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics.AnalyticsEventLogger
import app.analytics.params.AnalyticsEventBuilder
import app.payload.PopupEvent
import base.BaseActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import downtime.PermissionDialog
import login.LoginFragment2
import lokal.libraries.common.utils.PreferenceUtils
import moengage.analytics.UserAttributeTracker
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.EventBus
import androidx.fragment.app.DialogFragment

class NotificationPopupManager(val context: Context?, val permissionHelper: ImageListHolder) : LifecycleEventObserver {

    /**
     * Every show and log path reads this, and because it is lateinit, reading it before assignment
     * throws.
     */
    lateinit var currentActivity: AppCompatActivity

    var isSuppressed: Boolean = false

    /**
     * Set on the resume path; while true, handleBackPress skips the ACTION_CONTINUE_BACK_PRESS
     * event.
     */
    var triggeredByResume: Boolean = false

    /**
     * Defaults to 2. tryShowOnResume and scheduleNextPrompt stop once popupShownCount exceeds
     * maxShowCount - 1, so there are at most two prompts.
     */
    val maxShowCount: Int = PreferenceUtils.getInt(context, 2, "notification_dialog_show_count")

    val popupIntervalSeconds: Int = PreferenceUtils.getInt(context, 50, "notification_dialog_interval_in_secounds")

    /**
     * Type 1 always gives the system dialog, type 2 gives the system dialog first and the in-house
     * one afterwards, and any other value gives the in-house dialog. It is reread from preferences
     * on each show.
     */
    var optInPopupType: Int = PreferenceUtils.getInt(context, 1, "notification_opt_in_popup")

    var isEnabled: Boolean = true

    /** Whether the current screen shows the connection snackbar. */
    var snackbarEnabled: Boolean = true

    /** Set once the launcher screen has handled the app start. */
    var startupHandled: Boolean = false

    /**
     * A prompt would show now: the permission is missing (API 33 and above), prompts are on, none
     * is pending and the show count is not used up.
     */
    fun shouldShowNotificationPopup(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && isEnabled && !popupPending && popupShownCount <= maxShowCount - 1 &&
            ContextCompat.checkSelfPermission(permissionHelper.activity, "android.permission.POST_NOTIFICATIONS") != 0

    /** Closes the in-house prompt if one is still pending, clearing the pending flag. */
    fun dismissPopupIfActive() {
        if (!popupPending) return
        popupPending = false
        val dialog = currentActivity.supportFragmentManager.findFragmentByTag(PermissionDialog::class.java.simpleName)
        (dialog as? DialogFragment)?.dismissAllowingStateLoss()
    }

    /**
     * This is not an inner class, so it only touches companion state. timerFinished stays true
     * until handleBackPress clears it, which keeps scheduleNextPrompt from rearming.
     */
    class TimerListener : CountdownTimer.Listener {
        override fun onFinish() {
            isTimerRunning = false
            popupTimer = null
            timerFinished = true
        }

        override fun onStart() {
            isTimerRunning = true
        }
    }

    companion object {
        /**
         * Non-null while a countdown is armed; scheduleNextPrompt never starts a second one while
         * it is set.
         */
        @JvmField
        var popupTimer: CountdownTimer? = null

        @JvmField
        var isTimerRunning: Boolean = false

        @JvmField
        var popupShownCount: Int = 0

        /**
         * True from the moment a prompt is shown until a result handler clears it; while true, no
         * new prompt or timer starts.
         */
        @JvmField
        var popupPending: Boolean = false

        @JvmField
        var timerFinished: Boolean = false

        @JvmStatic
        fun logPermissionSubmitted(manager: NotificationPopupManager, permissionStatus: String) {
            val builder = AnalyticsEventBuilder()
            builder.putIfNotEmpty("popup_type", "android_popup")
            builder.putIfNotEmpty("notification_permission", permissionStatus)
            // The cast to BaseActivity supplies the screen name, and it throws if the host is not
            // a BaseActivity.
            val baseActivity = manager.currentActivity as BaseActivity
            AnalyticsEventLogger.logEvent("notification_permission_submitted", baseActivity.getScreenName(), builder.bundle)
        }

        @JvmStatic
        fun logNudgeTapBack(manager: NotificationPopupManager, popupType: String) {
            val builder = AnalyticsEventBuilder()
            builder.putIfNotEmpty("popup_type", popupType)
            builder.setTypeCard("notification_permission_nudge")
            AnalyticsEventLogger.logEvent("tap_back", (manager.currentActivity as BaseActivity).getScreenName(), builder.bundle)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Only a resume before any popup has been counted prompts; later resumes do
                // nothing here.
                if (isEnabled && popupShownCount == 0 && !popupPending && !isSuppressed) {
                    triggeredByResume = true
                    tryShowOnResume()
                }
            }
            else -> {
            }
        }
    }

    fun handleBackPress(scheduleNext: Boolean) {
        // Clearing timerFinished lets scheduleNextPrompt arm a new countdown.
        timerFinished = false
        if (!triggeredByResume) {
            EventBus.getDefault().post(PopupEvent(PopupEvent.Action.ACTION_CONTINUE_BACK_PRESS))
        }
        if (scheduleNext) {
            scheduleNextPrompt()
        }
    }

    fun showNotificationPopup() {
        // If the host is not resumed, control falls through to the dismiss event and a rescheduled
        // prompt.
        if (currentActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            val activity = currentActivity
            var blocked = false
            try {
                val supportFragmentManager = activity.supportFragmentManager
                // The prompt is skipped while a login, location or onboarding fragment is
                // attached.
                if (supportFragmentManager.findFragmentByTag(LoginFragment2::class.java.simpleName) != null
                    || supportFragmentManager.findFragmentByTag("LocationDialogFragment") != null
                    || supportFragmentManager.findFragmentByTag("OnboardingUserInterestsFragment") != null
                ) {
                    blocked = true
                } else {
                    // The first classified screen blocks the popup while its jobs filter sheet is open
                    for (fragment in activity.supportFragmentManager.fragments) {
                        // The break runs whether or not the sheet was found, so later classified
                        // fragments are never checked.
                        if (fragment.javaClass.name.contains("ClassifiedFragment", false)) {
                            if (fragment.childFragmentManager.findFragmentByTag("JobsFiltersBottomSheetFragment") != null) {
                                blocked = true
                            }
                            break
                        }
                    }
                    if (!blocked && activity.javaClass.simpleName == "ZoomActivity") {
                        blocked = true
                    }
                    if (!blocked && activity.javaClass.simpleName == "PostsGeneralActivity") {
                        blocked = true
                    }
                }
            } catch (e: Exception) {
                // A lookup failure is only recorded. blocked keeps whatever value it had, so the
                // prompt may still show.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            if (!blocked && !popupPending) {
                val appContext = context
                val preferences: SharedPreferences?
                if (appContext == null) {
                    FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                    preferences = null
                } else {
                    preferences = PreferenceManager.getDefaultSharedPreferences(appContext)
                }
                // Both preference reads fall back to defaults when context is null: type 1 and
                // count 0.
                optInPopupType = preferences?.getInt("notification_opt_in_popup", 1) ?: 1
                val countPreferences: SharedPreferences?
                if (appContext == null) {
                    FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                    countPreferences = null
                } else {
                    countPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)
                }
                val permissionPopupCount = countPreferences?.getInt("android_permission_popup_count", 0) ?: 0
                // For example, type 2 with count 0 shows the system dialog, type 2 with count 1
                // shows PermissionDialog, and type 3 always shows PermissionDialog.
                val popupType = optInPopupType
                // Type 1, and type 2 before the first system prompt, go straight to the system dialog
                if (popupType == 1 || (popupType == 2 && permissionPopupCount == 0)) {
                    showAndroidPermissionDialog()
                } else {
                    System.currentTimeMillis()
                    val permissionDialog = PermissionDialog()
                    // PermissionResultHandler clears popupPending and, based on the answer, opens
                    // settings, shows the system dialog or reschedules.
                    permissionDialog.onResultListener = PermissionResultHandler(this)
                    permissionDialog.show(currentActivity.supportFragmentManager, PermissionDialog::class.java.simpleName)
                    logPopupViewed("inhouse")
                }
                // The count and pending flag are set whichever dialog was shown; only the result
                // handlers reset popupPending.
                popupShownCount++
                popupPending = true
                return
            }
        }
        // Reached when the host is not resumed, the prompt is blocked, or a prompt is already
        // pending.
        EventBus.getDefault().post(PopupEvent(PopupEvent.Action.ACTION_NOTIFICATION_POPUP_DISMISS))
        scheduleNextPrompt()
    }

    fun logInhouseContinue(redirection: String) {
        val appContext = context
        val preferences: SharedPreferences?
        if (appContext == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
            preferences = null
        } else {
            preferences = PreferenceManager.getDefaultSharedPreferences(appContext)
        }
        val permissionPopupCount = preferences?.getInt("android_permission_popup_count", 0) ?: 0
        val popupType = optInPopupType
        // This is the same test as in showNotificationPopup, so the continue event is logged only
        // when the in-house dialog was shown. The direct system-dialog path returns here.
        if (popupType == 1 || (popupType == 2 && permissionPopupCount == 0)) {
            return
        }
        val builder = AnalyticsEventBuilder()
        builder.putIfNotEmpty("popup_type", "inhouse")
        builder.putIfNotEmpty("redirection", redirection)
        builder.setTypeCard("live_entry_point_notif_popup")
        AnalyticsEventLogger.logEvent("tap_notification_permission_continue", (currentActivity as BaseActivity).getScreenName(), builder.bundle)
    }

    fun logPopupViewed(popupType: String) {
        val builder = AnalyticsEventBuilder()
        builder.putIfNotEmpty("popup_type", popupType)

        val baseActivity = currentActivity as BaseActivity
        AnalyticsEventLogger.logEvent("viewed_notification_permission_popup", baseActivity.getScreenName(), builder.bundle, "")
    }

    fun showAndroidPermissionDialog() {
        System.currentTimeMillis()
        // This logs a continue tap only when the call follows the in-house dialog, because of the
        // early return in logInhouseContinue.
        logInhouseContinue("android_popup")
        logPopupViewed("android")

        val onResult: (Boolean) -> Unit = { granted ->
            popupPending = false
            EventBus.getDefault().post(PopupEvent(PopupEvent.Action.ACTION_NOTIFICATION_POPUP_DISMISS))
            if (granted) {
                UserAttributeTracker.setUserAttributeForApp(true, context!!, "notifications_enabled", "YOUR_MOENGAGE_APP_ID")
                // context!! throws if the manager was built with a null context.
                FirebaseAnalytics.getInstance(context!!.applicationContext).setUserProperty("notifications_enabled", "true")
                logPermissionSubmitted(this, "accpeted")
            } else {
                // The denied flag is stored only when no rationale is to be shown for
                // POST_NOTIFICATIONS. PermissionResultHandler later reads it to send the user to
                // settings instead.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(permissionHelper.activity, "android.permission.POST_NOTIFICATIONS")) {
                    PreferenceUtils.putBoolean(currentActivity, "is_notification_permission_denied_by_user", true)
                }
                logPermissionSubmitted(this, "rejected")
                logNudgeTapBack(this, "android")
                // handleBackPress(true) below calls scheduleNextPrompt again, and that second call
                // does nothing once the first has armed popupTimer.
                scheduleNextPrompt()
            }
            if (optInPopupType == 2) {
                // Stores count 1 for type 2, so the next attempt shows the in-house
                // PermissionDialog instead of the system dialog.
                PreferenceUtils.putInt(context, 1, "android_permission_popup_count")
            }
            handleBackPress(!granted)
        }
        val helper = permissionHelper
        helper.requestPermissions(
            arrayOf("android.permission.POST_NOTIFICATIONS"),
            -1,
            false,
            AllGrantedPredicate.ALL_GRANTED,
            SinglePermissionResultHandler("android.permission.POST_NOTIFICATIONS", onResult)
        )
    }

    fun tryShowOnResume(): Boolean {
        var shown = false
        try {
            // With the default maxShowCount of 2, counts 0 and 1 may show, and count 2 returns
            // false.
            if (popupShownCount > maxShowCount - 1) {
                return false
            }
            // The check runs only on API 33 and above. Below that nothing is shown and the method
            // returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(permissionHelper.activity, "android.permission.POST_NOTIFICATIONS") != 0 && isEnabled
            ) {
                showNotificationPopup()
                // This is true even when showNotificationPopup was blocked and only rescheduled.
                shown = true
            }
        } catch (ignored: Exception) {
            // Failures while showing the popup are ignored.
        }
        return shown
    }

    fun scheduleNextPrompt() {
        // Example with maxShowCount 2: counts 0 and 1 may arm the timer. At count 2, or after a
        // finished timer that handleBackPress has not yet cleared, the references are dropped
        // instead.
        if (popupShownCount <= maxShowCount - 1 && !timerFinished) {
            if (popupTimer == null && !popupPending) {
                val timer = CountdownTimer(popupIntervalSeconds, TimerListener())
                // Resets the countdown with its own millisInFuture and countdownInterval and
                // clears cancelled before starting, so a full interval runs.
                timer.reset(timer.millisInFuture, timer.countdownInterval)
                timer.cancelled = false
                timer.start()
                popupTimer = timer
            }
            return
        }
        isTimerRunning = false
        popupTimer = null
    }
}
