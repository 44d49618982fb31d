package com.galsatix.PojoClass;

/**
 * Reply of the product rating call. Rating and pcode are spelled as in the request.
 */
public class RatPojo {

    String resp, msg, Rating, pcode;

    public String getResp() {
        return resp;
    }

    public String getMsg() {
        return msg;
    }

    public String getRating() {
        return Rating;
    }

    public String getPcode() {
        return pcode;
    }
}
