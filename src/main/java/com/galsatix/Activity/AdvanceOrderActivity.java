/*
 * Builds the advance-order screen from the shared catalogue in Constants.commanAdvanceOrder. init
 * wires the widgets, Reload fills the category spinner, and each spinner selection puts that
 * category's products into a fresh list adapter. Quantities are stored on the product objects
 * themselves, so collectProducts can gather those same objects into Constants.arrProduct, and a
 * change made on the confirmation screen shows here again on resume. collectProducts runs before
 * each catalogue swap and before confirmation, and isAdded keeps one entry per pid. Changing the
 * medium goes through a popup that asks MyUtility.getData for a new catalogue.
 */
package com.galsatix.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.galsatix.Adapter.AdvanceOrderListAdapter;
import com.galsatix.Adapter.AdvanceOrderSpinnerAdapter;
import com.galsatix.PojoClass.AdvanceOrderCategoryPojo;
import com.galsatix.PojoClass.AdvanceOrderProductPojo;
import com.galsatix.R;
import com.galsatix.Utility.Constants;
import com.galsatix.Utility.MyUtility;

import java.util.ArrayList;

/**
 * Order entry category by category. The rows write quantities and units into the catalogue
 * products; the ones with a quantity join Constants.arrProduct when the order goes on to
 * confirmation.
 */
