/*
 * STAND-IN for the MoEngage SDK's storage (com.moengage:moe-android-sdk), which is not served here.
 * The storage of one SDK instance: its key-value store and its database.
 */
package app.storage

import app.database.DatabaseHelper
import app.migration.DatabaseMigrationCallback
import storage.SharedPrefStore

class InstanceState(
    val sharedPrefStore: SharedPrefStore,
    val databaseHelper: DatabaseHelper,
    val databaseMigrationCallback: DatabaseMigrationCallback
)
