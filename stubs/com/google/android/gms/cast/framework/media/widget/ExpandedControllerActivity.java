// Stand-in for the Cast SDK (com.google.android.gms:play-services-cast-framework), whose CastContext
// cannot start without Google Play services (under Robolectric it throws): the members this app
// calls, written from its callers. No Cast device is ever found, so no session ever starts.
package com.google.android.gms.cast.framework.media.widget;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.cast.framework.CastContext;

/**
 * Full-screen controls for the media playing on a Cast device. Without a current session there is
 * nothing to control, so the screen closes.
 */
public class ExpandedControllerActivity extends AppCompatActivity {

    /**
     * This stub sets no layout, unlike the Cast SDK activity, which shows playback controls.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession() == null) {
            finish();
        }
    }
}
