/*
 * Drives a Razorpay checkout for a matrimony package: createOrder asks the server for an order,
 * stores its row id in preferences, moves state to InProgress and emits a checkout options
 * JSONObject on events. The checkout outcome then comes back through onPaymentResult, which maps
 * it to a CheckoutState. A success with a signature and payment id starts server verification, and
 * that verification feeds PaymentComplete or PaymentFailure back into onPaymentResult. Shared
 * state is the preference keys and currentOrder, so createOrder must run before its payment result
 * arrives.
 */
package lokal.feature.matrimony.payment.razorpay

import app.analytics.AnalyticsEventLogger
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.AppInstance
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lokal.network.models.CodeMsg
import app.error.EmptyCallback
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import lokal.libraries.common.utils.PreferenceUtils
import app.network.NetworkRequestHandler
import org.json.JSONObject
import app.analytics.params.AnalyticsEventBuilder
import payment2.PaymentUseCase
import payment2.RazorpayUseCase

class RazorpayViewModel(private val createOrderUseCase: PaymentUseCase, private val verifyPaymentUseCase: RazorpayUseCase, private val launcher: NetworkRequestHandler) : ViewModel() {

    private val _state = MutableStateFlow<CheckoutState>(CheckoutState.IdleState)
    val state: StateFlow<CheckoutState> = _state

    /**
     * One slot with DROP_OLDEST means tryEmit never suspends or fails, and a slow collector only
     * gets the newest options; with no subscriber the emission is lost.
     */
    private val _events = MutableSharedFlow<Any>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val events: SharedFlow<Any> = _events

    /**
     * Analytics source name; trackPaymentStatus turns null into an empty string, but the
     * in_app_purchase event gets it unchanged.
     */
    var source : String? = null
    /**
     * Set when an order is created and read after verification to log the purchase amount; while
     * null, the purchase events are skipped.
     */
    private var currentOrder: RazorpayOrder? = null

    init {
        // Runs in init so the handler has the ViewModel's scope before createOrder or
        // onPaymentResult can call it.
        launcher.scope = viewModelScope
    }

    /**
     * Wraps the server message in a Throwable, so the FailedState keeps the default canRetry of
     * true.
     */
    private fun onCreateOrderFailure(msg: CodeMsg){
        _state.update {
            CheckoutState.FailedState(error = Throwable(msg.msg))
        }
    }

    private fun trackPaymentStatus(status: String){
        val eventBundle = AnalyticsEventBuilder().apply {
            this.bundle.putString("category","matrimony")
            this.setResult(status)
        }.bundle
        // eventType is fixed to Tap here, so the event is logged with the "tap" action.
        val eventType: EventType = EventType.Tap
        val sourceName = source?:""
        when (eventType) {
            EventType.ScreenView -> AnalyticsEventLogger.logScreenView("payment_validation", sourceName, eventBundle, "")
            EventType.Tap -> AnalyticsEventLogger.logEvent("payment_validation", "tap", sourceName, "", eventBundle)
            EventType.Impression -> AnalyticsEventLogger.logEvent("payment_validation", "impression", sourceName, "", eventBundle)
            else -> {}
        }
    }

    /**
     * Every path ends in a single write to _state. For a success the verification runs
     * asynchronously and its callbacks call this method again, so ValidatingState is set first and
     * is later replaced by CompleteState or FailedState.
     */
    internal fun onPaymentResult(result: PaymentResult) {
        val nextState = when (result) {
            is PaymentResult.PaymentSuccess -> {
                val ctx = AppInstance.application
                // Reads the row id that createOrder stored, or -1 if none was stored.
                val razorpayOrderRowId = PreferenceUtils.getInt(ctx, -1, "razorpay_order_row_id")
                PreferenceUtils.putInt(ctx,razorpayOrderRowId,"razorpay_successful_order_row_id")
                val paymentData = result.data
                // Verification starts only when both signature and paymentId are non-empty.
                if (paymentData != null && !android.text.TextUtils.isEmpty(paymentData.signature) && !android.text.TextUtils.isEmpty(
                        paymentData.paymentId
                    )
                ) {
                    PreferenceUtils.putString(ctx, "razorpay_payment_signature", paymentData.signature)
                    PreferenceUtils.putString(ctx, "razorpay_payment_id", paymentData.paymentId)
                    // payment verification pending
                    PreferenceUtils.putInt(ctx, 3 ,"razorpay_payment_status" )
                    // The server checks the payment id and signature against the stored order row
                    // id.
                    val input = RazorpayUseCase.PaymentVerifyInput(paymentData.paymentId, paymentData.signature,razorpayOrderRowId)
                    launcher.fetchDataWithInput(
                        verifyPaymentUseCase,input, EmptyCallback,
                        { resultData ->
                            // payment verified
                            PreferenceUtils.putInt(AppInstance.application, 2, "razorpay_payment_status")
                            trackPaymentStatus("success")
                            val bundle = Bundle()
                            bundle.putString("currency", "INR")
                            bundle.putString("content_type", "product")
                            bundle.putString("content", result.data.toString())
                            currentOrder?.let {
                                AnalyticsEventLogger.logPurchase(it.amount, bundle)
                                bundle.putInt("value", it.amount)
                                AnalyticsEventLogger.logEvent("in_app_purchase", "conversion", source, null, bundle)
                            }
                            // Re-entering with PaymentComplete moves state from Validating to
                            // CompleteState.
                            onPaymentResult(PaymentResult.PaymentComplete)
                        },
                        { msg ->
                            trackPaymentStatus("failure")
                            // The verification error becomes a PaymentFailure and therefore a
                            // FailedState.
                            onPaymentResult(PaymentResult.PaymentFailure(Throwable(msg.msg)))
                        }
                    )
                }
                // This is returned at once, before the verification callback has run.
                CheckoutState.ValidatingState
            }

            is PaymentResult.PaymentFailure -> CheckoutState.FailedState(result.throwable)
            is PaymentResult.PaymentCancelled -> CheckoutState.CancelledState
            PaymentResult.PaymentComplete -> CheckoutState.CompleteState
        }
        _state.value = nextState
    }

