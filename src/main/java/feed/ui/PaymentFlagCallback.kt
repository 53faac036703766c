/*
 * Image request listener. It sets successFlag to false on success and errorFlag to false on error,
 * and neither callback touches the other flag.
 */
package feed.ui

import androidx.compose.runtime.MutableState
import images.ImageRequest

internal class PaymentFlagCallback(
    val errorFlag: MutableState<Boolean>,
    val successFlag: MutableState<Boolean>
) : ImageRequest.Listener2 {

    override fun onSuccess() {
        successFlag.value = false
    }

    override fun onError() {
        errorFlag.value = false
    }
}
