package request

import com.lokal.network.models.CodeMsg
import com.lokal.network.models.NetworkResponse
import domain.UseCase
import kotlinx.coroutines.CoroutineScope

/**
 * Runs a use case for a screen's view model and reports its outcome through callbacks: started,
 * loaded with the data, or failed with a code and message.
 */
interface RequestHandler {

    fun initNetworkRequestHandler(scope: CoroutineScope)

    fun <I, O> fetchDataWithInput(
        source: UseCase<I, NetworkResponse<O>>,
        input: I,
        onStarted: () -> Unit,
        onLoaded: (O) -> Unit,
        onError: (CodeMsg) -> Unit
    )
}
