/*
 * Extends Room's database setup with a trigger that trims the sample table after inserts.
 */
package lokal.libraries.common.api.telemetry

import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import dao.TelemetryDAO

abstract class NetworkSampleDB:RoomDatabase(){
    abstract fun dao(): TelemetryDAO

    override fun init(configuration: DatabaseConfiguration) {
        super.init(configuration)
        // Keeps only the 500 most recent samples after each insert
        openHelper.writableDatabase.execSQL("drop trigger if exists sample_table_limiter");
        // limit -1 offset 500 selects every row after the 500 newest by observedAt, so at 501 rows
        // only the oldest is deleted.
        openHelper.writableDatabase.execSQL("create trigger if not exists sample_table_limiter \n    after insert\n    on sample\n    begin\n      delete from sample where uid in (select uid from sample order by observedAt desc limit -1 offset 500);\n    end;");
    }
}
