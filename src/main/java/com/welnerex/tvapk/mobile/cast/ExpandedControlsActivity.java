/*
 * Adds a Cast route button to the framework's stock full-screen controller and leaves all playback
 * controls to the superclass.
 */
package com.welnerex.tvapk.mobile.cast;

import android.view.Menu;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.welnerex.tvapk.R;

/**
 * The Cast framework's full-screen controller, opened by the players once the receiver reports
 * its first status. Its menu holds the route button, to stop casting or switch devices.
 */
public class ExpandedControlsActivity extends ExpandedControllerActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The app's menu is inflated after the superclass has built its own, and the route button
        // is bound to the media_route_menu_item entry from expanded_controller.
        getMenuInflater().inflate(R.menu.expanded_controller, menu);
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item);
        return true;
    }
}
