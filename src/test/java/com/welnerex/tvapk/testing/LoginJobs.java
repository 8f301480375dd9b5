/*
 * Shared login scenarios that take the login activity class to build and the profile-list activity
 * it must hand over to, so the phone and TV tests run the same steps. Each starts from a screen
 * that Views has already taken past the licence. It drives the form by clicks, or by the stub
 * server's admin endpoint, and then checks which activity is started next and whether
 * SharedPrefUtils holds a user token. Jobs supplies the credentials, the looper clock and the
 * waits.
 */
package com.welnerex.tvapk.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.ui.base.BaseActivity;
import com.welnerex.tvapk.common.utils.DeviceType;

import org.robolectric.shadows.ShadowToast;

/**
 * The login jobs that run the same on both login screens (TvLoginActivity and the phone's
 * LoginActivity), behind the licence, each ending at that device type's profile list.
 */
public final class LoginJobs {

    private LoginJobs() {
    }

    /** Empty fields are named, a wrong password is refused by the server, the right one goes on. */
    public static void usernameAndPassword(Class<? extends BaseActivity> screen, Class<?> profileList) {
        BaseActivity login = Views.loginForm(screen);
        login.findViewById(R.id.button_username_password).performClick();
        assertTrue(Views.shown(login, R.id.layout_username_password));

        // Both fields are still empty here, so this click only runs the form's own checks, and
        // each input layout must show its error text.
        login.findViewById(R.id.button_login).performClick();
        assertEquals(login.getString(R.string.login_error_username), Views.error(login, R.id.text_layout_username));
        assertEquals(login.getString(R.string.login_error_password), Views.error(login, R.id.text_layout_password));

        ((EditText) login.findViewById(R.id.edit_text_username)).setText(Jobs.USER);
        ((EditText) login.findViewById(R.id.edit_text_password)).setText("wrong");
        login.findViewById(R.id.button_login).performClick();
        // The answer to the login arrives asynchronously, so the toast is polled for instead of
        // read at once.
        Jobs.waitUntil("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("401: Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertNull(SharedPrefUtils.getUserToken());

        ((EditText) login.findViewById(R.id.edit_text_password)).setText(Jobs.PASSWORD);
        login.findViewById(R.id.button_login).performClick();
        // nextScreen waits for the started intent and consumes it, so a second call would wait for
        // another start.
        assertEquals(profileList, Views.nextScreen(login));
        assertNotNull(SharedPrefUtils.getUserToken());
    }

    /** The shown code, once the server confirms it for this device, logs in at the next poll. */
    public static void oneTimeCode(Class<? extends BaseActivity> screen, Class<?> profileList) {
        BaseActivity login = Views.loginForm(screen);
        String code = Views.text(login, R.id.text_otp);
        assertEquals(6, code.length());
        // Stands in for another device confirming the code: the admin call ties the shown code,
        // this device's id from text_uid and the test user together on the stub server.
        Jobs.admin("POST", "/admin/otp?code=" + code + "&device_id=" + Views.text(login, R.id.text_uid) + "&username=" + Jobs.USER);
        // Moves the looper clock 5000 ms so that the screen's next poll runs after the
        // confirmation.
        Jobs.advance(5000); // the next poll
        assertEquals(profileList, Views.nextScreen(login));
        assertNotNull(SharedPrefUtils.getUserToken());
    }

    /** A kept token goes straight on; a rejected one is cleared and the code form shows. */
    public static void keptToken(DeviceType type, Class<? extends BaseActivity> screen, Class<?> profileList) {
        // Stores a session for this device type, so the licensed screen can go straight on without
        // a form.
        Jobs.signedIn(type);
        assertEquals(profileList, Views.nextScreen(Views.licensed(Views.openLogin(screen))));

        // A token the server does not know. When the screen checks it, the token must be cleared,
        // the code form must show, and no activity may start.
        SharedPrefUtils.setUserToken("rejected");
        BaseActivity login = Views.licensed(Views.openLogin(screen));
        Jobs.waitUntil("the login form", () -> Views.shown(login, R.id.layout_otp));
        assertNull(SharedPrefUtils.getUserToken());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }
}
