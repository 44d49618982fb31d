/*
 * Supplies the item view holder, item id and binding hooks that FooterLoaderAdapter calls for
 * product rows. Each row shows name, id and amount from the list held in data. A tap shows a toast
 * with the product id, then opens ProductCatelogDetail with the product's id and name.
 */
package com.galsatix.Adapter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galsatix.Activity.ProductCatelogDetail;
import com.galsatix.PojoClass.AdvanceOrderProductPojo;
import com.galsatix.R;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends FooterLoaderAdapter<AdvanceOrderProductPojo> {
    private List<AdvanceOrderProductPojo> data = new ArrayList<>();
    AppCompatActivity act;
    int listing_raw;


    public ProductListAdapter(AppCompatActivity act, List<AdvanceOrderProductPojo> data, final int listing_raw, int totlapage) {
        super(act);
        // Keeps the caller's list reference, so items the caller adds later appear once the
        // adapter is notified.
        this.data = data;
        this.act = act;
        this.listing_raw = listing_raw;


    }


    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup viewGroup) {

        // listing_raw is the layout resource used for every product row.
        return new ViewHolder(act.getLayoutInflater().inflate(listing_raw, viewGroup, false));
    }

    @Override
    public long getYourItemId(int position) {
        // Every product row reports the same id, 0.
        return 0;
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder viewHolderToBind, int position) {
        // Only holders created by getYourItemViewHolder are filled; any other holder type passed
        // in is left untouched.
        if (viewHolderToBind instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) viewHolderToBind;
            viewHolder.pName.setText(data.get(position).getPrd());
            viewHolder.pId.setText(data.get(position).getPid());
            viewHolder.pAmt.setText("" + data.get(position).getAmt());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView pName, pId, pAmt;
        public RelativeLayout routclick;

        public ViewHolder(View v) {
            super(v);
            pName = v.findViewById(R.id.productName);
            pId = v.findViewById(R.id.productId);
            pAmt = v.findViewById(R.id.productAmt);
            routclick = v.findViewById(R.id.routprodutlist);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the row's current index into data, which is also
                    // used for the extras below.
                    int position = getLayoutPosition();
                    Toast.makeText(act, "productlist" + data.get(position).getPid(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(act, ProductCatelogDetail.class);
                    intent.putExtra("productId", data.get(position).getPid());
                    intent.putExtra("productName", data.get(position).getPrd());
                    act.startActivity(intent);
                }
            });

        }

    }
}
