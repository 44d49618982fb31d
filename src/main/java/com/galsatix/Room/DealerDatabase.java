/*
 * Room database declaration holding the ListLRDetails table and exposing its single data-access
 * object.
 */
package com.galsatix.Room;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.galsatix.PojoClass.ListLRDetails;

@Database(entities = {ListLRDetails.class}, version =1, exportSchema = false)
public abstract class DealerDatabase extends RoomDatabase {
    public abstract ListLRDetailAccess daoDetailAccess();
}
