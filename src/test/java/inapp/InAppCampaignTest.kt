/*
 * Runs the app's in-app campaign flow under Robolectric, from campaigns given to InAppServer to a
 * widget drawn on a screen. Each test follows the same order: give campaigns first, then call
 * startSdk(), then open a screen with screen(), then check what button() finds. setUp resets the
 * SDK registry and the campaign store. tearDown drains the app's background pool before clearing
 * the registry again. settle() alternates between the SDK's task handler and the main looper,
 * because work crosses between those two threads. Every campaign comes from campaign(), whose
 * button widget has id 2, so button() can find it by a fixed tag.
 */
package inapp

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import app.resource.ApiService
import backend.BackendServer
import get.lokal.matrimony.ui.activity.LocationActivity
import inapp.action.InAppServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.CyclicBarrier
import java.util.concurrent.TimeUnit
import lokal.libraries.common.analytics.trackers.MoEngageAnalyticsTracker
import lokal.libraries.common.analytics.trackers.TrackerRegistrar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppDriver
import sdkregistry.SdkInstanceRegistry

/**
 * In-app campaigns: the MoEngage stand-in's server hands the in-app module campaigns, which it
 * syncs when the SDK starts for a signed-in user; a screen (a BaseActivity) then shows the campaign
 * picked for it, a tap runs the widget's actions, and an event completes a campaign's trigger.
 */
