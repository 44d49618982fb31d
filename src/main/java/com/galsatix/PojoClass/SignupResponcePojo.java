/*
 * Holds a sign-up reply as strings: reply code, message, user name, OTP, upgrade value, status,
 * popup flag and division id and name, plus a distributor list and a list of its own type for
 * divisions.
 */
package com.galsatix.PojoClass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * It implements Serializable, but serializing an instance also needs every DistributorPojo object
 * in lstDistributor to be serializable, or writeObject throws NotSerializableException.
 */
public class SignupResponcePojo implements Serializable {

    String resp,msg,un,OTP,UpgradeApp,status,POPUP_FLAG,DivID,DivName;

    ArrayList<SignupResponcePojo> listDiv;

    public String getDivID() {
        return DivID;
    }

    public void setDivID(String divID) {
        // Fields whose names differ from their parameters only in case are assigned without this.;
        // giving a parameter the field's exact name would turn the line into a self-assignment.
        DivID = divID;
    }

    public String getDivName() {
        return DivName;
    }

    public void setDivName(String divName) {
        DivName = divName;
    }

    public ArrayList<DistributorPojo> getLstDistributor() {
        return lstDistributor;
    }

    public void setLstDistributor(ArrayList<DistributorPojo> lstDistributor) {
        this.lstDistributor = lstDistributor;
    }

    ArrayList<DistributorPojo> lstDistributor;

    public ArrayList<SignupResponcePojo> getListDiv() {
        return listDiv;
    }

    public void setListDiv(ArrayList<SignupResponcePojo> listDiv) {
        this.listDiv = listDiv;
    }

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    public String getMsg() {
        return msg;

    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUn() {
        return un;
    }

    public void setUn(String un) {
        this.un = un;
    }

    public String getOTP() {
        return OTP;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpgradeApp() {
        return UpgradeApp;
    }

    public void setUpgradeApp(String upgradeApp) {
        UpgradeApp = upgradeApp;
    }

    public String getPOPUP_FLAG() {
        return POPUP_FLAG;
    }

    public void setPOPUP_FLAG(String POPUP_FLAG) {
        this.POPUP_FLAG = POPUP_FLAG;
    }
}
