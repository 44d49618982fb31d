/*
 * Verifies the one-time code sent during sign-up, then either completes registration with the
 * server or forwards to the full sign-up form. The initial sign-up data arrives as an intent extra
 * and holds the expected code, the firm details and the user id, and checkOTP compares the typed
 * or auto-filled code against it. The activity registers on the application's shared OrderObserver
 * in init and unregisters in onDestroy, so an SMS notification can fill the field and submit
 * through update. On a successful server reply the user details are saved as preferences and the
 * flow moves to the drawer screen or the approval-pending screen.
 */
package com.galsatix.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galsatix.PojoClass.InitialSignupResponcePojo;
import com.galsatix.PojoClass.LoginResponcePojo;
import com.galsatix.PojoClass.SignupResponcePojo;
import com.galsatix.R;
import com.galsatix.Utility.Constants;
import com.galsatix.Utility.MyUtility;
import com.galsatix.Utility.WebServiceCaller;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class OTPActivity extends AppCompatActivity implements Observer{

    EditText etOtp;
    Button btnSubmit;

    AppCompatActivity act;

    OrderApplication orderApplication;
    RequestQueue requestQueue;
    public static final String REQUEST_TAG="OTPActivity";


    /**
     * Sign-up data from the launching intent; checkOTP, signUpData and the response handler all
     * read it, so it must be present before the submit button is used.
     */
    InitialSignupResponcePojo initialSignupResponcePojo;
    Type type;
    /**
     * Created once in init and reused for each submission; every outcome of a sent request
     * dismisses it.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        type = new TypeToken<LoginResponcePojo>(){}.getType();
        init();


        // Fetches the push token at start so it can be sent later; it replaces
        // Constants.DEVICE_TOKEN only when MyUtility.chechIF rejects the value already held there.
        String token = FirebaseInstanceId.getInstance().getToken();
        if (!MyUtility.chechIF(Constants.DEVICE_TOKEN)) {
            Constants.DEVICE_TOKEN=token;
        }


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkOTP();
            }
        });

    }

    public void init()
    {
        act=this;
        orderApplication = (OrderApplication) getApplication();
        requestQueue = orderApplication.getRequestQueue();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_otp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        // The key must match the one used by the launching screen; the same object is passed on to
        // SignupActivity under the same key.
        initialSignupResponcePojo=(InitialSignupResponcePojo)getIntent().getSerializableExtra("intialsignupdata");
        // Registers on the application-wide OrderObserver instance; onDestroy removes it again so
        // a destroyed activity gets no further SMS notifications.
        orderApplication.getNavneetObserver().addObserver(this);


        etOtp=(EditText)findViewById(R.id.etOtp);
        btnSubmit=(Button)findViewById(R.id.btnSubmit);

        progressDialog= MyUtility.getProgressDailog(act,"Please wait");
    }

    /**
     * Fills the OTP field with the given text without submitting it; any exception from the view
     * is swallowed.
     */
    public void recivedSms(String message) {
        try {
            etOtp.setText(message);
        }catch (Exception ex)
        {}
    }

    public void checkOTP()
    {
        String otp=etOtp.getText().toString();
        if(otp.isEmpty())
        {
            etOtp.setError("OTP is mandatory");
        }else {
            etOtp.setError(null);
            // The comparison ignores case, so a code containing letters matches in either case;
            // the expected value comes from the initial sign-up data, with no server round trip.
            if(otp.equalsIgnoreCase( initialSignupResponcePojo.getOTP()))
            {
                // Existing firm details go straight to sign up, otherwise the sign up form is shown
                if(initialSignupResponcePojo.getFirm_name()!=null)
                {
                    signUpData();
                }else {
                    // Forwards the same sign-up data to the full form; the flags clear the task,
                    // so going back from that form does not return to this screen.
                    Intent intent=new Intent(act,SignupActivity.class);
                    intent.putExtra("intialsignupdata",initialSignupResponcePojo);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }


            }else
            {
                etOtp.setError("OTP does not match");
            }

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog cannot be dismissed by tapping outside it; only OK finishes the activity, and
        // CANCEL leaves it open.
        MyUtility.getAlertDialogBuilder(act,"Are you sure want to terminate OTP Verification?", "OTP Verification")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).setCancelable(false)
                .show();
    }


    /**
     * Sends the sign-up request (req 10) built from the initial data plus device details; Volley
     * delivers the reply or the error to the listeners below on the main thread.
     */
    public void signUpData() {
if(MyUtility.isNetworkAvailable(act)) {
    progressDialog.show();

    String refreshedToken = FirebaseInstanceId.getInstance().getToken();
    if (!MyUtility.chechIF(Constants.DEVICE_TOKEN)) {
        // Fall back to a timestamp when no push token is available yet
        if(refreshedToken==null) {
            // The pattern includes milliseconds, so two attempts made close together still get
            // different fallback values.
            Constants.DEVICE_TOKEN = new SimpleDateFormat("yyyyMMdd-HHmmss_SSS", Locale.US).format(new Date());
        }else {
            Constants.DEVICE_TOKEN=refreshedToken;
        }
    }

    HashMap<String, String> params = new HashMap<>();
    params.put("req", "10");
    params.put("firm_name", initialSignupResponcePojo.getFirm_name());
    params.put("owner_name", initialSignupResponcePojo.getOwner_name());
    params.put("city", initialSignupResponcePojo.getCid());
    params.put("email_id", initialSignupResponcePojo.getEmail_id());
    params.put("mobno", initialSignupResponcePojo.getMobileNo());

    // Concatenating with an empty string turns the version into text, since the map holds only
    // strings and is converted directly to a JSON object.
    params.put("appver", MyUtility.getApplicationVersion(act) + "");
    params.put("mobimei", MyUtility.getAndroidId(act));
    params.put("osv", MyUtility.getAndroidVersion());
    params.put("devnm", MyUtility.getDeviceName());

    params.put("DeviceToken", Constants.DEVICE_TOKEN);



    JSONObject jsonObject = new JSONObject(params);

    WebServiceCaller request = new WebServiceCaller(com.android.volley.Request.Method.POST, "https://distportal.example/mobile/SignUp.aspx", jsonObject, new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            progressDialog.dismiss();

            if (response != null) {
                // Gson maps the whole reply onto SignupResponcePojo; a resp of "1", compared
                // without regard to case, means success.
                SignupResponcePojo posts = new Gson().fromJson(response.toString(), SignupResponcePojo.class);
                if (posts.getResp() != null && posts.getResp().equalsIgnoreCase("1")) {
                        // The user id comes from the initial sign-up data, not from the reply;
                        // without it nothing is saved and the user is asked to retry.
                        if (initialSignupResponcePojo.getUn() != null) {
                            Log.e("Signup otp screen", posts.getUpgradeApp() + "--" + initialSignupResponcePojo.getUn());
                            MyUtility.setPref(act, "com.ordermanagment.prf.userid", initialSignupResponcePojo.getUn());
                            MyUtility.setPref(act, "com.ordermanagment.prf.ownername", initialSignupResponcePojo.getOwner_name());
                            MyUtility.setPref(act, "com.ordermanagment.prf.email", initialSignupResponcePojo.getEmail_id());
                            MyUtility.setPref(act, "com.ordermanagment.prf.mobile", initialSignupResponcePojo.getMobileNo());
                            MyUtility.setPref(act, "com.ordermanagment.prf.district", initialSignupResponcePojo.getDid());
                            MyUtility.setPref(act, "com.ordermanagment.prf.region", initialSignupResponcePojo.getRid());
                            MyUtility.setPref(act, "com.ordermanagment.prf.city", initialSignupResponcePojo.getCid());


                            // Status "A" on the initial data leads to the main screen; any other
                            // status opens the approval-pending screen with the reply attached.
                            if (initialSignupResponcePojo.getStatus().equalsIgnoreCase("A")) {
                                MyUtility.makeToast(act, "Sign up has been done successfully");



                                if(posts.getListDiv()!=null && posts.getListDiv().size()>0)
                                {



                                    // Division entries are converted only when the shared list
                                    // holds none yet, so a list loaded earlier is kept; each
                                    // LoginResponcePojo copies one division's fields and carries
                                    // the reply-wide upgrade flag.
                                    if(Constants.arrLoginDivistion==null || Constants.arrLoginDivistion.size()<=0) {
                                        for (int i = 0; i < posts.getListDiv().size(); i++) {
                                            LoginResponcePojo  loginResponcePojo=new LoginResponcePojo();

                                            loginResponcePojo.setResp(posts.getListDiv().get(i).getResp());
                                            loginResponcePojo.setMsg(posts.getListDiv().get(i).getMsg());
                                            loginResponcePojo.setUn(posts.getListDiv().get(i).getUn());
                                            loginResponcePojo.setStatus(posts.getListDiv().get(i).getStatus());
                                            loginResponcePojo.setUpgradeApp(posts.getUpgradeApp());

                                            loginResponcePojo.setDivID(posts.getListDiv().get(i).getDivID());
                                            loginResponcePojo.setDivName(posts.getListDiv().get(i).getDivName());
                                            loginResponcePojo.setLstDistributor(posts.getListDiv().get(i).getLstDistributor());




                                            Constants.arrLoginDivistion.add(loginResponcePojo);
                                        }
                                    }
                                }else
                                {
                                    Log.e("OTPActivity","Divisition Data null");
                                }


                                Intent intent = new Intent(act, DrawerActivity.class);

                                // Clearing the task removes this screen and the rest of the
                                // sign-up flow from the back stack.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(act, ApprovalPendingActivity.class);
                                intent.putExtra("signupPojo", posts);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                startActivity(intent);
                            }


                        } else {
                            Log.e("otp activity","unid is null");
                            MyUtility.makeToast(act, "Please try again");
                        }


                }else {
                    // Shown when resp is missing or is not "1"; OK only closes the dialog, leaving
                    // the user on this screen to retry.
                    MyUtility.getAlertDialogBuilder(act,"Please try Again","Signup")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    })
                            .show();
                }
            } else {
                MyUtility.makeToast(act, "Please try again");
            }

        }
    }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Network or server failures dismiss the dialog and prompt a retry; no preferences are
            // written.
            progressDialog.dismiss();
            MyUtility.makeToast(act, "Please try again");
        }
    });
    // The tag groups this request under REQUEST_TAG in the shared queue.
    request.setTag(REQUEST_TAG);
    requestQueue.add(request);

}else
{
    MyUtility.makeToast(act,"No Internet Connection Available");
}
    }

    @Override
    protected void onDestroy() {
        // Pairs with the addObserver call in init; the observer belongs to the application and
        // outlives this activity.
        orderApplication.getNavneetObserver().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * Called by the shared observer on each change; it acts only when the observer's value is 4,
     * taking the message text from Constants.OTP.
     */
    @Override
    public void update(Observable observable, Object o) {

            // The code is expected after the first colon. For example, "Your OTP is: 1234 Do not
            // share with anyone." splits into two parts, and parts[1], trimmed and stripped of the
            // trailing phrase, gives "1234".
            String[] parts = Constants.OTP.split(":");
            if (orderApplication.getNavneetObserver().getValue() == 4) {
                String otps="";
                if(parts[1].toString().trim().contains("Do not share with anyone."))
                {
                    otps=parts[1].toString().trim().replace("Do not share with anyone.","").toString().trim();

                    etOtp.setText(otps);
                }else {
                    // Without the trailing phrase, parts[1] is used as it is, without trimming.
                    etOtp.setText(parts[1]);
                }


                // Submits at once, so an SMS carrying the right code completes verification
                // without a tap.
                checkOTP();

            }

    }
}
