// Stand-in for Firebase's FirebaseApp (com.google.firebase): no Firebase project or Google services
// are reachable here, so starting it only makes the one app instance.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    /**
     * Never null; Firebase gives null without default options.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
