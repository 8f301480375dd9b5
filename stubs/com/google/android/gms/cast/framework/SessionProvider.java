// Stand-in for the Cast SDK (com.google.android.gms:play-services-cast-framework), whose CastContext
// cannot start without Google Play services (under Robolectric it throws): the members this app
// calls, written from its callers. No Cast device is ever found, so no session ever starts.
package com.google.android.gms.cast.framework;

/**
 * A provider of sessions beyond Cast's own, which an OptionsProvider may add. This app adds none.
 */
public abstract class SessionProvider {
}
