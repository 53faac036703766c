/*
 * Network-bound resource that loads one page of unlocked profiles: createCall asks the ads
 * LiveData service for the page given at construction.
 */
package matrimony.repo

import androidx.lifecycle.LiveData
import logging.Logger
import app.resource.ApiResponse
import app.resource.ApiService
import app.resource.NetworkBoundResource
import lokal.feature.matrimony.datamodels.profile.userprofile.MatrimonyProfileListData

internal class ProfileListResource(private val repo: MatrimonyRepo, private val page:Int, appExecutor: ApiService):
    NetworkBoundResource<MatrimonyProfileListData>(appExecutor) {
    override fun createCall(): LiveData<ApiResponse<MatrimonyProfileListData>> {
     val service = repo.services.adsLiveDataService
        return (service.getUnlockedProfilesLive(page))
    }

    /**
     * Failure handling only writes a debug log; nothing is retried or cleared here.
     */
    override fun onFetchFailed() {
        Logger.d("NetworkBoundResource onFetchFailed")

    }

}
