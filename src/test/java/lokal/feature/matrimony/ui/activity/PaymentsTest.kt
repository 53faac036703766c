/*
 * Exercises the package-listing, checkout, failed-payment and selected-package screens under
 * Robolectric against an in-process BackendServer, starting each activity from the intent action
 * the app uses. signedInWithProfile logs in through the app's own Hilt-provided API clients,
 * writes the session into preferences and creates a profile that the screens then receive as an
 * extra. Compose screens and sheets are reached through a process-wide ViewRootForTest callback
 * that records every root; that callback is cleared after each test. Results are checked through
 * the activities' view models and bindings and through the server's maps of orders, Play
 * purchases, privacy levels and submissions.
 */
package lokal.feature.matrimony.ui.activity

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.deletion.ui.WriteToUsFragment
import app.di.activity.AppComponent2
import backend.BackendServer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import dagger.hilt.internal.GeneratedComponentManager
import java.util.UUID
import kotlinx.coroutines.runBlocking
import lokal.feature.matrimony.Member.fingerTap
import lokal.feature.matrimony.Member.waitFor
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.R
import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity
import lokal.feature.matrimony.ui.features.payments.PaymentFailedActivity
import lokal.libraries.common.api.datamodels.login.LoginRequest
import lokal.libraries.common.api.datamodels.login.LoginRequestPayload
import lokal.libraries.common.api.datamodels.login.SendOtpRequest
import lokal.libraries.common.utils.LoginUtils
import lokal.libraries.common.utils.PreferenceUtils
import matrimony.csat.CsatPopupFragment
import matrimony.repo.MatrimonyApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Packages and payments against the backend stand-in, each screen started as the app starts it. */
@RunWith(RobolectricTestRunner::class)
class PaymentsTest {
    /**
     * The Robolectric application, which Hilt has generated as the owner of the app component.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = BackendServer.start()
    private val appId = "get.lokal.paschimmaharashtramatrimony"
    /**
     * A getter, so the Hilt component is looked up again on each access; it is cast to
     * AppComponent2 to reach its providers.
     */
    private val component get() = (app as GeneratedComponentManager<*>).generatedComponent() as AppComponent2
    /**
     * A MatrimonyApi client created from the component's gsonProvider each time it is read.
     */
    private val api get() = component.gsonProvider.get().create(MatrimonyApi::class.java)

    /** Logs in by phone and OTP, keeps the session as the login screen does, then makes a profile. */
    private fun signedInWithProfile(phone: String): MatrimonySelfProfile = runBlocking {
        // The login client used by the login screen's calls.
        val loginApi = component.searchApiProvider.get()
        val number = phone.toLong()
        // The OTP request is made of a masked random UUID and a salted hash of the phone, built by
        // the same LoginUtils calls; the masking ranges come from LoginUtils.
        val sent = loginApi.generateOtp(SendOtpRequest(
            LoginUtils.maskString(UUID.randomUUID().toString(), LoginUtils.toPaddedString(number, 16),
                LoginUtils.getSendOtpMaskingStartIndex(), LoginUtils.getSendOtpMaskingEndIndex()),
            LoginUtils.hashWithSalt(phone, LoginUtils.getLoginSalt()))).body()!!
        // The verify step masks the UUID the server sent back with the phone number written in
        // base 16.
        val masked = LoginUtils.maskString(sent.randomUUID, number.toString(16),
            LoginUtils.getVerifyOtpMaskingStartIndex(), LoginUtils.getVerifyOtpMaskingEndIndex())
        // The OTP is read back from the server, which records the last one it issued for each
        // phone.
        val payload = LoginRequestPayload("Ravi", masked, server.lastOtp(phone)!!.toInt(), "", "device-1", "mr")
        val user = loginApi.authenticateOtp(LoginRequest.OtpLoginRequest(payload, null)).body()!!
        // These preference keys hold the session: the auth flag, user id, both JWT tokens, and
        // "Token " followed by the user's API token from server.usersByPhone.
        PreferenceUtils.setBoolean(app, "is_auth", true)
        PreferenceUtils.setString(app, "lokal_id", user.userId.toString())
        PreferenceUtils.setString(app, "jwt_access_token", user.jwtTokens?.accessToken)
        PreferenceUtils.setString(app, "jwt_refresh_token", user.jwtTokens?.refreshToken)
        PreferenceUtils.setString(app, "lokal_token", "Token " + server.usersByPhone[phone]!!.apiToken)
        // The profile is saved only after the session is stored; it is then fetched back by user
        // id, and single() checks that the user has exactly one profile.
        api.saveProfile(mapOf("name" to "Ravi", "gender" to 1, "location" to 101, "state" to 1))
        api.getProfileByUser(user.userId.toString()).body()!!.single()
    }

