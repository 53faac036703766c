/*
 * Builds an ImageUri from the UTF-8 text of a Path model's bytes; other model types throw.
 */
package fetch

import files.Path

import model.ImageUri
import request.RequestOptions
import util.fromPath

class HttpUrlFetcher : Fetcher<Path, ImageUri> {

    override fun load(model: Any, input: RequestOptions): ImageUri? {
        return fromPath((model as Path).bytes.utf8())
    }
}
