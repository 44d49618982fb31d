/*
 * Pairs a category's fields with a checked flag that the filter screen can flip through
 * setSelected.
 */
package com.galsatix.PojoClass;

import java.util.ArrayList;

/**
 * One category row of the filter screen, with its checked state.
 */
public class ProductFilterPojo {

    String cid, cat, catimg;
    /**
     * Only this field has a setter; the rest are fixed at construction.
     */
    boolean selected;
    ArrayList<AdvanceOrderProductPojo> listprod;

    public ProductFilterPojo(String cid, String cat, String catimg, boolean selected, ArrayList<AdvanceOrderProductPojo> listprod) {
        this.cid = cid;
        this.cat = cat;
        this.catimg = catimg;
        this.selected = selected;
        // Keeps the passed list itself, not a copy, so later changes to that list show here.
        this.listprod = listprod;
    }

    public String getCid() {
        return cid;
    }

    public String getCat() {
        return cat;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
