/*
 * Starts a download of a new application apk through the system DownloadManager while a progress
 * dialog is shown. The work happens in onPostExecute on the main thread. There, downloadFile makes
 * sure a directory exists, deletes an earlier "Dealer-App.apk" from it, and enqueues the download
 * to the public Downloads folder. doInBackground does nothing, so the dialog stays up only between
 * onPreExecute and onPostExecute.
 */
package com.galsatix.Asynctask;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.galsatix.Activity.OrderApplication;
import com.galsatix.R;
import com.galsatix.Utility.Constants;
import com.galsatix.Utility.MyUtility;
import com.galsatix.WebUitility.RequestHelper;
import com.galsatix.WebUitility.WebCallCompleteListener;

import java.io.File;

/**
 * Application upgrade to differnt apk from existing apk version
 */

public class AppUpgradeAsyncTask extends AsyncTask<Void,Void,Void> {
    ProgressDialog progressDialog;
    ProgressDialog progressDialog_download;
    RequestHelper UpgraderequestHelper;
    OrderApplication orderApplication;
    WebCallCompleteListener webCallCompleteListener;
    AppCompatActivity act;
    public static final String TAG="file download";
    String filePath;
    public AppUpgradeAsyncTask(OrderApplication orderApplication,AppCompatActivity act,ProgressDialog progressDialog, WebCallCompleteListener webCallCompleteListener, RequestHelper requestHelper) {
        this.progressDialog = progressDialog;
        this.webCallCompleteListener = webCallCompleteListener;
        this.orderApplication = orderApplication;
        this.UpgraderequestHelper = requestHelper;
        this.act = act;
    }

    /**
     * This constructor leaves progressDialog null; onPreExecute then builds one with the text
     * "Loading..".
     */
    public AppUpgradeAsyncTask(OrderApplication orderApplication, AppCompatActivity act,RequestHelper requestHelper,
                               WebCallCompleteListener completeListener) {
        this.orderApplication = orderApplication;
        this.UpgraderequestHelper= requestHelper;
        this.webCallCompleteListener = completeListener;
        this.act=act;
    }

    @Override

    protected void onPreExecute() {
        super.onPreExecute();
        if(progressDialog==null) {
            progressDialog = MyUtility.getProgressDailog(act,"Loading..");
        }
        progressDialog.show();
    }

            @Override
    protected Void doInBackground(Void... voids) {

                return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Enqueuing returns at once and the download itself runs in the system service, so the
        // dialog is dismissed before the download finishes.
        downloadFile();
        progressDialog.dismiss();
    }
    public File downloadFile() {
//specificed the path where file need to save
        File file1=new File(Constants.EXTERNAL_DIRECTORY_PATH);
        // mkdirs also creates missing parent directories; its result is not checked.
        if (!file1.exists()){

            file1.mkdirs();}

        // The apk at this path is deleted so no earlier copy is left there; the new download goes
        // to the public Downloads folder, not to this path.
        File file2=new File(Constants.EXTERNAL_DIRECTORY_PATH+"/"+"Dealer-App.apk");
        if (file2.exists()){
            Boolean deleted= file2.delete();
            if (deleted){
                Log.e("file :","Sucessfully delete");
            }
        }


        File file=new File(Constants.EXTERNAL_DIRECTORY_PATH);
        // Create request for android download manager
        DownloadManager downloadManager = (DownloadManager) act.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        long size=0;
        if(file.exists())
            size=file.length();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("https://distportal.example/Dealer-App.apk"));

        // Allows Wi-Fi and mobile data but not roaming, titles the download with the app name, and
        // keeps a visible notification while it runs.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false).setTitle(act.getResources().getString(R.string.app_name))
                .setDescription("Downloading apk file")
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Dealer-App.apk")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .allowScanningByMediaScanner();
        //Enqueue download
        downloadManager.enqueue(request);
        // Returns the directory File built from Constants.EXTERNAL_DIRECTORY_PATH, not the
        // downloaded apk.
        return file;
    }
}
