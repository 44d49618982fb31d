/*
 * Carries a reply string and a category list that is filtered each time the list is read.
 */
package com.galsatix.PojoClass;

import java.util.ArrayList;

public class AdvanceOrderPojo {

    private ArrayList<AdvanceOrderCategoryPojo> listcat;
    String resp;

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    /**
     * Null if no list was set; otherwise a new list, in order, of the same category objects whose
     * product list is non-null and non-empty, so categories with 2, 0 and null products give one
     * entry and the stored list is left as it was.
     */
    public ArrayList<AdvanceOrderCategoryPojo> getListcat() {
        ArrayList<AdvanceOrderCategoryPojo> acPojo=null;
        if(listcat!=null){
            acPojo=new ArrayList<>();
            for(int c=0;c<listcat.size();c++) {
                if(listcat.get(c).getListprod()!=null && listcat.get(c).getListprod().size()>0){
                    acPojo.add(listcat.get(c));
                }
            }
        }
        return acPojo;
    }

    public void setListcat(ArrayList<AdvanceOrderCategoryPojo> listcat) {
        this.listcat = listcat;
    }


}
