// Stand-in for the Cast SDK (com.google.android.gms:play-services-cast-framework), whose CastContext
// cannot start without Google Play services (under Robolectric it throws): the members this app
// calls, written from its callers. No Cast device is ever found, so no session ever starts.
package com.google.android.gms.cast.framework;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the session listeners. With no Cast device there is no session to report, so they are
 * never called and there is never a current session.
 */
public class SessionManager {
    private final List<SessionManagerListener<?>> listeners = new CopyOnWriteArrayList<>();

    SessionManager() {
    }

    /**
     * Always null in this stub; the Cast SDK returns the session that is connected, and null only
     * when there is none.
     */
    public CastSession getCurrentCastSession() {
        return null;
    }

    /**
     * sessionClass is ignored here; the Cast SDK uses it so that the listener hears only of
     * sessions of that class.
     */
    public <T> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        if (listener == null) throw new NullPointerException("listener");
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public <T> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }
}
