/*
 * Drives the dynamic profile-creation screens under Robolectric against an in-process
 * BackendServer. A member signs in, the activity is started from its action intent, and the gender
 * and native-location steps are passed before the form fragment is reached. Helpers find a form's
 * text field by walking the view tree, scrolling the form's list until that field is bound.
 * Selection fields are set by opening their SelectionOptionsDialog and clicking the row with the
 * wanted text. Every step polls with waitFor, since the screens fill in after their calls to the
 * server return.
 */
package lokal.feature.matrimony.ui.activity

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.courses.form.SelectionOptionsDialog
import backend.BackendServer
import com.google.android.material.textfield.TextInputLayout
import lokal.feature.matrimony.Member
import lokal.feature.matrimony.Member.nextStarted
import lokal.feature.matrimony.Member.waitFor
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.fragment.profile.creation.GenderSelectionFragment
import lokal.feature.matrimony.ui.fragment.profile.creation.LocationSelectionFragment
import lokal.feature.matrimony.ui.fragment.profile.creation.MatrimonyProfileCreationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The dynamic profile form, reached by its action: the form the stand-in serves, filled and submitted. */
@RunWith(RobolectricTestRunner::class)
class DynamicProfileFormTest {
    /**
     * The server the member signs in to; its profiles map holds what the form submits and what the
     * assertions read.
     */
    private val server = BackendServer.start()

    /**
     * Pre-order walk: the root first, then each child's subtree in child-index order, and a plain
     * View yields only itself. Because the sequence is lazy, first() and any() stop at the first
     * match.
     */
    private fun views(root: View): Sequence<View> =
        sequenceOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** The text field of a form field, found by its hint or its title (the form view scrolls down to it). */
    private fun Fragment.field(label: String): EditText {
        // Tried in two ways: a TextInputLayout whose hint is the label, else the first
        // TextInputLayout after the TextView whose text is the label. EditTexts are left out of
        // the title search so typed text cannot match. If no title exists, indexOfFirst gives -1
        // and drop(0) would start at the top, so the title >= 0 check makes that branch find
        // nothing.
        val found = {
            val all = views(requireView()).toList()
            val title = all.indexOfFirst { it is TextView && it !is EditText && it.text == label }
            (all.firstOrNull { it is TextInputLayout && it.hint == label }
                ?: all.drop(title + 1).firstOrNull { title >= 0 && it is TextInputLayout }) as TextInputLayout?
        }
        // Each failed poll scrolls the first RecyclerView down 200 pixels so rows further down get
        // bound; scrollBy returns Unit, and the let turns that into false so polling goes on.
        waitFor("the field $label") { found() != null || views(requireView()).filterIsInstance<RecyclerView>().first().scrollBy(0, 200).let { false } }
        return found()!!.editText!!
    }

    /** Opens a selection field's options and picks the one with that title. */
    private fun Fragment.pick(hint: String, title: String) {
        // The click opens the options dialog in this fragment's child fragment manager, where it
        // is looked up by SelectionOptionsDialog.TAG.
        field(hint).performClick()
        val dialog = { childFragmentManager.findFragmentByTag(SelectionOptionsDialog.TAG) }
        // Waits until the dialog's root is a RecyclerView that has a row bound with the wanted
        // title.
        waitFor("the options of $hint") { (dialog()?.view as? RecyclerView)?.let { list -> views(list).any { it is TextView && it.text == title } } == true }
        (views(dialog()!!.requireView()).first { it is TextView && it.text == title }).performClick()
        // Waiting for the dialog to go keeps the next pick from finding this one still attached.
        waitFor("$hint to close") { dialog() == null }
    }

    /**
     * Reified, so the is T check runs on the real class. It polls until the container holds a T,
     * then returns that fragment.
     */
    private inline fun <reified T : Fragment> MatrimonyProfileCreationActivityV2.step(): T {
        waitFor(T::class.java.simpleName) { supportFragmentManager.findFragmentById(R.id.creat_v2_container) is T }
        return supportFragmentManager.findFragmentById(R.id.creat_v2_container) as T
    }

    /** A signed-in member opens the form by its action and passes the gender and native-location steps. */
    private fun details(phone: String): MatrimonyProfileCreationFragment {
        // Signed in before the activity is built, so the screens start with this member's session.
        Member.signIn(server, phone)
        val activity = Robolectric.buildActivity(MatrimonyProfileCreationActivityV2::class.java,
            Intent("get.lokal.paschimmaharashtramatrimony.MatrimonyProfileCreationActivityV2.action.VIEW")).setup().get()

        val gender = activity.step<GenderSelectionFragment>()
        // The gender choices are found by their shown label, not by id.
        waitFor("the gender options") { views(gender.requireView()).any { it is TextView && it.text == "Female" } }
        views(gender.requireView()).first { it is TextView && it.text == "Female" }.performClick()
        gender.binding!!.continueButton.performClick()

        val location = activity.step<LocationSelectionFragment>()
        // State is picked before district, in the order the screen lists them.
        location.pick("Select native state", "Maharashtra")
        location.pick("Select native district", "Satara")
        location.binding!!.submitButton.performClick()
        return activity.step<MatrimonyProfileCreationFragment>()
    }

    @Test
    fun theServedFormIsFilledAndSubmitted() {
        val form = details("9300000020")
        // The name field must be editable before it can be typed into.
        assertTrue(form.field("Full name").isEnabled)
        form.field("Full name").setText("Asha Patil")
        form.field("Date of birth").performClick()
        waitFor("the date picker") { ShadowDialog.getLatestDialog() is DatePickerDialog }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1996, 4, 12) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        form.pick("Mother tongue", "Marathi")
        form.pick("Marital status", "Never married")
        form.pick("Religion", "Hindu")
        form.pick("Caste", "Maratha")
        form.pick("Highest qualification", "Graduate")
        form.pick("Employed in", "Private job")
        form.pick("Monthly income", "2-5 lakh")
        form.binding!!.submitButton.performClick()

        val photos = nextStarted(MatrimonyProfilePhotoSelectionActivity::class.java.name)
        assertEquals("get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE", photos.action)
        // single() also checks that exactly one stored profile has this phone number.
        val stored = server.profiles.values.single { it["contact_number"].asString == "9300000020" }
        assertEquals("Asha Patil", stored["name"].asString)
        assertEquals("FEMALE", stored["gender"].asString)
        assertEquals("12/05/1996", stored["date_of_birth"].asString)
        // The server keeps state, district and caste as numeric ids; these are the ids the picked
        // titles map to.
        assertEquals(listOf(1, 102, 141), listOf(stored["state"].asInt, stored["district"].asInt, stored["caste"].asInt))
    }

    @Test
    fun anEmptyNameIsRefusedOnScreen() {
        val form = details("9300000021")
        // Climbs the EditText's parents to the enclosing TextInputLayout, which holds the field's
        // error text.
        val name = generateSequence(form.field("Full name").parent) { it.parent }.filterIsInstance<TextInputLayout>().first()
        form.binding!!.submitButton.performClick()

        // The submit is refused on screen: the error shows, the form fragment stays resumed, and
        // the server stores no profile for this phone.
        waitFor("the name's error") { name.error?.toString() == form.getString(R.string.creat_v2_full_name_error) }
        assertTrue(form.isResumed)
        assertTrue(server.profiles.values.none { it["contact_number"].asString == "9300000021" })
    }
}
