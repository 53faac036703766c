/*
 * Supplies a stateless function object that yields null for every image request.
 */
package app.image

import coil3.request.ImageRequest
import app.functions.l_2

/**
 * Maps every request to `null`.
 */
object NullErrorMapper : l_2<ImageRequest, Nothing?> {
    override fun invoke(request: ImageRequest): Nothing? = null
}
