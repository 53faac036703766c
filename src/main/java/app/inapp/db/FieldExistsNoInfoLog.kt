/*
 * A single shared instance giving the log text for a field check that found no table info.
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

object FieldExistsNoInfoLog : Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "Core_DatabaseUtils isFieldExists() : No info found for table."
}
