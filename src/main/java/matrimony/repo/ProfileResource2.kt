/*
 * Network-bound resource that sends a feedback request as a query through the ads LiveData service
 * and yields a QueryResult. The request is held from construction, and failures are only logged.
 */
package matrimony.repo

import androidx.lifecycle.LiveData
import logging.Logger
import app.resource.ApiResponse
import app.resource.ApiService
import app.resource.NetworkBoundResource
import faq.FeedbackRequest
import faq.QueryResult

internal class ProfileResource2(private val repo: MatrimonyRepo,
                                private val params: FeedbackRequest, appExecutor: ApiService):
    NetworkBoundResource<QueryResult>(appExecutor) {
    override fun createCall(): LiveData<ApiResponse<QueryResult>> = repo.services.adsLiveDataService.submitQuery(this.params)

    override fun onFetchFailed() {
        Logger.d("onFetchFailed")
    }

}
