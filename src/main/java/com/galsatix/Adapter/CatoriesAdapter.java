/*
 * Feeds category rows into a RecyclerView through FooterLoaderAdapter's hooks, inflating the
 * layout id given to the constructor and showing each category's cat and cid. Tapping a row whose
 * product list is non-null stores its position in Constants.SEL_CAT_POS, posts 6 to the
 * application's observer and moves the activity's ViewPager one page forward. Tapping a row
 * without a product list does nothing.
 */
package com.galsatix.Adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.Activity.OrderApplication;
import com.galsatix.PojoClass.AdvanceOrderCategoryPojo;
import com.galsatix.R;
import com.galsatix.Utility.Constants;

import java.util.ArrayList;
import java.util.List;

public class CatoriesAdapter extends FooterLoaderAdapter<AdvanceOrderCategoryPojo> {
    List<AdvanceOrderCategoryPojo> data = new ArrayList<AdvanceOrderCategoryPojo>();
    AppCompatActivity act;
    /**
     * Layout resource for a list item.
     */

    int listing_raw = 0;
    int nextFragment;

    /**
     * listing_raw is a layout resource id. The category list is kept by reference, so changes made
     * to it by the caller show on the next bind.
     */
    public CatoriesAdapter(AppCompatActivity act, List<AdvanceOrderCategoryPojo> data, int listing_raw) {
        super(act);
        this.data = data;
        this.act = act;
        this.listing_raw = listing_raw;
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = act.getLayoutInflater();
        View view = layoutInflater.inflate(listing_raw, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder viewHolder, final int pos) {

        if (viewHolder instanceof ViewHolder) {
            ViewHolder myHolder = (ViewHolder) viewHolder;
            myHolder.cName.setText(data.get(pos).getCat());
            myHolder.cId.setText(data.get(pos).getCid());
            // The listener captures this copy of pos, so a tap always acts on the position the row
            // had when it was last bound.
            final int position = pos;

            myHolder.routclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getListprod() != null) {
                        // The ViewPager is looked up in the activity on each tap. SEL_CAT_POS is
                        // set before the observer is notified and the page changes, so code
                        // reacting to either already sees the new category.
                        ViewPager mViewPager = (ViewPager) act.findViewById(R.id.viewPager);
                        nextFragment = mViewPager.getCurrentItem() + 1;
                        Constants.SEL_CAT_POS = position;
                        ((OrderApplication) act.getApplication()).getNavneetObserver().setValue(6);
                        mViewPager.setCurrentItem(nextFragment);
                    }
                }
            });
        }
    }

    @Override
    public long getYourItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView cName;
        public TextView cId;
        public RelativeLayout routclick;

        public ViewHolder(View itemView) {
            super(itemView);
            cName = (TextView) itemView.findViewById(R.id.categoryName);
            cId = (TextView) itemView.findViewById(R.id.categoryId);
            routclick = (RelativeLayout) itemView.findViewById(R.id.routcategories);

            // Taps on the whole item do nothing here; category taps are handled by routclick's
            // listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
