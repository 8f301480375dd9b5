/*
 * Test helpers for the job tests: they start or reset the replacement server, call its admin paths
 * over HTTP, and sign a TV device in through the app's own user service. Waiting is done by
 * running the main looper in small steps until a condition holds or 15 s of wall time pass.
 * Service answers come through Answer, whose await relies on that same waiting, so both service
 * calls and screens progress only while a test waits or advances. inProfile builds on signedIn,
 * which must run after freshServer so that the demo account exists.
 */
package com.welnerex.tvapk.testing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.androidnetworking.error.ANError;
import com.welnerex.data.entity.response.login.LoginDataEntity;
import com.welnerex.data.entity.response.user.UserResponse;
import com.welnerex.data.interfaces.ServiceResponse;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.UserApiService;
import com.welnerex.tvapk.common.utils.DeviceType;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.BackendServer;

/**
 * What the job tests share: the replacement server in a known state, the main looper run while a
 * job waits for it, and a device that is already past onboarding, licensed and signed in.
 */
public final class Jobs {

    /**
     * The demo account that signedIn logs in with; it must exist in the server's reset data.
     */
    public static final String USER = "demo";
    public static final String PASSWORD = "demo1234";

    private Jobs() {
    }

    /** Starts the replacement server (once per JVM) and reloads its data. */
    public static void freshServer() {
        try {
            // An IOException becomes an AssertionError, so callers need no throws clause.
            BackendServer.start();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // Runs on every call, so each test gets the server's initial data even though the server
        // is started only once.
        admin("POST", "/admin/reset");
    }

    /** Calls an admin path of the replacement server and returns its answer's body. */
    public static String admin(String method, String pathAndQuery) {
        // Every call sends an empty body, which a POST requires.
        Request request = new Request.Builder().url("http://vod-backend.example" + pathAndQuery)
                .method(method, RequestBody.create(new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-2xx answer fails the test with the path and the status code;
            // try-with-resources closes the response either way.
            assertTrue(pathAndQuery + ": " + response.code(), response.isSuccessful());
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (its clock moves on by a few ms a turn) until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The 15 s limit is measured in wall time, not on the looper clock.
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting: " + what, System.currentTimeMillis() < deadline);
            // Moves the looper on by 10 ms, then sleeps 5 ms so other threads can post their
            // results.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever is due at the current moment once the condition holds, so follow-up work
        // is done before the caller checks.
        shadowOf(getMainLooper()).idle();
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void advance(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The state of a device past onboarding, of the given type, whose user signed in through the
     * app's own service: the token is stored and the account details are kept as the profile list
     * keeps them. Returns the token.
     */
    public static String signedIn(DeviceType type) {
        SharedPrefUtils.setOnBoardingComplete(true);
        SharedPrefUtils.setDeviceType(type.toString());
        Answer<LoginDataEntity> login = new Answer<>();
        UserApiService.getInstance().authenticateWithEmailAndPassword(login, USER, PASSWORD, "test-device", "Test");
        // Fails with a NullPointerException if the login answered with an error, since value then
        // stays null.
        String token = login.await().value.token;
        SharedPrefUtils.setUserToken(token);
        Answer<UserResponse> user = new Answer<>();
        UserApiService.getInstance().getUserDetails(user, token);
        // Stores the account details that the app reads from preferences, including the profiles
        // inProfile needs.
        SharedPrefUtils.setUserInfo(user.await().value.userInfo);
        return token;
    }

    /** {@link #signedIn} and the account's first profile chosen, as picking it in the list does. */
    public static String inProfile(DeviceType type) {
        String token = signedIn(type);
        // Takes profile 0, so the account must have at least one profile.
        SharedPrefUtils.setUserInfoProfile(SharedPrefUtils.getUserInfo().profiles.get(0));
        return token;
    }

    /** Keeps what a service call answered; the answer is posted to the main looper. */
    public static final class Answer<T> implements ServiceResponse<T> {
        /**
         * The flag await polls; each callback sets it after storing its result.
         */
        public volatile boolean done;
        public T value;
        public List<T> list;
        public ANError error;

        @Override
        public void onSingleCallback(T response) {
            value = response;
            done = true;
        }

        @Override
        public void onListCallback(List<T> result) {
            list = result;
            done = true;
        }

        @Override
        public void onErrorCallback(ANError error, com.welnerex.data.entity.Request request) {
            this.error = error;
            done = true;
        }

        /**
         * Returns this for chaining; after an error or a list answer, value is still null.
         */
        public Answer<T> await() {
            waitUntil("an answer", () -> done);
            return this;
        }
    }
}
