/*
 * Shows the product lines of one order. On creation it reads the order id and two flags from the
 * launching Intent, sets up the list and adapter, then posts a request for that order's details
 * through the application's shared Volley queue. The reply arrives in onResponse, which parses it
 * with Gson and refills the list the adapter already holds; failures show a toast. The progress
 * dialog shown before the request is dismissed in both callbacks. The Notification flag also
 * changes back navigation.
 */
package com.galsatix.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.galsatix.Adapter.ProductOrderHistoryAdapter;
import com.galsatix.PojoClass.ParticularOrderHistoryResponcePojo;
import com.galsatix.R;
import com.galsatix.Utility.MyUtility;
import com.galsatix.Utility.WebServiceCaller;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ParticularOrderHistoryActivity extends AppCompatActivity implements Response.Listener,Response.ErrorListener
{
    public static final String REQUEST_TAG = "ParticularActivity";
    ArrayList<ParticularOrderHistoryResponcePojo> arrProductData = null;
    ProductOrderHistoryAdapter productOrderHistoryAdapter = null;
    ListView lvProductOrderHistory = null;
    ProgressDialog progreeDialog = null;
    AppCompatActivity act = null;
    OrderApplication orderApplication = null;
    RequestQueue requestQueue = null;
    String orderID;
    boolean checkNotify = false;
    boolean chkmyNotify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perticular_order_history);
        init();
        // init must run first, because getData reads orderID, the flags, the dialog and the queue
        // that init sets.
        getData();
    }

    public void init()
    {
        act = this;
        Toolbar toolbar =  findViewById(R.id.toolbar_order);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        orderApplication = (OrderApplication) getApplication();
        requestQueue = orderApplication.getRequestQueue();
        progreeDialog = MyUtility.getProgressDailog(act, "Please wait");
        orderID = getIntent().getStringExtra("orderid");
        // getBoolean returns false when a key is absent, so an Intent without these extras takes
        // the default branch in getData.
        checkNotify=getIntent().getExtras().getBoolean("Notification");
        chkmyNotify=getIntent().getExtras().getBoolean("chkadapter");
        getSupportActionBar().setTitle("Order "+orderID);
        arrProductData = new ArrayList<>();
        lvProductOrderHistory =  findViewById(R.id.lvProductOrderHistory);
        // The adapter keeps this same list instance, so later updates must change arrProductData
        // in place rather than replace it.
        productOrderHistoryAdapter = new ProductOrderHistoryAdapter(arrProductData, act);
        lvProductOrderHistory.setAdapter(productOrderHistoryAdapter);
    }

    public void getData()
    {
        // Without a network the dialog is never shown, so no dismiss is needed on this path.
        if (MyUtility.isNetworkAvailable(act))
        {
            progreeDialog.show();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("req", "3");
            // Both flags send an empty DivID and the stored user id; the flag checked first wins
            // if both are set.
            if(checkNotify){
                hashMap.put("DivID","");
                hashMap.put("un", MyUtility.getPref(act, "com.ordermanagment.prf.userid"));
            }else if(chkmyNotify){
                hashMap.put("DivID","");
                hashMap.put("un", MyUtility.getPref(act, "com.ordermanagment.prf.userid"));
            }
            else{
                String unValue = MyUtility.getUNValue(act, orderApplication);
                // The value from getUNValue is used only when it passes MyUtility.chechIF;
                // otherwise the stored user id is used.
                if (MyUtility.chechIF(unValue))
                    hashMap.put("un", unValue);
                else
                    hashMap.put("un", MyUtility.getPref(act, "com.ordermanagment.prf.userid"));

            }



            hashMap.put("orderid", orderID);
            // This activity is passed as both listeners, so the result comes back to onResponse or
            // onErrorResponse.
            WebServiceCaller vCaller = new WebServiceCaller(Request.Method.POST, "http://orders.example/mobile/ViewOrderDetails.aspx", new JSONObject(hashMap), this, this);
            // The tag lets this request be found by name in the shared queue.
            vCaller.setTag(REQUEST_TAG);
            requestQueue.add(vCaller);
        } else
        {
            MyUtility.makeToast(act, "No Internet Connection Available. Please try again");
        }
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {

        // When opened with the Notification flag, back starts DrawerActivity and finishes this
        // screen instead of returning to the previous one.
        if(checkNotify)
        {
            Intent mIntent = new Intent(act, DrawerActivity.class);
            startActivity(mIntent);
            finish();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        MyUtility.makeToast(act, "Please try Again");
        progreeDialog.dismiss();
    }

    @Override
    public void onResponse(Object response)
    {
        if (response != null)
        {
            Gson gson = new Gson();
            ParticularOrderHistoryResponcePojo vActivityResponcePojo = gson.fromJson(response.toString(), ParticularOrderHistoryResponcePojo.class);
            if (vActivityResponcePojo.getResp() != null)
            {
                // Only a resp of "1", compared case-insensitively, counts as success; any other
                // value, or no resp, shows a retry toast and leaves the list as it was.
                if (vActivityResponcePojo.getResp().equalsIgnoreCase("1"))
                {
                    // Clearing first means a repeated reply replaces the rows instead of adding
                    // duplicates.
                    arrProductData.clear();
                    arrProductData.addAll(vActivityResponcePojo.getListDistributor());
                    productOrderHistoryAdapter.notifyDataSetChanged();
                } else
                {
                    MyUtility.makeToast(act, "Please try Again");
                }
            } else
                MyUtility.makeToast(act, "Please try Again");
        } else
        {
            MyUtility.makeToast(act, "Please try Again");
        }
        // Reached after every branch above, so the dialog closes whether or not the reply was
        // usable.
        progreeDialog.dismiss();
    }
}
