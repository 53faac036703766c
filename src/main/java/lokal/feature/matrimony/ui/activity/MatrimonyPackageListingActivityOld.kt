/*
 * Shows the matrimony package list and takes the user through buying a package, choosing Razorpay,
 * Google billing or an enquiry from a provider looked up by name. onCreate reads the intent action
 * to decide the path: either the profile arrives as an extra and packages load at once, or (for
 * deep links and push actions) auth and network are checked and the profile is fetched. A Razorpay
 * purchase runs onBuyPackageClicked, then startPayment or a reopen of the cached order, then
 * openRazorpayCheckout, onPaymentSuccess or onPaymentError, and finally verifyPayment. Order and
 * profile ids are kept in preferences between these steps. paymentState and razorpayOrder decide
 * whether a retry reuses the last order, and updatePaymentStatus turns status codes into states of
 * one tagged dialog.
 */
package lokal.feature.matrimony.ui.activity

import util.NetworkUtils
import toast.ToastUtils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import navigation.NavigationHelper

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener

import app.matrimony.ui.PackageListingLoadCallback as AnimationFailureListener
import listing.LottieAnimatorListener as AnimatorListener
import base.BaseActivity
import listing.BillingEventObserver
import listing.BillingStateObserver
import app.matrimony.ui.PackageCountdownTimer as CampaignCountdownTimer
import app.matrimony.ui.ObserverDispatcher as ClickActionObserver
import app.matrimony.ui.PackagePurchasesHandler as EventObserverListener
import app.matrimony.ui.ListingInflateListener as FooterInflateListener
import app.matrimony.ui.MatrimonyPackageListingOldInflateListener as ListingInflateListener
import app.matrimony.ui.ButtonInflateListener as PackageInflateListener
import app.matrimony.ui.PaymentCallback as PaymentVerifyCallback
import app.matrimony.ui.ProfileLoadCallback as ProfileCallback
import app.matrimony.ui.OrderCreateCallback as YPaymentCallback

import java.util.Locale
import java.util.Objects

import lokal.external.payment.google.viewmodel.GoogleBillingViewModel
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.viewmodel.MatrimonyPackageViewModel
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import lokal.libraries.common.utils.UsageCounter as CounterUtils
import lokal.libraries.common.utils.NotificationUtils
import lokal.libraries.common.utils.PreferenceUtils
import lokal.libraries.common.utils.ViewUtils

import matrimony.api.PaymentService
import matrimony.api.ProfilePresenter

import org.json.JSONObject

import navigation.ProfileNavigator

import databinding.ActivityPackageListingOldBinding as ButtonBarBinding
import binding.ListingBinding as FooterBinding
import binding.IncludedLayoutBinding
import binding.PackageListingBinding

import dialog.PaymentStatusDialog

import app.log.ActionUtils

import actions.AnimationEndAction
import adapter.PackageAdapter as PackageListAdapter
import app.connectivity.NetworkStateMonitor
import app.helpers2.FeatureFlags
import config.PackageScreenState
import decoration.SpacingItemDecoration as SpaceItemDecoration
import app.lazy.cache.AnalyticsLogger
import app.analytics.params.AnalyticsEventBuilder
import matrimony.Gender
import app.util.LinkUtils
import app.event.Event
import ui.listeners.CampaignObserver
import ui.listeners.LiveDataObserver as PackageStatusObserver
import Qc.PaymentProvider as PaymentMethod
import app.common.ConnectionStatusHelper

