/*
 * Tests the classic multi-page profile form under Robolectric against an in-process BackendServer.
 * openForm takes a new member through onboarding, OTP login and the post-login routing activity,
 * which starts the form, then waits for page 0. Dropdowns are set by opening their
 * MatrimonyOptionDialog and clicking the row whose item title matches, and pages advance by the
 * next button while currentPage is polled. Tests cover a full creation, a one-section edit from
 * the member's own profile, a create sent again after the server was down, and a refused empty
 * field, each checked against the server's profiles map.
 */
package lokal.feature.matrimony.ui.activity

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import app.fragment.MatrimonyOptionDialog
import app.fragment.PersonalInfoFragment
import app.di.activity.AppComponent2
import backend.BackendServer
import dagger.hilt.internal.GeneratedComponentManager
import get.lokal.matrimony.ui.activity.Onboarding.reachLogin
import get.lokal.matrimony.ui.activity.Onboarding.requestOtp
import get.lokal.matrimony.ui.activity.Onboarding.submitOtp
import kotlinx.coroutines.runBlocking
import matrimony.repo.MatrimonyApi
import lokal.feature.matrimony.Member
import lokal.feature.matrimony.Member.nextStarted
import lokal.feature.matrimony.Member.waitFor
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormContentValue
import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity
import lokal.feature.matrimony.ui.customview.MatrimonyDropdownView
import lokal.feature.matrimony.workers.MatrimonyVerifyNotificationWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The classic profile form, reached from the post-login routing for a member without a profile. */
@RunWith(RobolectricTestRunner::class)
class ProfileCreationTest {
    /**
     * The server the member logs in to; its profiles map is what the assertions read.
     */
    private val server = BackendServer.start()

    /** A new member from onboarding and login through the post-login routing, up to the form's first page. */
    private fun openForm(phone: String): MatrimonyProfileCreationActivity {
        // The OTP is read from the server, which records the last one issued to each phone.
        reachLogin().apply { requestOtp(phone); submitOtp(server.lastOtp(phone)!!) }
        // Built from the intent that login started; the routing then starts the profile form.
        Robolectric.buildActivity(HomeRedirectionActivity::class.java, nextStarted(HomeRedirectionActivity::class.java.name)).setup()
        val intent = nextStarted(MatrimonyProfileCreationActivity::class.java.name)
        val form = Robolectric.buildActivity(MatrimonyProfileCreationActivity::class.java, intent).setup().get()
        // The form's first page has index 0.
        waitFor("the first page") { form.currentPage == 0 }
        return form
    }

    /** Opens a dropdown's option sheet and picks the option with that title. */
    private fun MatrimonyProfileCreationActivity.pick(field: Int, title: String) {
        // Clicking a dropdown opens the option sheet, which is found by the tag
        // "MatrimonyOptionDialog".
        findViewById<View>(field).performClick()
        val sheet = { supportFragmentManager.findFragmentByTag("MatrimonyOptionDialog") as MatrimonyOptionDialog? }
        waitFor("the options of $title") { sheet()?.view != null }
        // The row to click is located by title in the sheet's "items" argument, the list the sheet
        // shows.
        val position = sheet()!!.requireArguments().getParcelableArrayList<MatrimonyFormContentValue>("items")!!.indexOfFirst { it.title == title }
        val list = sheet()!!.requireView().findViewById<RecyclerView>(R.id.rv_photos)
        // Scrolling first and then waiting makes sure the row is bound, since only bound rows have
        // a view holder.
        list.scrollToPosition(position)
        waitFor("the row $title") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Waiting for the sheet to close keeps the next pick from finding this one.
        waitFor("the sheet to close") { sheet() == null }
    }

    private fun MatrimonyProfileCreationActivity.next(page: Int) {
        // Next moves to the given page index only when the current page is accepted.
        findViewById<View>(R.id.creat_next_button).performClick()
        waitFor("page $page") { currentPage == page }
    }

