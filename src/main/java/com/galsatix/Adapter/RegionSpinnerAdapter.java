/*
 * Backs a searchable region list and returns the picked region to the calling activity. The
 * constructor copies the given regions into two lists: arrData keeps them all, and
 * arrSuggestionData holds what is shown and is rebuilt from arrData by getFilterData. Tapping a
 * row puts the chosen RegionPojo in the result intent under "regionResult", sets RESULT_OK and
 * finishes the activity.
 */
package com.galsatix.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsatix.PojoClass.RegionPojo;
import com.galsatix.R;

import java.util.ArrayList;

public class RegionSpinnerAdapter extends BaseAdapter {
    /**
     * Full copy of the regions; not changed after construction.
     */
    ArrayList<RegionPojo> arrData = new ArrayList<>();
    /**
     * Regions currently shown; count, items and positions all refer to this list.
     */
    ArrayList<RegionPojo> arrSuggestionData = new ArrayList<>();
    AppCompatActivity act;
    LayoutInflater inflater;
    Resources res;

    public RegionSpinnerAdapter(AppCompatActivity act, ArrayList<RegionPojo> arrData) {
        this.act = act;
        this.arrData.addAll(arrData);
        this.arrSuggestionData.addAll(arrData);
        inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return arrSuggestionData.size();
    }

    @Override
    public Object getItem(int position) {
        return arrSuggestionData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so it changes whenever the filter changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder mViewHolder;
        // Reuses the row view and its holder from the view's tag when Android passes a recycled
        // view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_spinner_uom, parent, false);
            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }
        mViewHolder.tvTitle.setText(arrSuggestionData.get(position).getRname());
        // A new listener is set on each bind so the captured position matches the row's current
        // item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("regionResult", arrSuggestionData.get(position));
                act.setResult(AppCompatActivity.RESULT_OK, intent);
                act.finish();
            }
        });
        return convertView;
    }


    private class MyViewHolder {
        TextView tvTitle;

        public MyViewHolder(View v) {
            tvTitle = (TextView) v.findViewById(R.id.tvCategory);

        }
    }


    public void getFilterData(String str) {
        // Matching ignores case on both sides; e.g. "no" keeps a region named "North" or one whose
        // id contains "no".
        String charText = str.toLowerCase();
        arrSuggestionData.clear();
        // An empty query restores the full list.
        if (charText.isEmpty()) {
            arrSuggestionData.addAll(arrData);
        } else {
            for (RegionPojo obj : arrData) {
                if (obj.getRid().toLowerCase().contains(charText) || obj.getRname().toLowerCase().contains(charText)) {
                    arrSuggestionData.add(obj);
                }
            }
        }
        notifyDataSetChanged();
    }
}
