/*
 * Shows the lines of an order being confirmed, each with name, id, price, an editable quantity, a
 * unit-of-measure picker and a delete button. Each row's item comes from the global list
 * Constants.arrProduct when it holds a product with the same pid (case-insensitive); otherwise it
 * comes from this adapter's own list. Deleting, losing focus on the quantity field and choosing a
 * unit in the popup each change the item in place. Items with a non-empty unit are then re-added
 * to Constants.arrProduct, the application's observer gets setValue(2), and the list redraws. A
 * delete also sends setValue(1, item) with the quantity already zeroed.
 */
package com.galsatix.Adapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galsatix.Activity.OrderApplication;
import com.galsatix.PojoClass.AdvanceOrderProductPojo;
import com.galsatix.R;
import com.galsatix.Utility.Constants;
import com.galsatix.Utility.MyUtility;

import java.util.ArrayList;

/**
 * Backs a ListView. It reuses row views through ViewHolder, which is stored as each row's tag.
 */
public class OrderConformationListAdapter extends BaseAdapter {

    AppCompatActivity act;
    LayoutInflater inflater;
    /**
     * Rows of the adapter: getCount reads its size, and a confirmed delete removes from it, so the
     * caller's list shrinks too.
     */
    ArrayList<AdvanceOrderProductPojo> arrData;
    /**
     * Cast from the activity's application, so the activity must run under an OrderApplication or
     * the constructor throws ClassCastException.
     */
    OrderApplication orderApplication;

