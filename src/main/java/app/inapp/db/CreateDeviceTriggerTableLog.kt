/*
 * Builds the tag-prefixed label for logs about creating the device trigger table.
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

class CreateDeviceTriggerTableLog(val owner: Interceptor) : Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "${owner.tag} createDeviceTriggerTable() : "
}
