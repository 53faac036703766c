package fetch

import model.ImageUri
import request.RequestOptions

/**
 * Maps a model of type [T] to an [ImageUri]; returns null when it can't.
 */
interface Fetcher<T, V> {
    /**
     * model is untyped, so each implementation casts it and throws ClassCastException on mismatch.
     */
    fun load(model: Any, input: RequestOptions): ImageUri?
}
