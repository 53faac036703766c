/*
 * Builds the fixed row-count query label; the held store never affects the text.
 */
package app.inapp.db

import kotlin.jvm.internal.Lambda

class QueryNumEntriesLog(val dao: DataStore) : Lambda<String>(0), () -> String {
    override fun invoke(): String =
        "Core_BaseDao queryNumEntries() : "
}
