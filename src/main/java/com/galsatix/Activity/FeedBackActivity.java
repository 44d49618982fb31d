/*
 * Collects a feedback description and optional picked images, then submits them to the server in
 * two chained requests. A submit click runs validateData, which clears isValidate when the
 * description is empty, and then uploadImage, which shows a progress dialog and checks the
 * network. When images are picked, uploadFile copies each one to a timestamped file and sends them
 * all as multipart parts in one upload call. Only after that call returns a non-null body does it
 * call sendFeedback with the generated filenames; with no images, sendFeedback runs directly. The
 * activity registers as an observer of the application in init and unregisters in onDestroy.
 */
package com.galsatix.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galsatix.PojoClass.FeedBack;
import com.galsatix.PojoClass.ImageObject;
import com.galsatix.R;
import com.galsatix.Retrofit.ApiClient;
import com.galsatix.Retrofit.ApiClientForImage;
import com.galsatix.Retrofit.ApiInterface;
import com.galsatix.Utility.ImagePickerView;
import com.galsatix.Utility.MyUtility;
import com.galsatix.Utility.UtilHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedBackActivity extends AppCompatActivity implements Observer {
    AppCompatActivity act;
    EditText edtdesc;
    /**
     * Acts as a one-shot flag: validateData can only set it false, and the click handler resets it
     * to true after each attempt.
     */
    boolean isValidate = true;
    Button submit;
    /**
     * Filled from the "ProName" and "Amount" intent extras; they stay empty strings when no extras
     * are passed.
     */
    String product_name = "",amount="";
    /**
     * Starts as the product name from the extras so the text box is prefilled. validateData
     * overwrites it with the trimmed text, which is the value sendFeedback posts.
     */
    String desc;
    ProgressDialog progreeDialog;
    private ArrayList<File> filePathFile;
    public static final String REQUEST_TAG = "FeedBackActivity";
    ImagePickerView imagePickerView;
    OrderApplication orderApplication;
    /**
     * Paths of the copies made by the last upload, kept so deleteCopyFile can remove them before
     * the next upload rebuilds the list.
     */
    private ArrayList<String> filePath = new ArrayList<String>();
    /**
     * Generated filenames in the same order as the upload parts; sendFeedback turns each into an
     * ImageObject.
     */
    private  ArrayList<String> imagesList = new ArrayList<>();
    List<MultipartBody.Part> parts = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Amount is read only when "ProName" is present, and without its own key check.
            if (bundle.containsKey("ProName")) {
                product_name = bundle.getString("ProName");
                amount = bundle.getString("Amount");
                desc = bundle.getString("ProName");
            }
        }
        init();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateData();
                // The flag is reset right after the check so a failed validation does not block
                // the next click.
                if (isValidate) {
                    uploadImage();
                }
                isValidate = true;
            }
        });


    }

    public void init() {
        act = this;
        orderApplication=(OrderApplication) getApplication();
        // Paired with deleteObserver in onDestroy, so the application does not keep a reference to
        // a destroyed activity.
        orderApplication.getNavneetObserver().addObserver(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_feed);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        edtdesc = findViewById(R.id.edtDesc);
        submit = findViewById(R.id.btnSubmit);
        progreeDialog = MyUtility.getProgressDailog(act, "Loading..");
        // Prefills the box only when desc passes the same MyUtility.chechIF test that validateData
        // applies.
        if (MyUtility.chechIF(desc)) {
            edtdesc.setText(desc);
        }
        imagePickerView = (ImagePickerView) findViewById(R.id.imagePickerView);
        // Caps the picker at 10 images.
        imagePickerView.setMax(10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code is forwarded; other results go no further than the
        // superclass.
        if (requestCode == ImagePickerView.REQUEST_CODE)
        {
            imagePickerView.hamndleActivityResult1(requestCode, resultCode, data);
        }
    }

    public void validateData() {
        // Trimming means input made only of whitespace is checked as an empty string.
        desc = edtdesc.getText().toString().trim();
        if (MyUtility.chechIF(desc)) {
            edtdesc.setError(null);
        } else {
            isValidate = false;
            edtdesc.setError("Please Enter FeedBack Description.");
        }
    }


    private void uploadImage() {
        OrderApplication orderApplication = (OrderApplication) act.getApplication();
        // The dialog is shown before the network check, so each later path has to dismiss it.
        if (!progreeDialog.isShowing())
            progreeDialog.show();
        if(MyUtility.isNetworkAvailable(act)){
            uploadFile();
        }else{
            progreeDialog.dismiss();
            MyUtility.noInternetConnectionAvailable(act);
        }
    }
    private void uploadFile() {


        if (imagePickerView.getImageUris() != null && !imagePickerView.getImageUris().isEmpty()) {
            // Old copies must be deleted before filePath is replaced below, or their paths would
            // be lost and the files left on disk.
            deleteCopyFile();

            filePath = new ArrayList<String>();
            imagesList = new ArrayList<>();
            filePathFile = new ArrayList<File>();
            parts = new ArrayList<>();
            final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
            final String unValue =  MyUtility.getUNValue(this, orderApplication);
            for(int i=0;i<imagePickerView.getImageUris().size();i++) {
                final Uri file_uri = imagePickerView.getImageUris().get(i);
                String filePathName = UtilHelper.getPath(this, file_uri);
                if (filePathName != null && filePathName.length() > 0) {

                    // The name joins the un value and a timestamp down to the millisecond, e.g. a
                    // pattern of Feedback-<un>-yyyyMMdd-HHmmss_SSS.jpg.
                    final String filename = "Feedback-"+unValue +"-"+new SimpleDateFormat("yyyyMMdd-HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";

                    // The upload sends the copy under the generated name, not the picked file, so
                    // the server filename matches the one listed in imagesList.
                    final String copyFilePath = UtilHelper.copyFileFromUri(this, Uri.fromFile(new File(filePathName)), filename);
                    if (copyFilePath != null) {
                        filePath.add(copyFilePath);
                        if(filename!=null) {
                            imagesList.add(filename);
                            File file = new File(copyFilePath);
                            filePathFile.add(file);
                            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                            // Every image goes under the same form field name "file",
                            // distinguished only by its filename.
                            parts.add(MultipartBody.Part.createFormData("file", file.getName(), requestFile));
                        }
                    }
                    // The request fires once, on the last loop pass, after every part has been
                    // collected.
                    if(i==imagePickerView.getImageUris().size()-1) {
                        if(filePath.size()>0) {


                            // These fixed text fields travel alongside the parts: the un value,
                            // the stored mobile number, the Android ID and the type "feedback".
                            RequestBody requestBodyReq = RequestBody.create(MediaType.parse("text/plain"), "33");
                            RequestBody requestBodyUN = RequestBody.create(MediaType.parse("text/plain"), unValue);
                            RequestBody requestBodyMobNo = RequestBody.create(MediaType.parse("text/plain"), MyUtility.getPref(this, "com.ordermanagment.prf.mobile"));
                            RequestBody requestBodyMobImei = RequestBody.create(MediaType.parse("text/plain"),  MyUtility.getAndroidId(act));
                            RequestBody requestBodyClientId = RequestBody.create(MediaType.parse("text/plain"), "1");
                            RequestBody type = RequestBody.create(MediaType.parse("text/plain"), "feedback");
                            ApiClientForImage.getClientForimage("https://distportal.example/api/").create(ApiInterface.class)
                                    .fileUpload(requestBodyReq, requestBodyUN, requestBodyMobNo, requestBodyMobImei, requestBodyClientId,type, parts)
                                    .enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                                            // The feedback record is sent only after the upload
                                            // returns a body, so it refers to files already sent.
                                            // The dialog stays up until sendFeedback finishes.
                                            if (response.body() != null) {
                                                sendFeedback();

                                            } else {
                                                progreeDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                                            Toast.makeText(FeedBackActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                            progreeDialog.dismiss();
                                        }
                                    });
                        }else{
                            progreeDialog.dismiss();
                        }
                    }else
                    {
                        progreeDialog.dismiss();
                    }
                }
            }
        } else {
            // With no images the list is emptied, so "listfile" is posted as an empty array.
            imagesList = new ArrayList<>();
            sendFeedback();
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up button is handled as a back press.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void deleteCopyFile() {
        if (filePath != null && !filePath.isEmpty()) {

            // Missing files are skipped, so calling this twice on the same paths does nothing the
            // second time.
            for (int i = 0; i < filePath.size(); i++) {
                File file = new File(filePath.get(i));
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    private void sendFeedback() {
        // Uses ApiClient, not the image client, so this request goes through a different Retrofit
        // setup than the upload.
        ApiInterface apiService =ApiClient.getClient().create(ApiInterface.class);
        HashMap<String,Object> hashMap = new HashMap<>();
        ArrayList<ImageObject> imageObjectArrayList = new ArrayList<>();
        // Wraps each filename in an ImageObject in upload order; an empty imagesList yields an
        // empty list.
        for(int i=0;i<imagesList.size();i++){
            ImageObject imageObject = new ImageObject();
            imageObject.setFilename(imagesList.get(i));
            imageObjectArrayList.add(imageObject);
        }
        // Recomputes un instead of reusing the upload's value, so both requests rely on getUNValue
        // giving the same result.
        String unValue = MyUtility.getUNValue(this,orderApplication);
        hashMap.put("req","25");
        hashMap.put("un",unValue);
        hashMap.put("Name",product_name);
        // Posts the validated, trimmed text from the last validateData call.
        hashMap.put("Description",desc);
        hashMap.put("MRP",amount);
        hashMap.put("listfile",imageObjectArrayList);
        apiService.sendFeedback(hashMap).enqueue(new Callback<FeedBack>() {
            @Override
            public void onResponse(Call<FeedBack> call, Response<FeedBack> response) {
                if (response.body() != null) {
                    FeedBack getFeedBack = response.body();
                    progreeDialog.dismiss();
                    // The form is cleared only on a non-null body; on a null body or a failure the
                    // images and text stay for a retry.
                    imagePickerView.clearView();
                    edtdesc.setText("");
                    Toast.makeText(FeedBackActivity.this, getFeedBack.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    progreeDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<FeedBack> call, Throwable t) {
                // Network errors are shown as a toast with the throwable's localized message.
                Toast.makeText(FeedBackActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                progreeDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown.
        orderApplication.getNavneetObserver().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object o) {

    }
}
