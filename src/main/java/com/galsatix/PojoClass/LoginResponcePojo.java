/*
 * Holds a login reply as strings: reply code, message, user name, upgrade and force-update values,
 * division id and name, popup flag and popup URL, and status. It also keeps a distributor list and
 * a list of its own type, so divisions can be nested as instances of this class. toString prints
 * only the reply code, message, user name, status and upgrade value.
 */
package com.galsatix.PojoClass;

import java.util.ArrayList;

public class LoginResponcePojo {

    String resp,msg,un,UpgradeApp,DivID,DivName,POPUP_FLAG,POPUP_URL,ForceUpdate,status;

    ArrayList<DistributorPojo> lstDistributor;
    ArrayList<LoginResponcePojo> listDiv;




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


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpgradeApp() {
        return UpgradeApp;
    }

    /**
     * The parameter differs from the field only in case, which is why no this. is needed; renaming
     * the parameter to UpgradeApp would assign it to itself and leave the field unchanged. The
     * same holds in setDivID, setDivName and setForceUpdate.
     */
    public void setUpgradeApp(String upgradeApp) {
        UpgradeApp = upgradeApp;
    }

    public String getDivID() {
        return DivID;
    }

    public void setDivID(String divID) {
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

    public ArrayList<LoginResponcePojo> getListDiv() {
        return listDiv;
    }

    public void setListDiv(ArrayList<LoginResponcePojo> listDiv) {
        this.listDiv = listDiv;
    }


    public String getPOPUP_FLAG() {
        return POPUP_FLAG;
    }

    public void setPOPUP_FLAG(String POPUP_FLAG) {
        this.POPUP_FLAG = POPUP_FLAG;
    }

    public String getPOPUP_URL() {
        return POPUP_URL;
    }

    public void setPOPUP_URL(String POPUP_URL) {
        this.POPUP_URL = POPUP_URL;
    }

    public String getForceUpdate() {
        return ForceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        ForceUpdate = forceUpdate;
    }

    /**
     * Division, distributor, popup and force-update fields are left out, so logged output does not
     * show them.
     */
    @Override
    public String toString() {
        return "LoginResponcePojo{" +
                "resp='" + resp + '\'' +
                ", msg='" + msg + '\'' +
                ", un='" + un + '\'' +
                ", status='" + status + '\'' +
                ", UpgradeApp='" + UpgradeApp + '\'' +
                '}';
    }
}
