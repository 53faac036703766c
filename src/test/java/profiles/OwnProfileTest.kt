/*
 * Creates Asha on BackendServer and signs her in through Members. It then starts each own-profile
 * screen with the action intent the app routes to it and drives the screen by clicks and taps.
 * Results are checked on the server (submitted reasons, the deleted profile, a paid order), in
 * preferences (the cleared token, the blocker state) and in the intents the screens start. Screens
 * that load asynchronously are awaited with Members.waitFor. A counter shared by the class's tests
 * gives every test a new phone number.
 */
package profiles

import android.app.Application
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import app.R as AppR
import app.deletion.ui.DeleteBottomSheet
import app.deletion.ui.DeleteProfileDialog
import app.deletion.ui.ProfileDeletionFeedbackFragment
import kotlinx.coroutines.runBlocking
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity
import lokal.feature.matrimony.ui.activity.MatrimonyFullScreenImageActivity
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity
import lokal.feature.matrimony.ui.activity.MembershipDetailsActivity
import lokal.feature.matrimony.ui.activity.PostLoginBlockerActivity
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import selection.ui.FeedbackOptionAdapter
import state.MultiDistrictBlockerState

/**
 * The member's own profile against the backend stand-in, each screen started with the intent the
 * home profile tab or the routing builds: preview and edit, photos full screen, deletion,
 * membership details and the post-login blocker.
 */
@RunWith(RobolectricTestRunner::class)
class OwnProfileTest {
    private val m = Members()
    private val app: Application = m.app

    /**
     * Each call takes the next phone number, e.g. 9200010000 for the first, and uploads as many
     * photos as asked.
     */
    private fun asha(photos: Int = 0): MatrimonySelfProfile =
        m.member("92000${phoneSeq++}", mapOf("name" to "Asha", "gender" to 2, "location" to 102, "state" to 1,
            "date_of_birth" to "1996-01-20", "qualification" to 120), photos)

    /**
     * The action suffix (UPDATE, VIEW, DELETE) chooses the screen's mode; the profile extra is
     * whatever is passed, null included.
     */
    private fun preview(action: String, profile: MatrimonySelfProfile?) =
        Robolectric.buildActivity(MatrimonySelfProfileDetailActivity::class.java,
            Intent("get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePreviewActivity.action.$action")
                .putExtra("matrimony_profile_extra", profile)).setup().get()

    @Test
    fun previewLoadsTheProfileFromTheStandInAndEditsASection() {
        asha()
        // UPDATE, as the photo screen sends it: the screen loads the profile itself.
        val screen = preview("UPDATE", null)
        m.waitFor("the profile") { screen.binding!!.nameText.text.toString() == "Asha" }
        // The edit is checked by the intent it starts, not by opening the creation screen.
        screen.findViewById<View>(R.id.editPersonalInfo).performClick()
        val edit = shadowOf(screen).nextStartedActivity
        assertEquals("get.lokal.paschimmaharashtramatrimony.MatrimonyProfileCreationActivity.action.UPDATE", edit.action)
        assertEquals("0", edit.getStringExtra("profile_form_num_extra"))
    }

    @Test
    fun ownPhotosOpenFullScreenAndSwipe() {
        val screen = preview("VIEW", asha(photos = 2))
        // The pager tap starts the full-screen viewer, which the test launches from the captured
        // intent.
        screen.findViewById<View>(R.id.photoPager).performClick()
        val intent = shadowOf(screen).nextStartedActivity
        val photos = Robolectric.buildActivity(MatrimonyFullScreenImageActivity::class.java, intent).setup().get()
        val counter = photos.binding.getPageCounter()
        // The counter reads position over total, so two photos start at "1/2" and next moves it to
        // "2/2".
        m.waitFor("the first photo") { counter.text.toString() == "1/2" }
        photos.findViewById<View>(R.id.next).performClick()
        m.waitFor("the second photo") { counter.text.toString() == "2/2" }
    }