    /** The first page: Asha Patil, for herself, female, born 12 May 1996, 5'3". */
    private fun MatrimonyProfileCreationActivity.fillFirstPage() {
        (supportFragmentManager.fragments.first { it is PersonalInfoFragment } as PersonalInfoFragment).nameField.editText.setText("Asha Patil")
        // Profile-for and gender are picked before the date of birth.
        pick(R.id.dtv_select_profile_for, "Self")
        pick(R.id.dtv_select_gender, "Female")
        // DatePicker months count from zero, so 4 in updateDate below is May, stored as
        // "12/05/1996".
        findViewById<View>(R.id.dtv_select_date_of_birth).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1996, 4, 12) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        pick(R.id.dtv_select_height, "5'3\"")
    }

    @Test
    fun aNewMemberFromOnboardingFillsEachPageAndTheStandInStoresTheProfile() {
        val form = openForm("9300000002")
        form.fillFirstPage()
        form.next(1)
        // The profile is created on the server when the first page is left, so it has an id
        // greater than 0 from page 1 on.
        waitFor("the created profile") { (form.selfProfile?.id ?: 0) > 0 }
        form.pick(R.id.motherTongueView, "Marathi")
        form.pick(R.id.religionView, "Hindu")
        form.pick(R.id.casteView, "Maratha")
        form.next(2)
        form.pick(R.id.dtv_select_qualification, "Graduate")
        form.next(3)
        form.pick(R.id.dtv_select_job_category, "Private job")
        form.pick(R.id.dtv_select_monthly_income, "2-5 lakh")
        form.next(4)
        form.pick(R.id.creat_dtv_eating_habits, "Vegetarian")
        form.pick(R.id.creat_dtv_disability, "None")
        form.pick(R.id.creat_dtv_marital_status, "Never married")
        form.next(5)
        // On the last page the next button submits the form.
        form.findViewById<View>(R.id.creat_next_button).performClick()

        val photos = nextStarted(MatrimonyProfilePhotoSelectionActivity::class.java.name)
        assertEquals("get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE", photos.action)
        // The stored profile is looked up by the id the form received.
        val stored = server.profiles[form.selfProfile!!.id]!!
        // Pune, the first district of the first state, chosen at onboarding.
        assertEquals(listOf("Asha Patil", "12/05/1996", "FEMALE", 101),
            listOf(stored["name"].asString, stored["date_of_birth"].asString, stored["gender"].asString, stored["location"].asInt))
        // Each picked dropdown is stored under content as an object whose value_title is the
        // picked title.
        val content = stored.getAsJsonObject("content")
        assertEquals(listOf("Self", "Female", "5'3\"", "Marathi", "Hindu", "Maratha", "Graduate", "Private job", "2-5 lakh", "Vegetarian", "None", "Never married"),
            listOf("profile_for", "gender", "height", "mother_tongue", "religion", "caste", "qualification", "job_type", "salary", "eating_habit", "disability", "marital_status")
                .map { content.getAsJsonObject(it)["value_title"].asString })
        // Submitting schedules exactly one unique work item named after
        // MatrimonyVerifyNotificationWorker.
        assertEquals(1, WorkManager.getInstance(form).getWorkInfosForUniqueWork(MatrimonyVerifyNotificationWorker::class.java.name).get().size)
        // The form finishes after starting photo selection.
        assertTrue(form.isFinishing)
    }

    @Test
    fun oneSectionEditedFromTheOwnProfileReachesTheStandIn() {
        // signIn returns the user id used to fetch the profile back.
        val userId = Member.signIn(server, "9300000003")
        val api = ((Member.app as GeneratedComponentManager<*>).generatedComponent() as AppComponent2).gsonProvider.get().create(MatrimonyApi::class.java)
        val own = runBlocking {
            // The member's own profile is made through the API with a job type set, so the
            // professional page has a value to change.
            api.saveProfile(mapOf("name" to "Ravi", "gender" to 1, "location" to 101, "state" to 1, "job_type" to 124))
            api.getProfileByUser(userId.toString()).body()!!.single()
        }
        val preview = Robolectric.buildActivity(MatrimonySelfProfileDetailActivity::class.java,
            Intent("get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePreviewActivity.action.VIEW").putExtra("matrimony_profile_extra", own)).setup().get()
        // Editing the professional section starts the form with the UPDATE action.
        preview.findViewById<View>(R.id.editProfessionalInfo).performClick()
        val edit = nextStarted(MatrimonyProfileCreationActivity::class.java.name)
        assertEquals("get.lokal.paschimmaharashtramatrimony.MatrimonyProfileCreationActivity.action.UPDATE", edit.action)
        val form = Robolectric.buildActivity(MatrimonyProfileCreationActivity::class.java, edit).setup().get()
        // An update opens straight on the professional page, index 3.
        waitFor("the professional page") { form.currentPage == 3 }
        form.pick(R.id.dtv_select_job_category, "Government job")
        form.pick(R.id.dtv_select_monthly_income, "5-10 lakh")
        // Next on the single edited page submits and returns to the profile detail screen.
        form.findViewById<View>(R.id.creat_next_button).performClick()

        nextStarted(MatrimonySelfProfileDetailActivity::class.java.name)
        val stored = server.profiles[own.id]!!
        // The name is untouched by a section edit, while job type and salary now hold the ids of
        // the newly picked titles.
        assertEquals("Ravi", stored["name"].asString)
        assertEquals(listOf(122, 128), listOf(stored["job_type"].asInt, stored["salary"].asInt))
    }

    @Test
    fun aCreateThatFailedIsSentAgainFromTheNextPageWithTheFirstPagesNameAndBirthDate() {
        val form = openForm("9300000004")
        form.fillFirstPage()
        // With down set, requests to the server fail. The finally block resets it even if the wait
        // fails, so later steps and tests reach the server.
        server.down = true
        try {
            form.next(1)
            // A failed create shows the something_went_wrong toast, and the form still goes to
            // page 1.
            waitFor("the failed create") { ShadowToast.getTextOfLatestToast() == form.getString(R.string.something_went_wrong) }
        } finally {
            server.down = false
        }
        form.pick(R.id.motherTongueView, "Marathi")
        form.pick(R.id.religionView, "Hindu")
        form.pick(R.id.casteView, "Maratha")
        form.next(2)
        // Leaving page 1 sends the create again; the stored name and birth date come from page 0.
        waitFor("the created profile") { (form.selfProfile?.id ?: 0) > 0 }
        val stored = server.profiles[form.selfProfile!!.id]!!
        assertEquals(listOf("Asha Patil", "12/05/1996"), listOf(stored["name"].asString, stored["date_of_birth"].asString))
    }

    @Test
    fun anEmptyRequiredFieldIsRefusedOnScreen() {
        val form = openForm("9300000001")
        // Next with the first page empty.
        form.findViewById<View>(R.id.creat_next_button).performClick()
        val gender = form.findViewById<MatrimonyDropdownView>(R.id.dtv_select_gender)
        // The gender dropdown shows the empty-field error, the form stays on page 0, and no
        // profile is stored for this phone.
        assertEquals(form.getString(R.string.error_empty_field), gender.errorView.text)
        assertEquals(0, form.currentPage)
        assertTrue(server.profiles.values.none { it["contact_number"].asString == "9300000001" })
    }
}
