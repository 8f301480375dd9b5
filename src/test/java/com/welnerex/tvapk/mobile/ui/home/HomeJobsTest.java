package com.welnerex.tvapk.mobile.ui.home;

import static android.os.Looper.getMainLooper;
import static com.welnerex.data.entity.HomeMenuEntity.Type.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.cache.CacheManager;
import com.welnerex.data.entity.HomeMenuEntity;
import com.welnerex.data.entity.response.announce.AnnounceDataEntity;
import com.welnerex.data.entity.response.notifications.NotifyDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.DeviceApiService;
import com.welnerex.data.rest.UserApiService;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.ui.base.BaseActivity;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.mobile.ui.archive.ArchiveActivity;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.BottomSheetType;
import com.welnerex.tvapk.mobile.ui.channel.ChannelActivity;
import com.welnerex.tvapk.mobile.ui.epg.EpgActivity;
import com.welnerex.tvapk.mobile.ui.radio.RadioActivity;
import com.welnerex.tvapk.mobile.ui.settings.SettingsActivity;
import com.welnerex.tvapk.mobile.ui.speedtest.SpeedTestFragment;
import com.welnerex.tvapk.mobile.ui.vod.VodActivity;
import com.welnerex.tvapk.television.ui.channelmultiscreen.TvMultiscreenActivity;
import com.welnerex.tvapk.television.ui.dialog.AnnounceBoxDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.NotifyAnnounceDialogFragment;
import com.welnerex.tvapk.testing.Jobs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

