/*
 * Lists cities on a picker screen and hands the tapped city back to the caller. A row tap puts
 * that CityPojo under the "cityResult" extra, sets RESULT_OK and finishes the activity.
 * arrSuggestionData is the visible subset of arrData. getFilterData rebuilds it from the full
 * list, and the adapter counts and binds only that subset.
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

import com.galsatix.PojoClass.CityPojo;
import com.galsatix.R;

import java.util.ArrayList;

public class CitySpinnerAdapter extends BaseAdapter {

    AppCompatActivity act;
    ArrayList<CityPojo> arrData;
    ArrayList<CityPojo> arrSuggestionData = new ArrayList<>();
    LayoutInflater inflater;
    Resources res;

    /**
     * The visible list starts as a copy of all cities. Later changes to arrData show only after
     * the next getFilterData call.
     */
    public CitySpinnerAdapter(AppCompatActivity act, ArrayList<CityPojo> arrData) {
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
        mViewHolder.tvTitle.setText(arrSuggestionData.get(position).getCname());

        // The listener is replaced on every bind, so a recycled row returns the city at its
        // current position in the filtered list.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("cityResult", arrSuggestionData.get(position));
                act.setResult(android.app.Activity.RESULT_OK, intent);
                act.finish();
            }
        });


        return mView;
    }

    /**
     * Matches a case-insensitive substring of cid or cname; for example, "pu" keeps a city named
     * "Pune". An empty filter restores every city. Lower-casing uses the default locale, and each
     * model needs a non-null cid and cname.
     */
    public void getFilterData(String filterString) {
        String filterdString = filterString.toLowerCase();
        arrSuggestionData.clear();
        if (filterdString.isEmpty()) {
            arrSuggestionData.addAll(arrData);
        } else {
            for (CityPojo model : arrData) {
                if (model.getCid().toLowerCase().contains(filterdString) || model.getCname()
                        .toLowerCase().contains(filterdString)) {
                    arrSuggestionData.add(model);
                }
            }
        }
        // Notifying redraws the list from the rebuilt subset; without it the view would keep the
        // old count.
        notifyDataSetChanged();

    }

    private class MyViewHolder {
        TextView tvTitle;

        public MyViewHolder(View item) {
            tvTitle = (TextView) item.findViewById(R.id.tvCategory);
        }
    }
}