    /** The plans as the home screen opens them (ProfileNavigator.openPlans), listed from the stand-in. */
    private fun plans(profile: MatrimonySelfProfile): MatrimonyPackageListingActivity {
        // The profile travels as a parcelable extra, as it does when the home screen opens the
        // plans.
        val intent = Intent("$appId.MatrimonyPlanListingActivity.action.VIEW").putExtra("matrimony_profile_extra", profile)
        val activity = Robolectric.buildActivity(MatrimonyPackageListingActivity::class.java, intent).setup().get()
        // Safe calls cover the binding and adapter not existing yet; the wait ends once at least
        // one package row is listed.
        waitFor("the packages") { (activity.campaignBinding?.packageList?.adapter?.itemCount ?: 0) > 0 }
        return activity
    }

    /**
     * Pops the next started intent recorded by the shadow, so each call consumes one start.
     */
    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    /** Every Compose root the app makes (screens, sheets), for tapping their buttons. */
    private val composeRoots = mutableListOf<ViewRootForTest>().also { ViewRootForTest.onViewCreatedCallback = { root -> it.add(root) } }

    /**
     * Runs before each test, so screens that need notification permission do not stop to ask for
     * it.
     */
    @Before
    fun allowNotifications() = shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")

    /** The callback is process-wide: later tests' screens are not to be kept. */
    @After
    fun forgetComposeRoots() { ViewRootForTest.onViewCreatedCallback = null }

