/*
 * Exercises the phone home screen under Robolectric with a profile already chosen. Before each
 * test, setUp resets the server, takes the token of a mobile profile and empties CacheManager. The
 * tests open HomeActivity through open(), which waits for the cards, and tap cards through tap(),
 * which finds a card by its type's string. They check card order (set on the server or by
 * dragging), the screen or action behind each card, account expiry banners and blocking, device
 * commands polled from the server, and unread notifications and announcements. Most checks are
 * read back from the server with the same token to confirm what the screen sent.
 */
package com.welnerex.tvapk.mobile.ui.home;

import static android.os.Looper.getMainLooper;
import static com.welnerex.data.entity.HomeMenuEntity.Type.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.cache.CacheManager;
import com.welnerex.data.entity.HomeMenuEntity;
import com.welnerex.data.entity.response.announce.AnnounceDataEntity;
import com.welnerex.data.entity.response.notifications.NotifyDataEntity;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;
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
import com.welnerex.tvapk.mobile.ui.login.LoginActivity;
import com.welnerex.tvapk.mobile.ui.radio.RadioActivity;
import com.welnerex.tvapk.mobile.ui.settings.SettingsActivity;
import com.welnerex.tvapk.mobile.ui.speedtest.SpeedTestFragment;
import com.welnerex.tvapk.mobile.ui.vod.VodActivity;
import com.welnerex.tvapk.television.ui.channelmultiscreen.TvMultiscreenActivity;
import com.welnerex.tvapk.television.ui.dialog.AnnounceBoxDialogFragment;
import com.welnerex.tvapk.testing.Jobs;
import com.welnerex.tvapk.testing.Views;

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


