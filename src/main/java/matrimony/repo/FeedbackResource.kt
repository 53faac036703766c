/*
 * Feeds NetworkBoundResource the message list for one fixed feedback category through the LiveData
 * service; a failed fetch is only logged.
 */
package matrimony.repo

import androidx.lifecycle.LiveData
import app.logging.Logger2
import app.resource.ApiService
import app.resource.ApiResponse
import app.resource.NetworkBoundResource

import lokal.feature.matrimony.datamodels.MatrimonyFeedbackData

class FeedbackResource(val repo: MatrimonyRepo, appExecutor: ApiService) :
    NetworkBoundResource<MatrimonyFeedbackData>(appExecutor) {

    /**
     * Sent as the only argument of getMessages on every call, so changing it changes which
     * category loads.
     */
    val feedbackType = 3

    override fun createCall(): LiveData<ApiResponse<MatrimonyFeedbackData>> {
        return repo.services.adsLiveDataService.getMessages(feedbackType)
    }

    override fun onFetchFailed() {
        Logger2.log("NetworkBoundResource onFetchFailed")
    }

}
