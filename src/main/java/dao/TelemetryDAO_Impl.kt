/*
 * Writes, reads and trims the sample table through Room: insert adds one row in its own
 * transaction, getAll maps every row back to a Sample in uid order, and deleteUpTo removes all
 * rows whose uid is at most the given one. The insert adapter and the delete statement are created
 * once per DAO instance and reused, while getAll acquires its query anew on each call. Each method
 * asserts it is not inside a suspending transaction, so they are meant for plain blocking calls.
 */
package dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import database.room.SharedStatementCache
import lokal.libraries.common.api.telemetry.Sample

/** The `sample` table's statements, as Room writes them for [TelemetryDAO]. */
class TelemetryDAO_Impl(private val __db: RoomDatabase) : TelemetryDAO {
    private val __insertionAdapterOfSample = object : EntityInsertionAdapter<Sample>(__db) {
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `sample` (`uid`,`type`,`bandwidth`,`rtt`,`observedAt`) VALUES (nullif(?, 0),?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Sample) {
            val uid = entity.uid
            if (uid == null) statement.bindNull(1) else statement.bindLong(1, uid.toLong())
            statement.bindLong(2, entity.type.toLong())
            statement.bindDouble(3, entity.bandwidth)
            // Field and column names differ here: roundtripTime goes to rtt and timestamp to
            // observedAt, and getAll maps them back.
            statement.bindDouble(4, entity.roundtripTime)
            statement.bindLong(5, entity.timestamp)
        }
    }

    private val __preparedStmtOfDeleteUpTo = object : SharedStatementCache(__db) {
        override fun createQuery(): String = "DELETE FROM sample WHERE uid <= ?"
    }

    override fun insert(sample: Sample) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfSample.insert(sample)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun getAll(): List<Sample> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM sample ORDER BY uid", 0)
        __db.assertNotSuspendingTransaction()
        val _cursor = query(__db, _statement, false, null)
        try {
            val _result = ArrayList<Sample>(_cursor.count)
            while (_cursor.moveToNext()) {
                _result.add(
                    Sample(
                        uid = _cursor.getInt(_cursor.getColumnIndexOrThrow("uid")),
                        type = _cursor.getInt(_cursor.getColumnIndexOrThrow("type")),
                        bandwidth = _cursor.getDouble(_cursor.getColumnIndexOrThrow("bandwidth")),
                        roundtripTime = _cursor.getDouble(_cursor.getColumnIndexOrThrow("rtt")),
                        timestamp = _cursor.getLong(_cursor.getColumnIndexOrThrow("observedAt"))
                    )
                )
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    override fun deleteUpTo(uid: Int) {
        __db.assertNotSuspendingTransaction()
        val _stmt = __preparedStmtOfDeleteUpTo.acquire()
        // Example: with uids 1 to 5 stored, deleteUpTo(3) leaves rows 4 and 5.
        _stmt.bindLong(1, uid.toLong())
        try {
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            __preparedStmtOfDeleteUpTo.release(_stmt)
        }
    }
}
