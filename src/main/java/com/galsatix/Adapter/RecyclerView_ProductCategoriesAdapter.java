/*
 * Shows product categories in a RecyclerView, each row with its name, id, image and a product
 * count in brackets, and opens the product list of a category when its row is tapped. The count
 * depends on the shared search text ViewCatalogActivity.desc: when there is one, only products
 * whose description contains it are counted. The list given to the constructor stays in
 * dataOriginal while setFilter and setClearFilter swap the displayed list, so a tap always reports
 * the category's position in that first list.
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

import com.galsatix.Activity.ViewCatalogActivity;
import com.galsatix.Activity.ViewCatalogProductActivity;
import com.galsatix.PojoClass.AdvanceOrderCategoryPojo;
import com.galsatix.R;
import com.galsatix.Utility.MyUtility;
import com.galsatix.Utility.PicassoCache;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView_ProductCategoriesAdapter extends RecyclerView.Adapter<RecyclerView_ProductCategoriesAdapter.ViewHolder>
{
    AppCompatActivity act;
    /**
     * List currently displayed; setFilter and setClearFilter replace it.
     */
    List<AdvanceOrderCategoryPojo> data;
    /**
     * The list passed to the constructor, never reassigned, so indexOf on it gives the position in
     * the unfiltered catalog even while a filter is active.
     */
    List<AdvanceOrderCategoryPojo> dataOriginal;
    /**
     * Layout resource id inflated for each row; it must contain every view the ViewHolder looks
     * up.
     */
    int listing_raw;

    public RecyclerView_ProductCategoriesAdapter(AppCompatActivity act, List<AdvanceOrderCategoryPojo> data, int listing_raw)
    {
        this.act = act;
        this.data = data;
        this.dataOriginal = data;
        this.listing_raw = listing_raw;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = act.getLayoutInflater().inflate(listing_raw, parent, false);
        return  new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        holder.bind(data.get(position),position);
    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }



    /*filter search categories*/
    public void setFilter(List<AdvanceOrderCategoryPojo> list) {

            // A fresh copy, so later changes to the caller's list do not change the rows shown,
            // and dataOriginal keeps pointing at the first list.
            data = new ArrayList<>();
            data.addAll(list);

        notifyDataSetChanged();
    }

    public void setClearFilter(List<AdvanceOrderCategoryPojo> data) {
        // Takes the caller's list itself, not a copy.
        this.data = data;
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView cName, cId, cISize;
        public ImageView cat_Image;
        public RelativeLayout routclick;

        public ViewHolder(View v )
        {
            super(v);
            cName = (TextView)v.findViewById(R.id.categoryName);
            cId = (TextView)v.findViewById(R.id.categoryId);
            cISize = (TextView)v.findViewById(R.id.catItemSize);
            cat_Image = (ImageView) v.findViewById(R.id.cat_image);
            routclick = (RelativeLayout) v.findViewById(R.id.routcategories);
        }

        public void bind(final AdvanceOrderCategoryPojo catData,final int pos) {

            int catsize = 0;
            // When MyUtility.chechIF accepts the search text, only matching products are counted,
            // ignoring case; e.g. search "tea" with products "Green Tea" and "Coffee" gives "(1)".
            if (MyUtility.chechIF(ViewCatalogActivity.desc)) {
                if((catData.getListprod()!=null) && (catData.getListprod().size()>0)){
                    for (int i = 0; i<catData.getListprod().size(); i++) {
                        if (catData.getListprod().get(i).getProdesc().toLowerCase().contains(ViewCatalogActivity.desc.toLowerCase())) {
                            catsize++;
                        }
                    }
                    Log.e("cat size if", "" + catsize);
                }
            }else {
                // Without search text the count is the full product count, or 0 when the list is
                // null or empty.
                if((catData.getListprod()!=null) && (catData.getListprod().size()>0)) {
                    catsize = catData.getListprod().size();
                }
                Log.e("cat size else", "" + catsize);
            }

            cISize.setText("(" +catsize+ ")");
            cName.setText(catData.getCat());
            cId.setText(catData.getCid());

// The image is loaded only when chechIF accepts the image name; otherwise a recycled row keeps the
// image it showed before.
if(MyUtility.chechIF(catData.getCatimg())) {
     PicassoCache.getPicassoInstance(act).load("http://distportal.example/Images/"+catData.getCatimg()).placeholder(R.drawable.placeholder_card_view).fit().into(cat_Image);
}

            routclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty categories show a toast instead of opening the product screen.
                    if((catData.getListprod()!=null) && (catData.getListprod().size()>0)){
                        // The shared flag is reset before the product screen is launched.
                        ViewCatalogProductActivity.checkFilter = false;
                        Intent intent = new Intent(act, ViewCatalogProductActivity.class);
                        // Uses the position in dataOriginal, not the adapter position pos, so the
                        // product screen gets the same index whether or not a filter is active;
                        // indexOf gives -1 if catData is not in that list.
                        intent.putExtra("CatPos", dataOriginal.indexOf(catData));
                        act.startActivity(intent);
                    }
                    else {
                        MyUtility.makeToast(act,"no any product in this categories.");
                    }

                }
            });
        }

    }

}
