/*
 * Builds the SQLite layer behind AppDatabase. On a fresh file it creates three entity tables plus
 * room_master_table, which records a schema identity hash. On open it hands the connection to the
 * invalidation tracker and runs the registered callbacks. After a migration it reads each table's
 * actual columns back and throws if they differ from the expected schema. clearAllTables empties
 * all three tables in one transaction and then compacts the file, and geofenceDao lazily builds
 * one shared DAO bound to this database.
 */
package com.fenvelio.remindmeatlocation.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Written once under the lock in geofenceDao and read without it; volatile makes the finished
  // DAO visible to other threads.
  private volatile GeofenceDao _geofenceDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 3 is the schema version. The first hash must equal the one createAllTables stores in
    // room_master_table, and the open helper compares them to decide whether the file holds this
    // schema. The second is an older-format hash the helper also accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types follow the entity fields: doubles and float as REAL, longs, ints and
        // booleans as INTEGER NOT NULL, strings as nullable TEXT. IF NOT EXISTS lets this run on a
        // file that already has the table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GeofenceModel` (`geofenceId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radius` REAL NOT NULL, `expire_time` INTEGER NOT NULL, `transition_type` INTEGER NOT NULL, `place_name` TEXT, `remind_me_about` TEXT, `reminder_note` TEXT, `reminder_image_attachment` TEXT, `anytime` INTEGER NOT NULL, `start_date` INTEGER NOT NULL, `end_date` INTEGER NOT NULL, `repeat` INTEGER NOT NULL, `is_favourite` INTEGER NOT NULL, `status` TEXT, `repeat_days` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GeofenceModelFavourite` (`geofenceId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radius` REAL NOT NULL, `expire_time` INTEGER NOT NULL, `transition_type` INTEGER NOT NULL, `place_name` TEXT, `remind_me_about` TEXT, `reminder_note` TEXT, `reminder_image_attachment` TEXT, `anytime` INTEGER NOT NULL, `start_date` INTEGER NOT NULL, `end_date` INTEGER NOT NULL, `repeat` INTEGER NOT NULL, `is_favourite` INTEGER NOT NULL, `status` TEXT, `repeat_days` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SavedPlaceModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `place_name` TEXT, `place_address` TEXT)");
        // The fixed row id 42 with INSERT OR REPLACE keeps exactly one row holding the identity
        // hash, overwritten each time the tables are created.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd9d45898ff823f116e0fa954f13a8599')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the three entity tables; room_master_table stays, and its row is replaced
        // when createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `GeofenceModel`");
        _db.execSQL("DROP TABLE IF EXISTS `GeofenceModelFavourite`");
        _db.execSQL("DROP TABLE IF EXISTS `SavedPlaceModel`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the database builder and is null when none were
        // added; each runs once, after the tables are first created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Set first so the database object is usable when the tracker and the open callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any FTS content-sync triggers before a migration so they cannot fire against
        // tables being rebuilt.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Runs after migrations. It builds the schema each entity expects and compares it, table
        // by table, with what TableInfo.read finds in the file. It throws IllegalStateException on
        // the first mismatch, so a wrong migration stops the open instead of leaving bad columns
        // behind.
        final HashMap<String, TableInfo.Column> _columnsGeofenceModel = new HashMap<String, TableInfo.Column>(17);
        // Column arguments are name, SQL type, not-null flag and position in the primary key,
        // where 1 means the first key column and 0 means not a key column.
        _columnsGeofenceModel.put("geofenceId", new TableInfo.Column("geofenceId", "INTEGER", true, 1));
        _columnsGeofenceModel.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsGeofenceModel.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsGeofenceModel.put("radius", new TableInfo.Column("radius", "REAL", true, 0));
        _columnsGeofenceModel.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0));
        _columnsGeofenceModel.put("transition_type", new TableInfo.Column("transition_type", "INTEGER", true, 0));
        // Text columns are expected nullable, so a migration that adds NOT NULL to them fails the
        // check.
        _columnsGeofenceModel.put("place_name", new TableInfo.Column("place_name", "TEXT", false, 0));
        _columnsGeofenceModel.put("remind_me_about", new TableInfo.Column("remind_me_about", "TEXT", false, 0));
        _columnsGeofenceModel.put("reminder_note", new TableInfo.Column("reminder_note", "TEXT", false, 0));
        _columnsGeofenceModel.put("reminder_image_attachment", new TableInfo.Column("reminder_image_attachment", "TEXT", false, 0));
        _columnsGeofenceModel.put("anytime", new TableInfo.Column("anytime", "INTEGER", true, 0));
        _columnsGeofenceModel.put("start_date", new TableInfo.Column("start_date", "INTEGER", true, 0));
        _columnsGeofenceModel.put("end_date", new TableInfo.Column("end_date", "INTEGER", true, 0));
        _columnsGeofenceModel.put("repeat", new TableInfo.Column("repeat", "INTEGER", true, 0));
        _columnsGeofenceModel.put("is_favourite", new TableInfo.Column("is_favourite", "INTEGER", true, 0));
        _columnsGeofenceModel.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsGeofenceModel.put("repeat_days", new TableInfo.Column("repeat_days", "TEXT", false, 0));
        // No foreign keys or indices are expected, so an index added to the file by a migration
        // also counts as a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeofenceModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGeofenceModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeofenceModel = new TableInfo("GeofenceModel", _columnsGeofenceModel, _foreignKeysGeofenceModel, _indicesGeofenceModel);
        final TableInfo _existingGeofenceModel = TableInfo.read(_db, "GeofenceModel");
        if (! _infoGeofenceModel.equals(_existingGeofenceModel)) {
          throw new IllegalStateException("Migration didn't properly handle GeofenceModel(com.fenvelio.remindmeatlocation.database.GeofenceModel).\n"
                  + " Expected:\n" + _infoGeofenceModel + "\n"
                  + " Found:\n" + _existingGeofenceModel);
        }
        // Same seventeen columns as GeofenceModel, checked against the separate favourite table.
        final HashMap<String, TableInfo.Column> _columnsGeofenceModelFavourite = new HashMap<String, TableInfo.Column>(17);
        _columnsGeofenceModelFavourite.put("geofenceId", new TableInfo.Column("geofenceId", "INTEGER", true, 1));
        _columnsGeofenceModelFavourite.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsGeofenceModelFavourite.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsGeofenceModelFavourite.put("radius", new TableInfo.Column("radius", "REAL", true, 0));
        _columnsGeofenceModelFavourite.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0));
        _columnsGeofenceModelFavourite.put("transition_type", new TableInfo.Column("transition_type", "INTEGER", true, 0));
        _columnsGeofenceModelFavourite.put("place_name", new TableInfo.Column("place_name", "TEXT", false, 0));
        _columnsGeofenceModelFavourite.put("remind_me_about", new TableInfo.Column("remind_me_about", "TEXT", false, 0));
        _columnsGeofenceModelFavourite.put("reminder_note", new TableInfo.Column("reminder_note", "TEXT", false, 0));
        _columnsGeofenceModelFavourite.put("reminder_image_attachment", new TableInfo.Column("reminder_image_attachment", "TEXT", false, 0));
        _columnsGeofenceModelFavourite.put("anytime", new TableInfo.Column("anytime", "INTEGER", true, 0));
        _columnsGeofenceModelFavourite.put("start_date", new TableInfo.Column("start_date", "INTEGER", true, 0));
        _columnsGeofenceModelFavourite.put("end_date", new TableInfo.Column("end_date", "INTEGER", true, 0));
        _columnsGeofenceModelFavourite.put("repeat", new TableInfo.Column("repeat", "INTEGER", true, 0));
        _columnsGeofenceModelFavourite.put("is_favourite", new TableInfo.Column("is_favourite", "INTEGER", true, 0));
        _columnsGeofenceModelFavourite.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsGeofenceModelFavourite.put("repeat_days", new TableInfo.Column("repeat_days", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeofenceModelFavourite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGeofenceModelFavourite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeofenceModelFavourite = new TableInfo("GeofenceModelFavourite", _columnsGeofenceModelFavourite, _foreignKeysGeofenceModelFavourite, _indicesGeofenceModelFavourite);
        final TableInfo _existingGeofenceModelFavourite = TableInfo.read(_db, "GeofenceModelFavourite");
        if (! _infoGeofenceModelFavourite.equals(_existingGeofenceModelFavourite)) {
          throw new IllegalStateException("Migration didn't properly handle GeofenceModelFavourite(com.fenvelio.remindmeatlocation.database.GeofenceModelFavourite).\n"
                  + " Expected:\n" + _infoGeofenceModelFavourite + "\n"
                  + " Found:\n" + _existingGeofenceModelFavourite);
        }
        // The capacity 5 is the column count of SavedPlaceModel, with id as the single key column.
        final HashMap<String, TableInfo.Column> _columnsSavedPlaceModel = new HashMap<String, TableInfo.Column>(5);
        _columnsSavedPlaceModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSavedPlaceModel.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsSavedPlaceModel.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsSavedPlaceModel.put("place_name", new TableInfo.Column("place_name", "TEXT", false, 0));
        _columnsSavedPlaceModel.put("place_address", new TableInfo.Column("place_address", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavedPlaceModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSavedPlaceModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSavedPlaceModel = new TableInfo("SavedPlaceModel", _columnsSavedPlaceModel, _foreignKeysSavedPlaceModel, _indicesSavedPlaceModel);
        final TableInfo _existingSavedPlaceModel = TableInfo.read(_db, "SavedPlaceModel");
        if (! _infoSavedPlaceModel.equals(_existingSavedPlaceModel)) {
          throw new IllegalStateException("Migration didn't properly handle SavedPlaceModel(com.fenvelio.remindmeatlocation.database.SavedPlaceModel).\n"
                  + " Expected:\n" + _infoSavedPlaceModel + "\n"
                  + " Found:\n" + _existingSavedPlaceModel);
        }
      }
    }, "d9d45898ff823f116e0fa954f13a8599", "e58c5a7e9aef7d4e4ae77b18c70b0f3e");
    // The file name and the SQLite helper factory both come from the builder configuration, so the
    // choice of file or helper is made there, not here.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps are empty and the tracker watches only the
    // three named tables, notifying observers when writes touch them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "GeofenceModel","GeofenceModelFavourite","SavedPlaceModel");
  }

  @Override
  public void clearAllTables() {
    // Throws IllegalStateException on the main thread unless the builder allowed main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes commit together or, if one fails, none of them does.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `GeofenceModel`");
      _db.execSQL("DELETE FROM `GeofenceModelFavourite`");
      _db.execSQL("DELETE FROM `SavedPlaceModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even when a delete failed. The full WAL checkpoint copies pending pages into the main
      // file before VACUUM rebuilds it to reclaim the freed space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when this call ran inside an
      // outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public GeofenceDao geofenceDao() {
    // Double-checked locking: once the DAO is built, the fast path skips the lock. The second null
    // test under the lock stops two threads from each creating a GeofenceDao_Impl.
    if (_geofenceDao != null) {
      return _geofenceDao;
    } else {
      synchronized(this) {
        if(_geofenceDao == null) {
          _geofenceDao = new GeofenceDao_Impl(this);
        }
        return _geofenceDao;
      }
    }
  }
}
