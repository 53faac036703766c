/*
 * Each test builds a RECEIVE intent with a random message id, hands it to a newly created
 * LokalFirebaseMessagingService and idles the main looper. It then inspects the shadow
 * NotificationManager by id, the saved intent of a notification's PendingIntent, preferences or
 * EventBus events. The tap tests follow the saved intent through AppDriver or the onboarding
 * helpers until the named home tab shows its text. The app's own messages are posted under their
 * notification_id. CleverTap and MoEngage payloads (wzrk_pn, push_from) are expected to post
 * nothing here.
 */
package get.lokal.matrimony.notification

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import app.payload.Envelope
import backend.BackendServer
import base.BaseActivity
import firebase.MoEFireBaseHelper
import get.lokal.matrimony.R
import get.lokal.matrimony.ui.activity.Onboarding.reachLogin
import get.lokal.matrimony.ui.activity.Onboarding.requestOtp
import get.lokal.matrimony.ui.activity.Onboarding.submitOtp
import lokal.feature.matrimony.Member.nextStarted
import lokal.feature.matrimony.Member.waitFor
import lokal.feature.matrimony.feed.HomeActivity
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppDriver

/**
 * Push messages delivered to the app's messaging service as Firebase delivers them (a RECEIVE
 * intent handed to handleIntent), and the taps on the notifications they show.
 */
