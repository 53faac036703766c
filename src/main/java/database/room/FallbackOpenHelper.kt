/*
 * Implements the open-helper interface with members that throw instead of opening a database. The
 * only exceptions are delegate, which returns null, and the two plain fields config and
 * initialized.
 */
package database.room

import java.io.File
import java.io.IOException
import storage.DatabaseHandle
import storage.OpenHelper

// Open helper without a usable delegate; its database operations throw.
class FallbackOpenHelper : OpenHelper, WrappingOpenHelper {

    override val databaseName: String?
        get() = throw NullPointerException()

    var config: RoomConfig? = null

    var initialized: Boolean = false

    override val writableDatabase: DatabaseHandle
        get() {
            // prepareDatabaseFile throws, so initialized never becomes true and each access
            // repeats the call.
            if (!initialized) {
                prepareDatabaseFile(true)
                initialized = true
            }
            throw NullPointerException()
        }

    override val delegate: OpenHelper?
        get() = null

    @Throws(IOException::class)
    fun copyDatabaseFile(databaseFile: File) {
        throw IllegalStateException("copyFromAssetPath, copyFromFile and copyFromInputStream are all null!")
    }

    @Synchronized
    override fun close() {
        throw NullPointerException()
    }

    fun prepareDatabaseFile(writable: Boolean) {
        throw NullPointerException()
    }

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        throw NullPointerException()
    }
}
