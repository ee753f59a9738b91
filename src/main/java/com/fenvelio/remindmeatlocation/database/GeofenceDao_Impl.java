/*
 * Stores and loads three kinds of record through Room: active geofence reminders, favourite
 * geofence reminders and saved places, each in its own SQLite table. The constructor builds every
 * insert, delete and update adapter and every shared statement once, all against the single
 * RoomDatabase passed in. Each write method opens a transaction, runs one of those objects, marks
 * the transaction successful and ends it in a finally block, so an exception rolls the whole call
 * back. Each read method acquires a pooled query, binds its arguments, copies each cursor row into
 * a new model through its setters, then closes the cursor and releases the query. The two geofence
 * tables share one 17-column layout, so their insert, update and read code differs only in table
 * name and model type.
 */
package com.fenvelio.remindmeatlocation.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements GeofenceDao against one RoomDatabase; no method keeps state between calls apart from
 * the reusable statements created in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GeofenceDao_Impl implements GeofenceDao {
  // Shared database handle: every write brackets its work with beginTransaction and endTransaction
  // on it, and every read runs its cursor query through it.
  private final RoomDatabase __db;

  // Holds the INSERT text and the binding of a GeofenceModel; used by both insertGeoFence and
  // insertAllGeoFence.
  private final EntityInsertionAdapter __insertionAdapterOfGeofenceModel;

  // Same 17-column insert as the plain geofence adapter, but aimed at the favourites table and
  // typed for GeofenceModelFavourite.
  private final EntityInsertionAdapter __insertionAdapterOfGeofenceModelFavourite;

  // Five-column insert for SavedPlaceModel rows, used only by insertPlaces.
  private final EntityInsertionAdapter __insertionAdapterOfSavedPlaceModel;

  // The three deletion adapters bind only the key of the passed model, so every other field of
  // that model has no effect on which row is removed.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGeofenceModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGeofenceModelFavourite;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSavedPlaceModel;

  // Rewrites all 17 columns of the row whose geofenceId equals the model's own geofenceId.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfGeofenceModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfGeofenceModelFavourite;

  // Compiled once and handed out by acquire/release, so repeated calls to deleteAllFav reuse one
  // statement instead of preparing new SQL each time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFav;

  // Two-parameter statement reused by updateGeofenceDate; its parameters are rebound on every
  // call, so values from an earlier call never carry over.
  private final SharedSQLiteStatement __preparedStmtOfUpdateGeofenceDate;

  // Only builds adapters and statements; no SQL runs here, because each createQuery is called
  // lazily by Room when a statement is first needed.
  public GeofenceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGeofenceModel = new EntityInsertionAdapter<GeofenceModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a model whose geofenceId was never set is
        // inserted without an explicit key, while any nonzero id is stored as given. OR ABORT
        // makes a key clash throw, which skips setTransactionSuccessful in the caller and rolls
        // the insert back.
        return "INSERT OR ABORT INTO `GeofenceModel`(`geofenceId`,`latitude`,`longitude`,`radius`,`expire_time`,`transition_type`,`place_name`,`remind_me_about`,`reminder_note`,`reminder_image_attachment`,`anytime`,`start_date`,`end_date`,`repeat`,`is_favourite`,`status`,`repeat_days`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeofenceModel value) {
        // Bind positions must follow the column list in the query exactly: 1 is the key, 2 to 6
        // are numbers, then strings, flags and dates. Reordering either side silently stores
        // values in the wrong columns.
        stmt.bindLong(1, value.getGeofenceId());
        stmt.bindDouble(2, value.getLatitude());
        stmt.bindDouble(3, value.getLongitude());
        // Radius is bound as a double here but read back with getFloat, so values round to float
        // precision on a round trip.
        stmt.bindDouble(4, value.getRadius());
        stmt.bindLong(5, value.getExpire_time());
        stmt.bindLong(6, value.getTransition_type());
        // Each nullable string is tested first and sent as SQL NULL through bindNull, rather than
        // passing a null reference to bindString.
        if (value.getPlace_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlace_name());
        }
        if (value.getRemind_me_about() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRemind_me_about());
        }
        if (value.getReminder_note() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getReminder_note());
        }
        if (value.getReminder_image_attachment() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReminder_image_attachment());
        }
        final int _tmp;
        // The boolean is stored as an integer, 1 for true and 0 for false; the readers map any
        // nonzero value back to true.
        _tmp = value.isAnytime() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        // Start and end dates go in as raw longs with no conversion, so callers and readers have
        // to agree on their unit themselves.
        stmt.bindLong(12, value.getStart_date());
        stmt.bindLong(13, value.getEnd_date());
        final int _tmp_1;
        _tmp_1 = value.isRepeat() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isIs_favourite() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        if (value.getStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStatus());
        }
        if (value.getRepeat_days() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRepeat_days());
        }
      }
    };
    // Column list, bind order and nullif key rule match the GeofenceModel adapter exactly; only
    // the target table and the model type differ.
    this.__insertionAdapterOfGeofenceModelFavourite = new EntityInsertionAdapter<GeofenceModelFavourite>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `GeofenceModelFavourite`(`geofenceId`,`latitude`,`longitude`,`radius`,`expire_time`,`transition_type`,`place_name`,`remind_me_about`,`reminder_note`,`reminder_image_attachment`,`anytime`,`start_date`,`end_date`,`repeat`,`is_favourite`,`status`,`repeat_days`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeofenceModelFavourite value) {
        // Same positions as the plain geofence binding: key first, flags at 11, 14 and 15, status
        // and repeat days last.
        stmt.bindLong(1, value.getGeofenceId());
        stmt.bindDouble(2, value.getLatitude());
        stmt.bindDouble(3, value.getLongitude());
        stmt.bindDouble(4, value.getRadius());
        stmt.bindLong(5, value.getExpire_time());
        stmt.bindLong(6, value.getTransition_type());
        if (value.getPlace_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlace_name());
        }
        if (value.getRemind_me_about() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRemind_me_about());
        }
        if (value.getReminder_note() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getReminder_note());
        }
        if (value.getReminder_image_attachment() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReminder_image_attachment());
        }
        final int _tmp;
        _tmp = value.isAnytime() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        stmt.bindLong(12, value.getStart_date());
        stmt.bindLong(13, value.getEnd_date());
        final int _tmp_1;
        _tmp_1 = value.isRepeat() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isIs_favourite() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        if (value.getStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStatus());
        }
        if (value.getRepeat_days() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRepeat_days());
        }
      }
    };
    // Saved places use `id` as key with the same nullif rule: an id of 0 becomes NULL, any other
    // id is inserted as given and a clash aborts.
    this.__insertionAdapterOfSavedPlaceModel = new EntityInsertionAdapter<SavedPlaceModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `SavedPlaceModel`(`id`,`latitude`,`longitude`,`place_name`,`place_address`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SavedPlaceModel value) {
        // Position 1 is the key, 2 and 3 the coordinates, 4 and 5 the two optional strings,
        // matching the column list above.
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getLatitude());
        stmt.bindDouble(3, value.getLongitude());
        if (value.getPlace_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPlace_name());
        }
        if (value.getPlace_address() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPlace_address());
        }
      }
    };
    // Removes at most the rows whose geofenceId equals the model's id; a model whose id matches no
    // row changes nothing and yields a count of 0.
    this.__deletionAdapterOfGeofenceModel = new EntityDeletionOrUpdateAdapter<GeofenceModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `GeofenceModel` WHERE `geofenceId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeofenceModel value) {
        stmt.bindLong(1, value.getGeofenceId());
      }
    };
    // Same key-only deletion, aimed at the favourites table.
    this.__deletionAdapterOfGeofenceModelFavourite = new EntityDeletionOrUpdateAdapter<GeofenceModelFavourite>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `GeofenceModelFavourite` WHERE `geofenceId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeofenceModelFavourite value) {
        stmt.bindLong(1, value.getGeofenceId());
      }
    };
    // Deletes the saved place by its `id` column alone; coordinates and names on the model are
    // ignored.
    this.__deletionAdapterOfSavedPlaceModel = new EntityDeletionOrUpdateAdapter<SavedPlaceModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SavedPlaceModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SavedPlaceModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The update statement has 18 parameters: 17 for the SET list in column order, then one more
    // for the WHERE key.
    this.__updateAdapterOfGeofenceModel = new EntityDeletionOrUpdateAdapter<GeofenceModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure throw instead of skipping the row, so the caller's
        // transaction is rolled back.
        return "UPDATE OR ABORT `GeofenceModel` SET `geofenceId` = ?,`latitude` = ?,`longitude` = ?,`radius` = ?,`expire_time` = ?,`transition_type` = ?,`place_name` = ?,`remind_me_about` = ?,`reminder_note` = ?,`reminder_image_attachment` = ?,`anytime` = ?,`start_date` = ?,`end_date` = ?,`repeat` = ?,`is_favourite` = ?,`status` = ?,`repeat_days` = ? WHERE `geofenceId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeofenceModel value) {
        // Position 1 sets geofenceId to the model's own id, which is the same value the WHERE
        // clause matches, so the key never changes through this path.
        stmt.bindLong(1, value.getGeofenceId());
        stmt.bindDouble(2, value.getLatitude());
        stmt.bindDouble(3, value.getLongitude());
        stmt.bindDouble(4, value.getRadius());
        stmt.bindLong(5, value.getExpire_time());
        stmt.bindLong(6, value.getTransition_type());
        if (value.getPlace_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlace_name());
        }
        if (value.getRemind_me_about() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRemind_me_about());
        }
        if (value.getReminder_note() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getReminder_note());
        }
        if (value.getReminder_image_attachment() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReminder_image_attachment());
        }
        final int _tmp;
        _tmp = value.isAnytime() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        stmt.bindLong(12, value.getStart_date());
        stmt.bindLong(13, value.getEnd_date());
        final int _tmp_1;
        _tmp_1 = value.isRepeat() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isIs_favourite() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        if (value.getStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStatus());
        }
        if (value.getRepeat_days() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRepeat_days());
        }
        // Parameter 18 picks the row to rewrite; it comes from the same getter as parameter 1, so
        // the key used in SET and in WHERE is always the same value.
        stmt.bindLong(18, value.getGeofenceId());
      }
    };
    // Identical 18-parameter update for the favourites table, keyed on geofenceId.
    this.__updateAdapterOfGeofenceModelFavourite = new EntityDeletionOrUpdateAdapter<GeofenceModelFavourite>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `GeofenceModelFavourite` SET `geofenceId` = ?,`latitude` = ?,`longitude` = ?,`radius` = ?,`expire_time` = ?,`transition_type` = ?,`place_name` = ?,`remind_me_about` = ?,`reminder_note` = ?,`reminder_image_attachment` = ?,`anytime` = ?,`start_date` = ?,`end_date` = ?,`repeat` = ?,`is_favourite` = ?,`status` = ?,`repeat_days` = ? WHERE `geofenceId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeofenceModelFavourite value) {
        // Same position layout as the plain geofence update, with the key bound again at 18 for
        // the WHERE clause.
        stmt.bindLong(1, value.getGeofenceId());
        stmt.bindDouble(2, value.getLatitude());
        stmt.bindDouble(3, value.getLongitude());
        stmt.bindDouble(4, value.getRadius());
        stmt.bindLong(5, value.getExpire_time());
        stmt.bindLong(6, value.getTransition_type());
        if (value.getPlace_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlace_name());
        }
        if (value.getRemind_me_about() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRemind_me_about());
        }
        if (value.getReminder_note() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getReminder_note());
        }
        if (value.getReminder_image_attachment() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReminder_image_attachment());
        }
        final int _tmp;
        _tmp = value.isAnytime() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        stmt.bindLong(12, value.getStart_date());
        stmt.bindLong(13, value.getEnd_date());
        final int _tmp_1;
        _tmp_1 = value.isRepeat() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isIs_favourite() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        if (value.getStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStatus());
        }
        if (value.getRepeat_days() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRepeat_days());
        }
        // Selects the favourite row to overwrite; when no row has this id the update affects
        // nothing and no error is raised.
        stmt.bindLong(18, value.getGeofenceId());
      }
    };
    // Empties the favourites table in one statement; SQLite table names ignore case, so the
    // lowercase spelling reaches the GeofenceModelFavourite table.
    this.__preparedStmtOfDeleteAllFav = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM geofenceModelFavourite";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGeofenceDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only start_date; the first parameter is the new date and the second the
        // geofenceId, and every other column is left as it is.
        String _query = "UPDATE geofencemodel SET start_date=? WHERE geofenceId = ?";
        return _query;
      }
    };
  }

  // Inserts one geofence and returns the row id SQLite reports for the new row; for a model with
  // id 0 that is the key the database assigned.
  @Override
  public long insertGeoFence(final GeofenceModel geofence) {
    // Room's guard that this blocking call is not made inside a suspending transaction; it runs
    // before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    // Starts the transaction so the insert and its commit happen as one unit with other work on
    // this handle.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfGeofenceModel.insertAndReturnId(geofence);
      // Reached only when the insert did not throw; without it endTransaction would roll the new
      // row back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // In finally, so the transaction is closed on both paths: committed after success, rolled
      // back after an exception such as an OR ABORT key clash.
      __db.endTransaction();
    }
  }

  // Inserts every passed geofence in one transaction, so if any row fails the earlier rows are
  // rolled back too. An empty argument list inserts nothing and commits an empty transaction.
  @Override
  public void insertAllGeoFence(final GeofenceModel... geofence) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is bound and executed in turn on the same adapter; no ids are returned, so
      // callers needing keys have to read them back.
      __insertionAdapterOfGeofenceModel.insert(geofence);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Favourite counterpart of insertGeoFence: returns the new row id of the inserted favourite,
  // with the same nullif key rule.
  @Override
  public long insertFavGeoFence(final GeofenceModelFavourite geofence) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfGeofenceModelFavourite.insertAndReturnId(geofence);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts one saved place and returns nothing; a duplicate id aborts and rolls back through the
  // same transaction pattern.
  @Override
  public void insertPlaces(final SavedPlaceModel savedPlace) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSavedPlaceModel.insert(savedPlace);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows were deleted, so 0 tells the caller no geofence had that id.
  @Override
  public int deleteGeoFence(final GeofenceModel geofence) {
    __db.assertNotSuspendingTransaction();
    // Starts at 0 and adds the adapter's affected-row count; with one model passed this is simply
    // that count.
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds the model's key and runs the DELETE; an exception here skips
      // setTransactionSuccessful, so nothing is removed.
      _total +=__deletionAdapterOfGeofenceModel.handle(geofence);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Same as deleteGeoFence for the favourites table: returns the deleted-row count, 0 when no
  // favourite had the id.
  @Override
  public int deleteFavGeoFence(final GeofenceModelFavourite geofence) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfGeofenceModelFavourite.handle(geofence);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes a saved place by id and returns how many rows went, 0 when none matched.
  @Override
  public int deleteSavedPlace(final SavedPlaceModel savedPlace) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfSavedPlaceModel.handle(savedPlace);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites every column of the stored geofence with the model's values; the affected-row count
  // from handle is dropped, so a missing id passes silently.
  @Override
  public void updateGeofence(final GeofenceModel geofence) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of updated rows is not used; callers cannot tell an update that matched nothing
      // from one that succeeded.
      __updateAdapterOfGeofenceModel.handle(geofence);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Full-row update of a favourite by geofenceId; like updateGeofence it reports neither success
  // nor a missing row.
  @Override
  public void updateGeofenceFav(final GeofenceModelFavourite geofence) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfGeofenceModelFavourite.handle(geofence);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every favourite and returns how many rows were removed, 0 when the table was already
  // empty.
  @Override
  public int deleteAllFav() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and released only after endTransaction, so it
    // stays owned by this call for the whole write.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFav.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release follows endTransaction in the same finally block, which returns the statement for
      // reuse even when the delete threw.
      __preparedStmtOfDeleteAllFav.release(_stmt);
    }
  }

  // Sets start_date of the geofence with the given id and returns the changed-row count. For
  // example, date 1000 and id 7 bind 1000 to position 1 and 7 to position 2; with a row 7 present
  // the result is 1, without it 0.
  @Override
  public int updateGeofenceDate(final long date, final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGeofenceDate.acquire();
    // Binding happens outside the transaction, because it touches only this call's acquired
    // statement and not the database.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, date);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Gives the statement back for the next call; its bound values are replaced on the next call
      // before it runs.
      __preparedStmtOfUpdateGeofenceDate.release(_stmt);
    }
  }

  // Returns every stored geofence as new GeofenceModel objects; an empty table yields an empty
  // list, never null.
  @Override
  public List<GeofenceModel> getAllGeofence() {
    final String _sql = "SELECT * FROM geofencemodel";
    // The 0 is the number of bind arguments; this query has no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Reads run outside any explicit transaction, so the list reflects the table at the moment the
    // query ran.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once before the loop and reused for every row; a
      // missing column throws here before any model is built.
      final int _cursorIndexOfGeofenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceId");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfTransitionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transition_type");
      final int _cursorIndexOfPlaceName = CursorUtil.getColumnIndexOrThrow(_cursor, "place_name");
      final int _cursorIndexOfRemindMeAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "remind_me_about");
      final int _cursorIndexOfReminderNote = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_note");
      final int _cursorIndexOfReminderImageAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_image_attachment");
      final int _cursorIndexOfAnytime = CursorUtil.getColumnIndexOrThrow(_cursor, "anytime");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_days");
      // The list is presized to the cursor's row count, so adding rows never has to grow it.
      final List<GeofenceModel> _result = new ArrayList<GeofenceModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GeofenceModel _item;
        _item = new GeofenceModel();
        final int _tmpGeofenceId;
        // The key is read as an int although it was bound with bindLong, so keys stay within int
        // range on the way back.
        _tmpGeofenceId = _cursor.getInt(_cursorIndexOfGeofenceId);
        _item.setGeofenceId(_tmpGeofenceId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final float _tmpRadius;
        // Radius comes back through getFloat, matching the float setter, even though it was
        // written as a double.
        _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
        _item.setRadius(_tmpRadius);
        final long _tmpExpire_time;
        _tmpExpire_time = _cursor.getLong(_cursorIndexOfExpireTime);
        _item.setExpire_time(_tmpExpire_time);
        final int _tmpTransition_type;
        _tmpTransition_type = _cursor.getInt(_cursorIndexOfTransitionType);
        _item.setTransition_type(_tmpTransition_type);
        final String _tmpPlace_name;
        _tmpPlace_name = _cursor.getString(_cursorIndexOfPlaceName);
        _item.setPlace_name(_tmpPlace_name);
        final String _tmpRemind_me_about;
        _tmpRemind_me_about = _cursor.getString(_cursorIndexOfRemindMeAbout);
        _item.setRemind_me_about(_tmpRemind_me_about);
        final String _tmpReminder_note;
        _tmpReminder_note = _cursor.getString(_cursorIndexOfReminderNote);
        _item.setReminder_note(_tmpReminder_note);
        final String _tmpReminder_image_attachment;
        _tmpReminder_image_attachment = _cursor.getString(_cursorIndexOfReminderImageAttachment);
        _item.setReminder_image_attachment(_tmpReminder_image_attachment);
        final boolean _tmpAnytime;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAnytime);
        // Any nonzero stored value maps to true; only 0 maps to false.
        _tmpAnytime = _tmp != 0;
        _item.setAnytime(_tmpAnytime);
        final long _tmpStart_date;
        _tmpStart_date = _cursor.getLong(_cursorIndexOfStartDate);
        _item.setStart_date(_tmpStart_date);
        final long _tmpEnd_date;
        _tmpEnd_date = _cursor.getLong(_cursorIndexOfEndDate);
        _item.setEnd_date(_tmpEnd_date);
        final boolean _tmpRepeat;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRepeat);
        _tmpRepeat = _tmp_1 != 0;
        _item.setRepeat(_tmpRepeat);
        final boolean _tmpIs_favourite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIs_favourite = _tmp_2 != 0;
        _item.setIs_favourite(_tmpIs_favourite);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpRepeat_days;
        _tmpRepeat_days = _cursor.getString(_cursorIndexOfRepeatDays);
        _item.setRepeat_days(_tmpRepeat_days);
        // Rows are added in cursor order, which this query does not fix since it has no ORDER BY.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query is what frees both resources on every path,
      // including when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Same row mapping as getAllGeofence for the favourites table; returns an empty list when there
  // are no favourites.
  @Override
  public List<GeofenceModelFavourite> getAllFavouriteGeofence() {
    final String _sql = "SELECT * FROM geofencemodelfavourite";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfGeofenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceId");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfTransitionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transition_type");
      final int _cursorIndexOfPlaceName = CursorUtil.getColumnIndexOrThrow(_cursor, "place_name");
      final int _cursorIndexOfRemindMeAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "remind_me_about");
      final int _cursorIndexOfReminderNote = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_note");
      final int _cursorIndexOfReminderImageAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_image_attachment");
      final int _cursorIndexOfAnytime = CursorUtil.getColumnIndexOrThrow(_cursor, "anytime");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_days");
      // Presized to the favourites row count for the same reason as in getAllGeofence.
      final List<GeofenceModelFavourite> _result = new ArrayList<GeofenceModelFavourite>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GeofenceModelFavourite _item;
        _item = new GeofenceModelFavourite();
        final int _tmpGeofenceId;
        _tmpGeofenceId = _cursor.getInt(_cursorIndexOfGeofenceId);
        _item.setGeofenceId(_tmpGeofenceId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final float _tmpRadius;
        _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
        _item.setRadius(_tmpRadius);
        final long _tmpExpire_time;
        _tmpExpire_time = _cursor.getLong(_cursorIndexOfExpireTime);
        _item.setExpire_time(_tmpExpire_time);
        final int _tmpTransition_type;
        _tmpTransition_type = _cursor.getInt(_cursorIndexOfTransitionType);
        _item.setTransition_type(_tmpTransition_type);
        final String _tmpPlace_name;
        _tmpPlace_name = _cursor.getString(_cursorIndexOfPlaceName);
        _item.setPlace_name(_tmpPlace_name);
        final String _tmpRemind_me_about;
        _tmpRemind_me_about = _cursor.getString(_cursorIndexOfRemindMeAbout);
        _item.setRemind_me_about(_tmpRemind_me_about);
        final String _tmpReminder_note;
        _tmpReminder_note = _cursor.getString(_cursorIndexOfReminderNote);
        _item.setReminder_note(_tmpReminder_note);
        final String _tmpReminder_image_attachment;
        _tmpReminder_image_attachment = _cursor.getString(_cursorIndexOfReminderImageAttachment);
        _item.setReminder_image_attachment(_tmpReminder_image_attachment);
        final boolean _tmpAnytime;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAnytime);
        // Flags again map nonzero to true, so values written as 1 by the insert adapters read back
        // as true.
        _tmpAnytime = _tmp != 0;
        _item.setAnytime(_tmpAnytime);
        final long _tmpStart_date;
        _tmpStart_date = _cursor.getLong(_cursorIndexOfStartDate);
        _item.setStart_date(_tmpStart_date);
        final long _tmpEnd_date;
        _tmpEnd_date = _cursor.getLong(_cursorIndexOfEndDate);
        _item.setEnd_date(_tmpEnd_date);
        final boolean _tmpRepeat;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRepeat);
        _tmpRepeat = _tmp_1 != 0;
        _item.setRepeat(_tmpRepeat);
        final boolean _tmpIs_favourite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIs_favourite = _tmp_2 != 0;
        _item.setIs_favourite(_tmpIs_favourite);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpRepeat_days;
        _tmpRepeat_days = _cursor.getString(_cursorIndexOfRepeatDays);
        _item.setRepeat_days(_tmpRepeat_days);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one geofence by key and returns it, or null when no row has that id.
  @Override
  public GeofenceModel getGeoFenceById(final int id) {
    final String _sql = "SELECT * from geofencemodel where geofenceId = ?";
    // One bind argument: the requested id at position 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfGeofenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceId");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfTransitionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transition_type");
      final int _cursorIndexOfPlaceName = CursorUtil.getColumnIndexOrThrow(_cursor, "place_name");
      final int _cursorIndexOfRemindMeAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "remind_me_about");
      final int _cursorIndexOfReminderNote = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_note");
      final int _cursorIndexOfReminderImageAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_image_attachment");
      final int _cursorIndexOfAnytime = CursorUtil.getColumnIndexOrThrow(_cursor, "anytime");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_days");
      final GeofenceModel _result;
      // Only the first row is mapped; with geofenceId as the lookup key at most one row is
      // expected, and an empty cursor leads to the null branch.
      if(_cursor.moveToFirst()) {
        _result = new GeofenceModel();
        final int _tmpGeofenceId;
        _tmpGeofenceId = _cursor.getInt(_cursorIndexOfGeofenceId);
        _result.setGeofenceId(_tmpGeofenceId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final float _tmpRadius;
        _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
        _result.setRadius(_tmpRadius);
        final long _tmpExpire_time;
        _tmpExpire_time = _cursor.getLong(_cursorIndexOfExpireTime);
        _result.setExpire_time(_tmpExpire_time);
        final int _tmpTransition_type;
        _tmpTransition_type = _cursor.getInt(_cursorIndexOfTransitionType);
        _result.setTransition_type(_tmpTransition_type);
        final String _tmpPlace_name;
        _tmpPlace_name = _cursor.getString(_cursorIndexOfPlaceName);
        _result.setPlace_name(_tmpPlace_name);
        final String _tmpRemind_me_about;
        _tmpRemind_me_about = _cursor.getString(_cursorIndexOfRemindMeAbout);
        _result.setRemind_me_about(_tmpRemind_me_about);
        final String _tmpReminder_note;
        _tmpReminder_note = _cursor.getString(_cursorIndexOfReminderNote);
        _result.setReminder_note(_tmpReminder_note);
        final String _tmpReminder_image_attachment;
        _tmpReminder_image_attachment = _cursor.getString(_cursorIndexOfReminderImageAttachment);
        _result.setReminder_image_attachment(_tmpReminder_image_attachment);
        final boolean _tmpAnytime;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAnytime);
        _tmpAnytime = _tmp != 0;
        _result.setAnytime(_tmpAnytime);
        final long _tmpStart_date;
        _tmpStart_date = _cursor.getLong(_cursorIndexOfStartDate);
        _result.setStart_date(_tmpStart_date);
        final long _tmpEnd_date;
        _tmpEnd_date = _cursor.getLong(_cursorIndexOfEndDate);
        _result.setEnd_date(_tmpEnd_date);
        final boolean _tmpRepeat;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRepeat);
        _tmpRepeat = _tmp_1 != 0;
        _result.setRepeat(_tmpRepeat);
        final boolean _tmpIs_favourite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIs_favourite = _tmp_2 != 0;
        _result.setIs_favourite(_tmpIs_favourite);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpRepeat_days;
        _tmpRepeat_days = _cursor.getString(_cursorIndexOfRepeatDays);
        _result.setRepeat_days(_tmpRepeat_days);
      } else {
        // Callers must handle null here; a missing id is not an error.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds a favourite at exactly the given coordinates and returns it, or null when there is none.
  @Override
  public GeofenceModelFavourite checkFavGeoFenceExist(final double latitude, final double longitude) {
    // Matching uses plain equality on doubles, so coordinates must be bit-for-bit the stored
    // values; 51.5 will not match 51.50000001.
    final String _sql = "select * from geofenceModelFavourite where latitude = ? and longitude = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Latitude fills the first placeholder and longitude the second, matching the order in the
    // WHERE clause.
    _statement.bindDouble(_argIndex, latitude);
    _argIndex = 2;
    _statement.bindDouble(_argIndex, longitude);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfGeofenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceId");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfTransitionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transition_type");
      final int _cursorIndexOfPlaceName = CursorUtil.getColumnIndexOrThrow(_cursor, "place_name");
      final int _cursorIndexOfRemindMeAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "remind_me_about");
      final int _cursorIndexOfReminderNote = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_note");
      final int _cursorIndexOfReminderImageAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_image_attachment");
      final int _cursorIndexOfAnytime = CursorUtil.getColumnIndexOrThrow(_cursor, "anytime");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_days");
      final GeofenceModelFavourite _result;
      // If several favourites share the coordinates only the first row the cursor returns is
      // mapped, and this query does not fix which one that is.
      if(_cursor.moveToFirst()) {
        _result = new GeofenceModelFavourite();
        final int _tmpGeofenceId;
        _tmpGeofenceId = _cursor.getInt(_cursorIndexOfGeofenceId);
        _result.setGeofenceId(_tmpGeofenceId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final float _tmpRadius;
        _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
        _result.setRadius(_tmpRadius);
        final long _tmpExpire_time;
        _tmpExpire_time = _cursor.getLong(_cursorIndexOfExpireTime);
        _result.setExpire_time(_tmpExpire_time);
        final int _tmpTransition_type;
        _tmpTransition_type = _cursor.getInt(_cursorIndexOfTransitionType);
        _result.setTransition_type(_tmpTransition_type);
        final String _tmpPlace_name;
        _tmpPlace_name = _cursor.getString(_cursorIndexOfPlaceName);
        _result.setPlace_name(_tmpPlace_name);
        final String _tmpRemind_me_about;
        _tmpRemind_me_about = _cursor.getString(_cursorIndexOfRemindMeAbout);
        _result.setRemind_me_about(_tmpRemind_me_about);
        final String _tmpReminder_note;
        _tmpReminder_note = _cursor.getString(_cursorIndexOfReminderNote);
        _result.setReminder_note(_tmpReminder_note);
        final String _tmpReminder_image_attachment;
        _tmpReminder_image_attachment = _cursor.getString(_cursorIndexOfReminderImageAttachment);
        _result.setReminder_image_attachment(_tmpReminder_image_attachment);
        final boolean _tmpAnytime;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAnytime);
        _tmpAnytime = _tmp != 0;
        _result.setAnytime(_tmpAnytime);
        final long _tmpStart_date;
        _tmpStart_date = _cursor.getLong(_cursorIndexOfStartDate);
        _result.setStart_date(_tmpStart_date);
        final long _tmpEnd_date;
        _tmpEnd_date = _cursor.getLong(_cursorIndexOfEndDate);
        _result.setEnd_date(_tmpEnd_date);
        final boolean _tmpRepeat;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRepeat);
        _tmpRepeat = _tmp_1 != 0;
        _result.setRepeat(_tmpRepeat);
        final boolean _tmpIs_favourite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIs_favourite = _tmp_2 != 0;
        _result.setIs_favourite(_tmpIs_favourite);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpRepeat_days;
        _tmpRepeat_days = _cursor.getString(_cursorIndexOfRepeatDays);
        _result.setRepeat_days(_tmpRepeat_days);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Answers whether a favourite exists at the exact coordinates by reading only its geofenceId.
  @Override
  public boolean checkIfFavGeoFenceExist(final double latitude, final double longitude) {
    // Selecting just the key keeps the cursor to one column, which is why the reader below uses
    // index 0 instead of a name lookup.
    final String _sql = "select geofenceId from geofenceModelFavourite where latitude = ? and longitude = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindDouble(_argIndex, latitude);
    _argIndex = 2;
    _statement.bindDouble(_argIndex, longitude);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final boolean _result;
      // With a match, the result is true only if that first row's geofenceId is nonzero; for
      // example a match with id 7 gives true. No match gives false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        // Column 0 is the geofenceId selected above; its int value is turned into the boolean.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every saved place as a new SavedPlaceModel, in cursor order, or an empty list when
  // none are stored.
  @Override
  public List<SavedPlaceModel> getAllSavedPlaceModel() {
    final String _sql = "SELECT * FROM savedplacemodel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Only five columns are mapped for saved places, each looked up by name once before the
      // loop.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfPlaceName = CursorUtil.getColumnIndexOrThrow(_cursor, "place_name");
      final int _cursorIndexOfPlaceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "place_address");
      // Presized to the number of saved places the query returned.
      final List<SavedPlaceModel> _result = new ArrayList<SavedPlaceModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SavedPlaceModel _item;
        _item = new SavedPlaceModel();
        final int _tmpId;
        // The saved-place key is read as an int, like the geofence keys.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpPlace_name;
        _tmpPlace_name = _cursor.getString(_cursorIndexOfPlaceName);
        _item.setPlace_name(_tmpPlace_name);
        final String _tmpPlace_address;
        _tmpPlace_address = _cursor.getString(_cursorIndexOfPlaceAddress);
        _item.setPlace_address(_tmpPlace_address);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the newest saved places first, at most limit of them, judged by descending id.
  @Override
  public List<SavedPlaceModel> getAllSavedPlaceModelByLimit(final int limit) {
    // For ids 1 to 5 and limit 3 this yields ids 5, 4 and 3; in SQLite a negative limit means no
    // upper bound, so every row is returned.
    final String _sql = "SELECT * FROM savedplacemodel order by id DESC LIMIT?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit is bound as a long at the single placeholder after LIMIT.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfPlaceName = CursorUtil.getColumnIndexOrThrow(_cursor, "place_name");
      final int _cursorIndexOfPlaceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "place_address");
      // Presized to the rows the LIMIT let through, never more than the limit when it is positive.
      final List<SavedPlaceModel> _result = new ArrayList<SavedPlaceModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SavedPlaceModel _item;
        _item = new SavedPlaceModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpPlace_name;
        _tmpPlace_name = _cursor.getString(_cursorIndexOfPlaceName);
        _item.setPlace_name(_tmpPlace_name);
        final String _tmpPlace_address;
        _tmpPlace_address = _cursor.getString(_cursorIndexOfPlaceAddress);
        _item.setPlace_address(_tmpPlace_address);
        // Rows keep the descending-id order set by the query, so the first list element is the
        // place with the highest id.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
