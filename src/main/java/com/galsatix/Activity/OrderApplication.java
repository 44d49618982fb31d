/*
 * Holds, for the whole process, the objects the activities share: a lazily built Volley request
 * queue, a database helper and an OrderObserver, plus the current user, division, medium and
 * unit-of-measure data that one screen sets and another reads. Each getter for a shared service
 * creates its object on first use and returns the same instance afterwards, which lets one
 * activity register on the observer while another notifies it.
 */
package com.galsatix.Activity;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.galsatix.DBUtility.DatabaseHelper;
import com.galsatix.DBUtility.UserPojo;
import com.galsatix.PojoClass.DivisionResponsePojo;
import com.galsatix.PojoClass.Medium;
import com.galsatix.PojoClass.UOMResponcePojo;
import com.galsatix.Utility.OrderObserver;

public class OrderApplication extends Application {

    public static final String TAG = OrderApplication.class
            .getSimpleName();


    RequestQueue mRequestQueue;
    Context  context;
    DatabaseHelper databaseHelper;
    OrderObserver navneetObserver;

   DivisionResponsePojo divisionResponsePojo;

    Medium.ListMediumDetails medium;
    UserPojo user;


    UOMResponcePojo uomResponcePojo;
    public UOMResponcePojo getUomResponcePojo() {
        return uomResponcePojo;
    }

    public void setUomResponcePojo(UOMResponcePojo uomResponcePojo) {
        this.uomResponcePojo = uomResponcePojo;
    }

    @Override
    public void onCreate() {
        super.onCreate();



         // Kept so getDatabaseHelper can build the helper later; user starts as an empty UserPojo,
         // so getUserPojo returns non-null unless setUser is given null.
         context=this;
        user = new UserPojo();
    }

    public UserPojo getUserPojo() {
        return user;
    }

    public void setUser(UserPojo user) {
        this.user = user;
    }

    public DivisionResponsePojo getDivisionResponsePojo() {
        return divisionResponsePojo;
    }

    public void setDivisionResponsePojo(DivisionResponsePojo divisionResponsePojo) {
        this.divisionResponsePojo = divisionResponsePojo;
    }

    public Medium.ListMediumDetails getMedium() {
        return medium;
    }

    public void setMedium(Medium.ListMediumDetails medium) {
        this.medium = medium;
    }


    public OrderObserver getNavneetObserver() {
        if(navneetObserver==null)
        {
            navneetObserver=new OrderObserver();
        }

        return navneetObserver;
    }


    public DatabaseHelper getDatabaseHelper() {
        if(databaseHelper==null)
        {
            databaseHelper=new DatabaseHelper(context);
        }
        return databaseHelper;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built from the application context, so the queue lasts as long as the process rather
            // than any one activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // set the default tag if tag is empty
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(request);
    }

    public <T> void addToRequestQueue(Request<T> request) {
        request.setTag(TAG);
        getRequestQueue().add(request);
    }

    /**
     * Does nothing if no queue was ever created, since no request can then be pending.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
