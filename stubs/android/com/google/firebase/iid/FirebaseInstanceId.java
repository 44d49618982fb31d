// Stand-in for Firebase Instance ID: no push service can be reached here, so no token has been
// issued and getToken() returns null, as the real one does before registration.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId sInstance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return sInstance;
    }

    public String getToken() {
        return null;
    }
}
