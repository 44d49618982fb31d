/*
 * Shows a filter screen for catalog products, made of category rows built from the shared
 * advance-order category list plus description and price-range text fields. Filter state lives in
 * static fields of ViewCatalogActivity (catLst, desc, p_from, p_to). The screen reads those fields
 * when it opens to pre-fill itself and writes them back on Filter or Clear before returning
 * RESULT_OK. onCreate first builds arrFilter, then init binds the views and the adapter over that
 * list, and only then are the click listeners attached. The CHK_CAT extra decides whether category
 * selection is shown and counts as a filter.
 */
package com.galsatix.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galsatix.Adapter.FilterAdapter;
import com.galsatix.PojoClass.AdvanceOrderCategoryPojo;
import com.galsatix.PojoClass.ProductFilterPojo;
import com.galsatix.R;
import com.galsatix.Utility.Constants;
import com.galsatix.Utility.MyUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Results reach the caller both through setResult and through static fields on ViewCatalogActivity
 * and ViewCatalogProductActivity.
 */
public class ProductFilter extends AppCompatActivity {
    public static final String REQUEST_TAG = "ProductFilter";
    /**
     * Assigned in init; the listeners use it to set the result and finish, so it is null until
     * init has run.
     */
    AppCompatActivity act;
    /**
     * Replaced in onCreate by the shared category list and kept so Clear can rebuild every row as
     * unselected.
     */
    ArrayList<AdvanceOrderCategoryPojo> arrCategories = new ArrayList<AdvanceOrderCategoryPojo>();
    /**
     * One row per category, each carrying a selection flag; this same list is handed to
     * FilterAdapter in init.
     */
    ArrayList<ProductFilterPojo> arrFilter = new ArrayList<ProductFilterPojo>();
    RecyclerView recyclerView;
    Button btnFilter, btnClear;
    LinearLayoutManager mLinearLayoutManager;
    FilterAdapter filterAdapter;
    RelativeLayout routBPrice, routBDesc;
    RelativeLayout routDprice, routDdesc;
    LinearLayout loutCat;
    EditText edtDesc, edtFprice, edtTprice;
    /**
     * chkCat defaults to true, meaning the category section is shown and a chosen category alone
     * is a valid filter. chkCatSize becomes true only when the caller sent CHK_CAT and a non-empty
     * saved category list exists.
     */
    boolean chkCat = true, chkCatSize = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // Rows are built only when the shared list exists and has at least one category.
        if (Constants.commanAdvanceOrder.getListcat() != null && Constants.commanAdvanceOrder.getListcat().size() > 0) {
            ProductFilterPojo p1 = null;
            arrCategories = Constants.commanAdvanceOrder.getListcat();
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("CHK_CAT")) {
                    // The key is checked first so that chkCat keeps its default of true when the
                    // extra is absent.
                    chkCat = bundle.getBoolean("CHK_CAT");
                    if (ViewCatalogActivity.catLst != null && ViewCatalogActivity.catLst.size() > 0) {
                        chkCatSize = true;
                    }
                }
            }
            // Pre-select categories that are already part of the active filter
            for (int i = 0; i < arrCategories.size(); i++) {
                if (chkCatSize) {
                    if (ViewCatalogActivity.catLst != null) {
                        // Matches on the trimmed, lowercased category name, the same form
                        // btnFilter stores; for example " Shoes " matches a saved "shoes".
                        if (ViewCatalogActivity.catLst.contains(arrCategories.get(i).getCat().toString().trim().toLowerCase())) {
                            p1 = new ProductFilterPojo(arrCategories.get(i).getCid(), arrCategories.get(i).getCat(), arrCategories.get(i).getCatimg(), true, arrCategories.get(i).getListprod());
                        } else {
                            p1 = new ProductFilterPojo(arrCategories.get(i).getCid(), arrCategories.get(i).getCat(), arrCategories.get(i).getCatimg(), false, arrCategories.get(i).getListprod());
                        }
                    }
                } else {
                    // With no saved selection, every row starts unselected.
                    p1 = new ProductFilterPojo(arrCategories.get(i).getCid(), arrCategories.get(i).getCat(), arrCategories.get(i).getCatimg(), false, arrCategories.get(i).getListprod());
                }
                arrFilter.add(p1);
            }
        } else {
            // finish() only schedules the close, so the rest of onCreate still runs, with an empty
            // arrFilter.
            finish();
            Log.e(REQUEST_TAG, "comman adavance order list is null");
        }
        // Must come before the listeners below, because it assigns every view they reference.
        init();

        // The Description and Price tabs are mutually exclusive: each highlights its own button,
        // shows its panel and hides the other panel.
        routBDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routBPrice.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.filternotselect, null));
                routBDesc.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.filterselected, null));
                routDdesc.setVisibility(View.VISIBLE);
                routDprice.setVisibility(View.GONE);
            }
        });
        routBPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routBPrice.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.filterselected, null));
                routBDesc.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.filternotselect, null));
                routDprice.setVisibility(View.VISIBLE);
                routDdesc.setVisibility(View.GONE);
            }
        });
        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // catLst is rebuilt from scratch from the adapter's rows, so categories that were
                // deselected drop out of the filter.
                List<ProductFilterPojo> slectedlst = filterAdapter.getProductlst();
                ViewCatalogActivity.catLst.clear();
                for (int i = 0; i < slectedlst.size(); i++) {
                    ProductFilterPojo p = slectedlst.get(i);
                    if (p.isSelected()) {
                        ViewCatalogActivity.catLst.add(p.getCat().toString().trim().toLowerCase());
                    }

                }
                // Stored trimmed; an empty field is saved as an empty string, not null.
                ViewCatalogActivity.desc = edtDesc.getText().toString().trim();
                ViewCatalogActivity.p_to = edtTprice.getText().toString().trim();
                ViewCatalogActivity.p_from = edtFprice.getText().toString().trim();
                boolean chkPro = false;
                // In category mode, any text field passing MyUtility.chechIF or at least one
                // selected category is enough. Otherwise only the text fields count, and the
                // product screen's checkFilter flag is also raised.
                if (chkCat) {

                    if (MyUtility.chechIF(ViewCatalogActivity.desc) || MyUtility.chechIF(ViewCatalogActivity.p_to) || MyUtility.chechIF(ViewCatalogActivity.p_from) ||ViewCatalogActivity.catLst.size() > 0) {
                        chkPro = true;
                    }
                } else {
                    if (MyUtility.chechIF(ViewCatalogActivity.desc) || MyUtility.chechIF(ViewCatalogActivity.p_to) || MyUtility.chechIF(ViewCatalogActivity.p_from)) {
                        chkPro = true;
                        ViewCatalogProductActivity.checkFilter =true;
                    }
                }
                // On success the intent carries no extras, because the filter itself travels
                // through the static fields. Otherwise a toast is shown and the screen stays open.
                if (chkPro) {
                    Intent intent = new Intent();
                    act.setResult(act.RESULT_OK, intent);
                    act.finish();
                } else {
                    MyUtility.makeToast(act, "Please Select Add One Filter");
                }
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear empties the text fields and sets the statics to null, not to empty
                // strings.
                edtDesc.setText("");
                edtTprice.setText("");
                edtFprice.setText("");
                ViewCatalogActivity.p_from = null;
                ViewCatalogActivity.p_to = null;
                ViewCatalogActivity.desc = null;
                if (chkCat) {
                    // Rebuilds every row as unselected and passes them to the adapter before
                    // catLst is emptied. The result then carries ClearFilter=true.
                    arrFilter.clear();
                    for (int i = 0; i < arrCategories.size(); i++) {
                        ProductFilterPojo p1 = new ProductFilterPojo(arrCategories.get(i).getCid(), arrCategories.get(i).getCat(), arrCategories.get(i).getCatimg(), false, arrCategories.get(i).getListprod());
                        arrFilter.add(p1);
                    }
                    filterAdapter.clearFilter(arrFilter);
                    ViewCatalogActivity.catLst.clear();
                    Intent intent = new Intent();
                    intent.putExtra("ClearFilter", true);
                    act.setResult(act.RESULT_OK, intent);
                    act.finish();
                } else {
                    // Outside category mode, only the product screen's filter flag is reset before
                    // returning the same ClearFilter result.
                    ViewCatalogProductActivity.checkFilter = false;
                    Intent intent = new Intent();
                    intent.putExtra("ClearFilter", true);
                    act.setResult(act.RESULT_OK, intent);
                    act.finish();
                }

            }
        });

    }

    public void init() {
        act = ProductFilter.this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_filter);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        recyclerView = (RecyclerView) findViewById(R.id.filter_recycler_view);
        btnFilter = (Button) findViewById(R.id.btnFilte);
        btnClear = (Button) findViewById(R.id.btnClear);
        routBPrice = (RelativeLayout) findViewById(R.id.btnprice);
        routBDesc = (RelativeLayout) findViewById(R.id.btndesc);
        routDprice = (RelativeLayout) findViewById(R.id.routPrice);
        routDdesc = (RelativeLayout) findViewById(R.id.routDesc);
        loutCat = (LinearLayout) findViewById(R.id.louCat);
        edtDesc = (EditText) findViewById(R.id.fedt_desc);
        edtFprice = (EditText) findViewById(R.id.fedt_fromPrice);
        edtTprice = (EditText) findViewById(R.id.fedt_toPrice);
        // The list scrolls vertically, with a fixed-size RecyclerView over arrFilter.
        mLinearLayoutManager = new LinearLayoutManager(act);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        filterAdapter = new FilterAdapter(act, arrFilter);
        recyclerView.setAdapter(filterAdapter);
        // INVISIBLE hides the category section but keeps its space in the layout, unlike GONE.
        if (chkCat) {
            loutCat.setVisibility(View.VISIBLE);
        } else {
            loutCat.setVisibility(View.INVISIBLE);
        }
        // Pre-fills each field from the saved statics so that reopening the screen shows the
        // previous filter.
        if (MyUtility.chechIF(ViewCatalogActivity.desc)) {
            edtDesc.setText(ViewCatalogActivity.desc.toString().trim());
        }
        if (MyUtility.chechIF(ViewCatalogActivity.p_from)) {
            edtFprice.setText(ViewCatalogActivity.p_from.toString().trim());
        }
        if (MyUtility.chechIF(ViewCatalogActivity.p_to)) {
            edtTprice.setText(ViewCatalogActivity.p_to.toString().trim());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow acts like Back, so no result is set and the caller gets
            // Android's default RESULT_CANCELED, with the statics left as they were.
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
