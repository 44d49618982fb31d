/*
 * Builds a quick-entry order screen where the user types a product ID, a quantity and a unit. Each
 * accepted product is appended to the shared Constants.arrProduct list, and createView() turns
 * that list into editable rows shown newest first. The ID field's watcher looks the ID up in the
 * loaded category catalog and keeps the match in selectedItemAdvanceOrderProductPojo. addProduct()
 * and AddCreateView() then fill in that product and append it. Row edits, deletions and additions
 * change the shared list and signal the application-wide observable, and update() answers value 2
 * by rebuilding rows and totals through calculateAmount().
 */
package com.galsatix.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.PojoClass.AdvanceOrderCategoryPojo;
import com.galsatix.PojoClass.AdvanceOrderProductPojo;
import com.galsatix.PojoClass.UomPojo;
import com.galsatix.R;
import com.galsatix.Utility.Constants;
import com.galsatix.Utility.MyUtility;

import java.util.Observable;
import java.util.Observer;

/**
 * Implements Observer so the application-wide observable registered in init() can call update()
 * whenever the order list is changed by this or another screen.
 */
public class SimpleOrderActivity extends AppCompatActivity implements View.OnClickListener, Observer {
    /**
     * Passed to MyUtility.getData() when a new medium is picked in showPopupForMedium().
     */
    public static final String REQUEST_TAG = "SimpleOrderActivity";
    AppCompatActivity act;
    LayoutInflater inflater;
    /**
     * Container for the order rows; createView() empties it and refills it from
     * Constants.arrProduct on every rebuild.
     */
    LinearLayout llSimpleOrder;
    LinearLayout loutProdInfo;
    /**
     * Application object that holds the shared observable, the default unit response and the
     * current medium.
     */
    OrderApplication orderApplication;
    EditText etProductId, edtQuantity;
    Button btnAddProduct,btnOk;
    TextView spUOM, totalProduct;
    /**
     * Default unit shown in the header UOM field; set in init() and written back into the field
     * after each add.
     */
    String selUom = "";
    /**
     * Product matched by the ID field or returned from the help screen. AddCreateView() fills in
     * its unit and quantity, appends it and then sets it to null, so the next product needs a
     * fresh lookup.
     */
    AdvanceOrderProductPojo selectedItemAdvanceOrderProductPojo;
    ImageView btnHelp;
    TextView tvTotalAmount;
    TextView tv;
    /**
     * validProductID is set only by the ID watcher, and addProduct() checks it before anything
     * else. over_ride_popup is set by the duplicate search in addProduct() and keeps its value
     * between calls.
     */
    boolean validProductID = false, over_ride_popup = false;
    TextView tvTotalQuantity;
    RelativeLayout relativeBackground,relativeTotal;
    TextView tvAproxPrice,textMed;
    RadioButton redioMedium ;
    /**
     * Progress dialog built by the medium popup and handed to MyUtility.getData().
     */
    ProgressDialog progreeDialog;