    /**
     * Returns without changing state if the package amount, package id or profile id is missing.
     * Otherwise it sends the order request; on success it logs order_create and builds the
     * checkout options.
     */
    fun createOrder(self: MatrimonySelfProfile?,matrimonyPackage: MatrimonyPackage?, sourceName : String?, previousScreen : String?) {
        // Scales the decimal amount by 100, e.g. 499 becomes 49900.
        val amountInt = matrimonyPackage?.amountInDecimal?.times(100)
        val packageId = matrimonyPackage?.id
        val profileId = self?.id
        if (amountInt == null || packageId == null || profileId == null) return
        launcher.fetchDataWithInput(createOrderUseCase, PaymentUseCase.PackageInput(
            amount = amountInt.toDouble(),
            profileId = profileId.toInt(),
            packageId = packageId.toInt()
        )

            , {},
            { res ->
                val eventBundle = AnalyticsEventBuilder().apply {
                    setSource(sourceName)
                    setPackageType(matrimonyPackage?.packageType)
                    setPackageAmount(matrimonyPackage?.amount)
                    setPackageId(matrimonyPackage?.id.toString())
                    val b = bundle
                    if(previousScreen != null){
                        b.putString("previous_screen",previousScreen)
                    }
                }.bundle
                val eventType: EventType = EventType.Tap
                when (eventType) {
                    EventType.ScreenView -> AnalyticsEventLogger.logScreenView("order_create", "payment_modal", eventBundle, "payments")
                    EventType.Tap -> AnalyticsEventLogger.logEvent("order_create", "tap", "payment_modal", "payments", eventBundle)
                    EventType.Impression -> AnalyticsEventLogger.logEvent("order_create", "impression", "payment_modal", "payments", eventBundle)
                    else -> {}
                }
                // A null order counts as failure with code 101. A non-null order is kept in
                // currentOrder for the later purchase log.
                res?.let {
                    currentOrder = it
                    // onPaymentResult reads this key back to link the payment to this order.
                    PreferenceUtils.putInt(AppInstance.application, it.orderRowId, "razorpay_order_row_id")
                    val checkoutOptions =  JSONObject().apply {
                        put("name", "Lokal Matrimony")
                        put("order_id", it.id)
                        put("currency", "INR")
                        // Uses the amount from the server's order, not the locally scaled value.
                        put("amount", it.amount)
                        put("readonly", JSONObject().apply { put("contact", true) })
                        put("prefill", JSONObject().apply {
                            val ctx = AppInstance.application
                            // Without an application context the contact is null, and org.json's
                            // put with a null value leaves the key out of prefill.
                            val preferences: SharedPreferences? = if (ctx == null) {
                                FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                                null
                            } else {
                                PreferenceManager.getDefaultSharedPreferences(ctx)
                            }
                            put("contact", preferences?.getString("phonenumber", null))
                        })
                        // Enables UPI, netbanking and wallets; disables cards, EMI and pay-later.
                        put("method", JSONObject().apply {
                            put("card", false)
                            put("upi", true)
                            put("netbanking", true)
                            put("wallet", true)
                            put("emi", false)
                            put("paylater", false)
                        })
                        put("KEY_ID", it.razorpayKeyId)
                        put("theme", JSONObject().apply {
                            // The colour resource is resolved and passed as a "#RRGGBB" string.
                            AppInstance.application?.let { app ->
                                put("color", String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(app, 2131099827)))
                            }
                        })
                    }
                    // State is set before the emit, so a state collector already sees InProgress
                    // when the options arrive.
                    _state.value = CheckoutState.InProgressState
                    _events.tryEmit(checkoutOptions)
                } ?: onCreateOrderFailure(CodeMsg(101, "Order creation failed"))
            },
            ::onCreateOrderFailure
        )
    }

}
