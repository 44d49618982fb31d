/*
 * Supplies spinner rows for advance-order categories, each showing one category's cat text from
 * arrData in a single TextView. Rows are recycled through the MyViewHolder stored in each row's
 * tag.
 */
package com.galsatix.Adapter;

import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsatix.PojoClass.AdvanceOrderCategoryPojo;
import com.galsatix.R;

import java.util.ArrayList;

public class AdvanceOrderSpinnerAdapter extends BaseAdapter {

    AppCompatActivity act;
    ArrayList<AdvanceOrderCategoryPojo> arrData;
    LayoutInflater inflater;
    Resources res;
    public AdvanceOrderSpinnerAdapter(AppCompatActivity act, ArrayList<AdvanceOrderCategoryPojo> arrData) {
        this.act = act;
        this.arrData = arrData;
        // The inflater comes from the activity's system services and is reused for every row.
        inflater = (LayoutInflater) act.getSystemService(act.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrData.size();
    }

    @Override
    public Object getItem(int position) {
        return arrData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a given id refers to the same category only while arrData is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View mView = convertView;
        MyViewHolder mViewHolder ;
        // A new row is inflated only when there is no recycled view; otherwise its holder is read
        // back from the tag, and only the title text is reset.
        if (mView == null) {
            mView = inflater.inflate(R.layout.row_advance_order_spinner, parent, false);
            mViewHolder = new MyViewHolder(mView);
            mView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) mView.getTag();
        }
        mViewHolder.tvTitle.setText(arrData.get(position).getCat());
        return mView;
    }

    private class MyViewHolder {
        TextView  tvTitle;
        public MyViewHolder(View item) {
            tvTitle = (TextView) item.findViewById(R.id.tvCategory);
        }
    }
}
