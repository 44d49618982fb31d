package com.galsatix.PojoClass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, because it travels as an intent extra. The list holds instances of this same
 * class, so one object is both the reply and a list item.
 */
public class CityPojo implements Serializable {

    String cid, cname;
    ArrayList<CityPojo> listcity;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public ArrayList<CityPojo> getListcity() {
        return listcity;
    }
}
