/*
 * Creates two members on BackendServer through Members: Priya with two photos, then Rahul, who
 * stays signed in. It opens Priya's profile with the intent ActivityLauncher.openProfile starts
 * from a bare host activity. Tests drive MatrimonyProfileDetailsActivity, or
 * MatrimonyProfileDetailsActivityV2 by swapping the intent's class. They check what reaches the
 * server (the recorded view, reports) and which screens each action starts, waiting on
 * asynchronous results through Members.waitFor. Phone numbers come from a counter shared by the
 * class's tests, so every member gets a new number.
 */
package profiles

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.deletion.ui.PackageDialog
import app.deletion.ui.PhoneRequestDialog
import app.helpers2.FeatureFlags
import app.profile.sheets.ShareDialog
import launcher.ActivityLauncher
import lokal.feature.matrimony.Member
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivity
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivityV2
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.ui.activities.ZoomActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Another member's profile, opened as the home tabs open it (ActivityLauncher.openProfile), against
 * the backend stand-in: the View screen, the Compose screen, the report sheet and the photos.
 */
@RunWith(RobolectricTestRunner::class)
class OtherProfileTest {
    /**
     * Constructing Members starts BackendServer and grants the notification permission, so each
     * test instance has both before it runs.
     */
    private val m = Members()
    private lateinit var self: MatrimonySelfProfile
    private lateinit var priya: MatrimonyProfile

    /** Priya (two photos) is on the stand-in; Rahul is signed in and sees her in his feed. */
    private fun members() {
        // Priya is created first so that Rahul, created second, is the signed-in member; m.seen
        // then fetches her card as his feed shows it.
        val priyaOwn = m.member("91000${phoneSeq++}", mapOf("name" to "Priya", "gender" to 2, "location" to 101, "state" to 1,
            "date_of_birth" to "1994-05-10", "qualification" to 119, "mother_tongue" to 114), photos = 2)
        self = m.member("91000${phoneSeq++}", mapOf("name" to "Rahul", "gender" to 1, "location" to 102, "state" to 1))
        priya = m.seen(priyaOwn.id)
    }

    /** The intent the home tabs start for a profile card, as ActivityLauncher builds it. */
    private fun openProfileIntent(): Intent {
        // The launcher runs on a plain AppCompatActivity, and the intent it starts is taken from
        // the host's shadow instead of being launched.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        ActivityLauncher(host) {}.apply { selfProfile = self }.openProfile(priya)
        return shadowOf(host).nextStartedActivity
    }

