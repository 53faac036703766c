package app.encryption

import android.content.Context

import app.storage.CommonStorageHelper
import app.inapp.db.DatabaseHelper
import app.migration.DatabaseMigrationCallback
import sdkmodel.SdkInstance
import app.preference.EncryptedSharedPrefStore
import storage.SharedPrefStore
import storage.StorageHelper
import app.state.InstanceState

object StorageProvider {

    /**
     * One cached InstanceState per instance name.
     */
    private val dbAdapters = LinkedHashMap<String, InstanceState>()

    var commonStorageHelper: CommonStorageHelper? = null

    /**
     * Returns [StorageHelper] to interact with the Common shared preference data.
     *
     * @param context: Context
     * @return: A StorageHelper instance to interact with common shared preference store.
     */
    fun getCommonPreference(context: Context): StorageHelper {
        return StorageHelper(
            context.getSharedPreferences(
                "pref_moe_common",
                Context.MODE_PRIVATE
            )
        )
    }

    /**
     * Returns [InstanceState] for the SDK instance
     *
     * @param context: Context
     * @param sdkInstance: SdkInstance
     * @return A [InstanceState] instance for the SDK instance.
     */
    fun getDbAdapter(context: Context, sdkInstance: SdkInstance): InstanceState {
        // Reads the cached adapter under the lock so it never races with an insert.
        var dbAdapter = synchronized(StorageProvider::class.java) {
            dbAdapters[sdkInstance.appConfig.instanceName]
        }

        if (dbAdapter == null) {
            dbAdapter = synchronized(StorageProvider::class.java) {
                // Checked again inside the lock so two threads do not both build a DatabaseHelper
                // for the same instance.
                var cachedAdapter = dbAdapters[sdkInstance.appConfig.instanceName]
                if (cachedAdapter == null) {
                    val databaseHelper =  DatabaseHelper(context, sdkInstance)
                    cachedAdapter = InstanceState(
                        sharedPrefStore = getSharedPrefStorage(context, sdkInstance),
                        databaseHelper = databaseHelper,
                        databaseMigrationCallback = DatabaseMigrationCallback(
                            context = context,
                            sdkInstance = sdkInstance,
                            databaseHelper = databaseHelper
                        )
                    )
                }
                dbAdapters[sdkInstance.appConfig.instanceName] = cachedAdapter
                cachedAdapter
            }
        }

        return dbAdapter
    }

    /**
     * Returns [SharedPrefStore] for the SDK instance
     * - [SharedPrefStore] is key-value pair SharedPreference variant that includes utility methods
     * - if storage encryption is enabled, return an [EncryptedSharedPrefStore]
     * - else return the default implementation of [StorageHelper]
     *
     * @param context: Context
     * @param sdkInstance: SdkInstance
     * @return A [SharedPrefStore] instance for the SDK instance.
     */
    fun getSharedPrefStorage(context: Context, sdkInstance: SdkInstance): SharedPrefStore {
        val appConfig = sdkInstance.appConfig
        // Picks the store from the current encryption config alone, not from what is already on
        // disk.
        return if (sdkInstance.configuration.security.encryptionConfig.isEncrypted) {
            // The default instance uses the base name; any other instance gets "_" and its
            // instance name appended, for example "_x".
            val encryptedSharedPrefName = "MoEngageSharedPrefKey".let {
                if (appConfig.isDefaultInstance) it else "${it}_${appConfig.instanceName}"
            }
            // A new store object is built on every call; nothing is cached here.
            EncryptedSharedPrefStore(
                encryptedSharedPrefName = encryptedSharedPrefName,
                nativeSharedPreference = SharedPreferenceHelper.getSharedPreferences(
                    context,
                    SharedPreferenceHelper.getEncryptedPreferenceName(appConfig)
                )
            )
        } else {
            StorageHelper(
                SharedPreferenceHelper.getSharedPreferences(
                    context,
                    SharedPreferenceHelper.getNonEncryptedPreferenceName(appConfig)
                )
            )
        }
    }
}