    /**
     * Sets up the screen, then attaches the header listeners: the ID watcher, the ID focus check,
     * the product info popup and the unit picker.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_order);
        // init() binds every view and builds the rows first, because calculateAmount() writes into
        // the total views found there.
        init();
        calculateAmount();
        etProductId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                System.out.println("Testing");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Testing");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, including the reset in AddCreateView(), returns here and leaves the
                // match and validProductID as they were.
                if (s.toString().trim().length() == 0) {
                    return;
                }

                // Look up the typed product ID in the loaded categories
                if (Constants.commanAdvanceOrder.getListcat() != null && Constants.commanAdvanceOrder.getListcat().size() > 0) {
                    for (int i = 0; i < Constants.commanAdvanceOrder.getListcat().size(); i++) {
                        if (Constants.commanAdvanceOrder.getListcat().get(i).getListprod() != null && Constants.commanAdvanceOrder.getListcat().get(i).getListprod().size() > 0) {
                            for (int a = 0; a < Constants.commanAdvanceOrder.getListcat().get(i).getListprod().size(); a++) {
                                // The comparison ignores case. Each non-match clears
                                // validProductID, so after the inner loop the flag is true only if
                                // this category held the ID. The selected product is replaced only
                                // on a match.
                                if (Constants.commanAdvanceOrder.getListcat().get(i).getListprod().get(a).getPid().equalsIgnoreCase(etProductId.getText().toString().trim())) {
                                    selectedItemAdvanceOrderProductPojo = Constants.commanAdvanceOrder.getListcat().get(i).getListprod().get(a);
                                    validProductID = true;
                                    break;
                                } else {
                                    validProductID = false;
                                }
                            }
                            // Stop the category loop once a match is found; otherwise the next
                            // category's non-matching products would clear the flag again.
                            if (validProductID) {
                                break;
                            }

                        }
                    }
                }
            }
        });
        // The error appears only when the field loses focus, so a partly typed ID shows no error
        // while typing.
        etProductId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!validProductID) {
                        etProductId.setError("Enter Valid Product Id");
                    } else {
                        etProductId.setError(null);
                    }
                }
            }
        });
        loutProdInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info popup needs at least two units because it reads entries 0 and 1 of the
                // unit list.
                if (selectedItemAdvanceOrderProductPojo != null && selectedItemAdvanceOrderProductPojo.getListunit() != null && selectedItemAdvanceOrderProductPojo.getListunit().size() > 1) {

                    final Dialog dialog = new Dialog(act,R.style.CustomDialog);
                    dialog.setTitle("Product Information");
                    dialog.setContentView(R.layout.popup_prod_info);

                    // Each popup line pairs the quantity of one unit with the name of the other
                    // unit; only the first two units are shown.
                    String unit1 = selectedItemAdvanceOrderProductPojo.getListunit().get(1).getMqty();
                    String unit1name = selectedItemAdvanceOrderProductPojo.getListunit().get(0).getUnit();
                    String unit2 = selectedItemAdvanceOrderProductPojo.getListunit().get(0).getMqty();
                    String unit2name = selectedItemAdvanceOrderProductPojo.getListunit().get(1).getUnit();

                    TextView txt1 = (TextView) dialog.findViewById(R.id.txtunit1);
                    TextView txt2 = (TextView) dialog.findViewById(R.id.txtunit2);

                    txt1.setText(unit1+" "+unit1name);
                    txt2.setText(unit2+" "+unit2name);

                    Button btnOk = (Button) dialog.findViewById(R.id.btnOk);

                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();


                }


            }
        });
        spUOM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a product that has units there is nothing to offer, so only a log entry
                // is written.
                if (selectedItemAdvanceOrderProductPojo != null && selectedItemAdvanceOrderProductPojo.getListunit() != null && selectedItemAdvanceOrderProductPojo.getListunit().size() > 0) {

                    final Dialog dialog = new Dialog(act, R.style.CustomDialog);
                    dialog.setTitle("Select UOM");
                    dialog.setContentView(R.layout.uom_popup);
                    final RadioGroup group = (RadioGroup) dialog.findViewById(R.id.radio_group);
                    Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
                    // The OK button is hidden because picking a unit closes the dialog on its own.
                    btnOk.setVisibility(View.GONE);



                    for (int i = 0; i < selectedItemAdvanceOrderProductPojo.getListunit().size(); i++) {
                        RadioButton button = new RadioButton(act);
                        button.setText(selectedItemAdvanceOrderProductPojo.getListunit().get(i).getUnit());
                        // The unit flagged as selected (1) starts checked. This happens before the
                        // group listener is attached, so pre-checking does not fire it.
                        if (selectedItemAdvanceOrderProductPojo.getListunit().get(i).getSelected() != null && selectedItemAdvanceOrderProductPojo.getListunit().get(i).getSelected().equals(1)) {
                            button.setChecked(true);
                        }
                        button.setPadding(0, 15, 0, 15);
                        group.addView(button);
                    }
                    group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {

                            int childCount = group.getChildCount();

                            // RadioGroup gives each added button an id, so the checked button is
                            // found by comparing ids and then matched to a unit by its text.
                            for (int x = 0; x < childCount; x++) {

                                RadioButton btn = (RadioButton) group.getChildAt(x);
                                if (btn.getId() == checkedId) {

                                    // The unit whose name matches the chosen text, ignoring case,
                                    // gets selected 1 and the others 0, and the product's unit
                                    // field takes that name; calculateAmount() later reads this
                                    // flag for the multiplier.
                                    for (int i = 0; i < selectedItemAdvanceOrderProductPojo.getListunit().size(); i++) {
                                        if (selectedItemAdvanceOrderProductPojo.getListunit().get(i).getUnit().equalsIgnoreCase(btn.getText().toString())) {
                                            selectedItemAdvanceOrderProductPojo.getListunit().get(i).setSelected(1);
                                            selectedItemAdvanceOrderProductPojo.setUmo(selectedItemAdvanceOrderProductPojo.getListunit().get(i).getUnit());
                                        } else {
                                            selectedItemAdvanceOrderProductPojo.getListunit().get(i).setSelected(0);
                                        }
                                    }
                                    spUOM.setText(btn.getText().toString());
                                    dialog.dismiss();
                                }
                            }
                        }
                    });
                    dialog.show();
                } else {
                    Log.e("simple act", "selectedItemAdvanceOrderProductPojo is null");
                }
            }
        });


    }

    /**
     * Binds the views and registers this screen with the application's observable, which
     * onDestroy() undoes. It then builds the rows and picks the default unit and the medium
     * display.
     */
    public void init() {
        act = this;
        orderApplication = ((OrderApplication) getApplication());
        orderApplication.getNavneetObserver().addObserver(this);
        etProductId = (EditText) findViewById(com.galsatix.R.id.etProductID);
        edtQuantity = (EditText) findViewById(com.galsatix.R.id.edtProductQuantity);
        btnAddProduct = (Button) findViewById(com.galsatix.R.id.btnAddProduct);
        loutProdInfo = (LinearLayout) findViewById(R.id.loutProductInfo);
        spUOM = (TextView) findViewById(com.galsatix.R.id.spUOM);
        btnAddProduct.setOnClickListener(this);
        btnHelp = (ImageView) findViewById(R.id.ivHelp);
        tvAproxPrice = (TextView) findViewById(R.id.tvApproxPrice);
        totalProduct = (TextView) findViewById(R.id.txtAddedProduct);
        btnHelp.setOnClickListener(this);
        // Starts with an empty product so the UOM and info listeners have a non-null object before
        // any ID is typed.
        selectedItemAdvanceOrderProductPojo = new AdvanceOrderProductPojo();
        tv = new TextView(SimpleOrderActivity.this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_simple));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Simple Order");
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        llSimpleOrder = (LinearLayout) findViewById(com.galsatix.R.id.llSimpleOrder);
        // createView() needs inflater, llSimpleOrder and totalProduct, which are all bound above
        // this call.
        createView();
        // Typed IDs are shown in capitals; the catalog lookup ignores case anyway.
        etProductId.setFilters(new InputFilter[]{new InputFilter.AllCaps()});


