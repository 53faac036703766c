/*
 * Wraps one profile request in the NetworkBoundResource flow: createCall returns the service's
 * LiveData reply for profileId. onFetchFailed only logs.
 */
package matrimony.repo

import androidx.lifecycle.LiveData
import app.logging.Logger2
import app.resource.ApiResponse
import app.resource.ApiService
import app.resource.NetworkBoundResource
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

/**
 * Loads another user's profile by id; failures are only logged.
 */
class ProfileDetailsResource(val repo: MatrimonyRepo, val profileId: Int, appExecutor: ApiService) :
    NetworkBoundResource<MatrimonyProfile>(appExecutor) {

    /**
     * profileId is fixed at construction; another profile needs another instance.
     */
    override fun createCall(): LiveData<ApiResponse<MatrimonyProfile>> =
        repo.services.adsLiveDataService.getProfileLive(profileId)

    override fun onFetchFailed() {
        // The log line carries no profile id.
        Logger2.log("ProfileDetailsResource onFetchFailed")
    }
}
