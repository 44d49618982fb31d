/*
 * Lists past orders. Each row shows an order's id, date and total amount exactly as the strings
 * given in HistoryOrderListPojo, reusing row views through MyViewHolder.
 */
package com.galsatix.Adapter;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsatix.PojoClass.HistoryOrderListPojo;
import com.galsatix.R;

import java.util.ArrayList;

public class OrderHistoryAdapter extends BaseAdapter {

    /**
     * The caller's list, shown in order; the adapter never changes it.
     */
    ArrayList<HistoryOrderListPojo> arrOrderData;
    AppCompatActivity act;
    LayoutInflater inflater;

    public OrderHistoryAdapter(ArrayList<HistoryOrderListPojo> arrOrderData, AppCompatActivity act) {
        this.arrOrderData = arrOrderData;
        this.act = act;
        inflater = LayoutInflater.from(this.act);
    }

    @Override
    public int getCount() {
        return arrOrderData.size();
    }

    @Override
    public Object getItem(int i) {
        return arrOrderData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The order id string is the row id, e.g. "1024" gives 1024. Every order id must parse as
        // a long, or Long.parseLong throws NumberFormatException.
        return Long.parseLong(arrOrderData.get(i).getOrderid());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder viewHolder;
        HistoryOrderListPojo historyOrderListPojo = arrOrderData.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_view_order, parent, false);
            viewHolder = new MyViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) convertView.getTag();
        }
        // Text is set straight from the pojo, with no formatting of date or total.
        viewHolder.tvOrderId.setText(historyOrderListPojo.getOrderid());
        viewHolder.tvOrderDate.setText(historyOrderListPojo.getORDERDATE());
        viewHolder.tvOrderPrice.setText(historyOrderListPojo.getTotalamt());
        return convertView;
    }

    /**
     * Holds the three text views of a row, stored as its tag for reuse.
     */
    private class MyViewHolder {

        TextView tvOrderId, tvOrderDate, tvOrderPrice;

        public MyViewHolder(View v) {
            tvOrderId = (TextView) v.findViewById(R.id.tvOrderId);
            tvOrderDate = (TextView) v.findViewById(R.id.tvOrderDate);
            tvOrderPrice = (TextView) v.findViewById(R.id.tvOrderPrice);
        }
    }


}