    /** Taps the shown Compose button with this text, as a user does (its click action). */
    private fun tap(text: String) {
        // Flattens a semantics tree depth-first, node before its children.
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        // Only roots still attached to a window count, so closed screens and sheets are skipped.
        // last() takes the latest match in root-creation order, such as a sheet laid over a screen
        // that shows the same text.
        val button = composeRoots.filter { it.view.isAttachedToWindow }.flatMap { it.semanticsOwner.rootSemanticsNode.all() }
            .last { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // Runs the node's click action directly rather than sending a touch; action!! fails if the
        // node has no click handler.
        button.config[SemanticsActions.OnClick].action!!()
        // Idling the main looper lets the click's effects, such as a new sheet or a started
        // activity, happen before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun paymentPushOpensThePlansWithTheStandInsPackages() {
        signedInWithProfile("9000000101")
        // The payment push action opens the listing screen with no profile extra.
        val intent = Intent("$appId.PUSH_MATRIMONY_PAYMENT_STICKY")
        val activity = Robolectric.buildActivity(MatrimonyPackageListingActivity::class.java, intent).setup().get()
        waitFor("the packages") { (activity.campaignBinding?.packageList?.adapter?.itemCount ?: 0) > 0 }
        // The server's package list has three packages, and the screen preselects the one titled
        // Platinum.
        assertEquals(3, activity.campaignBinding!!.packageList.adapter!!.itemCount)
        assertEquals("Platinum", activity.packageViewModel!!.selectedPackage!!.title)
    }

    @Test
    fun postLoginRoutingOpensTheOlderPlansForCampaignVariantTwo() {
        signedInWithProfile("9000000102")
        // Written before the routing activity starts, so routing reads these values; variant 2 is
        // expected to lead to the older plans screen.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("campaign_ui_variant_new", 2)
            .putInt("auto_show_package_screen_max_count", -3).commit()
        val routing = Robolectric.buildActivity(HomeRedirectionActivity::class.java).setup().get()
        var intent: Intent? = null
        // The routing starts its next screen for a result; the intent is captured inside the poll
        // because it appears asynchronously.
        waitFor("the routing") { intent = shadowOf(routing).nextStartedActivityForResult?.intent; intent != null }
        assertEquals("$appId.MatrimonyPackageListingActivityOld.action.VIEW", intent!!.action)
        // The older screen is started with the very intent the routing produced and lists its rows
        // in its footer's RecyclerView.
        val old = Robolectric.buildActivity(MatrimonyPackageListingActivityOld::class.java, intent).setup().get()
        waitFor("the packages") { (old.footerBinding?.recyclerView?.adapter?.itemCount ?: 0) == 3 }
    }

    @Test
    fun theFormerPlansScreenForwardsToThePlans() {
        // Built with no intent; the screen starts the current plans screen and finishes itself.
        val forwarder = Robolectric.buildActivity(MatrimonyPackageListingActivityV2::class.java).setup().get()
        assertEquals("$appId.MatrimonyPlanListingActivity.action.VIEW", started(forwarder).action)
        assertTrue(forwarder.isFinishing)
    }

    @Test
    fun razorpayCheckoutOpensOnAStandInOrderAndItsCancelShowsTheNudgeSheet() {
        val profile = signedInWithProfile("9000000103")
        val activity = plans(profile)
        // Buy asks the server for a Razorpay order; the screen keeps it in razorpayOrder.
        activity.campaignBinding!!.buyButton.performClick()
        waitFor("the order") { activity.razorpayOrder != null }
        // The server records each order by its row id, with the package and profile it was made
        // for, unpaid until marked.
        val order = server.orders[activity.razorpayOrder!!.orderRowId]!!
        assertEquals(3 to profile.id, order.packageId to order.profileId)
        assertFalse(order.paid)
        // The stand-in checkout answers unpaid (a cancel): the no-payment sheet is laid over the plans,
        // and its pay button reopens the checkout on the same order.
        shadowOf(Looper.getMainLooper()).idle()
        // The pay button's text is the pkg_nudge_pay string formatted with the price.
        tap(activity.getString(R.string.pkg_nudge_pay, "₹1799"))
        // After the pay button the screen's previousScreen names the nudge sheet, and the server
        // still holds one order for this profile, so no second order was made.
        assertEquals("no_payment_screen", activity.previousScreen)
        assertEquals(1, server.orders.values.count { it.profileId == profile.id })
        assertEquals(2, activity.paymentFailureType)
    }

    @Test
    fun failedPaymentScreenRetriesOrOpensHelp() {
        // The source extra is handed back in the result intent under "source".
        val intent = Intent("$appId.PaymentFailedActivity.action.VIEW").putExtra("matrimony_source_extra", "auto_nudging_payment_screen")
        val activity = Robolectric.buildActivity(PaymentFailedActivity::class.java, intent).setup().get()
        // Lets the Compose content lay out so its buttons exist in the semantics tree.
        shadowOf(Looper.getMainLooper()).idle()
        tap(activity.getString(R.string.pay_contact_us))
        // Contact us starts HelpAndSupportActivity without finishing this screen.
        assertEquals(HelpAndSupportActivity::class.java.name, started(activity).component!!.className)
        tap(activity.getString(R.string.pay_try_again))
        // Try again finishes the screen with result code 246 and the source it was started with.
        assertEquals(246, shadowOf(activity).resultCode)
        assertEquals("auto_nudging_payment_screen", shadowOf(activity).resultIntent.getStringExtra("source"))
        assertTrue(activity.isFinishing)
    }

    /**
     * The selected-package screen. Not drawn when [drawn] is false: its Retrofit callback changes its
     * views, and Robolectric's JVM runs it on OkHttp's thread (a device, on the main thread).
     */
    private fun selectedPackage(profile: MatrimonySelfProfile, drawn: Boolean = true): MatrimonySelectedPackageActivity {
        // The selected-package screen also takes the profile as an extra.
        val intent = Intent("$appId.MatrimonySelectedPackageActivity.action.VIEW").putExtra("matrimony_profile_extra", profile)
        val controller = Robolectric.buildActivity(MatrimonySelectedPackageActivity::class.java, intent)
        // setup() also makes the activity visible and attaches its window; the undrawn path stops
        // at resume, so its views are never attached.
        return (if (drawn) controller.setup() else controller.create().start().postCreate(null).resume()).get()
    }

    @Test
    fun playPurchaseCountsOnlyOnceATestSetsItPaidThenTheMembershipShows() {
        val profile = signedInWithProfile("9000000104")
        val activity = plans(profile)
        // The Play billing view model the plans screen holds.
        val billing = activity.googleBillingViewModel!!
        // As the plans screen does when Play billing is the payment provider.
        billing.startBillingConnection()
        // Play (absent here) lists no products, so a buy opens no purchase flow.
        billing.launchPurchaseFlow("gold_90")
        // With no product details loaded, statusViewModel keeps none.
        assertEquals(null, activity.statusViewModel!!.productDetails.value)
        // A Purchase built from Play's JSON form: token play-token-1, state 0 and not yet
        // acknowledged.
        val purchase = Purchase("""{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"gold_90",""" +
            """"purchaseTime":1,"purchaseState":0,"purchaseToken":"play-token-1","acknowledged":false}""", "signature")
        // Play's OK response code, so the listener handles the purchase list.
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // Play reports the purchase to the app's listener; the stand-in has seen no payment.
        activity.statusViewModel!!.onPurchasesUpdated(ok, mutableListOf(purchase))
        // The report reaches the server, which records the token, and the billing state reads
        // SUCCESS.
        waitFor("the stand-in's answer") { server.playPurchases["play-token-1"] != null && billing.purchaseState.value?.status?.name == "SUCCESS" }
        // The server has not seen a payment, so the purchase stays unacknowledged.
        assertFalse(server.playPurchases["play-token-1"]!!.acknowledged)
        // Before payment the selected-package screen shows its no-package layout.
        val before = selectedPackage(profile, drawn = false)
        waitFor("no package") { before.binding.noPackageLayout.visibility == View.VISIBLE }
        // View pricing starts the plans for the same profile, passed on as the extra.
        before.binding.viewPricingButton.performClick()
        assertEquals(profile.id, started(before).getParcelableExtra<MatrimonySelfProfile>("matrimony_profile_extra")!!.id)

        // Marking the purchase paid on the server; reporting it again is then expected to
        // acknowledge it.
        server.playPurchases["play-token-1"]!!.paid = true
        activity.statusViewModel!!.onPurchasesUpdated(ok, mutableListOf(purchase))
        waitFor("the acknowledgement") { server.playPurchases["play-token-1"]!!.acknowledged }
        // After payment the same screen shows the Gold membership with 15 contacts remaining.
        val after = selectedPackage(profile, drawn = false)
        // Its views are filled off the main thread here (Retrofit's callback): wait for all that it does, up to its
        // last step, the satisfaction popup, so that none of it runs into the next test.
        waitFor("the membership") {
            after.binding.packageScrollView.visibility == View.VISIBLE && after.binding.contactsRemainingText.text.contains("15") &&
                after.supportFragmentManager.findFragmentByTag("CsatFragment") != null
        }
        // The title is checked only after the wait above, once the membership data has arrived.
        assertEquals("Gold", after.binding.titleText.text.toString())
    }

    /** A membership bought through the stand-in's Razorpay order, set paid by the test. */
    private fun paidMember(phone: String): MatrimonySelfProfile = runBlocking {
        // runBlocking here nests a second blocking call inside signedInWithProfile's, which
        // finishes first.
        val profile = signedInWithProfile(phone)
        // Each multipart field is sent as a text/plain request body.
        fun part(text: String) = text.toRequestBody("text/plain".toMediaType())
        // The order is made through the API with fixed field values; the body's orderRowId keys
        // the server's orders map.
        val order = api.createRazorpayOrder(part("9"), part("49900"), part("1"), part(profile.id.toString()), part("")).body()!!
        // The order is marked paid before validation, so validating it can make the profile a
        // member.
        server.orders[order.orderRowId]!!.paid = true
        api.validateRazorpayPayment(part("pay_1"), part("signature"), part(order.orderRowId.toString()), part("1"))
        profile
    }

    @Test
    fun selectedPackageSavesThePrivacyLevelAndReachesSupport() {
        val profile = paidMember("9000000105")
        // The help config is stored as JSON in default preferences; its matrimony_payment_help
        // entry is the number the call-us row dials.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("matrimony_help_config", """{"matrimony_payment_help":"9000011111"}""").commit()
        val activity = selectedPackage(profile)
        // The privacy layout appears once the paid package has loaded.
        waitFor("the package") { activity.binding.privacyLayout.visibility == View.VISIBLE }
        // The satisfaction popup is shown by tag on this screen too.
        val csat = activity.supportFragmentManager.findFragmentByTag("CsatFragment") as CsatPopupFragment
        // The survey page gets the bridge, not the device's files.
        assertFalse(csat.binding!!.webView.settings.allowFileAccess)

        val options = activity.binding.privacyRecyclerView
        // The list is measured and laid out by hand to a 1000×2000 box so its view holders exist
        // for findViewHolderForAdapterPosition.
        options.measure(0, 0); options.layout(0, 0, 1000, 2000)
        // The second row, at position 1, is expected to be saved on the server as privacy level 2.
        options.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        activity.binding.saveButton.performClick()
        waitFor("the saved level") { server.privacyLevels[profile.id] == 2 }

        // A dialer that accepts ACTION_DIAL with tel: data is registered so the dial intent
        // resolves in the shadow package manager.
        val dialer = ComponentName("com.android.dialer", "DialActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(dialer)
        shadowOf(app.packageManager).addIntentFilterForActivity(dialer, IntentFilter(Intent.ACTION_DIAL).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("tel") })
        activity.binding.helpLayout.callUsLayout.performClick()
        // The call-us row dials the number taken from the help config.
        assertEquals("tel:9000011111", started(activity).data.toString())
        activity.binding.helpLayout.writeToUsLayout.performClick()
        // Idling lets the fragment transaction commit before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("WriteToUsFragment") != null)
    }

    @Test
    fun writeToUsSendsNothingUntilSomethingIsTyped() {
        val profile = signedInWithProfile("9000000106")
        val activity = selectedPackage(profile)
        activity.binding.helpLayout.writeToUsLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The write-to-us form is a fragment added by tag on this screen.
        val form = activity.supportFragmentManager.findFragmentByTag("WriteToUsFragment") as WriteToUsFragment
        // A finger's tap on Send: a disabled button takes the touch and does nothing.
        fun tapSend() {
            fingerTap(form.binding.submitButton)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The first tap, with nothing typed, must send nothing; the single sent message checked
        // below shows that it did not.
        tapSend()
        // Text is set through the form's presenter helper rather than the view.
        form.feedbackPresenterHelper.setText("Please call me back")
        tapSend()
        // Submissions are grouped by type; write_back ones are kept only when their profile field
        // is this profile's id as a string.
        fun sent() = server.submissions["write_back"].orEmpty().map { it.asJsonObject }.filter { it["profile"].asString == profile.id.toString() }
        waitFor("the message") { sent().isNotEmpty() }
        // Exactly one message, with the typed text.
        assertEquals(listOf("Please call me back"), sent().map { it["feedback"].asString })
    }
}
