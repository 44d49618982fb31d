/*
 * Holds a unit string and a reply code with a list of its own type, so unit entries can be nested
 * as instances of this class.
 */
package com.galsatix.PojoClass;

import java.util.ArrayList;

public class UOMResponcePojo {

    String unit,resp;

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public ArrayList<UOMResponcePojo> getListunit() {
        return listunit;
    }

    public void setListunit(ArrayList<UOMResponcePojo> listunit) {
        this.listunit = listunit;
    }

    ArrayList<UOMResponcePojo> listunit;
}
