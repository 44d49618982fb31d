package com.galsatix.PojoClass;

import java.util.ArrayList;

/**
 * Reply of the product detail call. The list holds instances of this same class, one per
 * product. Here amt is text, unlike the Double of the catalogue.
 */
public class ProductCatDetailsPojo {

    String resp, pid, pname, amt, prodesc;
    ArrayList<ProductCatDetailsPojo> listProDet;
    ArrayList<ProductImgesPojo> listImages;

    public String getResp() {
        return resp;
    }

    public String getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }

    public String getAmt() {
        return amt;
    }

    public String getProdesc() {
        return prodesc;
    }

    public ArrayList<ProductCatDetailsPojo> getListProDet() {
        return listProDet;
    }

    public ArrayList<ProductImgesPojo> getListImages() {
        return listImages;
    }
}
