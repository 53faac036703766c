/*
 * Builds the bare tag-prefixed label for v2-to-v3 migration log lines, with no detail added.
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

class PortV2PrefixLog(val owner: Interceptor) : Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "${owner.tag} portInAppV2ToV3() : "
}
