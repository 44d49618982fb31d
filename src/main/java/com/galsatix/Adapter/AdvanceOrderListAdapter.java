/*
 * Binds each product row of an order list, showing the product's name, id, price, quantity and
 * unit of measure, and lets the user type a quantity and pick a unit from a dialog. A row is drawn
 * from the shared Constants.arrProduct entry with the same pid when there is one. Otherwise it
 * comes from the adapter's own list, where an empty unit is first set to the application's current
 * UOM. MyTextWatcher writes typed quantities into whichever product object is tagged on the row's
 * EditText. A unit pick copies products with a non-zero quantity into Constants.arrProduct and
 * posts a value to the application's observer.
 */
package com.galsatix.Adapter;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galsatix.Activity.OrderApplication;
import com.galsatix.PojoClass.AdvanceOrderProductPojo;
import com.galsatix.PojoClass.UomPojo;
import com.galsatix.R;
import com.galsatix.Utility.Constants;

import java.util.ArrayList;

/**
 * ListView adapter over arrData, where item ids are simply the list positions.
 */
public class AdvanceOrderListAdapter extends BaseAdapter{

    AppCompatActivity act;
    ArrayList<AdvanceOrderProductPojo> arrData;
    LayoutInflater inflater;
    OrderApplication orderApplication;
    /*
    ******************* Constructor of AdvanceOrderListAdapter
     */
    public AdvanceOrderListAdapter(AppCompatActivity act, ArrayList<AdvanceOrderProductPojo> arrData) {
        this.act = act;
        this.arrData = arrData;
        inflater = LayoutInflater.from(act);
        // The activity's Application must be an OrderApplication or this cast throws
        // ClassCastException. It supplies the default UOM and the observer that the unit dialog
        // notifies.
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

        View mView = convertView;
        final ViewHolder mViewHolder;
        // This object is only a placeholder: one of the two lookups below always replaces it, so
        // the row is bound either to the shared entry or to the adapter's own item.
        AdvanceOrderProductPojo advanceOrderProductPojo = new AdvanceOrderProductPojo();

        if (mView == null) {
            mView = inflater.inflate(R.layout.row_advance_order_product_list, parent, false);
            mViewHolder = new ViewHolder(mView);
            mView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) mView.getTag();
        }

        // check if product is previously added to constant arrList

        boolean isProductAvail = false;
        // Shared entries take priority over arrData. The first entry in Constants.arrProduct whose
        // pid matches, ignoring case, is bound instead, so a quantity and unit chosen earlier
        // survive even when arrData holds a separate object for that product.
        if (Constants.arrProduct != null) {
            for (int i = 0; i < Constants.arrProduct.size(); i++) {
                if (Constants.arrProduct.get(i).getPid().equalsIgnoreCase(arrData.get(position).getPid())) {
                    advanceOrderProductPojo = Constants.arrProduct.get(i);
                    isProductAvail = true;
                    break;
                }
            }
        }

        if (!isProductAvail) {
            // The unit defaulting below runs only when umo is null or empty. It marks the first
            // listunit entry whose unit equals the application's UOM unit, ignoring case, as
            // selected, and copies it into umo. With no match, umo stays empty and the row shows
            // "UOM".
            advanceOrderProductPojo = arrData.get(position);

            // case - umo not found .. different product
            if ((advanceOrderProductPojo.getUmo() == null || advanceOrderProductPojo.getUmo()
                    .equalsIgnoreCase("")))

                if (advanceOrderProductPojo.getListunit() != null &&
                        orderApplication.getUomResponcePojo() != null &&
                        advanceOrderProductPojo.getListunit().size() > 0) {
                    for (int i = 0; i < advanceOrderProductPojo.getListunit().size(); i++) {
                        if (advanceOrderProductPojo.getListunit().get(i).getUnit().
                                equalsIgnoreCase(orderApplication.getUomResponcePojo().getUnit())) {
                            advanceOrderProductPojo.getListunit().get(i).setSelected(1);
                            //set selected UOM
                            advanceOrderProductPojo.setUmo(advanceOrderProductPojo.getListunit().get(i).getUnit());
                            break;
                        }
                    }
                }
        }

