/*
 * Retrofit factory that accepts only service methods returning LiveData<ApiResponse<T>> and builds
 * a LiveDataCallAdapter for T.
 */
package app.resource

import androidx.lifecycle.LiveData
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

  class LiveDataCallAdapterFactory : CallAdapter.Factory() {
    override fun get(
      returnType: Type,
      annotations: Array<Annotation>,
      retrofit: Retrofit,
    ): CallAdapter<*, *>? {
      // Returning null lets Retrofit ask its other factories about this return type.
      if (getRawType(returnType) != LiveData::class.java) {
        return null
      }
      // For LiveData<ApiResponse<User>>, observableType is ApiResponse<User> and bodyType becomes
      // User; any other wrapper fails require with IllegalArgumentException.
      val observableType = getParameterUpperBound(0, returnType as ParameterizedType)
      val rawObservableType = getRawType(observableType)
      require(rawObservableType == ApiResponse::class.java) { "type must be a resource" }
      require(observableType is ParameterizedType) { "resource must be parameterized" }
      val bodyType = getParameterUpperBound(0, observableType)
      return LiveDataCallAdapter<Any>(bodyType)
    }
  }
