/*
 * Runs one fetch into the result MediatorLiveData: the first observer of result sets
 * LOADING and starts fetchFromNetwork, which observes the LiveData from createCall, handles only its first
 * ApiResponse, and turns it into a success, empty or error Resource through setResult.
 */
package app.resource

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.logging.Logger2
import app.remote.repo.LanguageConfigResource

abstract class ApiBoundResource<ResultType, RequestType>
@MainThread
constructor(appExecutors: ApiService) {

  val result: MediatorLiveData<Resource<ResultType>> = FetchOnActiveLiveData {
    setResult(Resource.loading(null))
    fetchFromNetwork()
  }

  /**
   * Drops newValue when it equals the current value of result; Resource is a data class, so equality is by status,
   * data, message and statusCode.
   */
  fun setResult(newValue: Resource<ResultType>) {
    if (result.value != newValue) {
      result.value = newValue
    }
  }

  private fun fetchFromNetwork() {
    Logger2.debug("ApiBoundResource fetchFromNetwork")

    val apiResponse = createCall()

    Logger2.debug("ApiBoundResource createCall $apiResponse")

    result.addSource(apiResponse) { response ->
      result.removeSource(apiResponse)

      if (response is ApiSuccessResponse<ResultType>) {
        Logger2.debug("ApiBoundResource ApiSuccessResponse fetchFromNetwork")
        // Success goes through diskIO and then networkIO, while the error branch below sets the
        // result directly on the observer's thread.
        ApiService.diskIO.execute {
          val data = response.body
          ApiService.networkIO.execute { setResult(Resource.success(data)) }
        }
      } else if (response is ApiEmptyResponse<ResultType>) {
        Logger2.debug("ApiBoundResource ApiEmptyResponse fetchFromNetwork")

        ApiService.networkIO.execute { setResult(Resource.empty()) }
      } else if (response is ApiErrorResponse<ResultType>) {
        Logger2.debug("ApiBoundResource ApiErrorResponse fetchFromNetwork")

        setResult(Resource.error(data = null, msg = response.errorMessage))
      }
    }
  }

  @Suppress("UNCHECKED_CAST")
  private fun createCall(): LiveData<ApiResponse<ResultType>> {
    val callProvider = (this as LanguageConfigResource).repository.api.callProvider
    return callProvider.fetchLanguageConfig() as LiveData<ApiResponse<ResultType>>
  }
}
