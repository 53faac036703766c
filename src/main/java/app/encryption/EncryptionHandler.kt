/*
 * Saves the per-app storage encryption state and moves stored data when encryption is switched on
 * or off. Turning it on migrates shared preferences and then copies database data. The copy reads
 * through a helper built with encryption disabled and writes through one using the given instance.
 * It then deletes the database named by getDatabaseName and drops cached storage. Turning it off
 * clears shared preferences and the database. Failures in the database copy or in the clearing are
 * logged rather than thrown.
 */
package app.encryption

import android.content.Context
import app.config.StorageEncryptionConfig
import app.config.StorageSecurityConfig
import app.database.DatabaseHelper
import app.model.SdkInstance
import app.setup.InitConfig
import app.state.SharedPrefState
import app.state.StorageEncryptionState

class EncryptionHandler(val context: Context, val sdkInstance: SdkInstance) {

    /**
     * Both values go to the common preference with the app id appended to each key, so every app
     * id keeps its own saved state. The encryption state is saved as its enum ordinal, so
     * reordering that enum changes what saved numbers mean.
     */
    fun storeCurrentState(storageEncryptionState: StorageEncryptionState, sharedPrefState: SharedPrefState) {
        sdkInstance.logger.log { "Core_EncryptionHandler storeCurrentState(): " }
        // Makes sure the common storage helper exists before the state is saved
        StorageProvider.getCommonStorageHelper()
        val appConfig = sdkInstance.appConfig
        StorageProvider.getCommonPreference(context).putInt(
            storageEncryptionState.ordinal,
            "is_storage_encryption_enabled" + appConfig.appId
        )

        StorageProvider.getCommonPreference(context).putString(
            "core_moengage_pref_state" + appConfig.appId, sharedPrefState.name
        )
    }

    /**
     * Works on its own context and sdkInstance parameters, which shadow the class properties. The
     * shared preference migration runs outside the try, so an exception there propagates and skips
     * both the database step and the cache removal.
     */
    fun onStorageEncryptionEnabled(context: Context, sdkInstance: SdkInstance) {
        sdkInstance.logger.log { "Core_EncryptionHandler onStorageEncryptionEnabled() : Storage Encryption is enabled, will encrypt stored data" }
        val migrationHandler = MigrationHandler(context, sdkInstance)
        val sharedPrefState = SharedPrefState.NON_ENCRYPTED
        sdkInstance.logger.log(message = MigrationStartLogger(migrationHandler))
        migrationHandler.migrateSharedPreference(sharedPrefState)
        try {
            sdkInstance.logger.log(message = DatabaseMigrationStartLogger(migrationHandler))
            // Same instance with storage encryption turned off, used to read the existing data
            val initConfig = InitConfig(sdkInstance.appConfig.appId)
            initConfig.storageSecurityConfig = StorageSecurityConfig(StorageEncryptionConfig(false))
            initConfig.networkConfig = sdkInstance.initConfig.networkConfig
            val appConfig = sdkInstance.appConfig
            val unencryptedSdkInstance = SdkInstance(appConfig, initConfig, sdkInstance.remoteConfig)
            val unencryptedDatabaseHelper = DatabaseHelper(context, unencryptedSdkInstance)
            val encryptedDatabaseHelper = DatabaseHelper(context, sdkInstance)
            try {
                migrationHandler.migrateDatabaseData(
                    context,
                    unencryptedSdkInstance,
                    sdkInstance,
                    unencryptedDatabaseHelper,
                    encryptedDatabaseHelper
                )
            } finally {
                unencryptedDatabaseHelper.adapter.openHelper.writableDatabase.close()
                encryptedDatabaseHelper.adapter.openHelper.writableDatabase.close()
            }
            // The finally closes both databases even when the copy throws, but this delete runs
            // only after a successful copy, because a throw jumps straight to the catch.
            context.deleteDatabase(getDatabaseName(appConfig))
            sdkInstance.logger.log(message = DatabaseMigrationCompletedLogger(migrationHandler))
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t, message = DatabaseMigrationErrorLogger(migrationHandler))
        }
        // Clears cached storage for this instance whether or not the database migration failed.
        StorageProvider.removeStorageCache(migrationHandler.context, migrationHandler.sdkInstance)
        migrationHandler.sdkInstance.logger.log(message = MigrationCompletedLogger(migrationHandler))
    }

    fun onStorageEncryptionDisabled(
        context: Context, sdkInstance: SdkInstance,
        sharedPrefState: SharedPrefState
    ) {
        sdkInstance.logger.log {
            "Core_EncryptionHandler onStorageEncryptionDisabled() : Storage Encryption is disabled, will clear the shared pref: $sharedPrefState"
        }
        // sharedPrefState is only logged here. Clearing runs in order, so a throw from
        // clearSharedPref skips clearDatabase; the throw is logged at level 1 instead of
        // propagating.
        try {
            sdkInstance.logger.log(message = ClearDataStartLogger)
            clearSharedPref(context, sdkInstance)
            clearDatabase(context, sdkInstance)
            sdkInstance.logger.log(message = ClearDataCompletedLogger)
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t, message = ClearDataErrorLogger)
        }
    }
}
