/*
 * A phone-number and OTP login screen. It collects a number and acceptance of the terms, asks the
 * view model to start login, and listens for the retrieved SMS so a six-digit code can be filled
 * in and submitted automatically. The outcome goes to a caller-supplied listener when one is set,
 * and otherwise becomes an event on an activity-scoped view model. The fragment-scoped view model
 * holds the shared state: the UI step, the receiver-registered flag and a one-shot start flag. The
 * fragment reacts to that state through two ChangeObserver wrappers. The expected order of calls
 * is onCreate, then onCreateView (which wires listeners, starts the flow once and observes), then
 * onLoginClicked (which registers the receiver before handleLogin), and finally onDestroy (which
 * cancels the timer, clears the SDK and unregisters).
 */
package lokal.libraries.common.ui.fragments

import toast.ToastUtils
import app.analytics.params.AnalyticsEventBuilder
import app.analytics.AnalyticsTracker
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.preference.PreferenceManager
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import login.BackPressCallback as OtpHelper
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.material.datepicker.n_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.truecaller.android.sdk.oAuth.TcSdk
import databinding.LoginFragmentBinding
import listeners.ClickListenerWrapper
import listeners.FormResultListener
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.FunctionAdapter
import java.util.regex.Pattern
import app.payload.Envelope
import lokal.libraries.common.R
import lokal.libraries.common.utils.AppUtils
import app.util.LinkUtils
import lokal.libraries.common.utils.PreferenceUtils
import lokal.libraries.common.viewmodel.LocationClickViewModel
import lokal.libraries.common.viewmodel.LoginViewModel
import lokal.libraries.common.viewmodel.PhoneFieldStates
import android.net.Uri
import contact.ContactUtils
import state.LoginUiState
import auth.BaseAuthFragment
import login.EmptyClickListener
import login.LoginActionHandler as LoginActionObserver
import login.LoginStateUiUpdater as LoginStateObserver
import login.ValidateOnEditorAction as OtpEditorActionListener
import login.OtpTextWatcher
import login.SubmitOnEditorAction as PhoneEditorActionListener
import login.PhoneTextWatcher
import login.TermsCheckedListener

class LoginFragment : BaseAuthFragment() {
    /**
     * Must be assigned before onCreate runs, because onCreate uses it at once; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var analyticsEventsTracker: AnalyticsTracker

    /**
     * Set in onCreateView and cleared in onDestroyView and clearBinding. Every use therefore goes
     * through safe calls, and a callback that arrives after the view is gone changes nothing.
     */
    var binding: LoginFragmentBinding? = null
    /**
     * Invoked by notifyLoginResult whenever loginCallback is non-null, after the callback has
     * received the result, whether that result is true or false.
     */
    public var onLoginSuccess: (() -> Unit)? = null

    // Callback for reporting the result of the login operation.
    var loginCallback: FormResultListener? = null

    /**
     * Cancelled and set to null in onDestroy.
     */
    var otpTimer: CountDownTimer? = null
    var otpHelper: OtpHelper? = null

    /**
     * Scoped to this fragment. Number, OTP, UI step, receiver flag and the start flag survive view
     * recreation but not the fragment itself.
     */
    val loginViewModel: LoginViewModel by viewModels()

    // Scoped to the host activity.
    private val locationClickViewModel: LocationClickViewModel by activityViewModels()

