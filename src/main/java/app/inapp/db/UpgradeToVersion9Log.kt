/*
 * Builds the tag-prefixed label for logs from the version 9 upgrade step.
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

class UpgradeToVersion9Log(val owner: Interceptor) : Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "${owner.tag} upgradeToVersion9() : "
}