open class MatrimonyPackageListingActivityOld : BaseActivity(), View.OnClickListener,
    PaymentResultWithDataListener {

    /**
     * Null until onCreate takes it from the intent extra; loadMatrimonyPackages dereferences it
     * with !!, so packages can only load once it is set.
     */
    @JvmField
    var selfProfile: MatrimonySelfProfile? = null

    /**
     * Holds the running campaign timer from startCountdown so onDestroy can cancel it and stop
     * further ticks on a finished screen.
     */
    @JvmField
    var countDownTimer: CountDownTimer? = null

    @JvmField
    var isInitialized = false

    @JvmField
    var isProcessed = false

    /**
     * Root binding, set first in onCreate; the stub-backed bindings below stay null until their
     * ViewStub inflates, so every use of them is null-checked.
     */
    @JvmField
    var viewBinding: ButtonBarBinding? = null

    @JvmField
    var noInternetBinding: IncludedLayoutBinding? = null
    @JvmField
    var packageBinding: PackageListingBinding? = null
    @JvmField
    var footerBinding: FooterBinding? = null

    @JvmField
    var paymentStatusDialog: PaymentStatusDialog? = null

    // The names the shared package-status observer (LiveDataObserver kind 3) uses for these views.
    val errorBinding: IncludedLayoutBinding? get() = noInternetBinding
    /**
     * Aliases that expose the stub bindings under the names the shared observer reads; they return
     * null until the matching stub has inflated.
     */
    val emptyStateBinding: FooterBinding? get() = footerBinding
    val contentBinding: PackageListingBinding? get() = packageBinding
    /**
     * Throws if read before onCreate has set viewBinding.
     */
    val binding: ButtonBarBinding get() = viewBinding!!

    lateinit var packageViewModel: MatrimonyPackageViewModel

    lateinit var billingViewModel: GoogleBillingViewModel

    //to track the source of the screen
    @JvmField
    var source = ""

    @JvmField
    var activity: MatrimonyPackageListingActivityOld? = null

    @JvmField
    var isNotificationHubOpen = false

    @JvmField
    var campaignHolder: NetworkStateMonitor? = null

    @JvmField
    var pendingRequest: ProfilePresenter? = null

    @JvmField
    var paymentVerifier: PaymentService? = null

    @JvmField
    var razorpayOrder: RazorpayOrder? = null

    @JvmField
    var paymentState = 0

    final override fun getScreenName(): String = "buy_packages_screen"

    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ButtonBarBinding.inflate(layoutInflater)
        setContentView(viewBinding!!.root)

        activity = this

        packageViewModel = ViewModelProvider(this).get(MatrimonyPackageViewModel::class.java)
        billingViewModel = ViewModelProvider(this).get(GoogleBillingViewModel::class.java)
        // Set before any early finish, so the flag is raised for every launch of this screen.
        PackageScreenState.isPackageScreenOpened = true

        //Update counter in persistent storage.
        if (intent != null && intent.hasExtra("matrimony_source_extra")
            && "auto_nudging_payment_screen".equals(
                intent.getStringExtra("matrimony_source_extra"),
                ignoreCase = true
            )
        ) {
            // Counted only when the source extra equals "auto_nudging_payment_screen", ignoring
            // case; other sources leave the stored counter unchanged.
            CounterUtils.increment(this, "package_screen_auto_shown_count")
        }
        packageViewModel.source = intent.getStringExtra("matrimony_source_extra")

        isInitialized = true

        (viewBinding!!.noInternetStub as ViewStub).setOnInflateListener(PackageInflateListener(this, 0))
        (viewBinding!!.listingStub as ViewStub).setOnInflateListener(ListingInflateListener(this))
        (viewBinding!!.footerStub as ViewStub).setOnInflateListener(FooterInflateListener(this, 0))

        if (intent == null) {
            finish()
        }
        val action = intent.action
        val selectedPlanId = intent.getIntExtra("matrimony_selected_plan_id", -1)

        // First path: an explicit VIEW action carrying a non-null profile extra. The profile is
        // already known, so packages load without the auth or network checks in refreshData.
        if ("get.lokal.paschimmaharashtramatrimony.MatrimonyPackageListingActivityOld.action.VIEW" == action && intent.hasExtra(
                "matrimony_profile_extra"
            ) && intent.getParcelableExtra<Parcelable>("matrimony_profile_extra") != null
        ) {

            selfProfile =
                intent.getParcelableExtra("matrimony_profile_extra")
            // Example: with no source extra, the source becomes "matrimony_listing_screen".
            source =
                if (intent.getStringExtra("matrimony_source_extra") != null) intent.getStringExtra(
                    "matrimony_source_extra"
                )!! else "matrimony_listing_screen"

            trackViewedPayments()
            loadMatrimonyPackages()

        } else if (Intent.ACTION_VIEW != action && "get.lokal.paschimmaharashtramatrimony.PUSH_MATRIMONY_PAYMENT" != action && "get.lokal.paschimmaharashtramatrimony.PUSH_MATRIMONY_PAYMENT_STICKY" != action && selfProfile == null) {
            finish()
        } else {
            // Push actions always count as notifications; a plain ACTION_VIEW counts as one only
            // when isMoEngageIntent says so, otherwise the source is "deeplink".
            val isMoEngage = Intent.ACTION_VIEW != action || LinkUtils.isMoEngageIntent(intent)
            val isOpenedFromAd = intent.getBooleanExtra("is_opened_from_ad", false)
            isNotificationHubOpen = intent.getBooleanExtra("is_notification_hub_open", false)
            val isInternalUri =
                intent.getBooleanExtra("is_internal_uri", false)
            source = if (isMoEngage) "notification" else "deeplink"
            var uri = intent.data

            // Falls back to a "uri" string extra when the intent carries no data, so the app_open
            // bundle can still include the link.
            if (uri == null) {
                val uriString = intent.getStringExtra("uri")
                if (!TextUtils.isEmpty(uriString)) {
                    uri = Uri.parse(uriString)
                }
            }

            // Opens from the notification hub, ads or internal links are not logged as app opens
            // here.
            if (!isNotificationHubOpen && !isOpenedFromAd && !isInternalUri) {

                if (Intent.ACTION_VIEW == action) {
                    val eventBldr = AnalyticsEventBuilder()
                    eventBldr.setSource("link")

                    getTrackedScreenInfo().logCategoryEvent(
                        "app_open",
                        "app_open",
                        if (uri != null) AnalyticsLogger.toBundle(eventBldr.bundle, uri) else eventBldr.bundle
                    )
                }

                //in case of a push notification
                if ("get.lokal.paschimmaharashtramatrimony.PUSH_MATRIMONY_PAYMENT" == action || "get.lokal.paschimmaharashtramatrimony.PUSH_MATRIMONY_PAYMENT_STICKY" == action) {
                    // The same notification id goes into both the received event and the app_open
                    // event, so the two can be matched.
                    val notificationId = NotificationUtils.getNotificationId(intent).toString()

                    //notification received event action
                    val receivedEventBldr = AnalyticsEventBuilder()
                    receivedEventBldr.setNotificationId(notificationId)
                    getTrackedScreenInfo().logCategoryEvent(action, "notification", receivedEventBldr.bundle)

                    val channel = intent.getStringExtra("channel")
                    val importance = intent.getIntExtra("importance", -1)
                    val isPersonalised = intent.getBooleanExtra("is_personalized", false)

                    //app open event action
                    val eventBldr = AnalyticsEventBuilder()
                    eventBldr.setSource("notification")
                    eventBldr.setNotificationId(notificationId)
                    val bundle = eventBldr.bundle
                    if (channel != null) {
                        bundle.putString("channel", channel)
                    }
                    bundle.putInt("importance", importance)
                    // Stored as the string "true" or "false", not as a boolean.
                    bundle.putString("is_personalized", if (isPersonalised) "true" else "false")
                    getTrackedScreenInfo().logCategoryEvent("app_open", "app_open", bundle)
                }
            }
            // Deep-link and push entries have no profile yet; refreshData checks auth and
            // connectivity and then fetches it.
            refreshData()
        }

        // The observers are registered on every path, including ones that called finish(), because
        // finish() does not end onCreate.
        packageViewModel.clickActionEventStream.observe(this, ClickActionObserver(this, 1))
        packageViewModel.groupMatrimonyPackageStatus.observe(this, PackageStatusObserver(this, 3))
        packageViewModel.groupPackageCampaign.observe(this, CampaignObserver(this, 2))
        billingViewModel.purchaseState.observe(this, BillingEventObserver(this, 1))
        billingViewModel.billingFlowEvent.observe(this, BillingStateObserver(this, 0))
        campaignHolder!!.listEvent.observe(this, Event.EventObserver(EventObserverListener(this)))

        val isSecurePaymentEnabled = FeatureFlags.debugEnabled
        // Payment provider is looked up by name, falling back to Razorpay
        val paymentMethod: PaymentMethod = PaymentMethod.values().firstOrNull {
            it.toString().lowercase(Locale.ROOT) == "razorpay".lowercase(Locale.ROOT)
        } ?: PaymentMethod.RAZORPAY
        if (paymentMethod == PaymentMethod.RAZORPAY) {
            try {
                // If the checkout cannot preload, the screen cannot take Razorpay payments, so the
                // error is recorded, a toast is shown and the activity closes.
                Checkout.preload(getApplicationContext())
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
                ToastUtils.showToast(
                    this, getString(R.string.something_went_wrong)
                )
                finish()
            }
        }
    }

    /**
     * Runs the guarded profile fetch in this order: not authenticated leads to the profile screen
     * and finish; offline shows the no-internet view and stops; online hides that view, shows the
     * progress bar and fetches profiles through ProfileCallback. Both the deep-link entry and the
     * retry button use it.
     */
    fun refreshData() {
        if (!PreferenceUtils.getBoolean(this, "is_auth", false)) {
            ProfileNavigator.navigate(this)
            finish()
            return
        }
        if (!NetworkUtils.isConnected(this)) {
            // A ViewStub loses its parent once inflated, so a non-null parent means it has not
            // been inflated yet; this keeps it from inflating twice on repeated offline refreshes.
            if ((viewBinding!!.noInternetStub as ViewStub).parent != null) {
                (viewBinding!!.noInternetStub as ViewStub).inflate()
            }
            if (noInternetBinding != null) {
                noInternetBinding!!.root.visibility = View.VISIBLE
                ConnectionStatusHelper.setErrorText(
                    noInternetBinding!!.subtitleText,
                    ConnectionStatusHelper.ErrorType.NO_CONNECTION
                )
            }
            return
        } else {
            noInternetBinding?.root?.visibility = View.GONE
        }
        (viewBinding!!.progressBar as ProgressBar).visibility = View.VISIBLE
        pendingRequest!!.fetchMatrimonySelfProfiles(ProfileCallback(this))
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Disposes the pending profile request and the payment verifier's subscription so their
        // callbacks do not reach this destroyed activity.
        if (pendingRequest != null) {
            pendingRequest!!.dispose()
        }
        if (paymentVerifier != null && paymentVerifier!!.disposable != null) {
            paymentVerifier!!.disposable!!.dispose()
        }
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }

    /**
     * Back is handled in priority order: first restore the hidden campaign card, then block while
     * the payment dialog is showing, then log tap_back and leave, going to the profile screen for
     * payment intents that did not come from the notification hub.
     */
    final override fun onBackPressed() {

        //show the campaign package view again
        if (packageViewModel.shouldShowCampaignFocusedPackage() && packageBinding != null && packageBinding!!.contentBinding.root.visibility != View.VISIBLE) {
            if (packageBinding != null) {
                packageBinding!!.contentBinding.root.visibility = View.VISIBLE
                // Reverses the slide done by the "view all" button: the campaign card returns from
                // its off-screen translation to 0 over 500 ms.
                packageBinding!!.contentBinding.root.animate().translationX(0.0f)
                    .setDuration(500L).start()
            }
            return
        }

        //do not allow back button action when payment status dialog is open
        if (paymentStatusDialog != null && paymentStatusDialog!!.dialog != null
            && paymentStatusDialog!!.dialog!!.isShowing && !paymentStatusDialog!!.isRemoving
        ) {
            return
        }
        getTrackedScreenInfo().logEvent(
            if (selfProfile != null) ActionUtils.selfProfileBundle(this, selfProfile!!) else null,
            "tap_back"
        )

        if (isNotificationHubOpen) {
            super.onBackPressed()
        } else if (isPaymentIntent) {
            ProfileNavigator.navigate(this)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    // region: view click listener methods
    override fun onClick(view: View) {
        // The same action is reached from two layouts: the list view (packageBinding) and the
        // footer view (footerBinding). The campaign card's primary button buys the
        // campaign-focused package, while the other buy buttons buy the selected one.
        val id = view.id
        if (packageBinding != null && (id == packageBinding!!.imageView.id || id == packageBinding!!.contentBinding.imageView.id)) {
            onBackPressed()
        } else if (footerBinding != null && id == footerBinding!!.backButton.id) {
            onBackPressed()
        } else if (packageBinding != null && id == packageBinding!!.primaryButton.id) {
            onBuyPackageClicked(false)
        } else if (footerBinding != null && id == footerBinding!!.buyButton.id) {
            onBuyPackageClicked(false)
        } else if (packageBinding != null && id == packageBinding!!.contentBinding.contentPrimaryButton.id) {
            onBuyPackageClicked(true)
        } else if (packageBinding != null && id == packageBinding!!.contentBinding.contentSecondaryButton.id) {
            if (packageBinding == null) {
                return
            }

            packageBinding!!.group.visibility = View.VISIBLE
            // Slides the campaign card left by its own width, for example -1080 px for a 1080 px
            // card, so it leaves the screen and reveals the full package group.
            val initialTranslation = (-packageBinding!!.contentBinding.root.width).toFloat()
            packageBinding!!.contentBinding.root.animate().translationX(initialTranslation)
                .setDuration(500L).withEndAction(
                    AnimationEndAction(
                        this,
                        12
                    )
                ).start()
            getTrackedScreenInfo().logTapNamed(
                "tap_view_all",
                "payments",
                if (selfProfile != null) ActionUtils.selfProfileBundle(this, selfProfile!!) else null
            )

            //Contact us pressed
        } else if (packageBinding != null && id == packageBinding!!.secondaryButton.id) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            // Falls back to an empty number when no preference is stored.
            val contactUsNumber = if (prefs != null) prefs.getString(
                "contact_us_number",
                ""
            ) else null
            NavigationHelper.openContactUs(this, contactUsNumber ?: "")
            //Retry button pressed
        } else if (noInternetBinding != null && id == noInternetBinding!!.titleText.id) {
            // Without a profile, loadMatrimonyPackages would fail on selfProfile!!, so a payment
            // intent that never got its profile repeats the whole guarded fetch instead.
            if (isPaymentIntent && selfProfile == null) {
                refreshData()
            } else {
                loadMatrimonyPackages()
            }
        }
    }

    // endregion

    final override fun onPaymentSuccess(paymentId: String?, paymentData: PaymentData?) {
        try {
            Objects.toString(paymentData)
            val activity: Activity? = this.activity
            // Shows the success dialog state only while the activity is alive, but verification
            // runs in every case, because it uses the application context and persisted ids.
            if (activity != null && !activity.isDestroyed) {
                updatePaymentStatus(10005)
            }
            verifyPayment(applicationContext, paymentData)
        } catch (e: Exception) {
            e.message
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    final override fun onPaymentError(code: Int, response: String?, paymentData: PaymentData?) {
        // Each error is logged and shows the failure dialog. Codes 0 and 2 set paymentState 2, so
        // the next buy tap on the same package reopens the existing order; every other code sets
        // 1, which forces a new order.
        getTrackedScreenInfo().logScreenViewNamed("viewed_screen_payment_failure", getTrackedScreenInfo().defaultScreenName, null)
        updatePaymentStatus(10006)
        when (code) {
            0, 2 -> paymentState = 2
            3 -> paymentState = 1
            else -> paymentState = 1
        }
    }

    /**
     * Creates a server order for the package and opens the progress dialog. YPaymentCallback
     * receives the result. A missing profile or an amount that is null or not above zero gives a
     * toast; being offline returns with no feedback.
     */
    fun startPayment(aPackage: MatrimonyPackage) {
        if (selfProfile == null || (aPackage.amountInDecimal ?: 0.0) <= 0.0) {
            ToastUtils.showToast(
                this,
                this.getString(R.string.something_went_wrong)
            )
            return
        }
        if (!NetworkUtils.isConnected(this)) {
            return
        }
        updatePaymentStatus(10001)
        // The decimal amount is scaled by 100 before sending, for example 499.0 becomes 49900.0;
        // the profile id links the order to this user.
        paymentVerifier!!.createOrder(
            aPackage.id!!, aPackage.amountInDecimal!! * 100.0, selfProfile!!.id,
            YPaymentCallback(this)
        )
    }

    /**
     * Plays a Lottie animation from a URL in an endless restart loop. The failure listener gets
     * the label and background view so it can deal with a load error, and an animator listener is
     * attached with the same views. Any exception is recorded and leaves the views as they are.
     */
    fun loadAnimation(
        url: String?, animationBinding: LottieAnimationView, label: String?,
        backgroundBinding: AppCompatImageView
    ) {
        try {
            animationBinding.setRepeatMode(LottieDrawable.RESTART)
            animationBinding.setRepeatCount(LottieDrawable.INFINITE)
            animationBinding.setAnimationFromUrl(url)
            animationBinding.playAnimation()
            animationBinding.setFailureListener(
                AnimationFailureListener(
                    this,
                    animationBinding,
                    label,
                    backgroundBinding
                )
            )
            val animator = AnimatorListener(animationBinding, backgroundBinding)
            animationBinding.addAnimatorListener(animator)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Sets up the list in a vertical layout with spacing_medium gaps between items. The adapter
     * shares packageViewModel, so item selection is stored in the view model, and
     * selectedPackageIndex picks the item marked first.
     */
    fun setupPackageList(
        packageList: List<MatrimonyPackage>?,
        listPackageView: RecyclerView,
        selectedPackageIndex: Int
    ) {
        listPackageView.setLayoutManager(LinearLayoutManager(this))
        ViewUtils.addItemDecoration(listPackageView, SpaceItemDecoration(0, resources.getDimensionPixelSize(R.dimen.spacing_medium)))

        listPackageView.setAdapter(
            PackageListAdapter(
                packageList,
                packageViewModel,
                selectedPackageIndex
            )
        )
    }

    /**
     * Logs the tap, then routes by provider. Google starts the billing flow for the package's
     * product id. Razorpay creates a new order unless the cached order is for this same package
     * and paymentState is 2, in which case that order is reopened. Any other provider sends an
     * enquiry. Does nothing when the chosen package is null.
     */
    fun onBuyPackageClicked(isInCampaign: Boolean) {
        var selectedPackage = packageViewModel.selectedPackage
        if (isInCampaign) {
            selectedPackage = packageViewModel.campaignFocusedPackaged
        }
        if (selectedPackage == null) {
            return
        }
        var builder: AnalyticsEventBuilder = AnalyticsEventBuilder()
        builder.merge(if (selfProfile != null) ActionUtils.selfProfileBundle(this, selfProfile!!) else null)
        builder.setPackageId(selectedPackage.id.toString())
        builder.setSource(source)
        builder.putIfNotEmpty("product_id", selectedPackage.id.toString())
        builder.setCategory("matrimony")
        getTrackedScreenInfo().logTapNamed("tap_buy_package", "payments", builder.bundle)

        val isSecurePaymentEnabled = FeatureFlags.debugEnabled
        var paymentMethod: PaymentMethod = PaymentMethod.values().firstOrNull {
            it.toString().lowercase(Locale.ROOT) == "razorpay".lowercase(Locale.ROOT)
        } ?: PaymentMethod.RAZORPAY

        if (paymentMethod == PaymentMethod.GOOGLE) {
            billingViewModel.launchPurchaseFlow(selectedPackage.googleBillingProductId)
        } else if (paymentMethod == PaymentMethod.RAZORPAY) {
            val razorpayOrder = this.razorpayOrder
            // The order's "packge_id" note is compared as a string with the package id. Example:
            // an order made for package 12, then a tap on package 15, compares "12" with "15", so
            // a new order is created.
            if (razorpayOrder == null || razorpayOrder.notes == null || razorpayOrder.notes!!
                    .get("packge_id") == null || (razorpayOrder.notes!!
                    .get("packge_id") as String?) != selectedPackage.id.toString()
            ) {
                startPayment(selectedPackage)
            } else if (paymentState == 1) {
                startPayment(selectedPackage)
            } else if (paymentState == 2) {
                openRazorpayCheckout(razorpayOrder)
            } else {
                startPayment(selectedPackage)
            }
        } else {
            FeatureFlags.sendPackageEnquiry(this, getTrackedScreenInfo())
        }
    }

    /**
     * Requires selfProfile, since it dereferences it. Gender falls back to NEUTRAL when missing.
     * The campaign id comes from preferences (default 1) but is forced to 1 for female profiles.
     * The profile is then passed to both view models, with its id used as the billing request
     * code.
     */
    fun loadMatrimonyPackages() {
        var gender = Gender.NEUTRAL.genderType
        if (selfProfile!!.gender != null) {
            gender = selfProfile!!.gender!!.genderType
        }
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        var campaignId = if (preferences != null) preferences.getInt(
            "campaign_id",
            1
        ) else 1
        if (gender == Gender.FEMALE.genderType) {
            campaignId = 1
        }

        packageViewModel.loadMatrimonyPackagesByCampaign(
            campaignId, gender,
            2
        )
        packageViewModel.matrimonySelfProfile = selfProfile
        billingViewModel.requestCode =
            (if (selfProfile != null) selfProfile!!.id else -1)

        val isSecurePaymentEnabled = FeatureFlags.debugEnabled
        val paymentMethod: PaymentMethod = PaymentMethod.values().firstOrNull {
            it.toString().lowercase(Locale.ROOT) == "razorpay".lowercase(Locale.ROOT)
        } ?: PaymentMethod.RAZORPAY
        // A billing connection is opened only when Google is the provider; Razorpay needs only the
        // preload done in onCreate.
        if (paymentMethod == PaymentMethod.GOOGLE) {
            billingViewModel.startBillingConnection()
        }
    }

    /**
     * True for ACTION_VIEW and the two push actions, the same actions that let onCreate reach its
     * deep-link branch; back handling and the retry button use it.
     */
    val isPaymentIntent: Boolean
        get() {
            val action = intent.action
            return Intent.ACTION_VIEW == action || "get.lokal.paschimmaharashtramatrimony.PUSH_MATRIMONY_PAYMENT" == action || "get.lokal.paschimmaharashtramatrimony.PUSH_MATRIMONY_PAYMENT_STICKY" == action
        }

    /**
     * Logs viewed_payments_screen with the profile bundle, the source and the matrimony category;
     * only the profile-extra path of onCreate calls it.
     */
    fun trackViewedPayments() {
        val builder = AnalyticsEventBuilder()
        builder.merge(if (selfProfile != null) ActionUtils.selfProfileBundle(this, selfProfile!!) else null)
        builder.setSource(source)
        builder.setCategory("matrimony")
        getTrackedScreenInfo().logScreenViewNamed(
            "viewed_payments_screen",
            "payments", builder.bundle
        )
    }

    /**
     * A remaining time of -1 means no timer: the text view stays as it was. Otherwise the view is
     * shown and the started timer is stored for onDestroy to cancel.
     */
    fun startCountdown(remainingTime: Long?, timerTextView: AppCompatTextView) {
        //Campaign package Timer Implementation
        if (remainingTime!! == -1L) {
            return
        }
        timerTextView.setVisibility(View.VISIBLE)
        countDownTimer = CampaignCountdownTimer(
            this, remainingTime,
            timerTextView
        ).start()
    }

    /**
     * Opens the Razorpay checkout for the given order.
     * @param razorpayOrder The order created by backend for payment of initiated package
     */
    fun openRazorpayCheckout(razorpayOrder: RazorpayOrder?) {
        // An invalid order or missing profile cannot be checked out; paymentState 1 makes the next
        // buy tap create a new order instead of reopening this one.
        if ((razorpayOrder == null || selfProfile == null) || razorpayOrder.orderRowId <= 0) {
            ToastUtils.showToast(
                this, this
                    .getString(R.string.something_went_wrong)
            )
            paymentState = 1

        } else {

            //Cache the order_row_id and the matrimony_profile_id
            this.razorpayOrder = razorpayOrder
            PreferenceUtils.putInt(
                applicationContext,
                razorpayOrder.orderRowId, "razorpay_order_row_id"
            )
            PreferenceUtils.putInt(
                applicationContext,
                selfProfile!!.id, "razorpay_matrimony_profile_id"
            )
            val activity = Checkout()

            activity.setKeyID(razorpayOrder.razorpayKeyId)
            activity.setImage(R.drawable.ic_logo_vms)

            activity.setFullScreenDisable(true)
            updatePaymentStatus(10004)

            try {
                val configuration = JSONObject()
                configuration.put("contact", true)
                val options = JSONObject()
                options.put("name", selfProfile!!.name)
                options.put("order_id", razorpayOrder.id)
                // The colour resource is resolved and passed as a "#RRGGBB" string.
                options.put("theme.color", String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(this, R.color.secondary_blue_1)))
                options.put("currency", "INR")
                options.put("amount", razorpayOrder.amount)
                options.put("prefill.contact", PreferenceUtils.getString(this, "phonenumber"))

                activity.open(this, options)
            } catch (e: Exception) {
                    // Shows the failure dialog state, and the 10003 status also sets paymentState
                    // 1, so the next tap creates a new order.
                    updatePaymentStatus(10003)
                    FirebaseCrashlytics.getInstance().recordException(e)
                    e.message
            }
        }
    }

    /**
     * Stores the Razorpay payment result and sends it for verification.
     *
     * @param paymentData the payment result returned by Razorpay
     */
    fun verifyPayment(context: Context, paymentData: PaymentData?) {
        // Copies the cached order row id (or -1 if none was stored) into
        // razorpay_successful_order_row_id before checking the data. Only when both the signature
        // and the payment id are non-empty are they persisted, status 3 is stored, the progress
        // dialog is shown and the order status is fetched. PaymentVerifyCallback then gets the
        // original payment data.
        PreferenceUtils.getInt(
            context,
            -1, "razorpay_matrimony_profile_id"
        )
        val orderRowId = PreferenceUtils.getInt(
            context,
            -1, "razorpay_order_row_id"
        )
        PreferenceUtils.putInt(context, orderRowId, "razorpay_successful_order_row_id")

        if (paymentData != null && !TextUtils.isEmpty(paymentData.signature) && !TextUtils.isEmpty(
                paymentData.paymentId
            )
        ) {
            PreferenceUtils.putString(
                context, "razorpay_payment_signature",
                paymentData.signature
            )
            PreferenceUtils.putString(
                context,
                "razorpay_payment_id",
                paymentData.paymentId
            )
            PreferenceUtils.putInt(
                context,
                3, "razorpay_payment_status"
            )
            updatePaymentStatus(10004)

            PaymentService(context, null).fetchOrderStatus(
                paymentData.paymentId,
                paymentData.signature,
                orderRowId, PaymentVerifyCallback(this, paymentData)
            )
        }
    }

    /**
     * Maps payment status codes to dialog states: 10001 and 10004 show state 0, 10005 shows 1, and
     * 10003 and 10006 show 2. Only 10005 and 10006 check that the activity is still alive, and
     * only 10003 changes paymentState. Other codes do nothing.
     */
    fun updatePaymentStatus(paymentStatus: Int) {
        when (paymentStatus) {
            10001 -> {
                showPaymentStatusDialog(0, true)
            }
            10003 -> {
                showPaymentStatusDialog(2, true)
                paymentState = 1
            }
            10004 -> {
                showPaymentStatusDialog(0, true)
            }
            10005 -> {
                if (isActivityActive()) {
                    showPaymentStatusDialog(1, true)
                }
            }
            10006 -> {
                if (isActivityActive()) {
                    showPaymentStatusDialog(2, true)
                }
            }
        }
    }

    fun showPaymentStatusDialog(paymentStatus: Int, isShow: Boolean) {
        // The dialog is built from the selected package, so with no selection nothing is shown or
        // dismissed.
        if (packageViewModel.selectedPackage == null) {
            return
        }
        val fm = supportFragmentManager
        val dialogFragment = fm.findFragmentByTag("debug_lokal : MatrimonyPaymentStatusDialog")
        if (isShow) {
            // Keeps at most one visible status dialog under the fixed tag: a visible one is
            // dismissed before the new one is added.
            if (dialogFragment != null && dialogFragment.isVisible && dialogFragment is PaymentStatusDialog) {
                dialogFragment.dismissAllowingStateLoss()
            }
            paymentStatusDialog = PaymentStatusDialog.newInstance(
                paymentStatus, source,
                packageViewModel.selectedPackage
            )
            val ft = fm.beginTransaction()
            // Container id 0 adds the dialog without placing it in a view. Committing with state
            // loss allowed lets this run when a payment callback arrives after the activity's
            // state was saved.
            ft.add(0, paymentStatusDialog!!, "debug_lokal : MatrimonyPaymentStatusDialog")
            ft.commitAllowingStateLoss()
        } else {
            if (dialogFragment != null && dialogFragment.isVisible && dialogFragment is PaymentStatusDialog) {
                // Keeps the reference to the dialog being dismissed, so onBackPressed can check
                // its isRemoving flag.
                paymentStatusDialog = dialogFragment
                paymentStatusDialog!!.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * False before onCreate sets the self reference and after the activity is destroyed.
     */
    fun isActivityActive(): Boolean {
        val activity: Activity? = this.activity
        return activity != null && !activity.isDestroyed
    }

    companion object {
        @JvmField
        val DEFAULT_INT = 0

        @JvmField
        val STABILITY = 0

        @JvmStatic
        fun trackEvent(context: MatrimonyPackageListingActivityOld, eventId: String?, source: String?) {
            val eventBldr = AnalyticsEventBuilder()
            val bundle = eventBldr.bundle
            bundle.putString("category", "matrimony")
            eventBldr.setSource(source)
            context.getTrackedScreenInfo().logEvent(bundle, eventId)
        }
    }
}
