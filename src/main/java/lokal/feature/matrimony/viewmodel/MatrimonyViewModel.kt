/*
 * Holds the matrimony screen state and runs its network loads. Each public request method posts a
 * value into a private trigger LiveData, and switchMap turns every trigger value into a fresh
 * repository resource that uses the repo's executors. Each resource stream is split into a data
 * stream and a status stream that goes through toSingleEvent. Loading the deletion feedback form
 * stores the question ids in fields, and submitFeedback later reads those fields, so the options
 * list must be observed before any submission. A separate method decides from stored preference
 * counters whether to raise the CSAT flag.
 */
package lokal.feature.matrimony.viewmodel

import feedback.FeedbackAnswer
import feedback.FeedbackSubmission
import app.analytics.AnalyticsEventLogger
import app.resource.ApiCallStatus
import app.resource.Resource
import okhttp3.ResponseBody
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.event.Event
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.FeedbackForm
import lokal.libraries.common.api.datamodels.FeedbackOption
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.utils.PreferenceUtils
import lokal.libraries.common.viewmodel.toSingleEvent
import matrimony.repo.FeedbackFormResource
import matrimony.repo.MatrimonyRepo
import matrimony.repo.PackageInfoResource
import matrimony.repo.ProfileDetailsResource
import matrimony.repo.ProfileResource
import matrimony.repo.DetailsResource as SubmitFeedbackResource

/**
 * application1 is used only as the context for preference reads in the CSAT check, while
 * matrimonyRepo and its executors go into every resource this class builds.
 */
