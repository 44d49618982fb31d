/*
 * Holds division data: a name, an id, a reply string, a selection flag, a distributor list and a
 * list of further instances of this same class, all reached through plain getters and setters.
 */
package com.galsatix.PojoClass;

import java.util.ArrayList;

public class DivisionResponsePojo {

    String divname, divid;
    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    String resp;

    public String getDivname() {
        return divname;
    }

    public void setDivname(String divname) {
        this.divname = divname;
    }

    public String getDivid() {
        return divid;
    }

    public void setDivid(String divid) {
        this.divid = divid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Primitive boolean, so it is false until set to true.
     */
    boolean selected;
    ArrayList<DistributorPojo> lstDistributor;

    public ArrayList<DistributorPojo> getLstDistributor() {
        return lstDistributor;
    }

    public void setLstDistributor(ArrayList<DistributorPojo> lstDistributor) {
        this.lstDistributor = lstDistributor;
    }

    public ArrayList<DivisionResponsePojo> getListdiv() {
        return listdiv;
    }

    public void setListdiv(ArrayList<DivisionResponsePojo> listdiv) {
        this.listdiv = listdiv;
    }

    /**
     * Entries are of this class, so each nested division carries its own name, id, flag and
     * distributor list.
     */
    ArrayList<DivisionResponsePojo> listdiv;
}
