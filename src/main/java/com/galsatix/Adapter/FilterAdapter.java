/*
 * Lists ProductFilterPojo categories in a RecyclerView, each row showing the category name, the
 * id, and a checkbox that mirrors and updates the item's selected flag. Selections are written
 * straight into the adapter's list, which getProductlst hands back. clearFilter swaps in a new
 * list and redraws every row.
 */
package com.galsatix.Adapter;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galsatix.PojoClass.ProductFilterPojo;
import com.galsatix.R;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    AppCompatActivity act;
    private List<ProductFilterPojo> pfList;

    public FilterAdapter(AppCompatActivity act, List<ProductFilterPojo> pfList) {
        this.act = act;
        this.pfList = pfList;
    }

    @Override
    public FilterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.filter_row, null);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(FilterAdapter.ViewHolder holder, final int position) {

        holder.tvCatName.setText(pfList.get(position).getCat());
        holder.tvCatId.setText(pfList.get(position).getCid());
        // The checkbox is set from the model on every bind, so a recycled row never keeps the tick
        // of the item it showed before.
        holder.chkSelected.setChecked(pfList.get(position).isSelected());
        // Tagging the checkbox with its item lets the click listener reach the bound item from the
        // view itself.
        holder.chkSelected.setTag(pfList.get(position));
        holder.chkSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                ProductFilterPojo proFilter = (ProductFilterPojo) cb.getTag();
                proFilter.setSelected(cb.isChecked());
                pfList.get(position).setSelected(cb.isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return pfList.size();
    }

    /**
     * Returns the live list, so callers see every selection made through the checkboxes.
     */
    public List<ProductFilterPojo> getProductlst() {
        return pfList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCatName;
        public TextView tvCatId;
        public CheckBox chkSelected;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            tvCatName = (TextView) itemLayoutView.findViewById(R.id.catName);
            tvCatId = (TextView) itemLayoutView.findViewById(R.id.catId);
            chkSelected = (CheckBox) itemLayoutView.findViewById(R.id.chkSelected);
        }

    }

    /**
     * Replaces the whole list rather than resetting flags, then rebinds all rows from the new
     * items.
     */
    public void clearFilter(List<ProductFilterPojo> productFilters) {
        this.pfList = productFilters;
        notifyDataSetChanged();
    }
}
