/*
 * Loads server downtime data through NetworkBoundResource. createCall returns the LiveData
 * response from the downtime API, and a failed fetch is only logged.
 */
package app.remote.repo

import androidx.lifecycle.LiveData
import app.resource.ApiService
import app.resource.NetworkBoundResource
import app.resource.ApiResponse as Resource
import app.logging.Logger2
import lokal.libraries.common.api.datamodels.ServerDowntimeData

class ServerDowntimeResource(val repositoryHolder: ServerDowntimeRepository, appExecutors: ApiService) : NetworkBoundResource<ServerDowntimeData?>(appExecutors) {
    override fun createCall(): LiveData<Resource<ServerDowntimeData?>> {
        return repositoryHolder.downtimeService.serverDowntimeApi.value.fetchServerDowntime()

    }

    /**
     * Only a log line is written here; no retry or fallback starts from this method.
     */
    override fun onFetchFailed() {
        Logger2.log("NetworkBoundResource onFetchFailed")
    }
}
