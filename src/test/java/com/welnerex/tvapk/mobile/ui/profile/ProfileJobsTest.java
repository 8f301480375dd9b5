/*
 * Covers profile jobs on the phone while signed in as MOBILE against a freshly reset server. These
 * include choosing and auto-login, creation with validation and the account limit, bouquet hide
 * and lock toggles, a PIN-guarded category, and editing, deleting and switching from settings. The
 * helpers follow one pattern: click advances the looper 10 ms, shown waits until a tagged fragment
 * is resumed, and list waits until a RecyclerView holds an exact row count. Assertions then read
 * the server state through Views or Jobs answers, not only the UI. The account's stored profile at
 * index 2 is Guest, while the list screen shows Main, Guest, Kids and an add tile.
 */
package com.welnerex.tvapk.mobile.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.welnerex.data.entity.response.device.DeviceDataEntity;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.DeviceApiService;
import com.welnerex.data.rest.UserApiService;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.BottomSheetType;
import com.welnerex.tvapk.mobile.ui.home.HomeActivity;
import com.welnerex.tvapk.mobile.ui.settings.SettingsActivity;
import com.welnerex.tvapk.mobile.ui.settings.SettingsProfileListFragment;
import com.welnerex.tvapk.mobile.ui.vod.VodActivity;
import com.welnerex.tvapk.mobile.ui.vod.VodListFragment;
import com.welnerex.tvapk.testing.Jobs;
import com.welnerex.tvapk.testing.Views;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Profiles on the phone: choosing, creating and editing profiles against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * The signed-in token is kept so tests can query and change server state directly, alongside
     * the UI.
     */
    private String token;

    @Before
    public void setUp() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Touchscreen is declared before signing in and before any activity is built, so all
        // screens start as on a touch phone.
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true);
        Jobs.freshServer();
        token = Jobs.signedIn(DeviceType.MOBILE);
    }

    // --- what the user does

    private static void click(View view) {
        view.performClick();
        // A short 10 ms advance is enough to run work the click posted to the main looper.
        Jobs.advance(10);
    }

    private static Fragment shown(FragmentActivity activity, String tag) {
        // The wait is for a resumed fragment, not one that is only added, because callers
        // immediately use requireView.
        Jobs.waitUntil(tag, () -> {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return fragment != null && fragment.isResumed();
        });
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static RecyclerView list(Fragment fragment, int id, int rows) {
        RecyclerView list = fragment.requireView().findViewById(id);
        // Row counts include header rows and the add tile, so callers pass the full number shown,
        // not just the data rows.
        Jobs.waitUntil("the rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static ProfileListActivity profileList(int cards) {
        ProfileListActivity activity = Robolectric.buildActivity(ProfileListActivity.class).setup().get();
        // The card count includes the add tile, so four cards mean three profiles.
        list(shown(activity, UserProfileListFragment.TAG), R.id.recycle_view_profile, cards);
        return activity;
    }

    /** The settings row with this title, or null. */
    private static View setting(SettingsActivity activity, int title) {
        RecyclerView list = activity.findViewById(R.id.recycle_view_settings);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (activity.getString(title).equals(Views.text(Views.row(list, i), R.id.text_settings_title))) {
                return Views.row(list, i);
            }
        }
        return null;
    }

    /** Settings opened in the account's profile at that index, the row with this title clicked. */
    private static SettingsActivity settings(int profile, int title) {
        // The current profile is chosen before SettingsActivity is built, since the rows offered
        // depend on it.
        SharedPrefUtils.setUserInfoProfile(SharedPrefUtils.getUserInfo().profiles.get(profile));
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // setting returns null for a missing title, so clicking it would throw a
        // NullPointerException; callers pass only titles that are offered.
        click(setting(activity, title));
        return activity;
    }

    // --- job 1: profile list after login

    @Test
    public void profileListSyncsTheDeviceShowsKidsLastAndOpensHomeForTheChosenProfile() {
        ProfileListActivity activity = profileList(4);

        Jobs.Answer<DeviceDataEntity> device = new Jobs.Answer<>();
        DeviceApiService.getInstance().getDeviceInfo(device, token);
        // Opening the list has already pushed the device type and theme to the server, which this
        // direct query confirms.
        assertEquals("mobile", device.await().value.deviceType);
        assertEquals("ocean_blue", device.value.theme);

        RecyclerView list = activity.findViewById(R.id.recycle_view_profile);
        assertEquals("Main", Views.text(Views.row(list, 0), R.id.text_profile));
        assertEquals("Guest", Views.text(Views.row(list, 1), R.id.text_profile));
        assertEquals("Kids", Views.text(Views.row(list, 2), R.id.text_profile));
        assertEquals(activity.getString(R.string.profile_list_add_profile), Views.text(Views.row(list, 3), R.id.text_profile));

        // Clicking Guest stores it as the current profile before HomeActivity is started.
        click(Views.row(list, 1));
        assertEquals("Guest", SharedPrefUtils.getUserInfo().profile.profileName);
        Views.waitForStart(activity, HomeActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void autoLoginOnTheDeviceOpensItsProfileDirectly() throws Exception {
        Jobs.Answer<String> saved = new Jobs.Answer<>();
        DeviceApiService.getInstance().updateDeviceSettings(saved,
                new JSONObject().put("auto_login", true).put("auto_login_profile_id", 3), token);
        assertNull(saved.await().error);

        // profileList is not used because this screen never shows its list; it goes straight to
        // HomeActivity.
        ProfileListActivity activity = Robolectric.buildActivity(ProfileListActivity.class).setup().get();
        Views.waitForStart(activity, HomeActivity.class);
        assertEquals("Guest", SharedPrefUtils.getUserInfo().profile.profileName);
        assertTrue(SharedPrefUtils.isAutoLogin());
    }

    /** An account with one non-kids profile lists it with the add tile (it got an empty list). */
    @Test
    public void singleNonKidsProfileIsListedWithTheAddTile() {
        // Deleting ids 2 and 3 leaves only Main, so the list holds Main plus the add tile, two
        // rows.
        for (long id : new long[]{2, 3}) {
            Jobs.Answer<String> deleted = new Jobs.Answer<>();
            UserApiService.getInstance().deleteProfile(deleted, token, String.valueOf(id));
            assertNull(deleted.await().error);
        }
        ProfileListActivity activity = profileList(2);
        RecyclerView list = activity.findViewById(R.id.recycle_view_profile);
        assertEquals("Main", Views.text(Views.row(list, 0), R.id.text_profile));
        // Row 1 is the add tile here, and clicking it opens the create form.
        click(Views.row(list, 1));
        shown(activity, CreateEditUserProfileFragment.TAG);
    }

    // --- job 2: create a profile

    @Test
    public void createProfileChecksNamePinAndAvatarThenPostsItAndOpensItsBouquets() {
        ProfileListActivity activity = profileList(4);
        click(Views.row(activity.findViewById(R.id.recycle_view_profile), 3));
        View form = shown(activity, CreateEditUserProfileFragment.TAG).requireView();
        EditText name = form.findViewById(R.id.edit_text_username);
        EditText pin = form.findViewById(R.id.edit_text_pin);
        TextInputLayout nameLayout = form.findViewById(R.id.text_layout_username);
        TextInputLayout pinLayout = form.findViewById(R.id.text_layout_pin);
        View add = form.findViewById(R.id.button_add_user);

        // With the PIN cleared as well, both fields are empty and both show the required-field
        // error on the first click.
        pin.setText("");
        click(add);
        assertEquals(activity.getString(R.string.create_profile_error_msg_required_field), nameLayout.getError().toString());
        assertEquals(activity.getString(R.string.create_profile_error_msg_required_field), pinLayout.getError().toString());

        name.setText("Anna");
        pin.setText("12");
        click(add);
        // A two-digit PIN fails the minimum-length check of four digits.
        assertEquals(activity.getString(R.string.create_profile_error_msg_pin_less_than_4), pinLayout.getError().toString());

        pin.setText("123456");
        // Typing six digits leaves four in the field, so the form itself caps the length.
        assertEquals("the PIN field takes 4 digits", "1234", pin.getText().toString());
        click(add);
        // The missing avatar is reported on the PIN layout, and the server still holds three
        // profiles, so nothing was posted.
        assertEquals(activity.getString(R.string.create_profile_error_msg_choose_profile_picture), pinLayout.getError().toString());
        assertEquals(3, Views.serverProfiles(token).size());

        // The grid row index becomes the stored avatar number: row 5 is saved as avatar 5.
        click(Views.row(form.findViewById(R.id.vertical_grid_view_avatar), 5));
        click(add);
        shown(activity, EditCategoryProfileFragment.TAG);
        // The created profile is appended after the three existing ones, at index 3.
        UserProfileDataEntity created = Views.serverProfiles(token).get(3);
        assertEquals("Anna", created.profileName);
        assertEquals("1234", created.pin);
        assertEquals(5, created.avatar);
    }

    @Test
    public void createBeyondTheAccountsProfileLimitShowsTheLimitMessage() {
        // A fourth profile is created directly on the server, so the list shows five rows with the
        // add tile at row 4.
        Views.createOnServer(token, "Fourth");
        ProfileListActivity activity = profileList(5);
        click(Views.row(activity.findViewById(R.id.recycle_view_profile), 4));
        View form = shown(activity, CreateEditUserProfileFragment.TAG).requireView();
        ((EditText) form.findViewById(R.id.edit_text_username)).setText("Fifth");
        click(Views.row(form.findViewById(R.id.vertical_grid_view_avatar), 1));
        click(form.findViewById(R.id.button_add_user));

        TextInputLayout pinLayout = form.findViewById(R.id.text_layout_pin);
        Jobs.waitUntil("the limit message", () -> pinLayout.getError() != null);
        assertEquals(activity.getString(R.string.create_profile_error_msg_maximum_number_profile), pinLayout.getError().toString());
        // The server count stays at four after the refusal, so the limit blocks the post rather
        // than the profile being created and discarded.
        assertEquals(4, Views.serverProfiles(token).size());
    }

    // --- job 3: bouquets of a new profile and of the current one from settings

    @Test
    public void newProfileBouquetsLockAdultOnFirstLoadAndToggleAndLockOnClick() {
        UserProfileDataEntity created = Views.createOnServer(token, "Anna");
        ProfileListActivity activity = profileList(5);
        // The bouquet screen is opened directly by the new profile's id, as a successful create
        // would do.
        activity.openEditCategoryProfileFragment(String.valueOf(created.id));
        Fragment screen = shown(activity, EditCategoryProfileFragment.TAG);
        // In the server list a trailing * marks a locked bouquet and a missing name marks a hidden
        // one; the first load alone locks Adult.
        Jobs.waitUntil("adult locked", () -> Views.serverBouquets(token, created.id).contains("Adult*"));

        // Rows: LIVE header, Basic TV, Sport, Adult, MOVIE header, Movies, SERIES header, Series.
        click(Views.row(list(screen, R.id.vertical_grid_view_hide, 8), 2));
        // Hide-grid row 2 is Sport under the row layout above, and hiding it removes Sport from
        // the server list.
        Jobs.waitUntil("sport hidden", () -> !Views.serverBouquets(token, created.id).contains("Sport"));
        // The lock grid is expected with 7 rows here, after Sport was hidden, against 8 in the
        // settings test where nothing is hidden. Row 1 is Basic TV.
        click(Views.row(list(screen, R.id.vertical_grid_view_lock, 7), 1));
        Jobs.waitUntil("basic locked", () -> Views.serverBouquets(token, created.id).contains("Basic TV*"));
        // The final server state combines both actions with the first-load lock: Sport gone, Basic
        // TV and Adult locked.
        assertEquals(List.of("Basic TV*", "Adult*", "Movies", "Series"), Views.serverBouquets(token, created.id));
    }

    @Test
    public void settingsBouquetsToggleAndLockTheCurrentProfilesBouquets() {
        // Profile 0 is Main, whose server id 1 is used in the bouquet queries below.
        SettingsActivity activity = settings(0, R.string.settings_category_bouquet_title);
        // SettingsActivity files the bouquet screen under the profile list's tag.
        Fragment screen = shown(activity, SettingsProfileListFragment.TAG);
        assertTrue(screen instanceof EditCategoryProfileFragment);
        RecyclerView shown = list(screen, R.id.vertical_grid_view_hide, 8);
        RecyclerView locked = list(screen, R.id.vertical_grid_view_lock, 8);
        // Main starts with every bouquet shown and Adult already locked.
        assertEquals(List.of("Basic TV", "Sport", "Adult*", "Movies", "Series"), Views.serverBouquets(token, 1));

        // Lock-grid row 3 is Adult; clicking a locked row unlocks it on the server.
        click(Views.row(locked, 3));
        Jobs.waitUntil("adult unlocked", () -> Views.serverBouquets(token, 1).contains("Adult"));
        // Hide-grid row 2 is Sport; clicking it hides Sport.
        click(Views.row(shown, 2));
        Jobs.waitUntil("sport hidden", () -> !Views.serverBouquets(token, 1).contains("Sport"));
        assertEquals(List.of("Basic TV", "Adult", "Movies", "Series"), Views.serverBouquets(token, 1));
    }

    // --- job 4: a locked category opens with the profile PIN

    @Test
    public void lockedCategoryOpensOnlyWithTheProfilePin() {
        // Main is made current, so the VOD screen checks categories against Main's locks and PIN.
        SharedPrefUtils.setUserInfoProfile(SharedPrefUtils.getUserInfo().profiles.get(0));
        Jobs.Answer<String> lock = new Jobs.Answer<>();
        // This server-side lock is what makes the Action category ask for a PIN below.
        UserApiService.getInstance().lockedProfileBouquet(lock, token, "1", "4", true);
        assertNull(lock.await().error);

        // The extra_key value VIDEO_CLUB selects the mode VodActivity opens in.
        Intent intent = new Intent().putExtra("extra_key", "VIDEO_CLUB");
        VodActivity activity = Robolectric.buildActivity(VodActivity.class, intent).setup().get();
        RecyclerView categories = activity.findViewById(R.id.recycle_view_vod_category);
        // More than two rows means categories have loaded past the two fixed rows.
        Jobs.waitUntil("the categories", () -> categories.getAdapter().getItemCount() > 2);
        // Rows: Recently watched, Favourite movies, then the categories: Action first.
        assertEquals("Action", Views.text(Views.row(categories, 2), R.id.text_vod_category_title));
        click(Views.row(categories, 2));

        View sheet = shown(activity, BottomSheetType.USER_PIN.name()).requireView();
        EditText otp = sheet.findViewById(R.id.otp_view);
        // Typing the text alone triggers the check; a wrong PIN shows the error and no
        // VodListFragment is added.
        otp.setText("0000");
        Jobs.advance(10);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.text_error).getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(VodListFragment.TAG));

        // With the matching PIN, the sheet is removed and the category list fragment is shown.
        otp.setText("1234");
        shown(activity, VodListFragment.TAG);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(BottomSheetType.USER_PIN.name()));
    }

    // --- job 5: edit, delete, switch

    @Test
    public void editProfileSavesNamePinAndAvatar() {
        // Profile 2 in the stored user info is Guest, as the prefilled name confirms.
        SettingsActivity activity = settings(2, R.string.settings_update_profile_title);
        View form = shown(activity, CreateEditUserProfileFragment.TAG).requireView();
        EditText name = form.findViewById(R.id.edit_text_username);
        assertEquals("Guest", name.getText().toString());

        name.setText("Visitor");
        ((EditText) form.findViewById(R.id.edit_text_pin)).setText("4321");
        click(Views.row(form.findViewById(R.id.vertical_grid_view_avatar), 7));
        click(form.findViewById(R.id.button_add_user));
        // The wait is on the stored current profile, which changes only once the server has
        // accepted the edit.
        Jobs.waitUntil("the saved profile", () -> "Visitor".equals(SharedPrefUtils.getUserInfo().profile.profileName));

        // The server entry at the same index carries the new name, PIN and avatar.
        UserProfileDataEntity saved = Views.serverProfiles(token).get(2);
        assertEquals("Visitor", saved.profileName);
        assertEquals("4321", saved.pin);
        assertEquals(7, saved.avatar);
    }

    @Test
    public void masterDeletesAnotherProfileAndOthersCannot() {
        // With Guest current, settings offers no profile-list row, so only the master profile can
        // manage profiles.
        SharedPrefUtils.setUserInfoProfile(SharedPrefUtils.getUserInfo().profiles.get(2));
        SettingsActivity guest = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertNull(setting(guest, R.string.settings_profile_list_title));

        SettingsActivity activity = settings(0, R.string.settings_profile_list_title);
        RecyclerView list = list(shown(activity, SettingsProfileListFragment.TAG), R.id.recycle_view_profiles, 3);
        // Only the row at position 2, Guest, offers a delete button; the first two rows hide it.
        assertEquals(View.GONE, Views.row(list, 0).findViewById(R.id.button_delete).getVisibility());
        assertEquals(View.GONE, Views.row(list, 1).findViewById(R.id.button_delete).getVisibility());

        click(Views.row(list, 2).findViewById(R.id.button_delete));
        // Deletion goes through the server and the adapter drops to two rows once the answer is
        // handled.
        Jobs.waitUntil("guest deleted", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Main", "Kids"), Views.serverProfileNames(token));
    }

    @Test
    public void changeProfileInSettingsOpensTheProfileList() {
        // The change-profile row starts ProfileListActivity and finishes settings, so the user
        // returns to the chooser.
        SettingsActivity activity = settings(0, R.string.settings_profile_change_profile_title);
        Views.waitForStart(activity, ProfileListActivity.class);
        assertTrue(activity.isFinishing());
    }
}
