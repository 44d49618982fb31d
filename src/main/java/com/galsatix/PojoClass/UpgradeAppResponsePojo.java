/*
 * Holds an upgrade reply with reply code, message, user name, upgrade value and force-update value
 * as strings, and a list of its own type for nested entries.
 */
package com.galsatix.PojoClass;

import java.util.ArrayList;

public class UpgradeAppResponsePojo {

    String resp,msg,un,UpgradeApp,ForceUpdate;

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    public String getUpgradeApp() {
        return UpgradeApp;
    }

    /**
     * No this. is needed because the parameter differs from the field only in case; setForceUpdate
     * relies on the same difference.
     */
    public void setUpgradeApp(String upgradeApp) {
        UpgradeApp = upgradeApp;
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

    public ArrayList<UpgradeAppResponsePojo> getListupgrade() {
        return listupgrade;
    }

    public void setListupgrade(ArrayList<UpgradeAppResponsePojo> listupgrade) {
        this.listupgrade = listupgrade;
    }

    ArrayList<UpgradeAppResponsePojo> listupgrade;

    public String getForceUpdate() {
        return ForceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        ForceUpdate = forceUpdate;
    }
}
