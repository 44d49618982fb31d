/*
 * Opens the orderManagement.db SQLite database through ORMLite, using table configuration from the
 * raw ormlite_config resource. The tables for UserPojo and UOMDbPojo are created when the database
 * is first made, and one cached DAO for each is handed out on request.
 */
package com.galsatix.DBUtility;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.galsatix.R;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "orderManagement.db";
    /**
     * Raising this number triggers onUpgrade, whose body is empty, so existing tables would keep
     * their old schema.
     */
    private static final int DATABASE_VERSION = 1;

    private Dao<UserPojo, Integer> userDao = null;
    private Dao<UOMDbPojo, Integer> uomDbDao = null;


    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // If creating the first table throws, the second table is not attempted and the error
            // is only printed.
            TableUtils.createTable(connectionSource, UserPojo.class);
            TableUtils.createTable(connectionSource, UOMDbPojo.class);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * The DAO is created on the first call and the same instance is returned on every call after
     * that.
     */
    public Dao<UserPojo, Integer> getUserDao() throws SQLException {
        if (userDao == null) {
            userDao = getDao(UserPojo.class);
        }
        return userDao;
    }

    public Dao<UOMDbPojo, Integer> getUomDbDao() throws SQLException {
        if (uomDbDao == null) {
            uomDbDao = getDao(UOMDbPojo.class);
        }
        return uomDbDao;
    }
}