class MatrimonyViewModel(private val application1: Application,
                         private val matrimonyRepo: MatrimonyRepo
) : ViewModel() {
    private val _matrimonySelfProfile = MutableLiveData<MatrimonySelfProfile>()
    val matrimonySelfProfile: LiveData<MatrimonySelfProfile> = _matrimonySelfProfile
    private val _matrimonyCsatLiveData = MutableLiveData<Boolean>()
    val matrimonyCsatLivedata: LiveData<Boolean> = _matrimonyCsatLiveData
    val exhaustFreeUsageTrigger = MutableLiveData<Event<Unit>>()
    /**
     * Starts at -1, so observers see a value before any tab has been selected.
     */
    private val _selectedTabId = MutableLiveData(-1)
    val selectedTabId: LiveData<Int> = _selectedTabId

    private val deleteMatrimonyProfileTrigger = MutableLiveData<Int>()

    /**
     * Every posted id starts a new ProfileResource, so posting the same id again runs the deletion
     * again.
     */
    private val _deleteMatrimonyProfileResponse: LiveData<Resource<ResponseBody>> =
        deleteMatrimonyProfileTrigger.switchMap { matrimonyProfileId ->
            ProfileResource(matrimonyRepo, matrimonyProfileId, matrimonyRepo.executors).asLiveData()
        }

    /**
     * Wraps each Resource's data in a new LiveData, so a Resource whose data is null emits null
     * here.
     */
    val deleteMatrimonyProfileData = _deleteMatrimonyProfileResponse.switchMap { res ->
        MutableLiveData(res.data)
    }

    val deleteMatrimonyProfileStatus = _deleteMatrimonyProfileResponse.switchMap { res ->
        MutableLiveData(res.status)
    }.toSingleEvent()

    private val packageInfoTrigger = MutableLiveData<Int?>()

    /**
     * A null id gives an IDLE Resource with null data and no repository call, so observers still
     * get an emission.
     */
    private val _packageInfoResponse: LiveData<Resource<MatrimonyPackage>> =
        packageInfoTrigger.switchMap { packageId ->
            if (packageId != null) {
                PackageInfoResource(matrimonyRepo, packageId, matrimonyRepo.executors).asLiveData()
            } else {
                MutableLiveData(Resource(ApiCallStatus.IDLE, null, null, 0))
            }
        }

    val packageInfoData = _packageInfoResponse.switchMap { res ->
        MutableLiveData(res.data)
    }

    val packageInfoStatus = _packageInfoResponse.switchMap { res ->
        MutableLiveData(res.status)
    }.toSingleEvent()

    private val profileDetailsTrigger = MutableLiveData<Int?>()

    private val _profileDetailsResponse: LiveData<Resource<MatrimonyProfile>> =
        profileDetailsTrigger.switchMap { matrimonyProfileId ->
            if (matrimonyProfileId != null) {
                ProfileDetailsResource(
                    matrimonyRepo,
                    matrimonyProfileId,
                    matrimonyRepo.executors
                ).asLiveData()
            } else {
                MutableLiveData(Resource(ApiCallStatus.IDLE, null, null, 0))
            }
        }

    val profileDetailsData = _profileDetailsResponse.switchMap { res ->
        MutableLiveData(res.data)
    }

    val profileDetailsStatus = _profileDetailsResponse.switchMap { res ->
        MutableLiveData(res.status)
    }.toSingleEvent()

    private val profileDeletionFeedbackTrigger = MutableLiveData<Unit>()

    /**
     * The form is fetched each time getProfileDeletionFeedbackForm posts Unit.
     */
    val profileDeletionFeedbackFormResponse: LiveData<Resource<FeedbackForm>> =
        profileDeletionFeedbackTrigger.switchMap {
            FeedbackFormResource(
                matrimonyRepo,
                matrimonyRepo.executors
            ).asLiveData()
        }

    var profileDeletionFeedbackTitle: String = ""
    /**
     * These three ids stay -1 until the options list below has received a form with data, and
     * submitFeedback sends whatever values they hold.
     */
    private var feedbackQuestionBankId = -1
    private var deletionReasonQuestionId = -1
    private var additionalFeedbackQuestionId = -1

    /**
     * The field assignments here run only while this LiveData has an observer. When the function
     * returns null because the Resource has no data yet, switchMap leaves the previous list in
     * place.
     */
    val profileDeletionFeedbackOptionsList: LiveData<List<FeedbackOption>> =
        profileDeletionFeedbackFormResponse.switchMap { feedbackResource ->
            if (feedbackResource == null) {
                MutableLiveData(emptyList())
            } else {
                val data = feedbackResource.data
                if (data != null) {
                    val feedbackQuestion = data.feedbackQuestions?.firstOrNull()
                    feedbackQuestionBankId = data.id ?: -1
                    deletionReasonQuestionId = feedbackQuestion?.id ?: -1
                    // The second question, if there is one, is the free-text question that carries
                    // the user's comment. A form with a single question leaves this id at -1.
                    additionalFeedbackQuestionId = data.feedbackQuestions?.getOrNull(1)?.id ?: -1
                    profileDeletionFeedbackTitle = feedbackQuestion?.questionTitle ?: ""
                    MutableLiveData(feedbackQuestion?.options ?: emptyList())
                } else null
            }
        }

    private val submitProfileDeletionFeedbackTrigger = MutableLiveData<FeedbackSubmission>()

    val submitProfileDeletionFeedbackResponse =
        submitProfileDeletionFeedbackTrigger.switchMap { submitFeedbackRequest ->
            SubmitFeedbackResource(
                matrimonyRepo,
                submitFeedbackRequest,
                matrimonyRepo.executors
            ).asLiveData()
        }.toSingleEvent()

    /**
     * postValue can be called from any thread. If several values are posted before the main thread
     * handles them, only the last one reaches the trigger.
     */
    fun deleteMatrimonyProfile(matrimonyProfileId: Int) {
        deleteMatrimonyProfileTrigger.postValue(matrimonyProfileId)
    }

    fun getPackageInfo(packageId: Int) {
        // -1 is treated as "no package", so nothing is posted for it.
        if (packageId == -1) return
        packageInfoTrigger.postValue(packageId)
    }

    fun getProfileDeletionFeedbackForm() {
        profileDeletionFeedbackTrigger.postValue(Unit)
    }

    fun getProfileDetails(matrimonyProfileId: Int) {
        profileDetailsTrigger.postValue(matrimonyProfileId)
    }

    fun setMatrimonySelfProfile(matrimonySelfProfile: MatrimonySelfProfile) {
        _matrimonySelfProfile.value = matrimonySelfProfile
    }

    fun setSelectedTabId(id: Int) {
        _selectedTabId.value = id
    }

    /**
     * The flag is only ever posted as true, so once it is raised it stays true. For example, with
     * an opened count of 7, a session count of 3 and an increment of 2, the expression (7 - 3) % 2
     * is 0, and the sheet is flagged if a day or request threshold is met. An increment of 0
     * throws ArithmeticException, which the catch block swallows, so no flag is posted.
     */
    fun showMatrimonyCSATBottomSheet() {
        try {
            val currentDate =
                Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneId.systemDefault())
                    .toLocalDate()
            // If no creation time is stored, the default is the current time, so the day count
            // becomes 0.
            val matrimonyProfileCreatedDate = Instant.ofEpochMilli(
                PreferenceUtils.getLong(
                    application1,
                    "matrimony_profile_created_day",
                    System.currentTimeMillis()
                )
            )
                .atZone(ZoneId.systemDefault())
                .toLocalDate()

            // Whole days elapsed since the profile was created
            val dayForFirstCSAT =
                ChronoUnit.DAYS.between(matrimonyProfileCreatedDate, currentDate).toInt()

            // A stored threshold of -1 is below any day count of 0 or more, so the day condition
            // holds whenever this key is absent.
            val csatProfileCreatedDaysCount = PreferenceUtils.getInt(
                application1,
                -1, "csat_matrimony_profile_created_day_count"
            )

            val matrimonyAppliedRequestCount = PreferenceUtils.getInt(
                application1,
                0, "matrimony_applied_request_count"
            )

            // The request threshold defaults to -1, so the second branch can pass on the request
            // count alone when the key is missing.
            val incrementRequestCount = PreferenceUtils.getInt(
                application1,
                -1, "csat_matrimony_request_send_count"
            )

            val matrimonyProfileOpenedCount = PreferenceUtils.getInt(
                application1,
                0, "matrimony_profile_opened_count"
            )

            val incrementProfileOpenCount = PreferenceUtils.getInt(
                application1,
                -1, "csat_matrimony_increment_by_count"
            )

            val appSessionCount = PreferenceUtils.getInt(
                application1,
                -1, "csat_matrimony_app_session_count"
            )
            // Show when the day or request threshold is reached and the profile-open count is on an increment step
            if (dayForFirstCSAT >= csatProfileCreatedDaysCount && (matrimonyProfileOpenedCount <= appSessionCount
                        || ((matrimonyProfileOpenedCount - appSessionCount) % incrementProfileOpenCount == 0))
            ) {
                _matrimonyCsatLiveData.postValue(true)
            } else if (matrimonyAppliedRequestCount >= incrementRequestCount && (matrimonyProfileOpenedCount <= appSessionCount
                        || ((matrimonyProfileOpenedCount - appSessionCount) % incrementProfileOpenCount == 0))
            ) {
                _matrimonyCsatLiveData.postValue(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun submitFeedback(comments: String?, screenName: String, showMatrimonyProfile: Int) {
        // Selection is read from the list's current value. If that list was never observed, the
        // value is null and no reason answers are sent.
        val options = profileDeletionFeedbackOptionsList.value?.filter { it.isSelected } ?: emptyList()
        logSubmitFeedbackEvent(options, comments, screenName, showMatrimonyProfile)
        // Each selected option becomes one answer to the deletion-reason question.
        val list = options.map { FeedbackAnswer(deletionReasonQuestionId, it.id) }.toMutableList()
        // Null or empty comments add no answer, so a submission can carry only option answers or
        // even no answers at all.
        if (!comments.isNullOrEmpty()) {
            list.add(FeedbackAnswer(additionalFeedbackQuestionId, answerText = comments))
        }
        val submitFeedbackRequest = FeedbackSubmission(feedbackQuestionBankId, list)
        // Each post runs a new submission through the repository.
        submitProfileDeletionFeedbackTrigger.postValue(submitFeedbackRequest)
    }

    private fun logSubmitFeedbackEvent(
        options: List<FeedbackOption>,
        comments: String?,
        screenName: String,
        showMatrimonyProfile: Int
    ) {
        // The ids are joined by List.toString, so ids 3 and 7 are logged as "[3, 7]".
        val optionsId = options.map { it.id.toString() }
        val textOptions = optionsId.toString()
        val params = Bundle().apply {
            // The showMatrimonyProfile argument is logged under the profile_id key.
            putString("profile_id", showMatrimonyProfile.toString())
            putString("options_selected", textOptions)
            putString("comment", comments)
        }
        AnalyticsEventLogger.logEvent(
            "tap_continue",
            screenName,
            params
        )
    }
}
