/*
 * Builds Firebase RECEIVE intents that carry push_from moengage and a richPush feature, and hands
 * each one to a newly created LokalFirebaseMessagingService. It then reads back what
 * NotificationManager posted under the campaign's hash code. The test signs a member in first and
 * checks one notification per template type against NotificationCompat extras. Last, it follows
 * the basic push's only action through AppDriver to the screen it opens.
 */
package app.push

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import get.lokal.matrimony.notification.LokalFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppDriver

/**
 * MoEngage template pushes of a signed-in member, delivered to the app's messaging service as
 * Firebase delivers them: each is shown with its template, and a tap on a button opens the screen its link names.
 */
@RunWith(RobolectricTestRunner::class)
class TemplatePushTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * The campaign serves as the Firebase message id and, through its hashCode, as the
     * notification id. The extra pairs are put after the fixed keys, so an extra with the same key
     * overwrites the fixed value in the intent.
     */
    private fun deliver(campaign: String, richPush: String, vararg extra: Pair<String, String>): Notification {
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("google.message_id", campaign).putExtra("from", "sender")
        (listOf("push_from" to "moengage", "gcm_campaign_id" to campaign, "gcm_title" to "Offer",
            "gcm_alert" to "Plans at half price", "moeFeatures" to """{"richPush":$richPush}""") + extra)
            .forEach { (k, v) -> intent.putExtra(k, v) }
        Robolectric.buildService(LokalFirebaseMessagingService::class.java).create().get().handleIntent(intent)
        // The main looper is idled before the lookup, so posts queued on it are seen.
        shadowOf(Looper.getMainLooper()).idle()
        // The lookup uses a null tag and campaign.hashCode() as the id, and gives null if nothing
        // was posted under it.
        return shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(null, campaign.hashCode())
    }

    @Test
    fun templatePushesAreShownWithTheirTemplateAndAButtonRunsItsAction() {
        AppDriver.signIn(app, BackendServer.start().returningMember("9876503502"))
        // This is in seconds since the epoch, as timerEndTime is given. The check on `when`
        // multiplies by 1000, so now + 600 seconds becomes (now + 600) * 1000 milliseconds.
        val now = System.currentTimeMillis() / 1000
        val uri = "matrimonyapp://matrimony.example/share/matrimony_app/matrimony_alerts"

        val basic = deliver("c1", """{"type":"basic"}""",
            "gcm_actions" to """[{"action_title":"See alerts","action_id":"a1","type":"navigate","value":"$uri"}]""")
        assertEquals("Plans at half price", basic.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString())
        val carousel = deliver("c2", """{"type":"carousel","cards":[{"title":"Gold","message":"3 months"},{"title":"Silver","message":"1 month"}]}""")
        assertEquals(listOf("Gold: 3 months", "Silver: 1 month"),
            carousel.extras.getCharSequenceArray(NotificationCompat.EXTRA_TEXT_LINES)!!.map { it.toString() })
        val timer = deliver("c3", """{"type":"timer","timerEndTime":${now + 600}}""")
        assertTrue(timer.extras.getBoolean(NotificationCompat.EXTRA_CHRONOMETER_COUNT_DOWN))
        assertEquals((now + 600) * 1000, timer.`when`)
        val progress = deliver("c4", """{"type":"progress","timerEndTime":${now + 500},"duration":1000}""")
        // The end is 500 s away on a 1000 s duration, so half remains and the progress is about
        // 50. The range allows a point either way for the clock moving between now and the
        // delivery.
        assertTrue(progress.extras.getInt(NotificationCompat.EXTRA_PROGRESS) in 49..51)

        // single() fails unless the basic push carries exactly one action, the one from
        // gcm_actions. Its saved intent is what a tap on that button sends.
        val home = AppDriver.follow(app, shadowOf(basic.actions.single().actionIntent).savedIntent)
        assertEquals(uri, home.intent.dataString)
        val texts = AppDriver.await(home, "See who viewed and unlocked your profile")
        assertTrue(texts.toString(), texts.contains("See who viewed and unlocked your profile"))
    }
}
