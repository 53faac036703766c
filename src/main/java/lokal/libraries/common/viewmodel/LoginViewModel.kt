/*
 * Runs the login screen over two sign-in flows, Truecaller (1) and server OTP (2), held in a queue
 * whose head becomes the active flow. The screen calls setUI first, then initializeLogin and
 * handleLogin. OTP sends and Truecaller consent report back through the LoginListener callbacks,
 * which either build a LoginRequest or move the UI state on. loginUser sends that request through
 * the login repository and turns the outcome into lists of action names on loginAction plus a
 * LoginUiState on loginUIState, both observed by the screen. A successful reply is written to
 * default preferences, and logout removes the account keys again.
 */
package lokal.libraries.common.viewmodel

import okhttp3.ResponseBody
import app.analytics.AnalyticsEventLogger
import app.analytics.AnalyticsTracker
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import login.LoginListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.truecaller.android.sdk.oAuth.TcOAuthData
import app.AppInstance
import app.analytics.params.AnalyticsEventBuilder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import login.ServerBasedOtpImpl
import app.common.TruecallerLoginManager as TrueCallerImpl
import lokal.libraries.common.R
import lokal.libraries.common.api.datamodels.login.LoginRequest
import lokal.libraries.common.api.datamodels.login.LoginRequestPayload
import lokal.libraries.common.api.datamodels.login.LoginResponse
import lokal.libraries.common.utils.LoginUtils
import lokal.libraries.common.utils.PreferenceUtils
import util.NetworkUtils
import org.json.JSONObject
import app.payload.Envelope
import app.remote.repo.OtpServiceHolder
import app.remote.repo.LoginServiceHolder as ServerLoginRepo
import app.remote.repo.TokenRegistrar
import state.LoginUiState
import state.MultiDistrictBlockerState
import app.analytics.AnalyticsManager
import java.util.LinkedList
import java.util.Queue
import java.util.regex.Pattern
import javax.net.ssl.HttpsURLConnection

/**
 * Acts as the LoginListener handed to both the Truecaller manager and the OTP sender, so their
 * callbacks land in onProfileShared and onFailureProfileShared. Work is launched in viewModelScope
 * on ioDispatcher, so it is cancelled when the ViewModel is cleared.
 */
