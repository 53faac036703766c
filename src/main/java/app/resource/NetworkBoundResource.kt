/*
 * Turns one network call from the subclass's createCall into a Resource stream: the first observer of result
 * sets LOADING, then the first ApiResponse becomes SUCCESS with the body, EMPTY_RESPONSE, or ERROR with
 * the message. Unlike ApiBoundResource, every branch sets the result directly in the observer.
 */
package app.resource

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.logging.Logger2

abstract class NetworkBoundResource<RequestType>
@MainThread
constructor(appExecutors: ApiService) {
  val result: MediatorLiveData<Resource<RequestType>> = FetchOnActiveLiveData {
    setResult(Resource.loading(null))
    fetchFromNetwork()
  }

  fun setResult(newValue: Resource<RequestType>) {
    if (result.value != newValue) {
      result.value = newValue
    }
  }

  private fun fetchFromNetwork() {
    Logger2.debug("NetworkBoundResource fetchFromNetwork")

    val apiResponse = createCall()

    result.addSource(apiResponse) { response ->
      result.removeSource(apiResponse)

      when (response) {
        is ApiSuccessResponse<RequestType> -> {
          Logger2.debug("NetworkBoundResource fetchFromNetwork")

          val newData = response.body
          setResult(Resource.success(newData))
        }
        is ApiEmptyResponse<RequestType> -> {
          Logger2.debug("NetworkBoundResource fetchFromNetwork")

          setResult(Resource.empty())
        }
        is ApiErrorResponse<RequestType> -> {
          Logger2.debug("NetworkBoundResource fetchFromNetwork")

          // The failure hook runs only for ApiErrorResponse, never for empty responses.
          onFetchFailed()
          setResult(Resource.error(data = null, msg = response.errorMessage))
        }
      }
    }
  }

  @Suppress("UNCHECKED_CAST")
  fun asLiveData(): MutableLiveData<Resource<RequestType>> =
    result as MutableLiveData<Resource<RequestType>>

  abstract fun createCall(): LiveData<ApiResponse<RequestType>>

  abstract fun onFetchFailed()
}
