// Stands in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings of firebase-config,
// which no registry reachable here serves.
package com.google.firebase.remoteconfig;

/** Fetch settings; with no Remote Config server here nothing reads them. */
public class FirebaseRemoteConfigSettings {

    /**
     * Unlike the Firebase class, there is no getter and no fetch timeout setting.
     */
    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        private long minimumFetchIntervalInSeconds = 12 * 60 * 60;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
