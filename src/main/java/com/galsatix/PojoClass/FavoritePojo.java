/*
 * A plain holder of a category id, a product id and a product name, with getters and setters.
 */
package com.galsatix.PojoClass;

/**
 * One wishlist entry, built from the wishlist preference.
 */
public class FavoritePojo {

    /**
     * Both ids are kept as text, like the cid of a catalogue category.
     */
    String catId, proId, proName;

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }
}
