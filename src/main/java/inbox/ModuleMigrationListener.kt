/*
 * Contract for a feature module to handle its stored data across encrypted and plaintext database
 * helpers during a migration, and to clear that data.
 */
package inbox

import android.content.Context
import sdkcore.FeatureModule
import app.inapp.db.DatabaseHelper
import sdkmodel.SdkInstance

internal interface ModuleMigrationListener : FeatureModule {
    fun onDatabaseMigration(
        context: Context,
        sdkInstance: SdkInstance,
        encryptedSdkInstance: SdkInstance,
        encryptedStorage: DatabaseHelper,
        plaintextStorage: DatabaseHelper
    )

    fun clearData(context: Context, sdkInstance: SdkInstance)
}
