/*
 * Handles download-complete broadcasts from the system DownloadManager by looking up the finished
 * download by its id. On success it clears the shared Constants.UpgradeApp flag and starts a view
 * intent for the Dealer-App.apk file under Constants.EXTERNAL_DIRECTORY_PATH, so the package
 * installer can open it. On failure it only shows a toast. The kind of URI handed to the installer
 * depends on the platform version.
 */
package com.galsatix.BroadcastReceiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.galsatix.Utility.Constants;

import java.io.File;
import java.util.List;

public class OrderManagementBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager dm = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            // The id defaults to -1 when the extra is absent, and the query below is filtered to
            // this single id.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor c = dm.query(query);
            // Only the first row is read, since a filter on one id matches at most one download.
            // Statuses other than successful or failed, such as pending or paused, fall through
            // with no action.
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                    Toast.makeText(context, "download sucessfully", Toast.LENGTH_SHORT).show();
                    Constants.UpgradeApp = "NO";
                    // Installs a VmPolicy built with no detections, which replaces the VM policy
                    // the process had before.
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    Intent marketIntent = null;
                    // Up to API 23 a plain file URI is passed. Later versions get a content URI
                    // from FileProvider, whose authority is the package name plus ".provider" and
                    // must match a provider declared by the app.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromFile(new File(Constants.EXTERNAL_DIRECTORY_PATH + "/"+"Dealer-App"+".apk"));
                        marketIntent.setDataAndType(uri,"application/vnd.android.package-archive");
                    } else {
                        Uri apkURI = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(Constants.EXTERNAL_DIRECTORY_PATH + "/"+"Dealer-App"+".apk"));
                        marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        marketIntent.setDataAndType(apkURI,"application/vnd.android.package-archive");
                        // Besides the read flag on the intent, read and write access to the
                        // content URI is granted to every activity that can handle the intent.
                        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(marketIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resInfoList) {
                            context.grantUriPermission(resolveInfo.activityInfo.packageName,apkURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                    }
                    // FLAG_ACTIVITY_NEW_TASK is set in both branches because the receiver's
                    // context is not an activity.
                    context.startActivity(marketIntent);
                }
                else if(DownloadManager.STATUS_FAILED == c.getInt(columnIndex)){
                    Toast.makeText(context, "download failed", Toast.LENGTH_SHORT).show();
                }
            }
            c.close();
        }
    }
}