        //Set Default UOM From Configuration And Previous Selection
        if (Constants.arrUOMList != null && Constants.arrUOMList.size() > 0) {
            for (int i = 0; i < Constants.arrUOMList.size(); i++) {
                // With a saved choice, the unit held by the application object is used, but only
                // if it appears in the configured list. Without a saved choice, the first
                // configured unit becomes both the application's unit and the default. For
                // example, with the list [BOX, PCS] and nothing saved, the field shows BOX.
                String uom = MyUtility.getPref(act, "com.ordermanagment.prf.selectedUom");
                if (uom != null && !uom.isEmpty()) {
                    if (Constants.arrUOMList.get(i).getUnit() != null) {
                        if (Constants.arrUOMList.get(i).getUnit().equalsIgnoreCase(orderApplication.getUomResponcePojo().getUnit())) {
                            selUom = orderApplication.getUomResponcePojo().getUnit();
                            spUOM.setText(selUom);
                            break;
                        }
                    }

                } else {
                    orderApplication.setUomResponcePojo(Constants.arrUOMList.get(0));
                    selUom = orderApplication.getUomResponcePojo().getUnit();
                    spUOM.setText(selUom);
                }
            }
        } else {
            // An empty unit list only produces a toast, and selUom stays empty.
            MyUtility.makeToast(act, "arrUOM is Blank Please logout first and login");
        }

        tvTotalAmount = (TextView) findViewById(com.galsatix.R.id.tvTotalAmount);
        tvTotalQuantity = (TextView) findViewById( com.galsatix.R.id.tvTotalProduct);

