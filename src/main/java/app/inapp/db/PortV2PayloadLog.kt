/*
 * Builds the tag-prefixed log text for a campaign whose v3 payload failed; the message states that
 * campaign will not be migrated.
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

class PortV2PayloadLog(val owner: Interceptor) : Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "${owner.tag} portInAppV2ToV3() : Could generate in-appv3 payload. Will" +
                " not migrate the campaign."
}
