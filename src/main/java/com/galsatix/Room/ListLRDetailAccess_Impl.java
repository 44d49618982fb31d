/*
 * Implements ListLRDetailAccess against the RoomDatabase passed to its constructor. One insertion
 * adapter binds ListLRDetails fields to a prepared INSERT OR ABORT and serves both insert methods.
 * A reusable statement serves clearTable, and fetchAllData maps each cursor row back to a new
 * ListLRDetails. Every write runs in its own transaction, begun, marked successful and ended in
 * finally, so an exception leaves the table unchanged.
 */
package com.galsatix.Room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.galsatix.PojoClass.ListLRDetails;

import java.util.ArrayList;
import java.util.List;

public class ListLRDetailAccess_Impl implements ListLRDetailAccess {
  private final RoomDatabase __db;

  /**
   * Built once per DAO and reused for every insert, caching its compiled statement.
   */
  private final EntityInsertionAdapter __insertionAdapterOfListLRDetails;

  /**
   * Shared DELETE statement. It is acquired per call and must be released afterwards so later
   * calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public ListLRDetailAccess_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfListLRDetails = new EntityInsertionAdapter<ListLRDetails>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a detailId of 0 into NULL, letting AUTOINCREMENT choose the key. An
        // entity with detailId 0 gets the next id, while one with detailId 5 is stored as 5 and
        // aborts if 5 already exists.
        return "INSERT OR ABORT INTO `ListLRDetails`(`detailId`,`Remark`,`noOfBox`,`lrDate`,`vehicleNo`,`lrNo`,`invoiceDate`,`invoiceAmount`,`invoiceNo`,`transName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListLRDetails value) {
        stmt.bindLong(1, value.getDetailId());
        // Nullable strings need bindNull, because bindString does not accept null. The same
        // pattern repeats for each TEXT column, in the column order of the INSERT.
        if (value.getRemark() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRemark());
        }
        if (value.getNoOfBox() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNoOfBox());
        }
        if (value.getLrDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLrDate());
        }
        if (value.getVehicleNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVehicleNo());
        }
        if (value.getLrNo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLrNo());
        }
        if (value.getInvoiceDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getInvoiceDate());
        }
        if (value.getInvoiceAmount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getInvoiceAmount());
        }
        if (value.getInvoiceNo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getInvoiceNo());
        }
        if (value.getTransName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTransName());
        }
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ListLRDetails";
        return _query;
      }
    };
  }

  @Override
  public void insertMultipleListRecord(List<ListLRDetails> entity) {
    // The whole list shares one transaction. If the third of five rows conflicts, insert throws
    // before setTransactionSuccessful, and endTransaction rolls back the first two as well. An
    // empty list commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfListLRDetails.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insetLR(ListLRDetails entity) {
    // The single insert is wrapped in a transaction too, so Room's invalidation tracking sees the
    // write as one change.
    __db.beginTransaction();
    try {
      __insertionAdapterOfListLRDetails.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public List<ListLRDetails> fetchAllData() {
    final String _sql = "SELECT * FROM ListLRDetails";
    // The query has no parameters, so the argument count is 0. The pooled query object is released
    // in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. A missing column throws
      // rather than reading the wrong field.
      final int _cursorIndexOfDetailId = _cursor.getColumnIndexOrThrow("detailId");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("Remark");
      final int _cursorIndexOfNoOfBox = _cursor.getColumnIndexOrThrow("noOfBox");
      final int _cursorIndexOfLrDate = _cursor.getColumnIndexOrThrow("lrDate");
      final int _cursorIndexOfVehicleNo = _cursor.getColumnIndexOrThrow("vehicleNo");
      final int _cursorIndexOfLrNo = _cursor.getColumnIndexOrThrow("lrNo");
      final int _cursorIndexOfInvoiceDate = _cursor.getColumnIndexOrThrow("invoiceDate");
      final int _cursorIndexOfInvoiceAmount = _cursor.getColumnIndexOrThrow("invoiceAmount");
      final int _cursorIndexOfInvoiceNo = _cursor.getColumnIndexOrThrow("invoiceNo");
      final int _cursorIndexOfTransName = _cursor.getColumnIndexOrThrow("transName");
      // The row count presizes the list, so an empty table returns an empty list, never null.
      final List<ListLRDetails> _result = new ArrayList<ListLRDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ListLRDetails _item;
        _item = new ListLRDetails();
        final int _tmpDetailId;
        // detailId is declared NOT NULL, so getInt needs no null check.
        _tmpDetailId = _cursor.getInt(_cursorIndexOfDetailId);
        _item.setDetailId(_tmpDetailId);
        final String _tmpRemark;
        // getString yields null for a NULL column, so a field left unset at insert comes back as
        // null.
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final String _tmpNoOfBox;
        _tmpNoOfBox = _cursor.getString(_cursorIndexOfNoOfBox);
        _item.setNoOfBox(_tmpNoOfBox);
        final String _tmpLrDate;
        _tmpLrDate = _cursor.getString(_cursorIndexOfLrDate);
        _item.setLrDate(_tmpLrDate);
        final String _tmpVehicleNo;
        _tmpVehicleNo = _cursor.getString(_cursorIndexOfVehicleNo);
        _item.setVehicleNo(_tmpVehicleNo);
        final String _tmpLrNo;
        _tmpLrNo = _cursor.getString(_cursorIndexOfLrNo);
        _item.setLrNo(_tmpLrNo);
        final String _tmpInvoiceDate;
        _tmpInvoiceDate = _cursor.getString(_cursorIndexOfInvoiceDate);
        _item.setInvoiceDate(_tmpInvoiceDate);
        final String _tmpInvoiceAmount;
        _tmpInvoiceAmount = _cursor.getString(_cursorIndexOfInvoiceAmount);
        _item.setInvoiceAmount(_tmpInvoiceAmount);
        final String _tmpInvoiceNo;
        _tmpInvoiceNo = _cursor.getString(_cursorIndexOfInvoiceNo);
        _item.setInvoiceNo(_tmpInvoiceNo);
        final String _tmpTransName;
        _tmpTransName = _cursor.getString(_cursorIndexOfTransName);
        _item.setTransName(_tmpTransName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is returned to the pool, on both normal
      // return and exception.
      _cursor.close();
      _statement.release();
    }
  }
}
