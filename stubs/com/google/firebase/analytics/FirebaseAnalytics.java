// Plain stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics): the
// served artifact cannot start without a real Firebase project's configuration (see README).
// Nothing is recorded or sent.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /**
     * Context unused; unlike Firebase, this class has no logEvent.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }
}
