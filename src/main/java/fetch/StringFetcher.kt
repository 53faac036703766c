/*
 * Passes a String model straight to fromUri, with no check beyond the cast.
 */
package fetch

import model.ImageUri
import request.RequestOptions
import util.fromUri

class StringFetcher : Fetcher<String, ImageUri> {

    override fun load(model: Any, input: RequestOptions): ImageUri? {
        return fromUri(model as String)
    }
}
