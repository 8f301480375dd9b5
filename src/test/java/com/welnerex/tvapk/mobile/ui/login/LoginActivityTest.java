/*
 * Checks two startup routes of the phone LoginActivity, with preferences preset in setUp. A stored
 * TV device type is handed to TvLoginActivity and the login finishes. With a mobile device type
 * and a stored token, the backend's licence refusal leaves only the licence form visible. The
 * backend starts once per class, and each test points UserApiService at the DNS URL before the
 * activity is built, since the activity talks to the server during creation.
 */
package com.welnerex.tvapk.mobile.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.UserApiService;
import com.welnerex.data.utils.DnsUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.television.ui.login.TvLoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** The phone login: a TV device goes to the TV login; without a licence only the licence form shows. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // The replacement backend, which refuses every licence.
        BackendServer.start();
    }

    @Before
    public void setUp() {
        // The service base is set before any activity is created, so the first request goes to the
        // backend started above.
        UserApiService.getInstance().setDnsUrl(DnsUtils.getDNS());
        SharedPrefUtils.setOnBoardingComplete(true);
        SharedPrefUtils.setDeviceType(DeviceType.MOBILE.toString());
        SharedPrefUtils.setUserToken("stored-token");
    }

    /**
     * Polls up to 250 times with a 20 ms sleep between tries, about five seconds, idling the main
     * looper on each pass so callbacks posted from the network thread run. On timeout it returns
     * silently and leaves the failure to the assertions that follow.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void storedTvDeviceIsHandedToTheTvLogin() {
        // Overrides the MOBILE type that setUp stored, so the activity takes the TV route during
        // creation.
        SharedPrefUtils.setDeviceType(DeviceType.TV.toString());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TvLoginActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing shows the login closed itself after starting the TV login rather than
        // staying underneath it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedLicenceShowsOnlyTheLicenceForm() throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View licenceForm = activity.findViewById(R.id.layout_auth);
        // The form becomes visible only once the server's refusal has arrived, so the test waits
        // for that before asserting.
        waitFor(() -> licenceForm.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, licenceForm.getVisibility());
        assertFalse(activity.findViewById(R.id.layout_otp).isShown());
        assertFalse(activity.findViewById(R.id.layout_username_password).isShown());
        // The stored token was never tried: nothing opens past this screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
