/*
 * Runs a profile deletion through NetworkBoundResource: createCall issues the delete for profileId
 * through the LiveData service, yielding the raw body, and failures are only logged.
 */
package matrimony.repo

import androidx.lifecycle.LiveData
import app.logging.Logger2
import app.resource.ApiService
import app.resource.NetworkBoundResource
import app.resource.ApiResponse
import okhttp3.ResponseBody

class ProfileResource(
    val repo: MatrimonyRepo,
    val profileId: Int,
    appExecutor: ApiService
): NetworkBoundResource<ResponseBody>(appExecutor){


    override fun createCall(): LiveData<ApiResponse<ResponseBody>> {
        return repo.services.adsLiveDataService.deleteProfile(profileId)
    }

    override fun onFetchFailed() {
        Logger2.log("NetworkBoundResource onFetchFailed")
    }

}
