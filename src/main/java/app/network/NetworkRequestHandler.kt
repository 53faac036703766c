/*
 * Runs a use case on the IO dispatcher inside a scope supplied by initNetworkRequestHandler. It
 * then maps the NetworkResponse to a UIResponse and hands it to the callbacks on the main
 * dispatcher. initNetworkRequestHandler must be called first; otherwise fetchDataWithInput throws
 * after onLoading has already run.
 */
package app.network

import request.RequestHandler
import com.lokal.network.models.CodeMsg
import com.lokal.network.models.NetworkResponse
import com.lokal.network.models.NetworkResponse.Failure.ApiError
import com.lokal.network.models.NetworkResponse.Failure.NetworkError
import com.lokal.network.models.NetworkResponse.Failure.SocketTimeout
import com.lokal.network.models.NetworkResponse.Failure.UnknownError
import com.lokal.network.models.UIResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import domain.UseCase

class NetworkRequestHandler : RequestHandler {

    var scope: CoroutineScope? = null

    override fun initNetworkRequestHandler(scope: CoroutineScope) {
        this.scope = scope
    }

    override fun <I, O> fetchDataWithInput(
        useCase: UseCase<I, NetworkResponse<O>>,
        input: I,
        onLoading: () -> Unit,
        onSuccess: (O) -> Unit,
        onError: (CodeMsg) -> Unit
    ) {
        // Runs on the caller's thread before the scope is checked, so it fires even when the call
        // then throws.
        onLoading()
        // launch returns a Job, so the elvis throw is reached only when scope is null.
        scope?.launch(Dispatchers.IO) {
            val result = useCase.execute(input)
            withContext(Dispatchers.Main) {
                val uiResponse: UIResponse<O> = when (result) {
                    is NetworkResponse.Success -> UIResponse.Success(result.data)
                    is NetworkResponse.Failure -> {
                        // Transport failures become fixed local codes with no message. Only
                        // ApiError carries the server's own code and message through.
                        when (result) {
                            is NetworkError -> UIResponse.Error(CodeMsg(ErrorCode.NO_NETWORK.code))
                            is SocketTimeout -> UIResponse.Error(CodeMsg(ErrorCode.SOCKET_TIMEOUT.code))
                            is UnknownError -> UIResponse.Error(CodeMsg(ErrorCode.UNKNOWN_ERROR.code))
                            is ApiError -> UIResponse.Error(CodeMsg(result.code, result.message))
                        }
                    }
                }
                when (uiResponse) {
                    is UIResponse.Loading -> onLoading()
                    is UIResponse.Success -> onSuccess(uiResponse.data)
                    is UIResponse.Error -> onError(uiResponse.error)
                }
            }
        } ?: throw Exception("initNetworkRequestHandler() not called!")
    }

}
