/*
 * Builds exactly the same tag-prefixed text as the other user-attribute unique id log.
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

class PortUserAttrUniqueIdAltLog(val owner: Interceptor)
    : Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "${owner.tag} portUserAttributeUniqueId() : "
}