        // Product Name
        if (advanceOrderProductPojo.getPrd() != null) {
            mViewHolder.tvProductName.setText(" - " + advanceOrderProductPojo.getPrd());
        }

        // Product Id
        if (advanceOrderProductPojo.getPid() != null) {
            mViewHolder.tvProductId.setText(advanceOrderProductPojo.getPid());
        }

        // Product Price
        if (advanceOrderProductPojo.getAmt() != null) {
            // Two decimals, so an amount of 12.5 shows as "12.50". String.format uses the default
            // locale, so the decimal separator follows the device setting.
            String value = String.format("%.02f", advanceOrderProductPojo.getAmt());
            mViewHolder.tvProductPrice.setText(value);
        }

        // The watcher reads its target product from this tag. It is reassigned on every bind before
        // the quantity text is set, so a reused EditText updates the product it currently shows.
        mViewHolder.etProductQuantity.setTag(advanceOrderProductPojo);
        // Product Quantity
        if (advanceOrderProductPojo.getQuantity() != null) {
            mViewHolder.etProductQuantity.setText(advanceOrderProductPojo.getQuantity() + "");
            // Only a quantity above zero gets the highlight colour. Zero or a negative number
            // shows white.
            if (!advanceOrderProductPojo.getQuantity().equals(0) && (advanceOrderProductPojo.getQuantity() > 0)) {
                mViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#bef2d4"));
            } else {
                mViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
            }
        } else {
            // On a recycled row the watcher is already attached, so this setText runs it against
            // the newly tagged product. The empty text is read as 0, so a null quantity is stored
            // as 0.
            mViewHolder.etProductQuantity.setText("");
            mViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
        }


        // One watcher per row view: it reads the product from the tag, so a reused row keeps it.
        if (convertView == null)
            mViewHolder.etProductQuantity.addTextChangedListener(new MyTextWatcher(mView));

        //Set uom

        if (advanceOrderProductPojo.getUmo() != null && !advanceOrderProductPojo.getUmo().equalsIgnoreCase("")) {
            // When no unit is set, the literal text "UOM" stands in.
            mViewHolder.spUOM.setText(advanceOrderProductPojo.getUmo());
        } else {
            mViewHolder.spUOM.setText("UOM");
        }

        // The listeners below capture this final copy, so they always act on the product this row
        // was bound to.
        final AdvanceOrderProductPojo finalAdvanceOrderProductPojo = advanceOrderProductPojo;

