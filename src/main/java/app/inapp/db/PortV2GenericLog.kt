/*
 * Builds the same bare tag-prefixed migration label as the v2-to-v3 prefix log.
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

class PortV2GenericLog(val owner: Interceptor) : Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "${owner.tag} portInAppV2ToV3() : "
}
