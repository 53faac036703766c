/*
 * Builds the log text for a v2-to-v3 migration that cannot run because the v2 table is absent.
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

class PortV2TableMissingLog(val owner: Interceptor) : Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "${owner.tag} portInAppV2ToV3() : InAppV2 table does not exist." +
                " Cannot migrate data"
}
