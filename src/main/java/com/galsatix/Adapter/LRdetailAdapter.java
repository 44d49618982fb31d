/*
 * Feeds an ExpandableListView from a list of ListLRDetails records, with one group per record.
 * Each group header shows the invoice number, date and amount. Expanding a group reveals exactly
 * one child row that shows the same record in full: LR number and date, invoice number, date and
 * amount, box count, vehicle, remark and transporter. Group and child lookups both resolve to the
 * record at the group position, so the child position is never used.
 */
package com.galsatix.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.galsatix.PojoClass.ListLRDetails;
import com.galsatix.R;

import java.util.List;

public class LRdetailAdapter extends BaseExpandableListAdapter {

    private Context ctx;

    private List<ListLRDetails> catList ;

    public LRdetailAdapter(List<ListLRDetails> catList, Context ctx){
        this.catList = catList;
        this.ctx = ctx;
    }

    /**
     * Every group has one child, and that child is the group's record itself.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return catList.get(groupPosition);
    }

    /**
     * The child id equals the group id; both come from the record's hashCode, and hasStableIds
     * reports these ids as stable.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return catList.get(groupPosition).hashCode();
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        // A recycled view is reused as is and only its texts are refreshed; a new one is inflated
        // only when none is passed in.
        if(view == null){
            LayoutInflater inf = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inf.inflate(R.layout.lr_child_layout, parent, false);
        }

        TextView lr_no_text = (TextView) view.findViewById(R.id.lr_no_text);
        TextView invoice_no_text = (TextView) view.findViewById(R.id.invoice_no_text);
        TextView lr_date_text = (TextView) view.findViewById(R.id.lr_date_text);
        TextView invoice_date_text = (TextView) view.findViewById(R.id.invoice_date_text);
        TextView lr_no_box_text = (TextView) view.findViewById(R.id.lr_no_box_text);
        TextView vehical_no_text = (TextView) view.findViewById(R.id.vehical_no_text);
        TextView lr_invoice_amount_text = (TextView) view.findViewById(R.id.lr_invoice_amount_text);
        TextView lr_remark_text = (TextView) view.findViewById(R.id.lr_remark_text);
        TextView lr_transpoter_text = (TextView) view.findViewById(R.id.lr_transpoter_text);

        ListLRDetails gd = catList.get(groupPosition);

        // Each field is shown after a label prefix; a null value from a getter prints as "null"
        // after the label.
        lr_no_text.setText("Lr No :- "+gd.getLrNo());
        invoice_no_text.setText("Invoice No :- "+gd.getInvoiceNo());
        lr_date_text.setText("Lr Date :- " +gd.getLrDate());
        invoice_date_text.setText("Invoice Date :- "+gd.getInvoiceDate());
        lr_no_box_text.setText("No Boxes :- "+gd.getNoOfBox());
        vehical_no_text.setText("Vehicle No :- "+gd.getVehicleNo());
        lr_invoice_amount_text.setText("Invoice Amount :- " +gd.getInvoiceAmount());
        lr_remark_text.setText("Remark :- " +gd.getRemark());
        lr_transpoter_text.setText("Transporter :- " +gd.getTransName());

        return view;

    }

    public int getChildrenCount(int groupPosition) {
        // Prints a line on every call, then reports the fixed single child.
        System.out.println("Child for group ["+groupPosition+"] is [1]");
        return 1;
    }

    public Object getGroup(int groupPosition) {
        return catList.get(groupPosition);
    }

    public int getGroupCount() {
        return catList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return catList.get(groupPosition).hashCode();
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if(view == null){
            LayoutInflater inf = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inf.inflate(R.layout.lr_header_layout, parent, false);
        }

        TextView invoice_no = (TextView) view.findViewById(R.id.header_text);
        TextView date = (TextView) view.findViewById(R.id.header_date);

        ListLRDetails gd = catList.get(groupPosition);
        invoice_no.setText("Invoice No :- "+gd.getInvoiceNo());
        // Date and amount share one header line, e.g. "Date :- <date>  Amt :- <amount>" with two
        // spaces before Amt.
        date.setText("Date :- "+gd.getInvoiceDate()+"  Amt :- "+gd.getInvoiceAmount());
        return view;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
