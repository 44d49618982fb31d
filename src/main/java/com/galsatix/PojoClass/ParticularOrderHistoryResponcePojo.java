/*
 * Holds one line of a single order's history as strings: distributor code, name and city, order
 * date, a second date, product code and name, price, quantity and unit, base quantity and base
 * unit, remarks, region and reply code. A list of its own type sits under listDistributor, so
 * instances of this class can be nested inside one another.
 */
package com.galsatix.PojoClass;

import java.util.ArrayList;

public class ParticularOrderHistoryResponcePojo {

    /**
     * Every value, including price and quantities, is text, so arithmetic on them must parse
     * first; no getter converts or validates.
     */
    String DISTRIBUTOR,distributorname,distcity,ORDERDATE,cdate1,pcode,Pname,tprice,QTY,UOM,baseqty,BASEUNIT,Remarks,region,resp;

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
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

    public String getCdate1() {
        return cdate1;
    }

    public void setCdate1(String cdate1) {
        this.cdate1 = cdate1;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    /**
     * Accessor names do not follow field case: getPname reads Pname while getTprice reads tprice,
     * so search by the exact field name when changing one.
     */
    public String getPname() {
        return Pname;
    }

    public void setPname(String Pname) {
        this.Pname = Pname;
    }

    public String getTprice() {
        return tprice;
    }

    public void setTprice(String tprice) {
        this.tprice = tprice;
    }

    public String getQTY() {
        return QTY;
    }

    public void setQTY(String QTY) {
        this.QTY = QTY;
    }

    public String getUOM() {
        return UOM;
    }

    public void setUOM(String UOM) {
        this.UOM = UOM;
    }

    public String getBaseqty() {
        return baseqty;
    }

    public void setBaseqty(String baseqty) {
        this.baseqty = baseqty;
    }

    public String getBASEUNIT() {
        return BASEUNIT;
    }

    public void setBASEUNIT(String BASEUNIT) {
        this.BASEUNIT = BASEUNIT;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }

    public ArrayList<ParticularOrderHistoryResponcePojo> getListDistributor() {
        return listDistributor;
    }

    public void setListDistributor(ArrayList<ParticularOrderHistoryResponcePojo> listDistributor) {
        this.listDistributor = listDistributor;
    }

    /**
     * The list holds instances of this class, not DistributorPojo objects.
     */
    ArrayList<ParticularOrderHistoryResponcePojo> listDistributor;

}
