/*
 * Runs the phone login flows end to end against a server reset in setUp. They cover first start
 * from the launcher through onboarding, licence refusal, username and password, a one-time code, a
 * kept token, and logging out from settings. Three flows are delegated to LoginJobs, which
 * receives the login class and the screen expected afterwards. The first test runs under a
 * notouch-dpad configuration, so a D-pad key reaches onboarding and brings up the layout choice.
 * The log-out test ends by asking the server whether the old token is still accepted, so
 * revocation is checked on the server and not only locally.
 */
package com.welnerex.tvapk.mobile.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.UserApiService;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.BottomSheetType;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.CustomBottomSheet;
import com.welnerex.tvapk.mobile.ui.on_boarding.LanguageFragment;
import com.welnerex.tvapk.mobile.ui.on_boarding.OnBoardingActivity;
import com.welnerex.tvapk.mobile.ui.profile.ProfileListActivity;
import com.welnerex.tvapk.mobile.ui.settings.SettingsActivity;
import com.welnerex.tvapk.television.ui.dialog.TvSingleChoiceDialogFragment;
import com.welnerex.tvapk.television.ui.login.TvLoginActivity;
import com.welnerex.tvapk.testing.Jobs;
import com.welnerex.tvapk.testing.LoginJobs;
import com.welnerex.tvapk.testing.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The phone login jobs, from the launcher on, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void setUp() {
        Jobs.freshServer();
    }

    /** A phone that reports a D-pad and no touch: its first key offers the TV layout. */
    @Test
    @Config(qualifiers = "notouch-dpad")
    public void firstStartGoesThroughOnboardingToThePhoneLogin() {
        // Building the launcher already stores MOBILE as the device type, as the next assertion
        // shows, before any layout is chosen.
        TvLoginActivity launcher = Robolectric.buildActivity(TvLoginActivity.class).setup().get();
        assertEquals(DeviceType.MOBILE.toString(), SharedPrefUtils.getDeviceType());
        OnBoardingActivity onboarding = (OnBoardingActivity) Views.follow(launcher);
        assertTrue(onboarding.getSupportFragmentManager().getFragments().get(0) instanceof LanguageFragment);

        // A D-pad key on onboarding brings up a TvSingleChoiceDialogFragment, found below by its
        // TAG, offering the layouts.
        onboarding.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        Jobs.advance(100);
        TvSingleChoiceDialogFragment offer = (TvSingleChoiceDialogFragment) onboarding.getSupportFragmentManager()
                .findFragmentByTag(TvSingleChoiceDialogFragment.TAG);
        RecyclerView options = offer.requireView().findViewById(R.id.recycler_view_options);
        options.findViewHolderForAdapterPosition(1).itemView.performClick(); // the phone layout
        Jobs.advance(100);
        // Picking the phone layout leaves the stored type at MOBILE, so the flow continues to the
        // phone login.
        assertEquals(DeviceType.MOBILE.toString(), SharedPrefUtils.getDeviceType());

        onboarding.findViewById(R.id.button_on_boarding_1).performClick();
        // The longer 500 ms advance lets onboarding record completion and start the next screen
        // before Views.follow reads it.
        Jobs.advance(500);
        assertTrue(SharedPrefUtils.isOnBoardingCompleted());
        LoginActivity login = (LoginActivity) Views.follow(onboarding);
        Views.licenceForm(login);
    }

    @Test
    public void theLicenceCheckIsRefusedAndATypedLicenceToo() {
        SharedPrefUtils.setOnBoardingComplete(true);
        LoginActivity login = Views.openLogin(LoginActivity.class);
        // With the field empty the click is rejected locally with a field error, before any
        // request is made.
        login.findViewById(R.id.button_authorize).performClick();
        assertEquals(login.getString(R.string.error_msg_licence_field_is_empty), Views.error(login, R.id.text_layout_licence));

        EditText licence = login.findViewById(R.id.edit_text_licence);
        licence.setText("ABCD-1234");
        login.findViewById(R.id.button_authorize).performClick();
        // refused: the form is shown again, emptied, and nothing is kept
        Jobs.waitUntil("the refusal", () -> licence.getText().length() == 0);
        assertTrue(Views.shown(login, R.id.layout_auth));
        // The stored licence remains the empty string, so a refused licence is never persisted.
        assertEquals("", SharedPrefUtils.getUserLicence());
    }

    @Test
    public void usernameAndPasswordLogIn() {
        LoginJobs.usernameAndPassword(LoginActivity.class, ProfileListActivity.class);
    }

    @Test
    public void theShownCodeConfirmedOnTheServerLogsIn() {
        LoginJobs.oneTimeCode(LoginActivity.class, ProfileListActivity.class);
    }

    @Test
    public void aKeptTokenGoesOnAndARejectedOneShowsTheLoginForm() {
        LoginJobs.keptToken(DeviceType.MOBILE, LoginActivity.class, ProfileListActivity.class);
    }

    @Test
    public void logOutFromSettingsReturnsToThePhoneLogin() {
        String token = Jobs.inProfile(DeviceType.MOBILE);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.recycle_view_settings);
        int last = list.getAdapter().getItemCount() - 1; // the log-out entry
        // The last row may lie off-screen; scrolling and then advancing lays it out, so
        // findViewHolderForAdapterPosition does not return null.
        list.scrollToPosition(last);
        Jobs.advance(100);
        list.findViewHolderForAdapterPosition(last).itemView.performClick();
        Jobs.advance(100);

        CustomBottomSheet confirm = (CustomBottomSheet) settings.getSupportFragmentManager()
                .findFragmentByTag(BottomSheetType.LOGOUT_CLOSE_OPTION.name());
        // button_one on the log-out bottom sheet is the confirming choice that clears the token
        // and opens the login.
        confirm.requireView().findViewById(R.id.button_one).performClick();
        assertEquals(LoginActivity.class, Views.nextScreen(settings));
        assertNull(SharedPrefUtils.getUserToken());
        Jobs.Answer<String> check = new Jobs.Answer<>();
        UserApiService.getInstance().checkToken(check, token);
        // A 401 from checkToken shows the server revoked the token, not only that the app forgot
        // it locally.
        assertEquals(401, check.await().error.getErrorCode());
    }
}
