/*
 * Wraps the Firebase Remote Config instance. The constructor sets a one-hour minimum fetch
 * interval and loads default values from the remote_config XML resource. init then fetches and
 * activates the remote values, and the getters read typed values by key. One listener, set or
 * cleared through chainable methods, is told when the fetch ends, whether it succeeded or failed,
 * so callers can read values afterwards.
 */
package com.welnerex.data.config;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.welnerex.data.R;

public class RemoteConfigProperties {
    private static RemoteConfigProperties mInstance;
    private final FirebaseRemoteConfig config;
    private RemoteConfigListener remoteConfigListener;

    public static RemoteConfigProperties getInstance() {
        if (mInstance == null) {
            synchronized (RemoteConfigProperties.class) {
                mInstance = new RemoteConfigProperties();
            }
        }
        return mInstance;
    }

    public RemoteConfigProperties setRemoteConfigListener(RemoteConfigListener remoteConfigListener) {
        this.remoteConfigListener = remoteConfigListener;
        return this;
    }

    public RemoteConfigProperties removeRemoteConfigListener() {
        this.remoteConfigListener = null;
        return this;
    }

    public void init(Context context) {
        // The context is cast to Activity, so init must be given an Activity; the completion
        // callback is scoped to that Activity.
        config.fetchAndActivate()
                .addOnCompleteListener((Activity)context, requestTask -> {
                    if (this.remoteConfigListener != null) {
                        this.remoteConfigListener.onRemoteConfigAvailable();
                    }
                })
                .addOnFailureListener(v -> {
                    // A failed fetch reaches both this callback and the completion callback, so
                    // the listener can run twice.
                    if (this.remoteConfigListener != null) {
                        this.remoteConfigListener.onRemoteConfigAvailable();
                    }
                });
    }

    public RemoteConfigProperties() {
        config = FirebaseRemoteConfig.getInstance();
        // Fetches within an hour of the last successful one return the cached values instead of
        // contacting the server.
        final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        config.setConfigSettingsAsync(configSettings);
        // These defaults answer any key that the fetched config does not define.
        config.setDefaultsAsync(R.xml.remote_config);
    }

    /**
     * Each getter returns the active value for the key; a key in neither source gives the
     * library's static default: false, 0 or an empty string.
     */
    public boolean getBooleanValue(String name) {
        return config.getBoolean(name);
    }

    public double getDoubleValue(String name) {
        return config.getDouble(name);
    }

    public long getLongValue(String name) {
        return config.getLong(name);
    }

    public String getStringValue(String name) {
        return config.getString(name);
    }

    public interface RemoteConfigListener {
        void onRemoteConfigAvailable();
    }
}
