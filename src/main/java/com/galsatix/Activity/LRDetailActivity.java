/*
 * Shows a searchable, expandable list of LR detail records for the signed-in distributor. loadData
 * posts a request through Retrofit. When the reply's resp is "1", the reply is kept in objLRDetail
 * and the inner DatabaseAsync task rewrites the local Room table in three chained runs, then reads
 * the rows back into detailList and binds them to the list. The search listener filters detailList
 * into arrSchListMap on each keystroke and rebinds the view. One progress dialog, shown when the
 * request is sent, stays up across the chain and is closed by the last step or by any failure
 * path.
 */
package com.galsatix.Activity;

import android.app.ProgressDialog;
import android.arch.persistence.room.Room;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ExpandableListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.galsatix.Adapter.LRdetailAdapter;
import com.galsatix.PojoClass.LRDetail;
import com.galsatix.PojoClass.ListLRDetails;
import com.galsatix.R;
import com.galsatix.Retrofit.ApiClient;
import com.galsatix.Retrofit.ApiInterface;
import com.galsatix.Room.DealerDatabase;
import com.galsatix.Utility.MyUtility;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LRDetailActivity extends AppCompatActivity {
    ExpandableListView DetailListView = null;
    /**
     * Rows last read from the Room table. The GetList step replaces this with a new list object,
     * and search uses it as the unfiltered source.
     */
    ArrayList<ListLRDetails> detailList = new ArrayList<>();
    SearchView searchLr;
    /**
     * Rows shown while a search is active. It is cleared and refilled on every query change and
     * passed to a new adapter each time.
     */
    ArrayList<ListLRDetails> arrSchListMap = new ArrayList<>();
    OrderApplication orderApplication;
    TextView txt_dis_name;
    /**
     * Last reply with resp "1". The Insert step reads its row list, so it must be set before the
     * Delete step starts the chain.
     */
    LRDetail objLRDetail;
    DealerDatabase sfsDatabase;
    /**
     * Shared by loadData and DatabaseAsync. The chain reuses this dialog while it is still
     * showing.
     */
    ProgressDialog progreeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lr_detail);
        init();
    }

    public void init() {

        orderApplication = (OrderApplication) getApplication();
        DetailListView = (ExpandableListView) findViewById(R.id.expListView_LR);
        // allowMainThreadQueries is not set here, so every DAO call has to go through
        // DatabaseAsync, off the main thread.
        sfsDatabase = Room.databaseBuilder(LRDetailActivity.this, DealerDatabase.class, "dealerSFAS-db").build();
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar_lr);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("LR Detail");


        searchLr = (SearchView) findViewById(R.id.searchView_lr);
        txt_dis_name = (TextView) findViewById(R.id.txt_dis_name);
        searchLr.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each filter starts from empty, so matches from the previous query don't pile up.
                arrSchListMap.clear();
                // An empty query shows every row again.
                if (newText.length() == 0) {
                    arrSchListMap.addAll(detailList);
                } else {

                    // A row matches when the query is a case-insensitive substring of any of the
                    // eight text fields. For example, "ab1" matches an LR number "AB12".
                    for (ListLRDetails searchDT : detailList) {
                        if (searchDT.getInvoiceNo().toLowerCase().contains(newText.toLowerCase()) || searchDT.getInvoiceDate().toLowerCase().contains(newText.toLowerCase())
                                || searchDT.getTransName().toLowerCase().contains(newText.toLowerCase()) || searchDT.getInvoiceAmount().toLowerCase().contains(newText.toLowerCase())
                                || searchDT.getLrDate().toLowerCase().contains(newText.toLowerCase()) || searchDT.getLrNo().toLowerCase().contains(newText.toLowerCase())
                                || searchDT.getNoOfBox().toLowerCase().contains(newText.toLowerCase()) || searchDT.getVehicleNo().toLowerCase().contains(newText.toLowerCase())) {

                            arrSchListMap.add(searchDT);
                        }

                    }

                }
                // A new adapter is built on every keystroke instead of notifying the old one.
                LRdetailAdapter detailAdapter = new LRdetailAdapter(arrSchListMap, LRDetailActivity.this);
                DetailListView.setAdapter(detailAdapter);
                return false;
            }
        });
        loadData();

    }


    /**
     * Sends the LR detail request with the user name from MyUtility and the stored mobile number.
     * Retrofit's enqueue delivers the reply to the callbacks on the main thread.
     */
    void loadData() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        HashMap<String, Object> map = new HashMap<>();
        String UN = MyUtility.getUNValue(LRDetailActivity.this, orderApplication);
        map.put("req", "30");
        map.put("un", UN);
        map.put("cell", MyUtility.getPref(LRDetailActivity.this, "com.ordermanagment.prf.mobile"));


        progreeDialog = new ProgressDialog(LRDetailActivity.this);
        // Not cancelable, so it stays up until a failure path or the GetList step closes it.
        progreeDialog.setCancelable(false);
        progreeDialog.setMessage("Loading...please wait.");
        progreeDialog.show();

        Call<LRDetail> call = apiInterface.getLrDetail(map);
        call.enqueue(new Callback<LRDetail>() {
            @Override
            public void onResponse(Call<LRDetail> call, Response<LRDetail> response) {
                LRDetail detailPojo = new LRDetail();
                if (response.body() != null) {
                    detailPojo = response.body();
                    // Only resp "1" starts the database refresh. Any other value shows the
                    // server's msg and ends loading with the table unchanged.
                    if (detailPojo.getResp().equals("1")) {
                        objLRDetail = detailPojo;
                        txt_dis_name.setText(detailPojo.getDistributorName() + " (" + detailPojo.getDisributorCode() + ")");
                        // Refresh the local table: Delete -> Insert -> GetList
                        new DatabaseAsync().execute("Delete");

                    } else {
                        Toast.makeText(LRDetailActivity.this, detailPojo.getMsg(), Toast.LENGTH_SHORT).show();
                        if (progreeDialog.isShowing()) {
                            progreeDialog.dismiss();
                        }
                    }
                } else if (progreeDialog.isShowing()) {
                    progreeDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<LRDetail> call, Throwable t) {
                Toast.makeText(LRDetailActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                if (progreeDialog.isShowing()) {
                    progreeDialog.dismiss();
                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each execute runs one table step, chosen by its string argument, and onPostExecute starts
     * the next step. The order Delete, Insert, GetList is kept by this chaining, not by one task
     * doing all three.
     */
    class DatabaseAsync extends AsyncTask<String, Void, Void> {
        String type;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // In the normal chain the dialog from loadData is still showing and is reused. A new
            // one is made only if it has already been closed.
            if (!progreeDialog.isShowing()) {
                progreeDialog = new ProgressDialog(LRDetailActivity.this);
                progreeDialog.setCancelable(false);
                progreeDialog.setMessage("Loading...please wait.");
                progreeDialog.show();
            }

        }

        @Override
        protected Void doInBackground(String... params) {
            // Saved for onPostExecute, which has no access to params.
            type = params[0];
            if (params[0].equalsIgnoreCase("GetList")) {
                // Assigns a new list object. Search reads detailList on each query, so after this
                // step it filters the fresh rows.
                detailList = (ArrayList<ListLRDetails>) sfsDatabase.daoDetailAccess().fetchAllData();

            } else if (params[0].equalsIgnoreCase("Delete")) {
                // Clearing first leaves the table holding only the latest reply's rows, with none
                // left from an earlier load.
                sfsDatabase.daoDetailAccess().clearTable();

            } else if (params[0].equalsIgnoreCase("Insert")) {
                sfsDatabase.daoDetailAccess().insertMultipleListRecord(objLRDetail.getListLRDetails());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Each finished step starts the next one. GetList is the last step: it binds the rows
            // and closes the dialog.
            if (type.equalsIgnoreCase("Delete")) {
                new DatabaseAsync().execute("Insert");
            } else if (type.equalsIgnoreCase("Insert")) {
                new DatabaseAsync().execute("GetList");
            } else if (type.equalsIgnoreCase("GetList")) {
                LRdetailAdapter detailAdapter = new LRdetailAdapter(detailList, LRDetailActivity.this);
                DetailListView.setAdapter(detailAdapter);
                if (progreeDialog.isShowing()) {
                    progreeDialog.cancel();
                }

            }

        }
    }
}
