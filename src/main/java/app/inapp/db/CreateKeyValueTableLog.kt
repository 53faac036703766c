/*
 * Builds the tag-prefixed label for logs about creating the key-value table.
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

class CreateKeyValueTableLog(val owner: Interceptor) : Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "${owner.tag} createKeyValueTable() : "
}