@RunWith(RobolectricTestRunner::class)
class InAppCampaignTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The fully qualified class name of LocationActivity, which campaigns put in their screen_name
     * rule to target the screen that screen() opens.
     */
    private val location = "get.lokal.matrimony.ui.activity.LocationActivity"

    /**
     * rules goes inside the display_rules braces, and trigger is pasted raw after them, so a
     * trigger must begin with a comma. For example, campaign("a", 1, "", "Go") gives empty
     * display_rules and no trigger.
     */
    private fun campaign(id: String, priority: Int, rules: String, button: String, trigger: String = "") = """
        {"campaign_id": "$id", "campaign_name": "$id", "template_type": "POP_UP", "priority": $priority,
         "display_rules": {$rules} $trigger,
         "payload": {"primary_container": {"style": {"width": 80, "background": "#FFFFFF"}, "widgets": [
           {"id": 1, "type": "TEXT", "content": "Add your photo"},
           {"id": 2, "type": "BUTTON", "content": "$button", "actions": [
             {"type": "NAVIGATE", "navigation_type": "SCREEN",
              "value": "get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE"},
             {"type": "DISMISS"}]}]}}}"""

    @Before
    fun setUp() {
        // Notifications are allowed, so the screen does not ask for them (that prompt is process-wide).
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // Runs before the registries are cleared, so the app's network calls in each test have a
        // server to reach.
        BackendServer.start()
        // Each test is a new process of the app: no SDK instance yet, and a fresh server.
        SdkInstanceRegistry.clear()
        // Drops the campaigns earlier tests gave, so each test sees only the ones it gives itself.
        InAppServer.clear()
    }

    @After
    fun tearDown() {
        // The app's start-up work on its background pool (its own tracker registration among it)
        // ends before the SDK is forgotten, so none of it starts the SDK again for the next test.
        val barrier = CyclicBarrier(3)
        val done = CountDownLatch(3)
        repeat(3) { ApiService.executor().execute { barrier.await(10, TimeUnit.SECONDS); done.countDown() } }
        done.await(10, TimeUnit.SECONDS)
        // Clearing comes after the drain, so a late start-up task cannot bring back an SDK
        // instance for the next test.
        SdkInstanceRegistry.clear()
    }

    /** The SDK starts as the app starts it for a signed-in user, and syncs the campaigns. */
    private fun startSdk() {
        // commit() writes synchronously, so the token is stored before the registrar runs on the
        // next line.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lokal_token", "Token t").commit()
        TrackerRegistrar().execute()
        settle()
    }

    /** Lets the SDK's task thread and the main thread run what they were handed. */
    private fun settle() = repeat(3) {
        // Each round queues a marker on the SDK's task handler and waits for it, then idles the
        // main looper so the main-thread work those tasks posted also runs. Three rounds let
        // chains of hand-offs between the two threads finish.
        val done = CountDownLatch(1)
        // defaultInstance!! throws if no SDK instance exists, so settle() may only be called after
        // startSdk().
        SdkInstanceRegistry.defaultInstance!!.taskHandler.execute(Runnable { done.countDown() })
        assertTrue(done.await(10, TimeUnit.SECONDS))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun screen(): Activity {
        val intent = Intent("get.lokal.paschimmaharashtramatrimony.location.action.VIEW")
        // setup() takes the activity through create, start and resume before the settle lets the
        // SDK choose a campaign for it.
        val activity = Robolectric.buildActivity(LocationActivity::class.java, intent).setup().get()
        settle()
        return activity
    }

    /**
     * Returns null when no campaign is drawn. The cast fails if a view with that tag is not a
     * Button.
     */
    private fun Activity.button(): Button? = window.decorView.findViewWithTag<View>("moe_widget_2") as Button?

    @Test
    fun campaignForTheScreenShowsAndATapRunsItsActions() {
        // The campaign's screen_name equals location, so it is meant for the screen that screen()
        // opens.
        InAppServer.give(campaign("photo_nudge", 1, "\"screen_name\": \"$location\"", "Upload now"))
        startSdk()
        val activity = screen()

        val button = activity.button()
        assertEquals("Upload now", button!!.text.toString())
        // The click runs the widget's actions in order: NAVIGATE starts the photo screen, then
        // DISMISS removes the campaign.
        button.performClick()
        settle()
        assertEquals(
            "get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE",
            shadowOf(activity).nextStartedActivity.action
        )
        assertNull("the dismiss action removed the campaign", activity.button())
    }

    @Test
    fun campaignShowsOnlyWhereItsScreenAndTriggerMatch() {
        // This campaign targets another screen, so its higher priority of 5 must not put it on
        // LocationActivity.
        InAppServer.give(campaign("home_only", 5, "\"screen_name\": \"lokal.feature.matrimony.feed.HomeActivity\"", "Home"))
        val trigger = """, "trigger": {"primary_condition": {"event_name": "profile_unlock", "attributes": {"filters": [
            {"name": "profile_id", "data_type": "string", "operator": "is", "value": "7"}]}}}"""
        // Empty display_rules here, so only the trigger's event decides when this campaign may
        // show.
        InAppServer.give(campaign("after_unlock", 1, "", "Unlocked", trigger))
        startSdk()
        val activity = screen()
        assertNull("neither campaign is for this screen without its event", activity.button())

        val tracker = MoEngageAnalyticsTracker(app)
        // profile_id "8" fails the trigger's "is" filter on "7", so the event is seen but no
        // campaign shows.
        tracker.trackEvent(Bundle().apply { putString("event_name", "profile_unlock"); putString("profile_id", "8") })
        settle()
        assertNull("the event's attribute does not match the trigger's filter", activity.button())

        tracker.trackEvent(Bundle().apply { putString("event_name", "profile_unlock"); putString("profile_id", "7") })
        settle()
        assertNotNull(activity.button())
        assertEquals("Unlocked", activity.button()!!.text.toString())
    }

    @Test
    fun aTriggerCampaignThatHasEndedLeavesTheNextOnTheSameEvent() {
        val trigger = """, "trigger": {"primary_condition": {"event_name": "profile_unlock", "attributes": {"filters": [
            {"name": "profile_id", "data_type": "string", "operator": "is", "value": "7"}]}}}"""
        // Epoch seconds four seconds ahead, with integer division dropping the fraction. For
        // example, at 1000.6 s it gives 1004, so expiry comes 3.4 s later.
        val ends = System.currentTimeMillis() / 1000 + 4
        // Both campaigns wait on the same event. The ended one has the higher priority of 5, so
        // the test checks that its expiry hands the event on to the priority-1 campaign.
        InAppServer.give(campaign("ended", 5, "", "Ended", ", \"expiry_time\": $ends$trigger"))
        InAppServer.give(campaign("after_unlock", 1, "", "Unlocked", trigger))
        startSdk()
        val activity = screen()
        // The first campaign's end comes while the app runs.
        while (System.currentTimeMillis() <= ends * 1000) Thread.sleep(50)

        MoEngageAnalyticsTracker(app).trackEvent(Bundle().apply { putString("event_name", "profile_unlock"); putString("profile_id", "7") })
        settle()
        assertEquals("Unlocked", activity.button()?.text?.toString())
    }

    @Test
    fun aPrimaryEventAfterTheWaitRanOutStartsThePathAgain() {
        // The campaign needs chat_open within wait_period after profile_unlock; the test waits
        // just over one second for a wait_period of 1.
        val trigger = """, "trigger": {"primary_condition": {"event_name": "profile_unlock"},
            "secondary_condition": {"event_name": "chat_open"}, "wait_period": 1}"""
        InAppServer.give(campaign("chat_after_unlock", 1, "", "Chat", trigger))
        startSdk()
        val activity = screen()
        val tracker = MoEngageAnalyticsTracker(app)
        // Each tracked event is followed by a settle(), so its trigger evaluation and any
        // rendering finish before the next assert.
        fun track(event: String) {
            tracker.trackEvent(Bundle().apply { putString("event_name", event) })
            settle()
        }
        track("profile_unlock")
        val started = System.currentTimeMillis()
        // The one-second wait for the chat passes without it.
        while (System.currentTimeMillis() <= started + 1000) Thread.sleep(50)
        // This second primary event comes after the wait has expired; the null check right after
        // shows that a primary event alone draws nothing.
        track("profile_unlock")
        assertNull(activity.button())
        track("chat_open")
        assertEquals("Chat", activity.button()?.text?.toString())
    }

    @Test
    fun aScreenReachedAfterTheSplashShowsItsCampaign() {
        val plans = "lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity"
        // Targets the plans listing screen, which is reached from the feed rather than opened
        // directly by the test.
        InAppServer.give(campaign("plans_nudge", 1, "\"screen_name\": \"$plans\"", "Upload now"))
        startSdk()
        AppDriver.signIn(app, BackendServer.start().returningMember("9876502701"))
        val home = AppDriver.launch(app)
        AppDriver.await(home, "Asha Patil, 30")
        AppDriver.tap(home, "Unlock contact", after = "Asha Patil, 30")
        // follow() builds the screen from the intent the unlock tap started, so the campaign is
        // matched on a screen reached through normal navigation.
        val screen = AppDriver.follow(app, shadowOf(app).nextStartedActivity)
        settle()

        // The !! fails here if the campaign was not drawn on the followed screen.
        screen.button()!!.performClick()
        settle()
        assertEquals(
            "get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE",
            shadowOf(screen).nextStartedActivity.action
        )
    }
}
