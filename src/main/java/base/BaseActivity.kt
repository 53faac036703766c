/*
 * Base for the app's screens: it applies the saved language to the activity's context and reacts
 * to network changes, server downtime and a missing session token. onCreate wires everything up:
 * it creates the SingleClickViewModel, observes NetworkState to drive updateConnectionSnackbar,
 * and either redirects to the splash screen or shows the downtime dialog. It also hands the
 * activity to popupController. EventBus is registered in onStart and unregistered in onStop, and
 * the image content observer is registered in onResume and unregistered in onPause.
 * popupController is lateinit and is read inside onCreate, so it must be assigned before onCreate
 * reaches it. The companion flag splashLaunched is shared by every instance.
 */
package base

import app.analytics.AnalyticsManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.auth.AuthService
import contextwrap.WrappedContext
import downtime.DowntimeDialogFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import get.lokal.matrimony.ui.activity.LocationActivity
import app.permissions.NotificationPopupManager
import app.permissions.TraceManager
import inapp.InAppHelperTag
import inapp.ShowInAppNotInitialised
import inapp.action.InAppModuleHelper
import java.util.Objects
import app.common.InAppUpdateCheck
import app.common.LocaleUtils
import logging.Logger
import lokal.libraries.common.utils.NetworkState
import lokal.libraries.common.utils.ConnectionState
import lokal.libraries.common.utils.DowntimeChecker
import lokal.libraries.common.utils.SnackbarUtils
import lokal.libraries.common.viewmodel.SingleClickViewModel
import org.greenrobot.eventbus.ThreadMode
import app.payload.Envelope
import sdkregistry.SdkInstanceRegistry
import app.storage.CommonStorageHelper
import app.analytics.AnalyticsTracker

/**
 * This base clas, the activity is enriched with common utility methods like
 * 1. Check server downtime status before display
 * 2. Listen configuration change and updates the resources configuration
 * 3. Connection change event listener for internet availability
 */
abstract class BaseActivity : AbstractActivity(), ScreenContentObserver.Listener {

    /**
     * Assigned in initViewModels during onCreate; the downtime-ended event posts to its
     * clickEvent.
     */
    lateinit var viewModel: SingleClickViewModel
    var connectionSnackbar: Snackbar? = null
    /**
     * The current and previous network states form a pair; each update moves the current value
     * into the previous one before storing the new value, so updateConnectionSnackbar can tell a
     * reconnect from a steady state.
     */
    var connectionState = ConnectionState.IDEAL
    var previousConnectionState = ConnectionState.IDEAL
    /**
     * Registered for external image changes in onResume and unregistered in onPause, so it only
     * listens while the screen is in the foreground.
     */
    val contentObserver: ScreenContentObserver = ScreenContentObserver(this, this)
    lateinit var analyticsManager: AnalyticsManager
    lateinit var analyticsTracker: AnalyticsTracker
    lateinit var authService: AuthService

    /**
     * Read in onCreate and in subscribeActionEvents, so it must be set before either runs.
     */
    lateinit var popupController: NotificationPopupManager

    /**
     * Returns the screen tracker tagged with this screen's name.
     */
    fun getTrackedScreenInfo(): AnalyticsTracker {
        // Mutates the shared analyticsTracker, so every caller receives the same object tagged with this
        // screen's name.
        analyticsTracker.defaultScreenName = getScreenName()
        return analyticsTracker
    }

    fun analytics(): AnalyticsTracker = getTrackedScreenInfo()

    /**
     * Feeds the analytics tag, the splash-trace check in onCreate and InAppUpdateCheck; subclasses
     * override it to name themselves.
     */
    open fun getScreenName(): String = "base_screen"

    /**
     * Whether a missing session token sends the user back to the splash screen.
     * Disabled on the Location Activity.
     */
    open val isDowntimeCheckEnabled: Boolean
        get() = this !is LocationActivity

    /**
     * No-op hook; nothing in this class calls it.
     */
    open fun handleAction(action: String?) {}

    /**
     * Hook for subclasses; does nothing by default.
     */
    open fun onScreenExited() {
    }

