/*
 * Run as a standalone program, writes the ORMLite table configuration for the classes in MODELS to
 * ormlite_config.txt, a name that matches the raw resource DatabaseHelper loads.
 */
package com.galsatix.DBUtility;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.IOException;
import java.sql.SQLException;

public class DatabaseConfigUtil extends OrmLiteConfigUtil {

    /**
     * Every class that DatabaseHelper creates a table for is listed here, so its config is
     * generated.
     */
    public static final Class<?>[] MODELS = new Class[] {
            UserPojo.class,
            UOMDbPojo.class,
    };


    public static void main(String[] args) throws SQLException, IOException {
        writeConfigFile("ormlite_config.txt", MODELS);
    }
}
