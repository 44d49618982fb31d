/*
 * Handles incoming Firebase messages by either broadcasting them inside the app or posting a
 * system notification, depending on whether the app is in the foreground. A notification payload
 * is acted on only when the app is in front. A data payload is turned into a JSON object and read
 * for its title, message, optional image URL, note type and report details. In the foreground
 * these go out as a pushNotification local broadcast with a sound. In the background, a
 * notification that opens SplashActivity carries the same extras.
 */
package com.galsatix.fcm;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galsatix.Activity.SplashActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Replaced each time a tray notification is shown; the foreground branch uses its own local
     * instance instead.
     */
    private NotificationUtils notificationUtils;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage == null) return;

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
            handleNotification(remoteMessage.getNotification().getBody());
        }
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
            try {
                String dataMessage = remoteMessage.getData().toString();
                // The data map is converted to a JSON object and reparsed from its text before
                // handling.
                if (remoteMessage.getData() instanceof Map) {
                    dataMessage = new JSONObject(remoteMessage.getData()).toString();
                }

                JSONObject json = new JSONObject(dataMessage);
                handleDataMessage(json);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    private void handleNotification(String message) {
        // When the app is in the background, the notification payload is not acted on here.
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
        }
    }

    private void handleDataMessage(JSONObject json) {
        Log.e(TAG, "push json: " + json.toString());

        try {
            // title, message, NoteTypeID and lstReportDetail are required: getString throws
            // JSONException if any is missing, and the message is then logged and dropped.
            // ImageURL is optional and defaults to an empty string.
            String title = json.getString("title");
            String message = json.getString("message");
            String imageUrl = "";
            if (json.has("ImageURL") &&
                    json.getString("ImageURL") != null &&
                    !json.getString("ImageURL").isEmpty()) {
                imageUrl = json.getString("ImageURL");
            }
            String noteTypeId = json.getString("NoteTypeID");
            String rptDetails = json.getString("lstReportDetail");
            if (imageUrl == null) {
                imageUrl = "";
            }

            Log.e(TAG, "title: " + title);
            Log.e(TAG, "message: " + message);
            Log.e(TAG, "imageUrl: " + imageUrl);

            // The timestamp is the device's local time at receipt, formatted as year-month-day and
            // 24-hour hours:minutes:seconds.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dt = Calendar.getInstance().getTime();
            String timeStamp = dateFormat.format(dt);

            if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
                // app is in foreground, broadcast the push message

                Intent pushNotification = new Intent("pushNotification");
                pushNotification.putExtra("message", message);
                // FromPushMessage = 1 marks broadcasts that come from data payloads; the
                // notification-payload broadcast lacks this extra.
                pushNotification.putExtra("FromPushMessage", 1);
                if (noteTypeId != null)
                    pushNotification.putExtra("NoteTypeID", noteTypeId);
                if (rptDetails != null)
                    pushNotification.putExtra("RptDetails", rptDetails);

                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

                // play notification sound
                NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
                notificationUtils.playNotificationSound();
            } else {
                // app is in background, show the notification in notification tray

                Intent resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
                resultIntent.putExtra("FromPushMessage", 1);
                resultIntent.putExtra("message", message);
                if (noteTypeId != null)
                    resultIntent.putExtra("NoteTypeID", noteTypeId);
                if (rptDetails != null)
                    resultIntent.putExtra("RptDetails", rptDetails);

                // check for image attachment
                if (TextUtils.isEmpty(imageUrl)) {
                    showNotificationMessage(getApplicationContext(), title, message, timeStamp, resultIntent);
                } else {
                    // image is present, show notification with image
                    showNotificationMessageWithBigImage(getApplicationContext(), title, message, timeStamp, resultIntent, imageUrl);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Showing notification with text only
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        notificationUtils = new NotificationUtils(context);
        // NEW_TASK together with CLEAR_TASK starts SplashActivity in a fresh task, clearing any
        // activities already in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }

    /**
     * Showing notification with text and image
     */
    private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl);
    }
}
