package com.galsatix.PojoClass;

/**
 * Reply of the legacy multipart feedback call.
 */
public class FeedbackPojo {

    String resp, msg;

    public String getResp() {
        return resp;
    }

    public String getMsg() {
        return msg;
    }
}
