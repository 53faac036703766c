package lokal.feature.matrimony.ui.creationV2

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import backend.BackendServer
import java.util.concurrent.CountDownLatch
import lokal.feature.matrimony.Member
import lokal.feature.matrimony.Member.resolve
import lokal.feature.matrimony.Member.waitFor
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The step-by-step profile creation, reached by its action: each step the stand-in's config serves, to completion. */
@RunWith(RobolectricTestRunner::class)
class ProfileCreationFlowTest {
    private val server = BackendServer.start()

    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The nodes of the screen and of a dialog over it, measured and laid out as Compose's test rule does (nothing draws here). */
    private fun ProfileCreationFlowActivity.nodes(): List<SemanticsNode> =
        (roots(window.decorView) + (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { roots(it.window!!.decorView) } ?: emptyList()))
            .onEach { it.measureAndLayoutForTest() }.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    private fun SemanticsNode.shows(label: String) =
        config.getOrNull(SemanticsProperties.TestTag) == label || config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true

    private fun ProfileCreationFlowActivity.node(label: String): SemanticsNode {
        waitFor(label) { nodes().any { it.shows(label) && SemanticsActions.OnClick in it.config } }
        return nodes().first { it.shows(label) && SemanticsActions.OnClick in it.config }
    }

    private fun ProfileCreationFlowActivity.tap(label: String) {
        node(label).config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Taps the option of the current step and waits for the next step. */
    private fun ProfileCreationFlowActivity.choose(option: String) {
        val step = viewModel.screenPosition.value.position
        tap(option)
        waitFor("the step after $option") { viewModel.screenPosition.value.position > step }
    }

    @Test
    fun eachServedStepIsAnsweredAndTheProfileIsStored() {
        Member.signIn(server, "9300000030")
        // The stand-in holds the steps' options until the first step is drawn without them.
        server.held["api/v1/content-values/"] = CountDownLatch(1)
        val controller = Robolectric.buildActivity(ProfileCreationFlowActivity::class.java,
            Intent("get.lokal.paschimmaharashtramatrimony.ProfileCreationFlowActivity.action.VIEW")).setup()
        val flow = controller.get()
        try {
            waitFor("the first step") { flow.nodes().any { it.shows("profile_creation_options_screen") } }
            assertTrue(flow.nodes().none { it.shows("Self") })
        } finally {
            server.held.remove("api/v1/content-values/")!!.countDown()
        }

        flow.choose("Self")
        waitFor("the name field") { flow.nodes().any { it.shows("name_field") } }
        flow.nodes().first { it.shows("name_field") }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Asha Patil"))
        flow.tap("dob_field")
        flow.tap("apply_dob")
        flow.choose("continue_button")
        for (option in listOf("Female", "Never married", "Hindu")) flow.choose(option)
        // The caste step searches: of the stand-in's four castes, only the one that matches is listed.
        val castes = listOf("Maratha", "Brahmin", "Mali", "Dhangar")
        waitFor("the castes") { castes.all { caste -> flow.nodes().any { it.shows(caste) } } }
        // The search field is drawn over a transparent placeholder field that searches nothing: the last one is typed in.
        flow.nodes().last { SemanticsActions.SetText in it.config }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("mara"))
        waitFor("only Maratha listed") { flow.nodes().let { nodes -> castes.filter { caste -> nodes.any { it.shows(caste) } } == listOf("Maratha") } }
        for (option in listOf("Maratha", "Marathi", "Graduate", "Private job", "2-5 lakh", "None", "Vegetarian"))
            flow.choose(option)
        flow.tap("5'3\"")

        // The last route shows an endless spinner while it submits, so the main looper is stepped task by task.
        val looper = shadowOf(Looper.getMainLooper())
        var photos: Intent? = null
        for (i in 0 until 200_000) {
            photos = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: photos
            if (photos != null && resolve(photos) == MatrimonyProfilePhotoSelectionActivity::class.java.name) break
            if (looper.nextScheduledTaskTime.isZero) Thread.sleep(5) else looper.runOneTask()
        }
        assertTrue(flow.isFinishing)
        // The flow has finished itself; its screen is taken down so that its spinner stops and does not
        // run on into later tests.
        flow.findViewById<ViewGroup>(android.R.id.content).removeAllViews()
        looper.idle()
        controller.pause().stop().destroy()
        assertEquals("get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE", photos?.action)
        val stored = server.profiles.values.single { it["contact_number"].asString == "9300000030" }
        assertEquals(listOf("Asha Patil", "FEMALE"), listOf(stored["name"].asString, stored["gender"].asString))
        // The picker starts in 1990 and saves the date it shows.
        assertTrue(stored["date_of_birth"].asString.endsWith("/1990"))
        assertEquals(listOf(101, 109, 141), listOf(stored["profile_for"].asInt, stored["religion"].asInt, stored["caste"].asInt))
        assertEquals(1, stored["state"].asInt)
    }
}
