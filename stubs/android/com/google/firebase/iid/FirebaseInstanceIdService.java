// Stand-in for Firebase's token-refresh service: the push service calls onTokenRefresh when it
// issues a new token. Here only a test or the system starting it does.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
