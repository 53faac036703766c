/*
 * Writes a notification row and its read-state row through raw SQL on a Room database, closes it,
 * then reopens it under the same name and reads both rows back through a join. It then checks that
 * clearAllTables leaves the notification table empty.
 */
package lokal.libraries.common.localDb

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The notifications database as Room opens it: its tables are made, checked and written. */
@RunWith(RobolectricTestRunner::class)
class NotificationRoomDbTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun roomOpensTheDatabaseAndItsTablesKeepRows() {
        // allowMainThreadQueries lets the test run SQL on the test thread, which Room otherwise
        // refuses.
        val db = Room.databaseBuilder(app, NotificationRoomDb::class.java, "notification_db").allowMainThreadQueries().build()
        val sql = db.openHelper.writableDatabase
        sql.execSQL("INSERT INTO notification (title, reporter_id, user_id, notification_id, is_reply, time, notification_type, notification_showed, uri) VALUES (?, 0, 7, ?, 0, ?, 1, 1, ?)",
            arrayOf<Any>("New match", 101, 1_700_000_000_000L, "matrimonyapp://matrimony.example/share/matrimony_app/matrimony_feed"))
        // The read row keys on group_id with the string "101", paired with the notification_id 101
        // written above; the join below relies on that pairing.
        sql.execSQL("INSERT OR REPLACE INTO notification_read (group_id, is_notification_read, notification_badge) VALUES (?, 1, 0)", arrayOf<Any>("101"))
        db.close()

        // A fresh builder under the same name opens the file left by close(), so the rows must
        // have been written out, not held by the first instance.
        val reopened = Room.databaseBuilder(app, NotificationRoomDb::class.java, "notification_db").allowMainThreadQueries().build()
        reopened.query("SELECT n.title, r.is_notification_read FROM notification n JOIN notification_read r ON r.group_id = n.notification_id", null).use {
            it.moveToFirst()
            assertEquals("New match", it.getString(0))
            assertEquals(1, it.getInt(1))
        }
        // clearAllTables empties every table Room manages; the count confirms the notification
        // table is among them.
        reopened.clearAllTables()
        reopened.query("SELECT COUNT(*) FROM notification", null).use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
    }
}
