/*
 * Moves stored SDK data from an old storage form into a new one, with preference entries handled
 * by the instance methods and database tables by the companion function. migrateSharedPreference
 * asks getCurrentSharedPreference for the source store and reads all of its entries. It then
 * clears the preference file named for the current state and writes each entry into the store that
 * StorageProvider.getSharedPrefStorage returns, which is encrypted or plain depending on the
 * instance's encryption config. migrateDatabase copies five tables row by row, decoding with the
 * old instance's marshalling helper and encoding with the new one's, then hands the same instances
 * and adapters to each module hook. Failures are caught and logged rather than thrown, except in
 * the module hooks, which run outside any try.
 */
package app.encryption

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor

import app.addon.AddonManager
import app.component.ComponentManager
import app.contract.BatchDataContract
import app.contract.CachedAttributeContract
import app.contract.DataPointContract
import app.contract.KeyValueStoreContract
import app.contract.UserAttributeContract
import app.database.DatabaseHelper
import app.encryptedstorage.EncryptedStorageProvider
import app.extension.ExtensionManager
import app.feature.FeatureManager
import app.migration.BatchDataMigrationCompletedLog
import app.migration.BatchDataMigrationErrorLog
import app.migration.BatchDataMigrationStartLog
import app.migration.CachedAttributeMigrationCompletedLog
import app.migration.CachedAttributeMigrationEndLog
import app.migration.CachedAttributeMigrationErrorLog
import app.migration.CachedAttributeMigrationStartLog
import app.migration.DataPointMigrationCompletedLog
import app.migration.DataPointMigrationErrorLog
import app.migration.DataPointMigrationStartLog
import app.migration.DatabaseMigrationHelper
import app.migration.KeyValueMigrationCompletedLog
import app.migration.KeyValueMigrationErrorLog
import app.migration.KeyValueMigrationStartLog
import app.migration.UserAttributeMigrationCompletedLog
import app.migration.UserAttributeMigrationErrorLog
import app.migration.UserAttributeMigrationStartLog
import app.model.SdkInstance
import app.plugin.PluginManager
import app.security.SharedPrefState
import app.storage.QueryParams

import com.moengage.core.internal.push.PushManager

/**
 * Holds the context and SDK instance used by the preference migration; the companion
 * migrateDatabase takes its own context and instances and does not read these.
 */