public class AdvanceOrderActivity extends AppCompatActivity {
    /**
     * Passed to MyUtility.getData as the tag of the catalogue reload that the medium popup starts.
     */
    public static final String REQUEST_TAG = "AdvanceOrderActivity";
    AppCompatActivity act;
    OrderApplication orderApplication;
    Spinner spCategory;
    ListView lvAdvanceOrder;
    AdvanceOrderListAdapter advanceOrderListAdapter;
    /**
     * Holds the category objects of Constants.commanAdvanceOrder itself, since addAll copies
     * references, so quantities typed in the list land on the shared catalogue products.
     */
    ArrayList<AdvanceOrderCategoryPojo> arrCategory = new ArrayList<>();
    TextView textMed;
    RadioButton redioMedium;
    /**
     * Created once in init and handed to MyUtility.getData on every medium change.
     */
    ProgressDialog progreeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_order);
        init();
        // Runs after init because Reload uses the views and orderApplication that init assigns; on
        // this first call arrCategory is still empty, so its collectProducts step adds nothing.
        Reload();
    }

    public void init() {
        act = this;
        orderApplication = (OrderApplication) getApplication();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_advance));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Advance Order");
        progreeDialog = MyUtility.getProgressDailog(act, "Loading");
        spCategory = (Spinner) findViewById(R.id.spCategory);
        lvAdvanceOrder = (ListView) findViewById(R.id.lvAdvanceOrder);
        textMed = (TextView) findViewById(R.id.textMed);
        redioMedium = (RadioButton) findViewById(R.id.redioMedium);
        redioMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupForMedium();
            }
        });
        spCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new adapter per category, so no row of the previous category is reused.
                advanceOrderListAdapter = new AdvanceOrderListAdapter(act, arrCategory.get(position).getListprod());
                lvAdvanceOrder.setAdapter(advanceOrderListAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Shows the medium and the categories of Constants.commanAdvanceOrder again, keeping the chosen
     * category when it still exists. MyUtility.getData calls it after the catalogue reloads.
     */
    public void Reload() {
        // Quantities typed on the catalogue being replaced stay in the order.
        collectProducts();
        // With no medium chosen, both the label and the radio button are hidden, so the medium
        // popup cannot be opened.
        if (orderApplication.getMedium() != null) {
            redioMedium.setVisibility(View.VISIBLE);
            textMed.setVisibility(View.VISIBLE);
            redioMedium.setText(orderApplication.getMedium().getMediumdesc());
        } else {
            redioMedium.setVisibility(View.GONE);
            textMed.setVisibility(View.GONE);
        }
        // Read before the adapter is replaced so the same index can be restored; e.g. position 2
        // is kept when the new catalogue has at least 3 categories and dropped when it has 2.
        int selected = spCategory.getSelectedItemPosition();
        arrCategory.clear();
        // A missing catalogue or category list leaves the spinner empty instead of failing.
        if (Constants.commanAdvanceOrder != null && Constants.commanAdvanceOrder.getListcat() != null) {
            arrCategory.addAll(Constants.commanAdvanceOrder.getListcat());
        }
        spCategory.setAdapter(new AdvanceOrderSpinnerAdapter(act, arrCategory));
        // Drops the old category's rows; new rows come only from the spinner's selection listener.
        lvAdvanceOrder.setAdapter(null);
        // Position 0 is skipped because a fresh adapter already starts there; an index past the
        // new list's end is ignored.
        if (selected > 0 && selected < arrCategory.size()) {
            spCategory.setSelection(selected);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Quantities may have changed or rows been deleted on the confirmation screen.
        if (advanceOrderListAdapter != null) {
            advanceOrderListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.advance_order_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_add_products:
                showAddedProducts();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Every catalogue product with a quantity joins Constants.arrProduct (once per pid); entries
     * whose quantity was cleared leave it. Confirmation opens when every entry has a UOM and a
     * distributor is known, as in SimpleOrderActivity.showAddedProducts.
     */
    public void showAddedProducts() {
        // Runs first so products given a quantity since the last visit are in the list before the
        // cleanup below.
        collectProducts();
        // Walks backwards so removing index i only shifts entries already checked; e.g. with 3
        // entries where entry 1 has no quantity, entry 2 is checked first and stays at its index.
        for (int i = Constants.arrProduct.size() - 1; i >= 0; i--) {
            if (Constants.arrProduct.get(i).getQuantity() == null || Constants.arrProduct.get(i).getQuantity() <= 0) {
                Constants.arrProduct.remove(i);
            }
        }
        // Nothing is confirmed when no product has a quantity above 0.
        if (Constants.arrProduct.size() == 0) {
            MyUtility.makeToast(act, "Please enter quantity for at least one product");
            return;
        }
        for (int i = 0; i < Constants.arrProduct.size(); i++) {
            // Stops at the first entry without a UOM and names its pid, so the user fixes entries
            // one at a time.
            if (!MyUtility.chechIF(Constants.arrProduct.get(i).getUmo())) {
                MyUtility.makeToast(act, "Please select UOM for " + Constants.arrProduct.get(i).getPid());
                return;
            }
        }
        // Falls back to the distributor id saved in preferences, trimmed, when none is held in
        // memory yet.
        if (!MyUtility.chechIF(Constants.SEL_DESTRI_ID) && MyUtility.getPref(act, "com.ordermanagment.prf.seldes") != null) {
            Constants.SEL_DESTRI_ID = MyUtility.getPref(act, "com.ordermanagment.prf.seldes").trim();
        }
        if (MyUtility.chechIF(Constants.SEL_DESTRI_ID)) {
            startActivity(new Intent(act, OrderConformationActivity.class));
        } else {
            MyUtility.makeToast(act, "Please Select Destributor ID Go Back.");
        }
    }

    /**
     * Adds each catalogue product whose quantity is above 0 and whose pid is not yet in
     * Constants.arrProduct. It never removes anything; a product with a null or 0 quantity is
     * simply skipped.
     */
    private void collectProducts() {
        for (int i = 0; i < arrCategory.size(); i++) {
            for (AdvanceOrderProductPojo product : arrCategory.get(i).getListprod()) {
                if (product.getQuantity() != null && product.getQuantity() > 0 && !isAdded(product.getPid())) {
                    Constants.arrProduct.add(product);
                }
            }
        }
    }

    /**
     * Linear search by pid, ignoring case, so "p1" and "P1" count as one product; collectProducts
     * calls it once for each product that has a quantity.
     */
    private boolean isAdded(String pid) {
        for (int i = 0; i < Constants.arrProduct.size(); i++) {
            if (Constants.arrProduct.get(i).getPid().equalsIgnoreCase(pid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * As in SimpleOrderActivity: choosing a medium reloads the catalogue, and getData then calls
     * Reload() because of REQUEST_TAG.
     */
    private void showPopupForMedium() {
        // The uom_popup layout is reused with its OK button hidden, because a tap on a radio
        // button acts at once.
        final Dialog dialog = new Dialog(act, R.style.CustomDialog);
        dialog.setTitle("Select Medium");
        dialog.setContentView(R.layout.uom_popup);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        btnOk.setVisibility(View.GONE);
        RadioGroup group = (RadioGroup) dialog.findViewById(R.id.radio_group);

        // One radio button per entry of Constants.arrayMedium, checked when its description equals
        // the current medium's.
        for (int i = 0; i < Constants.arrayMedium.size(); i++) {
            RadioButton button = new RadioButton(act);
            button.setText(Constants.arrayMedium.get(i).getMediumdesc());
            button.setPadding(0, 15, 0, 15);
            if (Constants.arrayMedium.get(i).getMediumdesc().equals(orderApplication.getMedium().getMediumdesc())) {
                button.setChecked(true);
            }
            group.addView(button);
            // Copied into a final local so each click listener picks the medium of its own button.
            final int finalI = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The medium is stored before the reload is requested, so the Reload that
                    // follows shows the new one.
                    orderApplication.setMedium(Constants.arrayMedium.get(finalI));
                    MyUtility.getData(act, REQUEST_TAG, progreeDialog, null, true, 2, 0);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }
}
