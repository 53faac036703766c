/*
 * Drives the home screen as a signed-in member: home() creates the member on the backend, can buy
 * a package for them, signs in and launches from the launcher, then waits until the feed card
 * shows. Most tests then tap texts through AppDriver and check the intent the app started.
 * started() empties Robolectric's queue of started activities and keeps only the latest intent, so
 * each call sees only starts made since the last one. device() registers a dialer and a browser
 * with the shadow package manager, so ACTION_DIAL and https VIEW intents resolve. view() and
 * shown() walk view trees for screens that are not built with Compose.
 */
package lokal.feature.matrimony.feed

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.gson.JsonObject
import lokal.feature.matrimony.Member
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity
import lokal.feature.matrimony.ui.activity.ZalteTorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import lokal.libraries.common.utils.PreferenceUtils
import start.AppDriver
import ui.bottomsheet.RadioButtonBottomSheet

/**
 * The home screen and its four tabs, reached from the launcher by a returning member with a
 * complete profile, against the backend stand-in's members (Asha, Priya and Sneha, the other gender).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class HomeTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = BackendServer.start()
    /**
     * The action the plans screen is started with; free members reach it from both the feed and
     * the alerts tab.
     */
    private val plans = "get.lokal.paschimmaharashtramatrimony.MatrimonyPlanListingActivity.action.VIEW"

    @Before
    fun device() {
        // With the permission granted, launching home does not bring up a notification prompt that
        // would sit over the feed.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // A device has a dialer and a browser (WhatsApp links open in one).
        val pm = shadowOf(app.packageManager)
        // An activity only answers an implicit intent if it is registered and also has a matching
        // filter, so each fake app gets both a registration and a filter with its scheme.
        pm.addActivityIfNotPresent(ComponentName("dialer", "dialer.Dial"))
        pm.addIntentFilterForActivity(ComponentName("dialer", "dialer.Dial"), IntentFilter(Intent.ACTION_DIAL).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("tel") })
        pm.addActivityIfNotPresent(ComponentName("browser", "browser.Open"))
        pm.addIntentFilterForActivity(ComponentName("browser", "browser.Open"), IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
    }

    /** Signs the member in and starts the app from its launcher; returns HomeActivity with the feed loaded. */
    private fun home(phone: String, paid: Boolean = false): Activity {
        val member = server.returningMember(phone)
        // The purchase is made before sign-in, so the first feed load already sees the member as
        // paid.
        if (paid) AppDriver.buy(member, 2)
        AppDriver.signIn(app, member)
        val home = AppDriver.launch(app)
        // Fails early if the launcher routed a returning member anywhere but home.
        assertEquals(HomeActivity::class.java, home.javaClass)
        AppDriver.await(home, "Asha Patil, 30")
        return home
    }

    private fun texts(activity: Activity) = AppDriver.composeTexts(activity)

    /**
     * generateSequence stops at the first null, and lastOrNull returns the last intent, or null
     * when nothing was started.
     */
    private fun started(): Intent? = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull()

    @Test
    fun returningMemberLandsOnTheFeedOfMatchingProfiles() {
        val texts = texts(home("9876500001"))
        assertTrue(texts.toString(), texts.containsAll(listOf("Asha Patil, 30", "Unlock contact")))
        // A profile the backend keeps but that does not match this member must not appear in the
        // feed.
        assertFalse(texts.any { it.startsWith("Rahul Jadhav") })
    }

    @Test
    fun unlockWithNoUnlocksLeftOffersThePlans() {
        val home = home("9876500002")
        AppDriver.tap(home, "Unlock contact", after = "Asha Patil, 30")
        assertEquals(plans, started()!!.action)
        // A free member gets the plans screen instead of contact buttons.
        assertFalse(texts(home).contains("Call"))
    }

    @Test
    fun unlockWithUnlocksLeftShowsTheNumberToCallOrWhatsApp() {
        val home = home("9876500003", paid = true)
        AppDriver.tap(home, "Unlock contact", after = "Asha Patil, 30")
        AppDriver.tap(home, "Call", after = "Asha Patil, 30")
        // Comparing toString() checks the action and the tel data together, and a null started()
        // fails here as the text "null".
        assertEquals(Intent(Intent.ACTION_DIAL, Uri.parse("tel:9000000000")).toString(), started().toString())
        AppDriver.tap(home, "WhatsApp", after = "Asha Patil, 30")
        assertEquals("https://api.whatsapp.com/send?phone=919000000000", started()!!.dataString)
    }

    @Test
    fun filtersChosenOnTheFilterScreenReloadTheFeed() {
        val home = home("9876500004", paid = true)
        AppDriver.tap(home, "Filters")
        val request = shadowOf(home).nextStartedActivityForResult
        // The filter screen is built by the test from a copy of the requested intent, and its
        // result is handed back to home by hand with receiveResult.
        val filters = Robolectric.buildActivity(ZalteTorActivity::class.java, Intent(request.intent)).setup().get()
        AppDriver.settle()
        AppDriver.settle()
        // Choosing the "Divorced" option must keep one feed profile and drop another, as the
        // asserts on the reloaded feed check.
        view<TextView>(filters.window.decorView) { (it as? TextView)?.text == "Divorced" }.performClick()
        filters.findViewById<View>(lokal.feature.matrimony.R.id.apply_button).performClick()
        shadowOf(home).receiveResult(request.intent, shadowOf(filters).resultCode, shadowOf(filters).resultIntent)
        AppDriver.settle()
        val texts = texts(home)
        assertTrue(texts.toString(), texts.contains("Asha Patil, 30"))
        assertFalse(texts.contains("Priya Shinde, 29"))
    }

    @Test
    fun alertsTabShowsWhoViewedWithTheBlockerForAFreeMember() {
        val home = home("9876500005")
        AppDriver.tap(home, "Alerts")
        // await returns the texts on screen once the alert shows, so the blocker text can be
        // checked from the same list.
        val texts = AppDriver.await(home, "Asha Patil viewed your profile")
        assertTrue(texts.toString(), texts.containsAll(listOf("Asha Patil viewed your profile", "See who viewed and unlocked your profile")))
        AppDriver.tap(home, "See plans")
        assertEquals(plans, started()!!.action)
    }

    @Test
    fun anAlertOpensTheMemberItIsAbout() {
        val home = home("9876500006", paid = true)
        AppDriver.tap(home, "Alerts")
        AppDriver.await(home, "Asha Patil viewed your profile")
        AppDriver.tap(home, "Asha Patil viewed your profile")
        val details = started()!!
        // For a paid member an alert opens the details screen of the profile, not the plans
        // screen.
        assertEquals("get.lokal.paschimmaharashtramatrimony.MatrimonyProfileDetailsActivity.action.ACTION_VIEW_WITH_PROFILE", details.action)
    }

    @Test
    fun unlocksTabListsTheUnlockedMembersOrSaysThereAreNone() {
        val home = home("9876500007", paid = true)
        AppDriver.tap(home, "Unlocks")
        // A member who has unlocked no one sees the empty-state text first.
        assertTrue(texts(home).toString(), texts(home).contains("No unlocked profiles yet"))
        AppDriver.tap(home, "Home")
        AppDriver.tap(home, "Unlock contact", after = "Asha Patil, 30")
        AppDriver.tap(home, "Unlocks")
        assertTrue(texts(home).toString(), texts(home).contains("Asha Patil, 30"))
        AppDriver.tap(home, "Call")
        // The unlocked card offers the same dial intent as the feed card.
        assertEquals("tel:9000000000", started()!!.dataString)
    }

    @Test
    fun profileTabMenuOpensEachOwnProfileScreen() {
        val home = home("9876500008")
        AppDriver.tap(home, "Profile")
        val opened = listOf("Your profile", "Upload photos", "Verify your profile", "Call us", "Membership", "Invite friends", "Delete profile")
            .associateWith { AppDriver.tap(home, it); started()?.let { i -> i.action ?: i.component?.className } }
        val p = "get.lokal.paschimmaharashtramatrimony."
        assertEquals(mapOf(
            "Your profile" to p + "MatrimonyProfilePreviewActivity.action.VIEW",
            "Upload photos" to p + "MatrimonyProfilePhotoSelectionActivity.action.UPDATE",
            "Verify your profile" to p + "MatrimonyProfileVerificationActivity.action.VIEW",
            "Call us" to "lokal.feature.matrimony.ui.activity.HelpAndSupportActivity",
            "Membership" to p + "MembershipDetailsActivity.action.VIEW",
            "Invite friends" to Intent.ACTION_CHOOSER,
            "Delete profile" to p + "MatrimonyProfilePreviewActivity.action.DELETE"), opened)
    }

    @Test
    fun callUsOpensAnAnswerWhoseContactUsCardSendsTheChosenCallBackReason() {
        val home = home("9876500011")
        AppDriver.tap(home, "Profile")
        AppDriver.tap(home, "Call us")
        // The help screen is built from the intent started by "Call us".
        val help = Robolectric.buildActivity(HelpAndSupportActivity::class.java, started()).setup().get()
        val question = "How do I unlock a contact?"
        Member.waitFor("the questions") { shown(help.window.decorView).containsAll(listOf(question, "How do I edit my profile?")) }
        (view<View>(help.window.decorView) { (it as? TextView)?.text == question }.parent as View).performClick()
        Member.waitFor("the answer") { "Buy a package, then tap Unlock on a profile." in shown(help.window.decorView) }
        // The count of earlier submissions, so that only the ones sent by this flow are checked
        // after drop(sent).
        val sent = server.submissions["query"].orEmpty().size
        (view<View>(help.window.decorView) { (it as? TextView)?.text == help.getString(R.string.det_contact_us) }.parent as View).performClick()
        lateinit var sheet: RadioButtonBottomSheet
        Member.waitFor("the reasons") {
            // Returns false until the sheet fragment is added, and waitFor keeps polling the main
            // looper meanwhile.
            sheet = help.supportFragmentManager.findFragmentByTag(RadioButtonBottomSheet.TAG) as RadioButtonBottomSheet? ?: return@waitFor false
            sheet.view?.let { shown(it).containsAll(listOf("Describe your problem", "Unlock problem")) } == true
        }
        val confirm = sheet.requireView().findViewById<View>(R.id.radio_sheet_confirm)
        // With no reason chosen, confirm neither sends nor closes.
        confirm.performClick()
        AppDriver.settle(1)
        // The sheet is still added after a confirm with no reason chosen.
        assertTrue(sheet.isAdded)
        view<View>(sheet.requireView()) { (it as? TextView)?.text == "Unlock problem" }.performClick()
        confirm.performClick()
        Member.waitFor("the help questions again") { "How do I edit my profile?" in shown(help.window.decorView) }
        val requests = server.submissions["query"]!!.drop(sent).map { it.asJsonObject["feedback_response"].asJsonObject }
        // Exactly one new submission, carrying the option the test chose and the id of the
        // question that was opened.
        assertEquals(listOf(2), requests.map { it["option_id"].asInt })
        assertEquals(301, requests.single()["question_id"].asInt)
    }

    /** The texts of the text views shown under this view. */
    private fun shown(v: View): List<String> = if (!v.isShown) emptyList() else if (v is TextView) listOf(v.text.toString())
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } }.orEmpty()

    @Test
    fun deepLinksOpenTheirTabAtStartAndLater() {
        val member = server.returningMember("9876500009")
        AppDriver.signIn(app, member)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.app/share/matrimony_app/matrimony_alerts"))
            .setClass(app, HomeActivity::class.java)
        // The link names HomeActivity explicitly, so the last path segment alone picks the tab at
        // start. newIntent then sends the feed link to the same running activity.
        val controller = Robolectric.buildActivity(HomeActivity::class.java, link).setup()
        val alerts = AppDriver.await(controller.get(), "See who viewed and unlocked your profile")
        assertTrue(alerts.toString(), alerts.contains("See who viewed and unlocked your profile"))
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.app/share/matrimony_app/matrimony_feed")))
        assertTrue(AppDriver.await(controller.get(), "Asha Patil, 30").contains("Unlock contact"))
    }

    @Test
    fun paymentNudgeOfARunningCampaignOpensTheCheckoutAndTakesItsCancel() {
        // A campaign starting now, together with the stored three-day timer, puts the payment
        // nudge inside its window on launch.
        server.campaignStartedAt = System.currentTimeMillis()
        // The remote config's campaign length, as the app stores it.
        PreferenceUtils.putInt(app, 3, "campaign_timer_days")
        try {
            home("9876500010")
            // A second launch comes after home() has returned; the nudge assertions are made
            // against this second activity.
            val home = AppDriver.launch(app)
            assertTrue(AppDriver.await(home, "Pay ₹499").containsAll(listOf("SILVER", "GOLD", "PLATINUM")))
            // The order count before the tap, so the check is that the tap made exactly one order.
            val orders = server.orders.size
            AppDriver.tap(home, "Pay ₹499")
            // The order is made on the stand-in and stays unpaid; the checkout's cancel brings the retry sheet.
            assertEquals(orders + 1, server.orders.size)
            assertFalse(server.orders.values.last().paid)
            assertTrue(texts(home).toString(), texts(home).contains("Don't miss your match"))
        } finally {
            // Runs even when an assertion fails, so no later use of this server sees the campaign
            // as running.
            server.campaignStartedAt = null
        }
    }

    private fun <T : View> view(root: View, test: (View) -> Boolean): T {
        // A depth-first search in pre-order: a view is tested before its children, and the first
        // match found is returned.
        fun find(v: View): View? = if (test(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        @Suppress("UNCHECKED_CAST") return find(root) as T
    }
}
