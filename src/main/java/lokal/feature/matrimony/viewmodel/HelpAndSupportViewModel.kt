package lokal.feature.matrimony.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.resource.ApiCallStatus
import app.resource.Resource
import faq.FaqData
import faq.FeedbackRequest
import faq.FeedbackResponse
import faq.QueryResult
import matrimony.repo.FaqResource
import matrimony.repo.MatrimonyRepo
import matrimony.repo.ProfileResource2

/**
 * Help and support: loads the FAQ and call-back question banks and submits a call-back request.
 * Shared by the help activity and its FAQ fragments.
 */
class HelpAndSupportViewModel(private val matrimonyRepo: MatrimonyRepo) : ViewModel() {

    private val loadFaqTrigger = MutableLiveData<Unit>()
    private val faqResponse: LiveData<Resource<FaqData>> = loadFaqTrigger.switchMap {
        FaqResource(matrimonyRepo, matrimonyRepo.executors).asLiveData()
    }
    val faqData: LiveData<FaqData?> = faqResponse.map { it.data }
    val faqDataLoadStatus: LiveData<ApiCallStatus> = faqResponse.map { it.status }

    /** The answer sent by the next submitCallQuery, set when a call-back reason is picked. */
    var feedbackResponse: FeedbackResponse? = null

    private val submitQueryTrigger = MutableLiveData<FeedbackRequest>()
    private val submitQueryResponse: LiveData<Resource<QueryResult>> = submitQueryTrigger.switchMap {
        ProfileResource2(matrimonyRepo, it, matrimonyRepo.executors).asLiveData()
    }

    /** Only the outcome of a call-back request, never its loading state. */
    val submitCallQueryResponse: LiveData<Resource<QueryResult>> =
        MediatorLiveData<Resource<QueryResult>>().apply {
            addSource(submitQueryResponse) { if (it.status != ApiCallStatus.LOADING) value = it }
        }

    /** The submit-query form: the picked topic's id (-1 for none) and the typed description. */
    var topicId = -1
    var descText = ""

    /** Position of the FAQ open in the details screen, -1 on the list. */
    var faqPosition = -1
        private set

    fun fetchFAQData() {
        loadFaqTrigger.value = Unit
    }

    fun submitCallQuery() {
        submitQueryTrigger.value = FeedbackRequest(feedbackResponse, emptyList())
    }

    fun setCurrentFaqPosition(position: Int) {
        faqPosition = position
    }
}