        textMed = (TextView) findViewById(R.id.textMed);
        // The medium controls start hidden and are shown below only when the application already
        // holds a medium.
        textMed.setVisibility(View.GONE);
        redioMedium = (RadioButton)findViewById(R.id.redioMedium);
        redioMedium.setVisibility(View.GONE);
        redioMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the medium list; the 1 is passed through unchanged to MyUtility.getData().
                showPopupForMedium(1,false);
            }
        });

        relativeBackground=(RelativeLayout)findViewById(R.id.relativeBack);

        // Set Medium
        if (orderApplication.getMedium()!=null) {
            redioMedium.setVisibility(View.VISIBLE);
            textMed.setVisibility(View.VISIBLE);
            redioMedium.setText(orderApplication.getMedium().getMediumdesc());
        } else {
            redioMedium.setVisibility(View.GONE);
            textMed.setVisibility(View.GONE);
        }

        relativeTotal = (RelativeLayout)findViewById(R.id.total);
        // Tapping the total bar runs the same completeness check and navigation as the menu's
        // add-products item.
        relativeTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddedProducts();
            }
        });
    }

    /**
     * Adding needs a network connection; without one only a toast is shown and no field is
     * validated.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.galsatix.R.id.btnAddProduct:
                if (MyUtility.isNetworkAvailable(act)) {
                    addProduct();
                } else {
                    MyUtility.makeToast(act, "No Internet Connection Available. Please try again");
                }
                break;
            case R.id.ivHelp:
                getHelp();
                break;
        }
    }

    /**
     * Rebuilds every row from Constants.arrProduct, walking it backwards so the last appended
     * product is shown first. Each row is a freshly inflated view with its own ViewHolder and
     * listeners bound to that row's product, and nothing is reused between rebuilds. The header
     * shows the list size.
     */
    public void createView() {
        llSimpleOrder.removeAllViews();
        totalProduct.setText(getString(R.string.title_added_product) + " (" + Constants.arrProduct.size() + ")");
        for (int i = Constants.arrProduct.size() - 1; i >= 0; i--) {
            final View view = inflater.inflate(com.galsatix.R.layout.row_advance_order_new, null);
            llSimpleOrder.addView(view);
            final ViewHolder mViewHolder = new ViewHolder(view);
            final AdvanceOrderProductPojo advanceOrderProductPojo = Constants.arrProduct.get(i);
            // The product is the tag so showAddedProducts() can find this row with
            // findViewWithTag().
            view.setTag(advanceOrderProductPojo);
            mViewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyUtility.getAlertDialogBuilder(act, "Are you sure want to delete this product?", "Order App").
                            setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The quantity is cleared before removal. Value 2 then makes
                                    // update() rebuild the rows and total. Value 1 with the
                                    // product is not acted on by update() on this screen.
                                    advanceOrderProductPojo.setQuantity(null);
                                    Constants.arrProduct.remove(advanceOrderProductPojo);
                                    llSimpleOrder.removeView(view);
                                    orderApplication.getNavneetObserver().setValue(2);
                                    orderApplication.getNavneetObserver().setValue(1, advanceOrderProductPojo);

                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setCancelable(false).show();
                }
            });
            if (advanceOrderProductPojo.getPrd() != null) {
                mViewHolder.tvProductName.setText(" - " + advanceOrderProductPojo.getPrd());
            }
            if (advanceOrderProductPojo.getPid() != null) {
                mViewHolder.tvProductId.setText(advanceOrderProductPojo.getPid());
            }
            if (advanceOrderProductPojo.getAmt() != null) {
                // The price is shown with two decimals, so 12.5 becomes 12.50.
                mViewHolder.tvProductPrice.setText(String.format("%.02f", advanceOrderProductPojo.getAmt()));
            }
            if (advanceOrderProductPojo.getUmo() != null && !advanceOrderProductPojo.getUmo().equalsIgnoreCase("")) {
                mViewHolder.spUOM.setText(advanceOrderProductPojo.getUmo());
            } else {
                mViewHolder.spUOM.setText("UOM");
            }
            // A positive quantity paints the card green. A zero, negative or missing quantity
            // paints it white and shows an error.
            if (advanceOrderProductPojo.getQuantity() != null) {
                mViewHolder.etProductQuantity.setText("" + advanceOrderProductPojo.getQuantity());
                if (!advanceOrderProductPojo.getQuantity().equals(0) && advanceOrderProductPojo.getQuantity() > 0) {
                    mViewHolder.cvOrderConfirmation.setCardBackgroundColor(Color.parseColor("#bef2d4"));
                    mViewHolder.etProductQuantity.setError(null);
                } else {
                    mViewHolder.etProductQuantity.setError("Qunatity is mandatory");
                    mViewHolder.cvOrderConfirmation.setCardBackgroundColor(Color.parseColor("#ffffff"));
                }
            } else {
                mViewHolder.etProductQuantity.setText("");
                mViewHolder.etProductQuantity.setError("Qunatity is mandatory");
                mViewHolder.cvOrderConfirmation.setCardBackgroundColor(Color.parseColor("#ffffff"));
            }

            mViewHolder.loutInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same two-unit rule and pairing as the header info popup, but for this row's
                    // product.
                    if (advanceOrderProductPojo != null && advanceOrderProductPojo.getListunit() != null && advanceOrderProductPojo.getListunit().size() > 1) {

                        final Dialog dialog = new Dialog(act,R.style.CustomDialog);
                        dialog.setTitle("Product Information");
                        dialog.setContentView(R.layout.popup_prod_info);

                        String unit1 = advanceOrderProductPojo.getListunit().get(1).getMqty();
                        String unit1name = advanceOrderProductPojo.getListunit().get(0).getUnit();
                        String unit2 = advanceOrderProductPojo.getListunit().get(0).getMqty();
                        String unit2name = advanceOrderProductPojo.getListunit().get(1).getUnit();

                        TextView txt1 = (TextView) dialog.findViewById(R.id.txtunit1);
                        TextView txt2 = (TextView) dialog.findViewById(R.id.txtunit2);

                        txt1.setText(unit1+" "+unit1name);
                        txt2.setText(unit2+" "+unit2name);

                        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);

                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();


                    }

                }
            });


            mViewHolder.etProductQuantity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Log.e("simple act ", "beforeTextChanged");
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text clears the quantity. The field takes at most 9 digits, so other
                    // text parses as an int.
                    String strCount = s.toString();
                    if (!strCount.equals("")) {
                        Integer intCount = Integer.parseInt(strCount);
                        advanceOrderProductPojo.setQuantity(intCount);
                        // Value 2 with the product makes update() recalculate the total; the rows,
                        // this field among them, stay as they are.
                        orderApplication.getNavneetObserver().setValue(2, advanceOrderProductPojo);
                        // A positive quantity with a unit moves the product to the end of the
                        // shared list: the first entry with the same ID is removed and this one is
                        // appended. For [A, B, C], editing A gives [B, C, A], and the next rebuild
                        // shows A at the top. Without a unit the row gets a UOM error and is not
                        // moved.
                        if (intCount > 0) {
                            mViewHolder.etProductQuantity.setError(null);
                            if (Constants.arrProduct != null) {
                                if (advanceOrderProductPojo.getUmo() != null && !advanceOrderProductPojo.getUmo().equalsIgnoreCase("")) {

                                    if (Constants.arrProduct != null) {
                                        for (int i = 0; i < Constants.arrProduct.size(); i++) {
                                            if (advanceOrderProductPojo.getPid().equalsIgnoreCase(Constants.arrProduct.get(i).getPid())) {
                                                Constants.arrProduct.remove(i);
                                                break;
                                            }
                                        }
                                        Constants.arrProduct.add(advanceOrderProductPojo);
                                        mViewHolder.cvOrderConfirmation.setCardBackgroundColor(Color.parseColor("#bef2d4"));
                                    }
                                } else {
                                    mViewHolder.cvOrderConfirmation.setCardBackgroundColor(Color.parseColor("#ffffff"));
                                    mViewHolder.spUOM.setError("UOM is mandatory");
                                }
                            }
                        } else {
                            mViewHolder.etProductQuantity.setError("Quantity is Mandatory");
                            mViewHolder.cvOrderConfirmation.setCardBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    } else {
                        // Clearing the field clears the quantity, so calculateAmount() skips this
                        // product, but it stays in the list and in the count.
                        advanceOrderProductPojo.setQuantity(null);
                        orderApplication.getNavneetObserver().setValue(2, advanceOrderProductPojo);
                        mViewHolder.etProductQuantity.setError("Quantity is Mandatory");
                        mViewHolder.cvOrderConfirmation.setCardBackgroundColor(Color.parseColor("#ffffff"));
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.e("simple act ", "afterTextChanged " + s);
                }
            });

            // Focus changes on a row's quantity are only logged.
            mViewHolder.etProductQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {


                        Log.e("simple act", "change focus " + hasFocus);


                }
            });

            // Rows whose product has no units get no unit picker.
            if (advanceOrderProductPojo.getListunit() != null && advanceOrderProductPojo.getListunit().size() > 0) {
                mViewHolder.spUOM.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog = new Dialog(act, R.style.CustomDialog);
                        dialog.setTitle("Select UOM");
                        dialog.setContentView(R.layout.uom_popup);
                        final RadioGroup group = (RadioGroup) dialog.findViewById(R.id.radio_group);

                        for (int i = 0; i < advanceOrderProductPojo.getListunit().size(); i++) {
                            RadioButton button = new RadioButton(act);
                            button.setText(advanceOrderProductPojo.getListunit().get(i).getUnit());
                            if (advanceOrderProductPojo.getListunit().get(i).getSelected() != null && advanceOrderProductPojo.getListunit().get(i).getSelected().equals(1)) {
                                button.setChecked(true);
                            }
                            group.addView(button);
                        }
                        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {

                                int childCount = group.getChildCount();

                                for (int x = 0; x < childCount; x++) {

                                    RadioButton btn = (RadioButton) group.getChildAt(x);
                                    if (btn.getId() == checkedId) {
                                        mViewHolder.spUOM.setError(null);
                                        for (int i = 0; i < advanceOrderProductPojo.getListunit().size(); i++) {
                                            if (advanceOrderProductPojo.getListunit().get(i).getUnit().equalsIgnoreCase(btn.getText().toString())) {
                                                advanceOrderProductPojo.getListunit().get(i).setSelected(1);
                                                advanceOrderProductPojo.setUmo(advanceOrderProductPojo.getListunit().get(i).getUnit());

                                                // When the product already has a positive quantity,
                                                // the pick moves it to the end of the list, as the
                                                // quantity watcher does.
                                                if (advanceOrderProductPojo.getQuantity() != null && advanceOrderProductPojo.getQuantity() > 0) {
                                                    if (Constants.arrProduct.contains(advanceOrderProductPojo)) {
                                                        Constants.arrProduct.remove(advanceOrderProductPojo);
                                                    }
                                                    mViewHolder.cvOrderConfirmation.setCardBackgroundColor(Color.parseColor("#bef2d4"));
                                                    Constants.arrProduct.add(advanceOrderProductPojo);
                                                }
                                            } else {
                                                advanceOrderProductPojo.getListunit().get(i).setSelected(0);
                                            }
                                        }
                                        // Value 2 without data makes update() rebuild all rows and
                                        // the total, so this row's view is replaced by a new one.
                                        orderApplication.getNavneetObserver().setValue(2);
                                        mViewHolder.spUOM.setText(btn.getText().toString());
                                        dialog.dismiss();
                                    }
                                }
                            }
                        });
                        dialog.show();
                    }
                });
            }

        }
    }

    /**
     * Validates the header fields, then checks whether the product is already listed. It either
     * asks before replacing it or appends directly through AddCreateView(). An unknown ID stops at
     * the ID error, so quantity and unit are not checked in that case.
     */
    public void addProduct() {
        boolean cases = true;
        if (!validProductID) {
            etProductId.setError("Enter Valid Product Id");
        } else {
            if (etProductId.getText() != null && etProductId.getText().toString().trim().length() > 0) {
                etProductId.setError(null);
            } else {
                etProductId.setError("Product ID is mandatory");
                cases = false;
            }
            if (edtQuantity.getText() != null && edtQuantity.getText().toString().trim().length() > 0) {
                // Only a value of exactly 0 is rejected here. The field takes at most 9 digits,
                // so the text parses as an int.
                if (Integer.parseInt(edtQuantity.getText().toString()) != 0) {
                    edtQuantity.setError(null);
                } else {
                    edtQuantity.setError("Invalid Quantity");
                    cases = false;
                }

            } else {
                edtQuantity.setError("Quantity is mandatory");
                cases = false;
            }

            // The placeholder text UOM means no unit was chosen.
            if (spUOM.getText() != null && !spUOM.getText().toString().equalsIgnoreCase("UOM")) {
                spUOM.setError(null);
            } else {
                spUOM.setError("UOM is mandatory");
                cases = false;
            }

            if (cases) {
                MyUtility.hideSoftInput(act);
                Integer quantity = 0;
                int foundPosition = -1;
                // Finds the first entry with the same ID, and each non-matching entry before it
                // resets over_ride_popup. An empty list leaves the flag at its value from the
                // previous call.
                for (int i = 0; i < Constants.arrProduct.size(); i++) {

                    if (MyUtility.chechIF(selectedItemAdvanceOrderProductPojo.getPid())) {
                        if (Constants.arrProduct.get(i).getPid().equalsIgnoreCase(selectedItemAdvanceOrderProductPojo.getPid())) {

                            foundPosition = i;
                            quantity = Constants.arrProduct.get(i).getQuantity();
                            over_ride_popup = true;
                            break;
                        }else {
                            over_ride_popup = false;
                        }
                    }
                }

                if (over_ride_popup) {
                    // foundPosition stays -1 when no entry matched, and then the product is added
                    // directly. An entry without a quantity is replaced.
                    if (foundPosition != -1 && quantity != null && quantity != 0) {
                        // Example: product P is listed with 5 and the user adds P with 3. Yes
                        // removes the old entry and appends P with 3. No keeps 5, clears the
                        // inputs and appends nothing.
                        final int finalPos = foundPosition;
                        MyUtility.getAlertDialogBuilder(act, "This product is already added with " + quantity + " Qty. would you" +
                                " like to overwrite it ?", "").
                                setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Constants.arrProduct.remove(finalPos);


                                        dialog.dismiss();
                                        AddCreateView(true);
                                    }
                                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                                AddCreateView(false);
                            }
                        }).setCancelable(false).show();
                    } else {
                        if (foundPosition != -1)
                            Constants.arrProduct.remove(foundPosition);
                        AddCreateView(true);
                    }
                } else {
                    AddCreateView(true);
                }
            }
        }
    }

    /**
     * With changeView true, stores the header's unit text and parsed quantity in the selected
     * product, appends it, signals value 2 and rebuilds the rows. With false it only resets the
     * inputs. In both cases the success toast is shown and the selected product becomes null.
     */
    private void AddCreateView(boolean changeView) {
        if (changeView) {
            selectedItemAdvanceOrderProductPojo.setUmo(spUOM.getText().toString());
            // This parse relies on addProduct() having rejected an empty quantity before any true
            // call.
            selectedItemAdvanceOrderProductPojo.setQuantity(Integer.parseInt(edtQuantity.getText().toString()));
            Constants.arrProduct.add(selectedItemAdvanceOrderProductPojo);
            orderApplication.getNavneetObserver().setValue(2);
            llSimpleOrder.removeAllViews();
            createView();
        }
        // Clearing the ID fires the ID watcher, which returns early on empty text, so the null set
        // below stays until a new ID matches.
        etProductId.setText("");
        etProductId.requestFocus();
        edtQuantity.setText("");


        spUOM.setText(selUom);
        selectedItemAdvanceOrderProductPojo =null;
        MyUtility.makeToast(act, getString(R.string.msg_product_added_sucess));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.advance_order_menu, menu);
        return true;
    }

    /**
     * The up button asks for confirmation, like the back key; the add-products item runs the
     * completeness check.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:

                QuitOrderAlert();
                return true;
            case R.id.action_add_products:
                showAddedProducts();
                break;
            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Returning true consumes the back key, so QuitOrderAlert() decides whether the screen is
     * left.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                QuitOrderAlert();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On Yes, clears the quantity of every listed product, signals each with value 1, empties the
     * shared list and zeroes the totals before leaving through onBackPressed(). No keeps
     * everything as it is.
     */
    public void QuitOrderAlert() {
        MyUtility.getAlertDialogBuilder(act, "Are you sure want to exit ?", "Exit Order").
                setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Constants.arrProduct != null && Constants.arrProduct.size() > 0) {
                            for (int i = 0; i < Constants.arrProduct.size(); i++) {
                                Constants.arrProduct.get(i).setQuantity(null);
                                orderApplication.getNavneetObserver().setValue(1, Constants.arrProduct.get(i));
                            }
                            Constants.arrProduct.clear();
                            llSimpleOrder.removeAllViews();
                            calculateAmount();
                        }
                        dialog.dismiss();
                        onBackPressed();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(false).show();
    }

    /**
     * Goes on to the confirmation screen only when every listed product has a non-zero quantity
     * and a unit, and a distributor ID is known. Focus is requested on each incomplete row
     * instead, with no message. The distributor ID comes from Constants.SEL_DESTRI_ID or else from
     * the saved preference, which is then stored in Constants for later calls.
     */
    public void showAddedProducts() {

        if (Constants.arrProduct.size() > 0) {
            boolean flag = true;
            for (int i = 0; i < Constants.arrProduct.size(); i++) {
                if (Constants.arrProduct.get(i).getQuantity() == null || Constants.arrProduct.get(i).getQuantity().equals("") || Constants.arrProduct.get(i).getQuantity().equals(0) || Constants.arrProduct.get(i).getUmo()==null) {
                    View v = llSimpleOrder.findViewWithTag(Constants.arrProduct.get(i));

                    llSimpleOrder.requestChildFocus(v,v);

                    flag=false;
                }
            }

            if (flag) {
                if (Constants.SEL_DESTRI_ID != null) {
                    Intent intent = new Intent(act, OrderConformationActivity.class);
                    startActivity(intent);
                } else {
                    if (MyUtility.getPref(act, "com.ordermanagment.prf.seldes") != null) {
                        // The preference value is trimmed before MyUtility.chechIF() decides
                        // whether it can be used.
                        Constants.SEL_DESTRI_ID = MyUtility.getPref(act, "com.ordermanagment.prf.seldes").toString().trim()+"";

                        if(MyUtility.chechIF(Constants.SEL_DESTRI_ID)) {
                            Intent intent = new Intent(act, OrderConformationActivity.class);
                            startActivity(intent);
                        } else {
                            MyUtility.makeToast(act, "Please Select Destributor ID Go Back.");
                        }
                    } else {
                        MyUtility.makeToast(act, "Please Select Destributor ID Go Back.");
                    }
                }
            }


        } else {
            MyUtility.makeToast(act, "Please enter quantity for at least one product");
        }

    }

    /**
     * Opens the help screen with request code 1; onActivityResult() reads the product it sends
     * back under the key result.
     */
    public void getHelp() {
        Intent goToNextActivity = new Intent(act, HelpActivity.class);
        startActivityForResult(goToNextActivity, 1);
    }

    /**
     * Any OK result is handled, whatever the request code. Setting the ID text runs the ID watcher
     * at once. If the returned ID is in the catalog, selectedItemAdvanceOrderProductPojo is
     * therefore replaced by the catalog product before the lines below read it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            selectedItemAdvanceOrderProductPojo = (AdvanceOrderProductPojo) data.getSerializableExtra("result");

            etProductId.setText(selectedItemAdvanceOrderProductPojo.getPid());
            if (selectedItemAdvanceOrderProductPojo.getListunit() != null && selectedItemAdvanceOrderProductPojo.getListunit().size() > 0) {
                for (UomPojo uom : selectedItemAdvanceOrderProductPojo.getListunit()) {
                    Log.e("on actvity resume", "" + uom.getUnit());
                }
            }
            if (selectedItemAdvanceOrderProductPojo.getUmo() != null) {
                spUOM.setText(selectedItemAdvanceOrderProductPojo.getUmo());
            } else {
                spUOM.setText("UOM");
            }

            // The info area looks active only when the product has two or more units, the same
            // condition its click listener uses.
            if (selectedItemAdvanceOrderProductPojo != null && selectedItemAdvanceOrderProductPojo.getListunit() != null && selectedItemAdvanceOrderProductPojo.getListunit().size() > 1) {
                loutProdInfo.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_corner));
            } else {
                loutProdInfo.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_corner_dark));
            }

            // Clearing focus from the ID field runs its focus listener, which shows or clears the
            // ID error for the new ID.
            etProductId.clearFocus();
            edtQuantity.requestFocus();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only value 2 causes a rebuild here, unless a row's own quantity edit sent it with its
        // product; other values are ignored by this screen.
        if (orderApplication.getNavneetObserver().getValue() == 2) {
            if (data == null)
                createView();
            calculateAmount();
        }
    }

    /**
     * Removing the observer stops the application-wide observable from holding and calling this
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        orderApplication.getNavneetObserver().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * Rows are rebuilt on every return to the screen so they match the shared list as it is now.
     */
    @Override
    protected void onResume() {
        super.onResume();
        createView();
    }

    /**
     * The total is the sum over listed products of multiplier × price × quantity. The multiplier
     * is the mqty of the product's selected unit, or 1 when no unit is selected. Example: price
     * 12.5, selected unit with mqty 6 and quantity 2 gives 150.00. Products without a quantity add
     * nothing, but the bracketed count is the number of list entries, not the sum of quantities.
     */
    public void calculateAmount() {
        double dTamount = 0;
        if (Constants.arrProduct != null && Constants.arrProduct.size() > 0) {
            tvTotalQuantity.setText("(" + Constants.arrProduct.size() + ")");
            for (int i = 0; i < Constants.arrProduct.size(); i++) {
                int multifier = 1;
                if (Constants.arrProduct.get(i).getListunit() != null && Constants.arrProduct.get(i).getListunit().size() > 0) {
                    for (int a = 0; a < Constants.arrProduct.get(i).getListunit().size(); a++) {
                        if (Constants.arrProduct.get(i).getListunit().get(a).getSelected() != null && Constants.arrProduct.get(i).getListunit().get(a).getSelected().equals(1)) {
                            multifier = Integer.parseInt(Constants.arrProduct.get(i).getListunit().get(a).getMqty());
                            break;
                        }
                    }
                }
                if (Constants.arrProduct.get(i).getQuantity() != null) {
                    dTamount = dTamount + (multifier * (Constants.arrProduct.get(i).getAmt()) * (Constants.arrProduct.get(i).getQuantity()));
                }
            }

            tvTotalAmount.setText(String.format("%.02f", dTamount));
        } else {
            tvTotalQuantity.setText("(0)");
            tvTotalAmount.setText("0.00");
        }

    }

    /**
     * Holds the views of one inflated row. createView() makes a new one per row, and that row's
     * listeners capture it.
     */
    private class ViewHolder {
        TextView tvProductName;
        TextView tvProductPrice;
        EditText etProductQuantity;
        TextView tvProductId;
        TextView spUOM;
        ImageView ivDelete;
        CardView cvOrderConfirmation;
        LinearLayout loutInfo;

        public ViewHolder(View v) {
            tvProductName = (TextView) v.findViewById(com.galsatix.R.id.tvProductName);
            tvProductPrice = (TextView) v.findViewById(com.galsatix.R.id.tvProductPrice);
            etProductQuantity = (EditText) v.findViewById(com.galsatix.R.id.etProductQuantity);
            tvProductId = (TextView) v.findViewById(com.galsatix.R.id.tvProductId);
            spUOM = (TextView) v.findViewById(com.galsatix.R.id.spUOM);
            ivDelete = (ImageView) v.findViewById(com.galsatix.R.id.ivDelete);
            cvOrderConfirmation = (CardView) v.findViewById(com.galsatix.R.id.cvOrderConfirmation);
            loutInfo = (LinearLayout) v.findViewById(R.id.rowloutProductInfo);
        }
    }

    /**
     * Lists every medium in Constants.arrayMedium with the application's current medium checked.
     * Tapping a button, even the checked one, sets the application's medium, updates the label,
     * calls MyUtility.getData() with the progress dialog and posDistri, and closes the list. The
     * comparison with the current medium relies on the button being reachable only when init()
     * found a medium.
     */
    private void showPopupForMedium(final int posDistri, final boolean isOrderNavin) {
        final Dialog dialog = new Dialog(act, R.style.CustomDialog);
        dialog.setTitle("Select Medium");
        dialog.setContentView(R.layout.uom_popup);
        // The OK button is hidden because a tap on a medium closes the dialog; the reference is
        // stored in the btnOk field.
        btnOk = (Button) dialog.findViewById(R.id.btnOk);
        btnOk.setVisibility(View.GONE);
        progreeDialog = new ProgressDialog(SimpleOrderActivity.this);
        progreeDialog.setMessage("Loading");
        RadioGroup group = (RadioGroup) dialog.findViewById(R.id.radio_group);

        for (int i = 0; i < Constants.arrayMedium.size(); i++) {
            RadioButton button = new RadioButton(act);
            button.setText(Constants.arrayMedium.get(i).getMediumdesc());
            button.setPadding(0, 15, 0, 15);
            if(Constants.arrayMedium.get(i).getMediumdesc().equals(orderApplication.getMedium().getMediumdesc())) {
                button.setChecked(true);
            }
            group.addView(button);
            final int finalI = i;

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderApplication.setMedium(Constants.arrayMedium.get(finalI));
                    redioMedium.setText(orderApplication.getMedium().getMediumdesc());
                    MyUtility.getData(act, REQUEST_TAG, progreeDialog, null, true, posDistri, 0);
                    dialog.dismiss();
                }
            });
        }

        dialog.show();
    }
}
