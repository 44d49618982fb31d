/*
 * Serializable holder for one image string with a list of its own type, so a set of images can
 * travel as nested instances through Java serialization.
 */
package com.galsatix.PojoClass;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductImgesPojo implements Serializable{

    String proimg;

    public String getProimg() {
        return proimg;
    }

    public void setProimg(String proimg) {
        this.proimg = proimg;
    }

    ArrayList<ProductImgesPojo> listProdImages;

    public ArrayList<ProductImgesPojo> getListProdImages() {
        return listProdImages;
    }

    public void setListProdImages(ArrayList<ProductImgesPojo> listProdImages) {
        this.listProdImages = listProdImages;
    }
}
