/*
 * Shows the products of one past order. Each row gets name, total price, quantity, product code
 * and unit from ParticularOrderHistoryResponcePojo, and any null field is skipped. Row views are
 * reused through a ViewHolder stored as their tag.
 */
package com.galsatix.Adapter;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsatix.PojoClass.ParticularOrderHistoryResponcePojo;
import com.galsatix.R;

import java.util.ArrayList;

public class ProductOrderHistoryAdapter extends BaseAdapter {

    AppCompatActivity act;
    LayoutInflater inflater;
    ArrayList<ParticularOrderHistoryResponcePojo> arrProductData;

    public ProductOrderHistoryAdapter(ArrayList<ParticularOrderHistoryResponcePojo> arrData, AppCompatActivity act) {
        this.arrProductData = arrData;
        this.act = act;
        inflater = LayoutInflater.from(this.act);
    }

    @Override
    public int getCount() {
        return arrProductData.size();
    }

    @Override
    public Object getItem(int position) {
        return arrProductData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list position serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_perticular_order_history, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Null fields are not written, so a reused row view keeps its earlier text for them.
        if (arrProductData.get(position).getPname() != null) {
            viewHolder.tvProductName.setText(arrProductData.get(position).getPname());
        }
        if (arrProductData.get(position).getTprice() != null) {
            // The price string is parsed and shown with two decimals, e.g. "150.5" becomes
            // "150.50". Text that is not a number throws NumberFormatException.
            Double totalPrice = Double.parseDouble(arrProductData.get(position).getTprice());
            viewHolder.tvProductPrice.setText(String.format("%.02f", totalPrice));
        }

        if (arrProductData.get(position).getQTY() != null) {
            viewHolder.tvProductQuantity.setText(arrProductData.get(position).getQTY());
        }
        if (arrProductData.get(position).getPcode() != null) {
            viewHolder.tvProductID.setText(arrProductData.get(position).getPcode());
        }
        if (arrProductData.get(position).getUOM() != null) {
            viewHolder.tvUOM.setText(arrProductData.get(position).getUOM());
        }
        return convertView;
    }

    /**
     * Caches the five text views of a row so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        TextView tvProductName;
        TextView tvProductPrice;
        TextView tvProductQuantity;
        TextView tvUOM;
        TextView tvProductID;

        public ViewHolder(View v) {
            tvProductName = (TextView) v.findViewById(R.id.tvProductName);
            tvProductPrice = (TextView) v.findViewById(R.id.tvProductPrice);
            tvProductQuantity = (TextView) v.findViewById(R.id.tvProductQuantity);
            tvUOM = (TextView) v.findViewById(R.id.tvUOM);
            tvProductID = (TextView) v.findViewById(R.id.tvProductId);
        }
    }
}
