/*
 * Onboarding holds shared steps that launch MatrimonySplashActivity, take the LocationActivity it
 * starts and click through the language, state and district lists. Before each next click it waits
 * on the list or view the previous click reveals, so the steps must run in order. requestOtp and
 * submitOtp are extensions on the activity that is reached. OnboardingLoginTest uses them with the
 * OTP the server last issued. It then checks the stored preferences, the redirect to
 * HomeRedirectionActivity, the Marathi texts and the errors for bad phones and OTPs.
 */
package get.lokal.matrimony.ui.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.android.material.textfield.TextInputLayout
import get.lokal.matrimony.R
import get.lokal.matrimony.ui.activity.Onboarding.chooseLanguage
import get.lokal.matrimony.ui.activity.Onboarding.reachLogin
import get.lokal.matrimony.ui.activity.Onboarding.requestOtp
import get.lokal.matrimony.ui.activity.Onboarding.submitOtp
import lokal.feature.matrimony.Member.nextStarted
import lokal.feature.matrimony.Member.waitFor
import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppDriver

/** Drives onboarding from the launcher on a first launch, as the login and profile-creation tests start it. */
object Onboarding {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * The state and district rows share location_list, while the language rows use
     * rv_location_list.
     */
    private fun LocationActivity.rows(): RecyclerView = findViewById(R.id.location_list)

    /** From the launcher (or the splash intent given) through the language step (the first language offered, मराठी) to the state step. */
    fun chooseLanguage(splash: Intent? = null): LocationActivity {
        // Notifications are allowed, so the splash does not wait for the notification prompt.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // The splash is set up only so that it starts onboarding; nextStarted then picks up that
        // started intent.
        Robolectric.buildActivity(MatrimonySplashActivity::class.java, splash).setup()
        val onboarding = nextStarted(LocationActivity::class.java.name)
        // The controller is kept, not only the activity, because after the confirm the current
        // instance is read again through controller.get().
        val controller = Robolectric.buildActivity(LocationActivity::class.java, onboarding).setup()
        val activity = controller.get()
        // The view model's list and the RecyclerView's children are awaited separately, since the
        // data can arrive before the rows are laid out.
        waitFor("the languages") { activity.locationViewModel.languages.value?.isNotEmpty() == true }
        val languages = activity.findViewById<RecyclerView>(R.id.rv_location_list)
        waitFor("the language rows") { languages.childCount > 0 }
        languages.getChildAt(0).performClick()
        activity.findViewById<View>(R.id.confirm_button).performClick()
        // Confirming recreates the activity in the chosen language.
        waitFor("the states") { (controller.get().findViewById<RecyclerView?>(R.id.location_list)?.childCount ?: 0) > 0 }
        return controller.get()
    }

    /** From the launcher through the language, state (the first) and district (the first) steps to the login step. */
    fun reachLogin(splash: Intent? = null): LocationActivity {
        val activity = chooseLanguage(splash)
        // The first state's text is kept, so the wait below can tell the district rows from state
        // rows still showing in the same list.
        val state = (activity.rows().getChildAt(0) as TextView).text
        activity.rows().getChildAt(0).performClick()
        waitFor("the districts") {
            activity.findViewById<TextView>(R.id.location_title).text == activity.getString(R.string.select_district) &&
                activity.rows().childCount > 0 && (activity.rows().getChildAt(0) as TextView).text != state
        }
        activity.rows().getChildAt(0).performClick()
        // isShown is true only once the field and all its parents are visible, so the wait ends at
        // the login step itself.
        waitFor("the login step") { activity.findViewById<View>(R.id.et_phone_number)?.isShown == true }
        return activity
    }

    fun LocationActivity.requestOtp(phone: String) {
        findViewById<EditText>(R.id.et_phone_number).setText(phone)
        findViewById<View>(R.id.btn_continue).performClick()
        // The phone is sent on the click. The OTP field showing marks that the request went
        // through.
        waitFor("the OTP step") { findViewById<View>(R.id.otp_edit_text).isShown }
    }