@RunWith(RobolectricTestRunner::class)
class LokalFirebaseMessagingServiceTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * This is a getter, so each read asks for the shadow of the current application's
     * NotificationManager.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    private fun deliver(vararg data: Pair<String, String>) {
        // A new random message id on every call means that repeated data is never the same
        // Firebase message.
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("google.message_id", java.util.UUID.randomUUID().toString()).putExtra("from", "sender")
        data.forEach { (k, v) -> intent.putExtra(k, v) }
        Robolectric.buildService(LokalFirebaseMessagingService::class.java).create().get().handleIntent(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The app's notifications are posted without a tag, under the notification_id read as an int.
     */
    private fun shown(id: Int): Notification? = notifications.getNotification(null, id)

    private fun title(n: Notification) = n.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)!!.toString()

    @Test
    fun anOwnMessageIsShownOnceWithItsTextAndOpensTheSplashWithItsUri() {
        val message = arrayOf("notification_id" to "101", "title" to "New match", "body" to "Asha viewed your profile",
            "uri" to "matrimonyapp://matrimony.example/share/matrimony_app/matrimony_feed")
        deliver(*message)
        deliver(*message)

        // Both deliveries use id 101. The shadow must hold exactly one notification in all.
        assertEquals(1, notifications.allNotifications.size)
        val notification = shown(101)!!
        // The title extra joins the title and body with ". ". The untitled case below checks only
        // the ending.
        assertEquals("New match. Asha viewed your profile", title(notification))
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("get.lokal.paschimmaharashtramatrimony.PUSH_MATRIMONY_PROFILE", tap.action)
        assertEquals(message[3].second, tap.getStringExtra("uri"))
        // The PUSH_MATRIMONY_PROFILE action resolves to the splash through the manifest's intent
        // filters.
        assertEquals("get.lokal.matrimony.ui.activity.MatrimonySplashActivity",
            app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name)
    }

    @Test
    fun aSignedInMembersTapOnALinkOpensTheTabItNamesThroughTheSplash() {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        AppDriver.signIn(app, BackendServer.start().returningMember("9876502702"))
        deliver("notification_id" to "105", "title" to "Alerts", "body" to "Asha viewed your profile",
            "uri" to "matrimonyapp://matrimony.example/share/matrimony_app/matrimony_alerts")
        // The signed-in member's tap goes through AppDriver.follow, and the home screen is then
        // awaited until the alerts tab's text appears.
        val home = AppDriver.follow(app, shadowOf(shown(105)!!.contentIntent).savedIntent)
        val texts = AppDriver.await(home, "See who viewed and unlocked your profile")
        assertTrue(texts.toString(), texts.contains("See who viewed and unlocked your profile"))
    }

    @Test
    fun aTapOnALinkBeforeSignInOpensTheTabItNamesAfterOnboardingAndLogin() {
        val server = BackendServer.start()
        server.returningMember("9876503501")
        deliver("notification_id" to "106", "title" to "Alerts", "body" to "Asha viewed your profile",
            "uri" to "matrimonyapp://matrimony.example/share/matrimony_app/matrimony_alerts")
        // Without a session, the tap's intent is passed to reachLogin as the splash intent, which
        // then walks language, state and district to the login step.
        val onboarding = reachLogin(shadowOf(shown(106)!!.contentIntent).savedIntent)
        onboarding.requestOtp("9876503501")
        // The OTP is the one the server last issued for this phone. The non-null assertion fails
        // if none was requested.
        onboarding.submitOtp(server.lastOtp("9876503501")!!)
        // After login, the home screen is taken from the started activities and awaited for the
        // alerts blocker text from the chosen language's resources.
        val home = AppDriver.follow(app, nextStarted(HomeActivity::class.java.name))
        // In the language chosen at onboarding.
        val alerts = home.getString(R.string.home_alerts_blocker_payment)
        val texts = AppDriver.await(home, alerts)
        assertTrue(texts.toString(), texts.contains(alerts))
    }

    @Test
    fun aMessageWithNoTitleIsShownWithItsBody() {
        deliver("notification_id" to "102", "body" to "Three new profiles near you")
        assertTrue(title(shown(102)!!).endsWith("Three new profiles near you"))
    }

    @Test
    fun aMessageWhoseImageCannotBeLoadedIsShownWithItsText() {
        // This is a media path on the test server. The notification is awaited rather than read at
        // once, because it may be posted only after the image load has given up.
        val image = BackendServer.start().url() + "media/987654"
        deliver("notification_id" to "107", "title" to "New match", "body" to "Asha viewed your profile",
            "image_url" to image)
        waitFor("the message without its image") { shown(107) != null }
        assertEquals("New match. Asha viewed your profile", title(shown(107)!!))
    }

    @Test
    fun aTapOnAScreenWithoutASessionRelaunchesTheSplashWithTheUri() {
        val uri = "matrimonyapp://matrimony.example/share/matrimony_app/plans"
        // The action given in the data replaces PUSH_MATRIMONY_PROFILE, so the tap resolves to the
        // package listing screen instead of the splash.
        deliver("notification_id" to "103", "title" to "Plans", "body" to "20% off today", "uri" to uri,
            "action" to "get.lokal.paschimmaharashtramatrimony.PUSH_MATRIMONY_PAYMENT")
        val tap = shadowOf(shown(103)!!.contentIntent).savedIntent
        assertEquals(MatrimonyPackageListingActivity::class.java.name, app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name)

        // The relaunch happens once per process; the flag is set back for the tests after this one.
        BaseActivity.splashLaunched = false
        // The try/finally resets the splash flag even if create throws, so later tests start with
        // it false.
        val screen = try {
            Robolectric.buildActivity(MatrimonyPackageListingActivity::class.java, tap).create().get()
        } finally {
            BaseActivity.splashLaunched = false
        }
        // This drains every intent started from the application's shadow and requires exactly one
        // splash VIEW among them, carrying the same uri.
        val splash = generateSequence { shadowOf(app).nextStartedActivity }
            .single { it.action == "get.lokal.paschimmaharashtramatrimony.splash.action.VIEW" }
        assertEquals(uri, splash.getStringExtra("uri"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aSilentMessageUpdatesThePreferencesItNames() {
        // The payload names the preference key, its value and its types. The value is read back
        // with getInt, and this payload type must post no notification.
        deliver("payload_type" to "payload_type_shared_pref",
            "data_payload" to """[{"action_type":1,"key":"notification_dialog_show_count","value":"4","value_type":2}]""")
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(app).getInt("notification_dialog_show_count", 0))
        assertTrue(notifications.allNotifications.isEmpty())
    }

    /**
     * It subscribes to Envelope events on the default EventBus as a screen would.
     */
    class Downtime {
        val events = ArrayList<Envelope>()
        @Subscribe fun on(event: Envelope) { events.add(event) }
    }

    @Test
    fun aDowntimeMessageSignalsDowntimeToTheScreens() {
        val screen = Downtime()
        // It is registered only around the delivery, and try/finally unregisters it, so the bus
        // does not keep it for later tests.
        EventBus.getDefault().register(screen)
        try {
            deliver("notification_id" to "-31", "type" to "0")
        } finally {
            EventBus.getDefault().unregister(screen)
        }
        assertEquals("downtime_notif_received", screen.events.single().message)
        // The event's data is the message's type value, "0".
        assertEquals("0", screen.events.single().data)
    }

    @Test
    fun sdkPayloadsGoToTheirSdksFirst() {
        // The wzrk_pn key and push_from moengage send these payloads to their SDKs. Nothing may be
        // posted under 104, or at all.
        deliver("notification_id" to "104", "title" to "From CleverTap", "wzrk_pn" to "true")
        deliver("push_from" to "moengage", "gcm_title" to "From MoEngage", "gcm_alert" to "Hello")
        assertNull(shown(104))
        assertTrue(notifications.allNotifications.isEmpty())
        // MoEFireBaseHelper keeps the payloads it receives, and the last of them must be this
        // message's.
        assertEquals("From MoEngage", MoEFireBaseHelper.getInstance().payloads.last()["gcm_title"])
    }
}
