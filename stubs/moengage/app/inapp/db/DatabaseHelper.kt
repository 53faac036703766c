/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * An SDK instance's database (the host of the module's app/inapp/db log lines), as the trigger
 * evaluator's storage uses it: the TRIGGERED_CAMPAIGN_PATHS table (columns in the order the tree's
 * app/storage/CampaignDataMapper reads them) with query, insert, update and delete.
 */
package app.inapp.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.state.QueryParams
import sdkmodel.SdkInstance

/** The database helper under the name its log lines (app/inapp/db) give it. */
typealias Interceptor = DatabaseHelper

class DatabaseHelper(context: Context, sdkInstance: SdkInstance) :
    SQLiteOpenHelper(context, "MOEInteractions_${sdkInstance.instanceMeta.instanceName}", null, 1) {
    val tag = "Core_DatabaseHelper"
    private val logger = sdkInstance.logger

    override fun onCreate(db: SQLiteDatabase) {
        logger.log(message = CreateTriggerCampaignPathTableLog(this))
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS TRIGGERED_CAMPAIGN_PATHS (_id INTEGER PRIMARY KEY AUTOINCREMENT, campaign_id TEXT, " +
                "module TEXT, trigger_campaign_path TEXT, primary_event_time INTEGER, campaign_expiry_time INTEGER, " +
                "time_for_secondary_event INTEGER, job_id INTEGER, last_primary_event TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    val database get() = this

    fun query(table: String, params: QueryParams): Cursor? = readableDatabase.query(
        table, params.projection, params.whereClause?.selection, params.whereClause?.selectionArgs, null, null, null
    )

    fun insert(table: String, values: ContentValues): Long = writableDatabase.insert(table, null, values)

    fun update(table: String, values: ContentValues, whereClause: String, whereArgs: Array<String>): Int =
        writableDatabase.update(table, values, whereClause, whereArgs)

    fun delete(table: String, whereClause: String, whereArgs: Array<String>): Int =
        writableDatabase.delete(table, whereClause, whereArgs)
}
