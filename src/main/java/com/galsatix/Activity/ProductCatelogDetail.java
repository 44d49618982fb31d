/*
 * Shows the details of one catalog product, whose ids arrive as intent extras, and lets the user
 * share it, add it to a wishlist, open a feedback screen or post a rating. onCreate reads the
 * extras, runs init to bind views and create the progress dialog, then posts a catalog request;
 * its response fills the text views, builds the image slider and starts a background download of
 * the first image for sharing. The wishlist is a Gson-serialized map kept in a preference and is
 * read again by setFavButton to tint the favourite icon. Rating posts a second request through the
 * same application request queue, tagged with REQUEST_TAG.
 */
package com.galsatix.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galsatix.PojoClass.ProductCatDetailsPojo;
import com.galsatix.PojoClass.RatPojo;
import com.galsatix.R;
import com.galsatix.Utility.Constants;
import com.galsatix.Utility.MyUtility;
import com.galsatix.Utility.WebServiceCaller;
import com.galsatix.WebUitility.WebCallCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ProductCatelogDetail extends AppCompatActivity implements WebCallCompleteListener, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener{

    /**
     * Tag set on every request this screen queues, so the queue can find and cancel them together.
     */
    public static final String REQUEST_TAG = "ViewCatalogueActivity";
    AppCompatActivity act;
    LinearLayout loutshare, loutwlist, loutfeedback, loutrat;
    TextView txtCId, txtPId, txtPName, txtPAmt, txtPDesc;
    String CatId = null;
    String ProId = null;
    String ProName = null;
    /**
     * True when the extras report an opening from a notification; it changes the request
     * parameters and what back navigation does.
     */
    boolean checkNotify = false;
    /**
     * Read from the "chkadapter" extra; like checkNotify it makes the catalog request send an
     * empty division and the stored user id.
     */
    boolean chkmynotify = false;
    private SliderLayout imageSlider;
    ProgressDialog progreeDialog;
    /**
     * Image URLs for the slider, filled from the catalog response; index 0 is also the image
     * downloaded for sharing.
     */
    private List<String> sliderDataArrayList;
    /**
     * Written by the download thread and read by the share click on the main thread; volatile
     * makes the finished drawable visible across the two threads.
     */
    volatile Drawable productDrawable;

    /**
     * Working copy of the wishlist map from product id to "catId:productName"; it is merged with
     * the stored map before each save.
     */
    Map<String, String> data;
    Gson gson;
    String serializedMapData;

    ImageView imvFav;
    RatingBar ratingBar;
    /**
     * Starting value put on the rating bar each time the rating dialog opens.
     */
    int rating = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_productcatelog_details);
        // Needs productId; catId is optional and stays null when absent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("productId")) {
            if (bundle.containsKey("catId")) {
                CatId = bundle.getString("catId");
            }
            ProName = bundle.getString("productName");
            ProId = bundle.getString("productId");
            checkNotify = bundle.getBoolean("Notification");
            chkmynotify = bundle.getBoolean("chkadapter");
        } else {
            // finish only schedules the close, so init and the request below still run, with null
            // ids.
            finish();
        }
        // init has to come first because it sets act, the views and progreeDialog that the request
        // and listeners use.
        init();
        data = new HashMap<String, String>();
        gson = new Gson();
        // Runs asynchronously; the views are filled later in the response listener.
        callForCatelogDetails(act, CatId, ProId, ProName, REQUEST_TAG, progreeDialog, this);
        txtCId.setText(CatId);
        loutshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The drawable exists only after the background download of the first slider image
                // has succeeded, so a click before that only logs.
                if (productDrawable != null) {
                    // May return null when the bitmap could not be written, in which case the
                    // share intent carries a null stream.
                    Uri bmpUri = getLocalBitmapUri(productDrawable);
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    String shareText = ProName;
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share Product");
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                    shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, bmpUri);
                    ProductCatelogDetail.this.startActivity(Intent.createChooser(shareIntent, "Share via"));
                } else {
                    Log.e(REQUEST_TAG, "Drawable is Null");
                }
            }
        });

        loutwlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The anonymous TypeToken subclass preserves the generic Map<String, String> type
                // so Gson can rebuild the map from JSON.
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                // A stored list is only extended when it parses to a non-empty map; an existing
                // product id triggers a toast and nothing is saved.
                if (MyUtility.getPref(act, "com.ordermanagment.prf.wishlist") != null) {
                    serializedMapData = MyUtility.getPref(act, "com.ordermanagment.prf.wishlist");
                    if (MyUtility.chechIF(serializedMapData)) {
                        Map<String, String> map = gson.fromJson(serializedMapData, type);
                        if (map != null && map.size() > 0) {
                            if (map.containsKey(ProId)) {
                                MyUtility.makeToast(act, "This Product Is All Readdy In WishList.");
                            } else {
                                MyUtility.makeToast(act, "You Are Added This Product In WishList");
                                data.putAll(map);
                                // The value joins category id and name with a colon, so product
                                // "P7" in category "C3" named "Pen" is saved as "P7" to "C3:Pen".
                                data.put(ProId, CatId + ":" + ProName);
                                serializedMapData = gson.toJson(data);
                                MyUtility.setPref(act, "com.ordermanagment.prf.wishlist", serializedMapData);
                            }
                        }
                    }
                } else if (data == null || data.size() <= 0) {
                    MyUtility.makeToast(act, "You Are Added This Product In WishList");
                    data.put(ProId, CatId + ":" + ProName);
                    serializedMapData = gson.toJson(data);
                    MyUtility.setPref(act, "com.ordermanagment.prf.wishlist", serializedMapData);
                }
                // Recolours the favourite icon from the just-saved preference.
                setFavButton();
            }
        });
        loutfeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Feedback opens only when the product name passes MyUtility.chechIF; the amount
                // is passed as the CharSequence shown in txtPAmt.
                if (MyUtility.chechIF(ProName)) {
                    Intent intent = new Intent(act, FeedBackActivity.class);
                    intent.putExtra("ProName", ProName);
                    intent.putExtra("Amount", txtPAmt.getText());
                    startActivity(intent);
                }
            }
        });
        loutrat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click, so the rating bar and comment field start
                // fresh every time.
                final Dialog rankDialog = new Dialog(act, R.style.CustomDialog);
                rankDialog.setTitle("Ratting");
                rankDialog.setContentView(R.layout.layout_ratting);
                rankDialog.setCancelable(true);
                ratingBar = (RatingBar) rankDialog.findViewById(R.id.dialog_ratingbar);
                ratingBar.setRating(rating);
                final EditText ratCmt = (EditText) rankDialog.findViewById(R.id.edtRateCmt);
                Button btnUpdate = (Button) rankDialog.findViewById(R.id.btnRat);
                btnUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String strRatCmt = ratCmt.getText().toString().trim();
                        if (MyUtility.chechIF(strRatCmt)) {
                            if (ratingBar.getRating() > 0) {
                                rankDialog.dismiss();
                                ratCmt.setError(null);
                                // The float rating is sent as text, so three and a half stars
                                // become "3.5".
                                String strRat = String.valueOf(ratingBar.getRating());
                                if (MyUtility.chechIF(ProId)) {
                                    callForRat(ProId, strRat, strRatCmt, progreeDialog);
                                }
                            } else {
                                MyUtility.makeToast(act, "Kindly give atleast 1 Rating");
                            }
                        } else {
                            ratCmt.setError("Please Enter Comment Description.");
                        }
                    }
                });

                rankDialog.show();
            }
        });

    }

    /**
     * Binds the toolbar with an up arrow, the text and layout views, the slider and favourite
     * icon, and creates the progress dialog and an empty image list.
     */
    public void init() {
        act = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_catlog_de);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        txtCId = (TextView) findViewById(R.id.catId);
        txtPId = (TextView) findViewById(R.id.proId);
        txtPName = (TextView) findViewById(R.id.proName);
        txtPAmt = (TextView) findViewById(R.id.proAmt);
        txtPDesc = (TextView) findViewById(R.id.proDesc);
        loutshare = (LinearLayout) findViewById(R.id.loutshare);
        loutwlist = (LinearLayout) findViewById(R.id.loutwishlist);
        loutfeedback = (LinearLayout) findViewById(R.id.loutfeedback);
        loutrat = (LinearLayout) findViewById(R.id.loutrat);
        imageSlider = (SliderLayout) findViewById(R.id.imageSlider);
        progreeDialog = MyUtility.getProgressDailog(act, "Loading..");
        sliderDataArrayList = new ArrayList<String>();
        imvFav = (ImageView) findViewById(R.id.imvFav);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow goes through the same path as the hardware back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification, back starts DrawerActivity and closes this screen
        // instead of returning to the previous one.
        if (checkNotify) {
            startActivity(new Intent(act, DrawerActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSuccess(Object response) {
    }


    @Override
    public void onFailure(Object error) {

    }

    /**
     * Saves the drawable as a PNG in the public Downloads folder under a name made from the
     * current millisecond time, then returns a content URI for it from FileProvider with authority
     * "com.galsatix.provider". It returns null when the drawable is not a BitmapDrawable or when
     * writing fails with an IOException.
     */
    public Uri getLocalBitmapUri(Drawable drawable) {
        Uri bmpUri = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = ((BitmapDrawable) drawable);
            Bitmap bmp = bitmapDrawable.getBitmap();
            try {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "share_image_" + System.currentTimeMillis() + ".png");
                // Creates the Downloads folder when it does not yet exist, since FileOutputStream
                // cannot create parent folders.
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value 90 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.close();
                bmpUri = FileProvider.getUriForFile(ProductCatelogDetail.this, "com.galsatix.provider", file);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmpUri;
    }

    /**
     * Adds one slider page per URL in sliderDataArrayList, each centre-cropped and captioned
     * "product image", then sets the stack transition, bottom-centre indicator and a 3000 ms page
     * duration. With an empty list nothing is configured.
     */
    public void setUpImages() {
        if (sliderDataArrayList != null && sliderDataArrayList.size() > 0) {
            for (int i = 0; i < sliderDataArrayList.size(); i++) {
                TextSliderView textSliderView = new TextSliderView(act);
                textSliderView.description("product image")
                        .image(sliderDataArrayList.get(i)).setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .setOnSliderClickListener(this);
                // Each page gets its own bundle holding the "extra" string, which can be read back
                // from the slider when it is clicked.
                textSliderView.bundle(new Bundle());
                textSliderView.getBundle()
                        .putString("extra", "product image");
                imageSlider.addSlider(textSliderView);
            }
            imageSlider.setPresetTransformer(SliderLayout.Transformer.Stack);
            imageSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            imageSlider.setCustomAnimation(new DescriptionAnimation());
            imageSlider.setDuration(3000);
            imageSlider.addOnPageChangeListener(this);
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Posts the rating with request code "24", the user name, product code, rating and remarks to
     * the rating endpoint. The user name comes from MyUtility.getUNValue and falls back to the
     * stored user id preference when that value fails MyUtility.chechIF. The progress dialog is
     * shown first and dismissed on every response, error and offline path.
     */
    public void callForRat(String proId, String rating, String str, final ProgressDialog progreeDialog) {
        OrderApplication app = (OrderApplication) act.getApplication();
        if (!progreeDialog.isShowing())
            progreeDialog.show();

        if (MyUtility.isNetworkAvailable(act)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("req", "24");
            String strcheckutype = MyUtility.getUNValue(act, app);
            if (MyUtility.chechIF(strcheckutype)) {
                params.put("un", strcheckutype);
            } else {
                params.put("un", MyUtility.getPref(act, "com.ordermanagment.prf.userid"));
            }
            params.put("pcode", proId);
            params.put("Rating", rating);
            params.put("Remarks", str);

            WebServiceCaller caller = new WebServiceCaller(Request.Method.POST, "http://distportal.example/mobile/ProductRating.aspx", new JSONObject(params), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (response != null) {
                        // The JSON reply is mapped onto RatPojo; a resp of "1" means the rating
                        // was stored, any other value shows the server's message.
                        RatPojo ratObj = new Gson().fromJson(response.toString(), RatPojo.class);
                        if (ratObj.getResp() != null) {
                            progreeDialog.dismiss();
                            if (ratObj.getResp().equalsIgnoreCase("1")) {
                                MyUtility.makeToast(act, "You are " + ratObj.getRating() + " Ratiing On " + ratObj.getPcode() + " Product");
                            } else {
                                MyUtility.makeToast(act, ratObj.getMsg());
                            }
                        } else {
                            progreeDialog.dismiss();
                        }
                    } else {
                        progreeDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progreeDialog.dismiss();
                    MyUtility.makeToast(act, error.getMessage());
                    Log.e("error in pdetails api", String.valueOf(error.getMessage()));
                }
            });
            // Tagged with REQUEST_TAG so it can be cancelled with the catalog request.
            caller.setTag(REQUEST_TAG);
            app.getRequestQueue().add(caller);
        } else {
            progreeDialog.dismiss();
            MyUtility.noInternetConnectionAvailable(act);
        }

    }

    /**
     * Requests the details of one product with request code "23" and fills the screen from the
     * first returned entry. Parameters depend on how the screen was opened: after a notification
     * or with chkadapter set, "DivID" is empty and the stored user id is sent; otherwise "divid"
     * comes from the application's division data and the user name from MyUtility.getUNValue.
     * Paging is fixed at lot 1 with 10 items and the price range is left empty.
     */
    public void callForCatelogDetails(final AppCompatActivity act, String CatId, final String strProId, final String strProName, String tag, final ProgressDialog progreeDialog, final WebCallCompleteListener webListener) {
        final OrderApplication app = (OrderApplication) act.getApplication();

        if (!progreeDialog.isShowing())
            progreeDialog.show();

        if (MyUtility.isNetworkAvailable(act)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("req", "23");
            if (checkNotify) {
                params.put("DivID", "");
                params.put("un", MyUtility.getPref(act, "com.ordermanagment.prf.userid"));
            } else if (chkmynotify) {
                params.put("DivID", "");
                params.put("un", MyUtility.getPref(act, "com.ordermanagment.prf.userid"));
            } else {
                params.put("divid", app.getDivisionResponsePojo().getDivid());
                String strcheckutype = MyUtility.getUNValue(act, app);
                if (MyUtility.chechIF(strcheckutype)) {
                    params.put("un", strcheckutype);
                } else {
                    params.put("un", MyUtility.getPref(act, "com.ordermanagment.prf.userid"));
                }
            }
            // Because of the null test, any non-null value is sent as it is; only null becomes an
            // empty string, and the same holds for pid and pname below.
            if (CatId != null || MyUtility.chechIF(CatId)) {
                params.put("catid", CatId);
            } else {
                params.put("catid", "");
            }
            if (strProId != null || MyUtility.chechIF(strProId)) {
                params.put("pid", strProId);
            } else {
                params.put("pid", "");
            }
            if (strProName != null || MyUtility.chechIF(strProName)) {
                params.put("pname", strProName);
            } else {
                params.put("pname", "");
            }
            params.put("frommrp", "");
            params.put("tomrp", "");
            params.put("lotno", "1");
            params.put("lotsize", "10");

            WebServiceCaller caller = new WebServiceCaller(Request.Method.POST, "http://distportal.example/mobile/ProductCatalog.aspx", new JSONObject(params), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Set when the server answered with success; otherwise fall back to the intent values
                    boolean isValidResponse = false;
                    if (response != null) {
                        // Gson maps the reply onto ProductCatDetailsPojo; only resp "1" counts as
                        // success.
                        ProductCatDetailsPojo obj = new Gson().fromJson(response.toString(), ProductCatDetailsPojo.class);
                        if (obj.getResp() != null) {
                            if (obj.getResp().equalsIgnoreCase("1")) {
                                isValidResponse = true;
                                // A successful reply with no product list shows a non-cancellable
                                // alert whose OK button closes this screen.
                                if (obj.getListProDet() == null) {
                                    progreeDialog.dismiss();
                                    MyUtility.getAlertDialogBuilder(act, "Please contact Administrator", "Order Portal").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            act.finish();
                                        }
                                    }).setCancelable(false).show();
                                } else {
                                    // The shared product list in Constants is replaced by the new
                                    // reply, so other screens reading it see this product.
                                    Constants.arrProDet.clear();
                                    Constants.arrProDet = obj.getListProDet();
                                    if (Constants.arrProDet != null && Constants.arrProDet.size() > 0) {
                                        // The loop runs once, so only the first product in the
                                        // list is shown.
                                        for (int i = 0; i < 1; i++) {
                                            Log.e("Product Details task", Constants.arrProDet.get(i).getPname());
                                            txtPId.setText(Constants.arrProDet.get(i).getPid());
                                            txtPName.setText(Constants.arrProDet.get(i).getPname());
                                            // The amount view is hidden when the amount fails
                                            // MyUtility.chechIF, and a fixed description is shown
                                            // when the description fails it.
                                            if (MyUtility.chechIF(Constants.arrProDet.get(i).getAmt())) {
                                                txtPAmt.setText("" + Constants.arrProDet.get(i).getAmt());
                                            } else {
                                                txtPAmt.setVisibility(View.GONE);
                                            }
                                            if (MyUtility.chechIF(Constants.arrProDet.get(i).getProdesc())) {
                                                txtPDesc.setText(Constants.arrProDet.get(i).getProdesc());
                                            } else {
                                                txtPDesc.setText("Product Description");
                                            }
                                            if (Constants.arrProDet.get(i).getListImages() != null && Constants.arrProDet.get(i).getListImages().size() > 0) {
                                                for (int j = 0; j < Constants.arrProDet.get(i).getListImages().size(); j++) {
                                                    // Server image names are turned into full URLs by
                                                    // prefixing the image folder; a product with no
                                                    // images gets a single fixed stock picture so the
                                                    // slider is never empty.
                                                    sliderDataArrayList.add("http://distportal.example/Images/" + Constants.arrProDet.get(i).getListImages().get(j).getProimg());
                                                }
                                            } else {
                                                sliderDataArrayList.add("https://thumbs.dreamstime.com/z/office-stationary-back-to-school-concept-isolated-white-31876909.jpg");
                                            }
                                        }
                                        setUpImages();
                                        // Index 0 is safe here because the loop above always adds
                                        // at least one URL.
                                        final String shareImageUrl = sliderDataArrayList.get(0).toString();
                                        // The share image is fetched off the main thread.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The network download cannot run on the main
                                                // thread, so it runs on a new thread; when it yields
                                                // no bitmap, productDrawable stays null and share
                                                // only logs.
                                                Bitmap bitmap = MyUtility.getBitmapFromURL(shareImageUrl);
                                                if (bitmap != null) {
                                                    productDrawable = new BitmapDrawable(getResources(), bitmap);
                                                }
                                            }
                                        }).start();
                                    }
                                    progreeDialog.dismiss();
                                }
                            }
                        }
                    }
                    // Any reply that is null, has no resp or has a resp other than "1" falls back
                    // to the id and name from the intent with a placeholder description.
                    if (!isValidResponse) {
                        txtPId.setText(ProId);
                        txtPName.setText(ProName);
                        txtPDesc.setText("Product Description");
                        progreeDialog.dismiss();
                    }
                    // Runs after every reply, successful or not, so the favourite icon matches the
                    // stored wishlist.
                    setFavButton();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progreeDialog.dismiss();
                    txtPId.setText(ProId);
                    txtPName.setText(ProName);
                    txtPDesc.setText("Product Description");
                    MyUtility.makeToast(act, error.getMessage());
                    Log.e("error in pdetails api", String.valueOf(error.getMessage()));
                }
            });
            // Uses the tag passed in by the caller, which onCreate sets to REQUEST_TAG.
            caller.setTag(tag);
            app.getRequestQueue().add(caller);
        } else {
            progreeDialog.dismiss();
            MyUtility.noInternetConnectionAvailable(act);
        }
    }

    /**
     * Tints the favourite icon with colorPrimaryDark when the stored wishlist map contains this
     * product id, and white when it does not. With no stored preference, or an empty map, the icon
     * keeps its current tint.
     */
    public void setFavButton() {
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        if (MyUtility.getPref(act, "com.ordermanagment.prf.wishlist") != null) {
            serializedMapData = MyUtility.getPref(act, "com.ordermanagment.prf.wishlist");
            if (MyUtility.chechIF(serializedMapData)) {
                Map<String, String> map = gson.fromJson(serializedMapData, type);
                if (map != null && map.size() > 0) {
                    if (map.containsKey(ProId)) {
                        imvFav.setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
                    } else {
                        imvFav.setColorFilter(Color.parseColor("#FFFFFF"));
                    }
                }
            }
        }
    }
}
