/*
 * Collects a ten-digit mobile number and sends it through Volley as a sign-up request, together
 * with device details and the push token. The reply is parsed with Gson, its upgrade flags and
 * division list are copied into static Constants fields for later screens, and the parsed object
 * is passed on to OTPActivity. Storage and sync-settings permissions are requested at start, and a
 * refusal opens a dialog that leads to the app's settings page. The click handler validates the
 * number before signUpData runs, and every network reply or error closes the shared progress
 * dialog.
 */
package com.galsatix.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.galsatix.PojoClass.InitialSignupResponcePojo;
import com.galsatix.PojoClass.LoginResponcePojo;
import com.galsatix.R;
import com.galsatix.Utility.Constants;
import com.galsatix.Utility.MyUtility;
import com.galsatix.Utility.WebServiceCaller;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String REQUEST_TAG = "LoginActivity";
    /**
     * Request code that ties the permission prompt to onRequestPermissionsResult.
     */
    static final int REQUEST_PERMISSION = 1;
    AppCompatActivity act;
    EditText etMobile;
    Button btnSubmit;
    OrderApplication orderApplication;
    RequestQueue requestQueue;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();

        // The prompt appears when either write-storage or write-sync-settings is not granted. It
        // then asks for all three listed permissions at once.
        if ((ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) || ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_SYNC_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_SYNC_SETTINGS}, REQUEST_PERMISSION);
        }
    }


    public void init() {
        act = this;
        etMobile = (EditText) findViewById(R.id.etMobile);
        orderApplication = (OrderApplication) this.getApplication();
        // Requests go on the application's shared queue, tagged with REQUEST_TAG.
        requestQueue = orderApplication.getRequestQueue();
        progressDialog = MyUtility.getProgressDailog(act, "Please wait");
        btnSubmit = (Button) findViewById(R.id.btnLogin);
        btnSubmit.setOnClickListener(this);

        // FirebaseInstanceId.getToken can return null before a token exists, so signUpData reads
        // it again before sending.
        String deviceToken = FirebaseInstanceId.getInstance().getToken();
        // Constants.DEVICE_TOKEN is overwritten only when MyUtility.chechIF returns false for its
        // current value; otherwise the existing value is kept.
        if (!MyUtility.chechIF(Constants.DEVICE_TOKEN)) {
            Constants.DEVICE_TOKEN = deviceToken;
        }
    }

    public void signUpData() {
        // With no network nothing is sent, and only a toast is shown.
        if (MyUtility.isNetworkAvailable(act)) {


            progressDialog.show();
            String deviceToken = FirebaseInstanceId.getInstance().getToken();
            if (!MyUtility.chechIF(Constants.DEVICE_TOKEN)) {
                Constants.DEVICE_TOKEN = deviceToken;
            }
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("req", "16");
            hashMap.put("mobno", etMobile.getText().toString());
            hashMap.put("appver", "" + MyUtility.getApplicationVersion(act));
            hashMap.put("mobimei", MyUtility.getAndroidId(act));
            hashMap.put("osv", MyUtility.getAndroidVersion());
            hashMap.put("devnm", MyUtility.getDeviceName());
            // Whatever Constants.DEVICE_TOKEN holds at this point is sent, which may be an earlier
            // token or the one just read.
            hashMap.put("DeviceToken", Constants.DEVICE_TOKEN);

            WebServiceCaller caller = new WebServiceCaller(Request.Method.POST, "https://distportal.example/mobile/InitialSignUp.aspx", new JSONObject(hashMap), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Dismissed first, before any parsing of the reply.
                    progressDialog.dismiss();
                    if (response != null) {
                        InitialSignupResponcePojo pojo = new Gson().fromJson(response.toString(), InitialSignupResponcePojo.class);
                        // The typed number is set on the parsed object, so it travels with it to
                        // OTPActivity.
                        pojo.setMobileNo(etMobile.getText().toString());
                        // The upgrade and force-update flags are kept in static fields, where
                        // other screens can read them after this activity.
                        Constants.UpgradeApp = pojo.getUpgradeApp();
                        Constants.ForceUpdate = pojo.getForceUpdate();
                        Log.e("response", response.toString());
                        if (pojo.getListDiv() != null && pojo.getListDiv().size() > 0) {
                            // Divisions are copied only when the static list has no entries. If an
                            // earlier sign-up already filled it, this reply's divisions are not
                            // added.
                            if (Constants.arrLoginDivistion != null && Constants.arrLoginDivistion.size() > 0) {
                                Log.e("login activity", "not null arrLoginDivistion");
                            } else {
                                Log.e("login activity", "null arrLoginDivistion");
                                // Each division becomes a LoginResponcePojo. It carries the
                                // reply's app-wide upgrade flag plus that division's own resp,
                                // msg, un, status, id, name and distributor list.
                                for (int i = 0; i < pojo.getListDiv().size(); i++) {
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
                                    Log.e("login activity", "add in arrLoginDivistion");
                                }
                            }
                        } else
                            Log.e("LoginActivity", "Divisition Data null");

                        // OTPActivity opens for any non-null reply, whatever its divisions hold.
                        // The whole parsed object goes as an extra, so its type must be Parcelable
                        // or Serializable for putExtra to accept it.
                        Intent in = new Intent(act, OTPActivity.class);
                        in.putExtra("intialsignupdata", pojo);
                        startActivity(in);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    MyUtility.makeToast(act, "Please try again");
                }
            });
            caller.setTag(REQUEST_TAG);
            requestQueue.add(caller);
        } else
            MyUtility.makeToast(act, "No Internet Connection Available");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // Only the first grant result is checked, which is read-storage given the order of the
            // request array. If that permission was refused, or the result array is empty, the
            // settings dialog appears.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {

                final AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
                alertDialog.setTitle("Permissions Required");
                alertDialog.setMessage("App needs permissions to access some things on your device." +
                        " Select \"Permossions\" in App info to re-enable.");
                // Touching outside doesn't close it. Its only button opens the app's system
                // details page through MyUtility.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "APP INFO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                MyUtility.startInstalledAppDetailsActivity(act);
                            }
                        });
                alertDialog.show();

            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLogin) {
            boolean flag = true;
            String mobile = etMobile.getText().toString();
            // Together the three checks accept only a length of exactly 10. For example,
            // 1234567890 passes, while a 9-digit number gets "Invalid Mobile No.".
            if (mobile.length() > 0 && mobile.length() >= 10 && mobile.length() <= 10) {
                flag = true;
                etMobile.setError(null);
            } else {
                flag = false;
                // EditText.length() returns the text length. An empty field gets the mandatory
                // message, and any other wrong length gets the invalid one.
                if (etMobile.length() <= 0)
                    etMobile.setError("Mobile No. is mandatory");
                else
                    etMobile.setError("Invalid Mobile No.");
            }

            if (flag) {
                Log.e("enter...0", "btn click validate");
                signUpData();
            } else {
                Log.e("enter...1", "btn click not validate");
            }
        }
    }


}
