/*
 * Builds the Compose UI for the payment nudge shown automatically on the main feed, and for the
 * screens that follow a checkout. PaymentNudgeMainFeed waits three seconds, asks
 * PaymentNudgeViewModel to load packages, logs analytics, and shows the package sheet. The sheet's
 * callbacks record taps and start payment through RazorpayViewModel. Checkout options emitted by
 * that view model open a Razorpay Checkout on the activity held by RazorpayHelper. The helper's
 * result callback feeds back into the view model's payment state. That state then picks a failure
 * activity, a retry sheet, a success dialog or an error message, all using the selected package
 * kept in PaymentNudgeViewModel.
 */
package feed.ui

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics.events.HomeAction as MainFeedAction
import app.analytics.AnalyticsEventLogger as AnalyticsLogger
import app.analytics.params.AnalyticsEventBuilder as AnalyticsBundle
import app.AppInstance as AppContext
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.Firebase
import com.razorpay.Checkout
import app.error.ErrorMessage
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import lokal.feature.matrimony.feed.mainfeed.PaymentNudgeViewModel
import lokal.feature.matrimony.payment.razorpay.PaymentResult
import lokal.feature.matrimony.payment.razorpay.CheckoutState as PaymentState
import lokal.feature.matrimony.payment.razorpay.PaymentHost as RazorpayHelper
import lokal.feature.matrimony.payment.razorpay.RazorpayViewModel
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import lokal.libraries.common.utils.AppPrefs as PrefUtils
import navigation.ProfileNavigator as ActivityNavigator
import app.deletion.ui.PaymentNudgeDialog as PaymentNudgeMainSheet
import payment.PaymentNudgeState
import payment.VideoDialogEvent as PaymentSuccessEvent
import payment.PaymentSuccessState
import payment.PurchaseEvent as PaymentVideoEvent
import payment.PaymentNudgeVideoState as PaymentVideoState
import loginsheet.PaymentNudgeSheet
import loginsheet.PaymentNudgeVideoSheet
import loginsheet.PaymentSuccessDialog
import config.PackageScreenState as NudgeSession
import colorutils.colorFromHex as parseColor
import org.json.JSONObject
import matrimony.usecase.GetPackagesUseCase

// Shows the video variant when the campaign has a video and the variant is enabled, otherwise the plain sheet.
@Composable
fun PaymentCancelledContent(
    matrimonyPackage: MatrimonyPackage,
    campaign: PackageCampaign,
    previousScreen: String,
    onPay: (String) -> Unit,
) {
    // AppContext.application may be null, and then no preference is read and the video variant
    // stays enabled.
    val application = AppContext.application
    var showVideoVariant = true
    if (application != null) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(application)
        // A missing key reads as true, and the elvis false applies only when the preferences
        // reference itself is null.
        showVideoVariant = preferences?.getBoolean("show_payment_cancel_video_variant", true) ?: false
    }
    if (showVideoVariant) {
        // The video sheet needs both the enabled flag and a non-null campaign.videoUrl; otherwise
        // the plain sheet is shown.
        val videoUrl = campaign.paymentCancelVideoUrl
        if (videoUrl != null) {
            PaymentVideoContent(matrimonyPackage, videoUrl, previousScreen, onPay)
        } else {
            PaymentNudgeSheetContent(matrimonyPackage, previousScreen, onPay)
        }
    } else {
        PaymentNudgeSheetContent(matrimonyPackage, previousScreen, onPay)
    }
}

/**
 * Maps a purchased package into PaymentSuccessState and shows the success dialog; only the Dismiss
 * event is acted on, by calling onDismiss.
 */