class LoginViewModel(
    application: Application,
    private val ioDispatcher: CoroutineDispatcher,
    private val analyticsEventTracker: AnalyticsTracker,
    private val serverLoginRepo: ServerLoginRepo,
    private val trackingClient: AnalyticsManager
) : AndroidViewModel(application), LoginListener {
    /**
     * Fragment provider, lateinit: initializeLogin throws UninitializedPropertyAccessException
     * unless setUI has run first.
     */
    private lateinit var getUI: () -> Fragment
    private var getActivity: (() -> Activity)? = null
    private var number: String? = null
    private var name: String? = null
    /**
     * HTTP code of the last login reply, or null when the reply itself was null; read back through
     * getLoginResponseCode.
     */
    private var loginResponseCode: Int? = null
    /**
     * Set only on a 403 reply, from the error body's message field.
     */
    private var loginErrorMsg: String? = null
    private var source: String? = null
    /**
     * OTP typed by the user; handleLogin turns it into a verify request, sending null as an empty
     * string.
     */
    private var otp: String? = null
    /**
     * Current screen step, starting at details entry and moved by the send, verify and failure
     * paths; always written with postValue, so any thread may update it.
     */
    private val loginUIState: MutableLiveData<LoginUiState> = MutableLiveData(LoginUiState.STATE_ENTER_DETAILS)

    /**
     * Each post is a whole list of action names, so several UI actions (hide progress, show toast,
     * switch flow) arrive together as one value; with LiveData.postValue, a second post before the
     * main thread delivers replaces the pending list.
     */
    private val loginAction = MutableLiveData<List<Envelope>?>()

    /**
     * login flow priority
     * TRUE_CALLER(1) or OTP(2)
     */
    private val loginFlows: Queue<Int>
    /**
     * Flow in use, taken from the queue head; null once the queue is exhausted, in which case none
     * of the flow checks below match.
     */
    private var activeLoginFlow: Int? = null
    private var startTime: Long = 0
    /**
     * UUID delivered by the OTP sender through onProfileShared; used as the masking input for the
     * verify request.
     */
    private var randomUUID: String = ""
    private var isOTPAutofill = false
    private var isSMSReceiverRegistered = false
    private var isLoginActionDone = false
    private val termsAndConditionsStatus = MutableLiveData(true)

    /**
     * lateinit: must be assigned before the first OTP send, because serverBasedOtpImpl builds
     * itself from it on first access.
     */
    lateinit var lokalServerOTPRepo: OtpServiceHolder

    private var trueCallerImpl: TrueCallerImpl

    /**
     * Created on first use in sendOtpToUser, capturing lokalServerOTPRepo at that moment;
     * reassigning the repo afterwards does not reach this instance.
     */
    private val serverBasedOtpImpl: ServerBasedOtpImpl by lazy {
        ServerBasedOtpImpl(getApplication(), lokalServerOTPRepo, this)
    }

    /**
     * HTML escaping is off so characters such as <, > or = in payload strings stay literal in the
     * JSON that is hashed for the signature; the same instance parses 429 error bodies.
     */
    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    /**
     * The queue is filled before the first poll, leaving Truecaller active with [2] queued as its
     * fallback; the Truecaller manager is then created with this ViewModel as its listener.
     */
    init {
        analyticsEventTracker.defaultScreenName = "login_screen"
        loginFlows = LinkedList<Int>()
        loginFlows.addAll(getLoginFlow())
        activeLoginFlow = loginFlows.poll()
        trueCallerImpl = TrueCallerImpl(analyticsEventTracker, this)
    }

    /**
     * Reads the error body once as text and returns its JSON message field. A null body gives an
     * empty string; invalid JSON or a missing key (getString throws) is recorded to Crashlytics
     * and also gives an empty string.
     */
    private fun getErrorMsg(errorResponse: ResponseBody?): String {
        var errorMsg = ""
        try {
            if (errorResponse != null) {
                return JSONObject(errorResponse.string()).getString("message") ?: ""
            }
        } catch (e: java.lang.Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return ""
        }
        return errorMsg
    }


    /**
     * Priority order of the flows; init, resetLoginFlow and setUI all rebuild from it, so its
     * first entry is the starting flow.
     */
    private fun getLoginFlow(): List<Int> {
        return listOf(1, 2)
    }

    /**
     *
     * This will check which login version is supported as of now and
     * call that flow.
     */
    fun initializeLogin() {
        // OTP needs no availability check, so the details step is shown and the page view logged
        // at once.
        if (activeLoginFlow == 2) {
            loginUIState.postValue(LoginUiState.STATE_ENTER_DETAILS)
            logScreenViewEvent()
        } else if (activeLoginFlow == 1) {
            logTrueCallerBottomSheetViewEvent()
            loginUIState.postValue(LoginUiState.STATE_ENTER_DETAILS)
            trueCallerImpl.isOAuthFlowUsable(getUI, onError = {
                loginAction.postValue(listOf(Envelope(-1, "action_switch_login_type", null)))
            }, onSuccess = {
                logScreenViewEvent()
            })
        }
    }

    /**
     * Entry point for the primary button. After waiting delayOTP ms it acts only in the OTP flow,
     * picking the step from the current UI state: send an OTP from the details step, or verify the
     * stored OTP from the enter or resend steps. Any other flow or state does nothing.
     */
    fun handleLogin(delayOTP: Long = 0) {
        viewModelScope.launch(ioDispatcher) {
            delay(delayOTP)
            if (activeLoginFlow == 2) {
                when (loginUIState.value) {
                    LoginUiState.STATE_ENTER_DETAILS -> sendOtpToUser()
                    LoginUiState.STATE_ENTER_OTP, LoginUiState.STATE_RESEND_OTP -> loginUser(
                        makeLoginRequestFromServerData(otp ?: "")
                    )
                    else -> {}
                }
            }
        }
    }

    /**
     * May be called while Truecaller is active: if OTP is next in the queue it is promoted first.
     * After init (active 1, queue [2]) this leaves active 2 and an empty queue, which later makes
     * loginUser's fallback branch show a plain failure instead of a switch.
     */
    fun sendOtpToUser() {
        if (activeLoginFlow != 2) {
            if (loginFlows.peek() == 2) {
                activeLoginFlow = loginFlows.poll()
            }
        }
        viewModelScope.launch(ioDispatcher) {
            // Progress and resend timer start before the request; the outcome comes back through
            // onProfileShared or onFailureProfileShared.
            loginAction.postValue(listOf(Envelope(-1, "action_update_progress_bar", true),
                Envelope(-1, "action_start_timer", null)))
            // number is sent as stored, so setNumber must have run beforehand.
            serverBasedOtpImpl.sendOtp(
                number
            )
        }
    }


    /**
     * call verify otp here
     */
    private fun loginUser(request: LoginRequest) {
        // Checked before launching, so an offline tap only shows a toast and leaves the UI state
        // untouched.
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            loginAction.postValue(
                listOf(
                    Envelope(
                        -1, "action_show_toast",
                        getApplication<Application>().resources.getString(R.string.network_error)
                    )
                )
            )
            return
        }
        viewModelScope.launch(ioDispatcher) {
            serverLoginRepo.login(
                request, activeLoginFlow
            )
                .flowOn(Dispatchers.IO)
                .onStart {
                    // Runs before the request starts: shows progress and sends false for the OTP
                    // button.
                    loginAction.postValue(
                        listOf(
                            Envelope(-1, "action_update_progress_bar", true),
                            Envelope(-1, "action_disable_otp_button_ui", false)
                        )
                    )

                }
                .catch {
                    // A thrown error, as opposed to a non-2xx reply, always returns to the details
                    // step with the generic failure toast and re-enables the button.
                    loginUIState.postValue(LoginUiState.STATE_ENTER_DETAILS)
                    loginAction.postValue(
                        listOf(
                            Envelope(
                                -1,
                                "action_show_toast",
                                getApplication<Application>().resources.getString(R.string.login_failed)
                            ),
                            Envelope(-1, "action_disable_otp_button_ui", true),
                            Envelope(-1, "action_update_progress_bar", false),
                        )
                    )
                }
                .collect {
                    val actions = mutableListOf<Envelope>()
                    // Stored before branching so the screen can read it on any outcome; a null
                    // response stores null and, because its code is then null, ends in the else
                    // branch below.
                    setLoginResponseCode(it?.code())
                    if (it?.isSuccessful == true) {
                        // Preferences are written before the success action is posted, so
                        // observers reacting to success already find the saved token and profile.
                        handleServerBasedLoginResponse(it.body())
                        actions.add(Envelope(-1, "action_update_progress_bar", false))
                        actions.add(Envelope(-1, "action_login_success", true))
                        logSuccessLoginConversionEvent()
                        loginAction.postValue(actions)
                    } else {
                        //false case here check error.
                        actions.add(Envelope(-1, "action_disable_otp_button_ui", true))
                        actions.add(Envelope(-1, "action_update_progress_bar", false))
                        when (it?.code()) {
                            // 400 means a rejected phone number for Truecaller, which asks to
                            // switch flows, and a wrong OTP for the OTP flow, which stays on the
                            // OTP screen.
                            HttpsURLConnection.HTTP_BAD_REQUEST -> {
                                if (activeLoginFlow == 1) {
                                    actions.add(
                                        Envelope(
                                            -1,
                                            "action_show_toast",
                                            getApplication<Application>().resources.getString(R.string.phone_number_error)
                                        )
                                    )
                                    actions.add(Envelope(-1, "action_switch_login_type", null))
                                } else if (activeLoginFlow == 2) {
                                    actions.add(
                                        Envelope(
                                            -1,
                                            "action_show_toast",
                                            getApplication<Application>().resources.getString(R.string.otp_error)
                                        )
                                    )
                                    actions.add(Envelope(-1, "action_show_wrong_otp_ui", null))
                                }
                            }
                            // 409 keeps the user in the resend state; handleLogin treats that
                            // state like OTP entry, so the next tap verifies again.
                            HttpsURLConnection.HTTP_CONFLICT -> {
                                actions.add(
                                    Envelope(
                                        -1,
                                        "action_show_toast",
                                        getApplication<Application>().resources.getString(R.string.otp_invalid_error)
                                    )
                                )
                                loginUIState.postValue(LoginUiState.STATE_RESEND_OTP)
                            }
                            HttpsURLConnection.HTTP_UNAUTHORIZED -> {
                                // if status code 401
                                actions.add(
                                    Envelope(
                                        -1,
                                        "action_show_toast",
                                        getApplication<Application>().resources.getString(R.string.login_failed)
                                    )
                                )
                                actions.add(Envelope(-1, "action_login_success", false))
                            }
                            // The server message is kept in loginErrorMsg for the
                            // already-registered screen, read through getLoginErrorMsg.
                            HttpsURLConnection.HTTP_FORBIDDEN -> { // already registered user
                                setLoginErrorMsg(getErrorMsg(it?.errorBody()))
                                actions.add(Envelope(-1, "action_login_success", false))
                                loginUIState.postValue(LoginUiState.STATE_ALREADY_REGISTERED)
                            }
                            // 429: Truecaller asks to switch flows; the OTP flow tries to show the
                            // remaining wait.
                            429 -> {
                                if (activeLoginFlow == 1) {
                                    actions.add(
                                        Envelope(
                                            -1,
                                            "action_show_toast",
                                            getApplication<Application>().resources.getString(R.string.something_went_wrong)
                                        )
                                    )
                                    actions.add(Envelope(-1, "action_switch_login_type", null))
                                } else  if (activeLoginFlow == 2) {
                                    actions.add(Envelope(-1, "action_login_success", false))

                                    // The wait comes from the success body if there is one, else
                                    // from the error body parsed with Gson, with a parse failure
                                    // giving null. availableIn is divided by 60 and cut to an Int,
                                    // so 150 becomes 2 and 59 becomes 0.
                                    val toShowText: Int? = (it.body() ?: runCatching {
                                        gson.fromJson(it.errorBody()?.string(), LoginResponse::class.java)
                                    }.getOrNull())?.availableIn?.let { (it/60).toInt() }

                                    if (toShowText != null) {
                                        // If formatting the rate-limit string with that value
                                        // throws, the generic message is shown instead.
                                        try {
                                            actions.add(
                                                Envelope(
                                                    -1,
                                                    "action_show_toast",
                                                    String.format(
                                                        getApplication<Application>().resources.getString(
                                                            R.string.otp_rate_limiting
                                                        ),
                                                        toShowText
                                                    )
                                                )
                                            )
                                        } catch (e : Exception) {
                                            actions.add(
                                                Envelope(
                                                    -1,
                                                    "action_show_toast",
                                                    getApplication<Application>().resources.getString(
                                                        R.string.something_went_wrong
                                                    ),
                                                )
                                            )
                                        }
                                    } else {
                                        // call failure here
                                        actions.add(
                                            Envelope(
                                                -1,
                                                "action_show_toast",
                                                getApplication<Application>().resources.getString(
                                                    R.string.something_went_wrong
                                                ),
                                            )
                                        )
                                    }
                                }
                            }
                            else -> {
                                //check if user can switch or not
                                if (loginFlows.size == 1) {
                                    // A size of 1 means one flow is still queued behind the active
                                    // one, e.g. Truecaller active with [2] left, so switching is
                                    // offered; with an empty queue, as after OTP was promoted, the
                                    // login simply fails.
                                    actions.add(
                                        Envelope(
                                            -1,
                                            "action_show_toast",
                                            getApplication<Application>().resources.getString(R.string.phone_number_error)
                                        )
                                    )
                                    actions.add(Envelope(-1, "action_switch_login_type", null))
                                } else {
                                    actions.add(
                                        Envelope(
                                            -1,
                                            "action_show_toast",
                                            getApplication<Application>().resources.getString(R.string.login_failed)
                                        )
                                    )
                                    actions.add(Envelope(-1, "action_login_success", false))
                                }
                            }
                        }
                        loginAction.postValue(actions)
                    }
                }
        }
    }

    // helper functions

    override fun onProfileShared(obj: Any?) {
        // The payload type depends on the active flow; a null payload or one of the wrong type is
        // ignored with no UI update.
        if (activeLoginFlow == 1) {
            if (obj != null && obj is TcOAuthData) {
                loginUser(makeLoginRequestFromTrueCallerData(obj))
            }
        } else if (activeLoginFlow == 2) {
            if (obj != null && obj is String) {
                /**
                 * we will get uuid in the obj how to mask it will be maintained inside the implementation
                 */
                randomUUID = obj as String
                loginAction.postValue(
                    listOf(
                        Envelope(
                            -1, "action_update_progress_bar", false
                        )
                    )
                )
                // Moves to OTP entry, so the next handleLogin verifies instead of sending again.
                loginUIState.postValue(LoginUiState.STATE_ENTER_OTP)
            }
        }
    }

    /**
     * Both flows return to the details step with the message as a toast; Truecaller also asks to
     * switch flows, while OTP stops the resend timer.
     */
    override fun onFailureProfileShared(message: String?) {
        if (activeLoginFlow == 1) {
            loginUIState.postValue(LoginUiState.STATE_ENTER_DETAILS)
            loginAction.postValue(
                listOf(
                    Envelope(-1, "action_show_toast", message),
                    Envelope(-1, "action_update_progress_bar", false),
                    Envelope(-1, "action_switch_login_type", null)
                )
            )
        } else if (activeLoginFlow == 2) {
            loginUIState.postValue(LoginUiState.STATE_ENTER_DETAILS)
            loginAction.postValue(
                listOf(
                    Envelope(-1, "action_show_toast", message),
                    Envelope(-1, "action_update_progress_bar", false),
                    Envelope(-1, "action_stop_timer", false)
                )
            )
        }
    }

    /**
     * Persists a successful login reply into default preferences; a null body writes nothing and
     * skips the session reset and token refresh.
     */
    private fun handleServerBasedLoginResponse(response: LoginResponse?) {
        if (response != null) {
            val authToken = response.apiToken
            val isLokalAuthenticated = response.isAuth ?: false
            val phoneNumber = response.mobileNo.toString()
            val userName = response.name
            val lokalUserId = response.userId.toString()
            val jwtTokens = response.jwtTokens
            val selectedLocationDistrict = response.locationDistrict
            val selectedLocationState = response.locationState
            // Saved as an enum ordinal, so reordering MultiDistrictBlockerState changes what
            // stored values mean; users who are not multi-district get DO_NOT_SHOW written.
            var multiDistrictBlockerState = MultiDistrictBlockerState.DO_NOT_SHOW.ordinal
            if (response.isMultiDistrictUser == true) {
                val sharedPreferences = getDefaultSharedPrefs(getApplication())
                // -1, meaning nothing saved or no preferences, counts as not yet shown, so a first
                // multi-district login gets SHOW_SCREEN.
                val showMultiDistrictBlockerInfoState = sharedPreferences?.getInt(
                    "multi_district_blocker_info_state", -1
                )?: -1
                if (showMultiDistrictBlockerInfoState != MultiDistrictBlockerState.ALREADY_SHOWN.ordinal)  {
                    multiDistrictBlockerState = MultiDistrictBlockerState.SHOW_SCREEN.ordinal
                }
            }
            PreferenceUtils.setInt(
                getApplication(),
                multiDistrictBlockerState,
                "multi_district_blocker_info_state"
            )
            PreferenceUtils.setBoolean(
                getApplication(),
                "is_auth",
                isLokalAuthenticated
            )
            PreferenceUtils.setString(
                getApplication(),
                "phonenumber",
                phoneNumber
            )
            PreferenceUtils.setString(getApplication(), "name", userName)
            PreferenceUtils.setString(getApplication(), "lokal_id", lokalUserId)
            // Tokens are saved only when both are non-empty; otherwise tokens from an earlier
            // login stay in place.
            if (jwtTokens?.accessToken?.isEmpty() == false && jwtTokens.refreshToken?.isEmpty() == false) {
                PreferenceUtils.setString(
                    getApplication(),
                    "jwt_access_token",
                    jwtTokens.accessToken ?: ""
                )
                PreferenceUtils.setString(
                    getApplication(),
                    "jwt_refresh_token",
                    jwtTokens.refreshToken ?: ""
                )
            }
            // A reply without a district (a member with no profile yet: the login sends none) keeps
            // the state and district chosen at onboarding.
            if (selectedLocationDistrict != null) {
            PreferenceUtils.setString(
                getApplication(),
                "selected_location_state",
                selectedLocationState?.title
            )
            PreferenceUtils.setString(
                getApplication(),
                "selected_location_state_english",
                selectedLocationState?.englishTitle
            )
            // listOfNotNull drops a missing or blank title, so the saved list is empty rather than
            // holding an empty string; the English list below follows the same rule.
            PreferenceUtils.setList(
                getApplication(),
                "location",
                listOfNotNull(
                    selectedLocationDistrict?.let {
                        if (it.title != null && !TextUtils.isEmpty(it.title)) {
                            return@let it.title
                        }
                        return@let null
                    }
                )
            )
            PreferenceUtils.setList(
                getApplication(),
                "location_id",
                listOf(
                    selectedLocationDistrict?.id.toString()
                )
            )
            PreferenceUtils.setList(
                getApplication(),
                "location_english",
                listOfNotNull(
                    selectedLocationDistrict?.let {
                        if (it.englishTitle != null && !TextUtils.isEmpty(it.englishTitle)) {
                            return@let it.englishTitle
                        }
                        return@let null
                    }
                )
            )
            }
            // Profile picture and referral code are overwritten only by non-empty values; empty
            // ones keep whatever was stored before.
            if (response.thumbUrl?.isNotEmpty() == true) {
                PreferenceUtils.setString(
                    getApplication(),
                    "profile_pic",
                    response.thumbUrl
                )
            }
            if (!response.referralCode.isNullOrEmpty()) {
                PreferenceUtils.setString(
                    getApplication(),
                    "referral_code",
                    response.referralCode
                )
            }
            // Stored as the word Token, a space, then apiToken.
            PreferenceUtils.setString(
                getApplication(),
                "lokal_token",
                "Token $authToken"
            )

            // flushEvents runs before resetSession on the analytics client.
            trackingClient.apply {
                flushEvents()
                resetSession()
            }

            TokenRegistrar.getInstance().refreshToken("source_login")
        }
    }

    /**
     * Builds the Truecaller request from the authorization code, the code verifier held by the
     * Truecaller manager, and the saved language, which is null when unset or when preferences are
     * unavailable.
     */
    private fun makeLoginRequestFromTrueCallerData(obj: TcOAuthData): LoginRequest {
        return LoginRequest.TrueCallerLoginRequest(
            obj.authorizationCode, TrueCallerImpl.codeVerifier.value, getDefaultSharedPrefs(getApplication())?.getString(
                "selected_language", null
            )
        )
    }

    /**
     * Builds the signed OTP login request.
     * @param maskedEmailData: the OTP entered by the user
     */
    private fun makeLoginRequestFromServerData(maskedEmailData: String?): LoginRequest {
        // The phone number, converted to Long, goes through LoginUtils.toPaddedString with 16 and
        // is masked with randomUUID between the LoginUtils start and end indices. toLong throws
        // NumberFormatException on non-digit text, so the number should already have passed
        // isValidMobileNumber.
        val userName = name
        val maskedData = LoginUtils.maskString(
            randomUUID,
            LoginUtils.toPaddedString(
                number?.toLong(),
                16
            ),
            LoginUtils.getVerifyOtpMaskingStartIndex(),
            LoginUtils.getVerifyOtpMaskingEndIndex()
        )
        // The OTP travels as an Int: "0427" becomes 427, and null or non-numeric text becomes -1.
        val sourceIndex = maskedEmailData?.toIntOrNull() ?: -1
        // Referral code defaults to empty; deviceId reads the lokal_id key that
        // handleServerBasedLoginResponse writes, empty if absent; language may be null.
        val loginRequestPayload = LoginRequestPayload(
            userName, maskedData, sourceIndex, referralCode = if (
                PreferenceUtils.getString(getApplication(), "referral_code")
                    .isNullOrEmpty()
            ) "" else PreferenceUtils.getString(getApplication(), "referral_code")
                ?: "", deviceId = PreferenceUtils.getString(
                getApplication(), "lokal_id"
            ) ?: "", language = PreferenceUtils.getString(
                getApplication(), "selected_language"
            )
        )
        // The signature is the salted hash of this exact JSON text, so changing payload fields or
        // Gson settings changes the signed text.
        val signature =
            gson.toJson(loginRequestPayload).let {
                LoginUtils.hashWithSalt(
                    it, LoginUtils.getLoginSalt() ?: ""
                )
            }
        return LoginRequest.OtpLoginRequest(loginRequestPayload, signature)
    }

    /**
     * Reports the login method from the active flow; null or any other value is reported as otp.
     */
    private fun logSuccessLoginConversionEvent() {
        val bundle =
            AnalyticsEventBuilder().setLanguage(getDefaultSharedPrefs(getApplication())?.getString("selected_language", "none") ?: "none")
                .putEntryPoint(source ?: "").putInMethod(
                    when (activeLoginFlow) {
                        1 -> "truecaller"
                        2 -> "otp"
                        else -> "otp"  // Should not come here
                    }
                )
                .bundle
        AnalyticsEventLogger.logEvent(
            "login", "conversion", "login_screen", null, bundle
        )
    }

    /**
     * Logged when the Truecaller flow starts, before its availability is known.
     */
    private fun logTrueCallerBottomSheetViewEvent() {
        val bundle = AnalyticsEventBuilder()
            .setLanguage(getDefaultSharedPrefs(getApplication())?.getString("selected_language", "none") ?: "none")
            .addBSName("truecaller_login").putEntryPoint(source ?: "").bundle
        AnalyticsEventLogger.logViewEvent(
            "viewed_bottomsheet",
            "login_screen",
            bundle, ""
        )
    }

    /**
     * initializeLogin calls this at once for OTP and for Truecaller only after the availability
     * check succeeds; public so the screen can log it too.
     */
    public fun logScreenViewEvent() {
        val bundle =
            AnalyticsEventBuilder().setLanguage(getDefaultSharedPrefs(getApplication())?.getString("selected_language", "none") ?: "none")
                .putEntryPoint(source ?: "").bundle
        AnalyticsEventLogger.logViewEvent(
            "viewed_login_page", "login_screen", bundle, ""
        )
    }

    /**
     * Removes the account and token keys written at login; location, multi-district state and
     * language keys are left in place.
     */
    fun logout() {
        PreferenceUtils.remove(getApplication(), "is_auth")
        PreferenceUtils.remove(getApplication(), "phonenumber")
        PreferenceUtils.remove(getApplication(), "name")
        PreferenceUtils.remove(getApplication(), "lokal_id")
        PreferenceUtils.remove(getApplication(), "jwt_access_token")
        PreferenceUtils.remove(getApplication(), "jwt_refresh_token")
        PreferenceUtils.remove(getApplication(), "profile_pic")
        PreferenceUtils.remove(getApplication(), "referral_code")
        PreferenceUtils.remove(getApplication(), "lokal_token")
    }

    /**
     * switch login flow
     */
    fun switchLoginFlow() {
        // Advances to the next queued flow. Active 1 with [2] queued becomes active 2; calling
        // again with nothing queued posts a failed login and restarts at Truecaller with [2]
        // queued.
        activeLoginFlow = loginFlows.poll()
        if (activeLoginFlow == null) {
            loginAction.postValue(listOf(Envelope(-1, "action_login_success", false)))
            resetLoginFlow()
        }
    }

    /**
     * If at the end of all flow, it was successful or failed then it should reinitialise the all login types
     */
    fun resetLoginFlow() {
        // Returns to the details step and rebuilds the queue from getLoginFlow, so the first flow
        // is active again.
        loginUIState.postValue(LoginUiState.STATE_ENTER_DETAILS)
        loginFlows.clear()
        loginFlows.addAll(getLoginFlow())
        activeLoginFlow = loginFlows.poll()
    }

    /**
     *  sets the ui for both login flows
     */
    fun setUI(getUI: () -> Fragment, getActivity: () -> Activity) {
        // Must run before initializeLogin, which reads getUI. getLoginFlow lists Truecaller, so
        // its setup always runs here with the activity provider.
        this.getUI = getUI
        this.getActivity = getActivity
        if (getLoginFlow().contains(1)) {
            trueCallerImpl.setup(
                getActivity
            )
        }
    }

    /**
     * Resend delay in ms for the OTP flow, read from preferences with 60000 as the default; 0 for
     * any other flow, including none.
     */
    public fun getTimeOut() = if (activeLoginFlow == 2) getDefaultSharedPrefs(AppInstance.application)?.getLong(
        "otp_resend_delay_in_ms", 60000L
    ) ?: 60000L else 0L

    /**
     * Callers treat null as missing and fall back to their own defaults; a null context is logged
     * to Crashlytics instead of thrown.
     */
    private fun getDefaultSharedPrefs(context: Context?) : SharedPreferences? {
        if (context == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
            return null
        } else {
            return PreferenceManager.getDefaultSharedPreferences(context)
        }
    }

    /**
     * Checks run in order: empty, too long, too short, then digits only, so length is judged
     * before format. With length 10, "98765" gives CHAR_LIMIT_LESS_THAN_EXPECTED and "98765abcde"
     * gives INVALID_FORMAT.
     */
    fun isValidMobileNumber(mobileNumber: String): PhoneFieldStates {
        return if (mobileNumber.isEmpty()) PhoneFieldStates.FIELD_EMPTY
        else if (mobileNumber.length > MOBILE_NUMBER_LENGTH) PhoneFieldStates.CHAR_LIMIT_EXCEEDED
        else if (mobileNumber.length < MOBILE_NUMBER_LENGTH) PhoneFieldStates.CHAR_LIMIT_LESS_THAN_EXPECTED
        else if (Pattern.compile("[0-9]+").matcher(mobileNumber).matches()) PhoneFieldStates.VALID_INPUT
        else PhoneFieldStates.INVALID_FORMAT
    }

    fun getLoginAction(): MutableLiveData<List<Envelope>?> {
        return loginAction
    }

    fun getLoginErrorMsg(): String? {
        return loginErrorMsg
    }

    fun getLoginResponseCode(): Int? {
        return loginResponseCode
    }

    fun getLoginUIState(): MutableLiveData<LoginUiState> {
        return loginUIState
    }

    fun getName(): String? {
        return name
    }

    fun getNumber(): String? {
        return number
    }

    fun getOtp(): String? {
        return otp
    }

    fun getSource(): String? {
        return source
    }

    fun getStartTime(): Long {
        return startTime
    }

    fun getTermsAndConditionsStatus(): MutableLiveData<Boolean> {
        return termsAndConditionsStatus
    }

    fun isLoginActionDone(): Boolean {
        return isLoginActionDone
    }

    fun isOTPAutofill(): Boolean {
        return isOTPAutofill
    }

    fun isSMSReceiverRegistered(): Boolean {
        return isSMSReceiverRegistered
    }

    fun setLoginActionDone(loginActionDone: Boolean) {
        isLoginActionDone = loginActionDone
    }

    fun setLoginErrorMsg(loginErrorMsg: String?) {
        this.loginErrorMsg = loginErrorMsg
    }

    fun setLoginResponseCode(loginResponseCode: Int?) {
        this.loginResponseCode = loginResponseCode
    }

    fun setName(name: String?) {
        this.name = name
    }

    /**
     * Expected to hold digits only, since makeLoginRequestFromServerData converts it with toLong.
     */
    fun setNumber(number: String?) {
        this.number = number
    }

    fun setOTPAutofill(OTPAutofill: Boolean) {
        isOTPAutofill = OTPAutofill
    }

    fun setOtp(otp: String?) {
        this.otp = otp
    }

    fun setSMSReceiverRegistered(isSMSReceiverRegistered: Boolean) {
        this.isSMSReceiverRegistered = isSMSReceiverRegistered
    }

    fun setSource(source: String?) {
        this.source = source
    }

    fun setStartTime(startTime: Long) {
        this.startTime = startTime
    }

    /**
     * MOBILE_NUMBER_LENGTH is the exact length isValidMobileNumber accepts.
     */
    companion object {
        const val MOBILE_NUMBER_LENGTH = 10
        const val COUNTDOWN_TIME = 60L
        const val DELAY_SEND_OTP_MS = 300L
        const val EXTRA_SOURCE = "extra_source"
        const val EXTRA_TITLE = "extra_title"
        const val TAG = "LoginViewModel"
    }
}
