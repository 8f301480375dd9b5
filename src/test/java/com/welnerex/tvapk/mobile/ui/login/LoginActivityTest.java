package com.welnerex.tvapk.mobile.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.UserApiService;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.mobile.ui.profile.ProfileListActivity;
import com.welnerex.tvapk.television.ui.login.TvLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** The phone login: TV devices go to the TV login, the licence check holds, a licensed device with a valid token reaches the profiles. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private HttpServer server;
    private volatile int status;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = (status == 200 ? "{\"licence\":\"L-1\",\"token\":\"t-1\"}" : "{\"message\":\"No licence\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        UserApiService.getInstance().setDnsUrl("http://127.0.0.1:" + server.getAddress().getPort());
        SharedPrefUtils.setOnBoardingComplete(true);
        SharedPrefUtils.setDeviceType(DeviceType.MOBILE.toString());
        SharedPrefUtils.setUserToken("stored-token");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void storedTvDeviceIsHandedToTheTvLogin() {
        SharedPrefUtils.setDeviceType(DeviceType.TV.toString());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TvLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedLicenceShowsOnlyTheLicenceForm() throws InterruptedException {
        status = 401;
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View licenceForm = activity.findViewById(R.id.layout_auth);
        waitFor(() -> licenceForm.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, licenceForm.getVisibility());
        assertFalse(activity.findViewById(R.id.layout_otp).isShown());
        assertFalse(activity.findViewById(R.id.layout_username_password).isShown());
        // The stored token was never tried.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void licensedDeviceWithValidTokenOpensTheProfiles() throws InterruptedException {
        status = 200;
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("L-1", ((android.widget.TextView) activity.findViewById(R.id.text_licence)).getText().toString());
    }
}
