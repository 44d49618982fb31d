/*
 * Settings screen where the user picks a division, a distributor, a unit of measure (UOM) and a
 * catalog layout. onCreate first calls init to bind views and order the layout spinner by the
 * saved preference. It then fills the UOM and division labels and the distributor spinner from the
 * static lists in Constants and the division and UOM objects held by OrderApplication, and finally
 * attaches the listeners. The choices are stored in both places: as preferences through
 * MyUtility.setPref, and as objects on OrderApplication and Constants fields that other screens
 * can read. Choosing a division also empties the UOM and product lists and calls
 * MyUtility.callForUOM with this activity's REQUEST_TAG.
 */
package com.galsatix.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.galsatix.R;
import com.galsatix.Utility.Constants;
import com.galsatix.Utility.MyUtility;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AppCompatActivity{
    LinearLayout llUOM,loutmono,loutCustomerId,loutrefresh;
    LinearLayout llSelectDivision;
    AppCompatActivity act;
    OrderApplication orderApplication;
    ProgressDialog progreeDialog;
    TextView tvSelectedUOM,txtvName,txtmono,tvSelectedDivision,txtCid;
    Spinner viewSpinner,cidSpinner;
    /**
     * Labels of the form "distname distid" that back cidSpinner. Each builder clears this list and
     * refills it, then calls setCustomerAdapterData so the spinner shows the new contents.
     */
    private List<String> lstCID;

    public static final String REQUEST_TAG = "SettingsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // init assigns act, orderApplication and every view field, so it must run before any code
        // below that uses them.
        init();

        txtvName.setText(MyUtility.getApplicationVersion(act));


        // Matches the chosen label against "distname distid" for each distributor of the current
        // division. A match is marked selected, while other entries are cleared. Example: picking
        // "Acme 101" selects the distributor with name Acme and id 101. Entries for which
        // MyUtility.chechIF returns false keep their flag, and two distributors with the same
        // label would both end up selected.
        cidSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String distributorName = cidSpinner.getSelectedItem().toString();
                if (orderApplication != null && orderApplication.getDivisionResponsePojo() != null && orderApplication.getDivisionResponsePojo().getLstDistributor() !=null && !orderApplication.getDivisionResponsePojo().getLstDistributor().isEmpty()){
                    for (int ii = 0; ii < orderApplication.getDivisionResponsePojo().getLstDistributor().size(); ii++) {
                        String strDistName = orderApplication.getDivisionResponsePojo().getLstDistributor().get(ii).getDistname()+" "+orderApplication.getDivisionResponsePojo().getLstDistributor().get(ii).getDistid();
                        if (MyUtility.chechIF(strDistName)) {
                            if (strDistName.equalsIgnoreCase(distributorName)) {
                                orderApplication.getDivisionResponsePojo().getLstDistributor().get(ii).setSelected(true);
                                orderApplication.setDivisionResponsePojo(orderApplication.getDivisionResponsePojo());
                            } else {
                                orderApplication.getDivisionResponsePojo().getLstDistributor().get(ii).setSelected(false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Decides what tvSelectedUOM shows. With a non-empty stored UOM, the label shows
        // OrderApplication's current unit once any list entry matches it, ignoring case, and
        // otherwise keeps the layout's text. With no stored UOM it shows the first entry's unit,
        // and each pass of the loop rewrites that same value.
        if (Constants.arrUOMList != null && Constants.arrUOMList.size() > 0) {

            for (int i = 0; i < Constants.arrUOMList.size(); i++) {

                // The stored unit only chooses the branch. The comparison below uses the unit held
                // by OrderApplication, not this string.
                String UomUnit = MyUtility.getPref(act, "com.ordermanagment.prf.selectedUom");
                if (UomUnit != null && !UomUnit.isEmpty()) {

                    if (Constants.arrUOMList.get(i).getUnit() != null) {
                        if (Constants.arrUOMList.get(i).getUnit().equalsIgnoreCase(orderApplication.getUomResponcePojo().getUnit())) {
                            tvSelectedUOM.setText(orderApplication.getUomResponcePojo().getUnit());
                            break;
                        }
                    }
                }else {

                    tvSelectedUOM.setText(Constants.arrUOMList.get(0).getUnit());
                }


            }
        } else {
            MyUtility.makeToast(act, "arrUOM is Blank Please logout first and login");
        }

        // Same pattern for divisions. With a stored division id, the entry matching
        // OrderApplication's division supplies the name, the comma-separated id list and the
        // spinner labels. Without one, the first division in Constants.arrDivistion is shown
        // instead.
        if (Constants.arrDivistion != null && Constants.arrDivistion.size() > 0) {

            for (int i = 0; i < Constants.arrDivistion.size(); i++) {

                String divId = MyUtility.getPref(act, "com.ordermanagment.prf.selectedDivisionId");
                if (divId != null && !divId.isEmpty()) {

                    if (Constants.arrDivistion.get(i).getDivid() != null) {
                        if (Constants.arrDivistion.get(i).getDivid().equalsIgnoreCase(orderApplication.getDivisionResponsePojo().getDivid())) {
                            tvSelectedDivision.setText(orderApplication.getDivisionResponsePojo().getDivname());
                            if (orderApplication.getDivisionResponsePojo().getLstDistributor() != null && orderApplication.getDivisionResponsePojo().getLstDistributor().size() > 0) {
                                StringBuffer sBuffer = new StringBuffer();
                                lstCID.clear();
                                // Builds the ids shown in txtCid and the spinner labels in one
                                // pass. Example: distributors 101 (not selected) and 102
                                // (selected, name B) give "101, 102" and the list ["B 102", "A
                                // 101"].
                                for (int dis = 0; dis < orderApplication.getDivisionResponsePojo().getLstDistributor().size(); dis++) {
                                    if (dis == 0) {
                                        sBuffer.append(orderApplication.getDivisionResponsePojo().getLstDistributor().get(dis).getDistid());
                                    } else {
                                        sBuffer.append(", " + orderApplication.getDivisionResponsePojo().getLstDistributor().get(dis).getDistid());
                                    }
                                    if (orderApplication.getDivisionResponsePojo().getLstDistributor().get(dis).isSelected()) {
                                        // Selected distributors are inserted at the front so that
                                        // setSelection(0) in setCustomerAdapterData shows the
                                        // saved choice. If several are flagged, the last one found
                                        // ends up first.
                                        lstCID.add(0, orderApplication.getDivisionResponsePojo().getLstDistributor().get(dis).getDistname() + " " + orderApplication.getDivisionResponsePojo().getLstDistributor().get(dis).getDistid());
                                    } else {
                                        lstCID.add(orderApplication.getDivisionResponsePojo().getLstDistributor().get(dis).getDistname() + " " + orderApplication.getDivisionResponsePojo().getLstDistributor().get(dis).getDistid());
                                    }

                                }

                                txtCid.setText(sBuffer.toString());
                                setCustomerAdapterData();
                            } else {
                                // With no distributors, the customer-id section is hidden until
                                // a division with distributors is picked.
                                loutCustomerId.setVisibility(View.GONE);

                            }
                            // Stops at the first division whose id matches, so later entries with
                            // the same id are ignored.
                            break;
                        }
                    }
                } else {
                    // No division has been saved yet, so the first division is displayed in list
                    // order. It is not assigned to OrderApplication here, and selection flags are
                    // ignored. Both branches add the same label, and only the ", " separator
                    // depends on dis.
                    if (Constants.arrDivistion.get(0).getLstDistributor() != null && Constants.arrDivistion.get(0).getLstDistributor().size() > 0) {
                        StringBuffer sBuffer = new StringBuffer();
                        lstCID.clear();
                        for (int dis = 0; dis < Constants.arrDivistion.get(0).getLstDistributor().size(); dis++) {
                            if (dis == 0) {
                                sBuffer.append(Constants.arrDivistion.get(0).getLstDistributor().get(dis).getDistid());
                                lstCID.add(Constants.arrDivistion.get(0).getLstDistributor().get(dis).getDistname() + " " + Constants.arrDivistion.get(0).getLstDistributor().get(dis).getDistid());
                            } else {
                                sBuffer.append(", " + Constants.arrDivistion.get(0).getLstDistributor().get(dis).getDistid());
                                lstCID.add(Constants.arrDivistion.get(0).getLstDistributor().get(dis).getDistname() + " " + Constants.arrDivistion.get(0).getLstDistributor().get(dis).getDistid());
                            }

                        }

                        txtCid.setText(sBuffer.toString());
                        setCustomerAdapterData();
                    } else {
                        loutCustomerId.setVisibility(View.GONE);

                    }

                    tvSelectedDivision.setText(Constants.arrDivistion.get(0).getDivname());
                }

            }
        } else {
            MyUtility.makeToast(act, "arrDivistion is Blank Please logout first and login");
        }


        // Shows a dialog with one radio button per division and pre-checks the one whose id
        // matches OrderApplication's division, ignoring case. Checking another button applies that
        // division at once and closes the dialog.
        llSelectDivision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Constants.arrDivistion != null && Constants.arrDivistion.size() > 0) {

                    final Dialog dialog = new Dialog(act, R.style.CustomDialog);
                    dialog.setTitle("Select Division");
                    dialog.setContentView(R.layout.uom_popup);

                    RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radio_group);
                    for (int i = 0; i < Constants.arrDivistion.size(); i++) {
                        final RadioButton rdbtn = new RadioButton(act);
                        rdbtn.setText(Constants.arrDivistion.get(i).getDivname());
                        if (Constants.arrDivistion.get(i).getDivid() != null) {
                            if (orderApplication.getDivisionResponsePojo() != null && Constants.arrDivistion.get(i).getDivid().equalsIgnoreCase(orderApplication.getDivisionResponsePojo().getDivid())) {
                                rdbtn.setChecked(true);
                            }
                        }

                        radioGroup.addView(rdbtn);
                    }

                    // The parameter i is the id of the newly checked button. Each child is
                    // compared with it to find its text, and that text is then matched to a
                    // division by name, ignoring case. If two divisions share a name, each is
                    // applied in turn and the last one stays on OrderApplication.
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int i) {
                            int count = radioGroup.getChildCount();
                            for (int j = 0; j < count; j++) {
                                RadioButton rbtn = (RadioButton) radioGroup.getChildAt(j);
                                if (rbtn.getId() == i) {
                                    for (int d = 0; d < Constants.arrDivistion.size(); d++) {
                                        if (Constants.arrDivistion.get(d).getDivname().equalsIgnoreCase(rbtn.getText().toString())) {
                                            // Selection flags are reset only when the division has
                                            // more than one distributor. A lone distributor keeps
                                            // whatever flag it already had.
                                            if (Constants.arrDivistion.get(d).getLstDistributor() != null && Constants.arrDivistion.get(d).getLstDistributor().size() > 1) {
                                                for (int ii = 0; ii < Constants.arrDivistion.get(d).getLstDistributor().size(); ii++) {
                                                    Constants.arrDivistion.get(d).getLstDistributor().get(ii).setSelected(false);
                                                }
                                            }

                                            // OrderApplication now holds the same object that sits
                                            // in Constants.arrDivistion. Flags set later by
                                            // cidSpinner therefore change that list entry as well.
                                            orderApplication.setDivisionResponsePojo(Constants.arrDivistion.get(d));

                                            tvSelectedDivision.setText(Constants.arrDivistion.get(d).getDivname());
                                            if (Constants.arrDivistion.get(d).getLstDistributor() != null && Constants.arrDivistion.get(d).getLstDistributor().size() > 0) {
                                                StringBuffer sBuffer = new StringBuffer();
                                                lstCID.clear();
                                                for (int dis = 0; dis < Constants.arrDivistion.get(d).getLstDistributor().size(); dis++) {
                                                    if (dis == 0) {
                                                        sBuffer.append(Constants.arrDivistion.get(d).getLstDistributor().get(dis).getDistid());
                                                        lstCID.add(Constants.arrDivistion.get(d).getLstDistributor().get(dis).getDistname() + " " + Constants.arrDivistion.get(d).getLstDistributor().get(dis).getDistid());
                                                    } else {
                                                        sBuffer.append(", " + Constants.arrDivistion.get(d).getLstDistributor().get(dis).getDistid());
                                                        lstCID.add(Constants.arrDivistion.get(d).getLstDistributor().get(dis).getDistname() + " " + Constants.arrDivistion.get(d).getLstDistributor().get(dis).getDistid());
                                                    }

                                                }

                                                txtCid.setText(sBuffer.toString());
                                                setCustomerAdapterData();
                                                // The section is shown again here because the
                                                // onCreate path may have hidden it for a division
                                                // without distributors.
                                                loutCustomerId.setVisibility(View.VISIBLE);
                                            }else {
                                                loutCustomerId.setVisibility(View.GONE);
                                            }
                                            // Stores the new division id before clearing the
                                            // lists. The UOM list, the product list and the
                                            // advance order belong to the previous division. They
                                            // are emptied and the advance order set to null before
                                            // the new UOM request is made.
                                            MyUtility.setPref(act, "com.ordermanagment.prf.selectedDivisionId", Constants.arrDivistion.get(d).getDivid());
                                            Constants.arrUOMList.clear();
                                            Constants.arrProduct.clear();
                                            Constants.commanAdvanceOrder=null;

                                            MyUtility.callForUOM(SettingsActivity.this, REQUEST_TAG, progreeDialog,
                                                    null, false, 0, false, 0);
                                        }
                                    }
                                    // Dismisses the dialog after the division search, inside the
                                    // branch for the checked button, so every matching division
                                    // has been applied before it closes.
                                    dialog.dismiss();
                                }
                            }
                        }
                    });
                    dialog.show();

                } else {
                    MyUtility.makeToast(act, "No Division is Available");
                }
            }
        });

        // Shows one radio button per unit and pre-checks the one that matches OrderApplication's
        // unit. Each button has its own click listener rather than a group change listener, so
        // tapping the already-checked unit still applies it and closes the dialog.
        llUOM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.arrUOMList != null && Constants.arrUOMList.size() > 0) {
                    final Dialog dialog = new Dialog(act, R.style.CustomDialog);

                    dialog.setTitle("Select UOM");
                    dialog.setContentView(R.layout.uom_popup);
                    RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radio_group);
                    for (int i = 0; i < Constants.arrUOMList.size(); i++) {
                        final RadioButton rdbtn = new RadioButton(act);
                        rdbtn.setText(Constants.arrUOMList.get(i).getUnit());

                        if (Constants.arrUOMList.get(i).getUnit() != null) {
                            if (orderApplication.getUomResponcePojo() != null && Constants.arrUOMList.get(i).getUnit().equalsIgnoreCase(orderApplication.getUomResponcePojo().getUnit())) {
                                rdbtn.setChecked(true);
                            }
                        }

                        radioGroup.addView(rdbtn);

                        // Each button's listener keeps its own copy of the loop index.
                        final int position = i;
                        rdbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only the entry at the captured position is applied: it sets
                                // OrderApplication's UOM, the label and the stored preference, and
                                // then calls MyUtility.setUom. The loop over the whole list has
                                // the same effect as indexing by position directly.
                                for (int i = 0; i < Constants.arrUOMList.size(); i++) {

                                    if (i == position) {

                                        orderApplication.setUomResponcePojo(Constants.arrUOMList.get(i));
                                        tvSelectedUOM.setText(Constants.arrUOMList.get(i).getUnit());
                                        MyUtility.setPref(act, "com.ordermanagment.prf.selectedUom", Constants.arrUOMList.get(i).getUnit());
                                        MyUtility.setUom(orderApplication);
                                    }
                                }

                                dialog.dismiss();
                            }
                        });
                    }

                    dialog.show();

                } else {
                    MyUtility.makeToast(act, "No UOM is Available");
                }
            }
        });


        // Refresh hands the activity, its tag and the shared progress dialog to
        // MyUtility.callForDivision.
        loutrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtility.callForDivision(act,
                        REQUEST_TAG, progreeDialog, null);
            }
        });

        // Maps the chosen label to a catalog view code, stored both as a preference and in
        // Constants.isListView: GridView gives 2 and ListView gives 1. Any other label, in
        // practice SimpleListView, gives 3. init reads the same codes back to put the current
        // layout first in the spinner.
        viewSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String vspinner = viewSpinner.getSelectedItem().toString();
                if (vspinner.equalsIgnoreCase("GridView")) {
                    Log.e(REQUEST_TAG, "GridView");
                    MyUtility.setPref(act, "com.ordermanagment.prf.catalogview", "2");
                    Constants.isListView = 2;
                } else if (vspinner.equalsIgnoreCase("ListView")) {
                    Log.e(REQUEST_TAG, "ListView");
                    MyUtility.setPref(act, "com.ordermanagment.prf.catalogview", "1");
                    Constants.isListView = 1;
                } else { //SimpleListView
                    Log.e(REQUEST_TAG, "SimpleList");
                    MyUtility.setPref(act, "com.ordermanagment.prf.catalogview", "3");
                    Constants.isListView = 3;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Wraps lstCID in a new adapter using the distributor row layout and selects the first entry.
     * The callers put the saved distributor at index 0 where they track it, so that entry is what
     * the spinner shows.
     */
    private void setCustomerAdapterData() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(act, R.layout.row_spinner_distributor, R.id.txtspnrcid, lstCID);


        dataAdapter.setDropDownViewResource(R.layout.row_spinner_distributor);
        cidSpinner.setAdapter(dataAdapter);
        cidSpinner.setSelection(0);
    }

    /**
     * Sets up the toolbar with an up button, then caches the activity, the application object and
     * the views. It also fills the layout spinner so that the saved layout is listed first.
     */
    public void init() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_setting);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        act = SettingsActivity.this;
        orderApplication = (OrderApplication) getApplication();
        llUOM = (LinearLayout) findViewById(R.id.llSelectUom);
        llSelectDivision = (LinearLayout) findViewById(R.id.llSelectDivision);
        loutCustomerId = (LinearLayout) findViewById(R.id.loutCustomerId);
        viewSpinner = (Spinner) findViewById(R.id.sel_view_spinner);
        cidSpinner = (Spinner) findViewById(R.id.spinnerCid);

        List<String> spinnerArray = new ArrayList<String>();
        lstCID = new ArrayList<>();
        lstCID.clear();
        // A stored code of 1 puts ListView first and 2 puts GridView first. Any other number,
        // including 3, puts SimpleListView first. The code is parsed with Integer.parseInt, so the
        // stored value must be numeric.
        if (MyUtility.getPref(act, "com.ordermanagment.prf.catalogview") != null) {
            int isListpref = Integer.parseInt(MyUtility.getPref(act, "com.ordermanagment.prf.catalogview"));
            if (isListpref == 1) {
                spinnerArray.add("ListView");
                spinnerArray.add("GridView");
                spinnerArray.add("SimpleListView");
            } else if (isListpref == 2) {
                spinnerArray.add("GridView");
                spinnerArray.add("ListView");
                spinnerArray.add("SimpleListView");
            } else {
                spinnerArray.add("SimpleListView");
                spinnerArray.add("GridView");
                spinnerArray.add("ListView");
            }


        } else {
            // With no stored code, 2 is saved as the default and GridView is listed first,
            // matching the value written for GridView.
            MyUtility.setPref(act, "com.ordermanagment.prf.catalogview", "2");
            spinnerArray.add("GridView");
            spinnerArray.add("ListView");
            spinnerArray.add("SimpleListView");
        }


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(act, android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewSpinner.setAdapter(adapter);

        // The remaining views are bound after the spinner is set up. onCreate uses them only after
        // init returns.
        loutrefresh = (LinearLayout) findViewById(R.id.loutrefresh);
        tvSelectedUOM = (TextView) findViewById(R.id.tvSelectedUOM);
        txtvName = (TextView) findViewById(R.id.txtvname);
        tvSelectedDivision = (TextView) findViewById(R.id.tvSelectedDivision);
        txtCid = (TextView) findViewById(R.id.txtCId);
        txtmono = (TextView) findViewById(R.id.tvMoNo);
        // This progress dialog is shared by the refresh call and by MyUtility.callForUOM after a
        // division change.
        progreeDialog = MyUtility.getProgressDailog(act,"Loading..");

        // Shows the stored mobile number only when that preference exists. Otherwise the layout's
        // text stays.
        if(MyUtility.getPref(act, "com.ordermanagment.prf.mobile")!=null){
            String mobile = MyUtility.getPref(act, "com.ordermanagment.prf.mobile");
            txtmono.setText(mobile);
        }
    }

    /**
     * The toolbar's home button acts like the back button. Every other menu item goes to the
     * superclass.
     */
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

    /**
     * Shows a non-cancelable alert with the NoDataAlert text. Pressing Close dismisses it and then
     * calls onBackPressed, the same action as the toolbar's home button.
     */
    public void noDataAlert() {
        MyUtility.getAlertDialogBuilder(act, act.getString(R.string.NoDataAlert), "Order Management")
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onBackPressed();
                    }
                }).setCancelable(false).show();


    }

}
