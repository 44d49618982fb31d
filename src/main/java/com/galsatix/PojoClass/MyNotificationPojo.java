/*
 * Holds a notification with user name, title, two message fields, image URL, notification id, note
 * type id and reply code, plus a list of its own type for nested notifications.
 */
package com.galsatix.PojoClass;

import java.util.ArrayList;

public class MyNotificationPojo {
    /**
     * msg and Message are separate fields because Java names are case-sensitive, so getMsg and
     * getMessage return different values.
     */
    private String un,Title,msg,Message,ImageURL,NotificationID,NoteTypeID,resp;

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    ArrayList<MyNotificationPojo> lstNotification;

    public String getNoteTypeID() {
        return NoteTypeID;
    }

    /**
     * The field is assigned without this. because the parameter differs only in case; the same
     * pattern is used for the other capitalised fields.
     */
    public void setNoteTypeID(String noteTypeID) {
        NoteTypeID = noteTypeID;
    }

    public String getNotificationID() {
        return NotificationID;
    }

    public void setNotificationID(String notificationID) {
        NotificationID = notificationID;
    }

    public String getUn() {
        return un;
    }

    public void setUn(String un) {
        this.un = un;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public ArrayList<MyNotificationPojo> getLstNotification() {
        return lstNotification;
    }

    public void setLstNotification(ArrayList<MyNotificationPojo> lstNotification) {
        this.lstNotification = lstNotification;
    }
}
