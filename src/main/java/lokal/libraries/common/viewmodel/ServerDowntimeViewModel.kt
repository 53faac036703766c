/*
 * Backs the server downtime dialog: asks the backend for the downtime status when the dialog first
 * observes it and on each refresh, publishes each state of the request as the dialog's observer
 * (ui.listeners.MultiObserver) reads it, and counts the back presses the dialog refused.
 */
package lokal.libraries.common.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.remote.repo.ServerDowntimeRepository
import app.remote.repo.ServerDowntimeResource
import app.resource.ApiCallStatus
import app.resource.Resource
import lokal.libraries.common.api.datamodels.ServerDowntimeData

class ServerDowntimeViewModel(private val repository: ServerDowntimeRepository) : ViewModel() {
    var backButtonCount: Int = 0

    private val _downtimeStatusResponse = MediatorLiveData<Resource<ServerDowntimeData?>>()
    val downtimeStatusResponse: LiveData<Resource<ServerDowntimeData?>> get() = _downtimeStatusResponse

    init {
        refreshStatus()
    }

    fun refreshStatus() {
        val source = ServerDowntimeResource(repository, repository.appExecutors).asLiveData()
        _downtimeStatusResponse.addSource(source) { resource ->
            _downtimeStatusResponse.value = resource
            if (resource.status != ApiCallStatus.LOADING) _downtimeStatusResponse.removeSource(source)
        }
    }
}
