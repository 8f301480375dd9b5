/*
 * Opens the phone LivePlayerActivity on the first live channel. It checks that the cast button's
 * route selector has the Cast control category and that tapping it opens the route chooser. With
 * no Cast session, the channel must still play in the local Player. Before the player opens, the
 * test fetches device info with the profile's token and stores it, then fetches live content and
 * takes its first channel. The media router's process-wide instance is cleared before the test and
 * reset after, so each test starts with a router bound to its own framework instance.
 */
package com.welnerex.tvapk.mobile.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.app.MediaRouteChooserDialogFragment;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.CastContext;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.entity.response.device.DeviceDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.ChannelApiService;
import com.welnerex.data.rest.DeviceApiService;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.testing.Jobs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Cast on the phone's live player: the Cast SDK stand-in finds no Cast device here. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerCastJobsTest {

    /**
     * androidx keeps one media router per process, bound to the framework's, which Robolectric
     * renews for every test: one left by an earlier test is dropped, and this test's is reset.
     */
    @Before
    public void newMediaRouter() throws ReflectiveOperationException {
        // sGlobal is private and static, so it is reached through reflection; if the field were
        // absent, getDeclaredField would throw and setup would fail.
        Field global = MediaRouter.class.getDeclaredField("sGlobal");
        global.setAccessible(true);
        // The null target is allowed because the field is static.
        global.set(null, null);
    }

    @After
    public void resetMediaRouter() {
        // Resetting after the test as well keeps this test's router from lingering into the next
        // one.
        MediaRouter.resetGlobalRouter();
    }

    @Test
    public void castButtonIsSetUpAndWithoutACastDevicePlaybackStaysLocal() {
        // The server reset, touchscreen feature and sign-in happen inside the test here, in that
        // order, because setUp only deals with the media router.
        Jobs.freshServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true);
        String token = Jobs.inProfile(DeviceType.MOBILE);
        // the device's settings, as the profile list stores them before any player opens
        Jobs.Answer<DeviceDataEntity> device = new Jobs.Answer<>();
        DeviceApiService.getInstance().getDeviceInfo(device, token);
        SharedPrefUtils.setDeviceInfo(device.await().value);
        Jobs.Answer<ChannelResponse> live = new Jobs.Answer<>();
        ChannelApiService.getInstance().getLiveContent(live, null, "1", "1", null, null, token);
        // Taking element 0 assumes the server returned at least one channel; an empty list would
        // throw IndexOutOfBoundsException here.
        ChannelDataEntity channel = live.await().value.data.get(0);

        // The channel object and a category id of 1 are the extras the activity reads to decide
        // what to play.
        Intent open = new Intent(app, LivePlayerActivity.class)
                .putExtra(LivePlayerActivity.KEY_CHANNEL_OBJECT, channel)
                .putExtra(LivePlayerActivity.KEY_CHANNEL_CATEGORY_ID, 1L);
        LivePlayerActivity activity = Robolectric.buildActivity(LivePlayerActivity.class, open).setup().get();
        MediaRouteButton cast = activity.findViewById(R.id.media_route_button);
        assertTrue(cast.getRouteSelector().hasControlCategory("com.google.android.gms.cast.CATEGORY_CAST/CC1AD845"));
        cast.performClick();
        // The one-second advance lets the click's dialog be added and shown before the fragment
        // list is inspected.
        Jobs.advance(1000);
        // the device chooser opens and finds nothing to cast to
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MediaRouteChooserDialogFragment));

        // No current session means the chooser found nothing to connect to, so playback is never
        // handed off.
        assertNull(CastContext.getSharedInstance(activity).getSessionManager().getCurrentCastSession());
        Player player = ((PlayerView) activity.findViewById(R.id.playerView)).getPlayer();
        // Playback readiness is reached asynchronously, so the test waits for STATE_READY instead
        // of asserting right away.
        Jobs.waitUntil("local playback", () -> player.getPlaybackState() == Player.STATE_READY);
        // The current media item's URI matching the channel URL confirms the local player is
        // playing that channel.
        assertEquals(channel.url, player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertFalse(activity.isFinishing());
    }
}
