package lokal.feature.matrimony.ui.activity

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import lokal.feature.matrimony.Member
import lokal.feature.matrimony.feed.HomeActivity
import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import start.AppDriver

/**
 * A returning member whose profile lacks the home state and district: the post-login routing asks
 * for them (AskLocationActivity), stores them on the profile and goes on to home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class AskLocationTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = BackendServer.start()

    @Test
    fun routingRetriedAfterAnOutageAsksForTheHomeLocationAndSavesIt() {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        val member = server.returningMember("9876526001")
        val own = server.profiles.values.first { it.get("user_id").asInt == member.get("user_id").asInt }
        own.remove("state"); own.remove("location")
        AppDriver.signIn(app, member)
        // The routing meets an outage, and its retry runs it again once the backend answers.
        server.down = true
        val routing = AppDriver.launch(app)
        assertEquals(HomeRedirectionActivity::class.java, routing.javaClass)
        assertTrue(AppDriver.await(routing, "Retry").contains("Retry"))
        server.down = false
        AppDriver.tap(routing, "Retry")
        lateinit var asked: Intent
        Member.waitFor("the location question") { shadowOf(routing).nextStartedActivityForResult?.intent?.also { asked = it } != null }
        val ask = Robolectric.buildActivity(AskLocationActivity::class.java, asked).setup().get()
        // The open sheet asks for a frame on every frame; as on a device, frames come with the clock,
        // not at once on each request (Robolectric's default, where the looper would never idle).
        ShadowChoreographer.setPaused(true)
        AppDriver.tap(ask, "Select State")
        AppDriver.await(ask, "Karnataka")
        AppDriver.tap(ask, "Karnataka")
        // No district yet: there is no Continue to save with.
        assertFalse(AppDriver.composeTexts(ask).contains("Continue"))
        AppDriver.tap(ask, "Select District")
        AppDriver.await(ask, "Dharwad")
        AppDriver.tap(ask, "Dharwad")
        AppDriver.await(ask, "Continue")
        AppDriver.tap(ask, "Continue")
        Member.waitFor("the saved location") { ask.isFinishing }
        assertEquals(2, own.get("state").asInt)
        assertEquals(203, own.get("location").asInt)
        shadowOf(routing).receiveResult(asked, shadowOf(ask).resultCode, null)
        assertEquals(HomeActivity::class.java.name, shadowOf(routing).nextStartedActivity.component!!.className)
        ShadowChoreographer.setPaused(false)
    }
}
