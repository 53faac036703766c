/*
 * Builds a DeepLinkHandler over a bare Robolectric Activity with a real AnalyticsManager and
 * TokenRegistrar. Each ResultCallback call is recorded in results as a prefixed string, so a test
 * can compare the calls in order as a list. An accepted link arrives through onError, not
 * onSuccess, and the "link" prefix marks it. The last test calls ActionUtils.openLocationAction
 * directly and reads the started intent from the activity's shadow.
 */
package deeplink

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsManager
import app.analytics.AnalyticsTracker
import app.log.ActionUtils
import app.payload.Envelope
import app.remote.repo.TokenRegistrar
import callbacks.ResultCallback
import lokal.libraries.common.analytics.trackers.AdjustSdkAnalyticsTracker
import lokal.libraries.common.analytics.trackers.ClarityTracker
import lokal.libraries.common.analytics.trackers.CleverTapTracker
import lokal.libraries.common.analytics.trackers.CrashTracker
import lokal.libraries.common.analytics.trackers.FacebookTracker
import lokal.libraries.common.analytics.trackers.FirebaseTracker
import lokal.libraries.common.analytics.trackers.MoEngageAnalyticsTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The splash's deep-link lookup on a first launch: which link reaches the location flow, that it
 * is looked up once, and that a pending notification popup holds the result back until dismissed.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkHandlerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val results = ArrayList<String>()
    /**
     * onError carries the accepted link, hence its "link" prefix. onFailure carries a refusal
     * reason, and onEvent carries an envelope's message.
     */
    private val callback = object : ResultCallback {
        override fun onSuccess(response: Any?) { results.add("success $response") }
        override fun onError(failureMessage: String?) { results.add("link $failureMessage") }
        override fun onFailure(failureMessage: String) { results.add("failure $failureMessage") }
        override fun onEvent(envelope: Envelope) { results.add("event ${envelope.message}") }
    }
    private lateinit var activity: Activity
    private lateinit var handler: DeepLinkHandler

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The MoEngage tracker is passed as a lambda, unlike the other trackers, which are built
        // here at once.
        val manager = AnalyticsManager(
            app, FirebaseTracker(app), ClarityTracker(app), { MoEngageAnalyticsTracker(app) },
            CrashTracker(app), CleverTapTracker(app), AdjustSdkAnalyticsTracker(app), FacebookTracker(app)
        )
        handler = DeepLinkHandler(activity, manager, AnalyticsTracker(), TokenRegistrar(app))
    }

    @Test
    fun supportedLinkIsHandedOnOnceAndItsReferralCodeKept() {
        handler.processDeeplink(Uri.parse("https://share.example.com/profile?referral_code=R42"), callback)
        // This second call adds nothing to results: after the first link is handed on, the handler
        // reports no more, and the fetched flag is set in preferences.
        handler.processDeeplink(Uri.parse("https://share.example.com/other"), callback)
        assertEquals(listOf("link https://share.example.com/profile?referral_code=R42"), results)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        assertTrue(prefs.getBoolean("is_deferred_deeplink_fetched", false))
        // The referral_code query parameter of the accepted link is stored under the same
        // preference key.
        assertEquals("R42", prefs.getString("referral_code", null))
    }

    @Test
    fun unsupportedOrMissingLinkFails() {
        handler.processDeeplink(Uri.parse("ftp://files"), callback)
        assertEquals(listOf("failure Unsupported deeplink"), results)
        // The null uri goes to a second handler that reuses the first one's trackingClient and
        // analytics with a new TokenRegistrar.
        DeepLinkHandler(activity, handler.trackingClient, handler.analytics, TokenRegistrar(app))
            .processDeeplink(null, callback)
        assertEquals("failure uri is null", results.last())
    }

    @Test
    fun pendingPopupHoldsTheLinkUntilDelivery() {
        // With awaitingPopup set, processInitialDeeplink reports only the popup event and keeps
        // the link. resumeDelivery then passes the link to onError.
        handler.awaitingPopup = true
        handler.processInitialDeeplink("https://share.example.com/p/7", callback)
        assertEquals(listOf("event action_show_custom_notification_popup"), results)
        handler.resumeDelivery()
        assertEquals("link https://share.example.com/p/7", results.last())
    }

    @Test
    fun locationFlowOpensWithTheLinkAndTheSplashCloses() {
        ActionUtils.openLocationAction(activity, "https://share.example.com/p/7")
        // nextStartedActivity takes the intent the activity started, off its shadow's queue.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("get.lokal.paschimmaharashtramatrimony.location.action.VIEW", started.action)
        assertEquals("https://share.example.com/p/7", started.getStringExtra("uri"))
        // isFinishing shows the calling activity closed itself after starting the location screen.
        assertTrue(activity.isFinishing)
    }
}
