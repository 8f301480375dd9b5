/*
 * Exercises the TV home screen under Robolectric with a signed-in TV profile and an emptied cache.
 * open builds the activity and waits for the card grid, and press scrolls a card of a given type
 * into view before clicking it and draining the main looper. The tests check what each card
 * starts, how the card order moves through the server and comes back, how the expiry banner and an
 * expired account restrict the cards, how device commands sent through the admin endpoint are
 * carried out, and how unread messages drive the bell dot. Server round-trips are awaited with
 * Jobs.waitUntil or Jobs.Answer.await before any assertion depends on them.
 */
package com.welnerex.tvapk.television.ui.home;

import static android.os.Looper.getMainLooper;
import static com.welnerex.data.entity.HomeMenuEntity.Type.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.cache.CacheManager;
import com.welnerex.data.entity.HomeMenuEntity;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.DeviceApiService;
import com.welnerex.data.rest.UserApiService;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.ui.base.BaseActivity;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.mobile.ui.login.LoginActivity;
import com.welnerex.tvapk.television.ui.channel.TvChannelActivity;
import com.welnerex.tvapk.television.ui.channelmultiscreen.TvMultiscreenActivity;
import com.welnerex.tvapk.television.ui.dialog.AnnounceBoxDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.UserDetailsDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.YesNoDialogFragment;
import com.welnerex.tvapk.television.ui.epg.TvEpgActivity;
import com.welnerex.tvapk.television.ui.login.TvLoginActivity;
import com.welnerex.tvapk.television.ui.radio.TvRadioPlayerActivity;
import com.welnerex.tvapk.television.ui.settings.TvSettingsActivity;
import com.welnerex.tvapk.television.ui.speedtest.TvSpeedTestDialogFragment;
import com.welnerex.tvapk.television.ui.tv_archive.TvArchiveActivity;
import com.welnerex.tvapk.television.ui.vod.TvVodActivity;
import com.welnerex.tvapk.testing.Jobs;
import com.welnerex.tvapk.testing.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** The TV home screen, reached with a profile chosen, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvHomeJobsTest {

    /**
     * Token of the profile signed in by setUp, used for direct API calls that check what the home
     * screen sent to the server.
     */
    private String token;

    @Before
    public void setUp() {
        Jobs.freshServer();
        Views.vpnBinds();
        token = Jobs.inProfile(DeviceType.TV);
        // Clears the category cache after signing in, so loaded lists come from the server and the
        // clear-cache check later starts from known contents.
        CacheManager.getInstance().clear();
    }

    private static TvHomeActivity open() {
        TvHomeActivity home = Robolectric.buildActivity(TvHomeActivity.class).setup().get();
        // Both the grid's visibility and a non-empty adapter are needed, since the grid may show
        // before its cards arrive.
        Jobs.waitUntil("the cards", () -> home.findViewById(R.id.vertical_grid_view).getVisibility() == View.VISIBLE
                && home.homeAdapter.getItemCount() > 0);
        return home;
    }

    private static List<String> cardTypes(TvHomeActivity home) {
        List<String> types = new ArrayList<>();
        // Card types are compared as their toString values, the same strings the server keeps in a
        // profile's menu order.
        home.homeAdapter.getItems().forEach(card -> types.add(card.getObject().getType().toString()));
        return types;
    }

    /** Waits for the cards to show, brings the card into view and presses OK on it. */
    private static void press(TvHomeActivity home, HomeMenuEntity.Type type) {
        RecyclerView cards = home.findViewById(R.id.vertical_grid_view);
        Jobs.waitUntil("the cards", () -> cards.getVisibility() == View.VISIBLE);
        // indexOf returns -1 for a type with no card, and the view holder lookup then yields null,
        // failing the click with a NullPointerException.
        int position = cardTypes(home).indexOf(type.toString());
        // Scrolls first because findViewHolderForAdapterPosition only finds bound, laid-out rows;
        // the 100 ms advance lets that layout run.
        cards.scrollToPosition(position);
        Jobs.advance(100);
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Drains the main looper so the click's resulting activity start, dialog or toast is
        // visible to the caller's assertions.
        shadowOf(getMainLooper()).idle();
    }

    private static List<String> names(List<CategoryDataEntity> categories) {
        List<String> names = new ArrayList<>();
        categories.forEach(c -> names.add(c.categoryName));
        return names;
    }

    @Test
    public void openingHomeLoadsTheFourCategoryListsTheProfilesCardsAndTheAccountHeader() {
        // Saves a four-card order for the profile through the API and waits for the answer before
        // opening home, so the screen must show that order.
        List<String> order = Arrays.asList("settings", "radio", "tv_channels", "exit");
        Jobs.Answer<String> saved = new Jobs.Answer<>();
        UserApiService.getInstance().setOrderHomeMenuList(saved, order, "1", token);
        saved.await();

        TvHomeActivity home = open();
        Jobs.waitUntil("the profile's cards", () -> cardTypes(home).equals(order));
        // containsAll lets the server hold further categories; only these named ones are required
        // in each of the four lists.
        assertTrue(names(home.getLiveCategoryList()).containsAll(Arrays.asList("News", "Sport", "Documentary")));
        assertTrue(names(home.getMovieCategoryList()).containsAll(Arrays.asList("Action", "Comedy", "Drama")));
        assertTrue(names(home.getSeriesCategoryList()).containsAll(Arrays.asList("Drama", "Crime")));
        assertTrue(names(home.getRadioCategoryList()).containsAll(Arrays.asList("Music", "Talk")));
        assertEquals("demo", Views.text(home, R.id.text_username));
        assertEquals("2", Views.text(home, R.id.text_num_connection));
        assertEquals("Main", Views.text(home, R.id.text_profile_name));
        // The public IP is fetched on its own after opening, so it is awaited rather than asserted
        // at once.
        Jobs.waitUntil("the public IP", () -> "127.0.0.1".equals(SharedPrefUtils.getPublicIp()));
    }

    @Test
    public void everyCardOpensItsScreenOrDoesItsAction() throws IOException {
        TvHomeActivity home = open();
        Views.closePopups(home);
        // Each row holds a card type, the screen it must start, and the expected
        // "intent_data_type_screen" extra, where null means the extra is absent.
        Object[][] screens = {{TV_CHANNELS, TvChannelActivity.class, null}, {VIDEO_CLUB, TvVodActivity.class, "VIDEO_CLUB"},
                {SERIES, TvVodActivity.class, "SERIES"}, {TV_ARCHIVE, TvArchiveActivity.class, "HOME"},
                {MULTI_TV, TvMultiscreenActivity.class, null}, {MULTI_EPG, TvEpgActivity.class, null},
                {RADIO, TvRadioPlayerActivity.class, null}, {SETTINGS, TvSettingsActivity.class, null}};
        for (Object[] screen : screens) {
            press(home, (HomeMenuEntity.Type) screen[0]);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only its own card's start.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) screen[1]).getName(), next.getComponent().getClassName());
            assertEquals(screen[2], next.getStringExtra("intent_data_type_screen"));
        }

        press(home, TEST_SPEED);
        DialogFragment speedTest = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(TvSpeedTestDialogFragment.TAG);
        assertTrue(speedTest.isAdded());
        // Back on the speed test dialog closes it, and the looper idle lets the dismissal finish
        // before the next card is pressed.
        speedTest.requireDialog().onBackPressed();
        shadowOf(getMainLooper()).idle();

        // 5 * 1024 * 1024 = 5242880 bytes reads as "5.24 MB" in units of 1000000 or "5.00 MB" in
        // units of 1048576; the pattern accepts 5.00 to 5.49.
        Files.write(new File(home.getCacheDir(), "posters.bin").toPath(), new byte[5 * 1024 * 1024]);
        press(home, CLEAR_CACHE);
        GuidedStepSupportFragment step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(home.getSupportFragmentManager());
        assertTrue(step instanceof YesNoDialogFragment);
        String size = step.getGuidanceStylist().getDescriptionView().getText().toString();
        assertTrue(size, size.matches("Cache size: 5\\.[0-4]\\d MB"));
        // The first action of the yes/no step confirms, and the cache directory must be left with
        // no entries at all.
        step.getGuidedActionsStylist().getActionsGridView().findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, home.getCacheDir().list().length);

        // Clearing the cache also empties the cached live categories; refresh then shows the
        // loading layer at once and hides it once they are loaded again.
        assertTrue(CacheManager.getInstance().getCategoryByTypeList("live").isEmpty());
        press(home, REFRESH_DATA);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_loading).getVisibility());
        Jobs.waitUntil("the data reloaded", () -> home.findViewById(R.id.layout_loading).getVisibility() == View.GONE
                && !CacheManager.getInstance().getCategoryByTypeList("live").isEmpty());

        // The first back press only shows the exit toast; a second one finishes the screen.
        home.onBackPressed();
        assertEquals(home.getString(R.string.message_toast_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    private static void key(TvHomeActivity home, int action, int code) {
        // Each call sends a single action, so down and up are dispatched separately and a long
        // press can be held between them.
        home.dispatchKeyEvent(new KeyEvent(action, code));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void movingACardWithTheDpadSendsTheNewOrderWhichComesBackOnTheNextOpen() {
        TvHomeActivity home = open();
        Views.closePopups(home);
        RecyclerView cards = home.findViewById(R.id.vertical_grid_view);
        assertTrue(cards.findViewHolderForAdapterPosition(0).itemView.hasFocus());
        // Hold OK on the first card to pick it up, move it right, press OK to drop it.
        key(home, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        // Holding OK past the long-press timeout picks the focused card up instead of opening it.
        Jobs.advance(ViewConfiguration.getLongPressTimeout() + 100);
        key(home, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        key(home, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(home, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(home, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        key(home, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        List<String> order = cardTypes(home);
        assertEquals(Arrays.asList("video_club", "tv_channels", "series"), order.subList(0, 3));
        assertTrue(shadowOf(home).getNextStartedActivity() == null);

        // Polls the server's profile list until the first profile's menuOrder matches, because the
        // order is sent after the move returns.
        Jobs.waitUntil("the order stored", () -> {
            Jobs.Answer<UserProfileDataEntity> profiles = new Jobs.Answer<>();
            UserApiService.getInstance().getUserProfileList(profiles, token);
            return profiles.await().list.get(0).menuOrder.equals(order);
        });
        home.finish();
        TvHomeActivity again = open();
        Jobs.waitUntil("the stored order", () -> cardTypes(again).equals(order));
    }

    @Test
    public void accountDetailsAndTheExpiryBannerAndAnExpiredAccountKeepsOnlyRefreshClearCacheAndExit() {
        long day = 24 * 3600;
        // Expiry set 3 days and 1 hour ahead, so the whole-day count shown is 3 and the date is
        // formatted from now plus that span.
        Views.expiresIn(3 * day + 3600);
        TvHomeActivity home = open();
        Views.closePopups(home);
        Jobs.waitUntil("3 days left", () -> Views.text(home, R.id.text_num_days_expiration)
                .equals(home.getResources().getQuantityString(R.plurals.home_header_subscription_desc_days, 3, 3)));
        String expiry = BaseActivity.convertFormattedDate(System.currentTimeMillis() / 1000 + 3 * day + 3600, "dd.MM.yyyy");
        assertEquals(expiry, Views.text(home, R.id.text_expiration_date));

        home.findViewById(R.id.button_info).performClick();
        shadowOf(getMainLooper()).idle();
        GuidedStepSupportFragment details = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(home.getSupportFragmentManager());
        assertTrue(details instanceof UserDetailsDialogFragment);
        // Reads the user details dialog's descriptions by action id: username, status, expiry date
        // and connection count.
        assertEquals("demo", details.findActionById(0).getDescription().toString());
        assertEquals("Active", details.findActionById(5).getDescription().toString());
        assertEquals(expiry, details.findActionById(6).getDescription().toString());
        assertEquals("2", details.findActionById(10).getDescription().toString());
        details.finishGuidedStepSupportFragments();
        shadowOf(getMainLooper()).idle();

        // 7200 s ahead is under a day, so after a refresh the banner reads as expiring today.
        Views.expiresIn(7200);
        press(home, REFRESH_DATA);
        Jobs.waitUntil("expires today", () -> Views.text(home, R.id.text_num_days_expiration)
                .equals(home.getString(R.string.home_header_subscription_desc_today)));

        Views.expiresIn(-day);
        press(home, REFRESH_DATA);
        String expired = home.getString(R.string.home_header_subscription_desc_expire);
        Jobs.waitUntil("expired", () -> Views.text(home, R.id.text_num_days_expiration).equals(expired));
        // With the account expired, every card but refresh, clear cache and exit must show exactly
        // one new toast with the expired text instead of acting.
        for (HomeMenuEntity.Type type : HomeMenuEntity.Type.values()) {
            if (type != REFRESH_DATA && type != CLEAR_CACHE && type != EXIT) {
                int toasts = ShadowToast.shownToastCount();
                press(home, type);
                assertEquals(type + " blocked", toasts + 1, ShadowToast.shownToastCount());
                assertEquals(expired, ShadowToast.getTextOfLatestToast());
            }
        }
        // No blocked card started a screen.
        assertNull(shadowOf(home).getNextStartedActivity());
        press(home, CLEAR_CACHE);
        assertTrue(GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(home.getSupportFragmentManager()) instanceof YesNoDialogFragment);
        GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(home.getSupportFragmentManager()).finishGuidedStepSupportFragments();
        // Refreshing an expired account shows the expired text in the error view rather than
        // reloading.
        press(home, REFRESH_DATA);
        Jobs.waitUntil("the refresh answered", () -> home.findViewById(R.id.text_error).getVisibility() == View.VISIBLE
                && Views.text(home, R.id.text_error).equals(expired));

        // Renewed on the server: the next refresh brings the account back.
        Views.expiresIn(30 * day);
        press(home, REFRESH_DATA);
        // Once renewed, the expiry banner is hidden and cards act again: TV channels starts its
        // screen and exit finishes home.
        Jobs.waitUntil("the banner gone", () -> home.findViewById(R.id.layout_expiration).getVisibility() == View.GONE);
        press(home, TV_CHANNELS);
        assertEquals(TvChannelActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        press(home, EXIT);
        assertTrue(home.isFinishing());
    }

    @Test
    public void deviceCommandsSyncTheDataAndARebootStartsOverAtTheTvLogin() {
        TvHomeActivity home = open();
        Views.closePopups(home);
        // Queues a command for the demo user on the server; the 10 s advance gives the app's
        // scheduled work its turn before the wait on the pending list.
        Jobs.admin("POST", "/admin/command?username=demo&command=sync_data");
        Jobs.advance(10_000);
        Jobs.waitUntil("the commands carried out", () -> Views.pendingCommands(token).isEmpty());
        Jobs.waitUntil("the data synced", () -> ShadowToast.showedToast(home.getString(R.string.device_command_data_synch)));
        // A sync shows its toast and the loading layer, which is then hidden once the data has
        // reloaded.
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_loading).getVisibility());
        Jobs.waitUntil("the data reloaded", () -> home.findViewById(R.id.layout_loading).getVisibility() == View.GONE);

        // A reboot starts the app over at the login screen, which sends a TV on to the TV login.
        Jobs.admin("POST", "/admin/command?username=demo&command=reboot");
        Jobs.advance(10_000);
        Jobs.waitUntil("the reboot", home::isFinishing);
        assertTrue(Views.pendingCommands(token).isEmpty());
        // The reboot finishes home and starts LoginActivity, which on this TV forwards at once to
        // TvLoginActivity.
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, restart).setup().get();
        assertEquals(TvLoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadMessagesPopUpTheBellListsThemAndReadingThemClearsTheDot() {
        TvHomeActivity home = open();
        int notification = R.string.notification_type_notification;
        int announcement = R.string.notification_type_announcement;
        // Two unread notifications and two unread announcements pop up on their own after opening.
        Jobs.waitUntil("the unread popups", () -> Views.popups(home, notification).size() == 2 && Views.popups(home, announcement).size() == 2);
        View dot = home.findViewById(R.id.image_new_message);
        assertEquals(View.VISIBLE, dot.getVisibility());

        Views.readAll(home, notification);
        // The dot stays while either kind has unread messages and hides only after both are read.
        assertEquals("announcements still unread", View.VISIBLE, dot.getVisibility());
        Views.readAll(home, announcement);
        assertEquals(View.GONE, dot.getVisibility());

        home.findViewById(R.id.button_notify).performClick();
        Jobs.waitUntil("the bell's list", () -> {
            Fragment box = home.getSupportFragmentManager().findFragmentByTag(AnnounceBoxDialogFragment.TAG);
            // Checks fragment, view and adapter for null in turn, since the bell's box and its
            // list appear asynchronously.
            RecyclerView list = box == null || box.getView() == null ? null : box.requireView().findViewById(R.id.vertical_grid_view_announce);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
    }
}