/** The phone home screen, reached with a profile chosen, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Session token of the chosen profile, set in setUp and used for direct calls to
     * UserApiService and DeviceApiService.
     */
    private String token;

    @Before
    public void setUp() {
        Jobs.freshServer();
        // Must run before the profile is entered, since the home screen is opened later in each
        // test.
        Views.vpnBinds();
        token = Jobs.inProfile(DeviceType.MOBILE);
        // Empties the cache so category lists and the sync date checked later come from this
        // test's own load.
        CacheManager.getInstance().clear();
    }

    private static HomeActivity open() {
        // Waits for both the list being visible and the adapter holding cards, since either alone
        // would leave tap() with nothing to find.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Jobs.waitUntil("the cards", () -> home.findViewById(R.id.home_recycler_view).getVisibility() == View.VISIBLE
                && home.homeAdapter.getItemCount() > 0);
        return home;
    }

    private static List<String> cardTypes(HomeActivity home) {
        List<String> types = new ArrayList<>();
        // Uses each type's toString, the same lower-case names (such as "tv_channels") that the
        // server keeps in a profile's menu order.
        home.homeAdapter.getItems().forEach(card -> types.add(card.getObject().getType().toString()));
        return types;
    }

    /** Waits for the cards to show, scrolls the card into view and taps it. */
    private static void tap(HomeActivity home, HomeMenuEntity.Type type) {
        RecyclerView cards = home.findViewById(R.id.home_recycler_view);
        Jobs.waitUntil("the cards", () -> cards.getVisibility() == View.VISIBLE);
        int position = cardTypes(home).indexOf(type.toString());
        cards.scrollToPosition(position);
        Jobs.advance(100);
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void openingHomeLoadsTheFourCategoryListsTheProfilesCardsAndThePublicIp() {
        List<String> order = Arrays.asList("radio", "tv_channels", "settings", "exit");
        Jobs.Answer<String> saved = new Jobs.Answer<>();
        // Stores the menu order for profile "1" on the server before home opens, so the first load
        // must already show it.
        UserApiService.getInstance().setOrderHomeMenuList(saved, order, "1", token);
        saved.await();

        HomeActivity home = open();
        Jobs.waitUntil("the profile's cards", () -> cardTypes(home).equals(order));
        // Pairs each category type with one category name the cache must hold for it after the
        // first load.
        String[][] firstCategory = {{"live", "News"}, {"movie", "Action"}, {"series", "Crime"}, {"radio", "Music"}};
        for (String[] type : firstCategory) {
            List<String> names = new ArrayList<>();
            CacheManager.getInstance().getCategoryByTypeList(type[0]).forEach(c -> names.add(c.categoryName));
            assertTrue(type[0] + ": " + names, names.contains(type[1]));
        }
        // The sync label shows the cache's sync date formatted as dd.MM.yyyy HH:mm inside
        // R.string.home_lbl_last_sync.
        String synced = BaseActivity.convertFormattedDate(CacheManager.getInstance().getSynDate(), "dd.MM.yyyy HH:mm");
        assertEquals(home.getString(R.string.home_lbl_last_sync, synced), Views.text(home, R.id.text_sync));
        // The public IP is looked up in the background after opening, so it is waited for rather
        // than read at once.
        Jobs.waitUntil("the public IP", () -> "127.0.0.1".equals(SharedPrefUtils.getPublicIp()));
        assertEquals("AS64500 Stub Network", SharedPrefUtils.getPublicIsp());
    }

    @Test
    public void everyCardOpensItsScreenOrDoesItsAction() throws IOException {
        HomeActivity home = open();
        Views.closePopups(home);
        // Each row pairs a card type with the activity it must start.
        Object[][] screens = {{TV_CHANNELS, ChannelActivity.class}, {VIDEO_CLUB, VodActivity.class}, {SERIES, VodActivity.class},
                {TV_ARCHIVE, ArchiveActivity.class}, {MULTI_TV, TvMultiscreenActivity.class}, {MULTI_EPG, EpgActivity.class},
                {RADIO, RadioActivity.class}, {SETTINGS, SettingsActivity.class}};
        for (Object[] screen : screens) {
            tap(home, (HomeMenuEntity.Type) screen[0]);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) screen[1]).getName(), next.getComponent().getClassName());
            // The archive is the one screen told where it came from, with "HOME" under
            // "intent_data_type_screen"; every other screen receives the card type's name under
            // "extra_key".
            assertEquals(screen[0] == TV_ARCHIVE ? "HOME" : ((HomeMenuEntity.Type) screen[0]).name(),
                    next.getStringExtra(screen[0] == TV_ARCHIVE ? "intent_data_type_screen" : "extra_key"));
        }

        tap(home, TEST_SPEED);
        // The speed test is added as a fragment over the content rather than started as an
        // activity, and back removes it again.
        assertTrue(home.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof SpeedTestFragment);
        home.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertFalse(home.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof SpeedTestFragment);

        // The VPN card: HomeVpnJobsTest.
        String lastSync = CacheManager.getInstance().getSynDate();
        tap(home, REFRESH_DATA);
        // The loading layout shows at once, before the reload answers.
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_loading).getVisibility());
        Jobs.waitUntil("the data reloaded", () -> home.findViewById(R.id.layout_loading).getVisibility() == View.GONE
                && !CacheManager.getInstance().getCategoryByTypeList("live").isEmpty());
        // A finished reload records a new sync date, so the old one must differ.
        assertNotEquals(lastSync, CacheManager.getInstance().getSynDate());

        // Writes 5 * 1024 * 1024 = 5,242,880 bytes; the pattern below accepts 5.00 to 5.49 MB,
        // leaving room for other small files in the cache.
        Files.write(new File(home.getCacheDir(), "posters.bin").toPath(), new byte[5 * 1024 * 1024]);
        tap(home, CLEAR_CACHE);
        Fragment sheet = home.getSupportFragmentManager().findFragmentByTag(BottomSheetType.CLEAR_NO.name());
        String size = Views.text(sheet.requireView(), R.id.text_title);
        assertTrue(size, size.matches("Cache size: 5\\.[0-4]\\d MB"));
        // button_one confirms the clear; afterwards the cache folder must be completely empty.
        sheet.requireView().findViewById(R.id.button_one).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(home.getString(R.string.cache_msg_cache_cleared), ShadowToast.getTextOfLatestToast());
        assertEquals(0, home.getCacheDir().list().length);

        // A first back press only warns with a toast and keeps the activity open; the EXIT card
        // finishes it at once.
        home.onBackPressed();
        assertEquals(home.getString(R.string.message_toast_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        tap(home, EXIT);
        assertTrue(home.isFinishing());
    }

    private static void touch(RecyclerView cards, long down, int action, float x, float y) {
        // Every event shares the same down time, so the RecyclerView reads them as one gesture.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        cards.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void draggingACardSendsTheNewOrderWhichComesBackOnTheNextOpen() {
        HomeActivity home = open();
        Views.closePopups(home);
        RecyclerView cards = home.findViewById(R.id.home_recycler_view);
        View first = cards.findViewHolderForAdapterPosition(0).itemView;
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        // Long press on the first card, then drag it right past the middle of the second.
        long down = SystemClock.uptimeMillis();
        touch(cards, down, MotionEvent.ACTION_DOWN, x, y);
        // Holds past the long-press timeout so the press starts a drag instead of a tap.
        Jobs.advance(ViewConfiguration.getLongPressTimeout() + 100);
        for (int step = 1; step <= 3; step++) {
            // Moves in three steps of half a card's width each, reaching 1.5 widths, past the
            // middle of the second card.
            touch(cards, down, MotionEvent.ACTION_MOVE, x + step * first.getWidth() / 2f, y);
            Jobs.advance(20);
        }
        touch(cards, down, MotionEvent.ACTION_UP, x + 1.5f * first.getWidth(), y);
        Jobs.advance(1000);
        List<String> order = cardTypes(home);
        // The first two cards swap, so tv_channels and video_club change places while series stays
        // third.
        assertEquals(Arrays.asList("video_club", "tv_channels", "series"), order.subList(0, 3));

        // The new order is sent in the background; this polls the server until profile 0's stored
        // menuOrder equals what the screen shows.
        Jobs.waitUntil("the order stored", () -> {
            Jobs.Answer<UserProfileDataEntity> profiles = new Jobs.Answer<>();
            UserApiService.getInstance().getUserProfileList(profiles, token);
            return profiles.await().list.get(0).menuOrder.equals(order);
        });
        home.finish();
        HomeActivity again = open();
        // A fresh activity must load the dragged order back from the server.
        Jobs.waitUntil("the stored order", () -> cardTypes(again).equals(order));
    }

    @Test
    public void accountDetailsAndTheExpiryBannerAndAnExpiredAccountKeepsOnlyRefreshClearCacheAndExit() {
        long day = 24 * 3600;
        // Sets expiry to 3 × 86,400 + 3,600 = 262,800 seconds ahead, which the banner shows as 3
        // days.
        Views.expiresIn(3 * day + 3600);
        HomeActivity home = open();
        Views.closePopups(home);
        Jobs.waitUntil("3 days left", () -> Views.text(home, R.id.text_num_days_expiration)
                .equals(home.getResources().getQuantityString(R.plurals.home_header_subscription_desc_days, 3, 3)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_expiration).getVisibility());

        home.findViewById(R.id.button_info).performClick();
        shadowOf(getMainLooper()).idle();
        View sheet = home.getSupportFragmentManager().findFragmentByTag(BottomSheetType.SETTINGS_INFO_USER.name()).requireView();
        assertEquals("demo", Views.text(sheet, R.id.text_username));
        assertEquals("Main", Views.text(sheet, R.id.text_profile));
        assertEquals("Active", Views.text(sheet, R.id.text_status_acc));
        // The sheet's expiry date is computed from now plus the same 262,800 seconds and formatted
        // as dd.MM.yyyy.
        assertEquals(BaseActivity.convertFormattedDate(System.currentTimeMillis() / 1000 + 3 * day + 3600, "dd.MM.yyyy"),
                Views.text(sheet, R.id.text_expiration_date));
        assertEquals("2", Views.text(sheet, R.id.text_max_connection));

        // Two hours left falls on the same day, so after a refresh the banner reads "today"
        // instead of a day count.
        Views.expiresIn(7200);
        tap(home, REFRESH_DATA);
        Jobs.waitUntil("expires today", () -> Views.text(home, R.id.text_num_days_expiration)
                .equals(home.getString(R.string.home_header_subscription_desc_today)));

        // Expiry one day in the past makes the account expired from the next refresh on.
        Views.expiresIn(-day);
        tap(home, REFRESH_DATA);
        String expired = home.getString(R.string.home_header_subscription_desc_expire);
        Jobs.waitUntil("expired", () -> Views.text(home, R.id.text_num_days_expiration).equals(expired));
        // While expired, every card other than refresh, clear cache and exit must show exactly one
        // toast with the expired text, and none of them may start an activity.
        for (HomeMenuEntity.Type type : HomeMenuEntity.Type.values()) {
            if (type != REFRESH_DATA && type != CLEAR_CACHE && type != EXIT) {
                int toasts = ShadowToast.shownToastCount();
                tap(home, type);
                assertEquals(type + " blocked", toasts + 1, ShadowToast.shownToastCount());
                assertEquals(expired, ShadowToast.getTextOfLatestToast());
            }
        }
        assertNull(shadowOf(home).getNextStartedActivity());
        tap(home, CLEAR_CACHE);
        Fragment clear = home.getSupportFragmentManager().findFragmentByTag(BottomSheetType.CLEAR_NO.name());
        // The clear-cache sheet still opens for an expired account; its third button is pressed
        // here before refreshing.
        clear.requireView().findViewById(R.id.button_three).performClick();
        tap(home, REFRESH_DATA);
        View error = home.findViewById(R.id.text_error);
        // A refresh of an expired account shows the expired text in the error view instead of the
        // cards' data.
        Jobs.waitUntil("the refresh answered", () -> error.getVisibility() == View.VISIBLE && Views.text(home, R.id.text_error).equals(expired));

        // Renewed on the server: the next refresh brings the account back.
        Views.expiresIn(30 * day);
        tap(home, REFRESH_DATA);
        // After renewal, the banner disappears and the cards work again, as the TV channels tap
        // below shows.
        Jobs.waitUntil("the banner gone", () -> home.findViewById(R.id.layout_expiration).getVisibility() == View.GONE);
        tap(home, TV_CHANNELS);
        assertEquals(ChannelActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home, EXIT);
        assertTrue(home.isFinishing());
    }

    @Test
    public void deviceCommandsArePolledCarriedOutAndMarkedExecuted() throws IOException {
        HomeActivity home = open();
        Views.closePopups(home);
        File poster = new File(home.getCacheDir(), "poster.bin");
        // A cache file whose removal shows that a clear-cache command was carried out.
        Files.write(poster.toPath(), new byte[1024]);
        // The data already holds a clear_cache command for the account.
        Jobs.admin("POST", "/admin/command?username=demo&command=sync_data");
        Jobs.admin("POST", "/admin/command?username=demo&command=clear_data");
        String lastSync = CacheManager.getInstance().getSynDate();

        // Moves the clock ten seconds so the home screen's polling of commands has time to run
        // before the waits below.
        Jobs.advance(10_000);
        // The server lists no pending commands only after the app has reported each one done.
        Jobs.waitUntil("the commands carried out", () -> Views.pendingCommands(token).isEmpty());
        Jobs.waitUntil("the data synced", () -> !lastSync.equals(CacheManager.getInstance().getSynDate()));
        assertTrue(ShadowToast.showedToast(home.getString(R.string.device_command_clear_cache)));
        assertTrue(ShadowToast.showedToast(home.getString(R.string.device_command_data_synch)));
        assertFalse(poster.exists());
        ActivityManager activityManager = (ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE);
        // The clear_data command must clear the app's user data through ActivityManager, as the
        // shadow records.
        assertTrue(shadowOf(activityManager).isApplicationUserDataCleared());

        // A reboot clears the caches and starts the app again at the login screen.
        Jobs.admin("POST", "/admin/command?username=demo&command=reboot");
        // Writes the file again so that its removal proves the reboot also clears the cache.
        Files.write(poster.toPath(), new byte[1024]);
        Jobs.advance(10_000);
        Jobs.waitUntil("the reboot", () -> home.isFinishing());
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
        // The login screen is started with FLAG_ACTIVITY_CLEAR_TASK, so the old task's screens do
        // not stay behind it.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(ShadowToast.showedToast(home.getString(R.string.device_command_reboot)));
        assertFalse(poster.exists());
        assertTrue(Views.pendingCommands(token).isEmpty());
    }

    @Test
    public void unreadMessagesPopUpTheBellListsThemAndReadingThemClearsTheDot() {
        HomeActivity home = open();
        int notification = R.string.notification_type_notification;
        int announcement = R.string.notification_type_announcement;
        // Two unread notifications and two unread announcements each pop up on their own once home
        // opens.
        Jobs.waitUntil("the unread popups", () -> Views.popups(home, notification).size() == 2 && Views.popups(home, announcement).size() == 2);
        View dot = home.findViewById(R.id.image_new_message);
        assertEquals(View.VISIBLE, dot.getVisibility());

        Views.readAll(home, notification);
        // The dot stays until both kinds are read, so reading the notifications alone leaves it
        // visible.
        assertEquals("announcements still unread", View.VISIBLE, dot.getVisibility());
        Views.readAll(home, announcement);
        assertEquals(View.GONE, dot.getVisibility());

        Jobs.Answer<NotifyDataEntity> notes = new Jobs.Answer<>();
        DeviceApiService.getInstance().getNotifications(notes, token);
        Jobs.Answer<AnnounceDataEntity> news = new Jobs.Answer<>();
        DeviceApiService.getInstance().getAnnouncements(news, token);
        // Reading on the screen must be reported to the server, so every item comes back marked
        // read.
        notes.await().list.forEach(n -> assertTrue(n.title, n.read));
        news.await().list.forEach(a -> assertTrue(a.title, a.read));

        home.findViewById(R.id.button_notify).performClick();
        Jobs.waitUntil("the bell's list", () -> {
            Fragment box = home.getSupportFragmentManager().findFragmentByTag(AnnounceBoxDialogFragment.TAG);
            // Guards against the dialog not yet being added or its view not yet created while the
            // wait polls.
            RecyclerView list = box == null || box.getView() == null ? null : box.requireView().findViewById(R.id.recycle_view_announce);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
    }
}