@Composable
fun PaymentSuccessContent(
    matrimonyPackage: MatrimonyPackage,
    onDismiss: () -> Unit,
    source: String,
    previousScreen: String,
) {
    // The gradient runs from Color.White to the package background colour, with Color.White passed to
    // parseColor as its fallback.
    val gradient = listOf(Color.White, parseColor(matrimonyPackage.backgroundColor, Color.White))
    val title = matrimonyPackage.title ?: ""
    val iconColor = parseColor(matrimonyPackage.iconColor, Color.White)
    // Missing package details become empty strings, so the dialog always receives text for unlocks
    // and validity.
    val unlocks = matrimonyPackage.packageDetails?.noOfUnlocks?.value ?: ""
    val validity = matrimonyPackage.packageDetails?.planValidity?.value ?: ""
    val state = PaymentSuccessState(
        gradient,
        title,
        iconColor,
        matrimonyPackage,
        previousScreen,
        source,
        unlocks,
        validity,
    )
    // Keyed on onDismiss, so the same event lambda is reused across recompositions until a
    // different onDismiss is passed.
    val onEvent = remember(onDismiss) {
        { event: PaymentSuccessEvent ->
            if (event == PaymentSuccessEvent.DismissVideoEvent) {
                onDismiss()
            }
        }
    }
    PaymentSuccessDialog(state, onEvent)
}

/**
 * Builds PaymentNudgeState for the plain nudge sheet; pay actions from the sheet reach onPay
 * through PaymentNudgeSheetCallback.
 */
@Composable
fun PaymentNudgeSheetContent(
    matrimonyPackage: MatrimonyPackage,
    previousScreen: String,
    onPay: (String) -> Unit,
) {
    val title = matrimonyPackage.title ?: ""
    // Null colour strings are replaced by empty strings before parsing here, while the success and
    // video builders pass the nullable value straight to parseColor.
    val iconColor = parseColor(matrimonyPackage.iconColor ?: "", Color.White)
    val price = matrimonyPackage.packageDetails?.packagePrice?.value ?: ""
    val unlocks = matrimonyPackage.packageDetails?.noOfUnlocks?.value ?: ""
    val validity = matrimonyPackage.packageDetails?.planValidity?.value ?: ""
    val gradient = listOf(Color.White, parseColor(matrimonyPackage.backgroundColor ?: "", Color.White))
    // The fixed "payment_modal" is passed alongside the caller's previousScreen.
    val state = PaymentNudgeState(
        title,
        iconColor,
        price,
        unlocks,
        validity,
        gradient,
        matrimonyPackage,
        "payment_modal",
        previousScreen,
    )
    val callback = remember(onPay) { RetryEventListener(onPay) }
    PaymentNudgeSheet(state, callback)
}

/**
 * Video form of the sheet shown after a cancelled payment; it carries price, unlocks, validity and
 * icon colour, but no title or gradient.
 */
@Composable
fun PaymentVideoContent(
    matrimonyPackage: MatrimonyPackage,
    videoUrl: String,
    previousScreen: String,
    onPay: (String) -> Unit,
) {
    val price = matrimonyPackage.packageDetails?.packagePrice?.value ?: ""
    val unlocks = matrimonyPackage.packageDetails?.noOfUnlocks?.value ?: ""
    val validity = matrimonyPackage.packageDetails?.planValidity?.value ?: ""
    val iconColor = parseColor(matrimonyPackage.iconColor, Color.White)
    val state = PaymentVideoState(
        videoUrl,
        price,
        unlocks,
        validity,
        iconColor,
        matrimonyPackage,
        "payment_modal",
        previousScreen,
    )
    // Only PayClicked is acted on, and it always reports "no_payment_screen" to onPay.
    val onEvent = remember(onPay) {
        { event: PaymentVideoEvent ->
            if (event is PaymentVideoEvent.BuyPackageEvent) {
                onPay("no_payment_screen")
            }
        }
    }
    PaymentNudgeVideoSheet(state, onEvent)
}

/**
 * Both view models are scoped to the hosting AppCompatActivity, so other composables in that
 * activity asking for the same types get the same instances; the cast throws if the context is not
 * an AppCompatActivity.
 */
