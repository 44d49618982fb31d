/*
 * Lists the districts passed in through the Intent and filters them live from a SearchView.
 * onCreate copies the districts out of the "did" extra into arrDistrict before init runs, because
 * init builds the adapter over that same list. Every query change and submit goes to the adapter's
 * getFilterData, and closing the search sends an empty string.
 */
package com.galsatix.Activity;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SearchView;

import com.galsatix.Adapter.DistrictSpinnerAdapter;
import com.galsatix.PojoClass.DistrictPojo;
import com.galsatix.R;

import java.util.ArrayList;

public class DistrictActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    AppCompatActivity act;
    DistrictSpinnerAdapter districtSpinnerAdapter;
    SearchManager searchManager;
    private SearchView search;
    /**
     * The adapter is given this list itself, so it has to be filled before init creates the
     * adapter.
     */
    ArrayList<DistrictPojo> arrDistrict = new ArrayList<>();
    ListView lvDistrict;
    OrderApplication orderApplication;
    DistrictPojo districtPojo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district);

        // arrDistrict is set where it is declared, so this check is always true.
        if (arrDistrict != null) {
            arrDistrict.clear();
            // The "did" extra must be present and must be a DistrictPojo, or the cast or the
            // getListdistrict call fails.
            districtPojo = (DistrictPojo) getIntent().getSerializableExtra("did");
            arrDistrict.addAll(districtPojo.getListdistrict());
        }
        init();

    }

    public void init() {
        act = this;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_district));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        lvDistrict=(ListView)findViewById(R.id.lvDistrictList);
        searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        search = (SearchView) findViewById(R.id.sv_districtSearch);
        // Links the SearchView to this activity's searchable settings from the SearchManager.
        search.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Keeps the search field expanded instead of showing only an icon.
        search.setIconifiedByDefault(false);
        search.setOnQueryTextListener(this);
        search.setOnCloseListener(this);
        districtSpinnerAdapter = new DistrictSpinnerAdapter(act, arrDistrict);
        lvDistrict.setAdapter(districtSpinnerAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow goes back, in the same way as the Back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /* Search Text Listeners*/

    @Override
    public boolean onClose() {
        // An empty string is passed to getFilterData when the SearchView closes.
        districtSpinnerAdapter.getFilterData("");
        // Returning false lets the SearchView carry out its normal close behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {

        // Submitting filters in the same way as typing does, so pressing enter brings no extra
        // action.
        districtSpinnerAdapter.getFilterData(newText);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        districtSpinnerAdapter.getFilterData(newText);
        return false;
    }
}