    /**
     * Delivered on the main thread, and only between onStart and onStop, while this activity is
     * registered on the default EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun subscribeActionEvents(event: Envelope?) {
        if (event != null) {
            val action = event.message
            if (!TextUtils.isEmpty(action)) {
                when (action) {
                    "downtime_notif_received" -> {
                        val data = event.data
                        if (data != null) {
                            // The payload must be a String; any other type fails this cast.
                            val duration = data as String
                            // "0" shows the downtime dialog only if DowntimeChecker confirms the
                            // downtime window, "1" forwards the event to the view model with id
                            // -1, and any other value is ignored.
                            if (duration == "0") {
                                Logger.d("notif received with downtime started")
                                if (DowntimeChecker.isWithinDowntime(this)) {
                                    val dialogFragment = DowntimeDialogFragment()
                                    dialogFragment.show(supportFragmentManager, "ServerDowntimeDialog")
                                }
                            } else if (duration == "1") {
                                Logger.d("notif received with downtime ended early")
                                viewModel.clickEvent.postValue(
                                    Envelope(
                                        -1,
                                        action,
                                        duration
                                    )
                                )
                            }
                        }
                    }
                    "action_show_custom_notification_popup" -> {
                        popupController.showNotificationPopup()
                    }
                }
            }
        }
    }

    /**
     * Two cases produce a snackbar: a DISCONNECTED to CONNECTED transition replaces any visible
     * snackbar and clears the server-down flag, and a DISCONNECTED state shows one unless the
     * server is flagged down. For example, CONNECTED followed by CONNECTED, or IDEAL followed by
     * CONNECTED, shows nothing.
     */
    fun updateConnectionSnackbar() {
        val serverDown = CommonStorageHelper.isServerDown
        if (connectionState == ConnectionState.CONNECTED && previousConnectionState == ConnectionState.DISCONNECTED) {
            val snackbar = connectionSnackbar
            if (snackbar != null) {
                if (snackbar.isShown) {
                    snackbar.dismiss()
                }
            }
            // The snackbar is built with empty text, indefinite duration and a 0 dp bottom margin,
            // and showPremiumSnackbar then displays it.
            connectionSnackbar = SnackbarUtils.setBottomMargin(
                Snackbar.make(
                    window.decorView.findViewById<View>(android.R.id.content)!!,
                    "", BaseTransientBottomBar.LENGTH_INDEFINITE
                ),
                SnackbarUtils.dpToPx(applicationContext, 0f).toInt()
            )
            SnackbarUtils.showPremiumSnackbar(this, connectionSnackbar)
            // Clearing the flag lets a later disconnect show its snackbar again.
            CommonStorageHelper.isServerDown = false
        } else if (connectionState == ConnectionState.DISCONNECTED && !serverDown) {
            connectionSnackbar = SnackbarUtils.setBottomMargin(
                Snackbar.make(
                    window.decorView.findViewById<View>(android.R.id.content)!!,
                    "", BaseTransientBottomBar.LENGTH_INDEFINITE
                ),
                SnackbarUtils.dpToPx(applicationContext, 0f).toInt()
            )
            SnackbarUtils.showPremiumSnackbar(this, connectionSnackbar)
        }
    }

    /**
     * Passed to popupController in onCreate.
     */
    open fun isSnackbarEnabled(): Boolean {
        return this !is LocationActivity
    }