/** The phone home screen, reached with a profile chosen, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private String token;

    @Before
    public void setUp() {
        Jobs.freshServer();
        // What the system does for bindService: hand over the VPN service's own binder.
        OpenVPNService vpn = Robolectric.buildService(OpenVPNService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(vpn, OpenVPNService.class), vpn.onBind(null));
        token = Jobs.inProfile(DeviceType.MOBILE);
        CacheManager.getInstance().clear();
    }

    private static HomeActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Jobs.waitUntil("the cards", () -> home.findViewById(R.id.home_recycler_view).getVisibility() == View.VISIBLE
                && home.homeAdapter.getItemCount() > 0);
        return home;
    }

    private static List<String> cardTypes(HomeActivity home) {
        List<String> types = new ArrayList<>();
        home.homeAdapter.getItems().forEach(card -> types.add(card.getObject().getType().toString()));
        return types;
    }

    /** Scrolls the card into view and taps it. */
    private static void tap(HomeActivity home, HomeMenuEntity.Type type) {
        RecyclerView cards = home.findViewById(R.id.home_recycler_view);
        int position = cardTypes(home).indexOf(type.toString());
        cards.scrollToPosition(position);
        Jobs.advance(100);
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static List<NotifyAnnounceDialogFragment> popups(HomeActivity home, int type) {
        List<NotifyAnnounceDialogFragment> out = new ArrayList<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotifyAnnounceDialogFragment && f.isAdded()
                    && ((TextView) f.requireView().findViewById(R.id.text_type)).getText().toString().equals(home.getString(type))) {
                out.add((NotifyAnnounceDialogFragment) f);
            }
        }
        return out;
    }

    /** Waits for the four unread messages of the data to pop up and closes them unread. */
    private static void closePopups(HomeActivity home) {
        Jobs.waitUntil("the unread popups", () -> popups(home, R.string.notification_type_notification).size()
                + popups(home, R.string.notification_type_announcement).size() == 4);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotifyAnnounceDialogFragment) {
                f.requireView().findViewById(R.id.button_back).performClick();
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    private static void readAll(HomeActivity home, int type) {
        for (NotifyAnnounceDialogFragment popup : popups(home, type)) {
            popup.requireView().findViewById(R.id.button_read).performClick();
            Jobs.waitUntil("the read popup closes", () -> !popup.isAdded());
        }
    }

    @Test
    public void openingHomeLoadsTheFourCategoryListsTheProfilesCardsAndThePublicIp() {
        List<String> order = Arrays.asList("radio", "tv_channels", "settings", "exit");
        Jobs.Answer<String> saved = new Jobs.Answer<>();
        UserApiService.getInstance().setOrderHomeMenuList(saved, order, "1", token);
        saved.await();

        HomeActivity home = open();
        Jobs.waitUntil("the profile's cards", () -> cardTypes(home).equals(order));
        String[][] firstCategory = {{"live", "News"}, {"movie", "Action"}, {"series", "Crime"}, {"radio", "Music"}};
        for (String[] type : firstCategory) {
            List<String> names = new ArrayList<>();
            CacheManager.getInstance().getCategoryByTypeList(type[0]).forEach(c -> names.add(c.categoryName));
            assertTrue(type[0] + ": " + names, names.contains(type[1]));
        }
        String synced = BaseActivity.convertFormattedDate(CacheManager.getInstance().getSynDate(), "dd.MM.yyyy HH:mm");
        assertEquals(home.getString(R.string.home_lbl_last_sync, synced), ((TextView) home.findViewById(R.id.text_sync)).getText().toString());
        Jobs.waitUntil("the public IP", () -> "127.0.0.1".equals(SharedPrefUtils.getPublicIp()));
        assertEquals("AS64500 Stub Network", SharedPrefUtils.getPublicIsp());
    }

    @Test
    public void everyCardOpensItsScreenOrDoesItsAction() throws IOException {
        HomeActivity home = open();
        closePopups(home);
        Object[][] screens = {{TV_CHANNELS, ChannelActivity.class}, {VIDEO_CLUB, VodActivity.class}, {SERIES, VodActivity.class},
                {TV_ARCHIVE, ArchiveActivity.class}, {MULTI_TV, TvMultiscreenActivity.class}, {MULTI_EPG, EpgActivity.class},
                {RADIO, RadioActivity.class}, {SETTINGS, SettingsActivity.class}};
        for (Object[] screen : screens) {
            tap(home, (HomeMenuEntity.Type) screen[0]);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) screen[1]).getName(), next.getComponent().getClassName());
            assertEquals(screen[0] == TV_ARCHIVE ? "HOME" : ((HomeMenuEntity.Type) screen[0]).name(),
                    next.getStringExtra(screen[0] == TV_ARCHIVE ? "intent_data_type_screen" : "extra_key"));
        }

        tap(home, TEST_SPEED);
        assertTrue(home.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof SpeedTestFragment);
        home.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertFalse(home.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof SpeedTestFragment);

        List<String> vpnMessages = new ArrayList<>();
        VpnStatus.addStateListener(new VpnStatus.StateListener() {
            @Override
            public void updateState(String state, String message, int resId, ConnectionStatus level, Intent intent) {
                vpnMessages.add(state + " " + message);
            }

            @Override
            public void setConnectedVPN(String uuid) {
            }
        });
        vpnMessages.clear();
        tap(home, START_VPN);
        // The system asks the user to allow the VPN; the user allows it.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals(2, vpnMessages.size());
        assertTrue(vpnMessages.get(1), vpnMessages.get(1).startsWith("NOPROCESS") && vpnMessages.get(1).contains("no tunnel to 127.0.0.1:1194"));
        assertEquals(home.getString(R.string.home_lbl_vpn_status, home.getString(R.string.home_lbl_vpn_status_stopped)),
                ((TextView) home.findViewById(R.id.text_vpn)).getText().toString());

        String lastSync = CacheManager.getInstance().getSynDate();
        tap(home, REFRESH_DATA);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_loading).getVisibility());
        Jobs.waitUntil("the data reloaded", () -> home.findViewById(R.id.layout_loading).getVisibility() == View.GONE
                && !CacheManager.getInstance().getCategoryByTypeList("live").isEmpty());
        assertNotEquals(lastSync, CacheManager.getInstance().getSynDate());

        Files.write(new File(home.getCacheDir(), "posters.bin").toPath(), new byte[5 * 1024 * 1024]);
        tap(home, CLEAR_CACHE);
        Fragment sheet = home.getSupportFragmentManager().findFragmentByTag(BottomSheetType.CLEAR_NO.name());
        String size = ((TextView) sheet.requireView().findViewById(R.id.text_title)).getText().toString();
        assertTrue(size, size.matches("Cache size: 5\\.[0-4]\\d MB"));
        sheet.requireView().findViewById(R.id.button_one).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(home.getString(R.string.cache_msg_cache_cleared), ShadowToast.getTextOfLatestToast());
        assertEquals(0, home.getCacheDir().list().length);

        home.onBackPressed();
        assertEquals(home.getString(R.string.message_toast_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        tap(home, EXIT);
        assertTrue(home.isFinishing());
    }

    @Test
    public void unreadMessagesPopUpTheBellListsThemAndReadingThemClearsTheDot() {
        HomeActivity home = open();
        int notification = R.string.notification_type_notification;
        int announcement = R.string.notification_type_announcement;
        Jobs.waitUntil("the unread popups", () -> popups(home, notification).size() == 2 && popups(home, announcement).size() == 2);
        View dot = home.findViewById(R.id.image_new_message);
        assertEquals(View.VISIBLE, dot.getVisibility());

        readAll(home, notification);
        assertEquals("announcements still unread", View.VISIBLE, dot.getVisibility());
        readAll(home, announcement);
        assertEquals(View.GONE, dot.getVisibility());

        Jobs.Answer<NotifyDataEntity> notes = new Jobs.Answer<>();
        DeviceApiService.getInstance().getNotifications(notes, token);
        Jobs.Answer<AnnounceDataEntity> news = new Jobs.Answer<>();
        DeviceApiService.getInstance().getAnnouncements(news, token);
        notes.await().list.forEach(n -> assertTrue(n.title, n.read));
        news.await().list.forEach(a -> assertTrue(a.title, a.read));

        home.findViewById(R.id.button_notify).performClick();
        Jobs.waitUntil("the bell's list", () -> {
            Fragment box = home.getSupportFragmentManager().findFragmentByTag(AnnounceBoxDialogFragment.TAG);
            RecyclerView list = box == null || box.getView() == null ? null : box.requireView().findViewById(R.id.recycle_view_announce);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
    }
}
