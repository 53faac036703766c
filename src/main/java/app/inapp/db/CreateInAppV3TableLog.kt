/*
 * Builds the tag-prefixed label for logs about creating the in-app v3 table.
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

class CreateInAppV3TableLog(val owner: Interceptor) : Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "${owner.tag} createInAppV3Table() : "
}
