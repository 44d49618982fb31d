/*
 * Holds one category's id, name, image and products, with no logic of its own.
 */
package com.galsatix.PojoClass;

import java.util.ArrayList;

/**
 * One catalogue category with its products.
 */
public class AdvanceOrderCategoryPojo {

    String cid, cat, catimg;
    /**
     * ViewCatalogActivity's description and price filter walks this list for each category.
     */
    ArrayList<AdvanceOrderProductPojo> listprod;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getCatimg() {
        return catimg;
    }

    public ArrayList<AdvanceOrderProductPojo> getListprod() {
        return listprod;
    }

    public void setListprod(ArrayList<AdvanceOrderProductPojo> listprod) {
        this.listprod = listprod;
    }
}
