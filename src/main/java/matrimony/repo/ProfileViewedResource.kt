/*
 * Marks a profile as viewed through NetworkBoundResource, reaching the LiveData service through
 * RepoContext's local data source rather than a MatrimonyRepo; params travel with the call and
 * failures are only logged.
 */
package matrimony.repo

import androidx.lifecycle.LiveData
import app.logging.Logger2
import app.resource.ApiResponse
import app.resource.ApiService
import app.resource.NetworkBoundResource
import okhttp3.ResponseBody

class ProfileViewedResource(val repoContext: RepoContext, val profileId: Int, val params: HashMap<String, Int>, appExecutor: ApiService):
    NetworkBoundResource<ResponseBody>(appExecutor){

    override fun createCall(): LiveData<ApiResponse<ResponseBody>> {
        return repoContext.repo.adsLiveDataService.markProfileViewed(profileId, params)
    }

    override fun onFetchFailed() {
        Logger2.log("NetworkBoundResource onFetchFailed")
    }

}
