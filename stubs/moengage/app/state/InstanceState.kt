/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * An SDK instance's storage: its preferences and its database (built by the tree's
 * app/encryption/StorageProvider), and the columns and clause of a query on it.
 */
package app.state

import app.inapp.db.DatabaseHelper
import app.interceptor.InterceptorRequest
import app.migration.DatabaseMigrationCallback
import storage.SharedPrefStore

class InstanceState(
    val sharedPrefStore: SharedPrefStore,
    val databaseHelper: DatabaseHelper,
    val databaseMigrationCallback: DatabaseMigrationCallback
) {
    val preferences get() = sharedPrefStore
}

/** The columns to read (null is all, in table order) and the where clause. */
class QueryParams(val projection: Array<String>?, val whereClause: InterceptorRequest?)
