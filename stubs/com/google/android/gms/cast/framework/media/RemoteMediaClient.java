// Stand-in for the Cast SDK (com.google.android.gms:play-services-cast-framework), whose CastContext
// cannot start without Google Play services (under Robolectric it throws): the members this app
// calls, written from its callers. No Cast device is ever found, so no session ever starts.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaLoadRequestData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Media control of a Cast session: loads media on the receiver and reports its status to the
 * callbacks. It exists only inside a session, and none ever starts here.
 */
public class RemoteMediaClient {

    public abstract static class Callback {
        public void onStatusUpdated() {
        }
    }

    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private MediaLoadRequestData lastLoadRequest;

    public void registerCallback(Callback callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * Kept as the media to play; with no receiver to send it to, no status comes back.
     */
    public void load(MediaLoadRequestData loadRequestData) {
        lastLoadRequest = loadRequestData;
    }
}
