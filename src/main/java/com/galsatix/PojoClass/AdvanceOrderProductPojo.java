/*
 * Mutable holder for one product line: id, name, description, unit, amount and quantity, plus
 * nested lists of units, images and further products of the same type. It implements Serializable,
 * and so do its unit and image element types, so the whole object graph can go through Java
 * serialization.
 */
package com.galsatix.PojoClass;

import java.io.Serializable;
import java.util.ArrayList;

public class AdvanceOrderProductPojo implements Serializable {

    String pid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Boxed type, so it is null until set, and unboxing a null to int throws NullPointerException.
     */
    Integer quantity;
    ArrayList<UomPojo> listunit;

    public String getPrd() {
        return prd;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    String prd;

    public Double getAmt() {
        return amt;
    }

    public void setAmt(Double amt) {
        this.amt = amt;
    }

    /**
     * Also boxed, so it is null until set; check it before doing arithmetic.
     */
    Double amt;
    public String getProdesc() {
        return prodesc;
    }

    public void setProdesc(String prodesc) {
        this.prodesc = prodesc;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getUmo() {
        return umo;
    }

    public void setUmo(String umo) {
        this.umo = umo;
    }

    String  prodesc,umo;

    /**
     * A list of this same type, so one instance can carry other product entries nested under it.
     */
    ArrayList<AdvanceOrderProductPojo> listProduct;
    public ArrayList<AdvanceOrderProductPojo> getListProduct() {
        return listProduct;
    }

    public void setListProduct(ArrayList<AdvanceOrderProductPojo> listProduct) {
        this.listProduct = listProduct;
    }


    ArrayList<ProductImgesPojo> listImages;
    public ArrayList<ProductImgesPojo> getListImages() {
        return listImages;
    }

    public void setListImages(ArrayList<ProductImgesPojo> listImages) {
        this.listImages = listImages;
    }

    public ArrayList<UomPojo> getListunit() {
        return listunit;
    }

    public void setListunit(ArrayList<UomPojo> listunit) {
        this.listunit = listunit;
    }
}
