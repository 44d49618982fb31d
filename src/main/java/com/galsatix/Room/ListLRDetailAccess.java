/*
 * Room data-access contract for ListLRDetails rows: insert one or many, delete everything, and
 * read all rows. Calls block the calling thread.
 */
package com.galsatix.Room;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.galsatix.PojoClass.ListLRDetails;

import java.util.List;

@Dao
public interface ListLRDetailAccess {

    /**
     * ABORT makes a conflicting insert, such as a repeated detailId, throw and undo the statement
     * instead of replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertMultipleListRecord(List<ListLRDetails> entity);

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insetLR(ListLRDetails entity);

    @Query("DELETE FROM ListLRDetails")
    void clearTable();

    /**
     * Returns rows in no guaranteed order, since the query has no ORDER BY.
     */
    @Query("SELECT * FROM ListLRDetails")
    List<ListLRDetails> fetchAllData();
}
