/*
 * Shows the saved wishlist as a vertical RecyclerView, or a "no data" view when there is nothing
 * saved. The wishlist is read as a JSON string from preference "com.ordermanagment.prf.wishlist"
 * and parsed with Gson into a map keyed by product id. chkData decides which of the two views is
 * visible, and the adapter is created only when the map has entries. Each map entry becomes one
 * FavoritePojo.
 */
package com.galsatix.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galsatix.Adapter.FavoriteAdapter;
import com.galsatix.PojoClass.FavoritePojo;
import com.galsatix.R;
import com.galsatix.Utility.MyUtility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FavoriteActivity extends AppCompatActivity {
    AppCompatActivity act;
    RecyclerView recyclerView;
    TextView noData;
    LinearLayoutManager mLinearLayoutManager;
    FavoriteAdapter favoriteAdapter;
    Gson gson;

    /**
     * Starts as true and is set to false when the preference is absent or the parsed map is null
     * or empty.
     */
    boolean chkData = true;
    Map<String, String> fData;
    Type type;
    String strFav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        gson = new Gson();
        // An anonymous TypeToken keeps the generic Map<String, String> type, so Gson can parse
        // into it.
        type = new TypeToken<Map<String, String>>() {
        }.getType();
        fData = new HashMap<>();

        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void init() {
        act = this;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_fav));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        recyclerView = (RecyclerView) findViewById(R.id.favorite_recycler_view);
        noData = (TextView) findViewById(R.id.no_data);
        mLinearLayoutManager = new LinearLayoutManager(act);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // getPref is called twice: once to check for null and once more to read the value.
        if (MyUtility.getPref(act, "com.ordermanagment.prf.wishlist") != null) {
            strFav = MyUtility.getPref(act, "com.ordermanagment.prf.wishlist");
            // Parsing replaces the empty HashMap made in onCreate, and the result can be null.
            fData = gson.fromJson(strFav, type);

            if (fData == null || !(fData.size() > 0)) {
                chkData = false;
            }
        } else {
            chkData = false;
        }

        if (chkData) {
            noData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // The layout manager is set even when the list is hidden and no adapter is attached.
        recyclerView.setLayoutManager(mLinearLayoutManager);

        if (fData != null && fData.size() > 0) {

            ArrayList<FavoritePojo> favorData = new ArrayList<>();

            // each stored value has the form "catId:productName", keyed by product id
            for (String key : fData.keySet()) {

                FavoritePojo favoritePojo = new FavoritePojo();
                String str = fData.get(key);
                // For example the entry "12" → "5:Shirt" gives catId "5", proId "12" and proName
                // "Shirt".
                String[] sp = str.split(":");
                favoritePojo.setCatId(sp[0]);
                favoritePojo.setProId(key);
                favoritePojo.setProName(sp[1]);
                favorData.add(favoritePojo);
            }

            favoriteAdapter = new FavoriteAdapter(act, favorData, R.layout.lout_favorite_item);
            recyclerView.setAdapter(favoriteAdapter);
        }
    }

}
