/*
 * Wraps one package request in the NetworkBoundResource flow: createCall returns the service's
 * LiveData reply for packageId. onFetchFailed only logs.
 */
package matrimony.repo

import androidx.lifecycle.LiveData
import app.logging.Logger2
import app.resource.ApiResponse
import app.resource.ApiService
import app.resource.NetworkBoundResource
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

/**
 * Loads one package by id; failures are only logged.
 */
class PackageInfoResource(val repo: MatrimonyRepo, val packageId: Int, appExecutor: ApiService) :
    NetworkBoundResource<MatrimonyPackage>(appExecutor) {

    /**
     * packageId is fixed at construction, so each instance asks for one package only.
     */
    override fun createCall(): LiveData<ApiResponse<MatrimonyPackage>> =
        repo.services.adsLiveDataService.getPackage(packageId)

    override fun onFetchFailed() {
        // The log line carries no package id.
        Logger2.log("PackageInfoResource onFetchFailed")
    }
}