    @Test
    fun deletingTheProfileSendsTheReasonsWipesLocalDataAndGoesBackToTheSplash() {
        val own = asha()
        val screen = preview("DELETE", own)
        lateinit var form: ProfileDeletionFeedbackFragment
        // The lambda returns false until the deletion feedback fragment is attached, then waits
        // for its three reason rows.
        m.waitFor("the reasons") {
            form = screen.supportFragmentManager.findFragmentByTag(ProfileDeletionFeedbackFragment.TAG) as ProfileDeletionFeedbackFragment? ?: return@waitFor false
            (form.binding?.recyclerView?.childCount ?: 0) == 3
        }
        form.binding!!.recyclerView.getChildAt(1).performClick()
        // Clicking the second row must select exactly one option.
        assertEquals(1, (form.binding!!.recyclerView.adapter as FeedbackOptionAdapter).selectedCount)
        form.binding!!.feedbackText.setText("Too few profiles nearby")
        form.binding!!.submitButton.performClick()
        // The reasons count as sent once the free text appears in any question_response
        // submission.
        m.waitFor("the reasons on the stand-in") { m.server.submissions["question_response"].orEmpty().any { it.toString().contains("Too few profiles nearby") } }

        lateinit var sheet: DeleteBottomSheet
        // The confirmation sheet follows the submitted reasons; the wait ends as soon as the
        // fragment exists.
        m.waitFor("the confirmation") {
            sheet = screen.supportFragmentManager.findFragmentByTag("MatrimonyProfileDeleteBottomSheet") as DeleteBottomSheet? ?: return@waitFor false
            true
        }
        sheet.requireView().findViewById<View>(R.id.deleteConfirmButton).performClick()
        // Deletion shows on the server as the profile id leaving its profiles map.
        m.waitFor("the deletion") { !m.server.profiles.containsKey(own.id) }
        lateinit var done: DeleteProfileDialog
        m.waitFor("the result") {
            done = screen.supportFragmentManager.findFragmentByTag("MatrimonyProfileDeleteDialog") as DeleteProfileDialog? ?: return@waitFor false
            // The result dialog's button can be found only once its view exists, so the wait also
            // requires done.view.
            done.view != null
        }
        // The session token must already be gone from the default preferences before the member
        // leaves the result dialog.
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("lokal_token", null))
        done.requireView().findViewById<View>(R.id.ctaButton).performClick()
        // The result's button leads to the splash action.
        assertEquals("get.lokal.paschimmaharashtramatrimony.splash.action.VIEW", shadowOf(screen).nextStartedActivity.action)
    }

    @Test
    fun membershipShowsThePurchaseAndRetriesAFailedLoad() = runBlocking {
        val own = asha()
        fun part(text: String) = text.toRequestBody()
        // An order is created and marked paid directly on the server before validation, so the
        // membership screen has a purchase to show.
        val order = m.api.createRazorpayOrder(part("1"), part("499"), part("1"), part(own.id.toString()), part("")).body()!!
        m.server.orders[order.orderRowId]!!.paid = true
        m.api.validateRazorpayPayment(part("pay_1"), part("signature"), part(order.orderRowId.toString()), part("1"))

        // With the server down, the screen's first load fails and shows retry; bringing it back
        // before the tap lets the retry load the purchase.
        m.server.down = true
        val intent = Intent("get.lokal.paschimmaharashtramatrimony.MembershipDetailsActivity.action.VIEW")
            .putExtra("self_profile_id", own.id).putExtra("matrimony_self_profile_extra", own)
        val screen = Robolectric.buildActivity(MembershipDetailsActivity::class.java, intent).setup().get()
        val retry = screen.getString(AppR.string.retry)
        with(m) {
            waitFor("the error") { screen.hasText(retry) }
            server.down = false
            screen.tap(retry)
            waitFor("the purchase") { screen.hasText("Silver") }
        }
    }

    @Test
    fun postLoginBlockerContinuesAndIsNotShownAgain() {
        asha()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // Storing SHOW_SCREEN's ordinal makes the routing start the blocker; commit writes it
        // synchronously before the routing reads it.
        prefs.edit().putInt("multi_district_blocker_info_state", MultiDistrictBlockerState.SHOW_SCREEN.ordinal).commit()
        // The routing as the login hands over to it: it loads the profile and, as the preference says, shows the blocker.
        val routing = Robolectric.buildActivity(HomeRedirectionActivity::class.java,
            Intent("get.lokal.paschimmaharashtramatrimony.HomeRedirectionActivity.action.VIEW")).setup().get()
        lateinit var intent: Intent
        // The routing starts the blocker for a result, and the intent is taken once the routing
        // has started it.
        m.waitFor("the blocker") { shadowOf(routing).nextStartedActivityForResult?.intent?.also { intent = it } != null }
        assertEquals(PostLoginBlockerActivity::class.java.name, intent.component!!.className)
        val blocker = Robolectric.buildActivity(PostLoginBlockerActivity::class.java, intent).setup().get()
        with(m) { blocker.tap(blocker.getString(R.string.Continue)) }
        assertTrue(blocker.isFinishing)
        // Continue finishes the blocker and stores ALREADY_SHOWN, which is what keeps it from
        // showing again.
        assertEquals(MultiDistrictBlockerState.ALREADY_SHOWN.ordinal, prefs.getInt("multi_district_blocker_info_state", -1))
    }

    companion object {
        /**
         * This counter is kept apart from OtherProfileTest's; the 92000 prefix keeps these numbers
         * distinct from its 91000 ones.
         */
        private var phoneSeq = 10000
    }
}