    fun LocationActivity.submitOtp(otp: String) {
        findViewById<EditText>(R.id.otp_edit_text).setText(otp)
        // There is no wait here, so each caller waits for what it expects next: the next screen or
        // the OTP error.
        findViewById<View>(R.id.btn_continue).performClick()
    }
}

/**
 * Onboarding from the launcher on a first launch: language, state and district, then phone + OTP
 * login against the backend stand-in, which issues the OTPs.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingLoginTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = BackendServer.start()

    @Test
    fun newUserChoosesLanguageAndLocationAndLogsInWithTheOtp() {
        val activity = reachLogin()
        activity.requestOtp("9876543210")
        // The non-null assertion fails if the server issued no OTP for this number.
        activity.submitOtp(server.lastOtp("9876543210")!!)

        assertEquals("get.lokal.paschimmaharashtramatrimony.HomeRedirectionActivity.action.VIEW", nextStarted(HomeRedirectionActivity::class.java.name).action)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // The stored token is the server's apiToken with the "Token " prefix. The referral code
        // comes from the server's user record, and the language from the first one offered.
        assertEquals("Token " + server.usersByPhone["9876543210"]!!.apiToken, prefs.getString("lokal_token", null))
        assertEquals(server.usersByPhone["9876543210"]!!.referralCode, prefs.getString("referral_code", null))
        assertEquals(false, prefs.getBoolean("first_launch", true))
        assertEquals(activity.locationViewModel.languages.value!![0].locale, prefs.getString("selected_language", null))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theChosenLanguageShowsOnTheStateStepAndOnHome() {
        val activity = chooseLanguage()
        // The first language offered stores the locale "mr".
        assertEquals("mr", PreferenceManager.getDefaultSharedPreferences(app).getString("selected_language", null))
        // values-mr's texts, not values/'s English.
        assertEquals("राज्य निवडा", activity.findViewById<TextView>(R.id.location_title).text.toString())

        // This signs in directly and launches the app again, so home comes up in the language
        // stored at onboarding. A member card's text is awaited before the labels are checked.
        AppDriver.signIn(app, server.returningMember("9876500011"))
        val home = AppDriver.launch(app)
        val texts = AppDriver.await(home, "Asha Patil, 30")
        assertTrue(texts.toString(), texts.containsAll(listOf("संपर्क अनलॉक करा", "फिल्टर")))
    }

    @Test
    fun anEmptyOrShortPhoneNumberIsRefusedOnScreen() {
        val activity = reachLogin()
        val layout = activity.findViewById<TextInputLayout>(R.id.til_number)

        // An empty field is refused with phone_empty at once. Five digits are refused with
        // wrong_number_format only after the main looper idles, and no OTP is issued for them.
        activity.findViewById<View>(R.id.btn_continue).performClick()
        assertEquals(activity.getString(R.string.phone_empty), layout.error)

        activity.findViewById<EditText>(R.id.et_phone_number).setText("98765")
        activity.findViewById<View>(R.id.btn_continue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.wrong_number_format), layout.error)
        assertNull(server.lastOtp("98765"))
        assertTrue(!activity.findViewById<View>(R.id.otp_edit_text).isShown)
    }

    @Test
    fun aWrongOtpShowsItsError() {
        val activity = reachLogin()
        activity.requestOtp("9123456780")
        val otp = server.lastOtp("9123456780")!!
        // It picks a six-digit code that differs from the issued one, so this submit is always
        // wrong.
        val wrong = if (otp == "111111") "222222" else "111111"
        activity.submitOtp(wrong)

        waitFor("the wrong-OTP error") { activity.findViewById<View>(R.id.tv_otp_error).isShown }
        // A refused OTP stores no lokal_token.
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("lokal_token", null))
    }
}
