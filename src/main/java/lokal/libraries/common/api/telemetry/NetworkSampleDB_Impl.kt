/*
 * Supplies the concrete database for the `sample` table: it builds the open helper that creates,
 * validates and opens the schema, and registers that table with the invalidation tracker.
 * createOpenHelper wraps a delegate in RoomOpenHelper. On first creation the delegate writes the
 * `sample` table and a master table holding the identity hash. On every open it checks the stored
 * `sample` layout against the expected columns before callbacks run.
 */
package lokal.libraries.common.api.telemetry

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.TelemetryDAO
import dao.TelemetryDAO_Impl

import java.util.Collections

class NetworkSampleDB_Impl : NetworkSampleDB() {
  private val _telemetryDAO: Lazy<TelemetryDAO> = lazy { TelemetryDAO_Impl(this) }

  override fun dao(): TelemetryDAO = _telemetryDAO.value

  override fun clearAllTables() {
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `sample`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Only `sample` is tracked, with no shadow tables or views, so observers are notified just for
   * changes to that table.
   */
  override fun createInvalidationTracker(): InvalidationTracker =
      InvalidationTracker(
      this,
      HashMap<String, String>(0),
      HashMap<String, Set<String>>(0),"sample"
  )

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Schema version 1; RoomOpenHelper calls these delegate methods while it creates, migrates or
    // opens the file.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // uid is AUTOINCREMENT, so ids freed by the row-limiting trigger are not handed out again;
        // every other column is NOT NULL, like Sample's non-nullable fields.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sample` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER NOT NULL, `bandwidth` REAL NOT NULL, `rtt` REAL NOT NULL, `observedAt` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // A fixed id with INSERT OR REPLACE keeps exactly one identity row, which RoomOpenHelper
        // compares with its expected hash on later opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '14317b1d1b4581fc282969b84acf73d9')")
      }

      override fun dropAllTables(db: SupportSQLiteDatabase) {
        // Only `sample` is dropped; the master table is left for RoomOpenHelper to manage.
        db.execSQL("DROP TABLE IF EXISTS `sample`")
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_cb in _callbacks) {
            _cb.onDestructiveMigration(db)
          }
        }
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_cb in _callbacks) {
            _cb.onCreate(db)
          }
        }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // The connection is stored and the base setup run before registered callbacks get onOpen,
        // so callbacks see a ready database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_cb in _callbacks) {
            _cb.onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Removes full-text-search sync triggers before any migration steps run.
        dropFtsSyncTriggers(db)
      }

      // The expected TableInfo is built from the entity's columns and compared with TableInfo.read
      // on the file; a different name, type, nullability or primary-key position in any column
      // fails the check.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsSample: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        // uid alone has primary-key position 1, and notNull is false because it is declared
        // without NOT NULL, unlike the other four columns.
        _columnsSample.put("uid", TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSample.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSample.put("bandwidth", TableInfo.Column("bandwidth", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSample.put("rtt", TableInfo.Column("rtt", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSample.put("observedAt", TableInfo.Column("observedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSample: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesSample: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoSample: TableInfo = TableInfo("sample", _columnsSample, _foreignKeysSample, _indicesSample)
        val _existingSample: TableInfo = TableInfo.read(db, "sample")
        if (! _infoSample.equals(_existingSample)) {
          // The message names the entity and prints both layouts, so a mismatch shows exactly
          // which column differs when the open fails.
          return RoomOpenHelper.ValidationResult(false, "sample(lokal.libraries.common.api.telemetry.Sample).\n"
                  + " Expected:\n" + _infoSample + "\n"
                  + " Found:\n" + _existingSample)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "14317b1d1b4581fc282969b84acf73d9", "c3c9c4ad35ab52a0353945af0e698e09")
    // allowDataLossOnRecovery(false) keeps the helper from deleting the file to recover when it
    // cannot open it.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).allowDataLossOnRecovery(false).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * No auto-migrations are declared, so this list and the required spec set are both empty.
   */
  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList()

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // TelemetryDAO is mapped to an empty list, declaring that it needs no type converters.
    _typeConvertersMap.put(TelemetryDAO::class.java, Collections.emptyList())
    return _typeConvertersMap
  }
}
