/*
 * Runs a screen where a signed-in user picks a matrimony package and pays for it through Google
 * billing or Razorpay, or sends an enquiry instead, depending on
 * FeatureFlags.getPaymentProvider(). onCreate builds the binding and view models, then reads the
 * launching intent. With a profile extra it calls loadPackages directly; otherwise it goes through
 * loadSelfProfile first. Buy taps reach buyPackage, which either reuses the cached RazorpayOrder
 * or calls createRazorpayOrder, and then openRazorpayCheckout. The Razorpay SDK answers through
 * onPaymentSuccess or onPaymentError. showPaymentStatus turns each status code into a dialog, a
 * failure screen or a Compose sheet, and paymentFailureType records which retry path
 * proceedWithPackage takes next.
 */
package lokal.feature.matrimony.ui.activity

import app.request.handlers.ActionHandler as PaymentSuccessActions
import adapter.PackageAdapter
import actions.AnimationEndAction as ViewAllEndAction
import app.AppInstance
import callback.ApiCallback
import app.log.ActionUtils
import app.helpers2.FeatureFlags
import util.NetworkUtils
import navigation.NavigationHelper
import decoration.SpacingItemDecoration
import app.lazy.cache.AnalyticsLogger
import dialog.PaymentStatusDialog as PrefsHelper
import app.common.ConnectionStatusHelper
import app.analytics.params.AnalyticsEventBuilder
import handlers.StatusEventHandler
import app.util.LinkUtils
import app.event.Event
import app.connectivity.NetworkStateMonitor
import navigation.ProfileNavigator
import loginsheet.PaymentNudgeSheet as PaymentNudgeHost
import payment.PaymentNudgeState
import loginsheet.PaymentNudgeVideoSheet as PaymentNudgeVideoHost
import payment.PaymentNudgeVideoState
import loginsheet.PaymentSuccessDialog as PaymentSuccessHost
import payment.PaymentSuccessState
import ui.listeners.CampaignObserver
import ui.listeners.MultiObserver as ClickActionObserver
import ui.listeners.LiveDataObserver as PackageStatusObserver
import ui.listeners.ProfileStateObserver as SelectedPackageObserver
import Qc.PaymentProvider
import matrimony.Gender
import matrimony.ProfileStatus
import app.matrimony.ui.CenterScrollRunnable as ScrollToPositionRunnable
import matrimony.api.PaymentService
import matrimony.api.ProfilePresenter
import toast.ToastUtils
import app.analytics.AnalyticsEventLogger

import base.BaseActivity
import app.matrimony.ui.ObserverDispatcher as BillingFlowObserver
import listing.CampaignStubInflateListener
import app.matrimony.ui.MatrimonyPackageListingInflateListener as ErrorStubInflateListener
import listing.LottieAnimatorListener
import app.matrimony.ui.MatrimonyPackageImageLoader as LottieFailureListener
import app.matrimony.ui.MatrimonyPackageButtonsInflateListener as PackageListStubInflateListener
import app.matrimony.ui.PaymentStateListener as PackageNudgeActions
import app.matrimony.ui.StateObserver as PurchaseStateObserver
import app.matrimony.ui.PaymentStateDialogListener as VideoNudgeActions

import databinding.CampaignBinding
import databinding.LayoutErrorBinding
import databinding.MatrimonyPackageListingBinding
import binding.PackageListingBinding

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ProgressBar
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener

import javax.inject.Inject

import lokal.external.payment.google.viewmodel.GoogleBillingViewModel
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.viewmodel.MatrimonyPackageViewModel
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import lokal.libraries.common.utils.NotificationUtils
import lokal.libraries.common.utils.PreferenceUtils
import lokal.libraries.common.utils.ViewUtils
import lokal.libraries.design.views.LokalMaterialButton

import org.json.JSONObject

class MatrimonyPackageListingActivity : BaseActivity(), View.OnClickListener, PaymentResultWithDataListener {

