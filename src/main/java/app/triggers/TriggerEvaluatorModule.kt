/*
 * Copies every stored triggered campaign path row from the given storage into the storage of a
 * DatabaseMigrationHandler built from both SDK instances and both helpers, and reports this
 * module's name and version as a single container entry. Each row is read with the handler's local
 * mapper and rewritten with its encrypted mapper, one insert per row. Start, completion and
 * failure are all logged through the encrypted instance's logger.
 */
package app.triggers

import android.content.Context
import android.database.Cursor
import app.inapp.db.DatabaseHelper
import model.ContainerState
import sdkmodel.SdkInstance
import moengage.triggerevaluator.ModuleMigrationListener
import schema.TriggeredCampaignPathsTable
import app.state.QueryParams
import trigger.DatabaseMigrationHandler
import trigger.MigrationCompleteLog
import trigger.MigrationEmptyLog
import trigger.MigrationStartLog

internal class TriggerEvaluatorModule : ModuleMigrationListener {
    override fun getModuleInfo(): List<ContainerState> {
        return listOf(ContainerState("trigger-evaluator", "1.2.0"))
    }

    override fun onDatabaseMigration(
        context: Context,
        sdkInstance: SdkInstance,
        encryptedSdkInstance: SdkInstance,
        storage: DatabaseHelper,
        encryptedStorage: DatabaseHelper
    ) {
        // Built before the try, so a failure while creating the handler is neither caught nor
        // logged here.
        val handler = DatabaseMigrationHandler(context, sdkInstance, encryptedSdkInstance, storage, encryptedStorage)
        var cursor: Cursor? = null
        try {
            encryptedSdkInstance.logger.log(message = MigrationStartLog(handler))
            cursor = storage.query("TRIGGERED_CAMPAIGN_PATHS",
                QueryParams(TriggeredCampaignPathsTable.projection, null))
            // Copy every stored path row into the migration target storage.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val entity = handler.localMapper.parseCursor(cursor)
                    val contentValues = handler.encryptedMapper.toContentValues(entity)
                    // No transaction is opened here, so if a later row fails, rows already
                    // inserted stay in the target storage.
                    handler.storage.database.insert("TRIGGERED_CAMPAIGN_PATHS", contentValues)
                } while (cursor.moveToNext())
            }
            encryptedSdkInstance.logger.log(message = MigrationCompleteLog(handler))
        } catch (e: Throwable) {
            // Any Throwable ends the copy and is only logged at level 1, so the method returns
            // normally after a partial or failed migration.
            encryptedSdkInstance.logger.log(1, e, message = MigrationEmptyLog(handler))
        } finally {
            cursor?.close()
        }
    }
}
