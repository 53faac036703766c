/*
 * Hosts the matrimony home screens. It gets the user's own profile from the launching intent
 * extra, or else fetches it with the stored user id. It then gives that profile to every screen
 * view model and the activity launcher, switches the content to the loaded state and starts the
 * four observer coroutines. Deep links, at creation or through onNewIntent, become navigation
 * events dispatched through the home view model, and Razorpay payment results go to the callback
 * held by the main feed view model's payment flow. The companion's handleActivityAction turns
 * screen events into launches, sheets and contact actions, using the launcher's profile.
 */
package lokal.feature.matrimony.feed

import app.analytics.events.AlertEvent
import app.analytics.events.HomeAction
import app.analytics.events.ProfileMenuEvent
import app.analytics.events.UnlocksEvent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.preference.PreferenceManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.resources.R
import chips.ChipsUtils
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.lokal.network.models.CodeMsg
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import analytics.AnalyticsEvent as PrimaryEvents
import home.HomeNavigation
import host.HostActivity
import host.LauncherCallback
import feed.observers.ObserveAlertCoroutine
import feed.observers.ObserveMainFeedCoroutine
import feed.observers.observeProfileCoroutine
import feed.observers.observeUnlockCoroutine
import host.ProfileSelect
import helpers.ViewBinder
import kotlinx.coroutines.launch
import launcher.ActivityLauncher
import app.feed.home.EmptyAction
import app.feed.home.ProfileLoadCallback as SelfProfileCallback
import logging.Logger as ErrorCodeMappings
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.alerts.AlertViewModel
import lokal.feature.matrimony.feed.home.HomeViewModel
import lokal.feature.matrimony.feed.mainfeed.MainFeedViewModel
import lokal.feature.matrimony.feed.navigation.HomeDestinations
import lokal.feature.matrimony.feed.profile.ProfileViewModel
import lokal.feature.matrimony.feed.unlocks.UnlocksViewModel
import lokal.feature.matrimony.payment.razorpay.PaymentResult
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity
import payments.PaymentErrorCode
import photo.PhotoAction
import navigation.ProfileNavigator
import screens.HostActivityUtils
import app.profile.sheets.UnlockDialog

/**
 * Implements PaymentResultWithDataListener so that checkout results come back to this activity
 * through onPaymentSuccess and onPaymentError.
 */
class HomeActivity : HostActivity(), PaymentResultWithDataListener {

    /**
     * The viewModels() delegates scope these to this activity, so they survive configuration
     * changes, and applySelfProfile gives all five the same profile instance.
     */
    internal val mainFeedViewModel: MainFeedViewModel by viewModels()

    internal val homeViewModel: HomeViewModel by viewModels()

    internal val unlocksViewModel: UnlocksViewModel by viewModels()

    internal val profileViewModel: ProfileViewModel by viewModels()

    internal val alertViewModel: AlertViewModel by viewModels()

