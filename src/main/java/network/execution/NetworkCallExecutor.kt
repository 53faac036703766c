/*
 * Contract for running a suspending Retrofit call and wrapping its result as a NetworkResponse.
 */
package network.execution

import com.lokal.network.models.NetworkResponse
import retrofit2.Response

public interface NetworkCallExecutor {

    public suspend fun <T : Any> execute(apiCall: suspend () -> Response<T>): NetworkResponse<T>
}
