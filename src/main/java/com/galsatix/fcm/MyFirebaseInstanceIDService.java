/*
 * Receives Firebase instance-ID token refreshes, saves the new token to preferences and broadcasts
 * it within the app. onTokenRefresh drives the chain: it fetches the token, stores it under
 * fcm_tokem, then sends a local registrationComplete broadcast carrying it.
 */
package com.galsatix.fcm;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.galsatix.Utility.MyUtility;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        // Initializes the default Firebase app before the token is read.
        FirebaseApp.initializeApp(this);
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token received");
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
        Log.d(TAG, "sendRegistrationToServer > token stored");
        storeRegIdInPref(token);
        // Notify UI that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        // Receivers read the token from the "token" extra.
        registrationComplete.putExtra("token", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void storeRegIdInPref(String token) {
        MyUtility.setPref(getApplicationContext(), "fcm_tokem", token);
    }
}
