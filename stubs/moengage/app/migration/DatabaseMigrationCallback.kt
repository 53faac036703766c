/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * What an instance's storage calls when its database must move to or from encryption; the
 * stand-in keeps storage encryption off, so it is never asked to.
 */
package app.migration

import android.content.Context
import app.inapp.db.DatabaseHelper
import sdkmodel.SdkInstance

class DatabaseMigrationCallback(val context: Context, val sdkInstance: SdkInstance, val databaseHelper: DatabaseHelper)
