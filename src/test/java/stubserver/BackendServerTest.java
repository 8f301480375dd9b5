package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.entity.response.epg.EpgDataEntity;

import java.io.IOException;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.BeforeClass;
import org.junit.Test;

/** The replacement server's rules that the jobs rest on, asked over the app's own host names. */
public class BackendServerTest {

    private static final String BACKEND = "http://vod-backend.example";
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static String token;

    @BeforeClass
    public static void startAndSignIn() throws IOException {
        BackendServer.start();
        call("POST", BACKEND + "/admin/reset", 200);
        token = signIn("demo", "demo1234");
    }

    private static String signIn(String username, String password) throws IOException {
        String reply = call("POST", BACKEND + "/api/login?username=" + username + "&password=" + password
                + "&device_id=test-device", 200);
        return JsonParser.parseString(reply).getAsJsonObject().get("token").getAsString();
    }

    private static String call(String method, String url, int expectedCode) throws IOException {
        Request request = new Request.Builder().url(url)
                .method(method, method.equals("GET") ? null : RequestBody.create(new byte[0])).build();
        try (Response response = HTTP.newCall(request).execute()) {
            assertEquals(method + " " + url, expectedCode, response.code());
            return response.body().string();
        }
    }

    private static List<String> names(ChannelResponse page) {
        return page.data.stream().map(channel -> channel.name).collect(Collectors.toList());
    }

    @Test
    public void callsNeedTheTokenOfASignInAndTheLicenceIsAlwaysRefused() throws IOException {
        call("GET", BACKEND + "/api/client", 401);
        call("GET", BACKEND + "/api/client?token=" + token + "0", 401);
        call("GET", BACKEND + "/api/client?token=" + token, 200);
        call("POST", BACKEND + "/api/login?username=demo&password=wrong&device_id=test-device", 401);

        call("POST", "https://vod-backend.example/api/licence?licence=ANY-KEY&device_id=test-device", 401);
        call("GET", BACKEND + "/api/licence/test-device?version_code=64&token=" + token, 401);

        call("GET", BACKEND + "/api/client?token=" + signIn("expired", "expired1234"), 403);
    }

    @Test
    public void categoryContentIsPagedSortedAndSearched() throws IOException {
        Gson gson = new Gson();
        ChannelResponse first = gson.fromJson(call("GET", BACKEND + "/api/profile/1/live/1?per_page=2&page=1"
                + "&sort_field=name&sort_order=desc&token=" + token, 200), ChannelResponse.class);
        assertEquals(List.of("World News 24", "News One"), names(first));
        assertEquals(3, first.total);
        ChannelResponse second = gson.fromJson(call("GET", first.nextPageUrl, 200), ChannelResponse.class);
        assertEquals(List.of("City TV"), names(second));
        assertNull(second.nextPageUrl);

        ChannelResponse found = gson.fromJson(call("GET", BACKEND + "/api/profile/1/live/find?search=NEWS&per_page=50&token="
                + token, 200), ChannelResponse.class);
        assertEquals(List.of("News One", "World News 24"), names(found));
        for (ChannelDataEntity channel : found.data) {
            assertTrue(channel.url.startsWith(BACKEND + "/live/" + channel.id + "/"));
        }
    }

    @Test
    public void programmeGuideIsComputedAroundNow() throws IOException {
        Gson gson = new Gson();
        TypeToken<Map<String, List<EpgDataEntity>>> guide = new TypeToken<>() { };
        List<EpgDataEntity> week = gson.fromJson(call("GET", BACKEND + "/api/epg?stream_id=101&start="
                + LocalDate.now().minusDays(7) + "&token=" + token, 200), guide).get("newsone.stub");
        assertTrue(week.stream().anyMatch(programme -> programme.isPast() && programme.hasArchive()));
        assertTrue(week.stream().anyMatch(EpgDataEntity::isCurrent));
        assertTrue(week.stream().anyMatch(EpgDataEntity::isFuture));

        List<EpgDataEntity> nowNext = gson.fromJson(call("GET", BACKEND + "/api/epg?action=short_epg&stream_id=101&token="
                + token, 200), guide).get("newsone.stub");
        assertEquals(2, nowNext.size());
        assertTrue(nowNext.get(0).isNowPlaying());
        assertTrue(nowNext.get(1).isFuture());
    }
}