        // Without a unit list the click listener is cleared, which also drops a listener left on a
        // recycled row by its previous product.
        if (finalAdvanceOrderProductPojo.getListunit() != null) {


            mViewHolder.spUOM.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is built on each click, with one RadioButton per listunit
                    // entry. Entries whose selected flag equals 1 start checked.
                    final Dialog dialog = new Dialog(act);
                    dialog.setTitle("Select UOM");
                    dialog.setContentView(R.layout.uom_popup);
                    RadioGroup rgpUom = (RadioGroup) dialog.findViewById(R.id.radio_group);

                    for (int i = 0; i < finalAdvanceOrderProductPojo.getListunit().size(); i++) {
                        RadioButton radioButton = new RadioButton(act);
                        radioButton.setText(finalAdvanceOrderProductPojo.getListunit().get(i).getUnit());


                        if (finalAdvanceOrderProductPojo.getListunit().get(i).getSelected() != null &&
                                finalAdvanceOrderProductPojo.getListunit().get(i).getSelected().equals(1)) {
                            radioButton.setChecked(true);
                        }
                        rgpUom.addView(radioButton);
                    }

                    // The listener is attached only after the buttons are added and pre-checked,
                    // so building the dialog does not fire it.
                    rgpUom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {

                            int childCount = group.getChildCount();
                            for (int x = 0; x < childCount; x++) {
                                RadioButton btn = (RadioButton) group.getChildAt(x);

                                // The checked button is found by id, and its text is then matched
                                // against the unit names ignoring case. The matching entry gets
                                // flag 1 and is copied to umo, and every other entry gets flag 0.
                                if (btn.getId() == checkedId) {
                                    mViewHolder.spUOM.setError(null);
                                    for (int i = 0; i < finalAdvanceOrderProductPojo.getListunit().size(); i++) {
                                        // for setting as selected particular model
                                        if (finalAdvanceOrderProductPojo.getListunit().get(i).getUnit().equalsIgnoreCase(btn.getText().toString())) {
                                            finalAdvanceOrderProductPojo.getListunit().get(i).setSelected(1);
                                            finalAdvanceOrderProductPojo.setUmo(finalAdvanceOrderProductPojo.getListunit().get(i).getUnit());
                                            // Only a product with a non-null, non-zero quantity
                                            // goes into the shared list. Removing one equal entry
                                            // before adding keeps a single copy, now placed at the
                                            // end.
                                            if (finalAdvanceOrderProductPojo.getQuantity() != null &&
                                                    !finalAdvanceOrderProductPojo.getQuantity().equals(0)) {
                                                if (Constants.arrProduct.contains(finalAdvanceOrderProductPojo)) {
                                                    Constants.arrProduct.remove(finalAdvanceOrderProductPojo);
                                                }
                                                Constants.arrProduct.add(finalAdvanceOrderProductPojo);
                                            }
                                        }
                                        // for unsetting other model as selected
                                        else {
                                            finalAdvanceOrderProductPojo.getListunit().get(i).setSelected(0);
                                        }
                                    }
                                    // Posts 2 to the application's observer, then refreshes the
                                    // list so rows redraw from the changed product, and closes the
                                    // dialog.
                                    orderApplication.getNavneetObserver().setValue(2);
                                    mViewHolder.spUOM.setText(btn.getText().toString());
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
            mViewHolder.spUOM.setOnClickListener(null);
        }

        return mView;
    }

    /**
     * Holds the row view rather than a product, so one watcher serves every product a recycled row
     * shows. The product is read from the EditText tag on each change.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty or blank text counts as 0. The field takes at most 9 digits, so Integer.valueOf
            // reads any text it holds.
            String txtValue = editable.toString().trim();
            int value;
            if (txtValue.equals("")) {
                value = 0;
            } else {
                value = Integer.valueOf(txtValue);
            }

            // The EditText is looked up from the row view on every change; the tag set during
            // binding decides which product is written.
            EditText mEditText = (EditText) view.findViewById(R.id.etProductQuantity);

            AdvanceOrderProductPojo mAdvanceOrderProductPojo = (AdvanceOrderProductPojo) mEditText.getTag();
            // Writes only when the value differs. The setText below fires this watcher again, and
            // the equal value then ends the cycle. For example, "007" is stored as 7 and redrawn
            // as "7". Typing "0" is redrawn as "", which is read as 0 and matches, so it stops.
            // A null quantity (not yet typed) always differs.
            if (mAdvanceOrderProductPojo.getQuantity() == null || mAdvanceOrderProductPojo.getQuantity() != value) {
                mAdvanceOrderProductPojo.setQuantity(value);
                if (mAdvanceOrderProductPojo.getQuantity() != 0) {
                    mEditText.setText(String.valueOf(mAdvanceOrderProductPojo.getQuantity()));
                } else {
                    mEditText.setText("");
                }
            }
        }
    }

    /**
     * Caches the row's child views, found once when the row is inflated and stored as the row's
     * tag. spUOM is a TextView that acts as the unit button.
     */
    private class ViewHolder {
        CardView cardView;
        TextView tvProductName;
        TextView tvProductPrice;
        EditText etProductQuantity;
        TextView tvProductId;
        TextView spUOM;

        public ViewHolder(View view) {
            cardView = (CardView) view.findViewById(R.id.cardAdvanceOrderRow);
            tvProductName = (TextView) view.findViewById(R.id.tvProductName);
            tvProductPrice = (TextView) view.findViewById(R.id.tvProductPrice);
            etProductQuantity = (EditText) view.findViewById(R.id.etProductQuantity);
            tvProductId = (TextView) view.findViewById(R.id.tvProductId);
            spUOM = (TextView) view.findViewById(R.id.spUOM);

        }
    }
}
