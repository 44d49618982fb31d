/*
 * Backs an ExpandableListView whose groups are categories and whose children are their products,
 * taken from Constants.commanAdvanceOrder when the adapter is created. arrOrginalData keeps every
 * category, and arrFilterData holds what the list shows. filterData rebuilds arrFilterData from
 * the originals, keeping only products whose pid or prd contains the text and only categories left
 * with at least one match. Group rows show the category name in bold, and child rows show a
 * product's id, name and price to two decimals.
 */
package com.galsatix.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.galsatix.PojoClass.AdvanceOrderCategoryPojo;
import com.galsatix.PojoClass.AdvanceOrderProductPojo;
import com.galsatix.R;
import com.galsatix.Utility.Constants;

import java.util.ArrayList;

public class ExpandedListAdapter extends BaseExpandableListAdapter {

    public ArrayList<AdvanceOrderCategoryPojo> arrOrginalData = new ArrayList();
    public ArrayList<AdvanceOrderCategoryPojo> arrFilterData = new ArrayList();
    private Context _context;

    /**
     * Both lists copy the category list as it is at construction, so categories loaded into
     * Constants afterwards are not seen. The category objects themselves are shared.
     */
    public ExpandedListAdapter(Context context) {
        this._context = context;
        arrOrginalData.addAll(Constants.commanAdvanceOrder.getListcat());
        arrFilterData.addAll(Constants.commanAdvanceOrder.getListcat());
    }

    @Override
    public int getGroupCount() {
        return arrFilterData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty listprod gives zero children, so that group expands to nothing.
        if (arrFilterData.get(groupPosition).getListprod() != null && arrFilterData.get(groupPosition).getListprod().size() > 0) {
            return arrFilterData.get(groupPosition).getListprod().size();
        }
        return 0;
    }


    @Override
    public Object getGroup(int groupPosition) {
        return arrFilterData.get(groupPosition);
    }

    @Override
    public AdvanceOrderProductPojo getChild(int groupPosition, int childPosition) {
        return arrFilterData.get(groupPosition).getListprod().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions within arrFilterData, so they shift when filtering drops groups.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AdvanceOrderCategoryPojo mAdvanceOrderCategoryPojo = (AdvanceOrderCategoryPojo) getGroup(groupPosition);

        String headerTitle = mAdvanceOrderCategoryPojo.getCat();

        // A view is inflated only when none is recycled. Each bind resets the header's text and
        // bold style.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String childTextID = getChild(groupPosition, childPosition).getPid();
        String childTextPrd = getChild(groupPosition, childPosition).getPrd();
        // The price is formatted with two decimals, so 3.5 becomes "3.50", using the default
        // locale's separator.
        String childTextAmt = String.format("%.02f", getChild(groupPosition, childPosition).getAmt());

        // Child rows reuse the recycled view when there is one; the three text fields are set on
        // every bind.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.row_help_child_new, null);
        }

        TextView tvProductId = (TextView) convertView.findViewById(R.id.tvProductId);
        TextView txtListChild = (TextView) convertView.findViewById(R.id.tvProductName);
        TextView txtListChild1 = (TextView) convertView.findViewById(R.id.tvProductPrice);
        tvProductId.setText(childTextID);
        txtListChild.setText(childTextPrd);
        txtListChild1.setText(childTextAmt);
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * For example, with filter "rice", a category holding "Rice 1kg" and "Sugar" becomes a new
     * category object with only "Rice 1kg", and a category with no match is left out. The new
     * object carries only cat, cid and the filtered list, and the products in it are the same
     * objects as in the original.
     */
    public void filterData(String filterString) {
        String filterdString = filterString.toLowerCase();
        // Logs the visible group count before and after filtering, at verbose level under the tag
        // MyListAdapter.
        Log.v("MyListAdapter", String.valueOf(arrFilterData.size()));
        arrFilterData.clear();
        if (filterdString.isEmpty()) {
            arrFilterData.addAll(arrOrginalData);
        } else {
            for (AdvanceOrderCategoryPojo cat : arrOrginalData) {
                ArrayList<AdvanceOrderProductPojo> list = cat.getListprod();
                ArrayList<AdvanceOrderProductPojo> newList = new ArrayList<>();

                if (list != null && !list.isEmpty()) {
                    for (AdvanceOrderProductPojo products : list) {
                        // A product's pid and prd must be non-null while a filter is active.
                        // Matching ignores case and accepts any substring.
                        if (products.getPid().toLowerCase().contains(filterdString)
                                || products.getPrd().toLowerCase().contains(filterdString)) {
                            newList.add(products);
                        }
                    }
                }

                if (newList.size() > 0) {
                    AdvanceOrderCategoryPojo advanceOrderCategoryPojo = new AdvanceOrderCategoryPojo();
                    advanceOrderCategoryPojo.setCat(cat.getCat());
                    advanceOrderCategoryPojo.setCid(cat.getCid());
                    advanceOrderCategoryPojo.setListprod(newList);
                    arrFilterData.add(advanceOrderCategoryPojo);
                }
            }
        }
        Log.v("MyListAdapter", String.valueOf(arrFilterData.size()));
        // Notifying makes the list redraw its groups from the rebuilt arrFilterData.
        notifyDataSetChanged();
    }

}
