/*
 * Builds the tag-prefixed label for logs about creating the in-app stats table.
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

class CreateInAppStatsTableLog(val owner: Interceptor) : Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "${owner.tag} createInAppStatsTable() : "
}
