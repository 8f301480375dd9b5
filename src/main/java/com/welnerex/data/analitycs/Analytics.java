/*
 * Wraps the Firebase Analytics and Crashlytics instances in one shared object that callers get
 * through getInstance. Its only current use is tagging crash reports with an identifier passed in
 * by the caller.
 */
package com.welnerex.data.analitycs;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class Analytics {
    private final FirebaseAnalytics analytics;
    private final FirebaseCrashlytics crashlytics;
    private static Analytics mInstance;

    public static Analytics getInstance(Context context) {
        if (mInstance == null) {
            synchronized (Analytics.class) {
                mInstance = new Analytics(context);
            }
        }
        return mInstance;
    }

    public Analytics(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
        crashlytics = FirebaseCrashlytics.getInstance();
    }

    /**
     * The given string becomes the Crashlytics user id attached to later crash reports.
     */
    public void setCrashlyticsUserId(String macAddress) {
        crashlytics.setUserId(macAddress);
    }


}
