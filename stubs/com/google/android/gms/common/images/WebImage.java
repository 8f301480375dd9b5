// Stand-in for the Cast SDK (com.google.android.gms:play-services-cast-framework), whose CastContext
// cannot start without Google Play services (under Robolectric it throws): the members this app
// calls, written from its callers. No Cast device is ever found, so no session ever starts.
package com.google.android.gms.common.images;

import android.net.Uri;

/**
 * An image on the web, by address.
 */
public final class WebImage {
    /**
     * Unlike the SDK class, no getUrl returns this.
     */
    private final Uri url;

    public WebImage(Uri url) {
        this.url = url;
    }
}
