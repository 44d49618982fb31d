/*
 * Lets the user write a feedback description, attach up to three gallery images in slots that
 * appear one at a time, and post them as a multipart request. Tapping a slot records its number in
 * ImagePos and opens the picker. onActivityResult fills that slot and reveals the next one. A long
 * press offers removal, which shifts later images up to keep the filled slots contiguous. Submit
 * runs validateData, which may clear the shared isValidate flag, then uploadImage and
 * uploadFileImages. FeedbackAsyncTask reports back through onSuccess or onFailure, which show
 * toasts.
 */
package com.galsatix.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.galsatix.Asynctask.FeedbackAsyncTask;
import com.galsatix.PojoClass.FeedbackPojo;
import com.galsatix.R;
import com.galsatix.Retrofit.ApiClient;
import com.galsatix.Retrofit.ApiInterface;
import com.galsatix.Utility.MyUtility;
import com.galsatix.WebUitility.RequestHelper;
import com.galsatix.WebUitility.WebCallCompleteListener;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedBackActivity_old extends AppCompatActivity implements WebCallCompleteListener, Observer {

    /**
     * Three thumbnail slots. Each empty slot shows the add_photos drawable with TwentyPadding, and
     * padding is set to zero once an image is loaded.
     */
    ImageView imgOne, imgTwo, imgThree;
    AppCompatActivity act;
    OrderApplication orderApplication;
    Button submit;
    /**
     * Containers for the slots. Slots two and three start GONE and are shown as earlier slots
     * fill.
     */
    LinearLayout loutImgOne, loutImgTwo, loutImgThree;
    private final int SELECT_PHOTO = 1;
    EditText edtdesc;
    String desc;
    /**
     * Slot (1, 2 or 3) that the next gallery result is written into. Each slot's click handler
     * sets it just before picImage.
     */
    int ImagePos = 1;
    /**
     * Absolute file paths read from MediaStore. uploadFileImages sends these files, so a null or
     * empty path makes that slot go out as an empty text field.
     */
    private String proImagePathOne, proImagePathTwo, proImagePathThree;
    /**
     * Display names built as timestamp + "_" + file name. showPopUp checks and moves them, but
     * they are not sent in the request.
     */
    private String proImageNameOne,proImageNameTwo,proImageNameThree;
    /**
     * Content URIs kept so showPopUp can reload an image into a lower slot when it shifts images
     * up.
     */
    Uri imageUriOne, imageUriTwo, imageUriThree;
    /**
     * Width is the screen width in pixels. Height ends up as the _110sdp dimension, and Width / 3
     * by Height is the resize used for every thumbnail.
     */
    int Width, Height;
    /**
     * Padding applied to a slot that is reset to the add-photo icon.
     */
    int TwentyPadding;
    ProgressDialog progreeDialog;

    public static final String REQUEST_TAG = "FeedBackActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_feedback);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Height = displayMetrics.heightPixels;
        Width = displayMetrics.widthPixels;
        // Replaces the screen height read just above, so thumbnails get a fixed height rather than
        // one based on the display.
        Height = (int) getResources().getDimension(R.dimen._110sdp);
        TwentyPadding = (int) getResources().getDimension(R.dimen._20sdp);

        // Reads an optional "ProName" extra into desc before init(), because init() copies desc
        // into the description field.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("ProName")) {
                desc = extras.getString("ProName");
            }
        }

        init();

        imgOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePos = 1;
                picImage();
            }
        });

        imgTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePos = 2;
                picImage();
            }
        });

        imgThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePos = 3;
                picImage();
            }
        });

        // A long press on a slot opens the Remove menu for that slot number.
        imgOne.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopUp(1);
                return true;
            }
        });

        imgTwo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopUp(2);
                return true;
            }
        });
        imgThree.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopUp(3);
                return true;
            }
        });
        // validateData only ever sets isValidate to false. It is reset to true after each attempt
        // so the next tap is validated fresh.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateData();
                if (isValidate) {
                    uploadImage();
                }
                isValidate = true;

            }
        });

    }

    /**
     * Builds a popup anchored to the chosen slot. Picking "Remove" (matched on the trimmed title,
     * ignoring case) clears that slot and moves each later filled slot down by one. With all three
     * filled, removing 1 puts image 2 in slot 1 and image 3 in slot 2, and resets slot 3 to the
     * add icon. If only slot 1 held an image, slots 2 and 3 are hidden and slot 1 is reset.
     */
    private void showPopUp(final int pos) {
        PopupMenu popup = null;
        if (pos == 1) {
            popup = new PopupMenu(act, imgOne);
        } else if (pos == 2) {
            popup = new PopupMenu(act, imgTwo);
        } else if (pos == 3) {
            popup = new PopupMenu(act, imgThree);
        }
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_feedback_delete, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                item.getTitle();
                if (item.getTitle().toString().trim().equalsIgnoreCase("Remove")) {
                    Toast.makeText(act, "Your Image Is Remove Please Added New Image. " + item.getTitle(), Toast.LENGTH_SHORT).show();
                    // Shift the following images up so the remaining ones stay contiguous

                    if (pos == 1) {
                        // A following slot counts as filled only if its URI is set and both its
                        // path and name pass chechIF.
                        if (imageUriTwo != null && MyUtility.chechIF(proImagePathTwo) && MyUtility.chechIF(proImageNameTwo)) {
                            proImagePathOne = proImagePathTwo;
                            proImageNameOne = proImageNameTwo;
                            imageUriOne = imageUriTwo;

                            // Slot two's data has moved up, so it is cleared unless slot three
                            // refills it below.
                            proImagePathTwo = null;
                            proImageNameTwo = null;
                            Picasso.with(act)
                                    .load(imageUriTwo)
                                    .resize(Width / 3, Height)
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder_card_view)
                                    .into(imgOne);

                            if (imageUriThree != null && MyUtility.chechIF(proImagePathThree) && MyUtility.chechIF(proImageNameThree)) {
                                proImagePathTwo = proImagePathThree;
                                proImageNameTwo = proImageNameThree;
                                imageUriTwo = imageUriThree;

                                proImagePathThree = null;
                                proImageNameThree = null;
                                Picasso.with(act)
                                        .load(imageUriThree)
                                        .resize(Width / 3, Height)
                                        .centerCrop()
                                        .placeholder(R.drawable.placeholder_card_view)
                                        .into(imgTwo);
                                imgThree.setPadding(TwentyPadding, TwentyPadding, TwentyPadding, TwentyPadding);
                                imgThree.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.add_photos, null));
                            } else {
                                // Nothing follows slot two, so slot two becomes the empty add slot
                                // and slot three is hidden again.
                                loutImgThree.setVisibility(View.GONE);
                                imgTwo.setPadding(TwentyPadding, TwentyPadding, TwentyPadding, TwentyPadding);
                                imgTwo.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.add_photos, null));
                            }
                        } else {
                            // No second image exists, so everything collapses back to the starting
                            // state with only an empty slot one visible.
                            loutImgTwo.setVisibility(View.GONE);
                            loutImgThree.setVisibility(View.GONE);
                            proImagePathOne = null;
                            proImageNameOne = null;

                            imgOne.setPadding(TwentyPadding, TwentyPadding, TwentyPadding, TwentyPadding);
                            imgOne.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.add_photos, null));
                        }
                    } else if (pos == 2) {
                        // Same shift as above, one level down: image 3 moves into slot 2 and slot
                        // 3 becomes the empty add slot.
                        if (imageUriThree != null && MyUtility.chechIF(proImagePathThree) && MyUtility.chechIF(proImageNameThree)) {
                            proImagePathTwo = proImagePathThree;
                            proImageNameTwo = proImageNameThree;
                            imageUriTwo = imageUriThree;

                            proImagePathThree = null;
                            proImageNameThree = null;
                            Picasso.with(act)
                                    .load(imageUriThree)
                                    .resize(Width / 3, Height)
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder_card_view)
                                    .into(imgTwo);
                            imgThree.setPadding(TwentyPadding, TwentyPadding, TwentyPadding, TwentyPadding);
                            imgThree.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.add_photos, null));
                        } else {
                            proImagePathTwo = null;
                            proImageNameTwo = null;
                            loutImgThree.setVisibility(View.GONE);
                            imgTwo.setPadding(TwentyPadding, TwentyPadding, TwentyPadding, TwentyPadding);
                            imgTwo.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.add_photos, null));
                        }
                    } else if (pos == 3) {

                        // The last slot has nothing after it to shift, so it is just emptied.
                        proImagePathThree = null;
                        proImageNameThree = null;
                        imgThree.setPadding(TwentyPadding, TwentyPadding, TwentyPadding, TwentyPadding);
                        imgThree.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.add_photos, null));
                    }
                }
                return true;
            }
        });

        popup.show();
    }

    /**
     * Must run before any listener is attached in onCreate, because it assigns every view and act
     * that those listeners use. It also registers this activity with the application's observer,
     * and onDestroy removes it.
     */
    public void init() {
        act = this;
        orderApplication = ((OrderApplication) getApplication());
        orderApplication.getNavneetObserver().addObserver(this);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_feed));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        edtdesc = (EditText) findViewById(R.id.edtDesc);

        imgOne = (ImageView) findViewById(R.id.img_one);
        imgTwo = (ImageView) findViewById(R.id.img_two);
        imgThree = (ImageView) findViewById(R.id.img_three);
        submit = (Button) findViewById(R.id.btnSubmit);

        loutImgOne = (LinearLayout) findViewById(R.id.loutimg1);
        loutImgTwo = (LinearLayout) findViewById(R.id.loutimg2);
        loutImgThree = (LinearLayout) findViewById(R.id.loutimg3);
        // activity_feedback is shared with FeedBackActivity: this screen shows its slots, not the picker.
        findViewById(R.id.loutOldImages).setVisibility(View.VISIBLE);
        findViewById(R.id.imagePickerView).setVisibility(View.GONE);

        loutImgTwo.setVisibility(View.GONE);
        loutImgThree.setVisibility(View.GONE);

        // Created once here and shared with FeedbackAsyncTask, which receives it in
        // uploadFileImages.
        progreeDialog = MyUtility.getProgressDailog(act, "Loading..");

        // Prefills the description only when a "ProName" extra was passed.
        if (MyUtility.chechIF(desc)) {
            edtdesc.setText(desc);
        }
    }

    /**
     * Opens any app that can pick an image. The result returns to onActivityResult under
     * SELECT_PHOTO, and ImagePos decides which slot receives it.
     */
    public void picImage() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
    }

    /**
     * Stores the trimmed text in desc for the upload. An empty text sets an error on the field and
     * clears isValidate, which the submit handler checks.
     */
    public void validateData() {
        desc = edtdesc.getText().toString().trim();
        if (MyUtility.chechIF(desc)) {
            edtdesc.setError(null);
        } else {
            isValidate = false;
            edtdesc.setError("Please Enter FeedBack Description.");
        }

    }

    /**
     * Shows the progress dialog before the network check. It is dismissed here only when offline,
     * and otherwise the async task holds it.
     */
    private void uploadImage() {
        OrderApplication orderApplication = ((OrderApplication) act.getApplication());
        if (!progreeDialog.isShowing()) {
            progreeDialog.show();
        }
        if (MyUtility.isNetworkAvailable(act)) {
            uploadFileImages();
        } else {
            progreeDialog.dismiss();
            MyUtility.noInternetConnectionAvailable(act);
        }

    }

    private void uploadFile() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        File file = new File("/storage/emulated/0/Download/Corrections 6.jpg");

        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", file.getName(), requestFile);

        // add another part within the multipart request
        String descriptionString = "Your Name";
        RequestBody description =
                RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);
    }

    /**
     * Builds a multipart POST. It holds fixed "req" and "MRP" values, the user id, owner name,
     * description, and Image1 to Image3. "un" falls back to the stored user id preference when
     * getUNValue gives nothing that passes chechIF. An exception while adding parts is only
     * printed, and the request is still sent with whatever was added. The network is checked again
     * before FeedbackAsyncTask runs, with this activity as the listener for onSuccess and
     * onFailure.
     */
    private void uploadFileImages() {
        RequestHelper requestHelper = new RequestHelper("https://portal.example/mobile/Feedback.aspx", RequestHelper.Type.POST);
        requestHelper.setMutiPart(true);

        try {
            requestHelper.addTextBody("req", "25");
            String pref = MyUtility.getUNValue(act, orderApplication);
            if (MyUtility.chechIF(pref)) {
                requestHelper.addTextBody("un", pref);
            } else {
                requestHelper.addTextBody("un", MyUtility.getPref(act, "com.ordermanagment.prf.userid"));
            }
            requestHelper.addTextBody("Name", MyUtility.getPref(act, "com.ordermanagment.prf.ownername"));
            requestHelper.addTextBody("Description", desc);
            requestHelper.addTextBody("MRP", "15");
            // An empty slot is sent as an empty text part under the same name, so the request
            // always carries all three image fields.
            if (MyUtility.chechIF(proImagePathOne)) {
                requestHelper.addFileBody("Image1", new File(proImagePathOne));
            } else {
                requestHelper.addTextBody("Image1", "");
            }
            if (MyUtility.chechIF(proImagePathTwo)) {
                requestHelper.addFileBody("Image2", new File(proImagePathTwo));
            } else {
                requestHelper.addTextBody("Image2", "");
            }
            if (MyUtility.chechIF(proImagePathThree)) {
                requestHelper.addFileBody("Image3", new File(proImagePathThree));
            } else {
                requestHelper.addTextBody("Image3", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (MyUtility.isNetworkAvailable(act)) {
            new FeedbackAsyncTask(requestHelper, progreeDialog, FeedBackActivity_old.this).execute();
        } else {
            MyUtility.noInternetConnectionAvailable(act);
        }

    }

    /**
     * The toolbar's up arrow behaves like the system back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // back button
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared between validateData and the submit handler. It is true unless the most recent
     * validation found an empty description.
     */
    boolean isValidate = true;

    /**
     * Resolves the picked URI to a file path through the MediaStore DATA column and stores it in
     * the slot named by ImagePos. For example, the path "/sdcard/DCIM/a.jpg" gives the name
     * "<timestamp>_a.jpg". Filling slot one reveals slot two, and filling slot two reveals slot
     * three. Exceptions and OutOfMemoryError are caught and printed, so a failed pick does not
     * crash the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case SELECT_PHOTO:
                if (resultCode == RESULT_OK) {
                    try {
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                        if (ImagePos == 1) {
                            imageUriOne = selectedImage;
                            proImagePathOne = cursor.getString(columnIndex);
                            // Takes the text after the last '/', so a path with no slash keeps its
                            // whole value.
                            proImageNameOne = proImagePathOne.substring(proImagePathOne.lastIndexOf("/") + 1);
                            proImageNameOne = MyUtility.currentTimeStamp() + "_" + proImageNameOne;
                            cursor.close();
                            imgOne.setPadding(0, 0, 0, 0);
                            Picasso.with(act)
                                    .load(selectedImage)
                                    .resize(Width / 3, Height)
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder_card_view)
                                    .into(imgOne);
                            loutImgTwo.setVisibility(View.VISIBLE);
                        } else if (ImagePos == 2) {
                            imageUriTwo = selectedImage;
                            proImagePathTwo = cursor.getString(columnIndex);
                            proImageNameTwo = proImagePathTwo.substring(proImagePathTwo.lastIndexOf("/") + 1);
                            proImageNameTwo = MyUtility.currentTimeStamp() + "_" + proImageNameTwo;
                            cursor.close();
                            imgTwo.setPadding(0, 0, 0, 0);
                            Picasso.with(act)
                                    .load(selectedImage)
                                    .resize(Width / 3, Height)
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder_card_view)
                                    .into(imgTwo);
                            loutImgThree.setVisibility(View.VISIBLE);
                        } else if (ImagePos == 3) {
                            imageUriThree = selectedImage;
                            proImagePathThree = cursor.getString(columnIndex);
                            proImageNameThree = proImagePathThree.substring(proImagePathThree.lastIndexOf("/") + 1);
                            proImageNameThree = MyUtility.currentTimeStamp() + "_" + proImageNameThree;
                            cursor.close();
                            imgThree.setPadding(0, 0, 0, 0);
                            Picasso.with(act)
                                    .load(selectedImage)
                                    .resize(Width / 3, Height)
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder_card_view)
                                    .into(imgThree);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }

                }

                break;
        }

    }

    @Override
    protected void onDestroy() {
        orderApplication.getNavneetObserver().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable o, Object arg) {

    }


    /**
     * A response counts as accepted only when getResp() equals "1", ignoring case. Then the
     * server's message is shown, and otherwise a fixed text is shown. Responses that are not
     * FeedbackPojo are ignored.
     */
    @Override
    public void onSuccess(Object response) {
        if (response instanceof FeedbackPojo) {
            FeedbackPojo feedbackPojo = (FeedbackPojo) response;
            if (feedbackPojo.getResp() != null && feedbackPojo.getResp().equalsIgnoreCase("1")) {
                MyUtility.makeToast(act, feedbackPojo.getMsg());
            } else {
                MyUtility.makeToast(act, "Sucess Response is null");
            }
        }
    }

    /**
     * Shows the server's failure message if it passes chechIF, and otherwise a fixed text.
     */
    @Override
    public void onFailure(Object response) {
        if (response instanceof FeedbackPojo) {
            FeedbackPojo feedbackPojo = (FeedbackPojo) response;
            if (feedbackPojo != null && MyUtility.chechIF(feedbackPojo.getMsg())){
                MyUtility.makeToast(act, feedbackPojo.getMsg());
            } else {
                MyUtility.makeToast(act, "Fail Response is null");
            }
        }
    }


}
