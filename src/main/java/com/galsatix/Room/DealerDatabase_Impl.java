/*
 * Implements DealerDatabase on Room's runtime. createOpenHelper wraps a RoomOpenHelper delegate
 * that creates, drops and checks the single ListLRDetails table, then hands it to the configured
 * open-helper factory. createInvalidationTracker names the table Room watches for changes,
 * clearAllTables empties it, and daoDetailAccess lazily builds one ListLRDetailAccess_Impl bound
 * to this database. The column list appears in the CREATE statement, in validateMigration's
 * expected table and in the DAO's insert and cursor code. All of these must change together.
 */
package com.galsatix.Room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class DealerDatabase_Impl extends DealerDatabase {
  /**
   * Volatile so the double-checked read in daoDetailAccess never sees a partly built instance from
   * another thread.
   */
  private volatile ListLRDetailAccess _listLRDetailAccess;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with version 1, matching the @Database version. RoomOpenHelper
    // receives the same identity string that createAllTables stores in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // detailId is NOT NULL with AUTOINCREMENT, and every other column is nullable TEXT.
        // validateMigration expects exactly this shape.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ListLRDetails` (`detailId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Remark` TEXT, `noOfBox` TEXT, `lrDate` TEXT, `vehicleNo` TEXT, `lrNo` TEXT, `invoiceDate` TEXT, `invoiceAmount` TEXT, `invoiceNo` TEXT, `transName` TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row in the master table even if creation
        // runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b2aa3cf19003eeb81b4cadd3204d3b69\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ListLRDetails`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callbacks were registered on the builder, so the loop is
        // guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored before the invalidation tracker is initialised, because the
        // tracker and later queries work through mDatabase.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The expected table is built by hand with the capacity set to the 10 columns. detailId is
        // marked primary-key position 1, and every other column has position 0 and notNull false.
        final HashMap<String, TableInfo.Column> _columnsListLRDetails = new HashMap<String, TableInfo.Column>(10);
        _columnsListLRDetails.put("detailId", new TableInfo.Column("detailId", "INTEGER", true, 1));
        _columnsListLRDetails.put("Remark", new TableInfo.Column("Remark", "TEXT", false, 0));
        _columnsListLRDetails.put("noOfBox", new TableInfo.Column("noOfBox", "TEXT", false, 0));
        _columnsListLRDetails.put("lrDate", new TableInfo.Column("lrDate", "TEXT", false, 0));
        _columnsListLRDetails.put("vehicleNo", new TableInfo.Column("vehicleNo", "TEXT", false, 0));
        _columnsListLRDetails.put("lrNo", new TableInfo.Column("lrNo", "TEXT", false, 0));
        _columnsListLRDetails.put("invoiceDate", new TableInfo.Column("invoiceDate", "TEXT", false, 0));
        _columnsListLRDetails.put("invoiceAmount", new TableInfo.Column("invoiceAmount", "TEXT", false, 0));
        _columnsListLRDetails.put("invoiceNo", new TableInfo.Column("invoiceNo", "TEXT", false, 0));
        _columnsListLRDetails.put("transName", new TableInfo.Column("transName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListLRDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListLRDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListLRDetails = new TableInfo("ListLRDetails", _columnsListLRDetails, _foreignKeysListLRDetails, _indicesListLRDetails);
        final TableInfo _existingListLRDetails = TableInfo.read(_db, "ListLRDetails");
        // Any difference in columns, types, nullability, keys or indices from what is on disk
        // fails the open with both descriptions in the message.
        if (! _infoListLRDetails.equals(_existingListLRDetails)) {
          throw new IllegalStateException("Migration didn't properly handle ListLRDetails(com.galsatix.PojoClass.ListLRDetails).\n"
                  + " Expected:\n" + _infoListLRDetails + "\n"
                  + " Found:\n" + _existingListLRDetails);
        }
      }
    }, "b2aa3cf19003eeb81b4cadd3204d3b69", "c15c2031febf69b6509f7207aad18503");
    // The database file name comes from the builder configuration. The callback above drives
    // creation, opening and migration checks.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only ListLRDetails is observed, so writes to it notify any registered observers.
    return new InvalidationTracker(this, "ListLRDetails");
  }

  @Override
  public void clearAllTables() {
    // Clearing is blocking I/O, so it is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The DELETE runs inside a transaction so the clear either fully happens or is rolled back.
      _db.execSQL("DELETE FROM `ListLRDetails`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the log back to the main file.
      // The returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds one
      // open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ListLRDetailAccess daoDetailAccess() {
    // Fast path without locking once the instance exists. Otherwise the lock plus a second null
    // check ensures only one instance is created.
    if (_listLRDetailAccess != null) {
      return _listLRDetailAccess;
    } else {
      synchronized(this) {
        if(_listLRDetailAccess == null) {
          _listLRDetailAccess = new ListLRDetailAccess_Impl(this);
        }
        return _listLRDetailAccess;
      }
    }
  }
}
