/*
 * Sets up the SQLite side of the notification database, which has three tables: notification,
 * notification_read and api_cache. createOpenHelper builds a RoomOpenHelper delegate that creates
 * the tables when the file is new and drops them for destructive migration. On every open, the
 * delegate checks the on-disk schema against the expected columns. When the database opens, the
 * delegate stores the handle and starts the invalidation tracker, which watches the same three
 * tables. Registered callbacks are told after each create, open or destructive drop. No
 * auto-migrations or type converters are declared.
 */
package lokal.libraries.common.localDb

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import apicache.ApiCacheDao
import notification.NotificationDao

/** Internal implementation of notification DB . */
class NotificationRoomDb_Impl : NotificationRoomDb() {
    /**
     * Names the tables whose writes notify observers, so a table left out here would not refresh
     * queries that read it. Both maps are empty because there are no FTS shadow tables or views.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = HashMap<String, String>(0)
        val _viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(
            this, _shadowTablesMap, _viewTables,
            "notification", "notification_read", "api_cache"
        )
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Delegate version 8 is the schema version. The first hash after the delegate is the
        // identity hash that createAllTables stores. RoomOpenHelper compares the stored value with
        // this one when the database opens, so the two strings must stay identical.
        val _openCallback =
            RoomOpenHelper(config, object : RoomOpenHelper.Delegate(8) {
                // Runs only for a new database file, and IF NOT EXISTS leaves any existing table
                // alone. Column types and nullability here must match onValidateSchema exactly, or
                // validation fails on the first open.
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    // rowid is AUTOINCREMENT, so SQLite hands out increasing ids and never reuses
                    // the id of a deleted row.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `post_image` TEXT, `profile_image` TEXT, `category_type` TEXT, `user_name` TEXT, `reporter_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `post_id` TEXT, `group_id` TEXT, `notification_id` INTEGER NOT NULL, `is_reply` INTEGER NOT NULL, `time` INTEGER NOT NULL, `notification_type` INTEGER NOT NULL, `notification_showed` INTEGER NOT NULL, `uri` TEXT, `action` TEXT, `tag` TEXT, `extras` TEXT, `badge` TEXT)")
                    // group_id is the primary key, so there is at most one read-state row per
                    // group.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `notification_read` (`group_id` TEXT NOT NULL, `is_notification_read` INTEGER NOT NULL, `notification_badge` INTEGER NOT NULL, PRIMARY KEY(`group_id`))")
                    // key is the primary key, so writing an existing key needs a replace strategy.
                    // value may be null, but timestamp may not.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `api_cache` (`key` TEXT NOT NULL, `value` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`key`))")
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // INSERT OR REPLACE keeps a single row in room_master_table and overwrites any
                    // earlier hash.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dd94716a2ca9c09514a9b9bd61a12b19')")
                }

                // Room's destructive fallback calls this to drop all three tables, and then
                // createAllTables builds them again. Callbacks are told about the drop in between.
                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `notification`")
                    db.execSQL("DROP TABLE IF EXISTS `notification_read`")
                    db.execSQL("DROP TABLE IF EXISTS `api_cache`")
                    // mCallbacks is nullable, so the loop is skipped when no callbacks were
                    // registered.
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (_callback in _callbacks) {
                            _callback.onDestructiveMigration(db)
                        }
                    }
                }

                override fun onCreate(db: SupportSQLiteDatabase) {
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (_callback in _callbacks) {
                            _callback.onCreate(db)
                        }
                    }
                }

                override fun onOpen(db: SupportSQLiteDatabase) {
                    // mDatabase must be set before the tracker is initialized, because the tracker
                    // works on the open database. Callbacks run last so they see a ready database.
                    mDatabase = db
                    internalInitInvalidationTracker(db)
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (_callback in _callbacks) {
                            _callback.onOpen(db)
                        }
                    }
                }

                // Runs before any migration step and removes Room's FTS sync triggers, so
                // migrations can alter tables without those triggers firing.
                override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    dropFtsSyncTriggers(db)
                }

                // Checks the tables in order (notification, notification_read, api_cache) and
                // returns at the first mismatch. The error message therefore names only the first
                // table that differs.
                override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    val _columnsNotification = HashMap<String, TableInfo.Column>(20)
                    // Column arguments are name, SQL type, not-null flag, primary-key position (0
                    // means not in the key), default value and definition source. rowid is not
                    // null at key position 1.
                    _columnsNotification.put("rowid", TableInfo.Column("rowid", "INTEGER", true, 1, null, 1))
                    _columnsNotification.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
                    _columnsNotification.put("post_image", TableInfo.Column("post_image", "TEXT", false, 0, null, 1))
                    _columnsNotification.put("profile_image", TableInfo.Column("profile_image", "TEXT", false, 0, null, 1))
                    _columnsNotification.put("category_type", TableInfo.Column("category_type", "TEXT", false, 0, null, 1))
                    _columnsNotification.put("user_name", TableInfo.Column("user_name", "TEXT", false, 0, null, 1))
                    // reporter_id is expected as INTEGER NOT NULL. A database where it was created
                    // nullable compares unequal and fails validation.
                    _columnsNotification.put("reporter_id", TableInfo.Column("reporter_id", "INTEGER", true, 0, null, 1))
                    _columnsNotification.put("user_id", TableInfo.Column("user_id", "INTEGER", true, 0, null, 1))
                    _columnsNotification.put("post_id", TableInfo.Column("post_id", "TEXT", false, 0, null, 1))
                    _columnsNotification.put("group_id", TableInfo.Column("group_id", "TEXT", false, 0, null, 1))
                    _columnsNotification.put("notification_id", TableInfo.Column("notification_id", "INTEGER", true, 0, null, 1))
                    _columnsNotification.put("is_reply", TableInfo.Column("is_reply", "INTEGER", true, 0, null, 1))
                    _columnsNotification.put("time", TableInfo.Column("time", "INTEGER", true, 0, null, 1))
                    _columnsNotification.put("notification_type", TableInfo.Column("notification_type", "INTEGER", true, 0, null, 1))
                    _columnsNotification.put("notification_showed", TableInfo.Column("notification_showed", "INTEGER", true, 0, null, 1))
                    _columnsNotification.put("uri", TableInfo.Column("uri", "TEXT", false, 0, null, 1))
                    _columnsNotification.put("action", TableInfo.Column("action", "TEXT", false, 0, null, 1))
                    _columnsNotification.put("tag", TableInfo.Column("tag", "TEXT", false, 0, null, 1))
                    _columnsNotification.put("extras", TableInfo.Column("extras", "TEXT", false, 0, null, 1))
                    _columnsNotification.put("badge", TableInfo.Column("badge", "TEXT", false, 0, null, 1))
                    // No foreign keys or indices are expected, so an extra index found on disk
                    // also counts as a mismatch.
                    val _foreignKeysNotification = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesNotification = HashSet<TableInfo.Index>(0)
                    val _infoNotification = TableInfo("notification", _columnsNotification,
                            _foreignKeysNotification, _indicesNotification)
                    val _existingNotification = TableInfo.read(db, "notification")
                    // A false result carries this Expected/Found text, which RoomOpenHelper puts
                    // into the error it raises.
                    if (_infoNotification != _existingNotification) {
                        return RoomOpenHelper.ValidationResult(false, buildString {
                            append("notification")
                            append("(")
                            append("lokal.libraries.common.localDb.NotificationData")
                            appendLine(").")
                            appendLine(" Expected:")
                            append(_infoNotification)
                            appendLine("\n Found:")
                            append(_existingNotification)
                        })
                    }
                    val _columnsNotificationRead = HashMap<String, TableInfo.Column>(3)
                    // group_id is not null at key position 1, matching the PRIMARY KEY clause in
                    // its CREATE statement.
                    _columnsNotificationRead.put("group_id", TableInfo.Column("group_id", "TEXT", true, 1, null, 1))
                    _columnsNotificationRead.put("is_notification_read", TableInfo.Column("is_notification_read", "INTEGER", true, 0, null, 1))
                    _columnsNotificationRead.put("notification_badge", TableInfo.Column("notification_badge", "INTEGER", true, 0, null, 1))
                    val _foreignKeysNotificationRead = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesNotificationRead = HashSet<TableInfo.Index>(0)
                    val _infoNotificationRead = TableInfo("notification_read",
                            _columnsNotificationRead, _foreignKeysNotificationRead, _indicesNotificationRead)
                    val _existingNotificationRead = TableInfo.read(db, "notification_read")
                    if (_infoNotificationRead != _existingNotificationRead) {
                        return RoomOpenHelper.ValidationResult(false, buildString {
                            append("notification_read")
                            append("(")
                            append("lokal.libraries.common.localDb.NotificationReadData")
                            appendLine(").")
                            appendLine(" Expected:")
                            append(_infoNotificationRead)
                            appendLine("\n Found:")
                            append(_existingNotificationRead)
                        })
                    }
                    val _columnsApiCache = HashMap<String, TableInfo.Column>(3)
                    _columnsApiCache.put("key", TableInfo.Column("key", "TEXT", true, 1, null, 1))
                    _columnsApiCache.put("value", TableInfo.Column("value", "TEXT", false, 0, null, 1))
                    _columnsApiCache.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
                    val _foreignKeysApiCache = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesApiCache = HashSet<TableInfo.Index>(0)
                    val _infoApiCache = TableInfo("api_cache", _columnsApiCache, _foreignKeysApiCache,
                            _indicesApiCache)
                    val _existingApiCache = TableInfo.read(db, "api_cache")
                    if (_infoApiCache != _existingApiCache) {
                        return RoomOpenHelper.ValidationResult(false, buildString {
                            append("api_cache")
                            append("(")
                            append("lokal.libraries.common.localDb.cache.ApiCacheData")
                            appendLine(").")
                            appendLine(" Expected:")
                            append(_infoApiCache)
                            appendLine("\n Found:")
                            append(_existingApiCache)
                        })
                    }
                    // Reached only when all three tables match. A null message means there is no
                    // error.
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            }, "dd94716a2ca9c09514a9b9bd61a12b19", "cee843b6114fdf073985674167238e1b")
        // The two false flags keep the file in the normal database directory and forbid data loss
        // during corruption recovery. A null config.name gives an in-memory database.
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
        // The factory taken from the builder config picks the SQLite implementation. The callback
        // above runs when the helper first opens the database.
        val _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /** Empties the three tables in one transaction, as Room's generated databases do. */
    override fun clearAllTables() {
        assertNotMainThread()
        val _db = openHelper.writableDatabase
        try {
            beginTransaction()
            _db.execSQL("DELETE FROM `notification`")
            _db.execSQL("DELETE FROM `notification_read`")
            _db.execSQL("DELETE FROM `api_cache`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    /**
     * There are no auto-migrations, so the given specs are ignored and an empty list is returned.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations = ArrayList<Migration>()
        return _autoMigrations
    }

    /**
     * Empty because no auto-migration needs a spec class.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    /**
     * Each DAO maps to an empty list, so neither DAO needs a type converter supplied at build
     * time.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(NotificationDao::class.java, emptyList())
        _typeConvertersMap.put(ApiCacheDao::class.java, emptyList())
        return _typeConvertersMap
    }
}
