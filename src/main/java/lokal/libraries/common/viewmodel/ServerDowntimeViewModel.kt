/*
 * Backs the server downtime dialog: asks the backend for the downtime status on each refresh and
 * publishes the request's state, and counts the back presses the dialog refused.
 */
package lokal.libraries.common.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.remote.repo.ServerDowntimeRepository
import app.remote.repo.ServerDowntimeResource
import app.resource.ApiCallStatus
import downtime.DataModelResult
import lokal.libraries.common.api.datamodels.ServerDowntimeData

class ServerDowntimeViewModel(private val repository: ServerDowntimeRepository) : ViewModel() {
    var backButtonCount: Int = 0

    private val _downtimeStatusResponse = MediatorLiveData<DataModelResult<ServerDowntimeData>>()
    val downtimeStatusResponse: LiveData<DataModelResult<ServerDowntimeData>> get() = _downtimeStatusResponse

    fun refreshStatus() {
        val source = ServerDowntimeResource(repository, repository.appExecutors).asLiveData()
        _downtimeStatusResponse.value = DataModelResult.Loading
        _downtimeStatusResponse.addSource(source) { resource ->
            when (resource.status) {
                ApiCallStatus.LOADING -> return@addSource
                ApiCallStatus.ERROR -> _downtimeStatusResponse.value = DataModelResult.ApiError(resource.message)
                ApiCallStatus.FAILURE -> _downtimeStatusResponse.value = DataModelResult.SystemError(resource.message)
                else -> _downtimeStatusResponse.value = DataModelResult.Success(resource.data)
            }
            _downtimeStatusResponse.removeSource(source)
        }
    }
}
