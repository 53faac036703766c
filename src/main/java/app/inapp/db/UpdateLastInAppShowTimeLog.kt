/*
 * Builds the tag-prefixed label for logs about updating the last in-app show time.
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

class UpdateLastInAppShowTimeLog(val owner: Interceptor) :
    Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "${owner.tag} updateLastInAppShowTime() : "
}
