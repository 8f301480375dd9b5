// Stand-in for the Cast SDK (com.google.android.gms:play-services-cast-framework), whose CastContext
// cannot start without Google Play services (under Robolectric it throws): the members this app
// calls, written from its callers. No Cast device is ever found, so no session ever starts.
package com.google.android.gms.cast;

/**
 * A request to load media on the receiver: what, whether to start playing, and from where (ms).
 */
public class MediaLoadRequestData {
    private final MediaInfo mediaInfo;
    private final boolean autoplay;
    private final long currentTime;

    private MediaLoadRequestData(MediaInfo mediaInfo, boolean autoplay, long currentTime) {
        this.mediaInfo = mediaInfo;
        this.autoplay = autoplay;
        this.currentTime = currentTime;
    }

    public static class Builder {
        private MediaInfo mediaInfo;
        private boolean autoplay = true;
        private long currentTime = 0;

        public Builder setMediaInfo(MediaInfo mediaInfo) {
            this.mediaInfo = mediaInfo;
            return this;
        }

        /**
         * A null autoplay throws a NullPointerException here, because it is unboxed into a boolean
         * field; the Cast SDK takes a nullable Boolean and accepts null.
         */
        public Builder setAutoplay(Boolean autoplay) {
            this.autoplay = autoplay;
            return this;
        }

        public Builder setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
            return this;
        }

        public MediaLoadRequestData build() {
            return new MediaLoadRequestData(mediaInfo, autoplay, currentTime);
        }
    }
}
