package com.galsatix.DBUtility;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * OrmLite table of DatabaseHelper. Its config line in res/raw/ormlite_config.txt must change with
 * it (run DatabaseConfigUtil).
 */
@DatabaseTable(tableName = "uom")
public class UOMDbPojo {

    /**
     * The Integer key of DatabaseHelper.getUomDbDao().
     */
    @DatabaseField(generatedId = true)
    Integer id;
}
