/*
 * Follows the TV login flows under Robolectric against a fresh server each time. The first-start
 * test goes from the launcher through onboarding to the licence form. The licence test checks the
 * empty-field error and a refused licence. Username, code and kept-token logins are the shared
 * LoginJobs flows run with TV screens, and the last test logs out from settings and confirms that
 * the old token is refused.
 */
package com.welnerex.tvapk.television.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.UserApiService;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.mobile.ui.on_boarding.OnBoardingActivity;
import com.welnerex.tvapk.television.ui.on_boarding.TvLanguageFragment;
import com.welnerex.tvapk.television.ui.profile.TvProfileListActivity;
import com.welnerex.tvapk.television.ui.settings.TvSettingsActivity;
import com.welnerex.tvapk.testing.Jobs;
import com.welnerex.tvapk.testing.LoginJobs;
import com.welnerex.tvapk.testing.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The TV login jobs, from the launcher on, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvLoginJobsTest {

    @Before
    public void setUp() {
        Jobs.freshServer();
    }

    @Test
    public void firstStartGoesThroughOnboardingToTheTvLogin() {
        // Starting the launcher records the device type as TV and forwards to onboarding, which
        // opens on the TV language fragment.
        TvLoginActivity launcher = Robolectric.buildActivity(TvLoginActivity.class).setup().get();
        assertEquals(DeviceType.TV.toString(), SharedPrefUtils.getDeviceType());
        OnBoardingActivity onboarding = (OnBoardingActivity) Views.follow(launcher);
        assertTrue(onboarding.getSupportFragmentManager().getFragments().get(0) instanceof TvLanguageFragment);

        RecyclerView languages = onboarding.findViewById(R.id.recycle_view_on_boarding);
        // Picking the first language and letting 500 ms pass completes onboarding.
        languages.findViewHolderForAdapterPosition(0).itemView.performClick();
        Jobs.advance(500);
        assertTrue(SharedPrefUtils.isOnBoardingCompleted());
        // onboarding ends on the login screen, which hands a TV on to its own
        TvLoginActivity login = (TvLoginActivity) Views.follow(Views.follow(onboarding));
        Views.licenceForm(login);
    }

    @Test
    public void theLicenceCheckIsRefusedAndATypedLicenceToo() {
        // Marks onboarding as done, so opening the login goes straight to its form.
        SharedPrefUtils.setOnBoardingComplete(true);
        TvLoginActivity login = Views.openLogin(TvLoginActivity.class);
        // Authorizing with an empty field shows a field error without contacting the server.
        login.findViewById(R.id.button_authorize).performClick();
        assertEquals(login.getString(R.string.error_msg_licence_field_is_empty),
                Views.error(login, R.id.text_layout_licence));

        EditText licence = login.findViewById(R.id.edit_text_licence);
        licence.setText("ABCD-1234");
        login.findViewById(R.id.button_authorize).performClick();
        // refused: the form is shown again, emptied, and nothing is kept
        Jobs.waitUntil("the refusal", () -> licence.getText().length() == 0);
        assertTrue(Views.shown(login, R.id.layout_auth));
        assertFalse(Views.shown(login, R.id.layout_otp));
        // The refused licence leaves the stored licence empty, and the form stays on the auth
        // layout without the code layout.
        assertEquals("", SharedPrefUtils.getUserLicence());
    }

    @Test
    public void usernameAndPasswordLogIn() {
        // The shared flows run with the TV login screen as the start and the TV profile list as
        // the screen reached after success.
        LoginJobs.usernameAndPassword(TvLoginActivity.class, TvProfileListActivity.class);
    }

    @Test
    public void theShownCodeConfirmedOnTheServerLogsIn() {
        LoginJobs.oneTimeCode(TvLoginActivity.class, TvProfileListActivity.class);
    }

    @Test
    public void aKeptTokenGoesOnAndARejectedOneShowsTheLoginForm() {
        LoginJobs.keptToken(DeviceType.TV, TvLoginActivity.class, TvProfileListActivity.class);
    }

    @Test
    public void logOutFromSettingsReturnsToTheTvLogin() {
        // Signs in a TV profile first, keeping its token to test against the server after logging
        // out.
        String token = Jobs.inProfile(DeviceType.TV);
        TvSettingsActivity settings = Robolectric.buildActivity(TvSettingsActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.vertical_grid_view_settings);
        int last = list.getAdapter().getItemCount() - 1; // the log-out entry
        // Scrolls to the last entry so its view holder is bound, then lets 100 ms pass after each
        // step for layout and the confirmation to appear.
        list.scrollToPosition(last);
        Jobs.advance(100);
        list.findViewHolderForAdapterPosition(last).itemView.performClick();
        Jobs.advance(100);

        GuidedStepSupportFragment confirm = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(settings.getSupportFragmentManager());
        assertEquals(settings.getString(R.string.settings_logout_title), confirm.getGuidanceStylist().getTitleView().getText().toString());
        // The first action confirms the log-out, which opens the TV login and clears the stored
        // token.
        confirm.getGuidedActionsStylist().getActionsGridView().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(TvLoginActivity.class, Views.nextScreen(settings));
        assertNull(SharedPrefUtils.getUserToken());
        Jobs.Answer<String> check = new Jobs.Answer<>();
        UserApiService.getInstance().checkToken(check, token);
        // The server now answers the old token with 401, so logging out also ended it on the
        // server.
        assertEquals(401, check.await().error.getErrorCode());
    }
}
