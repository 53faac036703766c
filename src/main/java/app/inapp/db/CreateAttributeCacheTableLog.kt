/*
 * Builds the tag-prefixed label for logs from conditionally creating the attribute cache table.
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

class CreateAttributeCacheTableLog(val owner: Interceptor) : Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "${owner.tag} createAttributeCacheTableIfRequired() : "
}
