// Stand-in for Firebase (the served versions lack FirebaseInstanceIdService): there is no push
// service here, so initialising does nothing.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
