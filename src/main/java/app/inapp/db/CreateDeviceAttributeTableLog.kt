/*
 * Builds the tag-prefixed label for logs about creating the device attribute table.
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

class CreateDeviceAttributeTableLog(val owner: Interceptor) :
    Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "${owner.tag} createDeviceAttributeTable() : "
}
