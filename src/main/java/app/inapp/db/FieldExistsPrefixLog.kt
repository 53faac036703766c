/*
 * A single shared instance giving the bare label for field-existence log lines.
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

object FieldExistsPrefixLog : Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "Core_DatabaseUtils isFieldExists() : "
}
