/*
 * Builds an ImageUri from a File model's path; any other model type throws ClassCastException.
 */
package fetch

import java.io.File

import model.ImageUri
import request.RequestOptions
import util.fromPath

class FileFetcher : Fetcher<File, ImageUri> {

    override fun load(model: Any, input: RequestOptions): ImageUri? {
        return fromPath((model as File).path)
    }

}