    public OrderConformationListAdapter(AppCompatActivity act, ArrayList<AdvanceOrderProductPojo> arrData) {
        this.act = act;
        this.arrData = arrData;
        inflater = LayoutInflater.from(this.act);
        orderApplication = (OrderApplication) act.getApplication();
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This placeholder is always replaced, either by the global-list match below or by the
        // adapter's own item.
        AdvanceOrderProductPojo advanceOrderProductPojo = new AdvanceOrderProductPojo();
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_advance_order_new, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Prefer the copy already kept in the global product list, if there is one
        boolean isEnableUOM = false;
        if (Constants.arrProduct != null) {
            for (int i = 0; i < Constants.arrProduct.size(); i++) {
                // Every product in Constants.arrProduct needs a non-null pid, because getPid() is
                // dereferenced for each one scanned.
                if (Constants.arrProduct.get(i).getPid().equalsIgnoreCase(arrData.get(position).getPid())) {
                    advanceOrderProductPojo = Constants.arrProduct.get(i);
                    isEnableUOM = true;
                    break;
                }
            }
        }

        // The flag only records whether a global match was found; when none was, the row shows the
        // adapter's own item.
        if (!isEnableUOM) {
            advanceOrderProductPojo = arrData.get(position);
        }
        // Final copy so the click and dialog listeners below can use the chosen item.
        final AdvanceOrderProductPojo finalAdvanceOrderProductPojo = advanceOrderProductPojo;
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtility.getAlertDialogBuilder(act, "Are you sure want to delete this product?", "Acme Stationery")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The order matters: the quantity is zeroed before the item is
                                // passed with code 1, so the observer sees a zero quantity. The
                                // item is then removed, code 2 is sent and the list redraws. The
                                // index is the position captured when this row was bound.
                                arrData.get(position).setQuantity(0);
                                orderApplication.getNavneetObserver().setValue(1, arrData.get(position));
                                arrData.remove(position);
                                orderApplication.getNavneetObserver().setValue(2);
                                notifyDataSetChanged();
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).show();

            }
        });

        // Each field is written only when non-null, so a null name, id or price leaves the text
        // the reused row view already had.
        if (finalAdvanceOrderProductPojo.getPrd() != null) {
            viewHolder.tvProductName.setText(" - " + finalAdvanceOrderProductPojo.getPrd());
        }
        if (finalAdvanceOrderProductPojo.getPid() != null) {
            viewHolder.tvProductId.setText("" + finalAdvanceOrderProductPojo.getPid());
        }
        if (finalAdvanceOrderProductPojo.getAmt() != null) {
            // Two decimal places, e.g. an amount of 12.5 shows as "12.50".
            viewHolder.tvProductPrice.setText(String.format("%.02f", finalAdvanceOrderProductPojo.getAmt()));
        }

        if (finalAdvanceOrderProductPojo.getQuantity() != null) {
            viewHolder.etProductQuantity.setText("" + finalAdvanceOrderProductPojo.getQuantity());
            // A non-zero quantity gets a grey fill; zero or a missing quantity gets white.
            if (!finalAdvanceOrderProductPojo.getQuantity().equals(0)) {
                viewHolder.etProductQuantity.setBackgroundColor(Color.parseColor("#dbdbd9"));
            } else {
                viewHolder.etProductQuantity.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        } else {
            viewHolder.etProductQuantity.setText("");
            viewHolder.etProductQuantity.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The row position is stored as the view id so the focus listener can find its item
        viewHolder.etProductQuantity.setId(position);
        viewHolder.etProductQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // All the work runs on focus loss, so typing alone changes nothing until the user
                // leaves the field.
                if (!hasFocus) {
                    final int position1 = view.getId();
                    final EditText Caption = (EditText) view;
                    // The quantity is written into the adapter's own item at that index, not into
                    // the global-list copy the row may be showing.
                    AdvanceOrderProductPojo advanceOrderProductPojo1 = arrData.get(position1);
                    String quantityText = Caption.getText().toString();
                    // Empty text or 0 sets the item's quantity to 0 and marks the field with an
                    // error. The field takes at most 9 digits, so the text parses as an int.
                    if (quantityText.length() == 0 || Integer.parseInt(quantityText) == 0) {
                        advanceOrderProductPojo1.setQuantity(0);
                        orderApplication.getNavneetObserver().setValue(2);
                        Caption.setError("Invalid Quantity");
                    } else {
                        if (Caption.getText().toString().length() > 0) {
                            Caption.setError(null);
                        }
                        advanceOrderProductPojo1.setQuantity(Integer.parseInt(quantityText));
                        // Only items with a non-empty unit enter the global list. Removing and
                        // then adding keeps a single entry (matched by the pojo's equals) and
                        // moves it to the end.
                        if (advanceOrderProductPojo1.getUmo() != null && !advanceOrderProductPojo1.getUmo().equalsIgnoreCase("")) {
                            if (Constants.arrProduct.contains(advanceOrderProductPojo1)) {
                                Constants.arrProduct.remove(advanceOrderProductPojo1);
                            }
                            Constants.arrProduct.add(advanceOrderProductPojo1);
                        }
                        orderApplication.getNavneetObserver().setValue(2);
                        notifyDataSetChanged();
                    }
                }
            }
        });

        // "UOM" is shown as a prompt when no unit has been chosen yet.
        if (finalAdvanceOrderProductPojo.getUmo() != null && !finalAdvanceOrderProductPojo.getUmo().equalsIgnoreCase("")) {
            viewHolder.spUOM.setText(finalAdvanceOrderProductPojo.getUmo());
        } else {
            viewHolder.spUOM.setText("UOM");
        }
        // The picker opens only when the item has a unit list. Otherwise the listener is cleared
        // so a reused row does not keep another item's picker.
        if (finalAdvanceOrderProductPojo.getListunit() != null) {
            viewHolder.spUOM.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final Dialog dialog = new Dialog(act);
                    dialog.setTitle("Select UOM");
                    RadioButton rdbtn;
                    dialog.setContentView(R.layout.uom_popup);
                    RadioGroup rg = (RadioGroup) dialog.findViewById(R.id.radio_group);
                    // One radio button per unit, pre-checked where selected equals 1.
                    for (int i = 0; i < finalAdvanceOrderProductPojo.getListunit().size(); i++) {
                        rdbtn = new RadioButton(act);
                        rdbtn.setText(finalAdvanceOrderProductPojo.getListunit().get(i).getUnit());
                        if (finalAdvanceOrderProductPojo.getListunit().get(i).getSelected() != null && finalAdvanceOrderProductPojo.getListunit().get(i).getSelected().equals(1)) {
                            rdbtn.setChecked(true);
                        }
                        rg.addView(rdbtn);
                    }

                    rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // The checked button is found by its id. Its label then picks the
                            // unit: the matching unit (case-insensitive) gets selected 1 and umo,
                            // and every other unit gets selected 0.
                            int childCount = group.getChildCount();
                            for (int x = 0; x < childCount; x++) {
                                RadioButton btn = (RadioButton) group.getChildAt(x);
                                if (btn.getId() == checkedId) {
                                    viewHolder.spUOM.setError(null);
                                    for (int i = 0; i < finalAdvanceOrderProductPojo.getListunit().size(); i++) {
                                        if (finalAdvanceOrderProductPojo.getListunit().get(i).getUnit().equalsIgnoreCase(btn.getText().toString())) {
                                            finalAdvanceOrderProductPojo.getListunit().get(i).setSelected(1);
                                            finalAdvanceOrderProductPojo.setUmo(finalAdvanceOrderProductPojo.getListunit().get(i).getUnit());
                                            // The item enters the global list here only with a
                                            // non-zero quantity. The quantity field, by contrast,
                                            // adds it whatever its unit selection history.
                                            if (finalAdvanceOrderProductPojo.getQuantity() != null && !finalAdvanceOrderProductPojo.getQuantity().equals(0)) {
                                                if (Constants.arrProduct.contains(finalAdvanceOrderProductPojo)) {
                                                    Constants.arrProduct.remove(finalAdvanceOrderProductPojo);
                                                }
                                                Constants.arrProduct.add(finalAdvanceOrderProductPojo);
                                            }
                                        } else {
                                            finalAdvanceOrderProductPojo.getListunit().get(i).setSelected(0);
                                        }
                                    }
                                    // After the unit lists are updated, the observer is told, the
                                    // label changes at once, the list redraws and the popup
                                    // closes.
                                    orderApplication.getNavneetObserver().setValue(2);
                                    viewHolder.spUOM.setText(btn.getText().toString());
                                    notifyDataSetChanged();
                                    dialog.dismiss();
                                }
                            }
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            viewHolder.spUOM.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        TextView tvProductName;
        TextView tvProductPrice;
        EditText etProductQuantity;
        TextView tvProductId;
        TextView spUOM;
        ImageView ivDelete;


        public ViewHolder(View v) {
            tvProductName = (TextView) v.findViewById(R.id.tvProductName);
            tvProductPrice = (TextView) v.findViewById(R.id.tvProductPrice);
            etProductQuantity = (EditText) v.findViewById(R.id.etProductQuantity);
            tvProductId = (TextView) v.findViewById(R.id.tvProductId);
            spUOM = (TextView) v.findViewById(R.id.spUOM);
            ivDelete = (ImageView) v.findViewById(R.id.ivDelete);
        }

    }
}
