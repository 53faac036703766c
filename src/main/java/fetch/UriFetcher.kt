/*
 * Builds an ImageUri from a Uri model's string form through fromUri.
 */
package fetch

import android.net.Uri

import model.ImageUri
import request.RequestOptions
import util.fromUri

class UriFetcher : Fetcher<Uri, ImageUri> {

    override fun load(model: Any, data: RequestOptions): ImageUri? {
        return fromUri((model as Uri).toString())
    }
}
