/*
 * Shows the wishlist as a RecyclerView whose rows come from a caller-supplied layout, each showing
 * a FavoritePojo's product id, name and category id. Tapping a row opens ProductCatelogDetail for
 * that product. Tapping the delete image reads the wishlist preference, a JSON object keyed by
 * product id, and asks for confirmation. On confirmation it removes the product from that stored
 * wishlist and from the in-memory list. The stored map and the adapter list are kept in step by
 * hand, so a row is only deleted when its product id is a key of the stored map.
 */
package com.galsatix.Adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galsatix.Activity.ProductCatelogDetail;
import com.galsatix.PojoClass.FavoritePojo;
import com.galsatix.R;
import com.galsatix.Utility.MyUtility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {
    AppCompatActivity act;
    /**
     * Layout resource id inflated for every row in onCreateViewHolder.
     */
    int listing_raw;
    ArrayList<FavoritePojo> data;
    Map<String, String> dataOriginal;
    Gson gson;
    /**
     * Gson target type Map<String, String>, built once so each delete click can parse the stored
     * wishlist JSON without rebuilding it.
     */
    Type type;
    /**
     * Empty-state label looked up in the activity's layout rather than a row's; it is shown when
     * the last wishlisted product is removed.
     */
    TextView no_data;

    public FavoriteAdapter(AppCompatActivity act, ArrayList<FavoritePojo> data, int listing_raw) {
        this.act = act;
        this.data = data;
        this.listing_raw = listing_raw;
        gson = new Gson();
        type = new TypeToken<Map<String, String>>() {
        }.getType();
        no_data = (TextView) this.act.findViewById(R.id.no_data);
    }

    @Override
    public FavoriteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = this.act.getLayoutInflater().inflate(listing_raw, parent, false);
        return new FavoriteAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The productId and productName extras are forced to String by concatenation with
                // "", so a getter that returns null yields the text "null".
                Intent mIntent = new Intent(act, ProductCatelogDetail.class);
                mIntent.putExtra("catId", data.get(position).getCatId());
                mIntent.putExtra("productId", "" + data.get(position).getProId());
                mIntent.putExtra("productName", "" + data.get(position).getProName());
                mIntent.putExtra("Notification", false);
                mIntent.putExtra("chkadapter", false);
                act.startActivity(mIntent);
            }
        });
        holder.proId.setText(data.get(position).getProId());
        holder.proName.setText(data.get(position).getProName());
        holder.cId.setText(data.get(position).getCatId());
        holder.delete_Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] favList;
                String wishListPref = MyUtility.getPref(act, "com.ordermanagment.prf.wishlist");
                if (wishListPref != null) {
                    // A one-element array lets the dialog's listener below reassign the JSON text,
                    // since an anonymous class can only capture effectively final locals.
                    favList = new String[1];
                    favList[0] = wishListPref;
                    if (MyUtility.chechIF(favList[0])) {
                        // Parses the stored JSON into a product-id-keyed map; deletion only goes
                        // on when that map is non-empty and holds this row's product id.
                        final Map<String, String> map = gson.fromJson(favList[0], type);
                        if (map != null && map.size() > 0) {
                            if (map.containsKey(data.get(position).getProId())) {
                                MyUtility.getAlertDialogBuilder(act, "Are You Sure Remove To WishList...?",
                                        "Remove Product").setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // A size-one map here contains only this product, so
                                        // instead of saving an empty JSON object the preference is
                                        // removed and the empty-state label shown; with three
                                        // entries the else branch rewrites the preference holding
                                        // the remaining two.
                                        if (map.size() == 1) {
                                            MyUtility.removeRowPref(act, "com.ordermanagment.prf.wishlist");
                                            no_data.setVisibility(View.VISIBLE);
                                        } else {
                                            no_data.setVisibility(View.GONE);
                                            map.remove(data.get(position).getProId());
                                            favList[0] = gson.toJson(map);
                                            MyUtility.setPref(act, "com.ordermanagment.prf.wishlist", favList[0]);
                                        }
                                        // The in-memory row is removed in both branches, and
                                        // notifyDataSetChanged rebinds every row so later rows get
                                        // click listeners for their shifted positions.
                                        data.remove(position);
                                        notifyDataSetChanged();
                                    }
                                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                            } else {
                                // The product id is not in the stored wishlist, so nothing is
                                // removed and only an error is logged.
                                Log.e("adapter", "not ready ProId");
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView proName;
        public TextView proId;
        public TextView cId;
        public ImageView delete_Image;
        public RelativeLayout routclick;

        public ViewHolder(View itemView) {
            super(itemView);
            proName = (TextView) itemView.findViewById(R.id.proName);
            proId = (TextView) itemView.findViewById(R.id.proId);
            cId = (TextView) itemView.findViewById(R.id.categoryId);
            delete_Image = (ImageView) itemView.findViewById(R.id.delete);
            routclick = (RelativeLayout) itemView.findViewById(R.id.routfav);
        }
    }
}
