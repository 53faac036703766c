/*
 * Builds Coil error results by picking an image from the request's factories before its defaults.
 * It also tests an Int for either extreme value.
 */
package app.image

import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.NullRequestDataException

/** Creates an error result for [request] that failed with [throwable]. */
fun createErrorResult(
    request: ImageRequest,
    throwable: Throwable,
): ErrorResult {
    val image = when (throwable) {
        is NullRequestDataException -> {
            // When data is missing, fallback images are preferred over error images. The first
            // non-null one wins, and the image may still end up null.
            request.fallbackFactory(request)
                ?: request.defaults.fallbackFactory(request)
                ?: request.errorFactory(request)
                ?: request.defaults.errorFactory(request)
        }
        else -> {
            request.errorFactory(request)
                ?: request.defaults.errorFactory(request)
        }
    }
    return ErrorResult(
        image,
        request,
        throwable,
    )
}

fun isMinOrMax(value: Int): Boolean {
    // For example, 0 gives false, and Int.MAX_VALUE gives true.
    return value == Int.MIN_VALUE || value == Int.MAX_VALUE
}