    /**
     * Assigned right after super.onCreate, before the profile branch, because applySelfProfile
     * writes its selfProfile field; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activityLauncher: ActivityLauncher

    /**
     * Read once per activity instance; it is null when the extra is absent, and on the older path
     * also when the extra holds some other Parcelable type, because of the as? cast.
     */
    private val selfProfile: MatrimonySelfProfile? by lazy {
        // The typed getParcelableExtra overload only exists from Android 13 on.
        if (Build.VERSION.SDK_INT < 33) {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("matrimony_self_profile_extra") as? MatrimonySelfProfile
        } else {
            intent.getParcelableExtra("matrimony_self_profile_extra", MatrimonySelfProfile::class.java)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityLauncher = ActivityLauncher(this, LauncherCallback(this))

        // A profile in the extra skips the network fetch; without one, the screen shows the
        // missing state until the fetch answers.
        if (selfProfile != null) {
            applySelfProfile(selfProfile!!)
        } else {
            loadSelfProfile()
        }

        // Runs right after the profile branch, so on the fetch path a deep link is dispatched
        // before the asynchronous profile load completes.
        handleIntentDeepLink()
    }

    override fun onDestroy() {
        // The chip selection lives on a shared singleton, so it is cleared here and a later
        // instance of this screen does not start with this one's selection.
        ChipsUtils.Holder.instance.cachedSelection = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // handleIntentDeepLink reads the intent property, so the new intent is stored first;
        // otherwise the link from the original launch would be handled again.
        setIntent(intent)
        handleIntentDeepLink()
    }

    internal fun dispatchFeedAction(event: HomeNavigation, isFromIntent: Boolean) {
        // isFromIntent decides whether the event goes to the view model's alerts or events
        // dispatcher: a link's event may come before the tabs collect, and alerts keeps the last
        // one for them. The screen reloads only when the event asks for a refresh.
        homeViewModel.run { if (isFromIntent) alerts else events }.tryEmit(event)
        if (event.shouldRefresh) navigateTo(event.destination)
    }

    private fun loadSelfProfile() {
        // The missing-profile content stays up while the fetch runs and is replaced only by
        // applySelfProfile.
        HostActivityUtils.setContent(this, ProfileSelect.MISSING)
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val userId = preferences?.getString("lokal_id", null)
        // A null or empty id ends the activity with code -1, and the return stops the fetch from
        // starting without an id.
        if (userId == null || userId.isEmpty()) {
            showErrorAndExit(CodeMsg(-1, "User Id is null"))
            return
        }
        // Inside with, this is homeViewModel, so the fetch runs in its scope and repository.
        // Success hands the mapped profile to applySelfProfile; failure shows the error and
        // finishes.
        with(homeViewModel) {
            requestHandler.fetchDataWithInput(
                repository,
                userId,
                EmptyAction.EMPTY,
                SelfProfileCallback(this) { profile -> applySelfProfile(profile) },
                { error -> showErrorAndExit(error) }
            )
        }
    }

    /**
     * Every consumer gets the profile before the content switches to LOADED and before the
     * observers start, so nothing drawn or observed runs without it.
     */
    private fun applySelfProfile(profile: MatrimonySelfProfile) {
        homeViewModel.selfProfile = profile
        mainFeedViewModel.selfProfile = profile
        unlocksViewModel.profile = profile
        profileViewModel.profileState.value = profile
        alertViewModel.selfProfile = profile

        activityLauncher.selfProfile = profile

        HostActivityUtils.setContent(this@HomeActivity, ProfileSelect.LOADED)

        // Each observer runs in lifecycleScope and is cancelled when the activity is destroyed. A
        // second call to this method would start a second copy of each observer.
        lifecycleScope.launch { ObserveMainFeedCoroutine(this@HomeActivity).observe() }

        lifecycleScope.launch { observeUnlockCoroutine() }

        lifecycleScope.launch { ObserveAlertCoroutine(this@HomeActivity).observe() }

        lifecycleScope.launch { observeProfileCoroutine() }
    }

    private fun showErrorAndExit(error: CodeMsg) {
        // A null message becomes an empty string. The raw text goes only to the logs and
        // Crashlytics, while the user sees the generic error string before the activity closes.
        val message = error.msg.orEmpty()
        ErrorCodeMappings.log(message)
        Firebase.crashlytics.log(message)
        Toast.makeText(this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show()
        finish()
    }

    private fun handleIntentDeepLink() {
        // With no data URI, none of the branches below run and nothing is dispatched.
        val intentData = intent.data
        val dispatchAction: (HomeNavigation) -> Unit = { event ->
            dispatchFeedAction(
                event, intentData != null
            )
        }

        if (intentData != null) {
            // Only the path is compared, so scheme and host do not matter, and an unmatched path
            // is ignored.
            when (intentData.path) {
                "/share/matrimony_app/matrimony_feed" -> {
                    // For example, a link whose path ends in matrimony_feed dispatches
                    // MainFeedRefresh for MainFeed; if that event reports shouldRefresh,
                    // navigateTo reloads the feed.
                    dispatchAction(
                        HomeNavigation.DestinationNavigation.MainFeed(
                            HomeDestinations.MainFeed
                        )
                    )
                }

                "/share/matrimony_app/matrimony_alerts" -> {
                    dispatchAction(
                        HomeNavigation.DestinationNavigation.Alerts(HomeDestinations.MainFeed)
                    )
                }
            }
        }
    }

    internal fun navigateTo(destination: HomeDestinations) {
        when (destination) {
            HomeDestinations.Alerts -> {}
            // A reload marks the feed as not loaded, drops the cached chip selection and requests
            // the feed with an empty filter map, so it starts unfiltered.
            HomeDestinations.MainFeed -> {
                mainFeedViewModel.loaded = false
                ChipsUtils.Holder.instance.cachedSelection = null
                mainFeedViewModel.loadFeed(MatrimonySelectedFiltersData().apply { groups = HashMap() })
            }

            HomeDestinations.Profile -> {}
            HomeDestinations.Unlocks -> {}
        }
    }

    override fun onPaymentSuccess(paymentId: String?, paymentDetails: PaymentData?) {
        val paymentHost = mainFeedViewModel.paymentFlow
        // A null payment id becomes an empty string. If no callback is registered on the payment
        // flow, the result is dropped.
        paymentHost.resultCallback?.invoke(PaymentResult.PaymentSuccess(paymentId.orEmpty(), paymentDetails))
    }

    override fun onPaymentError(errorCode: Int, errorDescription: String?, paymentDetails: PaymentData?) {
        val paymentHost = mainFeedViewModel.paymentFlow
        // An exhaustive when over the enum, so fromCode has to return one of these six values; the
        // label is both the abort reason and the failure exception's message.
        val reason = when (PaymentErrorCode.fromCode(errorCode)) {
            PaymentErrorCode.CANCELLED -> "cancelled"
            PaymentErrorCode.FAILED -> "failed"
            PaymentErrorCode.NETWORK_ERROR -> "network error"
            PaymentErrorCode.INVALID_OPTIONS -> "invalid options"
            PaymentErrorCode.TLS_ERROR -> "tls error"
            PaymentErrorCode.UNKNOWN_ERROR -> "unknown error"
        }
        // Failed and network errors are reported as failures, everything else as an aborted payment.
        val result = when (PaymentErrorCode.fromCode(errorCode)) {
            // For example, code NETWORK_ERROR gives Failed(Exception("network error")), while
            // CANCELLED gives Aborted("cancelled").
            PaymentErrorCode.FAILED, PaymentErrorCode.NETWORK_ERROR -> PaymentResult.PaymentFailure(Exception(reason))
            else -> PaymentResult.PaymentCancelled(reason)
        }
        paymentHost.resultCallback?.invoke(result)
    }

    // The observers hand each screen's events to the companion's handler.
    internal fun handleActivityAction(action: PrimaryEvents) = handleActivityAction(this, action)

    internal fun handleProfileAction(action: ProfileMenuEvent) = handleActivityAction(this, action)

    internal fun handleUnlocksAction(action: UnlocksEvent) = handleActivityAction(this, action)

    companion object {

        // Routes an event of one of the home screens to the matching screen, sheet or contact action.
        @JvmStatic
        fun handleActivityAction(activity: HomeActivity, action: PrimaryEvents) {
            // Reads the lateinit launcher, so this must only run after onCreate has assigned it;
            // the profile steps below also rely on applySelfProfile having set
            // launcher.selfProfile.
            val launcher = activity.activityLauncher
            val hostActivity = launcher.hostActivity
            val contactHelper = launcher.contactHelper
            when (action) {
                is HomeAction -> when (action) {
                    is HomeAction.ContactAction -> when (action) {
                        is HomeAction.ContactAction.ProfileDetailsAction -> launcher.openProfile(action.profile)
                        is HomeAction.ContactAction.CallAction -> contactHelper.openPrimaryContact(action.profile)
                        is HomeAction.ContactAction.ChatAction -> contactHelper.openSecondaryContact(action.profile)
                        is HomeAction.ContactAction.FilterAction -> {
                            val selfProfile = launcher.selfProfile
                            val intent = Intent()
                            // An implicit intent addressed by action string, so the system picks
                            // the receiver; its result returns through the launcher's
                            // filtersLauncher.
                            intent.action = "get.lokal.paschimmaharashtramatrimony.ZalteTorActivity.action.VIEW"
                            intent.putExtra("matrimony_self_profile_extra", selfProfile)
                            launcher.filtersLauncher.launch(intent)
                        }

                        is HomeAction.ContactAction.UnlockAction -> {
                            val source = action.eventSource
                            launcher.unlockProfile(action.profile, source)
                        }

                        is HomeAction.ContactAction.PackageListAction -> openPlans(launcher)
                    }

                    is HomeAction.SourcedAction -> when (action) {
                        is HomeAction.SourcedAction.SeePlansAction,
                        is HomeAction.SourcedAction.UnlockExhaustedAction -> openPlans(launcher)

                        is HomeAction.SourcedAction.FemaleUnlockAction -> {
                            val supportFragmentManager = hostActivity.supportFragmentManager
                            val bundle = Bundle()
                            val selfProfile = launcher.selfProfile
                            bundle.putParcelable("matrimony_self_profile_extra", selfProfile)
                            bundle.putParcelable("matrimony_profile_extra", action.theirProfile)
                            val tag = UnlockDialog.TAG
                            // Checking the tag first means repeated taps on a card show at most
                            // one unlock sheet at a time.
                            if (supportFragmentManager.findFragmentByTag(tag) == null) {
                                val dialog = UnlockDialog()
                                // The sheet reads both profiles from its arguments bundle, under
                                // the same extra keys the activities use.
                                dialog.arguments = bundle
                                dialog.show(supportFragmentManager, tag)
                            }
                        }

                        // The photo screen opens the gallery (1) or the camera (2) right away.
                        is HomeAction.SourcedAction.FemaleAddPhotoAction -> hostActivity.startActivity(
                            Intent("get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePhotoSelectionActivity.action.BLOCKED_FEMALE_PHOTO_UPLOAD")
                                .putExtra("matrimony_profile_extra", launcher.selfProfile)
                                .putExtra("button_click_type", if (action.photoAction == PhotoAction.Camera) 2 else 1)
                        )
                    }
                }

                is ProfileMenuEvent -> when (action) {
                    is ProfileMenuEvent.Delete -> {
                        val selfProfile = launcher.selfProfile
                        val intent = Intent()
                        // Delete reuses the preview screen's extra key but sends a separate action
                        // string, so the receiver can tell the two requests apart.
                        intent.action = "get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePreviewActivity.action.DELETE"
                        intent.putExtra("matrimony_profile_extra", selfProfile)
                        hostActivity.startActivity(intent)
                    }

                    is ProfileMenuEvent.Help -> hostActivity.startActivity(
                        Intent(hostActivity, HelpAndSupportActivity::class.java)
                            .putExtra("matrimony_source_extra", action.eventSource)
                    )

                    is ProfileMenuEvent.Membership -> {
                        val selfProfile = launcher.selfProfile
                        val intent = Intent()
                        intent.action = "get.lokal.paschimmaharashtramatrimony.MembershipDetailsActivity.action.VIEW"
                        // Sends both the id and the full profile, so the receiver has the id even
                        // without unparcelling the profile.
                        intent.putExtra("self_profile_id", selfProfile.id)
                        intent.putExtra("matrimony_self_profile_extra", selfProfile)
                        hostActivity.startActivity(intent)
                    }

                    is ProfileMenuEvent.Share -> {
                        val selfProfile = launcher.selfProfile
                        val contactActivity = contactHelper.activity
                        // Uses the contact helper's activity, not hostActivity, both to build the
                        // intent and to start it.
                        val intent = ViewBinder.createShareIntent(contactActivity, selfProfile)
                        // createShareIntent may return null, and then the event does nothing.
                        if (intent != null) {
                            contactActivity.startActivity(intent)
                        }
                    }

                    is ProfileMenuEvent.UploadPhoto -> hostActivity.startActivity(
                        Intent("get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePhotoSelectionActivity.action.UPDATE")
                            .putExtra("matrimony_profile_extra", launcher.selfProfile)
                    )

                    is ProfileMenuEvent.VerifyProfile -> {
                        val selfProfile = launcher.selfProfile
                        val intent = Intent()
                        intent.action = "get.lokal.paschimmaharashtramatrimony.MatrimonyProfileVerificationActivity.action.VIEW"
                        intent.putExtra("matrimony_profile_extra", selfProfile)
                        // The extra is present with an empty value, so a receiver that checks only
                        // for the key still finds it.
                        intent.putExtra("finish_on_success", "")
                        hostActivity.startActivity(intent)
                    }

                    is ProfileMenuEvent.YourProfile -> {
                        val selfProfile = launcher.selfProfile
                        val intent = Intent()
                        intent.action = "get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePreviewActivity.action.VIEW"
                        intent.putExtra("matrimony_profile_extra", selfProfile)
                        hostActivity.startActivity(intent)
                    }
                }

                is UnlocksEvent -> when (action) {
                    is UnlocksEvent.Call -> contactHelper.openPrimaryContact(action.profile)
                    is UnlocksEvent.Chat -> contactHelper.openSecondaryContact(action.profile)
                    is UnlocksEvent.ProfileDetails -> launcher.openProfile(action.profile)
                    is UnlocksEvent.SeePlans -> openPlans(launcher)
                }

                is AlertEvent -> when (action) {
                    is AlertEvent.AlertListEvent.PackageList -> openPlans(launcher)
                    is AlertEvent.AlertListEvent.UploadPhoto -> hostActivity.startActivity(
                        Intent("get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePhotoSelectionActivity.action.UPDATE")
                            .putExtra("matrimony_profile_extra", launcher.selfProfile)
                    )
                    is AlertEvent.ProfileEvent.ProfileUnlock -> launcher.unlockProfile(action.profile, action.eventSource)
                    is AlertEvent.ProfileEvent.ProfileView -> launcher.openProfile(action.profile)
                    // The alert view model turns these into navigation effects instead.
                    is AlertEvent.MainFeedEvent -> {}
                }
            }
        }

        // The plan listing for the own profile, with no plan chosen yet.
        private fun openPlans(launcher: ActivityLauncher) {
            ProfileNavigator.openPlans(launcher.hostActivity, -1, launcher.selfProfile)
        }
    }
}
