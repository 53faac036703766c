/*
 * Wraps an SQLite open helper and inserts rows through its writable database. Any error thrown
 * while opening or inserting is logged and turned into a -1 result, so callers never see an
 * exception.
 */
package app.inapp.db

import android.content.ContentValues
import android.database.sqlite.SQLiteOpenHelper
import app.logging.Logger2

class DataStore(database: Interceptor) {
    val database: SQLiteOpenHelper

    init {
        this.database = database
    }

    /**
     * Insert row in the given table, returns -1 if the insert fails.
     */
    fun insert(tableName: String?, contentValue: ContentValues): Long {
        try {
            return database.writableDatabase.insert(tableName, null, contentValue)
        } catch (ex: Throwable) {
            Logger2.print(1, ex) { "Core_BaseDao insert() : " }
        }
        // Reached only when the insert threw; -1 matches the value the platform insert returns on
        // its own failure.
        return -1
    }
}
