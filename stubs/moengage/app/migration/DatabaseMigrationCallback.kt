/*
 * STAND-IN for the MoEngage SDK's storage (com.moengage:moe-android-sdk), which is not served here.
 * What a database migration of one instance works on; the stand-in's database has one version, so
 * nothing is migrated yet.
 */
package app.migration

import android.content.Context
import app.database.DatabaseHelper
import sdkmodel.SdkInstance

class DatabaseMigrationCallback(val context: Context, val sdkInstance: SdkInstance, val databaseHelper: DatabaseHelper)
