/*
 * Requests the region list once in onCreate through the application's Volley queue and builds
 * RegionSpinnerAdapter only when a non-empty list arrives. Until then, or when no list comes, the
 * search callbacks do nothing. onClose and onQueryTextSubmit both route through onQueryTextChange,
 * which hands the text to the adapter's filter.
 */
package com.galsatix.Activity;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SearchView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.galsatix.Adapter.RegionSpinnerAdapter;
import com.galsatix.PojoClass.RegionPojo;
import com.galsatix.R;
import com.galsatix.Utility.MyUtility;
import com.galsatix.Utility.WebServiceCaller;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Loads the regions from the backend and lists them with a search filter; RegionSpinnerAdapter
 * returns the picked one as "regionResult".
 */
public class SelectRegionActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    /**
     * Tags the region request on the shared queue.
     */
    public static final String REQUEST_TAG = "SelectRegionActivity";
    AppCompatActivity act;
    RegionSpinnerAdapter regionSpinnerAdapter;
    SearchManager searchManager;
    private SearchView search;
    ListView lvRegion;
    /**
     * The application-wide queue, taken in init before callForRegion uses it.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_region);
        init();
        // Runs after init, because it uses act, requestQueue and lvRegion, which init assigns.
        callForRegion();
    }

    public void init() {
        act = this;
        requestQueue = ((OrderApplication) getApplication()).getRequestQueue();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_region));
        getSupportActionBar().setTitle("Select Region");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        lvRegion = (ListView) findViewById(R.id.lvRegionList);
        searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        search = (SearchView) findViewById(R.id.sv_regionSearch);
        search.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        search.setIconifiedByDefault(false);
        search.setOnQueryTextListener(this);
        search.setOnCloseListener(this);
    }

    public void callForRegion() {
        // A new dialog per call, kept in a final local so both callbacks can dismiss it.
        final ProgressDialog regionProgressDailog = MyUtility.getProgressDailog(act, "Please wait..");
        regionProgressDailog.show();
        HashMap<String, String> regionParam = new HashMap<>();
        // req is the only parameter in the request body.
        regionParam.put("req", "13");
        WebServiceCaller regionCaller = new WebServiceCaller(Request.Method.POST, "http://orders.example/mobile/ViewRegion.aspx", new JSONObject(regionParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                regionProgressDailog.dismiss();
                // Gson maps the whole reply; a reply without listregion leaves that field null,
                // which the check below handles.
                RegionPojo regionPojo = new Gson().fromJson(response.toString(), RegionPojo.class);
                // An empty list is treated like a missing one and shows the no-region message.
                if (regionPojo.getListregion() != null && regionPojo.getListregion().size() > 0) {
                    // The adapter copies the list, so it is built once the regions are in.
                    regionSpinnerAdapter = new RegionSpinnerAdapter(act, regionPojo.getListregion());
                    lvRegion.setAdapter(regionSpinnerAdapter);
                } else {
                    MyUtility.makeToast(act, "No Region Available");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No adapter is built on failure, so searching stays without effect.
                regionProgressDailog.dismiss();
                MyUtility.makeToast(act, "Please try again");
            }
        });
        regionCaller.setTag(REQUEST_TAG);
        requestQueue.add(regionCaller);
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
    public boolean onClose() {
        // Closing the search resets the filter to an empty query.
        return onQueryTextChange("");
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        return onQueryTextChange(newText);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Skips searches typed before the regions arrive or after a failed load.
        if (regionSpinnerAdapter != null) {
            regionSpinnerAdapter.getFilterData(newText);
        }
        // Returning false leaves default handling to the SearchView.
        return false;
    }
}