class MigrationHandler(
    private val context: Context,
    private val sdkInstance: SdkInstance
) {

    /**
     * Ends with a space so the method name that follows in each message stays separated; the
     * log-message classes in this package read it as well.
     */
    internal val TAG = "Core_MigrationHandler "

    /**
     * Migrates the [SharedPreferences].
     *
     * @param currentSharedPrefState current [SharedPrefState] of the SDK
     */
    fun migrateSharedPreference(currentSharedPrefState: SharedPrefState) {
        // Any throwable from reading, clearing or writing preferences is caught and logged below,
        // so it never reaches the caller; a throw after the clear can leave the new store partly
        // written.
        try {
            sdkInstance.logger.log {
                "${TAG}migrateSharedPreference() : "
            }

            // The method exits early only for a plain store that SharedPreferenceHelper reports as
            // needing no migration; a plain store that does need it, ENCRYPTED_V1 and any other
            // state all go on.
            if (currentSharedPrefState == SharedPrefState.NON_ENCRYPTED &&
                !SharedPreferenceHelper.isMigrationRequired(sdkInstance)
            ) {
                // non-encrypted shared-preference that needs no migration
                sdkInstance.logger.log {
                    "${TAG}migrateSharedPreference(): non-encrypted to non-encrypted migration not required"
                }
                return
            }

            // The source is chosen by the given state, while the target below follows the
            // instance's encryption config, so the two can differ in kind.
            val currentSharedPref =
                getCurrentSharedPreference(
                    currentSharedPrefState = currentSharedPrefState
                )

            // Null means either that the state is already the latest or that ENCRYPTED_V1 has no
            // encrypted-storage handler registered; in both cases nothing is cleared or copied.
            if (currentSharedPref == null) {
                sdkInstance.logger.log {
                    "${TAG}migrateSharedPreference(): failed to fetch current shared pref"
                }
                return
            }

            // The target is an EncryptedSharedPrefStore when the instance's encryption config is
            // on, and otherwise a StorageHelper over the plain preference file, as StorageProvider
            // decides.
            val newSharedPref = StorageProvider.getSharedPrefStorage(context, sdkInstance)

            // Entries are read before the clear below; for NON_ENCRYPTED the cleared file is the
            // very one they come from, so this order keeps them available for the copy loop.
            val currentSharedPrefData = currentSharedPref.all
            // NON_ENCRYPTED clears the plain preference file, while ENCRYPTED_V1 and any other
            // state clear the file named by getEncryptedPreferenceName, which is also the native
            // file behind EncryptedSharedPrefStore.
            val newSharedPrefName = when (currentSharedPrefState) {
                SharedPrefState.NON_ENCRYPTED ->
                    SharedPreferenceHelper.getNonEncryptedPreferenceName(sdkInstance.appConfig)

                else -> SharedPreferenceHelper.getEncryptedPreferenceName(sdkInstance.appConfig)
            }

            // clear old preference
            val editor = SharedPreferenceHelper.getSharedPreferences(context, newSharedPrefName)
                .edit()
                .clear()
            // commit writes synchronously, so the cleared file is stored before the copy loop
            // starts writing entries.
            editor.commit()

            // Worked case: entries {a="x", s=emptySet, n=3} write a as a String and n as an Int,
            // while s is skipped; values of any type not matched below are dropped without a log.
            for (data in currentSharedPrefData) {
                when (data.value) {
                    is String -> newSharedPref.putString(data.key, data.value as String)
                    is Set<*> -> {
                        // Empty sets are not written, so such a key is absent from the new store
                        // rather than stored as an empty set.
                        if ((data.value as Set<*>).isNotEmpty()) {
                            newSharedPref.putStringSet(data.key, data.value as Set<String>)
                        }
                    }

                    is Int -> newSharedPref.putInt(data.key, data.value as Int)
                    is Long -> newSharedPref.putLong(data.key, data.value as Long)
                    is Float -> newSharedPref.putFloat(data.key, data.value as Float)
                    is Boolean -> newSharedPref.putBoolean(data.key, data.value as Boolean)
                }
            }
            // This is logged only when every entry has gone through the loop without a throw.
            sdkInstance.logger.log {
                "${TAG}migrateSharedPreference() : Shared preference migration completed"
            }
        } catch (throwable: Throwable) {
            // The failure is logged with its throwable and swallowed, so the caller cannot tell a
            // failed migration from a finished one.
            sdkInstance.logger.log(1, throwable) { "${TAG}migrateSharedPreference():" }
        }
    }

    /**
     * Returns the current [SharedPreferences]. In case of failure, it will return `null`.
     *
     * @param currentSharedPrefState current [SharedPrefState] of the SDK
     */
    fun getCurrentSharedPreference(
        currentSharedPrefState: SharedPrefState
    ): SharedPreferences? {
        sdkInstance.logger.log {
            "${TAG}getCurrentSharedPreference(): currentState = $currentSharedPrefState"
        }
        val appConfig = sdkInstance.appConfig
        // Each state maps to where its data lives: the plain file for NON_ENCRYPTED, the
        // registered encrypted-storage handler for ENCRYPTED_V1, and nothing for any later state.
        return when (currentSharedPrefState) {
            // non-encrypted shared-preference
            SharedPrefState.NON_ENCRYPTED ->
                SharedPreferenceHelper.getSharedPreferences(
                    context,
                    SharedPreferenceHelper.getNonEncryptedPreferenceName(appConfig)
                )

            // Because of the safe call, this branch yields null when no encrypted-storage handler
            // is registered, just like the latest-version case.
            SharedPrefState.ENCRYPTED_V1 ->
                EncryptedStorageProvider.getHandler()
                    ?.getEncryptedSharedPreference(context, appConfig)

            else -> {
                sdkInstance.logger.log {
                    "${TAG}getCurrentSharedPreference(): already on latest version"
                }
                // migrateSharedPreference reads this null as a failure to fetch, so it stops
                // before clearing anything.
                null
            }
        }
    }

    /**
     * JvmStatic exposes migrateDatabase as a static method to Java callers; it works on two SDK
     * instances and two adapters and needs no MigrationHandler object.
     */
    companion object {

        /**
         * Copies the stored tables from the old database into the new one and then lets
         * the optional modules migrate their own data.
         */
        @JvmStatic
        fun migrateDatabase(
            context: Context,
            oldSdkInstance: SdkInstance,
            newSdkInstance: SdkInstance,
            oldDbAdapter: DatabaseHelper,
            newDbAdapter: DatabaseHelper
        ) {
            // Rows are inserted straight into the new adapter's database, while reads go through
            // oldDbAdapter.query.
            val newDatabase = newDbAdapter.database
            // The helper supplies one marshalling helper per instance, so each row is decoded by
            // the old instance's rules and re-encoded by the new instance's.
            val migrationHelper = DatabaseMigrationHelper(
                context,
                oldSdkInstance,
                newSdkInstance,
                oldDbAdapter,
                newDbAdapter
            )
            val newMarshallingHelper = migrationHelper.newMarshallingHelper
            val oldMarshallingHelper = migrationHelper.oldMarshallingHelper

            // Each table gets its own cursor, try and finally: a failure in one table is logged
            // and the next table still runs, and rows inserted before the failure stay in place.
            var cachedAttributeCursor: Cursor? = null
            try {
                newSdkInstance.logger.log(message = CachedAttributeMigrationStartLog(migrationHelper))
                // The query uses the contract's projection; a null cursor or an empty result skips
                // the copy loop.
                cachedAttributeCursor = oldDbAdapter.query(
                    "ATTRIBUTE_CACHE",
                    QueryParams(CachedAttributeContract.PROJECTION, null)
                )
                // moveToFirst returns false on an empty result, so the do/while runs only when at
                // least one row exists; for example, three rows give three inserts.
                if (cachedAttributeCursor != null && cachedAttributeCursor.moveToFirst()) {
                    do {
                        newDatabase.insert(
                            "ATTRIBUTE_CACHE",
                            newMarshallingHelper.cachedAttributeToContentValues(
                                oldMarshallingHelper.cachedAttributeFromCursor(cachedAttributeCursor)
                            )
                        )
                    } while (cachedAttributeCursor.moveToNext())
                }
                newSdkInstance.logger.log(message = CachedAttributeMigrationCompletedLog(migrationHelper))
            } catch (throwable: Throwable) {
                newSdkInstance.logger.log(1, throwable, message = CachedAttributeMigrationErrorLog(migrationHelper))
            } finally {
                // Only this table logs an end message, and it does so whether the copy succeeded
                // or failed.
                newSdkInstance.logger.log(message = CachedAttributeMigrationEndLog(migrationHelper))
                // Closing in finally releases the cursor even when a row fails to convert or
                // insert.
                cachedAttributeCursor?.close()
            }

            // The key-value store uses the same pattern and runs after the attribute cache whether
            // or not that copy failed.
            var keyValueCursor: Cursor? = null
            try {
                newSdkInstance.logger.log(message = KeyValueMigrationStartLog(migrationHelper))
                keyValueCursor = oldDbAdapter.query(
                    "KEY_VALUE_STORE",
                    QueryParams(KeyValueStoreContract.PROJECTION, null)
                )
                if (keyValueCursor != null && keyValueCursor.moveToFirst()) {
                    do {
                        newDatabase.insert(
                            "KEY_VALUE_STORE",
                            newMarshallingHelper.keyValueToContentValues(
                                oldMarshallingHelper.keyValueFromCursor(keyValueCursor)
                            )
                        )
                    } while (keyValueCursor.moveToNext())
                }
                newSdkInstance.logger.log(message = KeyValueMigrationCompletedLog(migrationHelper))
            } catch (throwable: Throwable) {
                newSdkInstance.logger.log(1, throwable, message = KeyValueMigrationErrorLog(migrationHelper))
            } finally {
                keyValueCursor?.close()
            }

            // Data points are copied next, with the same per-table isolation of errors.
            var dataPointCursor: Cursor? = null
            try {
                newSdkInstance.logger.log(message = DataPointMigrationStartLog(migrationHelper))
                dataPointCursor = oldDbAdapter.query(
                    "DATAPOINTS",
                    QueryParams(DataPointContract.PROJECTION, null)
                )
                if (dataPointCursor != null && dataPointCursor.moveToFirst()) {
                    do {
                        newDatabase.insert(
                            "DATAPOINTS",
                            newMarshallingHelper.dataPointToContentValues(
                                oldMarshallingHelper.dataPointFromCursor(dataPointCursor)
                            )
                        )
                    } while (dataPointCursor.moveToNext())
                }
                newSdkInstance.logger.log(message = DataPointMigrationCompletedLog(migrationHelper))
            } catch (throwable: Throwable) {
                newSdkInstance.logger.log(1, throwable, message = DataPointMigrationErrorLog(migrationHelper))
            } finally {
                dataPointCursor?.close()
            }

            // Batch data follows, with each row read from the old store becoming one insert into
            // the new database.
            var batchDataCursor: Cursor? = null
            try {
                newSdkInstance.logger.log(message = BatchDataMigrationStartLog(migrationHelper))
                batchDataCursor = oldDbAdapter.query(
                    "BATCH_DATA",
                    QueryParams(BatchDataContract.PROJECTION, null)
                )
                if (batchDataCursor != null && batchDataCursor.moveToFirst()) {
                    do {
                        newDatabase.insert(
                            "BATCH_DATA",
                            newMarshallingHelper.batchDataToContentValues(
                                oldMarshallingHelper.batchDataFromCursor(batchDataCursor)
                            )
                        )
                    } while (batchDataCursor.moveToNext())
                }
                newSdkInstance.logger.log(message = BatchDataMigrationCompletedLog(migrationHelper))
            } catch (throwable: Throwable) {
                newSdkInstance.logger.log(1, throwable, message = BatchDataMigrationErrorLog(migrationHelper))
            } finally {
                batchDataCursor?.close()
            }

            // User attributes are the last core table copied before the module hooks run.
            var userAttributeCursor: Cursor? = null
            try {
                newSdkInstance.logger.log(message = UserAttributeMigrationStartLog(migrationHelper))
                userAttributeCursor = oldDbAdapter.query(
                    "USERATTRIBUTES",
                    QueryParams(UserAttributeContract.PROJECTION, null)
                )
                if (userAttributeCursor != null && userAttributeCursor.moveToFirst()) {
                    do {
                        newDatabase.insert(
                            "USERATTRIBUTES",
                            newMarshallingHelper.userAttributeToContentValues(
                                oldMarshallingHelper.userAttributeFromCursor(userAttributeCursor)
                            )
                        )
                    } while (userAttributeCursor.moveToNext())
                }
                newSdkInstance.logger.log(message = UserAttributeMigrationCompletedLog(migrationHelper))
            } catch (throwable: Throwable) {
                newSdkInstance.logger.log(1, throwable, message = UserAttributeMigrationErrorLog(migrationHelper))
            } finally {
                userAttributeCursor?.close()
            }

            // let every available module migrate its own tables
            ExtensionManager.handler?.onDatabaseMigration(
                context,
                oldSdkInstance,
                newSdkInstance,
                oldDbAdapter,
                newDbAdapter
            )
            // Each module hook is skipped when its handler is null; none of them sits in a try, so
            // a throw from one ends migrateDatabase and skips the hooks after it.
            AddonManager.handler?.onDatabaseMigration(
                context,
                oldSdkInstance,
                newSdkInstance,
                oldDbAdapter,
                newDbAdapter
            )
            PluginManager.handler?.onDatabaseMigration(
                context,
                oldSdkInstance,
                newSdkInstance,
                oldDbAdapter,
                newDbAdapter
            )
            PushManager.b?.onDatabaseMigration(
                context,
                oldSdkInstance,
                newSdkInstance,
                oldDbAdapter,
                newDbAdapter
            )
            ComponentManager.handler?.onDatabaseMigration(
                context,
                oldSdkInstance,
                newSdkInstance,
                oldDbAdapter,
                newDbAdapter
            )
            // FeatureManager is called directly rather than through a nullable handler, so it runs
            // whenever the earlier hooks complete without throwing.
            FeatureManager.onDatabaseMigration(
                context,
                oldSdkInstance,
                newSdkInstance,
                oldDbAdapter,
                newDbAdapter
            )
        }
    }
}
