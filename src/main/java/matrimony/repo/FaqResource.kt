/*
 * Supplies the FAQ list to NetworkBoundResource: createCall hands over the service's LiveData
 * call, and a failed fetch is only logged, with no retry or fallback here.
 */
package matrimony.repo

import androidx.lifecycle.LiveData
import app.logging.Logger2
import app.resource.ApiService
import app.resource.NetworkBoundResource
import app.resource.ApiResponse
import faq.FaqData as FaqList

class FaqResource(val repo: MatrimonyRepo, appExecutor: ApiService): NetworkBoundResource<FaqList>(appExecutor){

    override fun createCall(): LiveData<ApiResponse<FaqList>> {
        return repo.services.adsLiveDataService.getFaqs()
    }

    override fun onFetchFailed() {
        Logger2.log("onFetchFailed")
    }

}
