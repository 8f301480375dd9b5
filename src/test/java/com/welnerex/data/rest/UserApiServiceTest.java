/*
 * Runs real UserApiService calls against a JDK HttpServer on the loopback address and records both
 * what arrives and what comes back. Each test sets status and reply before calling, and the server
 * handler stores method, URI and body in received. The Recorder collects whichever ServiceResponse
 * callback fires, pumping the main looper until one does. setUp points the service singleton at
 * the server's port.
 */
package com.welnerex.data.rest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.sun.net.httpserver.HttpServer;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.request.ProfileRequest;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.exception.ErrorBundle;
import com.welnerex.data.interfaces.ServiceResponse;
import com.welnerex.data.pref.SharedPrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Service calls through the HTTP library stand-in against a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserApiServiceTest {

    private HttpServer server;
    /**
     * Volatile because the server's handler thread writes received and reads status and reply,
     * while the test thread does the opposite.
     */
    private volatile String received;
    private volatile int status;
    private volatile String reply;

    @Before
    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefUtils.initialize(app);
        Api.initialize(app);
        // Port 0 lets the system pick a free port, which is read back below for the base URL; the
        // second 0 keeps the default backlog.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                received = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // The test must set reply before the request arrives, since the handler reads it
            // unconditionally.
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // setDnsUrl redirects the shared service instance, so each setUp repoints it at that
        // test's new port.
        UserApiService.getInstance().setDnsUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    @Test
    public void createdProfileIsSentAsFormFieldsAndParsedOnTheMainThread() {
        status = 201;
        reply = "{\"id\":9,\"profile_name\":\"Kids\",\"avatar\":3,\"pin\":\"1234\",\"type\":\"kids\","
                + "\"master\":false,\"menu_order\":[\"tv_channels\",\"radio\"]}";
        Recorder<UserProfileDataEntity> recorder = new Recorder<>();

        UserApiService.getInstance().createUserProfile(recorder, "tok", new ProfileRequest("Kids", "1234", "3"));
        recorder.await();

        // The token goes in the query string, and the profile fields are sent form-encoded in the
        // body, in this order.
        assertEquals("POST /api/profile?token=tok profile_name=Kids&pin=1234&avatar=3", received);
        assertNull(recorder.error);
        // The callback must arrive on the main looper, not on the HTTP thread.
        assertTrue(recorder.onMainThread);
        UserProfileDataEntity profile = recorder.single;
        assertEquals(9, profile.getId());
        assertEquals("Kids", profile.getProfileName());
        assertEquals(UserProfileDataEntity.Type.KIDS.toString(), profile.getType());
        assertEquals(3, profile.getAvatar());
        assertFalse(profile.isMaster());
        assertEquals(List.of("tv_channels", "radio"), profile.menuOrder);
    }

    @Test
    public void httpErrorReachesOnErrorCallbackWithItsStatusAndBody() {
        status = 401;
        reply = "{\"message\":\"Unauthenticated.\"}";
        Recorder<UserProfileDataEntity> recorder = new Recorder<>();

        UserApiService.getInstance().getUserProfileList(recorder, "expired");
        recorder.await();

        // A GET has an empty body, hence the trailing space after the URI.
        assertEquals("GET /api/client/profiles?token=expired ", received);
        assertNull(recorder.list);
        assertEquals(Request.PROFILE_LIST, recorder.request);
        assertEquals(401, recorder.error.getErrorCode());
        // ErrorBundle takes the message field out of the error body the server sent.
        assertEquals("Unauthenticated.", new ErrorBundle(recorder.error).getMWErrorMessage());
    }

    @Test
    public void unreachableServerReportsCodeZeroConnectionError() {
        server.stop(0);
        // Nulling the field keeps tearDown from stopping the server a second time; the request
        // then fails to connect.
        server = null;
        Recorder<UserProfileDataEntity> recorder = new Recorder<>();

        UserApiService.getInstance().getUserProfileList(recorder, "tok");
        recorder.await();

        // A failed connection carries code 0 and the detail connectionError rather than an HTTP
        // status.
        assertEquals(0, recorder.error.getErrorCode());
        assertEquals("connectionError", recorder.error.getErrorDetail());
    }

    private static final class Recorder<T> implements ServiceResponse<T> {
        volatile boolean done;
        boolean onMainThread;
        T single;
        List<T> list;
        ANError error;
        Request request;

        @Override
        public void onSingleCallback(T response) {
            single = response;
            finish();
        }

        @Override
        public void onListCallback(List<T> result) {
            list = result;
            finish();
        }

        @Override
        public void onErrorCallback(ANError error, Request request) {
            this.error = error;
            this.request = request;
            finish();
        }

        private void finish() {
            // Recorded before done is set, so await sees the thread of the callback that ended the
            // wait.
            onMainThread = Looper.myLooper() == getMainLooper();
            done = true;
        }

        // Callbacks are posted to the main looper, which Robolectric runs only when told to.
        void await() {
            long deadline = System.currentTimeMillis() + 10_000;
            // Polls for up to 10 seconds. Each round idles the looper so callbacks posted from the
            // network thread get run, then sleeps 5 ms.
            while (!done && System.currentTimeMillis() < deadline) {
                shadowOf(getMainLooper()).idle();
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            assertTrue("no callback", done);
        }
    }
}
