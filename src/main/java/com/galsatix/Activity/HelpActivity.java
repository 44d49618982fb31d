/*
 * Shows categories and their products from Constants.commanAdvanceOrder in an expandable list with
 * a search box. It returns the tapped product to the caller as the "result" extra. Every text
 * change or submit filters the adapter and expands all groups so matches are visible. Closing the
 * search clears the filter. When there are no categories, a no-data label is shown instead of the
 * list and no adapter is created.
 */
package com.galsatix.Activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.galsatix.Adapter.ExpandedListAdapter;
import com.galsatix.R;
import com.galsatix.Utility.Constants;

public class HelpActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {


    ExpandableListView expandableListView;
    ExpandedListAdapter expandedListAdapter;
    AppCompatActivity act;
    OrderApplication orderApplication;
    SearchManager searchManager;
    private SearchView search;
    private final int PERMISSIONS_REQUEST = 1;
    TextView noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xpanded_list);
        orderApplication = (OrderApplication) getApplication();
        init();
        // The adapter and click handler are set up only when at least one category exists.
        if (Constants.commanAdvanceOrder != null && Constants.commanAdvanceOrder.getListcat() != null && Constants.commanAdvanceOrder.getListcat().size() > 0) {
            noData.setVisibility(View.GONE);
            expandableListView.setVisibility(View.VISIBLE);
            expandedListAdapter = new ExpandedListAdapter(act);
            expandableListView.setAdapter(expandedListAdapter);
            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    Intent resultIntent = new Intent();
                    // Reads from arrFilterData, the filtered list, so positions match what is on
                    // screen after a search.
                    resultIntent.putExtra("result", expandedListAdapter.arrFilterData.get(groupPosition).getListprod().get(childPosition));
                    setResult(RESULT_OK, resultIntent);
                    finish();
                    return false;
                }
            });
        } else {
            noData.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the toolbar and a SearchView that stays expanded, with this activity listening for
     * query and close events.
     */
    public void init() {
        act = this;

        expandableListView = (ExpandableListView) findViewById(R.id.expandedListview);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_help));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //Get the instance of SearchManager
        searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        search = (SearchView) findViewById(R.id.search);
        noData = (TextView) findViewById(R.id.no_data);
        //Assign the searchable configuration of this activity to the search view
        search.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        //Set the Iconified false to expand the serachview by default
        search.setIconifiedByDefault(false);

        //setting this activity class as listerner for search query text change
        search.setOnQueryTextListener(this);
        search.setOnCloseListener(this);
    }

    /**
     * Expands every group the adapter currently reports, so filtered results are shown without
     * tapping each header.
     */
    private void expandAll() {
        int count = expandedListAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10 dp at density
     * 1.5 gives 15.5, which becomes 15.
     */
    public int GetPixelFromDips(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Resets the filter with an empty query and re-expands the groups. Returning false keeps the
     * SearchView's default close behaviour.
     */
    @Override
    public boolean onClose() {
        expandedListAdapter.filterData("");
        expandAll();
        return false;
    }

    /**
     * Same guard as onCreate: without categories there is no adapter to filter.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (Constants.commanAdvanceOrder != null && Constants.commanAdvanceOrder.getListcat() != null && Constants.commanAdvanceOrder.getListcat().size() > 0) {
            expandedListAdapter.filterData(query);
            expandAll();
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (Constants.commanAdvanceOrder != null && Constants.commanAdvanceOrder.getListcat() != null && Constants.commanAdvanceOrder.getListcat().size() > 0) {
            expandedListAdapter.filterData(newText);
            expandAll();
        }
        return false;
    }
}
