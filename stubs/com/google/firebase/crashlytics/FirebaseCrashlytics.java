// Plain stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (firebase-crashlytics):
// the served artifact cannot start without a real Firebase project's configuration (see README).
// No crash report is collected or sent; the user id is only kept.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;
    private String userId;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    /**
     * Firebase tags later crash reports with it; nothing here reads it.
     */
    public void setUserId(String identifier) {
        userId = identifier;
    }
}
