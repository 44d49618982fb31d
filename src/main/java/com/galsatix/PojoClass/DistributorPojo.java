package com.galsatix.PojoClass;

import java.io.Serializable;

/**
 * One distributor of a division. Serializable, because the division lists that hold it travel as
 * intent extras.
 */
public class DistributorPojo implements Serializable {

    String distid, distname;

    /**
     * Set on the client only; the server does not send it.
     */
    boolean selected;

    public String getDistid() {
        return distid;
    }

    public String getDistname() {
        return distname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
