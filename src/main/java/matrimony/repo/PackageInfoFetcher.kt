package matrimony.repo

import androidx.lifecycle.LiveData
import app.logging.Logger2
import app.resource.ApiResponse
import app.resource.ApiService
import app.resource.NetworkBoundResource
import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchasedPackage

/**
 * Loads the package the given profile bought, as bought by that profile; failures are only
 * logged.
 */
class PackageInfoFetcher(val repo: MatrimonyRepo, val packageId: Int, val profileId: Int, appExecutor: ApiService) :
    NetworkBoundResource<PurchasedPackage>(appExecutor) {

    override fun createCall(): LiveData<ApiResponse<PurchasedPackage>> =
        repo.services.adsLiveDataService.getPackageLive(packageId, profileId)

    override fun onFetchFailed() {
        Logger2.log("PackageInfoFetcher onFetchFailed")
    }
}
