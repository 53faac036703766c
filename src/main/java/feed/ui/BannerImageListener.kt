package feed.ui

import androidx.compose.runtime.MutableState
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * Load listener of a feed banner's image: once the image has loaded, the placeholder background
 * behind it is dropped; a failed load keeps the placeholder showing.
 */
class BannerImageListener(
    private val placeholderOnSuccess: MutableState<Boolean>,
    private val placeholderOnError: MutableState<Boolean>,
) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        placeholderOnSuccess.value = false
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        placeholderOnError.value = true
    }
}
