/*
 * Lists the products of one catalogue category in a list, grid or simple-list layout, and narrows
 * them with the description and price filter. onCreate picks the category by its position in
 * Constants.commanAdvanceOrder, and init picks the layout and builds the adapter. The static
 * checkFilter decides whether the filtered or the full list is shown, both on create and after the
 * filter screen returns. The test itself is ViewCatalogActivity.isMatch, so only the description
 * and price choices apply here, not the category choices.
 */
package com.galsatix.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.galsatix.Adapter.ProductCatelogListAdapter;
import com.galsatix.PojoClass.AdvanceOrderCategoryPojo;
import com.galsatix.PojoClass.AdvanceOrderProductPojo;
import com.galsatix.R;
import com.galsatix.Utility.Constants;
import com.galsatix.Utility.MyUtility;

import java.util.ArrayList;

/**
 * Products of the category at extra CatPos of Constants.commanAdvanceOrder, in the view style of
 * Settings: 1 list, 2 grid, 3 simple list.
 */
public class ViewCatalogProductActivity extends AppCompatActivity {
    public static final String REQUEST_TAG = "ViewCatalogProductActivity";
    /**
     * onActivityResult acts only on a result that carries this code.
     */
    public static final int FILTER_REQUEST = 102;
    // set by ProductFilter when a description or price filter applies to the products
    public static boolean checkFilter = false;

    AppCompatActivity act;
    RecyclerView recyclerView;
    ProductCatelogListAdapter proAdapter;
    AdvanceOrderCategoryPojo category;
    ArrayList<AdvanceOrderProductPojo> arrProducts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_catalog_product);
        // A missing extra falls back to the first category. The position must index getListcat(),
        // or get throws.
        int catPos = getIntent().getIntExtra("CatPos", 0);
        category = Constants.commanAdvanceOrder.getListcat().get(catPos);
        arrProducts = category.getListprod();
        init();
        // Runs after init because proAdapter only exists from there. Since checkFilter is static,
        // a filter set earlier still applies when the screen opens again.
        if (checkFilter) {
            proAdapter.setFilter(getFilterList());
        }
    }

    public void init() {
        act = this;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_catalog_product));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle(category.getCat());

        // When the preference is set, it replaces the shared Constants.isListView; when it is
        // unset, the last value stays.
        String view = MyUtility.getPref(act, "com.ordermanagment.prf.catalogview");
        if (MyUtility.chechIF(view)) {
            Constants.isListView = Integer.parseInt(view);
        }
        recyclerView = (RecyclerView) findViewById(R.id.product_recycler_view);
        int row;
        // Values 1 and 3 use linear layouts with different rows. Any other value, 2 included,
        // gives a grid of four columns on a tablet and two otherwise.
        if (Constants.isListView == 1) {
            row = R.layout.row_catalog_list;
            recyclerView.setLayoutManager(new LinearLayoutManager(act));
        } else if (Constants.isListView == 3) {
            row = R.layout.row_catalog_simple_list;
            recyclerView.setLayoutManager(new LinearLayoutManager(act));
        } else {
            row = R.layout.row_catalog_grid;
            recyclerView.setLayoutManager(new GridLayoutManager(act, MyUtility.isTablet(act) ? 4 : 2));
        }
        proAdapter = new ProductCatelogListAdapter(act, category.getCid(), arrProducts, row);
        recyclerView.setAdapter(proAdapter);

        findViewById(R.id.btnProFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, ProductFilter.class);
                // False marks the call as coming from the product screen.
                intent.putExtra("CHK_CAT", false);
                startActivityForResult(intent, FILTER_REQUEST);
            }
        });
    }

    /**
     * Products of this category that pass ViewCatalogActivity's description and price filter.
     */
    public ArrayList<AdvanceOrderProductPojo> getFilterList() {
        ArrayList<AdvanceOrderProductPojo> list = new ArrayList<>();
        // Keeps the order of arrProducts; if nothing passes, the adapter gets an empty list.
        for (int i = 0; i < arrProducts.size(); i++) {
            if (ViewCatalogActivity.isMatch(arrProducts.get(i))) {
                list.add(arrProducts.get(i));
            }
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILTER_REQUEST && resultCode == RESULT_OK) {
            // Both branches rebuild from arrProducts, so clearing the filter brings back every
            // product.
            if (checkFilter) {
                proAdapter.setFilter(getFilterList());
            } else {
                proAdapter.setClearFilter(arrProducts);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
