/*
 * Drives the VPN card on the phone home screen and checks that each click moves VpnUtils through
 * its states while the card title and the status line follow. The sequence is off, waiting for the
 * VPN permission, back to off, then waiting again. setUp resets the server, marks the device as
 * touch-capable and signs into a mobile profile. It also registers the OpenVPN service's binder
 * for bindService, all before HomeActivity is built. The helpers find the card by its START_VPN
 * menu type rather than a fixed position, because the card list fills in after startup.
 */
package com.welnerex.tvapk.mobile.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.entity.HomeMenuEntity;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.common.utils.VpnUtils;
import com.welnerex.tvapk.testing.Jobs;

import de.blinkt.openvpn.core.OpenVPNService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

/** The VPN card of the phone home screen, through VpnUtils and the OpenVPN stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeVpnJobsTest {

    /**
     * Built once per test in setUp; its homeAdapter and vpnUtils fields are read directly by the
     * helpers and assertions.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        Jobs.freshServer();
        // The feature is set before the activity is created, so any check of it during creation
        // already sees a touch device.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true);
        Jobs.inProfile(DeviceType.MOBILE);
        // the OpenVPN service binds as on a device: the connection gets its binder
        Application app = RuntimeEnvironment.getApplication();
        OpenVPNService service = Robolectric.buildService(OpenVPNService.class).create().get();
        // This must precede buildActivity: a bind made while the home screen starts up would
        // otherwise receive no binder from the shadow application.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class), service.onBind(null));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The wait needs both conditions: an adapter that holds a START_VPN item (vpnCard returns
        // -1 while homeAdapter is null) and a visible recycler.
        Jobs.waitUntil("the home cards", () -> vpnCard() >= 0
                && home.findViewById(R.id.home_recycler_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void vpnStartsAndStopsFromHomeAndTheCardFollowsTheState() {
        assertEquals("Start VPN", cardTitle());
        // a first start asks for the VPN permission and waits for it
        ShadowVpnService.setPrepareResult(new Intent("com.android.vpndialogs.ConfirmDialog"));
        clickCard();
        ShadowActivity.IntentForResult permission = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(VpnUtils.START_VPN_PROFILE, permission.requestCode);
        assertEquals("Connecting VPN…", cardTitle());
        assertEquals("VPN: connecting", status());
        // checkStatus already reports true while the permission is pending, which is why the card
        // shows the connecting title.
        assertTrue(home.vpnUtils.checkStatus());

        // stopped while it waits
        clickCard();
        assertFalse(home.vpnUtils.checkStatus());
        assertEquals("Start VPN", cardTitle());
        assertEquals("VPN: off", status());

        // started again and granted: the stand-in has no tunnel to open, so it reports "not running"
        clickCard();
        permission = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("Connecting VPN…", cardTitle());
        // Delivering RESULT_OK resumes the start; the advance lets the main looper run the state
        // change before the assertions.
        shadowOf(home).receiveResult(permission.intent, Activity.RESULT_OK, null);
        Jobs.advance(100);
        assertFalse(home.vpnUtils.checkStatus());
        assertEquals("Start VPN", cardTitle());
        assertEquals("VPN: off", status());
    }

    /**
     * Linear scan over the adapter items that returns the first START_VPN index, or -1 when the
     * adapter does not exist yet or holds no such item.
     */
    private int vpnCard() {
        if (home.homeAdapter == null) return -1;
        for (int i = 0; i < home.homeAdapter.getItems().size(); i++) {
            if (home.homeAdapter.getItems().get(i).getObject().getType() == HomeMenuEntity.Type.START_VPN) return i;
        }
        return -1;
    }

    private RecyclerView.ViewHolder cardHolder() {
        RecyclerView cards = home.findViewById(R.id.home_recycler_view);
        // Scrolling and then advancing lets the RecyclerView lay the card out;
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out.
        cards.scrollToPosition(vpnCard());
        Jobs.advance(100);
        return cards.findViewHolderForAdapterPosition(vpnCard());
    }

    private void clickCard() {
        cardHolder().itemView.performClick();
        // Advancing after the click runs the handlers the click posted, so the next title or
        // status read sees the new state.
        Jobs.advance(100);
    }

    private String cardTitle() {
        return ((TextView) cardHolder().itemView.findViewById(R.id.text_title)).getText().toString();
    }

    /**
     * The status text lives on the activity, outside the card, so it is read even when the card is
     * scrolled away.
     */
    private String status() {
        return ((TextView) home.findViewById(R.id.text_vpn)).getText().toString();
    }
}