@Composable
fun PaymentNudgeMainFeed(
    onAction: (MainFeedAction) -> Unit,
    razorpayHelper: RazorpayHelper,
    selfProfile: MatrimonySelfProfile,
) {
    val razorpayViewModel = hiltViewModel<RazorpayViewModel>(LocalContext.current as AppCompatActivity)
    val paymentNudgeViewModel = hiltViewModel<PaymentNudgeViewModel>(LocalContext.current as AppCompatActivity)
    // Assigned on every recomposition, so the view model's screenName is "payment_modal" before
    // any startPayment call below.
    razorpayViewModel.source = "payment_modal"
    // remember keeps the flag across recompositions, so once set to true the sheet stays composed.
    var showNudge by remember { mutableStateOf(false) }

    // The nudge appears three seconds after the feed is shown.
    LaunchedEffect(Unit) {
        delay(3000L)
        showNudge = true
    }

    if (showNudge) {
        // Keyed on Unit, this block runs once when the sheet first enters composition, not on
        // later recompositions.
        LaunchedEffect(Unit) {
            val packageRequest = selfProfile.gender
            if (packageRequest != null) {
                // Packages load through the view model's executor, and the results go to the
                // success or error callback; the analytics below do not wait for this request.
                paymentNudgeViewModel.requestHandler.fetchDataWithInput(
                    paymentNudgeViewModel.repository,
                    GetPackagesUseCase.Input(packageRequest),
                    NoOpAction.DEFAULT,
                    SelectFocusPackage(paymentNudgeViewModel),
                    NoOpCodeMsgHandler.DEFAULT,
                )
            } else {
                // Without a packageRequest no packages are fetched, the missing request is
                // recorded to Crashlytics, and the screen view is still logged.
                Firebase.crashlytics.recordException(Throwable("PaymentNudgeViewModel getPackages: SelfProfile is null!"))
            }
            val type: EventType = EventType.ScreenView
            // The bundle describes whatever package is selected at this moment; with no selection
            // the event is logged with a null bundle.
            val selected = paymentNudgeViewModel.selectedPackage
            val bundle = if (selected != null) {
                AnalyticsBundle().apply {
                    setAmount(selected.amount)
                    setPackageId(selected.id?.toString())
                    setPackageType(selected.packageType)
                    setSource("auto_nudging_payment_screen")
                }.bundle
            } else {
                null
            }
            // type is fixed to ScreenView here, so only the logScreenView branch runs.
            when (type) {
                EventType.ScreenView -> AnalyticsLogger.logScreenView("viewed_payments_screen", "payment_modal", bundle, "payments")
                EventType.Tap -> AnalyticsLogger.logEvent("viewed_payments_screen", "tap", "payment_modal", "payments", bundle)
                EventType.Impression -> AnalyticsLogger.logEvent("viewed_payments_screen", "impression", "payment_modal", "payments", bundle)
                else -> Unit
            }
            // Records that the nudge was shown automatically, both in the in-memory session object
            // and in a counter kept in preferences.
            NudgeSession.isPackageScreenOpened = true
            PrefUtils.incrementCounter(AppContext.application, "package_screen_auto_shown_count")
        }

        // The four lambdas handle, in order, buy, view package detail, back and package selection,
        // each logging a Tap event before acting.
        PaymentNudgeMainSheet(
            paymentNudgeViewModel,
            { matrimonyPackage: MatrimonyPackage ->
                val type: EventType = EventType.Tap
                val selected = paymentNudgeViewModel.selectedPackage
                val bundle = if (selected != null) {
                    AnalyticsBundle().apply {
                        setAmount(selected.amount)
                        setPackageId(selected.id?.toString())
                        setPackageType(selected.packageType)
                        setSource("auto_nudging_payment_screen")
                    }.bundle
                } else {
                    null
                }
                when (type) {
                    EventType.ScreenView -> AnalyticsLogger.logScreenView("tap_buy_package", "payment_modal", bundle, "payments")
                    EventType.Tap -> AnalyticsLogger.logEvent("tap_buy_package", "tap", "payment_modal", "payments", bundle)
                    EventType.Impression -> AnalyticsLogger.logEvent("tap_buy_package", "impression", "payment_modal", "payments", bundle)
                    else -> Unit
                }
                // Payment starts with the package handed over by the sheet, while the bundle above
                // describes the view model's selected package.
                razorpayViewModel.createOrder(selfProfile, matrimonyPackage, "auto_nudging_payment_screen", "payment_modal")
            },
            {
                val type: EventType = EventType.Tap
                val selected = paymentNudgeViewModel.selectedPackage
                val bundle = if (selected != null) {
                    AnalyticsBundle().apply {
                        setAmount(selected.amount)
                        setPackageId(selected.id?.toString())
                        // Unlike the buy event, this bundle has no source set.
                        setPackageType(selected.packageType)
                    }.bundle
                } else {
                    null
                }
                when (type) {
                    EventType.ScreenView -> AnalyticsLogger.logScreenView("tap_view_package_detail", "payment_modal", bundle, "payments")
                    EventType.Tap -> AnalyticsLogger.logEvent("tap_view_package_detail", "tap", "payment_modal", "payments", bundle)
                    EventType.Impression -> AnalyticsLogger.logEvent("tap_view_package_detail", "impression", "payment_modal", "payments", bundle)
                    else -> Unit
                }
                onAction(MainFeedAction.ContactAction.PackageListAction("auto_nudging_payment_screen"))
            },
            {
                val type: EventType = EventType.Tap
                when (type) {
                    // Back only logs the tap; it does not change showNudge or hide the sheet.
                    EventType.ScreenView -> AnalyticsLogger.logScreenView("tap_back", "payment_modal", null, "payments")
                    EventType.Tap -> AnalyticsLogger.logEvent("tap_back", "tap", "payment_modal", "payments", null)
                    EventType.Impression -> AnalyticsLogger.logEvent("tap_back", "impression", "payment_modal", "payments", null)
                    else -> Unit
                }
            },
            { matrimonyPackage: MatrimonyPackage? ->
                val type: EventType = EventType.Tap
                val bundle = if (matrimonyPackage != null) {
                    AnalyticsBundle().apply {
                        setAmount(matrimonyPackage.amount)
                        setPackageId(matrimonyPackage.id?.toString())
                        setPackageType(matrimonyPackage.packageType)
                    }.bundle
                } else {
                    null
                }
                when (type) {
                    EventType.ScreenView -> AnalyticsLogger.logScreenView("tap_package", "payment_modal", bundle, "payments")
                    EventType.Tap -> AnalyticsLogger.logEvent("tap_package", "tap", "payment_modal", "payments", bundle)
                    EventType.Impression -> AnalyticsLogger.logEvent("tap_package", "impression", "payment_modal", "payments", bundle)
                    else -> Unit
                }
                // The tapped package is matched by equality against the campaign's package list.
                // The match, or null when there is no match, becomes both selectedPackage and the
                // new selectedPackageState value, so tapping a package absent from the campaign
                // clears the selection.
                paymentNudgeViewModel.selected.update {
                    val selected = paymentNudgeViewModel.nudge.value?.packages?.firstOrNull { it == matrimonyPackage }
                    paymentNudgeViewModel.selectedPackage = selected
                    selected
                }
            },
        )

        val activity = LocalContext.current as? Activity
        // The helper is wired only when it lacks an activity or a callback; once both are set, the
        // first values assigned are kept.
        if ((razorpayHelper.activity == null || razorpayHelper.resultCallback == null) && activity != null) {
            val onResult = { result: PaymentResult ->
                razorpayViewModel.onPaymentResult(result)
            }
            razorpayHelper.activity = activity
            razorpayHelper.resultCallback = onResult
        }

        val checkoutOptions by razorpayViewModel.events.collectAsState(initial = null)
        // Re-runs whenever checkoutOptions changes; the initial null, or no activity on the
        // helper, opens nothing.
        LaunchedEffect(checkoutOptions) {
            val options = checkoutOptions as? JSONObject
            if (options != null) {
                val checkoutActivity = razorpayHelper.activity
                if (checkoutActivity != null) {
                    val keyId = options.getString("KEY_ID")
                    val checkout = Checkout()
                    checkout.setKeyID(keyId)
                    try {
                        // If opening the checkout throws, the exception is wrapped in
                        // PaymentResult.Failure and passed to the helper's onResult, the same path
                        // a normal checkout result takes.
                        checkout.open(checkoutActivity, options)
                    } catch (e: Exception) {
                        e.toString()
                        razorpayHelper.resultCallback?.invoke(PaymentResult.PaymentFailure(e))
                    }
                }
            }
        }

        val paymentState by razorpayViewModel.state.collectAsState()
        // source and previousScreen survive recomposition and are updated by the failure
        // activity's result and by the retry sheet's pay action.
        var source by remember { mutableStateOf<String?>(null) }
        var previousScreen by remember { mutableStateOf("payment_modal") }
        // Identity of the failed state whose failure screen has been opened; each new failure,
        // even one straight after another, opens it once.
        var failureLaunchedFor by rememberSaveable { mutableStateOf(0) }

        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // Result code 246 starts another payment attempt.
            if (result.resultCode == 246) {
                val data = result.data
                // Any previous_screen extra, whatever its value, switches previousScreen to
                // "failed_payment_screen".
                if (data != null && data.getStringExtra("previous_screen") != null) {
                    previousScreen = "failed_payment_screen"
                }
                if (data != null) {
                    val sourceExtra = data.getStringExtra("source")
                    if (sourceExtra != null) {
                        source = sourceExtra
                    }
                }
                // The retry uses the view model's selected package and the latest source, which
                // stays null if no source extra has arrived.
                razorpayViewModel.createOrder(selfProfile, paymentNudgeViewModel.selectedPackage, source, "failed_payment_screen")
            }
        }

        // Content follows paymentState, so each branch's UI stays on screen until the view model
        // moves to another state.
        when (val state = paymentState) {
            is PaymentState.FailedState -> {
                val failedPackage = paymentNudgeViewModel.selectedPackage
                // The failure screen is reached by an implicit intent action and receives the
                // selected package, a fixed source and the current previousScreen; its result
                // returns to the launcher above.
                val intent = Intent("get.lokal.paschimmaharashtramatrimony.PaymentFailedActivity.action.VIEW")
                intent.putExtra("matrimony_package_extra", failedPackage)
                intent.putExtra("matrimony_source_extra", "auto_nudging_payment_screen")
                intent.putExtra("previous_screen", previousScreen)
                LaunchedEffect(state) {
                    if (failureLaunchedFor != System.identityHashCode(state)) {
                        failureLaunchedFor = System.identityHashCode(state)
                        launcher.launch(intent)
                    }
                }
            }
            is PaymentState.CancelledState -> {
                // The retry sheet needs both a selected package and a payment campaign; if either
                // is missing, the function returns here and nothing more is drawn.
                val selected = paymentNudgeViewModel.selectedPackage
                val campaign = paymentNudgeViewModel.nudge.value
                if (selected == null || campaign == null) {
                    return
                }
                // A pay tap from the retry sheet stores the reported screen as previousScreen and
                // then passes it as the source argument of startPayment.
                PaymentCancelledContent(selected, campaign, previousScreen) { prevScreen ->
                    previousScreen = prevScreen
                    razorpayViewModel.createOrder(selfProfile, selected, previousScreen, "no_payment_screen")
                }
            }
            is PaymentState.CompleteState -> {
                val selected = paymentNudgeViewModel.selectedPackage
                if (selected != null) {
                    PaymentSuccessContent(
                        selected,
                        {
                            // Dismissing the success dialog navigates on and finishes the hosting
                            // activity; with no Activity context, dismissing does nothing.
                            if (activity != null) {
                                ActivityNavigator.navigate(activity)
                                activity.finish()
                            }
                        },
                        "auto_nudging_payment_screen",
                        previousScreen,
                    )
                }
            }
            is PaymentState.InProgressState -> Unit
            is PaymentState.Error -> PaymentMessageContent(PaymentMessage.Error)
            // Network failures get their own message, distinct from the general Error state.
            PaymentState.NetworkError -> PaymentMessageContent(PaymentMessage.NetworkError)
            else -> Unit
        }
    }
}

/**
 * Shows an error message for the two failure kinds; any other PaymentMessage value draws nothing.
 */
@Composable
fun PaymentMessageContent(message: PaymentMessage) {
    when (message) {
        PaymentMessage.Error -> ErrorMessage(stringResource(2132018423))
        PaymentMessage.NetworkError -> ErrorMessage(stringResource(2132019179))
        else -> Unit
    }
}
