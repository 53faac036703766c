/*
 * Retrofit adapter that wraps each call in a new ApiCallLiveData and reports responseType as the
 * body type to convert.
 */
package app.resource

import androidx.lifecycle.LiveData
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class LiveDataCallAdapter<R>(private val responseType: Type) : CallAdapter<R, LiveData<ApiResponse<R>>> {
  override fun responseType() = responseType

  @Suppress("UNCHECKED_CAST")
  override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> {
    return ApiCallLiveData(call as Call<Any>) as LiveData<ApiResponse<R>>
  }
}
