/*
 * Builds the tag-prefixed label for logs from porting the user-attribute unique id.
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

class PortUserAttrUniqueIdLog(val owner: Interceptor) : Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "${owner.tag} portUserAttributeUniqueId() : "
}
