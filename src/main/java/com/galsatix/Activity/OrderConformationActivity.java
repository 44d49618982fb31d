/*
 * Edits and submits the order held in Constants.arrProduct. The list adapter is built over that
 * list, and values set on the application's shared observer come back through update to refresh
 * the totals. onCreate registers this screen as observer and onDestroy removes it again.
 * placeOrder checks every line, builds a request with one map per line and sends it on the
 * application's Volley queue; on success it clears every quantity and the shared list, informs the
 * other observers and returns to DrawerActivity.
 */
package com.galsatix.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galsatix.Adapter.OrderConformationListAdapter;
import com.galsatix.PojoClass.AdvanceOrderProductPojo;
import com.galsatix.R;
import com.galsatix.Utility.Constants;
import com.galsatix.Utility.MyUtility;
import com.galsatix.Utility.WebServiceCaller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

/**
 * Lists Constants.arrProduct for a last edit and places the order. Observer values 1 and 2 (a
 * quantity cleared, the list changed) re-total the order.
 */
public class OrderConformationActivity extends AppCompatActivity implements Observer {
    /**
     * Tags the place-order request on the shared queue.
     */
    public static final String REQUEST_TAG = "OrderConformationActivity";
    AppCompatActivity act;
    OrderApplication orderApplication;
    ListView lvOrderConformation;
    OrderConformationListAdapter orderConformationListAdapter;
    TextView tvTotalAmount, tvTotalProduct;
    Button btnPlaceOrder;
    /**
     * Shown while the order request is in flight and dismissed in both callbacks.
     */
    ProgressDialog progreeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_conformation);
        act = this;
        orderApplication = (OrderApplication) getApplication();
        orderApplication.getNavneetObserver().addObserver(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_conformation));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Order Confirmation");
        progreeDialog = MyUtility.getProgressDailog(act, "Please wait");
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        tvTotalProduct = (TextView) findViewById(R.id.tvTotalProduct);
        lvOrderConformation = (ListView) findViewById(R.id.lvOrderConformation);
        // Built over Constants.arrProduct, the same list that calculateAmount and placeOrder read.
        orderConformationListAdapter = new OrderConformationListAdapter(act, Constants.arrProduct);
        lvOrderConformation.setAdapter(orderConformationListAdapter);
        btnPlaceOrder = (Button) findViewById(R.id.btnPlaceOrder);
        btnPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Losing focus commits a quantity still being edited (see the adapter).
                if (getCurrentFocus() != null) getCurrentFocus().clearFocus();
                placeOrder();
            }
        });
        // Shows the total for the list as it arrived from the order screen, before any observer
        // value comes in.
        calculateAmount();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Reads the observer's current value instead of the data argument; other values, such as
        // the 3 that ProfileActivity sets, are ignored here.
        int value = orderApplication.getNavneetObserver().getValue();
        if (value == 1 || value == 2) {
            calculateAmount();
        }
    }

    /**
     * Total = sum of amt x quantity x mqty of the selected unit (mqty 1 when none is selected), as
     * in SimpleOrderActivity.calculateAmount.
     */
    public void calculateAmount() {
        double dTamount = 0;
        for (int i = 0; i < Constants.arrProduct.size(); i++) {
            AdvanceOrderProductPojo product = Constants.arrProduct.get(i);
            // Stays 1 for a product with no unit list or no selected unit, so it counts at its
            // plain amt.
            int multifier = 1;
            if (product.getListunit() != null) {
                for (int a = 0; a < product.getListunit().size(); a++) {
                    // Only the first unit whose selected flag equals 1 counts; its mqty is a
                    // string parsed as an int.
                    if (product.getListunit().get(a).getSelected() != null && product.getListunit().get(a).getSelected().equals(1)) {
                        multifier = Integer.parseInt(product.getListunit().get(a).getMqty());
                        break;
                    }
                }
            }
            // A line missing a quantity or amt adds nothing to the total but is still counted in
            // the product count below.
            if (product.getQuantity() != null && product.getAmt() != null) {
                // e.g. amt 12.5, quantity 4 and a selected unit with mqty 6 add 12.5 x 4 x 6 =
                // 300.
                dTamount = dTamount + (multifier * product.getAmt() * product.getQuantity());
            }
        }
        // The bracketed figure is the number of lines, not the sum of quantities; e.g. 3 lines of
        // 10 each show (3).
        tvTotalProduct.setText("(" + Constants.arrProduct.size() + ")");
        // Two decimals, so a total of 300 shows as 300.00.
        tvTotalAmount.setText(String.format("%.02f", dTamount));
    }

    /**
     * Every line needs a quantity above 0 and a UOM. The order goes to PlaceOrder.aspx with un,
     * DivID, the distributor, the medium and the lines; resp "1" means it was placed, any other
     * reply (e.g. to an empty list) shows its msg.
     */
    public void placeOrder() {
        // Filled completely before any network work, so one invalid line stops the order with
        // nothing sent.
        ArrayList<HashMap<String, String>> listprod = new ArrayList<>();
        for (int i = 0; i < Constants.arrProduct.size(); i++) {
            AdvanceOrderProductPojo product = Constants.arrProduct.get(i);
            // Returns at the first line lacking a quantity above 0 or a UOM and names its pid.
            if (product.getQuantity() == null || product.getQuantity() <= 0 || !MyUtility.chechIF(product.getUmo())) {
                MyUtility.makeToast(act, "Please enter quantity and UOM for " + product.getPid());
                return;
            }
            HashMap<String, String> line = new HashMap<>();
            line.put("pid", product.getPid());
            // Quantity and amt go into the map as text built by concatenation.
            line.put("quantity", "" + product.getQuantity());
            line.put("unit", product.getUmo());
            line.put("amt", "" + product.getAmt());
            listprod.add(line);
        }
        // Checked after validation, so input errors are reported even when offline.
        if (!MyUtility.isNetworkAvailable(act)) {
            MyUtility.makeToast(act, "No Internet Connection Available. Please try again");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("req", "1");
        // The value from MyUtility.getUNValue is preferred; the stored user id is the fallback
        // when it is blank.
        String unValue = MyUtility.getUNValue(act, orderApplication);
        if (MyUtility.chechIF(unValue))
            params.put("un", unValue);
        else
            params.put("un", MyUtility.getPref(act, "com.ordermanagment.prf.userid"));
        params.put("DivID", orderApplication.getDivisionResponsePojo().getDivid());
        params.put("distid", unValue);
        if (orderApplication.getMedium() != null) {
            // A medium held by the application overwrites Constants.medium_id; without one, the id
            // already in Constants is sent.
            Constants.medium_id = orderApplication.getMedium().getMediumid();
        }
        params.put("mediumid", Constants.medium_id);
        params.put("listprod", listprod);
        progreeDialog.show();
        WebServiceCaller caller = new WebServiceCaller(Request.Method.POST, "http://distportal.example/mobile/PlaceOrder.aspx", new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progreeDialog.dismiss();
                // A missing resp counts as failure, like any value other than "1".
                if (response != null && response.optString("resp").equals("1")) {
                    // Shows the server's msg when present, otherwise a default text.
                    MyUtility.makeToast(act, response.optString("msg", "Order placed successfully"));
                    // As when an order is quit: each product leaves with no quantity.
                    for (int i = 0; i < Constants.arrProduct.size(); i++) {
                        Constants.arrProduct.get(i).setQuantity(null);
                        // Value 1 is set with the product itself as the second argument, once per
                        // product.
                        orderApplication.getNavneetObserver().setValue(1, Constants.arrProduct.get(i));
                    }
                    // Cleared only after the loop, because the loop walks the list by index.
                    Constants.arrProduct.clear();
                    // Value 2 reports the list change, which also re-totals this screen through
                    // update.
                    orderApplication.getNavneetObserver().setValue(2);
                    Intent intent = new Intent(act, DrawerActivity.class);
                    // CLEAR_TOP with SINGLE_TOP brings an existing DrawerActivity forward and
                    // removes the activities above it in the task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    // Falls back to a fixed text when the reply has no msg.
                    MyUtility.makeToast(act, response != null && MyUtility.chechIF(response.optString("msg")) ? response.optString("msg") : "Please try Again");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progreeDialog.dismiss();
                // Network or server errors leave the order list untouched, so the user can press
                // the button again.
                MyUtility.makeToast(act, "Please try Again");
            }
        });
        caller.setTag(REQUEST_TAG);
        orderApplication.getRequestQueue().add(caller);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Matches the addObserver in onCreate, so a destroyed screen is no longer called back.
        orderApplication.getNavneetObserver().deleteObserver(this);
        super.onDestroy();
    }
}
