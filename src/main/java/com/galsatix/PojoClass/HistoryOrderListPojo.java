/*
 * Holds one order history row entirely as strings: distributor code, name and city, order, entry
 * and delivery dates, total amount, total quantity, remarks, payment term, region and order id.
 * Nothing here parses or checks values, so each getter returns exactly what its setter last
 * stored, or null.
 */
package com.galsatix.PojoClass;

public class HistoryOrderListPojo {

    /**
     * Dates, amounts and quantities are text, so sorting, summing or comparing them needs parsing
     * by the caller; plain string order puts "10" before "9".
     */
    String DISTRIBUTOR,distributorname,distcity,ORDERDATE,entrydate,DELIVERYDATE,totalamt,TQTY,Remarks,Payterm,region,orderid;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getDISTRIBUTOR() {
        return DISTRIBUTOR;
    }

    public void setDISTRIBUTOR(String DISTRIBUTOR) {
        this.DISTRIBUTOR = DISTRIBUTOR;
    }

    public String getDistributorname() {
        return distributorname;
    }

    public void setDistributorname(String distributorname) {
        this.distributorname = distributorname;
    }

    public String getDistcity() {
        return distcity;
    }

    public void setDistcity(String distcity) {
        this.distcity = distcity;
    }

    public String getORDERDATE() {
        return ORDERDATE;
    }

    public void setORDERDATE(String ORDERDATE) {
        this.ORDERDATE = ORDERDATE;
    }

    public String getEntrydate() {
        return entrydate;
    }

    public void setEntrydate(String entrydate) {
        this.entrydate = entrydate;
    }

    public String getDELIVERYDATE() {
        return DELIVERYDATE;
    }

    public void setDELIVERYDATE(String DELIVERYDATE) {
        this.DELIVERYDATE = DELIVERYDATE;
    }

    public String getTotalamt() {
        return totalamt;
    }

    /**
     * The parameter is capitalised but writes the lowercase totalamt field that getTotalamt reads.
     */
    public void setTotalamt(String Totalamt) {
        this.totalamt = Totalamt;
    }

    public String getTQTY() {
        return TQTY;
    }

    public void setTQTY(String TQTY) {
        this.TQTY = TQTY;
    }

    public String getRemarks() {
        return Remarks;
    }

    /**
     * Field and parameter share the name Remarks, so this. is needed to reach the field.
     */
    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }

    public String getPayterm() {
        return Payterm;
    }

    public void setPayterm(String Payterm) {
        this.Payterm = Payterm;
    }
}
