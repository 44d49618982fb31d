package com.galsatix.PojoClass;

/**
 * Reply of the feedback call; only the message is shown.
 */
public class FeedBack {

    String msg;

    public String getMsg() {
        return msg;
    }
}
