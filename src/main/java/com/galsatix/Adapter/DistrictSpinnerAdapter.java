/*
 * Lists districts on a picker screen and returns the chosen one. A row tap puts that DistrictPojo
 * under the "districtResult" extra, sets RESULT_OK and finishes the activity. getFilterData
 * rebuilds the visible list arrSuggestionData from the full arrData, and only that visible list is
 * counted and bound.
 */
package com.galsatix.Adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsatix.PojoClass.DistrictPojo;
import com.galsatix.R;

import java.util.ArrayList;

public class DistrictSpinnerAdapter extends BaseAdapter {

    AppCompatActivity act;
    ArrayList<DistrictPojo> arrData;
    ArrayList<DistrictPojo> arrSuggestionData = new ArrayList<>();

    LayoutInflater inflater;
    Resources res;
    /**
     * All districts are visible until the first filter. The visible list holds the same objects as
     * arrData but is a separate list.
     */
    public DistrictSpinnerAdapter(AppCompatActivity act, ArrayList<DistrictPojo> arrData) {
        this.act = act;
        this.arrData = arrData;
        arrSuggestionData.addAll(arrData);
        inflater = (LayoutInflater) act.getSystemService(act.LAYOUT_INFLATER_SERVICE);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View mView = convertView;
        MyViewHolder mViewHolder ;
        if (mView == null) {
            mView = inflater.inflate(R.layout.row_spinner_uom, parent, false);
            mViewHolder = new MyViewHolder(mView);
            mView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) mView.getTag();
        }
        // Rows show only dname; did is used for matching only, not for display.
        mViewHolder.tvTitle.setText(arrSuggestionData.get(position).getDname());

        // Rebinding replaces the listener, so a reused row always returns the district now at its
        // position.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("districtResult", arrSuggestionData.get(position));
                act.setResult(act.RESULT_OK,intent);
                act.finish();
            }
        });
        return mView;
    }

    /**
     * Keeps districts whose did or dname contains the text, ignoring case; "nor" keeps a district
     * named "North", and "" brings all back. Both fields must be non-null while a filter is
     * active.
     */
    public void getFilterData(String filterString) {
        String filterdString = filterString.toLowerCase();
        arrSuggestionData.clear();
        if (filterdString.isEmpty()) {
            arrSuggestionData.addAll(arrData);
        }
        else {
            for (DistrictPojo model : arrData) {
                if (model.getDid().toLowerCase().contains(filterdString) || model.getDname()
                        .toLowerCase().contains(filterdString)) {
                    arrSuggestionData.add(model);
                }
            }
        }
        // Refreshes the list so it redraws from the new visible subset.
        notifyDataSetChanged();

    }
    private class MyViewHolder {
        TextView  tvTitle;
        public MyViewHolder(View item) {
            tvTitle = (TextView) item.findViewById(R.id.tvCategory);
        }
    }
}
