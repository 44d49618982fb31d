/*
 * Shows the advance-order categories as a grid and narrows them two ways: a live name search and a
 * filter screen whose choices come back through static fields. onCreate resets those fields and
 * takes the category list from Constants. init then wires the grid, the search box and the filter
 * button. When the filter screen returns OK, onActivityResult rebuilds arrShown from
 * arrCategories, and onQueryTextChange searches only within arrShown. isMatch is static so the
 * product screen can apply the same description and price test.
 */
package com.galsatix.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import com.galsatix.Adapter.RecyclerView_ProductCategoriesAdapter;
import com.galsatix.PojoClass.AdvanceOrderCategoryPojo;
import com.galsatix.PojoClass.AdvanceOrderProductPojo;
import com.galsatix.R;
import com.galsatix.Utility.Constants;
import com.galsatix.Utility.MyUtility;

import java.util.ArrayList;

/**
 * Categories of Constants.commanAdvanceOrder with a name search and the ProductFilter. The filter
 * chosen there is kept in the static fields below.
 */
public class ViewCatalogActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    public static final String REQUEST_TAG = "ViewCatalogActivity";
    /**
     * Ties the filter screen's result to onActivityResult; ViewCatalogProductActivity uses 102 for
     * its own call.
     */
    public static final int FILTER_REQUEST = 101;
    // lower-case category names, description text and price range written by ProductFilter
    public static ArrayList<String> catLst = new ArrayList<>();
    /**
     * Static, so these values outlive this screen and are also read by ViewCatalogProductActivity
     * through isMatch.
     */
    public static String desc, p_from, p_to;

    AppCompatActivity act;
    RecyclerView recyclerView;
    SearchView searchView;
    RecyclerView_ProductCategoriesAdapter catAdapter;
    ArrayList<AdvanceOrderCategoryPojo> arrCategories = new ArrayList<>();
    // categories left by the filter; the search looks in these
    ArrayList<AdvanceOrderCategoryPojo> arrShown = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_catalog);
        // Cleared on each create so that a filter left from an earlier visit does not carry over,
        // since static fields keep their values while the process lives.
        catLst.clear();
        desc = null;
        p_from = null;
        p_to = null;
        // Without a loaded order the empty starting list stays, so the grid shows no rows.
        if (Constants.commanAdvanceOrder != null && Constants.commanAdvanceOrder.getListcat() != null) {
            arrCategories = Constants.commanAdvanceOrder.getListcat();
        }
        // The same list object, not a copy; until a filter is applied, the search looks at every
        // category.
        arrShown = arrCategories;
        init();
    }

    public void init() {
        act = this;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_catalog));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.catalog_recycler_view);
        // Four columns on a tablet, two otherwise.
        recyclerView.setLayoutManager(new GridLayoutManager(act, MyUtility.isTablet(act) ? 4 : 2));
        catAdapter = new RecyclerView_ProductCategoriesAdapter(act, arrCategories, R.layout.row_product_categories);
        recyclerView.setAdapter(catAdapter);

        searchView = (SearchView) findViewById(R.id.searchCategory);
        // Keeps the search field expanded rather than shown as an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);

        findViewById(R.id.btnCatFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, ProductFilter.class);
                // The product screen sends false here, so this flag is how ProductFilter can tell
                // its two callers apart.
                intent.putExtra("CHK_CAT", true);
                startActivityForResult(intent, FILTER_REQUEST);
            }
        });
    }

    /**
     * True when the product passes the description and price parts of the filter.
     */
    public static boolean isMatch(AdvanceOrderProductPojo product) {
        // Example: desc " Red" and a product description "Dark red cup" are both lower-cased and
        // desc is trimmed, so "red" is found and this check passes. A product with no description
        // fails whenever a description is set.
        if (MyUtility.chechIF(desc) && (product.getProdesc() == null || !product.getProdesc().toLowerCase().contains(desc.trim().toLowerCase()))) {
            return false;
        }
        // Both bounds are inclusive: with p_from "100" and p_to "500", amounts 100 and 500 pass
        // and 80 fails. Both tests share one try, so if p_from does not parse, the p_to test is
        // skipped too.
        try {
            if (MyUtility.chechIF(p_from) && (product.getAmt() == null || product.getAmt() < Double.parseDouble(p_from))) {
                return false;
            }
            if (MyUtility.chechIF(p_to) && (product.getAmt() == null || product.getAmt() > Double.parseDouble(p_to))) {
                return false;
            }
        } catch (NumberFormatException e) {
            // a price that is not a number leaves the range open
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView do its default submit action, because filtering
        // already happens on each change of the text.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Matching is a case-insensitive substring test on the trimmed text. An empty query
        // restores arrShown, not the full category list, so an active filter stays in force.
        if (MyUtility.chechIF(newText)) {
            ArrayList<AdvanceOrderCategoryPojo> list = new ArrayList<>();
            for (int i = 0; i < arrShown.size(); i++) {
                if (arrShown.get(i).getCat().toLowerCase().contains(newText.trim().toLowerCase())) {
                    list.add(arrShown.get(i));
                }
            }
            catAdapter.setFilter(list);
        } else {
            catAdapter.setClearFilter(arrShown);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILTER_REQUEST && resultCode == RESULT_OK) {
            if (data != null && data.getBooleanExtra("ClearFilter", false)) {
                arrShown = arrCategories;
            } else {
                // True when any description or price part of the filter is set.
                boolean chkPro = MyUtility.chechIF(desc) || MyUtility.chechIF(p_from) || MyUtility.chechIF(p_to);
                arrShown = new ArrayList<>();
                for (int i = 0; i < arrCategories.size(); i++) {
                    AdvanceOrderCategoryPojo cat = arrCategories.get(i);
                    // An empty catLst puts no limit on categories. Otherwise the category name,
                    // trimmed and lower-cased, must be in the list; for example " Shirts " matches
                    // "shirts".
                    if (catLst.size() > 0 && !catLst.contains(cat.getCat().trim().toLowerCase())) {
                        continue;
                    }
                    // With no description or price filter, every category that got this far is
                    // shown. Otherwise the loop stops at the first product that passes isMatch,
                    // and a category with no passing product is dropped.
                    boolean found = !chkPro;
                    for (int j = 0; !found && j < cat.getListprod().size(); j++) {
                        found = isMatch(cat.getListprod().get(j));
                    }
                    if (found) {
                        arrShown.add(cat);
                    }
                }
            }
            // Clears the search text so the new list is shown whole rather than under an old
            // query.
            searchView.setQuery("", false);
            catAdapter.setClearFilter(arrShown);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