    /**
     * Failures are logged and reported to Crashlytics rather than rethrown, so the activity still
     * starts.
     */
    private fun initViewModels() {
        try {
            viewModel = ViewModelProvider(
                viewModelStore,
                defaultViewModelProviderFactory,
                defaultViewModelCreationExtras
            )[SingleClickViewModel::class]
            // Observed with this activity as lifecycle owner, so DowntimeObserver only receives
            // events while the screen is active.
            viewModel.clickActionEventStream.observe(this, DowntimeObserver(this))
        } catch (e: Exception) {
            Logger.e("initViewModels exception: ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Runs at most one splash redirect per process. The first call starts the splash action with
     * CLEAR_TOP, passes along any uri and sets splashLaunched; every later call only finishes this
     * activity. Nothing here resets the flag.
     */
    private fun checkDowntimeAndShowDialog() {
        val uri = validateAndExtractUri()
        if (splashLaunched) {
            finish()
        } else {
            splashLaunched = true
            val intent = Intent()
            intent.action = "get.lokal.paschimmaharashtramatrimony.splash.action.VIEW"
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            if (!TextUtils.isEmpty(uri)) {
                intent.putExtra("uri", uri)
            }
            startActivity(intent)
            finish()
        }
    }

    /**
     * Prefers the "uri" extra and falls back to the intent's data URI. If reading throws, the
     * error is reported and whatever was read before the failure is returned, which may be null.
     */
    private fun validateAndExtractUri(): String? {
        var uri: String? = null
        if (intent != null) {
            try {
                uri = intent.getStringExtra("uri")
                if (TextUtils.isEmpty(uri)) {
                    val data = intent.data
                    if (data != null) {
                        uri = data.toString()
                    }
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        return uri
    }

    /**
     * Wraps the context in the language stored under "selected_language", with "none" when unset,
     * and applies the matching configuration override. Both steps happen here because the override
     * has to be applied before resources are first used.
     */
    final override fun attachBaseContext(context: Context) {
        Objects.toString(context)
        val sharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context)
        val selectedLanguage = sharedPreferences?.getString("selected_language", "none") ?: "none"
        val languageChangedContext = LocaleUtils.wrapContextWithLocale(context, selectedLanguage)
        super.attachBaseContext(WrappedContext(languageChangedContext))
        applyOverrideConfiguration(LocaleUtils.createLocaleConfiguration(selectedLanguage))
    }

    final override fun applyOverrideConfiguration(configuration: Configuration) {
        Objects.toString(configuration)
        super.applyOverrideConfiguration(configuration)
    }

    /**
     * Pairs with the registration in onResume; the !! means the referenced context must still be
     * alive.
     */
    override fun onPause() {
        super.onPause()
        contentObserver.contextRef.get()!!.contentResolver
            .unregisterContentObserver(contentObserver.observer)
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the current network value so the snackbar matches the state on resume; if the
        // value is null, both states keep their old values.
        val connectionLiveData = NetworkState.connectionState
        if (connectionLiveData.value != null) {
            previousConnectionState = connectionState
            connectionState = connectionLiveData.value as ConnectionState
        }
        updateConnectionSnackbar()
        // Passing true also reports changes to descendant URIs under the external images
        // collection.
        contentObserver.contextRef.get()!!.contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            contentObserver.observer
        )
    }

    /**
     * Balances the register in onStart, so each start/stop cycle registers exactly once.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Order matters: the view model is created before the network observer and downtime handling,
     * because the downtime path may post to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.d("Activity Class Name: %s", this.javaClass.simpleName)
        TraceManager.stop(
            TraceManager.TraceType.TRACE_APPLICATION_CLASS
        )
        // The splash trace is stopped on any screen whose name is not "splash_screen", compared
        // case-insensitively.
        if (!"splash_screen".equals(
                getScreenName(),
                ignoreCase = true
            )
        ) {
            TraceManager.stop(
                TraceManager.TraceType.TRACE_SPLASH_SCREEN
            )
        }
        initViewModels()
        // Each emission shifts the stored state into previousConnectionState before updating the
        // snackbar.
        NetworkState.connectionState.observe(this) { state ->
            previousConnectionState = connectionState
            connectionState = state
            updateConnectionSnackbar()
        }
        // A missing "lokal_token" takes priority; the downtime dialog is checked only when a token
        // exists or the check is disabled.
        if (isDowntimeCheckEnabled &&
            PreferenceManager.getDefaultSharedPreferences(this)?.getString("lokal_token", null) == null
        ) {
            // Without a session token the user is sent back to the splash screen.
            if (intent != null) {
                checkDowntimeAndShowDialog()
            }
        } else if (DowntimeChecker.isWithinDowntime(this)) {
            val dialogFragment = DowntimeDialogFragment()
            dialogFragment.show(supportFragmentManager, "ServerDowntimeDialog")
        }
        // The popup manager follows this activity's lifecycle and knows whether it may show
        // snackbars here.
        lifecycle.addObserver(popupController)
        popupController.currentActivity = this
        popupController.snackbarEnabled = isSnackbarEnabled()
        InAppUpdateCheck.onScreen(this, getScreenName())
    }

    public override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        // Lazily creates the shared InAppHelperTag instance with double-checked locking, so
        // concurrent callers end up with the same object.
        val inAppHelper = InAppHelperTag.instance
                ?: synchronized(InAppHelperTag::class.java) {
            InAppHelperTag.instance
                ?: InAppHelperTag().also { InAppHelperTag.instance = it }
        }
        // Without a default SDK instance, a not-initialised message is logged instead of trying to
        // show an in-app message.
        val sdkInstance = SdkInstanceRegistry.defaultInstance
        if (sdkInstance == null) {
            Logger.print(ShowInAppNotInitialised(inAppHelper)())
        } else {
            InAppModuleHelper.getController(sdkInstance).showInAppIfPossible(this)
        }
    }

    companion object {

        /**
         * Process-wide; it stops a second splash redirect after the first.
         */
        var splashLaunched = false
    }
}
