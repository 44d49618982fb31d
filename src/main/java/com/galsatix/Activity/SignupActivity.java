/*
 * Collects firm, owner, optional email and a region, district and city choice to finish a
 * registration begun on an earlier screen, then posts them to the sign-up service. init reads that
 * screen's InitialSignupResponcePojo from the intent, prefills the form, and fetches the district
 * and city lists for any prefilled region and district. Picker activities return choices through
 * onActivityResult; a new region clears district and city, and a new district clears city, before
 * the next list is reloaded. The sign-up button runs validateUserDetails and then signUpData,
 * which on success stores profile values in preferences and opens DrawerActivity or
 * ApprovalPendingActivity.
 */
package com.galsatix.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.galsatix.PojoClass.CityPojo;
import com.galsatix.PojoClass.DistrictPojo;
import com.galsatix.PojoClass.InitialSignupResponcePojo;
import com.galsatix.PojoClass.LoginResponcePojo;
import com.galsatix.PojoClass.RegionPojo;
import com.galsatix.PojoClass.SignupResponcePojo;
import com.galsatix.R;
import com.galsatix.Utility.Constants;
import com.galsatix.Utility.MyUtility;
import com.galsatix.Utility.WebServiceCaller;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class SignupActivity extends AppCompatActivity implements Observer {

    /**
     * Tag set on every request this screen adds to the shared Volley queue, so Volley can address
     * them as one group.
     */
    public static final String REQUEST_TAG = "SignUpActivity";
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell
     * which picker returned.
     */
    public static final int REGION_REQUEST = 111;
    public static final int DISTRICT_REQUEST = 222;
    public static final int CITY_REQUEST = 333;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; being static, it is
     * shared by every instance of this screen.
     */
    private static long back_pressed;
    ProgressDialog progreeDialog;
    EditText etFirmName, etOwnerName, etEmail;
    TextView tvCity, tvRegion, tvDistrict, tvTc;
    AppCompatActivity act;
    CheckBox chktc;
    /**
     * Form values copied in by validateUserDetails and read by signUpData, so they hold the input
     * as it was at the last validation.
     */
    String firmName = "", ownerName = "", email = "", city = "";
    OrderApplication orderApplication;
    Button btnSignUp;
    InitialSignupResponcePojo initialSignupResponcePojo;
    RegionPojo regionPojo;
    /**
     * Server lists that gate the district and city pickers and are passed to them; callForDistrict
     * and callForCity fill them, and a higher-level pick sets them to null.
     */
    DistrictPojo districtPojo;
    CityPojo cityPojo;
    RequestQueue requestQueue;
    /**
     * The user's current choices, whose ids go into requests and preferences; they start empty in
     * init, are replaced by picker results and are set to null when a higher level changes.
     */
    CityPojo selectedCityPojo;
    RegionPojo selectedRegionPojo;
    DistrictPojo selectedDistrictPojo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        // Must run before the listeners below, since it binds the views they are attached to.
        init();


        tvRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The region picker always opens, because regions need no prior choice.
                Intent intent = new Intent(act, SelectRegionActivity.class);
                startActivityForResult(intent, REGION_REQUEST);
            }
        });

        tvDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens only once callForDistrict has stored a list; before that, or after a
                // region change has cleared it, a toast is shown instead.
                if (districtPojo != null && districtPojo.getListdistrict() != null) {

                    Intent intent = new Intent(act, DistrictActivity.class);
                    intent.putExtra("did", districtPojo);
                    startActivityForResult(intent, DISTRICT_REQUEST);

                } else {
                    MyUtility.makeToast(act,"No District Available");
                }

            }
        });

        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same gate as the district picker, relying on callForCity having stored a
                // non-empty list.
                if (cityPojo != null && cityPojo.getListcity() != null) {
                    Intent intent = new Intent(act, SelectCityActivity.class);
                    intent.putExtra("city", cityPojo);
                    startActivityForResult(intent, CITY_REQUEST);
                } else {
                    MyUtility.makeToast(act,"No City Available");
                }

            }
        });


        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Validation also copies the form into firmName, ownerName and email, which
                // signUpData reads, so it must run first.
                if (validateUserDetails()) {
                    signUpData();
                }

            }
        });


        tvTc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The terms page is opened only while a network connection is reported.
                if (MyUtility.isNetworkAvailable(act)) {
                    Intent i = new Intent(act, Webview.class);
                    startActivity(i);
                } else {
                    MyUtility.makeToast(act,"No Internet Connection Available");
                }
            }
        });

    }


    public void signUpData() {
        if (MyUtility.isNetworkAvailable(act)) {
            progreeDialog.show();
            HashMap<String, String> signUpParams = new HashMap<>();
            // "req" tells the server which operation is requested; it is 10 here, while the
            // district and city lookups send 14 and 15.
            signUpParams.put("req", "10");
            signUpParams.put("firm_name", firmName);
            signUpParams.put("owner_name", ownerName);
            // City id comes from selectedCityPojo, which init prefills or the city picker
            // replaces.
            signUpParams.put("city", selectedCityPojo.getCid());
            signUpParams.put("email_id", email);
            // The mobile number is carried over from the earlier sign-up step rather than typed on
            // this form.
            signUpParams.put("mobno", initialSignupResponcePojo.getMobileNo());
            // Concatenating with "" turns the version into the string the parameter map requires.
            signUpParams.put("appver", "" + MyUtility.getApplicationVersion(act));
            signUpParams.put("mobimei", MyUtility.getAndroidId(act));
            signUpParams.put("osv", MyUtility.getAndroidVersion());
            signUpParams.put("devnm", MyUtility.getDeviceName());

            // Sends whatever device token Constants holds at the moment of the call.
            signUpParams.put("DeviceToken", Constants.DEVICE_TOKEN);
            Log.e("post device token", "" + Constants.DEVICE_TOKEN);


            WebServiceCaller signupCaller = new WebServiceCaller(Request.Method.POST, "https://orders.example/mobile/SignUp.aspx", new JSONObject(signUpParams), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Dismissed first so the dialog closes on every outcome of the response.
                    progreeDialog.dismiss();
                    if (response != null) {

                        // Gson maps the reply onto SignupResponcePojo; only a resp of "1", in any
                        // letter case, counts as success, and a missing resp counts as failure.
                        SignupResponcePojo signResponcePojo = new Gson().fromJson(response.toString(), SignupResponcePojo.class);

                        if (signResponcePojo.getResp() != null && signResponcePojo.getResp().equalsIgnoreCase("1")) {

                            // The user name from the earlier step is required; without it nothing
                            // is saved and the user is asked to retry.
                            if (initialSignupResponcePojo.getUn() != null) {
                                MyUtility.setPref(act, "com.ordermanagment.prf.userid", initialSignupResponcePojo.getUn());
                                Log.e("Signup activity", signResponcePojo.getUpgradeApp() + "--" + initialSignupResponcePojo.getUn());
                                // The upgrade flag goes into Constants so later screens can read
                                // it without the response.
                                Constants.UpgradeApp = signResponcePojo.getUpgradeApp();
                                MyUtility.setPref(act, "com.ordermanagment.prf.ownername", ownerName);
                                MyUtility.setPref(act, "com.ordermanagment.prf.email", email);
                                MyUtility.setPref(act, "com.ordermanagment.prf.mobile", initialSignupResponcePojo.getMobileNo());
                                // District and region ids come from the selected objects, so they
                                // reflect the picker results or the prefilled values.
                                MyUtility.setPref(act, "com.ordermanagment.prf.district", selectedDistrictPojo.getDid());
                                MyUtility.setPref(act, "com.ordermanagment.prf.region", selectedRegionPojo.getRid());
                                MyUtility.setPref(act, "com.ordermanagment.prf.city", selectedCityPojo.getCid());


                                // Divisions are appended only when the shared login list has no
                                // entries, so existing entries are not duplicated by another
                                // sign-up.
                                if (signResponcePojo.getListDiv() != null && signResponcePojo.getListDiv().size() > 0) {
                                    if (Constants.arrLoginDivistion == null || Constants.arrLoginDivistion.size() <= 0) {
                                        for (int i = 0; i < signResponcePojo.getListDiv().size(); i++) {

                                            // Each division is copied field by field into a
                                            // LoginResponcePojo, and all of them receive the same
                                            // response-level upgrade flag.
                                            LoginResponcePojo loginResponcePojo = new LoginResponcePojo();
                                            loginResponcePojo.setResp(signResponcePojo.getListDiv().get(i).getResp());
                                            loginResponcePojo.setMsg(signResponcePojo.getListDiv().get(i).getMsg());
                                            loginResponcePojo.setUn(signResponcePojo.getListDiv().get(i).getUn());
                                            loginResponcePojo.setStatus(signResponcePojo.getListDiv().get(i).getStatus());
                                            loginResponcePojo.setUpgradeApp(signResponcePojo.getUpgradeApp());
                                            loginResponcePojo.setDivID(signResponcePojo.getListDiv().get(i).getDivID());
                                            loginResponcePojo.setDivName(signResponcePojo.getListDiv().get(i).getDivName());
                                            loginResponcePojo.setLstDistributor(signResponcePojo.getListDiv().get(i).getLstDistributor());
                                            Constants.arrLoginDivistion.add(loginResponcePojo);
                                        }
                                    }
                                } else {
                                    Log.e("SignUpActivity", "Divisition Data null");
                                }

                                // Uses the status from the earlier step, not from this reply: "A"
                                // in any case goes to DrawerActivity, any other value goes to
                                // ApprovalPendingActivity with the full reply.
                                if (initialSignupResponcePojo.getStatus().equalsIgnoreCase("A")) {
                                    MyUtility.makeToast(act,"Sign up has been done successfully");
                                    Intent intent = new Intent(act, DrawerActivity.class);
                                    // Clearing the task means the back button cannot return to the
                                    // sign-up screens.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                } else {

                                    Intent intent = new Intent(act, ApprovalPendingActivity.class);
                                    intent.putExtra("signupPojo", signResponcePojo);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                    startActivity(intent);
                                }
                            } else {
                                Log.e("signup activity", "unid is null");
                                MyUtility.makeToast(act, "Please try again");
                            }
                        } else {
                            // Server rejection shows a dialog whose OK button only closes it,
                            // leaving the form as entered for another attempt.
                            MyUtility.getAlertDialogBuilder(act, "Please try Again", "Signup").
                                    setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                        }
                    } else {
                        MyUtility.makeToast(act,"Please try again");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Network or server errors close the progress dialog and ask for a retry
                    // without changing any state.
                    progreeDialog.dismiss();
                    MyUtility.makeToast(act,"Please try again");
                }
            });
            signupCaller.setTag(REQUEST_TAG);
            requestQueue.add(signupCaller);
        } else {
            // Nothing is sent while offline; the form keeps its values.
            MyUtility.makeToast(act,"No Internet Connection Available");
        }
    }

    public void init() {
        // Stored so anonymous listeners and response callbacks have a context.
        act = this;
        etFirmName = (EditText) findViewById(R.id.etFirmName);
        etOwnerName = (EditText) findViewById(R.id.etOwnerName);
        etEmail = (EditText) findViewById(R.id.etEmail);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvRegion = (TextView) findViewById(R.id.tvRegion);
        tvDistrict = (TextView) findViewById(R.id.tvDistrict);
        tvTc = (TextView) findViewById(R.id.txt_tc);
        btnSignUp = (Button) findViewById(R.id.btnSignUp);
        chktc = (CheckBox) findViewById(R.id.chktc);

        // The application supplies the shared request queue and an observable; this screen
        // registers here and unregisters in onDestroy.
        orderApplication = (OrderApplication) getApplication();
        requestQueue = orderApplication.getRequestQueue();
        orderApplication.getNavneetObserver().addObserver(this);
        // One dialog is reused across sign-up attempts, while the list lookups create their own.
        progreeDialog = MyUtility.getProgressDailog(act, "Please wait");


        // Selected objects start empty so the prefill below can set ids on them before any picker
        // runs.
        selectedRegionPojo = new RegionPojo();
        selectedDistrictPojo = new DistrictPojo();
        selectedCityPojo = new CityPojo();
        regionPojo = new RegionPojo();
        districtPojo = new DistrictPojo();
        cityPojo = new CityPojo();


        // Every prefill step below reads this object from the previous screen, so that screen must
        // supply it under this key.
        initialSignupResponcePojo = (InitialSignupResponcePojo) getIntent().getSerializableExtra("intialsignupdata");


        // Each null field is skipped, leaving the matching view blank so validation will flag it.
        if (initialSignupResponcePojo.getFirm_name() != null)
            etFirmName.setText(initialSignupResponcePojo.getFirm_name());

        if (initialSignupResponcePojo.getEmail_id() != null) {
            etEmail.setText(initialSignupResponcePojo.getEmail_id());
        }
        if (initialSignupResponcePojo.getOwner_name() != null) {
            etOwnerName.setText(initialSignupResponcePojo.getOwner_name());
        }
        if (initialSignupResponcePojo.getCid() != null) {
            selectedCityPojo.setCid(initialSignupResponcePojo.getCid());

        }
        if (initialSignupResponcePojo.getCname() != null) {
            tvCity.setText(initialSignupResponcePojo.getCname());
            selectedCityPojo.setCname(initialSignupResponcePojo.getCname());
        }
        // A prefilled district triggers the city list fetch, so the city picker works without the
        // district being picked again.
        if (initialSignupResponcePojo.getDid() != null) {
            selectedDistrictPojo.setDid(initialSignupResponcePojo.getDid());
            callForCity();
        }
        if (initialSignupResponcePojo.getDname() != null) {
            tvDistrict.setText(initialSignupResponcePojo.getDname());
            selectedDistrictPojo.setDname(initialSignupResponcePojo.getDname());
        }
        // A prefilled region likewise triggers the district list fetch.
        if (initialSignupResponcePojo.getRid() != null) {
            selectedRegionPojo.setRid(initialSignupResponcePojo.getRid());
            callForDistrict();
        }
        if (initialSignupResponcePojo.getRname() != null) {
            tvRegion.setText(initialSignupResponcePojo.getRname());
            selectedRegionPojo.setRname(initialSignupResponcePojo.getRname());
        }

    }

    public boolean validateUserDetails() {
        firmName = etFirmName.getText().toString();
        ownerName = etOwnerName.getText().toString();
        email = etEmail.getText().toString();
        city = tvCity.getText().toString();
        // Every check runs even after one fails, so all errors show at once; for example, an empty
        // firm name with the terms box unchecked flags both and returns false.
        boolean isValidate = true;
        if (firmName.isEmpty()) {
            etFirmName.setError("Firm Name is mandatory");
            isValidate = false;
        } else {
            etFirmName.setError(null);
            isValidate = true;
        }
        if (ownerName.isEmpty()) {
            etOwnerName.setError("Owner Name is mandatory");
            isValidate = false;
        } else {
            etOwnerName.setError(null);
        }
        if (city.isEmpty()) {
            tvCity.setError("City is mandatory");
            isValidate = false;
        } else {
            tvCity.setError(null);
        }
        if (tvRegion.getText().toString().isEmpty()) {
            tvRegion.setError("Region is mandatory");
            isValidate = false;
        } else {
            tvRegion.setError(null);
        }
        if (tvDistrict.getText().toString().isEmpty()) {
            tvDistrict.setError("District is mandatory");
            isValidate = false;
        } else {
            tvDistrict.setError(null);
        }

        // The terms box is required; besides the field error a toast is shown, since a checkbox
        // error is easy to miss.
        if (!chktc.isChecked()) {
            MyUtility.makeToast(act,"Check out Our Term And Condition is Mandatory");
            chktc.setError("Checked Our Term And Condition is Mandatory");
            isValidate = false;
        }

        // Email is optional, but a non-empty entry must match Patterns.EMAIL_ADDRESS; "abc" fails,
        // having no "@".
        if (!email.isEmpty()) {
            if (email.trim().length() > 0 && (Patterns.EMAIL_ADDRESS.matcher(email).matches())) {
                etEmail.setError(null);
            } else {
                // A whitespace-only entry such as two spaces fails the trim check above and is
                // reported here as invalid.
                if (email.length() <= 0) {
                    etEmail.setError("Email ID is mandatory");
                } else {
                    etEmail.setError("Invalid Email ID");
                }
                isValidate = false;
            }
        } else {
            // Email is optional; a blank value is sent when it is left empty
            email = " ";
        }



        return isValidate;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns another result code and leaves all selections untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REGION_REQUEST:
                    selectedRegionPojo = (RegionPojo) data.getSerializableExtra("regionResult");
                    tvRegion.setText(selectedRegionPojo.getRname());

                    // A new region invalidates district and city, so their lists and choices are
                    // cleared and the district list reloaded; until it returns, the district
                    // picker shows its toast.
                    districtPojo = null;
                    cityPojo = null;
                    selectedDistrictPojo = null;
                    selectedCityPojo = null;
                    tvCity.setText("");
                    tvDistrict.setText("");
                    callForDistrict();

                    break;
                case DISTRICT_REQUEST:

                    selectedDistrictPojo = (DistrictPojo) data.getSerializableExtra("districtResult");
                    tvDistrict.setText(selectedDistrictPojo.getDname());

                // A new district invalidates only the city, whose list is then reloaded for the
                // new district id.
                cityPojo = null;
                        selectedCityPojo=null;
                        tvCity.setText("");
                        callForCity();




                    break;
                case CITY_REQUEST:

                    // A city choice is the lowest level and clears nothing.
                    selectedCityPojo = (CityPojo) data.getSerializableExtra("cityResult");
                    tvCity.setText(selectedCityPojo.getCname());

                    break;
            }


        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    public void callForDistrict() {
        // Each lookup owns its dialog, so overlapping lookups from init each close their own.
        final ProgressDialog regionProgressDailog = MyUtility.getProgressDailog(act, "Please wait..");
        HashMap<String, String> districtParam = new HashMap<>();
        districtParam.put("req", "14");
        // Sends the current region id, so selectedRegionPojo must be set before this is called.
        districtParam.put("rid", selectedRegionPojo.getRid());
        regionProgressDailog.show();
        WebServiceCaller districtCaller = new WebServiceCaller(Request.Method.POST, "http://orders.example/mobile/ViewDistrict.aspx", new JSONObject(districtParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    DistrictPojo districtPojoObj = new Gson().fromJson(response.toString(), DistrictPojo.class);
                    // Only a non-empty list replaces districtPojo; an empty or missing list leaves
                    // the previous value, which is null after a region change.
                    if (districtPojoObj.getListdistrict() != null && districtPojoObj.getListdistrict().size() > 0) {
                        districtPojo = districtPojoObj;

                    }
                }
                regionProgressDailog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only close the dialog; districtPojo keeps whatever value it had.
                regionProgressDailog.dismiss();
            }
        });

        districtCaller.setTag(REQUEST_TAG);
        requestQueue.add(districtCaller);
    }

    public void callForCity() {
        final ProgressDialog cityProgressDailog = MyUtility.getProgressDailog(act, "Please wait..");
        cityProgressDailog.show();
        HashMap<String, String> cityParam = new HashMap<>();
        cityParam.put("req", "15");
        // Sends the current district id, so selectedDistrictPojo must be set before this is
        // called.
        cityParam.put("did", selectedDistrictPojo.getDid());
        WebServiceCaller cityCaller = new WebServiceCaller(Request.Method.POST, "http://orders.example/mobile/ViewCity.aspx", new JSONObject(cityParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    CityPojo cityPojoObj = new Gson().fromJson(response.toString(), CityPojo.class);
                    // As with districts, only a non-empty list replaces cityPojo.
                    if (cityPojoObj.getListcity() != null && cityPojoObj.getListcity().size() > 0) {
                        cityPojo = cityPojoObj;
                    }
                }
                cityProgressDailog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only close the dialog; cityPojo keeps its previous value.
                cityProgressDailog.dismiss();
            }
        });

        cityCaller.setTag(REQUEST_TAG);
        requestQueue.add(cityCaller);
    }


    @Override
    public void onBackPressed() {
        // Two presses within 1000 ms leave the screen: a first press at 5000 ms stores that time,
        // a second at 5600 ms passes since 6000 > 5600, while one at 6200 ms shows the toast again
        // and restarts the window.
        if (back_pressed + 1000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            MyUtility.makeToast(getBaseContext(), "Press once again to exit!");
            back_pressed = System.currentTimeMillis();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the application's observable, matching the registration in init.
        orderApplication.getNavneetObserver().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * Called by the application's observable while this screen is registered; the body takes no
     * action on notifications.
     */
    @Override
    public void update(Observable observable, Object data) {

    }
}
