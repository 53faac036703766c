/*
 * Builds the tag-prefixed log text saying the v2-to-v3 in-app migration found no data.
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

class PortV2NoDataLog(val owner: Interceptor) : Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "${owner.tag} portInAppV2ToV3() : No data to migrate"
}