    private fun details(): MatrimonyProfileDetailsActivity {
        val intent = openProfileIntent()
        // The intent must resolve to the View-based details screen before the test starts that
        // screen directly.
        assertEquals(MatrimonyProfileDetailsActivity::class.java.name, m.app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(MatrimonyProfileDetailsActivity::class.java, intent).setup().get()
    }

    /**
     * Collects the text of every TextView under a view, depth first; views that are neither
     * TextView nor ViewGroup contribute nothing.
     */
    private fun Activity.texts(v: View = window.decorView): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun viewScreenShowsTheProfileRecordsTheViewAndSharesIt() {
        members()
        val screen = details()
        assertEquals("Priya", screen.binding.tvProfileName.text.toString())
        assertTrue(screen.texts().contains("Graduate"))
        // The view is recorded asynchronously, so the test polls the server's interactions for one
        // from Rahul's profile to Priya's.
        m.waitFor("the view on the stand-in") { m.server.interactions.any { it.type == 2 && it.fromProfile == self.id && it.toProfile == priya.id } }

        screen.findViewById<View>(R.id.btnShare).performClick()
        // Sharing starts a chooser, and the intent it wraps must carry text that includes her
        // name.
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Priya"))

        // Without a package the unlock offers the plans.
        screen.findViewById<View>(R.id.action_button).performClick()
        m.waitFor("the package dialog") { screen.supportFragmentManager.findFragmentByTag(PackageDialog::class.java.simpleName) != null }
    }

    @Test
    fun composeScreenShowsTheProfileAndOffersPlansOnUnlock() {
        members()
        // The V2 screen gets the same extras the launcher built; only the target class changes.
        val intent = Intent(openProfileIntent()).setClass(m.app, MatrimonyProfileDetailsActivityV2::class.java)
        val screen = Robolectric.buildActivity(MatrimonyProfileDetailsActivityV2::class.java, intent).setup().get()
        with(m) {
            waitFor("the profile") { screen.hasText("Priya, ${priya.age}") && screen.hasText("Graduate") }
            // Any profile_actions submission whose JSON text contains Priya's id counts as the
            // recorded view.
            waitFor("the view on the stand-in") { server.submissions["profile_actions"].orEmpty().any { it.toString().contains("${priya.id}") } }
            screen.tap(screen.getString(R.string.det_unlock_contact))
        }
        // Unlocking without a plan starts the plan listing, recognised by its action.
        m.waitFor("the plans") { shadowOf(screen).nextStartedActivity?.action == "get.lokal.paschimmaharashtramatrimony.MatrimonyPlanListingActivity.action.VIEW" }
    }

    @Test
    fun backLeavesTheComposeScreenBeforeTheOwnProfileIsKnown() {
        members()
        // Opened before the home tabs had the viewer's own profile.
        val intent = Intent(openProfileIntent()).setClass(m.app, MatrimonyProfileDetailsActivityV2::class.java)
            .apply { removeExtra("matrimony_self_profile_extra") }
        val screen = Robolectric.buildActivity(MatrimonyProfileDetailsActivityV2::class.java, intent).setup().get()
        m.waitFor("the profile") { with(m) { screen.hasText("Priya, ${priya.age}") } }
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aViewerWithoutAProfileIsAskedToMakeOneAndTheAskOutlivesARotation() {
        members()
        // The own profile as the app keeps it for a member whose profile list is empty.
        val intent = openProfileIntent().putExtra("matrimony_self_profile_extra", FeatureFlags.createEmptySelfProfile())
        val screen = Robolectric.buildActivity(MatrimonyProfileDetailsActivity::class.java, intent).setup()
        screen.get().findViewById<View>(R.id.action_button).performClick()
        fun ask() = screen.get().supportFragmentManager.findFragmentByTag(PhoneRequestDialog::class.java.simpleName)
        m.waitFor("the ask") { ask() != null }
        // recreate destroys and rebuilds the activity, so the dialog found afterwards must have
        // been restored by the fragment manager.
        screen.recreate()
        assertTrue(ask() is PhoneRequestDialog)
    }

    /**
     * Opens the View screen and taps help, then waits until the ShareDialog is attached and its
     * reason list has three rows; the lambda returns false while the fragment is absent.
     */
    private fun reportSheet(): Pair<MatrimonyProfileDetailsActivity, ShareDialog> {
        members()
        val screen = details()
        screen.findViewById<View>(R.id.ivHelp).performClick()
        lateinit var sheet: ShareDialog
        m.waitFor("the report reasons") {
            sheet = screen.supportFragmentManager.findFragmentByTag(ShareDialog::class.java.simpleName) as ShareDialog? ?: return@waitFor false
            (sheet.getBinding().reasonsList.childCount) == 3
        }
        return screen to sheet
    }

    @Test
    fun reportWithAReasonAndTextReachesTheStandInAndClosesTheProfile() {
        val (screen, sheet) = reportSheet()
        val reasons: RecyclerView = sheet.getBinding().reasonsList
        reasons.getChildAt(2).performClick() // "Other": asks for the text
        sheet.getBinding().inputAdditionalInfoEditText.setText("Asked me for money")
        sheet.getBinding().btnReport.performClick()

        // The server keeps reports by reporter profile id, and the wait ends when Priya's id is
        // among Rahul's.
        m.waitFor("the report") { m.server.reported[self.id]?.contains(priya.id) == true }
        // last picks the most recent report submission naming Priya.
        val sent = m.server.submissions["report"]!!.last { it.asJsonObject["reported_profile_id"].asInt == priya.id }.asJsonObject
        assertEquals("Asked me for money", sent["other_feedback"].asString)
        m.waitFor("the profile to close") { screen.isFinishing }
        // The screen finishes with a result whose extra tells the caller that the profile was
        // reported.
        assertTrue(shadowOf(screen).resultIntent.getBooleanExtra("key_user_profile_reported_extra", false))
    }

    @Test
    fun reportWithNoReasonIsRefused() {
        val (screen, sheet) = reportSheet()
        // With no reason chosen the report button is disabled, so a tap through Member.fingerTap
        // must send nothing and leave the screen open.
        assertFalse(sheet.getBinding().btnReport.isEnabled)
        Member.fingerTap(sheet.getBinding().btnReport)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(m.server.reported[self.id].isNullOrEmpty())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun photosOpenFullScreenAndSwipe() {
        members()
        val screen = details()
        // The first photo of the pager opens the zoomable full-screen view at that photo.
        val pages = screen.binding.vpProfileImages.getChildAt(0) as RecyclerView
        m.waitFor("the photos") { pages.childCount > 0 }
        pages.getChildAt(0).performClick()
        val zoomIntent = shadowOf(screen).nextStartedActivity
        assertEquals(ZoomActivity::class.java.name, m.app.packageManager.resolveActivity(zoomIntent, 0)!!.activityInfo.name)
        val zoom = Robolectric.buildActivity(ZoomActivity::class.java, zoomIntent).setup().get()
        val photos = zoom.findViewById<ViewPager>(R.id.zoomPanViewPager)
        // Both of Priya's photos reach the full-screen pager.
        assertEquals(2, photos.adapter!!.count)
        photos.currentItem = 1
        assertEquals(1, photos.currentItem)
    }

    companion object {
        /**
         * Shared by every test in the class, so each member gets a new phone number: the first is
         * "91000" plus 10000, i.e. 9100010000.
         */
        private var phoneSeq = 10000
    }
}
