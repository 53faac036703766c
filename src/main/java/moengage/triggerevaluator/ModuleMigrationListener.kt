/*
 * Contract for a feature module that moves its own stored data when the SDK switches from an old
 * instance and database helper to a new pair.
 */
package moengage.triggerevaluator

import android.content.Context
import app.inapp.db.DatabaseHelper
import sdkcore.FeatureModule
import sdkmodel.SdkInstance

interface ModuleMigrationListener : FeatureModule {

    fun onDatabaseMigration(
        context: Context,
        oldSdkInstance: SdkInstance,
        newSdkInstance: SdkInstance,
        oldDatabaseHelper: DatabaseHelper,
        newDatabaseHelper: DatabaseHelper,
    )
}