    /**
     * Assigned in onCreate before anything else reads it; as a lateinit it throws if read earlier.
     */
    lateinit var binding: MatrimonyPackageListingBinding
    /**
     * Stays null until something assigns it after the error stub inflates, so every use checks it
     * first; until then only the stub itself becomes visible.
     */
    @JvmField var retryBinding: LayoutErrorBinding? = null
    /**
     * While this is null, onClick and onBackPressed skip every comparison against its view ids, so
     * package-list buttons do nothing until it is assigned.
     */
    @JvmField var packageListBinding: PackageListingBinding? = null
    /**
     * Null until assigned; onClick checks it only for the back and buy button ids.
     */
    var campaignBinding: CampaignBinding? = null
    /**
     * Holds the last PrefsHelper that showPaymentStatusDialog added or dismissed. onBackPressed
     * reads it: while its dialog is showing and not being removed, back presses are swallowed.
     */
    var paymentStatusDialog: PrefsHelper? = null
    /**
     * Filled either from the "matrimony_profile_extra" intent extra or by loadSelfProfile.
     * loadPackages dereferences it with !!, and createRazorpayOrder and openRazorpayCheckout show
     * a toast and stop when it is null.
     */
    var selfProfile: MatrimonySelfProfile? = null
    /**
     * Set to this in onCreate; isActivityAlive uses it with isDestroyed so that late network and
     * SDK callbacks skip UI work once the screen is gone.
     */
    var activity: MatrimonyPackageListingActivity? = null
    /**
     * Read from the "is_notification_hub_open" extra. When true, back falls to the default
     * behaviour instead of opening home, and app_open logging is skipped.
     */
    var openedFromNotificationHub: Boolean = false
    /**
     * 0 means no failure yet, 1 means the next purchase must create a fresh order, and 2 means the
     * cached razorpayOrder can be reopened. Example: onPaymentError with code 2 leaves 2, so
     * proceedWithPackage calls openRazorpayCheckout(razorpayOrder) rather than creating a new
     * order.
     */
    var paymentFailureType = 0
    /**
     * The last order that openRazorpayCheckout accepted. buyPackage reuses it only when its notes
     * name the currently selected package.
     */
    var razorpayOrder: RazorpayOrder? = null
    /**
     * Registered in a property initializer because activity-result launchers must be registered
     * before the activity starts. Whatever the launched failure screen returns, the callback
     * dispatches a back press.
     */
    val paymentResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onBackPressedDispatcher.onBackPressed()
    }
    /**
     * Set true once the success sheet is added, so showFocusedPackage adds it at most once. This
     * matters because both PAYMENT_COMPLETED and a successful validation call it.
     */
    @JvmField var focusedPackageShown: Boolean? = false

    /**
     * Status codes accepted by showPaymentStatus. PAYMENT_ORDER_CREATION_SUCCESS has no branch
     * there and falls into the empty else branch.
     */
    companion object {

        private const val ORDER_CREATION_STARTED = 10001

        private const val PAYMENT_ORDER_CREATION_SUCCESS = 10002

        private const val PAYMENT_FAILED = 10003

        private const val PAYMENT_STATUS_OPENED = 10004

        private const val PAYMENT_COMPLETED = 10005

        private const val PAYMENT_ERROR = 10006

        private const val PAYMENT_CANCEL_DIALOG = 10007

        const val STABILITY = 0
    }

    /**
     * Injected. loadSelfProfile fetches the self profile through it, and onDestroy calls dispose
     * on it.
     */
    @Inject
    @JvmField
    var pendingRequest: ProfilePresenter? = null

    /**
     * Injected and used by createRazorpayOrder. onDestroy disposes its disposables when present,
     * while handlePaymentSuccess builds its own PaymentService for validation.
     */
    @Inject
    @JvmField
    var validationRequest: PaymentService? = null

    /**
     * Used as the base screen name; the same literal also serves as the page_source and screen
     * values in every analytics event here and as the default of previousScreen.
     */
    override fun getScreenName(): String {
        return "payment_package_detail_screen"
    }

    /**
     * Obtained from ViewModelProvider in onCreate and dereferenced with !! everywhere after. It
     * holds the selected and campaign-focused packages and the LiveData observed in onCreate.
     */
    var packageViewModel: MatrimonyPackageViewModel? = null

    /**
     * Injected; only its listEvent is used, observed in onCreate through StatusEventHandler.
     */
    @Inject
    @JvmField
    var statusViewModel: NetworkStateMonitor? = null
    var isPackageBusy = false
    /**
     * onCreate replaces this with the source extra or "matrimony_listing_screen" for in-app
     * launches, and with "notification" or "deeplink" for link and push launches. It is then
     * passed into every dialog, nudge state and analytics bundle.
     */
    var analyticsSource: String? = ""
    var viewModelsReady = false
    /**
     * Defaults to this screen's own name but is overwritten whenever the intent has a
     * "previous_screen" extra, possibly with null. Intents and bundles include it only when it is
     * non-null.
     */
    @JvmField var previousScreen: String? = "payment_package_detail_screen"

    /**
     * Obtained in onCreate. loadPackages sets its requestCode and starts billing, and buyPackage
     * launches purchases through it when Google is the provider.
     */
    var googleBillingViewModel: GoogleBillingViewModel? = null
    /**
     * Without the "is_auth" preference, sends the user home and closes. Offline, it shows the
     * no-connection error and stops. Otherwise it hides the error, shows progress and fetches the
     * profile list; a profile marked PROFILE_NOT_EXIST sends the user home, and any other profile
     * is tracked and followed by loadPackages.
     */
    fun loadSelfProfile() {
        if (!PreferenceUtils.getBoolean(this, "is_auth", false)) {
            NavigationHelper.openHome(this)
            finish()
            return
        }

        window.decorView
        if (!NetworkUtils.isConnected(this)) {
            // A ViewStub leaves its parent once it is inflated, and calling inflate again would
            // throw. Checking for a parent therefore makes inflation happen at most once across
            // retries.
            if ((binding.errorStub as ViewStub).parent != null) {
                (binding.errorStub as ViewStub).inflate()
            }
            // retryBinding may still be null straight after inflation, in which case only the
            // stub's own layout is shown, without error text.
            if (retryBinding != null) {
                retryBinding!!.root.visibility = View.VISIBLE
                ConnectionStatusHelper.setErrorText(
                    retryBinding!!.messageText,
                    ConnectionStatusHelper.ErrorType.NO_CONNECTION
                )
            }
            return
        }
        if (retryBinding != null) {
            retryBinding!!.root.visibility = View.GONE
        }
        (binding.progressBar as ProgressBar).visibility = View.VISIBLE

        // The callback runs after the request completes, so selfProfile stays null until then and
        // retry taps during that time go through loadSelfProfile again.
        pendingRequest!!.fetchMatrimonySelfProfiles(object : ApiCallback {
            override fun onSuccess(o: Any?) {
                // The list is cast without a check and reduced by
                // FeatureFlags.updateSelfProfileStatus to the single profile whose status decides
                // the route below.
                val profile = FeatureFlags.updateSelfProfileStatus(o as List<MatrimonySelfProfile>)
                selfProfile = profile
                if (profile.status == ProfileStatus.PROFILE_NOT_EXIST) {
                    NavigationHelper.openHome(this@MatrimonyPackageListingActivity)
                    finish()
                } else {
                    trackScreenView()
                    loadPackages()
                }
            }

            // onError and onFailure differ only in the error type shown: ERROR here,
            // SLOW_CONNECTION in onFailure.
            override fun onError(error: String?) {
                if ((binding.errorStub as ViewStub).parent != null) {
                    (binding.errorStub as ViewStub).inflate()
                }
                if (retryBinding != null) {
                    retryBinding!!.root.visibility = View.VISIBLE
                    ConnectionStatusHelper.setErrorText(
                        retryBinding!!.messageText,
                        ConnectionStatusHelper.ErrorType.ERROR
                    )
                }
            }

            override fun onFailure(errMsg: String?) {
                if ((binding.errorStub as ViewStub).parent != null) {
                    (binding.errorStub as ViewStub).inflate()
                }
                if (retryBinding != null) {
                    retryBinding!!.root.visibility = View.VISIBLE
                    ConnectionStatusHelper.setErrorText(
                        retryBinding!!.messageText,
                        ConnectionStatusHelper.ErrorType.SLOW_CONNECTION
                    )
                }
            }
        })
    }


    /**
     * Reads selectedPackage once up front; the failure branches open the failure screen only when
     * it is non-null. The cancel branch reads it again into p.
     */
    fun showPaymentStatus(status: Int) {
        val selectedPackage = packageViewModel!!.selectedPackage
        when (status) {

            // Both the start of order creation and the opening of checkout show the status dialog
            // with status 0. showPaymentStatusDialog dismisses any visible one first, so the
            // second call replaces the first.
            ORDER_CREATION_STARTED, PAYMENT_STATUS_OPENED -> showPaymentStatusDialog(
                0,
                true
            )

            // Order creation failed: the dialog is hidden, type 1 forces a new order on the next
            // attempt, and the failure screen is opened by its action string with the package,
            // source and previous screen. Its result triggers the launcher's back press.
            PAYMENT_FAILED -> {
                showPaymentStatusDialog(-1, false)
                paymentFailureType = 1
                if (selectedPackage != null) {
                    val intent = Intent("get.lokal.paschimmaharashtramatrimony.PaymentFailedActivity.action.VIEW")
                    intent.putExtra("matrimony_package_extra", selectedPackage)
                    intent.putExtra("matrimony_source_extra", analyticsSource)
                    if (previousScreen != null) {
                        intent.putExtra("previous_screen", previousScreen)
                    }
                    paymentResultLauncher.launch(intent)
                }
            }

            // Reached from onPaymentSuccess. The success sheet is only added while the activity is
            // alive, and showFocusedPackage ignores repeat calls.
            PAYMENT_COMPLETED -> {
                showPaymentStatusDialog(-1, false)
                if (isActivityAlive) {
                    showFocusedPackage()
                }
            }

            // Sets type 2 here, but onPaymentError assigns paymentFailureType again right after
            // this returns. Example: errorCode 1 arrives here, type becomes 2 and then 1, so the
            // next buy creates a new order.
            PAYMENT_ERROR -> {
                showPaymentStatusDialog(-1, false)
                paymentFailureType = 2
                if (selectedPackage != null) {
                    val intent = Intent("get.lokal.paschimmaharashtramatrimony.PaymentFailedActivity.action.VIEW")
                    intent.putExtra("matrimony_package_extra", selectedPackage)
                    intent.putExtra("matrimony_source_extra", analyticsSource)
                    if (previousScreen != null) {
                        intent.putExtra("previous_screen", previousScreen)
                    }
                    paymentResultLauncher.launch(intent)
                }
            }

            // The "show_payment_cancel_video_variant" preference defaults to true. When it is
            // false, or when the preferences are null, the plain details sheet is shown. When
            // AppInstance.application is null, the flag is not checked at all.
            PAYMENT_CANCEL_DIALOG -> {
                showPaymentStatusDialog(-1, false)
                val p = packageViewModel!!.selectedPackage
                val application = AppInstance.application
                if (application != null) {
                    val prefs = PreferenceManager.getDefaultSharedPreferences(application)
                    if (prefs == null || !prefs.getBoolean("show_payment_cancel_video_variant", true)) {
                        showPackageDetailsSheet(p)
                        return
                    }
                }
                packageViewModel!!.groupPackageCampaign
                // The video nudge needs a campaign with a non-null cancel video url. Its blankness
                // is tested by walking code points and stopping at the first non-whitespace one.
                // Example: "  " leaves hasText false and falls through to showPackageDetailsSheet.
                if (packageViewModel!!.groupPackageCampaign.value != null
                    && packageViewModel!!.groupPackageCampaign.value!!.paymentCancelVideoUrl != null) {
                    val paymentCancelVideoUrl = packageViewModel!!.groupPackageCampaign.value!!.paymentCancelVideoUrl!!
                    // the video nudge is only used when the url is not blank
                    var hasText = false
                    var index = 0
                    while (index < paymentCancelVideoUrl.length) {
                        val codePoint = paymentCancelVideoUrl.codePointAt(index)
                        if (!Character.isWhitespace(codePoint)) {
                            hasText = true
                            break
                        }
                        index += Character.charCount(codePoint)
                    }
                    // Once the url has text, the method returns here even if the package lacks an
                    // amount, unlock count or validity. In that case no sheet is shown.
                    if (hasText) {
                        if (p != null && p.displayPackageAmount != null
                            && p.packageDetails != null
                            && p.packageDetails!!.noOfUnlocks != null
                            && p.packageDetails!!.planValidity != null) {
                            // A missing icon colour becomes white, matching the default used by
                            // parseColor.
                            val packageNameColorHex = p.iconColor ?: "#FFFFFF"
                            val packagePrice = p.displayPackageAmount!!
                            val packageUnlocks = p.packageDetails!!.noOfUnlocks!!.value
                            val packageDurationDays = p.packageDetails!!.planValidity!!.value

                            val state = PaymentNudgeVideoState(
                                paymentCancelVideoUrl,
                                packagePrice,
                                packageUnlocks,
                                packageDurationDays,
                                parseColor(packageNameColorHex),
                                p,
                                analyticsSource,
                                previousScreen
                            )
                            // Each call adds a new ComposeView to the content root on top of the
                            // layout. VideoNudgeActions receives that view and the package, and
                            // every action from the sheet goes through it.
                            val composeView = ComposeView(this).apply {
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            }
                            findViewById<ViewGroup>(android.R.id.content).addView(composeView)

                            val actions = VideoNudgeActions(this, composeView, p)

                            composeView.setContent {
                                PaymentNudgeVideoHost(state) { actions.invoke(it) }
                            }
                        }
                        return
                    }
                }
                showPackageDetailsSheet(p)
            }

            else -> {

            }
        }
    }

    /**
     * Does nothing when no package is selected. With showDialog set, it dismisses any visible
     * tagged dialog and adds a new one built from status, source and package. Otherwise it only
     * dismisses a visible one and keeps it in paymentStatusDialog. Callers pass 0 to show and -1
     * to hide.
     */
    fun showPaymentStatusDialog(status: Int, showDialog: Boolean) {
        if (packageViewModel!!.selectedPackage == null) {
            return
        }
        val fragmentManager = supportFragmentManager
        val previousDialog =
            fragmentManager.findFragmentByTag("debug_lokal : MatrimonyPaymentStatusDialog")
        if (showDialog) {
            if (previousDialog != null && previousDialog.isVisible && previousDialog is PrefsHelper) {
                previousDialog.dismissAllowingStateLoss()
            }
            val dialog = PrefsHelper.newInstance(
                status,
                analyticsSource,
                packageViewModel!!.selectedPackage
            )
            paymentStatusDialog = dialog
            // commitAllowingStateLoss lets this run from network and SDK callbacks after
            // onSaveInstanceState without throwing, at the cost of the transaction not being saved
            // with state.
            val transaction = fragmentManager.beginTransaction()
            transaction.add(dialog, "debug_lokal : MatrimonyPaymentStatusDialog")
            transaction.commitAllowingStateLoss()
        } else if (previousDialog != null && previousDialog.isVisible && previousDialog is PrefsHelper) {
            val dialog = previousDialog
            dialog.dismissAllowingStateLoss()
            paymentStatusDialog = dialog
        }
    }

    /**
     * False before onCreate assigns activity and after the activity is destroyed.
     */
    val isActivityAlive: Boolean
        get() = activity != null && !activity!!.isDestroyed

    /**
     * Matches the same three actions that send onCreate into its link and push branch.
     * onBackPressed uses it to return home, and onClick's retry uses it to refetch the profile.
     */
    val isPushPaymentIntent: Boolean
        get() {
            val action = intent.action
            return Intent.ACTION_VIEW == action
                || "get.lokal.paschimmaharashtramatrimony.PUSH_MATRIMONY_PAYMENT" == action
                || "get.lokal.paschimmaharashtramatrimony.PUSH_MATRIMONY_PAYMENT_STICKY" == action
        }

    /**
     * The profile fields are merged only when a profile is already loaded; page_source and
     * asset_category are always added.
     */
    fun trackScreenView() {
        val b = AnalyticsEventBuilder().apply {
            val profile = selfProfile
            merge(
                if (profile != null) ActionUtils.buildBundle(this@MatrimonyPackageListingActivity, profile) else null
            )
            setSource(analyticsSource)
            putIfNotEmpty("page_source", "payment_package_detail_screen")
            putIfNotEmpty("asset_category", "matrimony")
        }
        analytics().logScreenViewNamed("viewed_payments_screen", "payments", b.bundle)
    }

    /**
     * Example: after onPaymentError with code 0, type is 2, so the cached order is reopened. After
     * an order-creation failure, type is 1 and a new order is created. Type 0 also creates a new
     * order.
     */
    fun proceedWithPackage(matrimonyPackage: MatrimonyPackage?) {
        when (paymentFailureType) {
            1 -> createRazorpayOrder(matrimonyPackage)
            2 -> openRazorpayCheckout(razorpayOrder)
            else -> createRazorpayOrder(matrimonyPackage)
        }
    }

    /**
     * isNestedScroll is true only for the campaign content's primary button, which buys the
     * campaign-focused package instead of the selected one. A missing package returns before the
     * tap is logged.
     */
    fun buyPackage(isNestedScroll: Boolean) {
        var matrimonyPackage = packageViewModel!!.selectedPackage
        if (isNestedScroll) {
            matrimonyPackage = packageViewModel!!.campaignFocusedPackaged
        }
        if (matrimonyPackage == null) {
            return
        }
        val b = AnalyticsEventBuilder().apply {
            val profile = selfProfile
            merge(
                if (profile != null) ActionUtils.buildBundle(this@MatrimonyPackageListingActivity, profile) else null
            )
            setPackageId(matrimonyPackage.id.toString())
            setSource(analyticsSource)
            putIfNotEmpty("matrimony_plan_id", matrimonyPackage.id.toString())
            setPackageAmount(matrimonyPackage.amount)
            setPackageType(matrimonyPackage.packageType)
            putIfNotEmpty("asset_category", "matrimony")
            putIfNotEmpty("page_source", "payment_package_detail_screen")
        }
        analytics()
            .logTapNamed(
                "tap_buy_package",
                "payments",
                b.bundle
            )

        val paymentProvider = FeatureFlags.getPaymentProvider()
        // The provider decides the path: Google billing starts a purchase for the package's
        // product id, Razorpay reuses or creates an order, and any other value sends an enquiry.
        if (paymentProvider == PaymentProvider.GOOGLE) {
            googleBillingViewModel!!.launchPurchaseFlow(matrimonyPackage.googleBillingProductId)
        } else if (paymentProvider == PaymentProvider.RAZORPAY) {
            // The cached order is reused only when its "packge_id" note equals the package id as a
            // string. Example: with an order for package 12 and package 12 selected,
            // proceedWithPackage runs; with package 13 selected, a new order is created.
            if (razorpayOrder != null
                && razorpayOrder!!.notes != null
                && razorpayOrder!!.notes["packge_id"] != null
                && razorpayOrder!!.notes["packge_id"]
                    == matrimonyPackage.id.toString()) {
                proceedWithPackage(matrimonyPackage)
            } else {
                createRazorpayOrder(matrimonyPackage)
            }
        } else {
            FeatureFlags.sendPackageEnquiry(this, analytics())
        }
    }

    /**
     * repeatMode 1 and repeatCount -1 are the Android animator's RESTART and INFINITE values, so
     * the animation loops from its start indefinitely. Any exception, including a null imageView
     * hitting the !! after playback has started, is recorded to Crashlytics and not rethrown.
     */
    fun loadLottieAnimation(
        url: String?, view: LottieAnimationView, fallbackImageUrl: String?, imageView: AppCompatImageView?
    ) {
        try {
            view.repeatMode = 1
            view.repeatCount = -1
            view.setAnimationFromUrl(url)
            view.playAnimation()
            view.setFailureListener(LottieFailureListener(this, view, fallbackImageUrl, imageView))
            view.addAnimatorListener(LottieAnimatorListener(view, imageView!!))
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Lays the packages out horizontally with space_20 spacing, gives the adapter the view model
     * and planId, and then centres the first package flagged isShouldFocus. Any later flagged
     * packages are ignored.
     */
    fun setupPackageList(
        packages: List<MatrimonyPackage>, view: RecyclerView, planId: Int
    ) {
        val layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        view.layoutManager = layoutManager
        val spacing = resources.getDimensionPixelSize(R.dimen.space_20)
        ViewUtils.addItemDecoration(view, SpacingItemDecoration(0, spacing))
        view.adapter = PackageAdapter(packages, packageViewModel!!, planId)

        for (i in packages.indices) {
            if (packages[i].isShouldFocus) {
                if (view.layoutManager is LinearLayoutManager) {
                    val lm = view.layoutManager as LinearLayoutManager?
                    val itemView = lm!!.findViewByPosition(i)
                    if (itemView != null) {
                        // Example: a container 1000 px wide and an item with left 600 and width
                        // 300 give 600 - 500 + 150 = 250. Scrolling by 250 moves the item's centre
                        // from 750 to 500.
                        val containerHalf = view.width / 2
                        val itemHalf = itemView.width / 2
                        val offset = itemView.left - containerHalf + itemHalf
                        view.smoothScrollBy(offset, 0)
                    } else {
                        // Before layout the item has no view yet, so scrolling is deferred by
                        // posting a runnable with the layout manager, position and list.
                        view.post(ScrollToPositionRunnable(lm, i, view))
                    }
                }
                return
            }
        }
    }

    /**
     * Requires selfProfile, which is dereferenced with !!. Gender defaults to neutral, and the
     * campaign id comes from preferences with a default of 1, except that female profiles always
     * use 1. Example: a male profile with stored campaign 4 loads campaign 4; a female profile
     * loads campaign 1.
     */
    fun loadPackages() {
        val profileGender = Gender.NEUTRAL.genderType
        val genderType = selfProfile!!.gender?.genderType ?: profileGender

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        var campaignId = prefs?.getInt("campaign_id", 1) ?: 1
        campaignId = if (genderType == Gender.FEMALE.genderType) 1 else campaignId
        packageViewModel!!.loadMatrimonyPackagesByCampaign(campaignId, genderType, 3)
        packageViewModel!!.matrimonySelfProfile = selfProfile
        // The billing request code carries the profile id, or -1 without a profile, before any
        // billing connection starts.
        googleBillingViewModel!!.requestCode = if (selfProfile != null) selfProfile!!.id else -1
        val paymentProvider = FeatureFlags.getPaymentProvider()
        if (paymentProvider == PaymentProvider.GOOGLE) {
            // A billing connection is only started for the Google provider; Razorpay is preloaded
            // in onCreate instead.
            googleBillingViewModel!!.startBillingConnection()
        }

    }

    /**
     * Returns silently when the package or any field needed for display is missing. Otherwise it
     * builds a PaymentNudgeState with a background-white-background gradient and adds a
     * ComposeView hosting the sheet, whose actions go to PackageNudgeActions.
     */
    fun showPackageDetailsSheet(matrimonyPackage: MatrimonyPackage?) {
        if (matrimonyPackage == null
            || matrimonyPackage.title == null
            || matrimonyPackage.displayPackageAmount == null
            || matrimonyPackage.packageDetails == null
            || matrimonyPackage.packageDetails!!.noOfUnlocks == null
            || matrimonyPackage.packageDetails!!.planValidity == null ) {
            return
        }

        val packageNameColorHex = matrimonyPackage.iconColor ?: "#FFFFFF"

        // A null backgroundColor is turned into white by parseColor, so the gradient becomes white
        // throughout.
        val gradientColorsHex = listOf(
            matrimonyPackage.backgroundColor,
            "#FFFFFF",
            matrimonyPackage.backgroundColor
        )

        val packageName = matrimonyPackage.title!!
        val packagePrice = matrimonyPackage.displayPackageAmount!!
        val packageUnlocks = matrimonyPackage.packageDetails!!.noOfUnlocks!!.value
        val packageDurationDays = matrimonyPackage.packageDetails!!.planValidity!!.value

        val state = PaymentNudgeState(
            packageName,
            parseColor(packageNameColorHex),
            packagePrice,
            packageUnlocks,
            packageDurationDays,
            gradientColorsHex.map { hex -> parseColor(hex) },
            matrimonyPackage,
            analyticsSource,
            previousScreen
        )

        val composeView = ComposeView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        findViewById<ViewGroup>(android.R.id.content).addView(composeView)

        val actions = PackageNudgeActions(this, composeView, matrimonyPackage)

        composeView.setContent {
            PaymentNudgeHost(state) { actions.invoke(it) }
        }

    }


    /**
     * Shows a toast and stops without a package, without a profile, or with an amount of zero or
     * less (a null amount counts as 0). Offline, it stops silently. Otherwise it shows the status
     * dialog and requests an order for the package and profile.
     */
    fun createRazorpayOrder(mp: MatrimonyPackage?) {
        if (mp == null || selfProfile == null || (mp.amountInDecimal ?: 0.0) <= 0) {
            ToastUtils.show(
                this,
                getString(R.string.failed_to_initialize_razorpay_payment)
            )
            return
        }
        window.decorView
        if (!NetworkUtils.isConnected(this)) {
            return
        }
        showPaymentStatus(ORDER_CREATION_STARTED)
        // The decimal amount is multiplied by 100 before sending, so 499.0 goes out as 49900.0.
        // Checkout later uses the order's own amount rather than this value.
        validationRequest!!.createOrder(
            mp.id!!,
            mp.amountInDecimal!! * 100,
            selfProfile!!.id,
            object : ApiCallback {
                override fun onSuccess(o: Any?) {
                    // The order may be null, in which case openRazorpayCheckout shows a toast and
                    // sets type 1.
                    val razorpayOrder = o as RazorpayOrder?

                    val t: EventType = EventType.Tap
                    val b = AnalyticsEventBuilder().apply {
                        setPackageType(mp.packageType)
                        setPackageAmount(mp.amount)
                        putIfNotEmpty("matrimony_plan_id", mp.id.toString())
                        setSource(analyticsSource)
                    }
                    val bundle = b.bundle
                    if (previousScreen != null) {
                        bundle.putString("previous_screen", previousScreen)
                    }
                    if (t == EventType.ScreenView) {
                        AnalyticsEventLogger.logScreenView("order_create", "payment_package_detail_screen", bundle, "payments")
                    } else if (t == EventType.Tap) {
                        AnalyticsEventLogger.logEvent("order_create", "tap", "payment_package_detail_screen", "payments", bundle)
                    } else if (t == EventType.Impression) {
                        AnalyticsEventLogger.logEvent("order_create", "impression", "payment_package_detail_screen", "payments", bundle)
                    }
                    // This code has no branch in showPaymentStatus, so the creation dialog stays
                    // until openRazorpayCheckout replaces it with PAYMENT_STATUS_OPENED.
                    showPaymentStatus(PAYMENT_ORDER_CREATION_SUCCESS)
                    openRazorpayCheckout(razorpayOrder)
                }

                // Failures and errors are handled alike: a failure event is logged and the failure
                // screen is opened with type 1.
                override fun onFailure(errMsg: String?) {
                    trackPaymentEvent("order_create", "failure")
                    showPaymentStatus(PAYMENT_FAILED)
                }

                override fun onError(error: String?) {
                    trackPaymentEvent("order_create", "failure")
                    showPaymentStatus(PAYMENT_FAILED)
                }
            }
        )
    }

    /**
     * Rejects a null order, a missing profile or a row id of zero or less, and sets type 1 so the
     * next purchase creates a new order. Otherwise it caches the order, stores its row id and the
     * profile id in preferences for handlePaymentSuccess, and opens Checkout.
     */
    fun openRazorpayCheckout(rp: RazorpayOrder?) {
        if (rp == null || selfProfile == null || rp.orderRowId <= 0) {
            ToastUtils.show(
                this,
                getString(R.string.failed_to_initialize_razorpay_payment)
            )
            paymentFailureType = 1
            return
        }

        razorpayOrder = rp
        // PreferenceUtils.putInt takes the value before the key here; handlePaymentSuccess reads
        // these keys back with -1 as the default.
        PreferenceUtils.putInt(
            applicationContext,
            rp.orderRowId,
            "razorpay_order_row_id"
        )

        PreferenceUtils.putInt(
            applicationContext,
            selfProfile!!.id,
            "razorpay_matrimony_profile_id"
        )
        val razorpay = Checkout()
        razorpay.setKeyID(rp.razorpayKeyId)
        razorpay.setFullScreenDisable(true)
        // Replaces the order-creation dialog with the checkout-opened one before the SDK UI
        // appears.
        showPaymentStatus(PAYMENT_STATUS_OPENED)
        try {
            val options = JSONObject()
            options.put(
                "name",
                getString(R.string.company_name)
            )
            options.put("order_id", rp.id)
            options.put(
                "currency",
                "INR"
            )
            // The amount comes from the server's order, so it matches what the order was created
            // with.
            options.put("amount", rp.amount)
            val contact = JSONObject()
            contact.put("contact", true)
            // The contact field is marked read-only and prefilled from the stored phone number, so
            // the user cannot change it in checkout.
            options.put("readonly", contact)
            val prefill = JSONObject()
            prefill.put(
                "contact",
                PreferenceUtils.getString(
                    this,
                    "phonenumber"
                )
            )
            options.put("prefill", prefill)
            // Enables UPI, netbanking and wallets, and disables cards, EMI and pay-later.
            val method = JSONObject()
            method.put("card", false)
            method.put("upi", true)
            method.put("netbanking", true)
            method.put("wallet", true)
            method.put("emi", false)
            method.put("paylater", false)
            options.put("method", method)
            val theme = JSONObject()
            // The colour resource is resolved and passed as a "#RRGGBB" string.
            theme.put("color", String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(this, R.color.text_blue)))
            options.put("theme", theme)
            razorpay.open(this, options)
        } catch (e: Exception) {
            showPaymentStatus(PAYMENT_FAILED)
            FirebaseCrashlytics.getInstance().recordException(e)
            e.message
        }
    }

    /**
     * The SDK callback. The completion status is shown only while the activity is alive, and
     * validation then runs through handlePaymentSuccess. Exceptions from either step are recorded
     * to Crashlytics.
     */
    override fun onPaymentSuccess(razorpayPaymentId: String?, paymentData: PaymentData?) {
        try {
            paymentData.toString()


            if (activity != null && !activity!!.isDestroyed) {
                showPaymentStatus(PAYMENT_COMPLETED)
            }
            handlePaymentSuccess(applicationContext, paymentData)
        } catch (ex: Exception) {
            ex.message

            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    /**
     * Copies the stored order row id (-1 if none) to the successful-order key. Only when both
     * signature and payment id are present does it store them, mark status 3 and validate with the
     * server. Without them, nothing beyond the row-id copy happens.
     */
    fun handlePaymentSuccess(context: Context, paymentData: PaymentData?) {
        PreferenceUtils.getInt(
            context,
            -1,
            "razorpay_matrimony_profile_id"
        )
        val razorpayOrderRowId = PreferenceUtils.getInt(
            context, -1, "razorpay_order_row_id"
        )
        PreferenceUtils.putInt(
            context,
            razorpayOrderRowId,
            "razorpay_successful_order_row_id"
        )
        if (paymentData != null && !TextUtils.isEmpty(paymentData.signature)
            && !TextUtils.isEmpty(paymentData.paymentId)
        ) {
            PreferenceUtils.putString(
                context,
                "razorpay_payment_signature",
                paymentData.signature
            )

            PreferenceUtils.putString(
                context,
                "razorpay_payment_id",
                paymentData.paymentId
            )
            PreferenceUtils.putInt(
                context,
                3,
                "razorpay_payment_status"
            )
            showPaymentStatus(PAYMENT_STATUS_OPENED)
            // Validation uses the payment id, signature and stored row id. Every outcome hides the
            // status dialog while the activity is alive.
            PaymentService(context, null).fetchOrderStatus(
                paymentData.paymentId,
                paymentData.signature,
                razorpayOrderRowId,
                object : ApiCallback {
                    override fun onSuccess(o: Any?) {
                        val response = o as RazorpayOrder?
                        PreferenceUtils.putInt(
                            applicationContext,
                            2,
                            "razorpay_payment_status"
                        )

                        trackPaymentEvent("payment_validation", "success")

                        val bundle = Bundle().apply {
                            putString("currency", "INR")
                            putString("content_type", "product")
                            putString(
                                "content",
                                paymentData.toString()
                            )
                        }
                        // Purchase analytics fire only when razorpayOrder is set. "value" is put
                        // into the bundle after logPurchase is called and before the
                        // in_app_purchase event is logged.
                        razorpayOrder?.let {
                            AnalyticsEventLogger.logPurchase(it.amount, bundle)
                            bundle.putInt("value", razorpayOrder!!.amount)
                            AnalyticsEventLogger.logEvent(
                                "in_app_purchase",
                                "conversion",
                                "payment_package_detail_screen",
                                null,
                                bundle
                            )
                        }
                        // showFocusedPackage may already have run from PAYMENT_COMPLETED, in which
                        // case its once-only flag makes this call return early.
                        if (isActivityAlive) {
                            showPaymentStatusDialog(-1, false)
                            showFocusedPackage()
                        }
                    }

                    override fun onFailure(errMsg: String?) {
                        trackPaymentEvent("payment_validation", "failure")
                        if (isActivityAlive) {
                            showPaymentStatusDialog(-1, false)
                        }
                    }

                    override fun onError(error: String?) {
                        trackPaymentEvent("payment_validation", "failure")
                        if (isActivityAlive) {
                            showPaymentStatusDialog(-1, false)
                        }
                    }
                }
            )
        }
    }

    /**
     * Logs an event named by action with category "matrimony" and the given status, for example
     * order_create with failure.
     */
    fun trackPaymentEvent(action: String, status: String) {
        val b = AnalyticsEventBuilder()
        val bundle = b.bundle
        bundle.putString("category", "matrimony")
        b.setStatus(status)
        analytics().logEvent(bundle, action)
    }

    /**
     * Adds the success sheet at most once and only when the selected package has a title, amount,
     * unlock count and validity.
     */
    fun showFocusedPackage() {
        if (focusedPackageShown == true) {
            return
        }
        val pkg = packageViewModel!!.selectedPackage
        if (pkg == null || pkg.title == null || pkg.displayPackageAmount == null || pkg.packageDetails == null || pkg.packageDetails!!.noOfUnlocks == null || pkg.packageDetails!!.planValidity == null) {
            return
        }

        val backgroundColor = pkg.backgroundColor
        // The gradient runs from white to the icon colour when a background colour exists, and
        // from white to white otherwise. A null icon colour also parses as white.
        val gradientColorsHex = listOf("#FFFFFF", if (backgroundColor != null) pkg.iconColor else "#FFFFFF")
        val iconColorHex = pkg.iconColor ?: "#FFFFFF"
        val packageName = pkg.title!!
        val packageUnlocks = pkg.packageDetails!!.noOfUnlocks!!.value
        val packageDurationDays = pkg.packageDetails!!.planValidity!!.value

        val state = PaymentSuccessState(
            gradientColorsHex.map { parseColor(it) },
            packageName,
            parseColor(iconColorHex),
            pkg,
            previousScreen,
            analyticsSource,
            packageUnlocks,
            packageDurationDays
        )

        // Unlike the nudge sheets, this view wraps its content in both directions.
        val composeView = ComposeView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

        }
        findViewById<ViewGroup>(android.R.id.content).addView(composeView)

        val actions = PaymentSuccessActions(this, 1)

        composeView.setContent {
            PaymentSuccessHost(state) { actions.invoke(it) }
        }
        // Set only after the view is added, so an early return leaves the sheet available for a
        // later call.
        focusedPackageShown = true
    }

    /**
     * When a campaign-focused package is in use and its content panel is hidden, the panel slides
     * back to x 0 over 500 ms and the press is consumed. Otherwise back does nothing while the
     * status dialog is showing; with no dialog, it logs tap_back and leaves.
     */
    override fun onBackPressed() {
        if (packageViewModel!!.shouldShowCampaignFocusedPackage()) {
            if (packageListBinding != null
                && packageListBinding!!.contentBinding.root.visibility != View.VISIBLE) {
                if (packageListBinding != null) {
                    packageListBinding!!.contentBinding.root.visibility = View.VISIBLE
                    packageListBinding!!.contentBinding.root.animate().translationX(0f)
                        .setDuration(500L).start()
                }
                return
            }
        }
        if (paymentStatusDialog == null || paymentStatusDialog!!.dialog == null || !paymentStatusDialog!!.dialog!!.isShowing || paymentStatusDialog!!.isRemoving
        ) {
            val t: EventType = EventType.Tap
            if (t == EventType.ScreenView) {
                AnalyticsEventLogger.logScreenView("tap_back", "payment_package_detail_screen", null, "payments")
            } else if (t == EventType.Tap) {
                AnalyticsEventLogger.logEvent("tap_back", "tap", "payment_package_detail_screen", "payments", null)
            } else if (t == EventType.Impression) {
                AnalyticsEventLogger.logEvent("tap_back", "impression", "payment_package_detail_screen", "payments", null)
            }
            // A notification-hub open and an ordinary launch use the default back. A link or push
            // launch without the hub flag opens home and finishes, so the user does not land
            // outside the app.
            if (openedFromNotificationHub) {
                super.onBackPressed()
            } else if (isPushPaymentIntent) {
                NavigationHelper.openHome(this)
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Routes taps by view id, checking each binding for null first. Buy and primary buttons go to
     * buyPackage only when connected, but the campaign content's primary button buys without that
     * check. Retry refetches the profile for a link or push launch that never loaded one, and
     * otherwise reloads packages.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (packageListBinding != null
            && (id == packageListBinding!!.imageView.id || id == packageListBinding!!.contentBinding.imageView.id)) {
            onBackPressed()
        } else if (campaignBinding != null && id == campaignBinding!!.backButton.id) {
            onBackPressed()
        } else if ((packageListBinding != null && id == packageListBinding!!.primaryButton.id)
            || (campaignBinding != null && id == campaignBinding!!.buyButton.id)) {
            if (!NetworkUtils.isConnected(this)) {
                Toast.makeText(
                    this@MatrimonyPackageListingActivity,
                    getString(R.string.no_internet_connection),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                buyPackage(false)
            }
        } else if (packageListBinding != null && id == packageListBinding!!.contentBinding.contentPrimaryButton.id) {
            buyPackage(true)
        } else if (packageListBinding != null && id == packageListBinding!!.contentBinding.contentSecondaryButton.id) {
            if (packageListBinding == null) {
                return
            }
            packageListBinding!!.group.visibility = View.VISIBLE
            // Example: a content panel 1080 px wide moves to -1080, fully off the left edge.
            // onBackPressed later animates it back to 0.
            val translation = -packageListBinding!!.contentBinding.root.width.toFloat()
            packageListBinding!!.contentBinding.root.animate().translationX(translation)
                .setDuration(500).withEndAction(
                    ViewAllEndAction(this, 17)
                ).start()
            analytics().logTapNamed(
                "tap_view_all",
                "payments",
                if (selfProfile != null) ActionUtils.buildBundle(this, selfProfile!!) else null
            )
        } else if (packageListBinding != null && id == packageListBinding!!.secondaryButton.id) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            // Uses the "contact_us_number" preference, falling back to an empty string when the
            // preference or the preferences are missing.
            NavigationHelper.openContactUs(
                this,
                if (prefs != null) prefs.getString("contact_us_number", "") ?: "" else ""
            )
        } else if (retryBinding != null && id == (retryBinding!!.retryButton as LokalMaterialButton).id) {
            if (isPushPaymentIntent && selfProfile == null) {
                loadSelfProfile()
                return
            }
            loadPackages()
        }
    }

    /**
     * Builds the binding by hand. Each required child view is looked up by id, and a missing one
     * throws with its resource name. View models and stub inflate listeners are set up before the
     * intent is handled, because loadPackages and any later inflation depend on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558434, null, false)
        fun missingView(viewId: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
        val errorStub = ViewBindings.findChildViewById<ViewStub>(view, 2131362334)
            ?: throw missingView(2131362334)
        val packageListStub = ViewBindings.findChildViewById<ViewStub>(view, 2131363009)
            ?: throw missingView(2131363009)
        val campaignStub = ViewBindings.findChildViewById<ViewStub>(view, 2131363010)
            ?: throw missingView(2131363010)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131363061)
            ?: throw missingView(2131363061)
        val layout = view as ConstraintLayout
        binding = MatrimonyPackageListingBinding(layout, errorStub, packageListStub, campaignStub, progressBar, 0)
        setContentView(layout)
        activity = this
        val viewModelProvider = ViewModelProvider(this)
        packageViewModel = viewModelProvider.get(
            MatrimonyPackageViewModel::class.java
        )
        googleBillingViewModel = viewModelProvider.get(
            GoogleBillingViewModel::class.java
        )
        packageViewModel!!.source = intent.getStringExtra("matrimony_source_extra")
        viewModelsReady = true
        (binding.errorStub as ViewStub).setOnInflateListener(
            ErrorStubInflateListener(this)
        )
        (binding.packageListStub as ViewStub).setOnInflateListener(
            PackageListStubInflateListener(this)
        )
        (binding.campaignStub as ViewStub).setOnInflateListener(
            CampaignStubInflateListener(this, 1)
        )
        if (intent == null) {
            finish()
        }
        val action = intent.action
        intent.getIntExtra(
            "matrimony_selected_plan_id",
            -1
        )
        if (intent.hasExtra("previous_screen")) {
            previousScreen = intent.getStringExtra("previous_screen")
        }
        // An in-app launch that carries the profile skips the network fetch and loads packages at
        // once, with the source taken from the extra or "matrimony_listing_screen".
        if ("get.lokal.paschimmaharashtramatrimony.MatrimonyPlanListingActivity.action.VIEW" == action
            && intent.hasExtra("matrimony_profile_extra")
            && intent.getParcelableExtra<MatrimonySelfProfile>("matrimony_profile_extra") != null
        ) {
            selfProfile = intent.getParcelableExtra(
                "matrimony_profile_extra"
            )
            analyticsSource =
                if (intent.getStringExtra("matrimony_source_extra") != null) intent.getStringExtra(
                    "matrimony_source_extra"
                ) else "matrimony_listing_screen"
            trackScreenView()
            loadPackages()
        } else {
            if (Intent.ACTION_VIEW == action
                || "get.lokal.paschimmaharashtramatrimony.PUSH_MATRIMONY_PAYMENT" == action
                || "get.lokal.paschimmaharashtramatrimony.PUSH_MATRIMONY_PAYMENT_STICKY" == action
            ) {
                // push actions always count as notification opens, view links only when flagged as such
                val fromNotification = !(Intent.ACTION_VIEW == action && !LinkUtils.isMoEngageIntent(intent))
                // These flags suppress the app_open logging below when the screen was opened from
                // an ad, the notification hub or an internal uri.
                val isOpenedFromAd = getIntent()
                    .getBooleanExtra("is_opened_from_ad", false)
                openedFromNotificationHub = getIntent()
                    .getBooleanExtra("is_notification_hub_open", false)
                val isInternalUri = getIntent()
                    .getBooleanExtra("is_internal_uri", false)
                analyticsSource = if (fromNotification) "notification" else "deeplink"
                // The data uri is used first, and a non-empty "uri" string extra is the fallback.
                var uri = getIntent().data
                if (uri == null) {
                    val uriValue = getIntent().getStringExtra("uri")
                    if (!TextUtils.isEmpty(uriValue)) {
                        uri = Uri.parse(uriValue)
                    }
                }
                if (!openedFromNotificationHub && !isOpenedFromAd && !isInternalUri) {
                    val actionValue = getIntent().action
                    // A link open is logged with source "link" and the uri; the !! requires one of
                    // the two uri sources to have provided a value.
                    if (Intent.ACTION_VIEW == actionValue) {
                        val b = AnalyticsEventBuilder().apply { setSource("link") }
                        analytics().logCategoryEvent(
                            "app_open",
                            "app_open",
                            AnalyticsLogger.toBundle(b.bundle, uri!!)
                        )
                    }
                    // A push open logs two events: one named by the action with the notification
                    // id, and an app_open carrying the channel, importance (-1 when absent) and
                    // personalization as "true" or "false".
                    if ("get.lokal.paschimmaharashtramatrimony.PUSH_MATRIMONY_PAYMENT" == actionValue
                        || "get.lokal.paschimmaharashtramatrimony.PUSH_MATRIMONY_PAYMENT_STICKY" == actionValue) {
                        val cid = NotificationUtils.getNotificationId(getIntent()).toString()
                        val b = AnalyticsEventBuilder().apply { setNotificationId(cid) }
                        analytics().logCategoryEvent(
                            actionValue,
                            "notification",
                            b.bundle
                        )
                        val notificationChannel = getIntent().getStringExtra(
                            "channel"
                        )
                        val notificationImportance = getIntent().getIntExtra(
                            "importance",
                            -1
                        )
                        val isPersonalized = getIntent().getBooleanExtra(
                            "is_personalized", false
                        )
                        val builder = AnalyticsEventBuilder().apply {
                            setSource("notification")
                            setNotificationId(cid)
                        }
                        val bundle = builder.bundle
                        if (notificationChannel != null) {
                            bundle.putString("channel", notificationChannel)
                        }
                        bundle.putInt("importance", notificationImportance)
                        bundle.putString(
                            "is_personalized",
                            if (isPersonalized) "true" else "false"
                        )
                        analytics().logCategoryEvent(
                            "app_open",
                            "app_open",
                            bundle
                        )
                    }
                }
                // Link and push launches always fetch the profile, which in turn tracks the screen
                // and loads packages.
                loadSelfProfile()
            } else {
                // Any other action closes the screen straight away.
                finish()
            }
        }
        // Observers are bound to this lifecycle and registered after the launch branch, so data
        // delivered while the profile is still loading reaches them once they attach.
        packageViewModel!!.clickActionEventStream.observe(this, ClickActionObserver(this, 1))
        packageViewModel!!.groupMatrimonyPackageStatus.observe(this, PackageStatusObserver(this, 2))
        packageViewModel!!.groupPackageCampaign.observe(this, CampaignObserver(this, 1))
        packageViewModel!!.selectedPackageTrigger.observe(this, SelectedPackageObserver(this, 1))
        googleBillingViewModel!!.billingFlowEvent.observe(this, BillingFlowObserver(this, 0))
        googleBillingViewModel!!.purchaseState.observe(this, PurchaseStateObserver(this, 0))

        val statusEvents = statusViewModel!!.listEvent
        val handler = StatusEventHandler(this, 1)
        statusEvents.observe(this, Event.EventObserver(handler))

        // Checkout is preloaded only for Razorpay. If preloading throws, the error is recorded, a
        // toast is shown and the screen closes.
        if (FeatureFlags.getPaymentProvider() == PaymentProvider.RAZORPAY) {
            try {
                Checkout.preload(applicationContext)
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
                ToastUtils.show(
                    this,
                    getString(R.string.failed_to_initialize_razorpay_payment)
                )
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the profile request source and the order service's disposables, each only when
        // present.
        if (pendingRequest != null) {
            pendingRequest!!.dispose()
        }
        if (validationRequest != null && validationRequest!!.disposables != null) {
            validationRequest!!.disposables!!.dispose()
        }
    }

    /**
     * Code 0 leads to the cancel nudge and any other code to the failure screen. Afterwards codes
     * 0 and 2 set type 2, which reuses the order, and every other code sets type 1, which forces a
     * new one. Example: code 0 shows the nudge and the next buy reopens the same order.
     */
    override fun onPaymentError(errorCode: Int, response: String?, paymentData: PaymentData?) {
        try {
            if (errorCode == 0) {
                showPaymentStatus(PAYMENT_CANCEL_DIALOG)
            } else {
                showPaymentStatus(PAYMENT_ERROR)
            }
            paymentFailureType = if (errorCode == 0 || errorCode == 2) 2 else 1
        } catch (ignored: Exception) {
            ignored.toString()
        }
    }
}

/** Parses a "#RRGGBB" hex into a Compose colour; a missing hex reads as white, the screen's default. */
private fun parseColor(hex: String?): Color = Color(android.graphics.Color.parseColor(hex ?: "#FFFFFF"))
