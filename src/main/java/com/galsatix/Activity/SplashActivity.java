/*
 * Decides the first screen at launch: with a stored user id it sends the login request again and
 * routes on the reply, otherwise it opens LoginActivity at once. A successful reply updates the
 * shared Constants flags and the division list that later screens read, and getNextIntent picks
 * the target from the extras of the intent that started this activity. Every path ends by
 * finishing this activity.
 */
package com.galsatix.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.galsatix.PojoClass.LoginResponcePojo;
import com.galsatix.R;
import com.galsatix.Utility.Constants;
import com.galsatix.Utility.MyUtility;
import com.galsatix.Utility.WebServiceCaller;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Launcher and tray-notification target. A stored user is signed in again (divisions, upgrade
 * and popup flags) and sent home or to the pushed order or product; otherwise login opens.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Used both as the Volley request tag and as the log tag.
     */
    public static final String REQUEST_TAG = "SplashActivity";
    AppCompatActivity act;
    OrderApplication orderApplication;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        act = this;
        orderApplication = (OrderApplication) getApplication();
        requestQueue = orderApplication.getRequestQueue();

        // A stored user id is the only test for a returning user.
        if (MyUtility.chechIF(MyUtility.getPref(act, "com.ordermanagment.prf.userid"))) {
            signInData();
        } else {
            startActivity(new Intent(act, LoginActivity.class));
            finish();
        }
    }

    public void signInData() {
        // Asks Firebase for the push token only when none is cached yet.
        if (!MyUtility.chechIF(Constants.DEVICE_TOKEN)) {
            Constants.DEVICE_TOKEN = FirebaseInstanceId.getInstance().getToken();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("req", "1");
        params.put("un", MyUtility.getPref(act, "com.ordermanagment.prf.userid"));
        params.put("mobno", MyUtility.getPref(act, "com.ordermanagment.prf.mobile"));
        params.put("appver", "" + MyUtility.getApplicationVersion(act));
        params.put("mobimei", MyUtility.getAndroidId(act));
        params.put("osv", MyUtility.getAndroidVersion());
        params.put("devnm", MyUtility.getDeviceName());
        params.put("DeviceToken", Constants.DEVICE_TOKEN);

        WebServiceCaller caller = new WebServiceCaller(Request.Method.POST, "https://distportal.example/mobile/Login.aspx", new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LoginResponcePojo pojo = new Gson().fromJson(response.toString(), LoginResponcePojo.class);
                // Only resp "1", compared ignoring case, counts as a successful sign-in.
                if (pojo.getResp() != null && pojo.getResp().equalsIgnoreCase("1")) {
                    // Each flag is overwritten only when the reply carries it, so the earlier
                    // value stays otherwise; POPUP_URL is copied even when it is null.
                    if (pojo.getUpgradeApp() != null)
                        Constants.UpgradeApp = pojo.getUpgradeApp();
                    if (pojo.getForceUpdate() != null)
                        Constants.ForceUpdate = pojo.getForceUpdate();
                    if (pojo.getPOPUP_FLAG() != null)
                        Constants.POPUP_FLAG = pojo.getPOPUP_FLAG();
                    Constants.POPUP_URL = pojo.getPOPUP_URL();
                    // Same copy as LoginActivity: filled only while the list is empty.
                    if (pojo.getListDiv() != null && Constants.arrLoginDivistion.size() <= 0) {
                        for (int i = 0; i < pojo.getListDiv().size(); i++) {
                            // A fresh object per division with its own resp, msg, un, status, id,
                            // name and distributor list, plus the top-level UpgradeApp.
                            LoginResponcePojo loginObj = new LoginResponcePojo();
                            loginObj.setResp(pojo.getListDiv().get(i).getResp());
                            loginObj.setMsg(pojo.getListDiv().get(i).getMsg());
                            loginObj.setUn(pojo.getListDiv().get(i).getUn());
                            loginObj.setStatus(pojo.getListDiv().get(i).getStatus());
                            loginObj.setUpgradeApp(pojo.getUpgradeApp());
                            loginObj.setDivID(pojo.getListDiv().get(i).getDivID());
                            loginObj.setDivName(pojo.getListDiv().get(i).getDivName());
                            loginObj.setLstDistributor(pojo.getListDiv().get(i).getLstDistributor());
                            Constants.arrLoginDivistion.add(loginObj);
                        }
                    }
                    // The target depends on the launch intent's extras, see getNextIntent.
                    startActivity(getNextIntent());
                } else {
                    // The stored user is no longer known: sign in again by mobile number.
                    MyUtility.makeToast(act, pojo.getMsg());
                    // The pojo's message is shown before the login screen opens.
                    startActivity(new Intent(act, LoginActivity.class));
                }
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(REQUEST_TAG, "re-sign-in failed " + error);
                MyUtility.makeToast(act, "Please try again");
                // A failed request opens no other screen; this activity just finishes after the
                // toast.
                finish();
            }
        });
        caller.setTag(REQUEST_TAG);
        requestQueue.add(caller);
    }

    /**
     * Tray notifications (MyFirebaseMessagingService) carry FromPushMessage=1, NoteTypeID and
     * RptDetails: "1" opens the order, "2" the product, anything else the home screen.
     */
    Intent getNextIntent() {
        Intent push = getIntent();
        // A missing NoteTypeID never matches, because the literal is the one compared against it.
        String noteTypeId = push.getStringExtra("NoteTypeID");
        Intent intent;
        // FromPushMessage defaults to 0, so a normal launch falls through to DrawerActivity.
        if (push.getIntExtra("FromPushMessage", 0) == 1 && "1".equalsIgnoreCase(noteTypeId)) {
            intent = new Intent(act, ParticularOrderHistoryActivity.class);
            intent.putExtra("orderid", push.getStringExtra("RptDetails"));
            // Both push targets also receive Notification set to true.
            intent.putExtra("Notification", true);
        } else if (push.getIntExtra("FromPushMessage", 0) == 1 && "2".equalsIgnoreCase(noteTypeId)) {
            intent = new Intent(act, ProductCatelogDetail.class);
            intent.putExtra("productId", push.getStringExtra("RptDetails"));
            intent.putExtra("Notification", true);
        } else {
            intent = new Intent(act, DrawerActivity.class);
        }
        return intent;
    }
}
