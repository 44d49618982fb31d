package com.galsatix.PojoClass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, because it travels as an intent extra. The list holds instances of this same
 * class, so one object is both the reply and a list item.
 */
public class DistrictPojo implements Serializable {

    String did, dname;
    ArrayList<DistrictPojo> listdistrict;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public ArrayList<DistrictPojo> getListdistrict() {
        return listdistrict;
    }
}
