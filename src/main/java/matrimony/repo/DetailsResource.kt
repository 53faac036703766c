/*
 * Network-bound resource that submits one question response through the ads LiveData service and
 * yields the raw response body. The request is fixed at construction, and a failed fetch is only
 * logged.
 */
package matrimony.repo

import androidx.lifecycle.LiveData
import logging.Logger
import app.resource.ApiResponse
import app.resource.ApiService
import app.resource.NetworkBoundResource
import feedback.FeedbackSubmission as QuestionResponse
import okhttp3.ResponseBody

internal class DetailsResource(private val repo: MatrimonyRepo, private val request: QuestionResponse, appExecutor: ApiService):
    NetworkBoundResource<ResponseBody>(appExecutor) {
    override fun createCall(): LiveData<ApiResponse<ResponseBody>> = repo.services.adsLiveDataService.submitQuestionResponse(this.request)

    override fun onFetchFailed() {
        Logger.d("NetworkBoundResource onFetchFailed")
    }
}
