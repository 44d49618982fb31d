package com.galsatix.PojoClass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, because it travels as an intent extra. The list holds instances of this same
 * class, so one object is both the reply and a list item.
 */
public class RegionPojo implements Serializable {

    String rid, rname;
    ArrayList<RegionPojo> listregion;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public ArrayList<RegionPojo> getListregion() {
        return listregion;
    }
}
