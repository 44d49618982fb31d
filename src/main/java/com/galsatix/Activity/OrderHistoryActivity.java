/*
 * Shows the orders of the currently selected division between two chosen dates and opens one
 * order's details on tap. Each time a date is picked, getData posts the range, the user id and the
 * division id. The reply replaces the contents of arrOrderList, which the adapter shares, so
 * notifyDataSetChanged redraws the list. The activity is its own Volley listener, and onResponse
 * and onErrorResponse both dismiss the progress dialog that getData shows. The pickers keep the
 * from date no later than the to date, and the to date no later than today.
 */
package com.galsatix.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.galsatix.Adapter.OrderHistoryAdapter;
import com.galsatix.PojoClass.HistoryOrderListPojo;
import com.galsatix.PojoClass.OrderHistoryResponcePojo;
import com.galsatix.R;
import com.galsatix.Utility.Constants;
import com.galsatix.Utility.MyUtility;
import com.galsatix.Utility.WebServiceCaller;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class OrderHistoryActivity extends AppCompatActivity implements Response.Listener, Response.ErrorListener {
    ListView lvOrderHistory;
    AppCompatActivity act;
    OrderApplication orderApplication;
    TextView tvFromDate,tvToDate;
    ImageView ivGetData;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same list.
     */
    ArrayList<HistoryOrderListPojo> arrOrderList;
    OrderHistoryAdapter orderHistoryAdapter;
    RequestQueue requestQueue;
    ProgressDialog progreeDialog;

    public static final String REQUEST_TAG = "OrderHistory" ;

    RelativeLayout.LayoutParams layoutparams;

    ImageView back;
TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        init();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String todayDate= simpleDateFormat.format(calendar.getTime());


        // init has just created an empty list, so this always runs on creation: both dates start
        // as today in dd-MM-yyyy form and orders are fetched at once.
        if(arrOrderList!=null && arrOrderList.size()==0)
        {
            tvFromDate.setText(todayDate);
            tvToDate.setText(todayDate);
            getData();
        }

        tvFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker("from");
            }
        });

        tvToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker("to");
            }
        });
        lvOrderHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(act, ParticularOrderHistoryActivity.class);
                intent.putExtra("Notification", false);
                intent.putExtra("chkadapter", false);
                // The position maps straight into arrOrderList because the adapter is built on the
                // same list.
                intent.putExtra("orderid",arrOrderList.get(position).getOrderid());
                startActivity(intent);
            }
        });

    }


    /**
     * Requires a network connection and both dates filled in; otherwise it only shows a toast and
     * sends nothing.
     */
    public void getData()
    {

        if(MyUtility.isNetworkAvailable(act)) {
            if(tvFromDate.getText()!=null && tvFromDate.getText().toString().length()>0) {
                if(tvToDate.getText()!=null && tvToDate.getText().toString().length()>0) {
                    progreeDialog.show();
                    HashMap<String, String> params = new HashMap<>();
                    // The user id from MyUtility.getUNValue is sent when MyUtility.chechIF accepts
                    // it; otherwise the user id preference saved at sign-up is sent.
                    String unid= MyUtility.getUNValue(act,orderApplication);
                    if (MyUtility.chechIF(unid)) {
                        params.put("un", unid);
                    }else{
                        params.put("un", MyUtility.getPref(act, "com.ordermanagment.prf.userid"));

                    }
                    params.put("req", "2");
                    params.put("orderid", "");
                    params.put("fromdate", tvFromDate.getText().toString());
                    params.put("todate", tvToDate.getText().toString());
                    // An earlier screen must have set the application's division before this runs.
                    params.put("DivID", orderApplication.getDivisionResponsePojo().getDivid());
                    WebServiceCaller caller = new WebServiceCaller(com.android.volley.Request.Method.POST, "http://distportal.example/mobile/ViewOrder.aspx", new JSONObject(params), this, this);
                    // The tag lets onDestroy cancel a request that is still in flight.
                    caller.setTag(REQUEST_TAG);
                    requestQueue.add(caller);
                }else
                {
                    MyUtility.makeToast(act,"Please select to date");
                }
            }else
            {
                MyUtility.makeToast(act,"Please select from date");
            }
        }else {
            MyUtility.makeToast(act,"No Internet Connection Available. Please try again");
        }


    }
    public void init() {
        act = this;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_history));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Order History of Division");
        arrOrderList = new ArrayList<>();
        orderApplication = (OrderApplication) getApplication();
        lvOrderHistory = (ListView) findViewById(R.id.lvOrderHistory);
        tvFromDate = (TextView) findViewById(R.id.tvFromDate);
        tvToDate = (TextView) findViewById(R.id.tvToDate);
        ivGetData = (ImageView) findViewById(R.id.ivGetData);
        requestQueue = orderApplication.getRequestQueue();
        progreeDialog = MyUtility.getProgressDailog(act, "Loading..");

        orderHistoryAdapter=new OrderHistoryAdapter(arrOrderList,act);
        lvOrderHistory.setAdapter(orderHistoryAdapter);
        // The subtitle shows the application's current division name once an entry in
        // Constants.arrDivistion has the same id, compared without regard to case; it is set only
        // when the selected-division preference is non-empty, and the loop stops at the first
        // match.
        if(Constants.arrDivistion!=null && Constants.arrDivistion.size()>0)
        {
            for(int i=0;i<Constants.arrDivistion.size();i++)
            {
                String id= MyUtility.getPref(act,"com.ordermanagment.prf.selectedDivisionId");
                if (id!=null && !id.isEmpty())
                {
                    if(Constants.arrDivistion.get(i).getDivid()!=null &&
                            Constants.arrDivistion.get(i).getDivid().equalsIgnoreCase(orderApplication.getDivisionResponsePojo().getDivid())) {
                        getSupportActionBar().setSubtitle(orderApplication.getDivisionResponsePojo().getDivname());
                            break;
                    }

                }
            }

        }else
        {
            MyUtility.makeToast(act,"arrDivistion is Blank Please logout first and login");
        }

    }


    /**
     * Opens a date picker for the from or the to field, starting on today; picking a date writes
     * it into that field and fetches again at once.
     */
    public void datePicker(final String type)
    {
        Calendar calendar=Calendar.getInstance();
        DatePickerDialog datePickerDialog=DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                // The month arrives zero-based, hence the +1, and the parts are not zero-padded:
                // day 5 with month index 2 gives text starting "5-3-", while the first load uses
                // "05-03-". The parsing below reads both forms the same way.
                String date = dayOfMonth + "-" + ((monthOfYear + 1)) + "-" + year;

                if(type.equalsIgnoreCase("from")) {
                    tvFromDate.setText(date);
                }else {
                    tvToDate.setText(date);
                }
                getData();

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)


        );

        if(type.equalsIgnoreCase("to")) {
            if (tvFromDate.getText()!=null && tvFromDate.getText().toString().length()>0) {
                String fromstartdate = tvFromDate.getText().toString();
                // Splits the stored day-month-year text; month-1 converts back to Calendar's
                // zero-based month, so the to picker cannot go earlier than the from date.
                String arrfromstartdate[] = fromstartdate.split("-");
                int month,year,day;
                month = Integer.parseInt(arrfromstartdate[1]);
                year = Integer.parseInt(arrfromstartdate[2]);
                day = Integer.parseInt(arrfromstartdate[0]);
                Calendar minDayCalendar = Calendar.getInstance();
                minDayCalendar.set(year, month-1, day);
                datePickerDialog.setMinDate(minDayCalendar);
            }
        }


        // Today is the default upper bound for both pickers.
        Calendar nowCalendar = Calendar.getInstance();
        datePickerDialog.setMaxDate(nowCalendar);

        // For the from picker, the to date replaces today as the upper bound.
        if(type.equalsIgnoreCase("from")) {
            if (tvToDate.getText()!=null && tvToDate.getText().toString().length()>0) {
                String fromstartdate = tvToDate.getText().toString();
                String arrfromstartdate[] = fromstartdate.split("-");
                int month,year,day;
                month = Integer.parseInt(arrfromstartdate[1]);
                year = Integer.parseInt(arrfromstartdate[2]);
                day = Integer.parseInt(arrfromstartdate[0]);
                Calendar maxDayCalendar = Calendar.getInstance();
                maxDayCalendar.set(year,  month-1, day);
                datePickerDialog.setMaxDate(maxDayCalendar);
            }
        }


        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");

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
    protected void onDestroy() {
        // Cancels any order request still queued under this tag, so its reply does not reach a
        // destroyed screen.
        requestQueue.cancelAll(REQUEST_TAG);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    /**
     * Any network or server error ends the loading state and asks for a retry; the current list is
     * kept.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        progreeDialog.dismiss();
        MyUtility.makeToast(act, "Please try again");
    }

    @Override
    public void onResponse(Object response) {

        if (response != null) {
            if (response.toString().length() > 0) {
                // Gson maps the JSON reply; a resp of "1" means orders were found.
                OrderHistoryResponcePojo viewOrderResponse = new Gson().fromJson(response.toString(), OrderHistoryResponcePojo.class);
                if (viewOrderResponse.getResp().equalsIgnoreCase("1")) {
                    arrOrderList.clear();

                    // Clear then addAll keeps the adapter's list reference while swapping its
                    // contents.
                    arrOrderList.addAll(viewOrderResponse.getListDistributor());

                orderHistoryAdapter.notifyDataSetChanged();


                } else {
                    // A reply other than "1" empties the list, so orders from an earlier range are
                    // not left on screen.
                    arrOrderList.clear();
                    orderHistoryAdapter.notifyDataSetChanged();
                    MyUtility.makeToast(act, "No orders found in given criteria.");

                }
            } else {
                MyUtility.makeToast(act, "Please try Again");

            }
        } else {
            MyUtility.makeToast(act, "Please try Again");
        }
        // Dismissed after every branch, including empty or null replies.
        progreeDialog.dismiss();

    }
}
