/*
 * Serves as the signed-in home screen: it sets up the toolbar, the navigation drawer and the order
 * buttons, and fetches the division list on start when none is cached in Constants. The
 * simple-order and advance-order entries run a chain of radio-button dialogs: division, then
 * distributor when the division lists more than one, then medium when the server returns any. Each
 * step writes the choice into OrderApplication, static Constants lists or preferences, and hands
 * off to MyUtility to load data or open the next screen. The activity observes OrderApplication to
 * refresh the header, needs two back presses to exit, and its logout wipes shared state.
 */
package com.galsatix.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.crashlytics.android.Crashlytics;
import com.galsatix.PojoClass.Medium;
import com.galsatix.R;
import com.galsatix.Retrofit.ApiClient;
import com.galsatix.Retrofit.ApiInterface;
import com.galsatix.Utility.Constants;
import com.galsatix.Utility.MyUtility;
import com.galsatix.WebUitility.WebCallCompleteListener;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the drawer's item listener, as an Observer registered in init() to refresh the header,
 * and as the WebCallCompleteListener handed to MyUtility.callForDivision and callForUpgradeApp.
 */
public class DrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, Observer, WebCallCompleteListener {
    /**
     * Points at this activity and is set first in init(). Every dialog, intent and MyUtility call
     * uses it as the context, so nothing may use it before init() runs.
     */
    AppCompatActivity act;
    /**
     * Passed into every MyUtility network and navigation call made from this screen, so those
     * calls share one tag.
     */
    public static final String REQUEST_TAG = "DrawerActivity";
    Toolbar toolbar;
    DrawerLayout drawer;
    OrderApplication orderApplication;
    /**
     * A single progress dialog shared by every request on this screen. It is created in init(),
     * and the code shows it only when it is not already visible and dismisses it in each callback.
     */
    ProgressDialog progreeDialog;
    TextView txtDemo;
    TextView tvEmail, tvUserName;
    RequestQueue requestQueue;
    NavigationView navigationView;
    /**
     * btnOk is reassigned by each popup to that dialog's own OK button and then hidden, so it only
     * ever refers to the most recently built dialog.
     */
    Button btnSimpleOrder, btnAdvanceOrder, btnOrderConfirmation, btnOrderHistory, btnLRDetail, btnOk;
    /**
     * Holds the time in milliseconds of the last back press that showed the exit toast. It is
     * static, so it persists across instances of this activity in the same process, and it starts
     * at 0.
     */
    private static long back_pressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts Crashlytics crash reporting before the layout is inflated.
        Fabric.with(this, new Crashlytics());
        // The layout must be set before init(), because init() looks up the toolbar, drawer and
        // buttons by id.
        setContentView(R.layout.activity_drawer);
        // init() sets act and the header text views, and userProfileChnage() relies on both, so
        // this order must stay.
        init();
        userProfileChnage();
        // Divisions are requested only when the cached static list is null or empty. After logout
        // clears the list, the next start fetches it again.
        if (Constants.arrDivistion == null || Constants.arrDivistion.size() <= 0) {

            MyUtility.callForDivision(act, REQUEST_TAG, progreeDialog, this);
        }
        // The order buttons ignore taps until the division list has loaded. The simple-order
        // button passes 1 as pos into the popup chain, where it reaches MyUtility.sendIntent,
        // getData or callForUOM.
        btnSimpleOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.arrDivistion != null && Constants.arrDivistion.size() > 0) {
                    showPopup(1);
                }
            }
        });


        // Same as the simple-order button, but passes 2 as pos through the division popup.
        btnAdvanceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.arrDivistion != null && Constants.arrDivistion.size() > 0) {
                    showPopup(2);
                }
            }
        });

        // Order history and LR detail open their screens directly, with no division or network
        // check.
        btnOrderHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, OrderHistoryActivity.class);
                startActivity(intent);
            }
        });

        btnLRDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, LRDetailActivity.class);
                startActivity(intent);

            }
        });

        // Opens ViewCatalogActivity only when cached advance-order data already holds categories.
        // Otherwise, and only if divisions are loaded, it asks MyUtility.getData to load with pos
        // 3. The drawer's catalogue item repeats this logic.
        btnOrderConfirmation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.commanAdvanceOrder != null) {
                    if (Constants.commanAdvanceOrder.getListcat() != null && Constants.commanAdvanceOrder.getListcat().size() > 0) {

                        Intent intent = new Intent(act, ViewCatalogActivity.class);
                        startActivity(intent);
                    } else {
                        if (Constants.arrDivistion != null && Constants.arrDivistion.size() > 0) {
                            MyUtility.getData(act, REQUEST_TAG, progreeDialog, null, true, 3, 0);
                        }
                    }
                } else {
                    if (Constants.arrDivistion != null && Constants.arrDivistion.size() > 0) {
                        MyUtility.getData(act, REQUEST_TAG, progreeDialog, null, true, 3, 0);
                    }

                }

            }
        });

    }


    /**
     * Builds a dialog with one radio button per division and pre-checks the one whose id matches
     * the division stored in OrderApplication, comparing ids without case. A click takes one of
     * two paths, depending on whether the clicked division is the stored one or a different one.
     * Every click then closes the dialog, without waiting for any request it started.
     */
    private void showPopup(int pos) {

        final Dialog dialog = new Dialog(act, R.style.CustomDialog);
        dialog.setTitle("Select Division");
        dialog.setContentView(R.layout.uom_popup);
        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radio_group);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        txtTitle.setText("Select Division");
        btnOk = (Button) dialog.findViewById(R.id.btnOk);
        // The OK button is hidden, so tapping a radio button is the only way to act on a choice.
        btnOk.setVisibility(View.GONE);
        for (int i = 0; i < Constants.arrDivistion.size(); i++) {
            RadioButton rdb = new RadioButton(act);
            rdb.setText(Constants.arrDivistion.get(i).getDivname());
            rdb.setPadding(15, 15, 15, 15);
            radioGroup.addView(rdb);
            // Both sides are checked for null before comparing, so with no stored division, or a
            // division without an id, nothing is pre-checked.
            if (Constants.arrDivistion.get(i).getDivid() != null && orderApplication.getDivisionResponsePojo() != null) {
                if (Constants.arrDivistion.get(i).getDivid().equalsIgnoreCase(orderApplication.getDivisionResponsePojo().getDivid())) {
                    rdb.setChecked(true);
                }
            }
            // The inner click listener needs an effectively final copy of the loop index, so it
            // can find its division when clicked.
            int finalI = i;
            rdb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // First path: the clicked division is the stored one. With more than one
                    // distributor, the division is stored again, the medium is reset and the
                    // distributor popup opens with true. With exactly one distributor, mediums are
                    // fetched straight away and the cached UOM, product and order data stay
                    // untouched. A null or empty distributor list only closes the dialog.
                    if (Constants.arrDivistion.get(finalI).getDivid() != null && orderApplication.getDivisionResponsePojo() != null
                            && Constants.arrDivistion.get(finalI).getDivid().equalsIgnoreCase(orderApplication.getDivisionResponsePojo().getDivid())) {
                        if (Constants.arrDivistion.get(finalI).getLstDistributor() != null && !Constants.arrDivistion.get(finalI).getLstDistributor().isEmpty()) {
                            if (Constants.arrDivistion.get(finalI).getLstDistributor().size() > 1) {
                                orderApplication.setDivisionResponsePojo(Constants.arrDivistion.get(finalI));
                                orderApplication.setMedium(null);
                                showPopupForDistributor(finalI, pos, true);


                            } else {

                                // The progress dialog is shared and may already be visible from an
                                // earlier request, so it is shown only when hidden.
                                if (!progreeDialog.isShowing()) {
                                    progreeDialog.show();
                                }
                                if (MyUtility.isNetworkAvailable(act)) {

                                    // The request map carries un, req, divid and cell. un is the
                                    // value from getUNValue when chechIF accepts it, and otherwise
                                    // the stored user-id preference. In this path divid is the
                                    // stored division, which equals the clicked one.
                                    HashMap<String, Object> params = new HashMap<>();
                                    String un = MyUtility.getUNValue(act, orderApplication);
                                    if (MyUtility.chechIF(un)) {
                                        params.put("un", un);
                                    } else {
                                        params.put("un", MyUtility.getPref(act, "com.ordermanagment.prf.userid"));
                                    }
                                    params.put("req", "31");
                                    params.put("divid", orderApplication.getDivisionResponsePojo().getDivid());
                                    params.put("cell", MyUtility.getPref(DrawerActivity.this, "com.ordermanagment.prf.mobile"));
                                    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                                    Call<Medium> callMedium = apiService.getMedium(params);
                                    // The request runs asynchronously, and Retrofit on Android
                                    // delivers these callbacks on the main thread, so they may
                                    // update dialogs directly.
                                    callMedium.enqueue(new Callback<Medium>() {
                                        @Override
                                        public void onResponse(Call<Medium> call, Response<Medium> response) {
                                            Medium medium = new Medium();
                                            // The spinner is dismissed before routing, so a
                                            // MyUtility call that follows can show it again for
                                            // its own request.
                                            progreeDialog.dismiss();
                                            // A response with no body only dismisses the spinner,
                                            // and no further step is taken.
                                            if (response.body() != null) {
                                                medium = response.body();
                                                if (medium.getResp().equals("1")) {
                                                    // The old list is emptied in place before the
                                                    // reference is replaced, so any holder of the
                                                    // previous list sees it empty. A reply without a
                                                    // list leaves it empty.
                                                    Constants.arrayMedium.clear();
                                                    Constants.arrayMedium = (ArrayList) medium.getListMediumDetails();
                                                    // When mediums came back, the medium popup opens.
                                                    // Otherwise the flow is routed by the division's
                                                    // isSelected flag: MyUtility.sendIntent moves on
                                                    // with pos when it is set, and getData loads data
                                                    // first when it is not.
                                                    if (Constants.arrayMedium != null && Constants.arrayMedium.size() > 0) {
                                                        showPopupForMedium(finalI, pos, false);

                                                    } else {
                                                        if (Constants.arrDivistion.get(finalI).isSelected()) {
                                                            MyUtility.sendIntent(act, pos, REQUEST_TAG);
                                                        } else {
                                                            MyUtility.getData(act, REQUEST_TAG, progreeDialog, null, true, pos, 0);
                                                        }
                                                    }
                                                } else {
                                                    // A reply whose resp is not "1" is routed the same
                                                    // way as an empty medium list.
                                                    if (Constants.arrDivistion.get(finalI).isSelected()) {
                                                        MyUtility.sendIntent(act, pos, REQUEST_TAG);
                                                    } else {
                                                        MyUtility.getData(act, REQUEST_TAG, progreeDialog, null, true, pos, 0);
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<Medium> call, Throwable t) {
                                            // A failed call shows the error text in a toast and
                                            // leaves the user on this screen.
                                            Toast.makeText(act, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                            progreeDialog.dismiss();

                                        }
                                    });

                                } else {
                                    // With no network, the spinner just shown is dismissed again
                                    // before the no-connection notice.
                                    progreeDialog.dismiss();
                                    MyUtility.noInternetConnectionAvailable(act);
                                }
                            }
                        }
                    } else if (Constants.arrDivistion.get(finalI).getLstDistributor() != null && !Constants.arrDivistion.get(finalI).getLstDistributor().isEmpty()) {
                        if (Constants.arrDivistion.get(finalI).getLstDistributor().size() > 1) {
                            orderApplication.setDivisionResponsePojo(Constants.arrDivistion.get(finalI));
                            orderApplication.setMedium(null);
                            MyUtility.setPref(act, "com.ordermanagment.prf.selectedDivisionId", Constants.arrDivistion.get(finalI).getDivid());
                            showPopupForDistributor(finalI, pos, false);


                        } else {
                            // With a single distributor, that one is marked selected without
                            // asking. The cached UOM list, products and advance-order data are
                            // then cleared, because they were loaded for the previously chosen
                            // division.
                            Constants.arrDivistion.get(finalI).getLstDistributor().get(0).setSelected(true);
                            orderApplication.setDivisionResponsePojo(Constants.arrDivistion.get(finalI));
                            orderApplication.setMedium(null);
                            MyUtility.setPref(act, "com.ordermanagment.prf.selectedDivisionId", Constants.arrDivistion.get(finalI).getDivid());

                            Constants.arrUOMList.clear();
                            Constants.arrProduct.clear();
                            Constants.commanAdvanceOrder = null;

                            if (!progreeDialog.isShowing()) {
                                progreeDialog.show();
                            }
                            if (MyUtility.isNetworkAvailable(act)) {

                                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                                HashMap<String, Object> params = new HashMap<>();
                                String un = MyUtility.getUNValue(act, orderApplication);
                                if (MyUtility.chechIF(un)) {
                                    params.put("un", un);
                                } else {
                                    params.put("un", MyUtility.getPref(act, "com.ordermanagment.prf.userid"));
                                }
                                params.put("req", "31");
                                // divid comes from the division stored just above, which is the
                                // clicked one.
                                params.put("divid", orderApplication.getDivisionResponsePojo().getDivid());
                                params.put("cell", MyUtility.getPref(DrawerActivity.this, "com.ordermanagment.prf.mobile"));
                                Call<Medium> callMedium = apiService.getMedium(params);
                                callMedium.enqueue(new Callback<Medium>() {
                                    @Override
                                    public void onResponse(Call<Medium> call, Response<Medium> response) {
                                        Medium medium = new Medium();
                                        progreeDialog.dismiss();
                                        if (response.body() != null) {
                                            medium = response.body();
                                            if (medium.getResp().equals("1")) {
                                                Constants.arrayMedium.clear();
                                                Constants.arrayMedium = (ArrayList) medium.getListMediumDetails();
                                                // When mediums exist, the division id is saved again
                                                // and the medium popup lets the user choose.
                                                if (Constants.arrayMedium != null && Constants.arrayMedium.size() > 0) {
                                                    MyUtility.setPref(act, "com.ordermanagment.prf.selectedDivisionId", Constants.arrDivistion.get(finalI).getDivid());
                                                    showPopupForMedium(finalI, pos, false);

                                                } else {
                                                    // With no mediums, the single-distributor selection
                                                    // and cache reset are applied again, then
                                                    // MyUtility.callForUOM loads units with the same
                                                    // pos. For example, a one-distributor division whose
                                                    // reply has an empty list ends here.
                                                    Constants.arrDivistion.get(finalI).getLstDistributor().get(0).setSelected(true);
                                                    orderApplication.setDivisionResponsePojo(Constants.arrDivistion.get(finalI));
                                                    orderApplication.setMedium(null);
                                                    MyUtility.setPref(act, "com.ordermanagment.prf.selectedDivisionId", Constants.arrDivistion.get(finalI).getDivid());
                                                    Constants.arrUOMList.clear();
                                                    Constants.arrProduct.clear();
                                                    Constants.commanAdvanceOrder = null;
                                                    MyUtility.callForUOM(act, REQUEST_TAG, progreeDialog, null, true, pos, true, 0);
                                                }
                                            } else {

                                                // A reply whose resp is not "1" takes the same
                                                // no-medium route: store the selection, clear the
                                                // caches, load the UOMs.
                                                Constants.arrDivistion.get(finalI).getLstDistributor().get(0).setSelected(true);
                                                orderApplication.setDivisionResponsePojo(Constants.arrDivistion.get(finalI));
                                                orderApplication.setMedium(null);
                                                MyUtility.setPref(act, "com.ordermanagment.prf.selectedDivisionId", Constants.arrDivistion.get(finalI).getDivid());
                                                Constants.arrUOMList.clear();
                                                Constants.arrProduct.clear();
                                                Constants.commanAdvanceOrder = null;
                                                MyUtility.callForUOM(act, REQUEST_TAG, progreeDialog, null, true, pos, true, 0);


                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Medium> call, Throwable t) {
                                        Toast.makeText(act, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                        progreeDialog.dismiss();

                                    }
                                });
                            } else {
                                progreeDialog.dismiss();
                                MyUtility.noInternetConnectionAvailable(act);
                            }
                        }
                    }
                    // The division dialog closes after every click, whichever branch ran, while
                    // any request it started is still in flight.
                    dialog.dismiss();
                }
            });

        }

        dialog.show();
    }


    /**
     * Lists the distributors of the division at divPos. Both callers store
     * arrDivistion.get(divPos) in OrderApplication first, so index i in the stored division reads
     * the same distributor list that the pre-check uses.
     */
    private void showPopupForDistributor(int divPos, int pos, boolean chkCallApi) {
        final Dialog dialog = new Dialog(act, R.style.CustomDialog);
        dialog.setTitle("Select Distributor");
        dialog.setContentView(R.layout.uom_popup);
        btnOk = (Button) dialog.findViewById(R.id.btnOk);
        btnOk.setVisibility(View.GONE);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        txtTitle.setText("Select Distributor");
        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radio_group);
        // pos is the order entry value from showPopup and is only passed on. divPos picks the
        // division whose distributors are listed.
        for (int i = 0; i < Constants.arrDivistion.get(divPos).getLstDistributor().size(); i++) {
            RadioButton rdb = new RadioButton(act);
            rdb.setText((Constants.arrDivistion.get(divPos).getLstDistributor().get(i).getDistname()));
            rdb.setPadding(0, 15, 0, 15);
            radioGroup.addView(rdb);

            if (Constants.arrDivistion.get(divPos).getLstDistributor().get(i).getDistid() != null && orderApplication.getDivisionResponsePojo() != null) {
                // The stored division's isSelected flags decide which radio button starts checked.
                // After an earlier choice, that is the previously chosen distributor.
                if (orderApplication.getDivisionResponsePojo().getLstDistributor().get(i).isSelected()) {
                    rdb.setChecked(true);
                }
            }


            int finalI = i;
            rdb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (chkCallApi) {

                        // Makes the clicked distributor the only selected one. For example, with
                        // three distributors and index 1 clicked, the flags become false, true,
                        // false.
                        for (int j = 0; j < Constants.arrDivistion.get(divPos).getLstDistributor().size(); j++) {
                            if (j == finalI) {
                                Constants.arrDivistion.get(divPos).getLstDistributor().get(j).setSelected(true);
                            } else {
                                Constants.arrDivistion.get(divPos).getLstDistributor().get(j).setSelected(false);
                            }
                        }

                        // The shared spinner is shown only if not already up, then kept up until
                        // the medium reply or failure.
                        if (!progreeDialog.isShowing()) {
                            progreeDialog.show();
                        }
                        if (MyUtility.isNetworkAvailable(act)) {

                            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                            HashMap<String, Object> params = new HashMap<>();
                            String un = MyUtility.getUNValue(act, orderApplication);
                            if (MyUtility.chechIF(un)) {
                                params.put("un", un);
                            } else {
                                params.put("un", MyUtility.getPref(act, "com.ordermanagment.prf.userid"));
                            }
                            params.put("req", "31");
                            // divid is the stored division, which the caller set to the division
                            // at divPos before opening this popup.
                            params.put("divid", orderApplication.getDivisionResponsePojo().getDivid());
                            params.put("cell", MyUtility.getPref(DrawerActivity.this, "com.ordermanagment.prf.mobile"));
                            Call<Medium> callMedium = apiService.getMedium(params);
                            callMedium.enqueue(new Callback<Medium>() {
                                @Override
                                public void onResponse(Call<Medium> call, Response<Medium> response) {
                                    Medium medium = new Medium();
                                    progreeDialog.dismiss();
                                    if (response.body() != null) {
                                        medium = response.body();
                                        if (medium.getResp().equals("1")) {
                                            Constants.arrayMedium.clear();
                                            Constants.arrayMedium = (ArrayList) medium.getListMediumDetails();
                                            if (Constants.arrayMedium != null && Constants.arrayMedium.size() > 0) {
                                                // When mediums are returned, the choice moves on to
                                                // the medium popup for the same division and pos.
                                                showPopupForMedium(divPos, pos, false);

                                            } else {
                                                // With no mediums, the division's isSelected flag
                                                // decides between going straight on with sendIntent
                                                // and loading data with getData.
                                                if (Constants.arrDivistion.get(divPos).isSelected()) {
                                                    MyUtility.sendIntent(act, pos, REQUEST_TAG);
                                                } else {
                                                    MyUtility.getData(act, REQUEST_TAG, progreeDialog, null, true, pos, 0);
                                                }
                                            }
                                        } else {
                                            if (Constants.arrDivistion.get(divPos).isSelected()) {
                                                MyUtility.sendIntent(act, pos, REQUEST_TAG);
                                            } else {
                                                MyUtility.getData(act, REQUEST_TAG, progreeDialog, null, true, pos, 0);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<Medium> call, Throwable t) {
                                    Toast.makeText(act, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                    progreeDialog.dismiss();

                                }
                            });
                        } else {
                            progreeDialog.dismiss();
                            MyUtility.noInternetConnectionAvailable(act);
                        }

                    } else {

                        // The clicked distributor becomes the sole selected entry in the division
                        // at divPos, as in the other branch.
                        for (int j = 0; j < Constants.arrDivistion.get(divPos).getLstDistributor().size(); j++) {
                            if (j == finalI) {
                                Constants.arrDivistion.get(divPos).getLstDistributor().get(j).setSelected(true);
                            } else {
                                Constants.arrDivistion.get(divPos).getLstDistributor().get(j).setSelected(false);
                            }
                        }

                        if (!progreeDialog.isShowing()) {
                            progreeDialog.show();
                        }
                        if (MyUtility.isNetworkAvailable(act)) {

                            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                            HashMap<String, Object> params = new HashMap<>();
                            String un = MyUtility.getUNValue(act, orderApplication);
                            if (MyUtility.chechIF(un)) {
                                params.put("un", un);
                            } else {
                                params.put("un", MyUtility.getPref(act, "com.ordermanagment.prf.userid"));
                            }
                            params.put("req", "31");
                            // Same medium request as above: the user name or stored user id, req
                            // 31, the stored division id and the mobile preference.
                            params.put("divid", orderApplication.getDivisionResponsePojo().getDivid());
                            params.put("cell", MyUtility.getPref(DrawerActivity.this, "com.ordermanagment.prf.mobile"));
                            Call<Medium> callMedium = apiService.getMedium(params);
                            callMedium.enqueue(new Callback<Medium>() {
                                @Override
                                public void onResponse(Call<Medium> call, Response<Medium> response) {
                                    Medium medium = new Medium();
                                    progreeDialog.dismiss();
                                    if (response.body() != null) {
                                        medium = response.body();
                                        if (medium.getResp().equals("1")) {
                                            Constants.arrayMedium.clear();
                                            Constants.arrayMedium = (ArrayList) medium.getListMediumDetails();
                                            if (Constants.arrayMedium != null && Constants.arrayMedium.size() > 0) {
                                                // A non-empty medium list opens the medium popup.
                                                // Otherwise the flow goes on through sendIntent or
                                                // getData.
                                                showPopupForMedium(divPos, pos, false);

                                            } else {
                                                if (Constants.arrDivistion.get(divPos).isSelected()) {
                                                    MyUtility.sendIntent(act, pos, REQUEST_TAG);
                                                } else {
                                                    MyUtility.getData(act, REQUEST_TAG, progreeDialog, null, true, pos, 0);
                                                }
                                            }
                                        } else {
                                            if (Constants.arrDivistion.get(divPos).isSelected()) {
                                                MyUtility.sendIntent(act, pos, REQUEST_TAG);
                                            } else {
                                                MyUtility.getData(act, REQUEST_TAG, progreeDialog, null, true, pos, 0);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<Medium> call, Throwable t) {
                                    Toast.makeText(act, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                    progreeDialog.dismiss();

                                }
                            });
                        } else {
                            progreeDialog.dismiss();
                            MyUtility.noInternetConnectionAvailable(act);
                        }


                    }
                    // The distributor dialog closes on any click, before the medium request
                    // returns.
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }


    /**
     * Shows one radio button per entry in Constants.arrayMedium, with none pre-checked. A click
     * either re-confirms the stored medium or switches to a new one, and always closes the dialog.
     */
    private void showPopupForMedium(int divPos, int pos, boolean callApi) {
        final Dialog dialog = new Dialog(act, R.style.CustomDialog);
        dialog.setTitle("Select Medium");
        dialog.setContentView(R.layout.uom_popup);
        btnOk = (Button) dialog.findViewById(R.id.btnOk);
        btnOk.setVisibility(View.GONE);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        txtTitle.setText("Select Medium");
        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radio_group);

        // The buttons are built from the list as it stands now, while each click handler reads
        // Constants.arrayMedium by index when it is tapped.
        for (int i = 0; i < Constants.arrayMedium.size(); i++) {
            RadioButton rdb = new RadioButton(act);
            rdb.setText((Constants.arrayMedium.get(i).getMediumdesc()));
            rdb.setPadding(0, 15, 0, 15);
            radioGroup.addView(rdb);
            int finalI = i;
            rdb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking the medium already stored in OrderApplication, matched by id without
                    // case, keeps the cached order data.
                    if (Constants.arrayMedium.get(finalI).getMediumid() != null && orderApplication.getMedium() != null
                            && Constants.arrayMedium.get(finalI).getMediumid().equalsIgnoreCase(orderApplication.getMedium().getMediumid())) {
                        if (Constants.arrDivistion.get(divPos).getLstDistributor() != null && !Constants.arrDivistion.get(divPos).getLstDistributor().isEmpty()) {
                            // With several distributors, a repeat pick only stores the medium
                            // again and does not navigate.
                            if (Constants.arrDivistion.get(divPos).getLstDistributor().size() > 1) {
                                orderApplication.setMedium(Constants.arrayMedium.get(finalI));
                            } else {
                                // With a single distributor, the medium's isSelected flag decides
                                // between moving on at once with sendIntent and fetching data with
                                // getData.
                                if (Constants.arrayMedium.get(finalI).isSelected()) {
                                    MyUtility.sendIntent(act, pos, REQUEST_TAG);
                                } else {
                                    MyUtility.getData(act, REQUEST_TAG, progreeDialog, null, true, pos, 0);
                                }
                            }
                        }

                    } else {
                        // Picking a different medium, or the only one listed, stores the medium,
                        // drops cached order data and reloads UOMs.
                        if (Constants.arrayMedium.size() > 0) {
                            orderApplication.setMedium(Constants.arrayMedium.get(finalI));
                            Constants.arrUOMList.clear();
                            Constants.arrProduct.clear();
                            Constants.commanAdvanceOrder = null;
                            // The UOMs are loaded with the pos from the order entry, after the
                            // caches have been emptied so no data from the previous medium
                            // remains.
                            MyUtility.callForUOM(act, REQUEST_TAG, progreeDialog, null, true, pos, true, 0);
                        }
                    }
                    // The medium dialog closes after every click, including repeat picks that
                    // trigger no call.
                    dialog.dismiss();
                }
            });
        }

        dialog.show();
    }

    /**
     * Wires the views and shared objects. It assigns act first, registers with OrderApplication's
     * observable and takes its request queue. It then attaches the drawer toggle to the toolbar,
     * finds the header and body views, and builds the shared progress dialog. It must run after
     * setContentView, before anything that uses act or these fields.
     */
    public void init() {
        act = this;
        orderApplication = (OrderApplication) getApplication();
        // Registration here is paired with deleteObserver in onDestroy. Without that, the
        // application object would keep a reference to a destroyed activity.
        orderApplication.getNavneetObserver().addObserver(this);
        requestQueue = orderApplication.getRequestQueue();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens to drawer slides, and syncState sets the toolbar icon to match the
        // drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The name and email text views live in the drawer's first header view, not in the
        // activity layout.
        View headerview = navigationView.getHeaderView(0);
        tvEmail = (TextView) headerview.findViewById(R.id.tvEmail);
        tvUserName = (TextView) headerview.findViewById(R.id.tvUserName);
        progreeDialog = MyUtility.getProgressDailog(act, "Loading..");
        btnAdvanceOrder = (Button) findViewById(R.id.btnAdvanceOrder);
        btnSimpleOrder = (Button) findViewById(R.id.btnSimpleOrder);
        btnOrderConfirmation = (Button) findViewById(R.id.btnConfirmOrder);
        btnOrderHistory = (Button) findViewById(R.id.btnOrderHistory);
        btnLRDetail = (Button) findViewById(R.id.btnOrderLR);
        txtDemo = (TextView) findViewById(R.id.txtDemo);
        // The demo label is always hidden on this screen.
        txtDemo.setVisibility(View.GONE);
    }

    /**
     * An open drawer is closed first. Otherwise the app exits only if the previous back press came
     * within 1000 ms. For example, a press at 5000 ms shows the toast and stores 5000, a press at
     * 5800 exits because 6000 > 5800, and a press at 6200 would toast again and store 6200. Since
     * back_pressed starts at 0, the first press always toasts.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (back_pressed + 1000 > System.currentTimeMillis()) {
                super.onBackPressed();
            } else {
                MyUtility.makeToast(getBaseContext(), "Press once again to exit!");
                back_pressed = System.currentTimeMillis();
            }
        }
    }

    /**
     * Drawer items mirror the home buttons: order items open the division popup with pos 1 or 2,
     * and catalogue repeats the confirm-button logic. Other items open their screens, check for an
     * update, or log out. The drawer is closed after every item, and returning true shows the item
     * as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_advanceOrder) {
            if (Constants.arrDivistion != null && Constants.arrDivistion.size() > 0) {
                showPopup(2);
            }

        } else if (id == R.id.nav_SimpleOrder) {
            if (Constants.arrDivistion != null && Constants.arrDivistion.size() > 0) {
                showPopup(1);
            }

        } else if (id == R.id.nav_myProfile) {
            Intent intent = new Intent(act, ProfileActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_orderHistory) {
            Intent intent = new Intent(act, OrderHistoryActivity.class);
            startActivity(intent);


        } else if (id == R.id.nav_viewCatalogue) {
            if (Constants.commanAdvanceOrder != null) {
                if (Constants.commanAdvanceOrder.getListcat() != null && Constants.commanAdvanceOrder.getListcat().size() > 0) {
                    Intent intent = new Intent(act, ViewCatalogActivity.class);
                    startActivity(intent);
                } else {
                    if (Constants.arrDivistion != null && Constants.arrDivistion.size() > 0) {
                        MyUtility.getData(act, REQUEST_TAG, progreeDialog, null, true, 3, 0);
                    }
                }
            } else {
                if (Constants.arrDivistion != null && Constants.arrDivistion.size() > 0) {
                    MyUtility.getData(act, REQUEST_TAG, progreeDialog, null, true, 3, 0);
                }
            }


        } else if (id == R.id.nav_favorite) {
            Intent intent = new Intent(act, FavoriteActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_notification) {

            Intent intent = new Intent(act, MyNotificationActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_Setting) {

            Intent intent = new Intent(act, SettingsActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_UpdateApp) {
            // An update check runs only when a non-empty user id is stored in preferences.
            if (MyUtility.getPref(act, "com.ordermanagment.prf.userid") != null && !(MyUtility.getPref(act, "com.ordermanagment.prf.userid").isEmpty())) {
                MyUtility.callForUpgradeApp(act, REQUEST_TAG, progreeDialog, this);
            } else {
                MyUtility.makeToast(act, "");
            }
        } else if (id == R.id.nav_FeedBack) {
            Intent intent = new Intent(act, FeedBackActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_logout) {


            // Logout asks first, and setCancelable(false) means only OK or Cancel closes the
            // dialog. OK wipes static state and preferences, then starts LoginActivity with
            // NEW_TASK and CLEAR_TASK, so this activity and the rest of the back stack are
            // removed. Cancel does nothing.
            MyUtility.getAlertDialogBuilder(act, "Are you sure want to logged out ?", "Logout")
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    clearConstant();
                                    MyUtility.deletePref(act);
                                    Intent intent = new Intent(act, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {


                                }
                            })
                    .setCancelable(false)
                    .show();


        }

        // Runs for every item, so on logout the drawer closes while the confirmation dialog is
        // still showing.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Resets the shared state used for ordering. The static lists are emptied in place, so any
     * other holder of these lists sees them empty. The application's stored division, UOM and
     * medium are cleared, and the static scalars get fixed values.
     */
    private void clearConstant() {
        Constants.arrProduct.clear();
        new ArrayList<>();
        if (Constants.commanAdvanceOrder != null) {
            // The cached categories are dropped, so the catalogue entry must load data again
            // before opening the catalogue screen.
            Constants.commanAdvanceOrder.setListcat(null);
        }
        if (orderApplication != null) {
            orderApplication.setDivisionResponsePojo(null);
            orderApplication.setUomResponcePojo(null);
            orderApplication.setMedium(null);
        }
        // Emptying the division list makes the next onCreate of this screen request divisions
        // again and blocks the order buttons until then.
        Constants.arrDivistion.clear();
        Constants.arrUOMList.clear();
        Constants.arrProDet.clear();
        Constants.arrLoginDivistion.clear();
        Constants.OTP = "0";
        Constants.SEL_CAT_POS = 0;
        Constants.isListView = 2;
        Constants.SEL_DESTRI_ID = "";
    }

    /**
     * Copies the stored owner name and email into the drawer header. A preference that is null
     * leaves that view's current text as it is. It runs at start and when the observer reports
     * value 3.
     */
    public void userProfileChnage() {

        if (MyUtility.getPref(act, "com.ordermanagment.prf.ownername") != null) {
            tvUserName.setText(MyUtility.getPref(act, "com.ordermanagment.prf.ownername"));
        }

        if (MyUtility.getPref(act, "com.ordermanagment.prf.email") != null) {
            tvEmail.setText(MyUtility.getPref(act, "com.ordermanagment.prf.email"));
        }
    }

    /**
     * Only value 3 from the application's observable refreshes the header. Any other value is
     * ignored.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (orderApplication.getNavneetObserver().getValue() == 3) {
            userProfileChnage();
        }

    }

    /**
     * WebCallCompleteListener callback for the MyUtility calls that receive this activity. The
     * body takes no action on the response.
     */
    @Override
    public void onSuccess(Object response) {

    }

    /**
     * Error callback for the same calls. The body takes no action on the error.
     */
    @Override
    public void onFailure(Object error) {

    }

    /**
     * Shows a non-cancelable alert with the NoDataAlert string; its single Close button dismisses
     * it.
     */
    public void noDataAlert() {
        MyUtility.getAlertDialogBuilder(act, act.getString(R.string.NoDataAlert), "Order Management")
                .setPositiveButton("Close",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();


                            }
                        })
                .setCancelable(false)
                .show();
    }

    public static void getMedium(AppCompatActivity act, String REQUEST_TAG, final ProgressDialog progreeDialog, boolean sendIntent, int divPos, int pos) {
        final OrderApplication orderApplication = (OrderApplication) act.getApplication();
    }

   /**
    * Runs the same check as the drawer's update item: MyUtility.callForUpgradeApp is called only
    * when a non-empty user id is stored.
    */
   public void  checkUpdate(){
        if (MyUtility.getPref(act, "com.ordermanagment.prf.userid") != null && !(MyUtility.getPref(act, "com.ordermanagment.prf.userid").isEmpty())) {
            MyUtility.callForUpgradeApp(act, REQUEST_TAG, progreeDialog, this);
        } else {
            MyUtility.makeToast(act, "");
        }
    }

    /**
     * Unregisters from the application's observable before the activity is torn down, balancing
     * the addObserver in init().
     */
    @Override
    protected void onDestroy() {
        orderApplication.getNavneetObserver().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * Runs on every resume, including a return from another screen. So while Constants.ForceUpdate
     * stays "YES", ignoring case, the update call repeats each time the user comes back here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(Constants.ForceUpdate.equalsIgnoreCase("YES")){
            checkUpdate();
        }
    }
}
