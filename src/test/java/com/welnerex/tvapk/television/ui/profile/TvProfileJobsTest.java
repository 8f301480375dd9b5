/*
 * Drives the TV profile screens end to end under Robolectric. Each test starts from a fresh
 * server, signs in as a TV device, builds the real activity and acts through clicks and typed
 * text. It then checks both the rows on screen and the data read back from the server through the
 * API services or the Views helpers. Every action in the private helpers is followed by
 * Jobs.advance or Jobs.waitUntil, so that server answers and fragment transactions have run before
 * anything is asserted. The tests rely on a seeded account whose server order is Main, Kids,
 * Guest, with Guest at id 3 and Main at id 1.
 */
package com.welnerex.tvapk.television.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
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
import com.welnerex.tvapk.television.ui.dialog.PinDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.TvEditCategoryProfileDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.TvEditProfileDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.TvProfileListDialogFragment;
import com.welnerex.tvapk.television.ui.home.TvHomeActivity;
import com.welnerex.tvapk.television.ui.login.TvLoginActivity;
import com.welnerex.tvapk.television.ui.settings.TvSettingsActivity;
import com.welnerex.tvapk.television.ui.vod.TvVodActivity;
import com.welnerex.tvapk.television.ui.vod.TvVodListFragment;
import com.welnerex.tvapk.testing.Jobs;
import com.welnerex.tvapk.testing.Views;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Profiles on the TV: choosing, creating and editing profiles against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvProfileJobsTest {

    /**
     * Sign-in token from setUp. Tests pass it to the API services and Views helpers so they read
     * and change the same account the screens use.
     */
    private String token;

    @Before
    public void setUp() {
        // The server is reset before signing in, so the seeded profiles and bouquets are the same
        // at the start of every test.
        Jobs.freshServer();
        // This only signs in, so tests that open settings first store a current profile with
        // SharedPrefUtils.setUserInfoProfile.
        token = Jobs.signedIn(DeviceType.TV);
    }

    // --- what the user does

    private static void click(View view) {
        // performClick only runs the listener; whatever it posts, such as fragment transactions or
        // callbacks, runs only once the clock is advanced.
        view.performClick();
        Jobs.advance(10);
    }

    private static TvProfileListActivity profileList(int cards) {
        TvProfileListActivity activity = Robolectric.buildActivity(TvProfileListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_view_profile);
        // The wait is for the exact count, so a half-filled adapter cannot pass. The count
        // includes the add tile: three seeded profiles plus the tile make 4.
        Jobs.waitUntil("the profile cards", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == cards);
        return activity;
    }

    private static TvSettingsActivity settings() {
        return Robolectric.buildActivity(TvSettingsActivity.class).setup().get();
    }

    /** The settings row with this title, or null. */
    private static View setting(TvSettingsActivity activity, int title) {
        RecyclerView grid = activity.findViewById(R.id.vertical_grid_view_settings);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Compares the resolved string of the title resource with each row's title text, so
            // the match follows the current locale.
            if (activity.getString(title).equals(Views.text(Views.row(grid, i), R.id.text_settings_title))) {
                return Views.row(grid, i);
            }
        }
        // Null means the row is not offered at all. masterDeletesAnotherProfileAndOthersCannot
        // relies on this to show that a non-master profile has no profile-list row.
        return null;
    }

    private static void clickSetting(TvSettingsActivity activity, int title) {
        // If the title is absent, setting returns null and click fails with a
        // NullPointerException.
        click(setting(activity, title));
    }

    private static <T extends DialogFragment> T dialog(FragmentActivity activity, String tag) {
        // Dialogs are shown asynchronously, so the tag is polled rather than looked up once.
        Jobs.waitUntil(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        @SuppressWarnings("unchecked")
        T dialog = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog;
    }

    // --- job 1: profile list after login

    @Test
    public void profileListSyncsTheDeviceShowsKidsLastAndOpensHomeForTheChosenProfile() {
        // Four cards: Main, Guest, Kids and the add tile.
        TvProfileListActivity activity = profileList(4);

        Jobs.Answer<DeviceDataEntity> device = new Jobs.Answer<>();
        // Opening the list is expected to have sent the device data. Reading it back from the
        // server shows the sync happened, not just local state.
        DeviceApiService.getInstance().getDeviceInfo(device, token);
        assertEquals("tv", device.await().value.deviceType);
        // device.value was already filled by the await on the line above, so no second wait is
        // needed.
        assertEquals("ocean_blue", device.value.theme);

        RecyclerView list = activity.findViewById(R.id.recycle_view_profile);
        assertEquals("Main", Views.text(Views.row(list, 0), R.id.text_profile));
        assertEquals("Guest", Views.text(Views.row(list, 1), R.id.text_profile));
        // Kids comes after Guest here even though the server lists Kids before Guest. This is the
        // kids-last ordering under test.
        assertEquals("Kids", Views.text(Views.row(list, 2), R.id.text_profile));
        assertEquals(activity.getString(R.string.profile_list_add_profile), Views.text(Views.row(list, 3), R.id.text_profile));

        click(Views.row(list, 1));
        // The chosen profile is stored locally before the home screen is checked.
        assertEquals("Guest", SharedPrefUtils.getUserInfo().profile.profileName);
        Views.waitForStart(activity, TvHomeActivity.class);
    }

    @Test
    public void autoLoginOnTheDeviceOpensItsProfileDirectly() throws Exception {
        Jobs.Answer<String> saved = new Jobs.Answer<>();
        // Guest is id 3. This is written to the server before the activity is built, so the list's
        // first device read already sees auto-login.
        DeviceApiService.getInstance().updateDeviceSettings(saved,
                new JSONObject().put("auto_login", true).put("auto_login_profile_id", 3), token);
        assertNull(saved.await().error);

        // Built directly rather than through profileList, because with auto-login on no profile
        // cards are awaited and the activity moves on to home.
        TvProfileListActivity activity = Robolectric.buildActivity(TvProfileListActivity.class).setup().get();
        Views.waitForStart(activity, TvHomeActivity.class);
        assertEquals("Guest", SharedPrefUtils.getUserInfo().profile.profileName);
        assertTrue(SharedPrefUtils.isAutoLogin());
    }

    /** An account with one non-kids profile lists it with the add tile (it got an empty list). */
    @Test
    public void singleNonKidsProfileIsListedWithTheAddTile() {
        for (long id : new long[]{2, 3}) {
            Jobs.Answer<String> deleted = new Jobs.Answer<>();
            // Deleting Kids (2) and Guest (3) leaves only Main. Each deletion is awaited so the
            // list loads after both.
            UserApiService.getInstance().deleteProfile(deleted, token, String.valueOf(id));
            assertNull(deleted.await().error);
        }
        // Two cards: Main and the add tile.
        TvProfileListActivity activity = profileList(2);
        RecyclerView list = activity.findViewById(R.id.recycle_view_profile);
        assertEquals("Main", Views.text(Views.row(list, 0), R.id.text_profile));
        // Row 1 is the add tile, since it always follows the profiles.
        click(Views.row(list, 1));
        Jobs.waitUntil("the create form", () -> activity.getSupportFragmentManager()
                .findFragmentByTag(TvCreateUserProfileFragment.TAG) != null);
    }

    // --- job 2: create a profile

    @Test
    public void createProfileChecksNamePinAndAvatarThenPostsItAndOpensItsBouquets() {
        TvProfileListActivity activity = profileList(4);
        // Row 3 is the add tile after the three seeded profiles.
        click(Views.row(activity.findViewById(R.id.recycle_view_profile), 3));
        Jobs.waitUntil("the create form", () -> activity.findViewById(R.id.button_add_user) != null);
        EditText name = activity.findViewById(R.id.edit_text_username);
        EditText pin = activity.findViewById(R.id.edit_text_pin);
        TextInputLayout nameLayout = activity.findViewById(R.id.text_layout_username);
        TextInputLayout pinLayout = activity.findViewById(R.id.text_layout_pin);
        View add = activity.findViewById(R.id.button_add_user);

        // The PIN is cleared so that both fields are empty for the required-field check.
        pin.setText("");
        click(add);
        assertEquals(activity.getString(R.string.create_profile_error_msg_required_field), nameLayout.getError().toString());
        assertEquals(activity.getString(R.string.create_profile_error_msg_required_field), pinLayout.getError().toString());

        name.setText("Anna");
        pin.setText("12");
        // "12" has two digits, fewer than the four the form requires.
        click(add);
        assertEquals(activity.getString(R.string.create_profile_error_msg_pin_less_than_4), pinLayout.getError().toString());

        pin.setText("123456");
        // Six digits are typed and the field keeps the first four, so the length limit is enforced
        // by the view itself.
        assertEquals("the PIN field takes 4 digits", "1234", pin.getText().toString());
        click(add);
        // A missing avatar is reported on the PIN layout, not a separate view.
        assertEquals(activity.getString(R.string.create_profile_error_msg_choose_profile_picture), pinLayout.getError().toString());
        // Still three profiles on the server, so the form posted nothing while it was invalid.
        assertEquals(3, Views.serverProfiles(token).size());

        // Avatar grid position 5 is stored as avatar 5 (checked below).
        click(Views.row(activity.findViewById(R.id.vertical_grid_view_avatar), 5));
        click(add);
        // A successful create moves on to the new profile's bouquet screen.
        Jobs.waitUntil("the bouquet screen", () -> activity.getSupportFragmentManager()
                .findFragmentByTag(TvEditCategoryProfileFragment.TAG) != null);
        // The new profile is appended after the three seeded ones, at index 3.
        UserProfileDataEntity created = Views.serverProfiles(token).get(3);
        assertEquals("Anna", created.profileName);
        assertEquals("1234", created.pin);
        assertEquals(5, created.avatar);
    }

    @Test
    public void createBeyondTheAccountsProfileLimitShowsTheLimitMessage() {
        Views.createOnServer(token, "Fourth");
        // Five cards: four profiles plus the add tile.
        TvProfileListActivity activity = profileList(5);
        // Row 4 is the add tile, after the four profiles.
        click(Views.row(activity.findViewById(R.id.recycle_view_profile), 4));
        Jobs.waitUntil("the create form", () -> activity.findViewById(R.id.button_add_user) != null);
        ((EditText) activity.findViewById(R.id.edit_text_username)).setText("Fifth");
        click(Views.row(activity.findViewById(R.id.vertical_grid_view_avatar), 1));
        click(activity.findViewById(R.id.button_add_user));

        TextInputLayout pinLayout = activity.findViewById(R.id.text_layout_pin);
        // The refusal comes back from the server after the click, so the error is polled for.
        Jobs.waitUntil("the limit message", () -> pinLayout.getError() != null);
        assertEquals(activity.getString(R.string.create_profile_error_msg_maximum_number_profile), pinLayout.getError().toString());
        // Four profiles, so nothing was added.
        assertEquals(4, Views.serverProfiles(token).size());
    }

    // --- job 3: bouquets of a new profile and of the current one from settings

    @Test
    public void newProfileBouquetsLockAdultOnFirstLoadAndToggleAndLockOnClick() {
        UserProfileDataEntity created = Views.createOnServer(token, "Anna");
        TvProfileListActivity activity = profileList(5);
        // Opens the bouquet screen straight for the new id, skipping the create form.
        activity.openEditCategoryProfileFragment(String.valueOf(created.id));
        // Views.serverBouquets marks a locked bouquet with a trailing "*". The first load is
        // expected to lock Adult by itself.
        Jobs.waitUntil("adult locked", () -> Views.serverBouquets(token, created.id).contains("Adult*"));

        // Rows: LIVE header, Basic TV, Sport, Adult, MOVIE header, Movies, SERIES header, Series.
        RecyclerView shown = activity.findViewById(R.id.vertical_grid_view_hide);
        // The second grid lists bouquets for locking.
        RecyclerView locked = activity.findViewById(R.id.vertical_grid_view_lock);
        // Eight rows are three headers plus five bouquets.
        Jobs.waitUntil("the bouquet rows", () -> shown.getAdapter().getItemCount() == 8);
        // Row 2 of the shown grid is Sport; clicking it hides Sport.
        click(Views.row(shown, 2));
        Jobs.waitUntil("sport hidden", () -> !Views.serverBouquets(token, created.id).contains("Sport"));
        // A hidden bouquet drops out of the lock grid: 8 rows minus Sport leaves 7.
        Jobs.waitUntil("the locked rows", () -> locked.getAdapter().getItemCount() == 7);
        // With Sport gone, row 1 of the lock grid is Basic TV.
        click(Views.row(locked, 1));
        Jobs.waitUntil("basic locked", () -> Views.serverBouquets(token, created.id).contains("Basic TV*"));
        // End state: Sport is hidden, Basic TV and Adult are locked, and Movies and Series are
        // untouched.
        assertEquals(List.of("Basic TV*", "Adult*", "Movies", "Series"), Views.serverBouquets(token, created.id));
    }

    @Test
    public void settingsBouquetDialogTogglesAndLocksTheCurrentProfilesBouquets() {
        // Main (id 1) becomes the current profile, because the settings dialog edits the current
        // profile's bouquets.
        SharedPrefUtils.setUserInfoProfile(SharedPrefUtils.getUserInfo().profiles.get(0));
        TvSettingsActivity activity = settings();
        clickSetting(activity, R.string.settings_category_bouquet_title);
        TvEditCategoryProfileDialogFragment dialog = dialog(activity, TvEditCategoryProfileDialogFragment.TAG);
        RecyclerView shown = dialog.requireView().findViewById(R.id.vertical_grid_view_hide);
        RecyclerView locked = dialog.requireView().findViewById(R.id.vertical_grid_view_lock);
        // Both grids are full at 8 because nothing is hidden yet.
        Jobs.waitUntil("the bouquet rows", () -> shown.getAdapter().getItemCount() == 8
                && locked.getAdapter().getItemCount() == 8);

        // Row 3 of the lock grid is Adult, which starts locked for Main, so this click unlocks it.
        click(Views.row(locked, 3));
        Jobs.waitUntil("adult unlocked", () -> Views.serverBouquets(token, 1).contains("Adult"));
        click(Views.row(shown, 2));
        Jobs.waitUntil("sport hidden", () -> !Views.serverBouquets(token, 1).contains("Sport"));
        assertEquals(List.of("Basic TV", "Adult", "Movies", "Series"), Views.serverBouquets(token, 1));
    }

    // --- job 4: a locked category opens with the profile PIN

    @Test
    public void lockedCategoryOpensOnlyWithTheProfilePin() {
        SharedPrefUtils.setUserInfoProfile(SharedPrefUtils.getUserInfo().profiles.get(0));
        Jobs.Answer<String> lock = new Jobs.Answer<>();
        // A bouquet is locked for profile 1 through the API before the VOD screen opens, so the
        // Action category asks for a PIN.
        UserApiService.getInstance().lockedProfileBouquet(lock, token, "1", "4", true);
        assertNull(lock.await().error);

        Intent intent = new Intent().putExtra(TvVodActivity.KEY_TYPE_SCREEN, "VIDEO_CLUB");
        TvVodActivity activity = Robolectric.buildActivity(TvVodActivity.class, intent).setup().get();
        RecyclerView categories = activity.findViewById(R.id.vertical_grid_view_category);
        Jobs.waitUntil("the categories", () -> categories.getAdapter().getItemCount() > 0);
        // Rows: Recently watched, Favourite movies, then the categories: Action first.
        assertEquals("Action", Views.text(Views.row(categories, 2), R.id.text_vod_category_title));
        // Opening a locked category shows the PIN dialog instead of the movie list.
        click(Views.row(categories, 2));

        PinDialogFragment pin = dialog(activity, PinDialogFragment.TAG);
        EditText otp = pin.requireView().findViewById(R.id.otp_view);
        // Four characters are enough to trigger the check; there is no confirm button.
        otp.setText("0000");
        Jobs.advance(10);
        assertEquals(activity.getString(R.string.pin_dialog_error_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(pin.isAdded());
        // A wrong PIN leaves the dialog up and does not add the movie list.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(TvVodListFragment.TAG));

        // The profile's PIN opens the category and closes the dialog.
        otp.setText("1234");
        Jobs.waitUntil("the category's movies", () -> activity.getSupportFragmentManager()
                .findFragmentByTag(TvVodListFragment.TAG) != null);
        assertFalse(pin.isAdded());
    }

    // --- job 5: edit, delete, switch

    @Test
    public void editProfileDialogSavesNamePinAndAvatar() {
        // Index 2 in server order is Guest, as the prefilled name shows.
        SharedPrefUtils.setUserInfoProfile(SharedPrefUtils.getUserInfo().profiles.get(2));
        TvSettingsActivity activity = settings();
        clickSetting(activity, R.string.settings_update_profile_title);
        TvEditProfileDialogFragment dialog = dialog(activity, TvEditProfileDialogFragment.TAG);
        View form = dialog.requireView();
        EditText name = form.findViewById(R.id.edit_text_username);
        assertEquals("Guest", name.getText().toString());

        name.setText("Visitor");
        ((EditText) form.findViewById(R.id.edit_text_pin)).setText("4321");
        // Avatar grid position 7 becomes avatar 7 on the server.
        click(Views.row(form.findViewById(R.id.vertical_grid_view_avatar), 7));
        click(form.findViewById(R.id.button_add_user));
        // The local profile is updated only after the save succeeds. Waiting on it means the
        // server values below are already written.
        Jobs.waitUntil("the saved profile", () -> "Visitor".equals(SharedPrefUtils.getUserInfo().profile.profileName));

        // An edited profile keeps its index in server order.
        UserProfileDataEntity saved = Views.serverProfiles(token).get(2);
        assertEquals("Visitor", saved.profileName);
        assertEquals("4321", saved.pin);
        assertEquals(7, saved.avatar);
    }

    @Test
    public void masterDeletesAnotherProfileAndOthersCannot() {
        SharedPrefUtils.setUserInfoProfile(SharedPrefUtils.getUserInfo().profiles.get(2));
        // Guest is not master, so the profile-list row is absent.
        assertNull(setting(settings(), R.string.settings_profile_list_title));

        SharedPrefUtils.setUserInfoProfile(SharedPrefUtils.getUserInfo().profiles.get(0));
        TvSettingsActivity activity = settings();
        clickSetting(activity, R.string.settings_profile_list_title);
        TvProfileListDialogFragment dialog = dialog(activity, TvProfileListDialogFragment.TAG);
        RecyclerView list = dialog.requireView().findViewById(R.id.vertical_grid_view_profile);
        // The dialog lists the three profiles without an add tile.
        Jobs.waitUntil("the profiles", () -> list.getAdapter().getItemCount() == 3);
        // Delete is hidden on rows 0 and 1 and shown on row 2, Guest, which is clicked below.
        assertEquals(View.GONE, Views.row(list, 0).findViewById(R.id.button_delete).getVisibility());
        assertEquals(View.GONE, Views.row(list, 1).findViewById(R.id.button_delete).getVisibility());

        click(Views.row(list, 2).findViewById(R.id.button_delete));
        // The list shrinks only after the server accepts the delete.
        Jobs.waitUntil("guest deleted", () -> list.getAdapter().getItemCount() == 2);
        // The server order after the delete is Main, then Kids.
        assertEquals(List.of("Main", "Kids"), Views.serverProfileNames(token));
    }

    @Test
    public void changeProfileInSettingsOpensTheProfileList() {
        SharedPrefUtils.setUserInfoProfile(SharedPrefUtils.getUserInfo().profiles.get(0));
        TvSettingsActivity activity = settings();
        clickSetting(activity, R.string.settings_profile_change_profile_title);
        Views.waitForStart(activity, TvProfileListActivity.class);
        // Settings finishes when it sends the user to the profile list.
        assertTrue(activity.isFinishing());
    }

    /** The settings activity hosts the profile list dialog: a refused token there opens login. */
    @Test
    public void profileListDialogInSettingsSendsARefusedSignInToLogin() {
        SharedPrefUtils.setUserInfoProfile(SharedPrefUtils.getUserInfo().profiles.get(0));
        TvSettingsActivity activity = settings();
        // Resetting the server after settings is built makes the stored token invalid for the next
        // request.
        Jobs.admin("POST", "/admin/reset");
        clickSetting(activity, R.string.settings_profile_list_title);
        Views.waitForStart(activity, TvLoginActivity.class);
        // The refused token is also removed from local storage.
        assertNull(SharedPrefUtils.getUserToken());
    }
}
