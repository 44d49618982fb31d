/*
 * Takes a CityPojo from the intent, copies its city list into arrCity and shows it through
 * CitySpinnerAdapter. Each search callback passes the current text to the adapter's getFilterData,
 * and closing the search resets the filter with an empty query.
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

import com.galsatix.Adapter.CitySpinnerAdapter;
import com.galsatix.PojoClass.CityPojo;
import com.galsatix.R;

import java.util.ArrayList;

/**
 * Lists the cities passed in the intent under "city" and filters them as the search text
 * changes; CitySpinnerAdapter returns the picked one as "cityResult".
 */
public class SelectCityActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    AppCompatActivity act;
    CitySpinnerAdapter citySpinnerAdapter;
    SearchManager searchManager;
    private SearchView search;
    ArrayList<CityPojo> arrCity = new ArrayList<>();
    ListView lvCity;
    CityPojo cityPojo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);

        // The "city" extra is required; its list is read straight away.
        cityPojo = (CityPojo) getIntent().getSerializableExtra("city");
        // Copied before init, because init builds the adapter over arrCity.
        arrCity.addAll(cityPojo.getListcity());
        init();
    }

    public void init() {
        act = this;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_city));
        getSupportActionBar().setTitle("Select City");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        lvCity = (ListView) findViewById(R.id.lvCityList);
        searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        search = (SearchView) findViewById(R.id.sv_citySearch);
        search.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Shown expanded, so the search field is ready without a tap.
        search.setIconifiedByDefault(false);
        search.setOnQueryTextListener(this);
        search.setOnCloseListener(this);
        citySpinnerAdapter = new CitySpinnerAdapter(act, arrCity);
        lvCity.setAdapter(citySpinnerAdapter);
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
        // An empty query restores the full list of cities.
        citySpinnerAdapter.getFilterData("");
        // Returning false lets the SearchView carry out its own close handling as well.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        citySpinnerAdapter.getFilterData(newText);
        // Returning false lets the SearchView also take its default submit action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters on every keystroke, so a submit only repeats the last filter.
        citySpinnerAdapter.getFilterData(newText);
        return false;
    }
}
