/*
 * Returns null for ids the request context's resources cannot name, whether the lookup yields null
 * or throws NotFoundException; only resolvable ids become URIs.
 */
package fetch

import android.content.res.Resources

import model.ImageUri
import request.RequestOptions
import util.fromUri

/**
 * Maps an Android resource id (e.g. R.drawable.image) to an `android.resource` [ImageUri].
 */
class ResourceIdFetcher : Fetcher<Int, ImageUri> {

    override fun load(model: Any, input: RequestOptions): ImageUri? {
        val context = input.context
        // Any Number is accepted, and toInt truncates, so 3.9 becomes 3.
        val resId = (model as Number).toInt()
        try {
            if (context.resources.getResourceEntryName(resId) == null) {
                return null
            }
        } catch (e: Resources.NotFoundException) {
            return null
        }
        return fromUri("android.resource://${context.packageName}/$resId")
    }
}
