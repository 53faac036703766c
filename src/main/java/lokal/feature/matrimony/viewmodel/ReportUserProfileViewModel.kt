/*
 * Drives a report-profile form: it fetches the profile-report feedback form once, caches the first
 * question's options as selectable reasons, tracks which are checked, and submits the checked
 * option ids with two profile ids read from saved state. fetchReportReasons should run before
 * sendReport, because it fills the question bank ids and reasons the request carries; otherwise
 * the ids stay -1 and no option ids are sent. Callbacks run inside viewModelScope, which uses the
 * main dispatcher.
 */
package lokal.feature.matrimony.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import lokal.feature.matrimony.datamodels.profile.FeedbackFormType
import lokal.libraries.common.api.datamodels.FeedbackOption
import lokal.libraries.common.api.datamodels.ReportUserRequest
import matrimony.repo.MatrimonyRepo

class ReportUserProfileViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val matrimonyRepo: MatrimonyRepo,
) : ViewModel() {

    /**
     * Read once on first access from the saved-state key; null if the key was never set.
     */
    private val selfProfileId: Int? by lazy {
        savedStateHandle["self_profile_id"]
    }

    private val reportedProfileId: Int? by lazy {
        savedStateHandle["reported_profile_id"]
    }

    private val listOfReasons: MutableList<FeedbackOption> = mutableListOf() // will help us avoid calling function all the time
    /**
     * Both ids stay -1 until a fetched form supplies them, and -1 is then sent as is.
     */
    private var questionBankId = -1
    private var questionBankQuestionId = -1

    /**
     * Once set, this flag is never cleared, so it records whether the last reason was checked at
     * any time.
     */
    private var lastItemWasCheckedForAnalytics = false

    /**
     * The index refers to the cached list, so it must be in range of the options last delivered to
     * onSuccess or the call throws.
     */
    fun updateReasonCheck(index: Int, value: Boolean) {
        listOfReasons[index].isSelected = value
    }

    /**
     * Checking the state also latches the analytics flag; an empty list counts as unchecked.
     */
    fun isLastItemChecked(): Boolean {
        val lastItemChecked = listOfReasons.lastOrNull()?.isSelected ?: false
        if (lastItemChecked){
            lastItemWasCheckedForAnalytics = true
        }
        return lastItemChecked
    }

    fun getIfLastItemWasCheckedForAnalytics(): Boolean {
        return lastItemWasCheckedForAnalytics
    }

    fun fetchReportReasons(onSuccess: (List<FeedbackOption>) -> Unit, onFailure: () -> Unit) {
        viewModelScope.launch {
            // Once filled, the cache is returned without a network call, so later calls never
            // refresh the reasons.
            if (listOfReasons.isNotEmpty()) {
                onSuccess(listOfReasons)
                return@launch
            }

            try {
                val response = matrimonyRepo.api.get()
                    .getFeedbackForm(FeedbackFormType.PROFILE_REPORT.type)

                // A null body falls through to the trailing elvis and calls onFailure.
                response.body()?.let { data ->
                    data.id?.let { questionBankId = it.toInt() }
                    // With no first question, onFailure is called, though the bank id may
                    // already be updated.
                    val firstQuestion = data.feedbackQuestions?.firstOrNull() ?: run {
                        onFailure()
                        return@let
                    }
                    firstQuestion.id?.let { questionBankQuestionId = it.toInt() }

                    // The cached list is replaced, not appended to, so repeated loads keep one
                    // copy of each option.
                    firstQuestion.options?.let { list ->
                        listOfReasons.clear()
                        listOfReasons.addAll(list)
                        onSuccess(listOfReasons)
                    } ?: run {
                        onFailure()
                    }
                } ?: onFailure()
            } catch (e: Exception) {
                // Exceptions are swallowed here without being recorded, unlike in the blocker view
                // model.
                onFailure()
            }
        }
    }

    /**
     * Only checked options with a non-null id are kept; for example, checked options with ids 4
     * and null plus an unchecked 7 give [4].
     */
    fun getSelectedReasonsIds(): List<Int> {
        val list = mutableListOf<Int>()

        listOfReasons.filter {
            it.isSelected
        }.forEach {
            it.id?.let { id ->
                list.add(id.toInt())
            }
        }

        return list
    }

    fun sendReport(additionalInfo: String, onSuccess: () -> Unit, onFailure: () -> Unit) {
        viewModelScope.launch {
            val selfProfile = selfProfileId ?: run {
                onFailure()
                return@launch
            }
            val reportProfile = reportedProfileId ?: run {
                onFailure()
                return@launch
            }

            // A -1 id is treated the same as a missing one.
            if (selfProfile == -1 || reportProfile == -1) {
                onFailure()
                return@launch
            }

            // A blank additionalInfo, such as only spaces, is sent as null.
            val reportUserRequest = ReportUserRequest(
                selfProfileId = selfProfile,
                reportedProfileId = reportProfile,
                questionBankId = questionBankId,
                questionBankQuestionId = questionBankQuestionId,
                questionBankOptionIds = getSelectedReasonsIds(),
                otherFeedback = additionalInfo.ifBlank { null }
            )
            try {
                val response = matrimonyRepo.api.get().reportProfile(reportUserRequest)

                // A successful status with an empty body still counts as a failure.
                if (response.isSuccessful && response.body() != null) {
                    onSuccess()
                } else {
                    onFailure()
                }

            } catch (e: Exception) {
                onFailure()
            }
        }
    }
}
