/*
 * Robolectric tests that drive the app's REST services against the in-process BackendServer. They
 * check the server rules the job tests rely on: token checks, the refused licence, paging,
 * sorting, searching, and a programme guide placed around the current time. Before every test the
 * server is reset through its admin endpoint and the demo account signs in again. Service answers
 * are posted to the main looper, so Recorder spins that looper until its callback fires.
 */
package stubserver;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.androidnetworking.error.ANError;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.entity.response.device.DeviceDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.entity.response.login.LoginDataEntity;
import com.welnerex.data.entity.response.user.UserResponse;
import com.welnerex.data.interfaces.ServiceResponse;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.Api;
import com.welnerex.data.rest.ChannelApiService;
import com.welnerex.data.rest.EpgApiService;
import com.welnerex.data.rest.UserApiService;
import com.welnerex.data.utils.DnsUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The replacement server's rules that the jobs rest on, reached through the app's own services. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendServerTest {

    /**
     * The demo account's token, signed in fresh before every test.
     */
    private String token;

    @Before
    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Preferences and Api are set up, then the DNS mode, then the server, before any service
        // call below runs through them.
        SharedPrefUtils.initialize(app);
        Api.initialize(app);
        DnsUtils.setDNS(DeviceDataEntity.Dns.HTTP.toString());
        BackendServer.start();
        // The reset goes through a plain OkHttpClient to the admin path and completes before the
        // sign-in, so each test starts from the seeded data.
        new OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://vod-backend.example/admin/reset")
                .post(RequestBody.create(new byte[0])).build()).execute().close();
        token = signIn("demo", "demo1234");
    }

    private static String signIn(String username, String password) {
        Recorder<LoginDataEntity> login = new Recorder<>();
        UserApiService.getInstance().authenticateWithEmailAndPassword(login, username, password, "test-device", "Test");
        // A refused sign-in sets error and leaves single null, so this returns null instead of
        // throwing; await has already failed the test if no answer came.
        return login.await().single == null ? null : login.single.token;
    }

    private static List<String> names(ChannelResponse page) {
        return page.data.stream().map(channel -> channel.name).collect(Collectors.toList());
    }

    @Test
    public void callsNeedTheTokenOfASignInAndTheLicenceIsAlwaysRefused() {
        assertNull(signIn("demo", "wrong"));
        Recorder<UserResponse> user = new Recorder<>();
        // Appending "0" keeps the token's form but makes it unknown to the server, which answers
        // 401.
        UserApiService.getInstance().getUserDetails(user, token + "0");
        assertEquals(401, user.await().error.getErrorCode());
        // A fresh Recorder for each call, because nothing resets done.
        UserApiService.getInstance().getUserDetails(user = new Recorder<>(), token);
        assertEquals("demo", user.await().single.userInfo.username);

        // Both licence calls are made with the HTTPS DNS setting, and both come back 401.
        DnsUtils.setDNS(DeviceDataEntity.Dns.HTTPS.toString());
        Recorder<String> licence = new Recorder<>();
        UserApiService.getInstance().authorizeDevice(licence, "ANY-KEY", "test-device", "Test", "64", "1.0.64-beta");
        assertEquals(401, licence.await().error.getErrorCode());
        // The error callback also reports which request failed, here DEVICE_AUTHORIZATION.
        assertEquals(Request.DEVICE_AUTHORIZATION, licence.request);
        UserApiService.getInstance().checkDeviceAuthorization(licence = new Recorder<>(), "test-device", "64", "1.0.64-beta");
        assertEquals(401, licence.await().error.getErrorCode());

        // The expired account can still sign in, but its token is refused with 403 when used.
        UserApiService.getInstance().getUserDetails(user = new Recorder<>(), signIn("expired", "expired1234"));
        assertEquals(403, user.await().error.getErrorCode());
    }

    @Test
    public void categoryContentIsPagedSortedAndSearched() {
        Recorder<ChannelResponse> live = new Recorder<>();
        // Category 1 of profile 1, sorted by name descending: "World News 24", "News One", "City
        // TV".
        ChannelApiService.getInstance().getLiveContent(live, null, "1", "1", "name", "desc", token);
        assertEquals(List.of("World News 24", "News One", "City TV"), names(live.await().single));

        Recorder<ChannelResponse> found = new Recorder<>();
        // "NEWS" matches "News" regardless of case, and both hits come back in ascending name
        // order.
        ChannelApiService.getInstance().searchChannel(found, "live", null, "1", null, "NEWS", token);
        assertEquals(List.of("News One", "World News 24"), names(found.await().single));

        Recorder<ChannelResponse> page = new Recorder<>();
        // A page address given directly with per_page=2: the first page holds two of the three
        // channels, and nextPageUrl points at the rest.
        ChannelApiService.getInstance().getLiveContent(page, "http://vod-backend.example/api/profile/1/live/1?per_page=2&token="
                + token, "1", "1", null, null, token);
        assertEquals(List.of("News One", "World News 24"), names(page.await().single));
        String next = page.single.nextPageUrl;
        ChannelApiService.getInstance().getLiveContent(page = new Recorder<>(), next, "1", "1", null, null, token);
        assertEquals(List.of("City TV"), names(page.await().single));
        // total counts the whole category, while the last page carries no next address.
        assertEquals(3, page.single.total);
        assertNull(page.single.nextPageUrl);
    }

    @Test
    public void programmeGuideIsComputedAroundNow() {
        Recorder<List<EpgDataEntity>> week = new Recorder<>();
        // One channel's guide must hold a past programme with an archive, a current one and future
        // ones, all placed relative to the running clock.
        EpgApiService.getInstance().getEpgByChannel(week, false, "101", "newsone.stub", token);
        List<EpgDataEntity> guide = week.await().single;
        assertTrue(guide.stream().anyMatch(programme -> programme.isPast() && programme.hasArchive()));
        assertTrue(guide.stream().anyMatch(EpgDataEntity::isCurrent));
        assertTrue(guide.stream().anyMatch(EpgDataEntity::isFuture));

        Recorder<Map<String, List<EpgDataEntity>>> nowNext = new Recorder<>();
        // Short guide for two channel ids: one entry per channel, each holding exactly the
        // programme on now followed by the next one.
        EpgApiService.getInstance().getEpgShortByFavourites(nowNext, "101,106", token);
        assertEquals(2, nowNext.await().single.size());
        for (List<EpgDataEntity> channel : nowNext.single.values()) {
            assertEquals(2, channel.size());
            assertTrue(channel.get(0).isNowPlaying());
            assertTrue(channel.get(1).isFuture());
        }
    }

    /** Keeps what a service call answered; the answer is posted to the main looper. */
    private static final class Recorder<T> implements ServiceResponse<T> {
        /**
         * Volatile because the await loop reads the flag; the other fields are written before done
         * is set, so they are visible once done is seen.
         */
        volatile boolean done;
        T single;
        ANError error;
        Request request;

        @Override
        public void onSingleCallback(T response) {
            single = response;
            done = true;
        }

        @Override
        public void onListCallback(List<T> result) {
            // Recorder serves only single answers: a list callback marks the call done but keeps
            // nothing, so await's non-null check would not pass.
            done = true;
        }

        @Override
        public void onErrorCallback(ANError error, Request request) {
            this.error = error;
            this.request = request;
            done = true;
        }

        Recorder<T> await() {
            // Polls for up to 10 seconds. Each round idles the main looper so the posted callback
            // can run, then sleeps 5 ms while the request is in flight off the main thread.
            long deadline = System.currentTimeMillis() + 10_000;
            while (!done && System.currentTimeMillis() < deadline) {
                shadowOf(getMainLooper()).idle();
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            assertTrue("no answer", done);
            // Every answer must carry either a parsed value or an error.
            assertNotNull(single != null ? single : error);
            return this;
        }
    }
}
