package matrimony.repo

import androidx.lifecycle.LiveData
import logging.Logger2
import network.ApiService
import network.NetworkBoundResource
import network.Resource
import support.FaqList

/**
 * Loads the FAQ list through the LiveData API; failures are only logged.
 */
class FaqResource(val repo: MatrimonyRepo, appExecutor: ApiService): NetworkBoundResource<FaqList>(appExecutor){

    override fun createCall(): LiveData<Resource<FaqList>> {
        return repo.localDataSource.liveDataApi().getFaqs()
    }

    override fun onFetchFailed() {
        Logger2.log("onFetchFailed")
    }

}
