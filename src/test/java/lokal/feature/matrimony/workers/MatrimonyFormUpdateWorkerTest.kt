/*
 * Checks that MatrimonyFormUpdateWorker sends a pending form page to BackendServer. Each test
 * signs in, creates a profile with a real saveProfile call, then enqueues a one-time work whose
 * input holds the page as Gson JSON, the profile id and the page number. runWork starts that work
 * through WorkManager's processor and returns its WorkInfo once the processor no longer holds it.
 * The second test first runs the work while the server is down, then runs it again after the
 * server is back.
 */
package lokal.feature.matrimony.workers

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.di.activity.AppComponent2
import backend.BackendServer
import com.google.gson.Gson
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import lokal.feature.matrimony.Member
import lokal.feature.matrimony.Member.waitFor
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfileField
import lokal.libraries.common.api.datamodels.matrimony.ProfileData
import matrimony.repo.MatrimonyApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A pending classic-form page uploaded in the background. WorkManager's test driver (work-testing)
 * is not served at the app's WorkManager version, so the job runs in the WorkManager that the
 * Application initializes, started through its processor as its scheduler would start it.
 */
@RunWith(RobolectricTestRunner::class)
class MatrimonyFormUpdateWorkerTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts its own BackendServer.
     */
    private val server = BackendServer.start()

    @Test
    fun aPendingFormIsUploadedToTheStandIn() {
        val userId = Member.signIn(server, "9300000010")
        // The profile id the worker needs comes from a saveProfile call made with the MatrimonyApi
        // created from the app's Hilt component.
        val api = ((Member.app as GeneratedComponentManager<*>).generatedComponent() as AppComponent2).gsonProvider.get().create(MatrimonyApi::class.java)
        val profileId = runBlocking { api.saveProfile(mapOf("name" to "Leela", "gender" to 2)).body()!!.id }
        // Religion 109, "Hindu", is the value the test later reads back as value_title under the
        // stored profile's content.
        val form = ProfileData(gender = MatrimonyProfileField(2, "female", 2, "Female"), religion = MatrimonyProfileField(4, "religion", 109, "Hindu"))
        val request = OneTimeWorkRequestBuilder<MatrimonyFormUpdateWorker>().setInputData(workDataOf(
            "matrimony_profile_data" to Gson().toJson(form), "matrimony_user_id" to profileId, "matrimony_last_updated_page_no" to 1)).build()

        // result.get() blocks until the work is stored, so runWork can find it by id.
        WorkManager.getInstance(Member.app).enqueue(request).result.get()
        runWork(Member.app, request.id)
        // Polls the stored profile until its content object has a religion entry.
        waitFor("the uploaded page") { server.profiles[profileId]!!.getAsJsonObject("content")?.has("religion") == true }
        val stored = server.profiles[profileId]!!
        assertEquals("Hindu", stored.getAsJsonObject("content").getAsJsonObject("religion")["value_title"].asString)
        // The top-level gender must still read FEMALE after the page is uploaded.
        assertEquals("FEMALE", stored["gender"].asString)
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(Member.app).getWorkInfoById(request.id).get()!!.state)
    }

    @Test
    fun aPageWhoseSaveFailedIsSentOnTheRetry() {
        Member.signIn(server, "9300000011")
        val api = ((Member.app as GeneratedComponentManager<*>).generatedComponent() as AppComponent2).gsonProvider.get().create(MatrimonyApi::class.java)
        val profileId = runBlocking { api.saveProfile(mapOf("name" to "Kavya", "gender" to 2)).body()!!.id }
        val form = ProfileData(gender = MatrimonyProfileField(2, "female", 2, "Female"), religion = MatrimonyProfileField(4, "religion", 109, "Hindu"))
        val request = OneTimeWorkRequestBuilder<MatrimonyFormUpdateWorker>().setInputData(workDataOf(
            "matrimony_profile_data" to Gson().toJson(form), "matrimony_user_id" to profileId, "matrimony_last_updated_page_no" to 1)).build()

        // While down is set, the upload fails. The work should then stay ENQUEUED for another
        // attempt rather than fail. The finally block clears the flag even if the assertion
        // throws.
        server.down = true
        try {
            WorkManager.getInstance(Member.app).enqueue(request).result.get()
            assertEquals(WorkInfo.State.ENQUEUED, runWork(Member.app, request.id).state)
        } finally {
            server.down = false
        }
        // The same work id is started again. runWork resets its last enqueue time, so no waiting
        // is needed before the retry.
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(Member.app, request.id).state)
        assertEquals("Hindu", server.profiles[profileId]!!.getAsJsonObject("content").getAsJsonObject("religion")["value_title"].asString)
    }
}
