/*
 * Holds two private strings, a record type code and a data view code, each reached only through
 * its own getter and setter.
 */
package com.galsatix.PojoClass;

public class TestPojo {

    private String record_type_code;
    private String data_view_code;

    public String getData_view_code() {
        return data_view_code;
    }

    public void setData_view_code(String data_view_code) {
        this.data_view_code = data_view_code;
    }

    public String getRecord_type_code() {
        return record_type_code;
    }

    public void setRecord_type_code(String record_type_code) {
        this.record_type_code = record_type_code;
    }
}
