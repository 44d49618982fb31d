/*
 * Shows catalogue products in a RecyclerView. Each card shows name, id and amount, plus the first
 * product image loaded through PicassoCache or a no-image drawable. The rows are whatever list
 * data currently points to: the filter methods swap it and redraw. A tap opens
 * ProductCatelogDetail with the category id, product id and name, but only when MyUtility.chechIF
 * accepts CatId.
 */
package com.galsatix.Adapter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.Activity.ProductCatelogDetail;
import com.galsatix.PojoClass.AdvanceOrderProductPojo;
import com.galsatix.R;
import com.galsatix.Utility.MyUtility;
import com.galsatix.Utility.PicassoCache;

import java.util.ArrayList;
import java.util.List;

public class ProductCatelogListAdapter extends RecyclerView.Adapter<ProductCatelogListAdapter.ViewHolder> {
    AppCompatActivity act;
    /**
     * dataOriginal starts as the same list reference as data; the filter methods only replace
     * data.
     */
    List<AdvanceOrderProductPojo> dataOriginal, data;
    int listing_raw;
    String CatId;

    public ProductCatelogListAdapter(AppCompatActivity act, String catId, List<AdvanceOrderProductPojo> data, int listing_raw) {
        this.act = act;
        this.data = data;
        dataOriginal = data;
        this.listing_raw = listing_raw;
        this.CatId = catId;

    }

    /**
     * This constructor leaves data null, so a set method must supply a list before the adapter is
     * bound, or getItemCount throws NullPointerException.
     */
    public ProductCatelogListAdapter(AppCompatActivity act, int listing_raw) {
        this.act = act;
        this.listing_raw = listing_raw;
    }

    @Override
    public ProductCatelogListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // listing_raw is the layout resource inflated for every row.
        return new ViewHolder(act.getLayoutInflater().inflate(listing_raw, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Copies the given items into a new list, so later changes to the caller's list do not alter
     * the rows. setFilterType and setClearFilter instead keep the caller's reference.
     */
    public void setFilter(List<AdvanceOrderProductPojo> data) {
        this.data = new ArrayList<>();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setFilterType(List<AdvanceOrderProductPojo> data) {
        this.data = data;
        notifyDataSetChanged();

    }

    public void setClearFilter(List<AdvanceOrderProductPojo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<AdvanceOrderProductPojo> items) {
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView pName, pId, pamt;
        private ImageView pro_Image;
        private RelativeLayout routclick;

        public ViewHolder(View v) {
            super(v);
            pName = v.findViewById(R.id.proName);
            pId = v.findViewById(R.id.proId);
            pro_Image = v.findViewById(R.id.pro_image);
            pamt = v.findViewById(R.id.proAmt);
            routclick = v.findViewById(R.id.routcategories);


            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition indexes the current data, so after filtering the tap opens
                    // the filtered item at that spot.
                    if (MyUtility.chechIF(CatId)) {
                        int position = getLayoutPosition();
                        Intent intent = new Intent(act, ProductCatelogDetail.class);
                        intent.putExtra("catId", CatId);
                        intent.putExtra("productId", "" + data.get(position).getPid());
                        intent.putExtra("productName", "" + data.get(position).getPrd());
                        intent.putExtra("Notification", false);
                        act.startActivity(intent);
                    }
                }
            });
        }

        public void bind(final AdvanceOrderProductPojo item) {
            pName.setText(item.getPrd());
            pId.setText(item.getPid());
            pamt.setText("" + item.getAmt());
            if (item.getListImages() != null && item.getListImages().size() > 0) {

                Log.e("pro images", "" + item.getListImages());
            } else {
                Log.e("not", "not");
            }
            // Only the first image is loaded: its file name is appended to a fixed base URL, and
            // fit() scales it to the ImageView's size.
            if (item.getListImages() != null && item.getListImages().size() > 0) {
                PicassoCache.getPicassoInstance(act)
                        .load("http://distportal.acme.example/Images/" + item.getListImages().get(0).getProimg())
                        .placeholder(R.drawable.placeholder_card_view)
                        .fit()
                        .into(pro_Image);
            } else {
                PicassoCache.getPicassoInstance(act)
                        .load(R.drawable.no_image)
                        .placeholder(R.drawable.placeholder_card_view)
                        .into(pro_Image);

            }

        }
    }
}
