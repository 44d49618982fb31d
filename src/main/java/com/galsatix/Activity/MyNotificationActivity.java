/*
 * Shows the user's notifications in a RecyclerView, fetched through Volley one page of ten at a
 * time. onCreate requests page one and adds a scroll listener that asks for the next page, after a
 * two-second delay, once the last item comes into view. Three fields coordinate paging: pageCount
 * holds the page in flight or last loaded, loading blocks a second trigger while a page is
 * pending, and mIsLastPage stops further scroll requests. setData appends each page to the
 * adapter, switches to the no-data text when page one is empty, and ends paging when a later page
 * comes back short or empty.
 */
package com.galsatix.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.galsatix.Adapter.MyNotificationAdapter;
import com.galsatix.PojoClass.MyNotificationPojo;
import com.galsatix.R;
import com.galsatix.Utility.MyUtility;
import com.galsatix.Utility.WebServiceCaller;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MyNotificationActivity extends AppCompatActivity {

    public static final String REQUEST_TAG = "MyNotificationActivity";
    /**
     * Runs the delayed next-page fetch. Its pending callbacks are dropped in onDestroy.
     */
    protected Handler handler;
    AppCompatActivity act;
    RecyclerView rvMyNotification;
    LinearLayoutManager mLinearLayoutManager;
    MyNotificationAdapter nAdapter;
    ArrayList<MyNotificationPojo> listData;
    RequestQueue requestQueue;
    ProgressDialog progreeDialog;
    OrderApplication orderApplication;
    /**
     * Scroll measurements, refreshed on each downward scroll.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    int pageCount = 1;
    TextView txtNodata;
    /**
     * True when a new page may be requested. It is set false when a fetch is scheduled, and set
     * back to true when a later page with rows is added or a fetch is rolled back.
     */
    private boolean loading = true;
    private boolean mIsLastPage = false;
    /**
     * Sent as lotsize, and compared with each later page's size to detect the last page.
     */
    private int mDataPerPage = 10;
    private LinearLayout loadmore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynotification);
        handler = new Handler();
        this.init();
        getData(pageCount);

        rvMyNotification.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = recyclerView.getChildCount();
                    totalItemCount = mLinearLayoutManager.getItemCount();
                    pastVisiblesItems = mLinearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // Triggers when the first visible position plus the visible count reaches
                        // the item count. For example, 10 items with positions 4 to 9 on screen
                        // gives 4 + 6 = 10.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && !mIsLastPage) {
                            // Cleared before the delay, so further scroll events during the two
                            // seconds schedule nothing.
                            loading = false;
                            loadmore.setVisibility(View.VISIBLE);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // pageCount is advanced here, so setData already sees the new
                                    // page number when the reply arrives.
                                    pageCount++;
                                    getData(pageCount);
                                }
                            }, 2000);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels in-flight tagged requests and any pending delayed fetch, so no callback touches
        // the views after the activity is gone.
        requestQueue.cancelAll(REQUEST_TAG);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);

        }
    }

    public void init() {
        act = this;
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar_notification);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("My Notification");
        rvMyNotification = (RecyclerView) findViewById(R.id.mynotification_recycler_view);
        txtNodata = (TextView) findViewById(R.id.no_data);
        loadmore = (LinearLayout) findViewById(R.id.ll_loading_progress);

        progreeDialog = MyUtility.getProgressDailog(act, "Please wait..");
        orderApplication = (OrderApplication) this.getApplication();
        requestQueue = orderApplication.getRequestQueue();

        listData = new ArrayList<>();
        nAdapter = new MyNotificationAdapter(act, listData);
        mLinearLayoutManager = new LinearLayoutManager(act);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMyNotification.setLayoutManager(mLinearLayoutManager);
        rvMyNotification.setAdapter(nAdapter);

    }

    public void getData(final int pageNo) {

        if (MyUtility.isNetworkAvailable(act)) {
            // Only the first page uses the blocking dialog. Later pages show the loadmore row
            // instead.
            if (pageNo == 1)
                progreeDialog.show();
            HashMap<String, Object> params = new HashMap<>();
            params.put("req", "26");
            String UN = MyUtility.getUNValue(act, orderApplication);
            // The user name from MyUtility is sent as un when chechIF accepts it; otherwise the
            // stored user-id pref is sent.
            if (MyUtility.chechIF(UN))
                params.put("un", UN);
            else {
                params.put("un", MyUtility.getPref(act, "com.ordermanagment.prf.userid"));
            }
            // lotno is the page number and lotsize is the page length, both sent as strings.
            params.put("lotno", "" + pageNo);
            params.put("lotsize", String.valueOf(mDataPerPage));

            WebServiceCaller request = new WebServiceCaller(Request.Method.POST, "https://distportal.example/mobile/MyNotification.aspx", new JSONObject(params), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    progreeDialog.dismiss();
                    if (response != null) {
                        MyNotificationPojo pojo = new Gson().fromJson(response.toString(), MyNotificationPojo.class);
                        if (pojo != null) {
                            // A resp other than "1" only shows the server message and adds nothing
                            // to the list.
                            if (pojo.getResp().equalsIgnoreCase("1")) {

                                if (pojo.getLstNotification() != null && pojo.getLstNotification().size() > 0) {
                                    rvMyNotification.setVisibility(View.VISIBLE);
                                    txtNodata.setVisibility(View.GONE);
                                    setData(pojo.getLstNotification());
                                } else {
                                    // setData shows "no data" on the first page and ends paging on later pages
                                    setData(pojo.getLstNotification());
                                }
                            } else
                                MyUtility.makeToast(act, "" + pojo.getMsg());

                        }
                        progreeDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any Volley error closes the screen, even when it happens on a later page.
                    progreeDialog.dismiss();
                    MyNotificationActivity.this.onBackPressed();
                    MyUtility.makeToast(act, "Please try agin");
                }
            });
            request.setTag(REQUEST_TAG);
            requestQueue.add(request);
        } else {
            // A later page is asked for again by the next scroll.
            if (pageNo > 1) {
                pageCount--;
                loading = true;
                loadmore.setVisibility(View.GONE);
            }
            MyUtility.makeToast(act, "No Internet Connection Available");
        }

    }

    /**
     * Uses pageCount, not the request's pageNo, to tell the first page from later ones. The two
     * agree because pageCount changes only just before a request or when a failed one is rolled
     * back.
     */
    public void setData(ArrayList<MyNotificationPojo> list) {
        if (list != null && list.size() > 0) {
            if (pageCount == 1) {
                rvMyNotification.setVisibility(View.VISIBLE);
                txtNodata.setVisibility(View.GONE);
                // The first page leaves mIsLastPage alone, so a first page shorter than ten
                // doesn't end paging by itself.
                nAdapter.addAll(list);

            } else {
                nAdapter.addAll(list);
                // For example, a later page with 7 rows, fewer than 10, marks the end. A page of
                // exactly 10 leaves paging open, and the next scroll asks for more.
                if (list.size() < mDataPerPage)
                    mIsLastPage = true;
                loading = true;
            }

        } else {
            // An empty first page hides the list and shows the no-data text. An empty later page
            // just ends paging.
            if (pageCount == 1) {
                rvMyNotification.setVisibility(View.GONE);
                txtNodata.setVisibility(View.VISIBLE);
            } else {
                mIsLastPage = true;
            }
        }

        // The loadmore row is hidden after every reply handled here, with or without rows.
        loadmore.setVisibility(View.GONE);
    }
}
