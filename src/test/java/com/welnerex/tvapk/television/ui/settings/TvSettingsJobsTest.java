/*
 * Drives TvSettingsActivity under Robolectric with a fresh server and a chosen TV profile. Rows
 * are found by their SettingsDataEntity type in the adapter's data list, scrolled into view and
 * clicked. Each effect is checked three ways: the row's description text, SharedPrefUtils, and the
 * device record read back through DeviceApiService. awaitStarted captures the next activity the
 * settings screen launches, so a test can assert where navigation went or build that activity
 * itself.
 */
package com.welnerex.tvapk.television.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.entity.SettingsDataEntity;
import com.welnerex.data.entity.response.device.DeviceDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.DeviceApiService;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.mobile.ui.login.LoginActivity;
import com.welnerex.tvapk.television.ui.dialog.TvProfileListDialogFragment;
import com.welnerex.tvapk.television.ui.home.TvHomeActivity;
import com.welnerex.tvapk.television.ui.profile.TvProfileListActivity;
import com.welnerex.tvapk.testing.Jobs;
import com.welnerex.tvapk.testing.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The TV settings screen against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvSettingsJobsTest {

    private String token;
    private TvSettingsActivity activity;

    @Before
    public void setUp() {
        Jobs.freshServer();
        // Unlike signing in only, this also picks a profile, which the settings list needs to
        // decide which rows to show.
        token = Jobs.inProfile(DeviceType.TV);
        activity = Robolectric.buildActivity(TvSettingsActivity.class).setup().get();
    }

    @Test
    public void listShowsTheTvItemsForTheMasterProfile() {
        List<SettingsDataEntity.Type> types = new ArrayList<>();
        for (SettingsDataEntity row : rows()) types.add(row.getType());
        // The full order of the fourteen TV rows for the master profile. A row added, removed or
        // moved changes this list.
        assertEquals(Arrays.asList(SettingsDataEntity.Type.AUTO_RUN_APP, SettingsDataEntity.Type.AUTO_RUN_VPN,
                SettingsDataEntity.Type.UPDATE, SettingsDataEntity.Type.CHANGE_SCREEN_DISPLAY, SettingsDataEntity.Type.LANGUAGE,
                SettingsDataEntity.Type.SPEEDTEST, SettingsDataEntity.Type.DNS_SERVERS, SettingsDataEntity.Type.PROFILE_LIST,
                SettingsDataEntity.Type.CHANGE_BOUQUET, SettingsDataEntity.Type.AUTO_LOGIN, SettingsDataEntity.Type.PIN,
                SettingsDataEntity.Type.CHANGE_PROFILE, SettingsDataEntity.Type.USER_DATA, SettingsDataEntity.Type.LOG_OUT), types);
        View first = row(0);
        assertEquals("Start with the device", ((TextView) first.findViewById(R.id.text_settings_title)).getText().toString());
        assertEquals("Off", ((TextView) first.findViewById(R.id.text_settings_desc)).getText().toString());
        // Row 3 is CHANGE_SCREEN_DISPLAY, whose description names the detected screen type.
        assertEquals("Detected screen: TV", ((TextView) row(3).findViewById(R.id.text_settings_desc)).getText().toString());
    }

    @Test
    public void languageSwitchIsSentAndTheHomeThatFollowsReadsIt() {
        click(SettingsDataEntity.Type.LANGUAGE);
        RecyclerView languages = activity.findViewById(R.id.recycle_view_on_boarding);
        // The language list is an onboarding-style grid, and child 1 is the second language
        // offered.
        languages.getChildAt(1).performClick();

        Intent home = awaitStarted(activity);
        assertEquals(TvHomeActivity.class.getName(), home.getComponent().getClassName());
        // The choice reaches the server as "hr" in the device record.
        assertEquals("hr", device().language);
        Views.vpnBinds();
        // The home screen is built from the very intent settings started, so it runs as it would
        // after the switch.
        TvHomeActivity next = Robolectric.buildActivity(TvHomeActivity.class, home).setup().get();
        // The sync label is shown in the newly chosen language, so the new home has read the
        // setting.
        Jobs.waitUntil("the sync label", () -> Views.text(next, R.id.text_sync).startsWith("Zadnja sinkronizacija: "));
        Views.closePopups(next);
    }

    @Test
    public void switchToPhoneIsStoredSentAndRestartsIntoThePhoneUi() {
        click(SettingsDataEntity.Type.CHANGE_SCREEN_DISPLAY);
        GuidedStepSupportFragment dialog = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.getSupportFragmentManager());
        assertEquals("Mobile", dialog.getActions().get(1).getTitle().toString());
        RecyclerView buttons = dialog.getGuidedActionsStylist().getActionsGridView();
        // Position 1 is the "Mobile" action checked above.
        buttons.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent restart = awaitStarted(activity);
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
        // The new device type is stored locally and also sent to the server (next line) before the
        // login restart.
        assertEquals(DeviceType.MOBILE.toString(), SharedPrefUtils.getDeviceType());
        assertEquals(DeviceType.MOBILE.toString(), device().deviceType);
    }

    @Test
    public void autoLoginAutoRunVpnAndAutoRunAppAreToggled() {
        click(SettingsDataEntity.Type.AUTO_LOGIN);
        // No wait is needed here: the click helper's advance has already committed the dialog.
        TvProfileListDialogFragment profiles = (TvProfileListDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TvProfileListDialogFragment.TAG);
        RecyclerView list = profiles.requireView().findViewById(R.id.vertical_grid_view_profile);
        Jobs.waitUntil("the profiles", () -> list.getAdapter().getItemCount() == 3);
        // Guest is at adapter position 2 and has id 3, which is checked on the device record
        // below.
        View guest = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Guest", ((TextView) guest.findViewById(R.id.text_profile_title)).getText().toString());
        guest.findViewById(R.id.button_root).performClick();
        Jobs.waitUntil("auto-login stored", SharedPrefUtils::isAutoLogin);
        assertEquals("On", desc(SettingsDataEntity.Type.AUTO_LOGIN));
        DeviceDataEntity device = device();
        assertTrue(device.autoLogin);
        assertEquals(3L, (long) device.autoLoginProfileId);

        click(SettingsDataEntity.Type.AUTO_RUN_VPN);
        Jobs.waitUntil("auto-run VPN stored", SharedPrefUtils::isAutoRunVpnEnabled);
        assertTrue(device().vpn);
        assertEquals("On", desc(SettingsDataEntity.Type.AUTO_RUN_VPN));
        click(SettingsDataEntity.Type.AUTO_RUN_APP);
        // Auto-run of the app is asserted straight after the click with no wait, so no server
        // answer is needed for it.
        assertTrue(SharedPrefUtils.isAutoRunEnabled());
        assertEquals("On", desc(SettingsDataEntity.Type.AUTO_RUN_APP));

        // the next profile list goes straight into the chosen profile
        Activity profileList = Robolectric.buildActivity(TvProfileListActivity.class).setup().get();
        // With auto-login on, a newly built profile list goes straight to home for Guest.
        Intent home = awaitStarted(profileList);
        assertEquals(TvHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Guest", SharedPrefUtils.getUserInfo().profile.profileName);

        // and each one goes off again
        click(SettingsDataEntity.Type.AUTO_LOGIN);
        Jobs.waitUntil("auto-login off", () -> !SharedPrefUtils.isAutoLogin());
        assertFalse(device().autoLogin);
        click(SettingsDataEntity.Type.AUTO_RUN_VPN);
        Jobs.waitUntil("auto-run VPN off", () -> !SharedPrefUtils.isAutoRunVpnEnabled());
        assertFalse(device().vpn);
        click(SettingsDataEntity.Type.AUTO_RUN_APP);
        assertFalse(SharedPrefUtils.isAutoRunEnabled());
        assertEquals("Off", desc(SettingsDataEntity.Type.AUTO_RUN_APP));
    }

    @SuppressWarnings("unchecked")
    private List<SettingsDataEntity> rows() {
        RecyclerView grid = activity.findViewById(R.id.vertical_grid_view_settings);
        // The adapter's data list holds every row, including those not laid out on screen.
        return ((ListAdapter<SettingsDataEntity>) grid.getAdapter()).getDataList();
    }

    /** The row at the position, scrolled into view as the remote's arrows would. */
    private View row(int position) {
        RecyclerView grid = activity.findViewById(R.id.vertical_grid_view_settings);
        // Rows off screen have no view holder. Scrolling and then advancing lets the layout bind
        // the row, so the lookup below does not return null.
        grid.scrollToPosition(position);
        Jobs.advance(100);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private int position(SettingsDataEntity.Type type) {
        List<SettingsDataEntity> rows = rows();
        int position = 0;
        while (rows.get(position).getType() != type) position++;
        return position;
    }

    private void click(SettingsDataEntity.Type type) {
        row(position(type)).performClick();
        Jobs.advance(100);
    }

    private String desc(SettingsDataEntity.Type type) {
        return ((TextView) row(position(type)).findViewById(R.id.text_settings_desc)).getText().toString();
    }

    private static Intent awaitStarted(Activity from) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns. The array keeps the one found on
        // the successful poll so it is not lost.
        Jobs.waitUntil("an activity started", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    private DeviceDataEntity device() {
        Jobs.Answer<DeviceDataEntity> answer = new Jobs.Answer<>();
        DeviceApiService.getInstance().getDeviceInfo(answer, token);
        // The device record is fetched fresh on each call, so every assertion sees the server's
        // current state.
        return answer.await().value;
    }
}
