package com.galsatix.PojoClass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the sign-in by mobile number. Serializable, because the whole reply travels to the OTP
 * and sign-up screens as an intent extra; every field type must be serializable too.
 */
public class InitialSignupResponcePojo implements Serializable {

    String resp, msg, un, OTP, status, UpgradeApp, ForceUpdate, DivID, DivName;
    String firm_name, owner_name, email_id, cid, cname, did, dname, rid, rname;

    /**
     * Not in the reply; the caller copies the typed number in.
     */
    String mobileNo;

    /**
     * Holds instances of this same class, used as a list of divisions.
     */
    ArrayList<InitialSignupResponcePojo> listDiv;
    ArrayList<DistributorPojo> lstDistributor;

    public String getResp() {
        return resp;
    }

    public String getMsg() {
        return msg;
    }

    public String getUn() {
        return un;
    }

    public String getOTP() {
        return OTP;
    }

    public String getStatus() {
        return status;
    }

    public String getUpgradeApp() {
        return UpgradeApp;
    }

    public String getForceUpdate() {
        return ForceUpdate;
    }

    public String getDivID() {
        return DivID;
    }

    public String getDivName() {
        return DivName;
    }

    public String getFirm_name() {
        return firm_name;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public String getEmail_id() {
        return email_id;
    }

    public String getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public String getDid() {
        return did;
    }

    public String getDname() {
        return dname;
    }

    public String getRid() {
        return rid;
    }

    public String getRname() {
        return rname;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public ArrayList<InitialSignupResponcePojo> getListDiv() {
        return listDiv;
    }

    public ArrayList<DistributorPojo> getLstDistributor() {
        return lstDistributor;
    }
}
