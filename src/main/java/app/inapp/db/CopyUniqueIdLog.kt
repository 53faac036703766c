/*
 * Builds a log line that ends in the given unique id and is prefixed by the owner's tag.
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

class CopyUniqueIdLog(val owner: Interceptor,
                      val uniqueId: String): Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "${owner.tag} copyUniqueIdToPreference() : $uniqueId"
}