    /**
     * Registered in onLoginClicked and removed by unregisterSmsReceiver; it handles only SMS
     * retriever broadcasts.
     */
    private val smsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
       override fun onReceive(context: Context, intent: Intent) {
            // On the details step any SMS is ignored. This covers a message that arrives before a
            // number is submitted, or after the user tapped change to go back.
            if (loginViewModel.getLoginUIState().value == LoginUiState.STATE_ENTER_DETAILS) return
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras
                val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status?
                when (status?.statusCode) {
                    CommonStatusCodes.SUCCESS -> try {
                        val message = extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                        // The pattern takes only the leading digits and requires whitespace
                        // followed by "is" after them. For example, "482913 is your code" gives
                        // "482913". A match of any other length is rejected by the check below.
                        val otpPattern = Pattern.compile("^\\d+(?=\\sis)")
                        val otpMatcher = message?.let { otpPattern.matcher(it) }
                        // The receiver can outlive the view, so a null binding skips the fill and
                        // the submit.
                        if (binding != null && otpMatcher != null && otpMatcher.find() && otpMatcher.group().length == 6) {
                            binding?.otpInput?.setText(otpMatcher.group())
                            // Passing true records the submission as auto-verified through
                            // setOTPAutofill.
                            submitOtp(true)
                        }
                    } catch (e: ActivityNotFoundException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                    // On a retriever timeout, listening restarts so a later SMS can still be
                    // caught, but only while the fragment has a context. Any failure is logged
                    // rather than thrown.
                    CommonStatusCodes.TIMEOUT -> if (this@LoginFragment.context != null) {
                        try {
                            activity?.let {
                                SmsRetriever.getClient(it).startSmsRetriever()
                            }
                        } catch (e: Exception) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * The flag lives in the view model, so a second onCreateView for the same fragment does not
     * reset a flow already in progress. Reset runs before initialize so that the new flow starts
     * from a cleared state.
     */
    fun startLoginFlow() {
        if (loginViewModel.isLoginActionDone()) return
        loginViewModel.setLoginActionDone(true)
        loginViewModel.resetLoginFlow()
        loginViewModel.initializeLogin()


    }

    // Unregisters the SMS receiver if it was registered.
    fun unregisterSmsReceiver() {
        try {
            // The flag is cleared only after the unregister call returns. If unregistering throws,
            // the flag stays true and the exception is only logged.
            if (loginViewModel.isSMSReceiverRegistered()) {
                activity?.unregisterReceiver(smsReceiver)
                loginViewModel.setSMSReceiverRegistered(false)
            }
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Records whether the Truecaller package is installed as the string "true" or "false",
        // sent as a property event.
        val builder = AnalyticsEventBuilder()
        builder.setTruecallerStatus(
            if (AppUtils.isAppInstalled(
                    context,
                    "com.truecaller"
                )
            ) "true" else "false"
        )
        // The default screen name is set before the first event is logged.
        analyticsEventsTracker.defaultScreenName = "login_screen"
        analyticsEventsTracker.logCategoryEvent("truecaller_installed", "property", builder.bundle)

        // The view model receives lambdas rather than the objects themselves, so it gets the
        // fragment and activity only when it calls them. requireActivity throws if it is called
        // while the fragment is detached.
        loginViewModel.setUI({ this }, { requireActivity() })

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment manager adds the returned
        // root.
        binding = LoginFragmentBinding.inflate(inflater, container, false)
        arguments?.apply {
            // The source falls back to "onboarding" when the extra is missing or empty, since
            // getString with a default returns "" in both cases.
            loginViewModel.setSource(getString("extra_source", "").ifEmpty {
                "onboarding"
            })

            getBoolean("shouldShowLanguageIcon")
        }

        binding?.termsCheckBox?.apply {
            // Turns the terms string into a text with tappable links in the checkbox label.
            LinkUtils.insertLinksForTextView(this, R.string.login_terms_and_conditions)
        }
        // The tap starts login on the details step and submits the OTP on the others.
        binding?.submitButton?.setOnClickListener(
            ClickListenerWrapper(
                View.OnClickListener {
                    if (loginViewModel.getLoginUIState().value == LoginUiState.STATE_ENTER_DETAILS) onLoginClicked()
                    else submitOtp(false)
                },
                0,
            ),
        )
        binding?.actionView?.setOnClickListener(
            ClickListenerWrapper(
                n_2(
                    this,
                    9,
                ),
                0,
            ),
        )
        // Back to the details step, so that the number can be changed.
        binding?.dispatchView?.setOnClickListener(
            ClickListenerWrapper(
                View.OnClickListener {
                    loginViewModel.getLoginUIState().value = LoginUiState.STATE_ENTER_DETAILS
                    // Writing the state LiveData triggers the state observer registered below. It
                    // also makes the SMS receiver ignore any message that arrives until a number
                    // is submitted again.
                    binding?.phoneNumberField?.isFocusable = true
                    analyticsEventsTracker.logTap(null, "tap_change")
                },
                0
            )
        )
        binding?.verificationView?.setOnClickListener(
            ClickListenerWrapper(
                View.OnClickListener {
                    // Opens the Truecaller privacy notice in whatever app handles ACTION_VIEW for
                    // the link.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.truecaller.com/phone-number-verification/privacy-notice")))
                },
                0
            )
        )

        // Uses the phone keyboard. The watcher and the editor-action handler both receive the
        // fragment so they can call back into it.
        binding?.phoneInput?.run {
            inputType = InputType.TYPE_CLASS_PHONE
            addTextChangedListener(PhoneTextWatcher(this@LoginFragment, this))
            setOnEditorActionListener(PhoneEditorActionListener(this@LoginFragment))
        }

        // The OTP field gets its own watcher and editor-action handler, separate from those of the
        // phone field.
        binding?.otpInput?.addTextChangedListener(OtpTextWatcher(this))
        binding?.otpInput?.setOnEditorActionListener(OtpEditorActionListener(this))
        binding?.termsCheckBox?.setOnCheckedChangeListener(TermsCheckedListener(this))

        // Giving the error overlay a click listener makes it clickable, so it consumes taps
        // instead of passing them to the views beneath.
        binding?.includedLayout?.layout?.setOnClickListener(EmptyClickListener())
        binding?.includedLayout?.actionButton?.setIconResource(R.drawable.ic_error_cross)
        binding?.includedLayout?.actionButton?.text =
            getString(R.string.error_something_go_wrong_you_can_contact_us)
        binding?.includedLayout?.actionButton?.setOnClickListener {
            // The contact number is read from default preferences at tap time. It is "" when there
            // is no context or the key is absent.
            ContactUtils.callNumber(context, getDefaultSharedPrefs(context)?.getString("contact_us_number", "") ?: "")
        }
        // The description embeds the same contact number, but it is read once, when the view is
        // created.
        binding?.includedLayout?.description?.text =
            String.format(getString(R.string.error_something_went_wrong), getDefaultSharedPrefs(context)?.getString("contact_us_number", "") ?: "")
        binding?.includedLayout?.description?.visibility = View.VISIBLE

        // The flow starts before observing begins. Both observers are tied to viewLifecycleOwner,
        // so they stop at onDestroyView and are added again for each new view.
        startLoginFlow()
        loginViewModel.getLoginUIState().observe(
            viewLifecycleOwner,
            ChangeObserver(LoginStateObserver(this) as (Any?) -> Unit)
        )
        loginViewModel.getLoginAction().observe(
            viewLifecycleOwner,
            ChangeObserver(LoginActionObserver(this) as (Any?) -> Unit)
        )
        return binding?.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data1: Intent?) {
        super.onActivityResult(requestCode, resultCode, data1)
        try {
            // Activity results are forwarded to the Truecaller SDK; any exception it throws is
            // logged and not rethrown.
            TcSdk.getInstance().onActivityResultObtained(requireActivity(), requestCode, resultCode, data1)
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled before being dropped so that it stops ticking once the fragment
        // is gone.
        if(otpTimer != null) {
            otpTimer?.cancel()
            otpTimer = null
        }
        binding?.timerText?.text = "0"
        // The SDK is cleared and the receiver unregistered in onDestroy rather than onDestroyView.
        // The SMS listener therefore stays live across view recreation.
        TcSdk.clear()

        unregisterSmsReceiver()
    }

    override fun onResume() {
        super.onResume()
        // Refills the number saved under "phonenumber" by onLoginClicked on each resume, but only
        // when a value exists.
        val phoneNumber =
            getDefaultSharedPrefs(context)?.getString("phonenumber", null)
        if (null != phoneNumber) {
            binding?.phoneInput?.setText(phoneNumber)
        }
    }

   /**
    * Drops the binding the same way onDestroyView does.
    */
   override fun clearBinding(){
        binding = null
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    fun onLoginClicked() {
        val event =
            AnalyticsEventBuilder()

        // phone_field is "1" when the input is non-empty and "0" otherwise. It is logged before
        // any validation, so rejected taps are counted too.
        val phoneNo = binding?.phoneInput?.text?.toString()?.isNotEmpty()
        val value = if (phoneNo == true) "1" else "0"
        event.bundle.putString("phone_field", value)
        analyticsEventsTracker.logTapNamed(
            "tap_login_button",
            "login_screen",
            event.bundle
        )

        // Terms must be exactly true; a null value, meaning the status was never set, counts as
        // not accepted.
        if (loginViewModel.getTermsAndConditionsStatus().value != true) {
            ToastUtils.showToast(context, Gravity.CENTER, resources.getString(R.string.tc_status_toast))
            return
        }

        // A null text is validated as "", so an absent field takes the same path as an empty one.
        when (loginViewModel.isValidMobileNumber((binding?.phoneInput?.text ?: "").toString())) {
            PhoneFieldStates.CHAR_LIMIT_LESS_THAN_EXPECTED -> binding?.phoneLayout?.error =
                getString(R.string.wrong_number_format)
            PhoneFieldStates.VALID_INPUT -> {
                loginViewModel.setNumber(binding?.phoneInput?.text?.toString())
                PreferenceUtils.saveString(context, "name", loginViewModel.getName())
                PreferenceUtils.saveString(context, "phonenumber", loginViewModel.getNumber())
                // The first valid submit waits 300 ms, the time used for registration. A retry
                // after tapping change waits 0, because the flag stays true while the receiver is
                // still registered.
                val delay =
                    if (loginViewModel.isSMSReceiverRegistered()) 0L
                    else 300L

                // The flag is set before registering, so a second tap never registers the same
                // receiver twice.
                if (!loginViewModel.isSMSReceiverRegistered()) {
                    loginViewModel.setSMSReceiverRegistered(true)
                    val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
                    // From API 33, receivers must be registered through ReceiverCompat. Older
                    // versions use the plain four-argument registerReceiver with the SMS retriever
                    // send permission and no handler.
                    if (Build.VERSION.SDK_INT >= 33) {
                        activity?.let {
                            ContextCompat.registerReceiver(
                                it,
                                smsReceiver,
                                intentFilter,
                                SmsRetriever.SEND_PERMISSION,
                                null,
                                ContextCompat.RECEIVER_EXPORTED,
                            )
                        }
                    } else {
                        activity?.registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
                    }
                }
                // The retriever starts on every valid submit, retries included; failures are only
                // logged.
                try {
                    activity?.let {
                        SmsRetriever.getClient(it).startSmsRetriever()
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                // Uses the delay computed above. Afterwards the OTP screen view is logged.
                loginViewModel.handleLogin(delay)
                analyticsEventsTracker.logScreenViewNamed("viewed_otp_screen", "login_screen", null)
            }

            // An empty field shows both a toast and an error on the phone layout.
            PhoneFieldStates.FIELD_EMPTY -> {
                ToastUtils.showToast(context, Gravity.CENTER, resources.getString(R.string.phone_empty))
                binding?.phoneLayout?.error = getString(R.string.phone_empty)
            }
            // A badly formatted number is reported the same way, with its own message.
            PhoneFieldStates.INVALID_FORMAT -> {
                ToastUtils.showToast(context, Gravity.CENTER, resources.getString(R.string.phone_format_invalid))
                binding?.phoneLayout?.error = getString(R.string.phone_format_invalid)
            }
            else -> {}
        }
    }

    /**
     * Called with false from the submit button and the OTP handlers, and with true from the SMS
     * receiver after it fills the field.
     */
    fun submitOtp(isAutoVerify: Boolean) {
        loginViewModel.setOTPAutofill(isAutoVerify)

        val view = context!!.getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager?
        view?.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY)

        // The submit button's enabled state is the gate. When it is disabled, a toast is shown and
        // no OTP is stored or sent; this holds for auto-filled codes as well.
        if (!binding?.submitButton?.isEnabled!!) {
            ToastUtils.showToast(context, Gravity.CENTER, resources.getString(R.string.otp_minimum_length))
            return
        }
        loginViewModel.setOtp(binding?.otpInput?.text.toString())

        val event =
            AnalyticsEventBuilder()

        // Elapsed milliseconds since the view model's start time. For example, a start at 1000 and
        // a current time of 46000 give "45000".
        val screenTime = (System.currentTimeMillis() - loginViewModel.getStartTime()).toString()
        if (screenTime != null) event.bundle.putString(
            "screen_time",
            screenTime
        )
        analyticsEventsTracker.logTapNamed(
            "tap_submit",
            "login_screen",
            event.bundle
        )

        // Called without a delay, unlike the number step in onLoginClicked.
        loginViewModel.handleLogin()
    }

    fun notifyLoginResult(isLoggedIn: Boolean) {
        // The keyboard is hidden only while the activity is not finishing. Without a binding, a
        // fresh View's window token is used.
        activity?.apply {
            if (!isFinishing) {
                val inputManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                val view: View = binding?.otpInput ?: View(this)

                inputManager?.hideSoftInputFromWindow(
                    view.windowToken,
                    0
                )
            }
        }
        // When a listener is set, it gets the result and onLoginSuccess runs. Otherwise the result
        // goes out as a click event on the activity-scoped view model.
        loginCallback?.onResult(isLoggedIn)
        if (loginCallback != null) {
            onLoginSuccess?.invoke()
        } else {
            // Success carries no message. A 403 response code gives a failure with no message, and
            // any other code gives a failure carrying login_failure_message. Every envelope uses
            // -1.
            val loginResponseCode = loginViewModel.getLoginResponseCode()
            locationClickViewModel.clickEvent.setValue(
                if (isLoggedIn) Envelope(
                    -1,
                    "login_success",
                    null
                )
                else
                    if (loginResponseCode == 403) {
                        Envelope(
                            -1,
                            "login_failure",
                            null
                        )
                    } else {
                        Envelope(
                            -1,
                            "login_failure",
                            getString(R.string.login_failure_message)
                        )
                    }
            )
        }
    }

    // Returns the default shared preferences, or null when there is no context.
    private fun getDefaultSharedPrefs(context: Context?): SharedPreferences? {
        // With no context, the miss is logged to Crashlytics and null is returned, so callers fall
        // back to defaults.
        if (context == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
            return null
        }
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * Adapts a plain function into an Observer. Equality and hashCode follow the wrapped function,
     * so two wrappers around the same function are equal. Comparison with any object that is not
     * both an Observer and a FunctionAdapter gives false.
     */
    class ChangeObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter
    {
        override fun getFunctionDelegate(): Function<*> = function

        override fun equals(other: Any?): Boolean {
            return when {
                other !is Observer<*> -> false
                other !is FunctionAdapter -> false
                else -> function == other.getFunctionDelegate()
            }
        }

        override fun hashCode() = function.hashCode()

        // Each LiveData change is passed straight to the wrapped function.
        override fun onChanged(value: Any?)= function.invoke(value)
    }

    companion object {
        const val DEFAULT_SOURCE_CODE = 0

        /** A login screen that reports its result to [callback], with [title] as its reason. */
        fun newInstance(callback: FormResultListener?, title: String?): LoginFragment =
            LoginFragment().apply {
                // The title goes into arguments under EXTRA_TITLE. The callback is a plain field
                // set on this instance, so only this instance carries it.
                arguments = Bundle().apply { putString(LoginViewModel.EXTRA_TITLE, title) }
                loginCallback = callback
            }
        private val TAG = LoginFragment::class.simpleName
    }
}
