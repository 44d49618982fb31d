package com.galsatix.PojoClass;

import java.util.ArrayList;

/**
 * Reply of the order history call. The rows come under the key listDistributor.
 */
public class OrderHistoryResponcePojo {

    String resp;
    ArrayList<HistoryOrderListPojo> listDistributor;

    public String getResp() {
        return resp;
    }

    public ArrayList<HistoryOrderListPojo> getListDistributor() {
        return listDistributor;
    }
}
