package stubserver;

// Stands in for the IPTV backend (every path of com.welnerex.data.rest.Endpoint), the update server,
// the speed-test server and the public-IP lookup, over the data in backend.json. State (sign-ins,
// profiles, favourites, progress, read marks...) is kept in memory until /admin/reset. Paths:
// /api/... as the app calls them; /androidupdate/version.txt and update.apk; /st/<size>.zip;
// /json (ipinfo.io); streams /live|/radio/<id>/index.m3u8, /live/<id>/archive-<start>-<length>.m3u8,
// /live/<id>/recording_status.json, /live/<id>/<yyyy/MM/dd/HH/mm/ss>-preview.jpg, /movie/<id>.m3u8,
// /series/<episode id>.m3u8, /seg/<n>.ts; pictures /img/<name>.png; and /admin/... (see README).

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.LongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import stubserver.BackendServer.Call;
import stubserver.BackendServer.Reply;

final class Backend {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final String[] PROFILE_KEYS = {"id", "profile_name", "avatar", "pin", "type", "master", "menu_order", "updated_at"};
    /** What a device PATCH may change (the licence is not among them). */
    private static final Set<String> DEVICE_SETTINGS = Set.of("device_id", "device_name", "device_type", "timezone", "language",
            "theme", "screen_format", "country", "city", "vpn", "dns", "version_code", "version_name", "minBufferMs",
            "maxBufferMs", "startBufferMs", "retryBufferMs", "auto_login", "auto_login_profile_id");
    private static final Set<String> TYPES = Set.of("live", "radio", "movie", "series");
    private static final Pattern ARCHIVE = Pattern.compile("archive-(\\d+)-(\\d+)\\.m3u8");
    private static final Pattern SIZE = Pattern.compile("(\\d+)(KB|MB|GB)?\\.zip");
    private static final int THUMBNAIL_SECONDS = 300;

    private record Session(String token, JsonObject user, JsonObject device, long created) {
    }

    /** A request with its sign-in and, under /api/profile/{id}, its profile. */
    private record Ctx(Call c, Session s, JsonObject profile) {
    }

    private final Map<String, Session> sessions = new HashMap<>();
    /** OTP codes confirmed on /admin/otp: "code|device id" to user name. */
    private final Map<String, String> confirmedCodes = new HashMap<>();
    /** Stream and segment paths fetched since the reset, each with the User-Agent that fetched it last. */
    private final Map<String, String> agents = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private JsonObject data;
    private byte[] apk;
    private long nextId;

    Backend() {
        reset();
    }

    private void reset() {
        try (Reader in = new InputStreamReader(Backend.class.getResourceAsStream("backend.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        sessions.clear();
        confirmedCodes.clear();
        agents.clear();
        apk = null;
        nextId = 1000;
    }

    synchronized Reply handle(Call c) {
        try {
            return route(c);
        } catch (NumberFormatException | DateTimeException | IllegalStateException | UnsupportedOperationException e) {
            return message(422, "Invalid request: " + e.getMessage());
        }
    }

    private Reply route(Call c) {
        if (c.path.startsWith("/admin/")) {
            return admin(c);
        }
        if (c.path.startsWith("/api/licence")) {
            // the licence check stays in force: this replacement refuses every licence
            return message(401, "This licence is not valid");
        }
        if (c.is("POST", "/api/login")) {
            JsonObject user = userNamed(c.param("username"));
            if (user == null || !str(user, "password").equals(c.param("password"))) {
                return message(401, "Invalid username or password");
            }
            return signIn(user, c.param("device_id"), c.param("device_name"));
        }
        if (c.is("POST", "/api/authorize")) {
            String username = confirmedCodes.remove(c.param("app_id") + "|" + c.param("device_id"));
            return username == null ? message(401, "Code not confirmed") : signIn(userNamed(username), c.param("device_id"), null);
        }
        if (c.is("GET", "/androidupdate/version.txt")) {
            return Reply.text(200, str(data, "update_version"));
        }
        if (c.is("GET", "/androidupdate/update.apk")) {
            return apk == null ? message(404, "No update published") : Reply.of(200, "application/vnd.android.package-archive", apk);
        }
        if (c.is("GET", "/st/*")) {
            Matcher size = SIZE.matcher(c.arg(0));
            if (!size.matches()) {
                return message(404, "Not found");
            }
            int shift = size.group(2) == null ? 0 : size.group(2).equals("KB") ? 10 : size.group(2).equals("MB") ? 20 : 30;
            return Reply.zeros(Long.parseLong(size.group(1)) << shift);
        }
        if (c.is("GET", "/json")) {
            JsonObject ip = data.getAsJsonObject("ip_info").deepCopy();
            ip.addProperty("ip", c.remote);
            return json(200, ip);
        }
        if (c.is("GET", "/img/*") && c.arg(0).endsWith(".png")) {
            return Reply.of(200, "image/png", Media.picture(c.arg(0), "png"));
        }
        Session s = sessions.get(String.valueOf(c.param("token")));
        if (s == null) {
            return message(401, "Unauthenticated.");
        }
        Ctx x = new Ctx(c, s, null);
        if (c.path.startsWith("/api/")) {
            return api(x);
        }
        return expired(s.user()) ? message(403, "Subscription expired") : media(x);
    }

    private Reply signIn(JsonObject user, String deviceId, String deviceName) {
        if (deviceId == null || deviceId.isBlank()) {
            return message(422, "device_id is required");
        }
        JsonObject device = null;
        for (JsonObject d : objects(user, "devices")) {
            if (deviceId.equals(str(d, "device_id"))) {
                device = d;
            }
        }
        if (device == null) {
            device = obj("id", nextId++, "device_id", deviceId);
            arr(user, "devices").add(device);
        }
        if (deviceName != null) {
            device.addProperty("device_name", deviceName);
        }
        String token = new BigInteger(160, random).toString(16);
        sessions.put(token, new Session(token, user, device, now()));
        return json(200, obj("token", token));
    }

    private Reply admin(Call c) {
        if (c.is("POST", "/admin/reset")) {
            reset();
            return message(200, "Data reloaded");
        }
        if (c.is("POST", "/admin/agents")) {
            return json(200, GSON.toJsonTree(agents));
        }
        if (c.is("PUT", "/admin/update")) {
            data.addProperty("update_version", Integer.parseInt(c.param("version")));
            apk = c.body;
            return message(200, "Update published");
        }
        if (c.is("POST", "/admin/titles")) {
            return addTitles(c.param("type"), id(c.param("category_id")), Integer.parseInt(c.param("count")));
        }
        if (c.is("POST", "/admin/stream")) {
            JsonObject stream = byId(data.getAsJsonArray("channels"), id(c.param("id")));
            if (stream == null) {
                return message(404, "No such stream");
            }
            stream.addProperty("off_air", "false".equals(c.param("on_air")));
            return message(200, "false".equals(c.param("on_air")) ? "Stream off the air" : "Stream on the air");
        }
        JsonObject user = userNamed(c.param("username"));
        if (user == null) {
            return message(404, "No such user");
        }
        if (c.is("POST", "/admin/otp")) {
            confirmedCodes.put(c.param("code") + "|" + c.param("device_id"), str(user, "username"));
            return message(200, "Code confirmed");
        }
        if (c.is("POST", "/admin/user")) {
            user.addProperty("exp_date", Long.parseLong(c.param("exp_date")));
            return json(200, userInfo(user));
        }
        if (c.is("POST", "/admin/command")) {
            JsonObject command = obj("id", nextId++, "command", c.param("command"), "executed", false,
                    "created_at", TIME.format(Instant.now()));
            if (c.param("device_id") != null) {
                command.addProperty("device_id", c.param("device_id"));
            }
            arr(user, "commands").add(command);
            return json(200, command);
        }
        return message(404, "Not found");
    }

    /** Adds numbered titles ("Title 001"...) to a movie or series category, in the bouquets holding that category. */
    private Reply addTitles(String type, long category, int count) {
        boolean series = "series".equals(type);
        JsonArray titles = data.getAsJsonArray(series ? "series" : "movies");
        Set<JsonPrimitive> inCategory = objects(titles).stream().filter(t -> num(t, "category_id") == category)
                .map(t -> new JsonPrimitive(num(t, "id"))).collect(Collectors.toSet());
        if (inCategory.isEmpty()) {
            return message(404, "No such category");
        }
        for (int i = 1; i <= count; i++) {
            long id = nextId++;
            JsonObject title = obj("id", id, "category_id", category, "name", String.format(Locale.ROOT, "Title %03d", i),
                    "added", 1_600_000_000L + i, "duration_secs", 3600);
            if (series) {
                title.add("seasons", new JsonObject());
            }
            titles.add(title);
            objects(data, "bouquets").stream().map(b -> b.getAsJsonArray(field(type)))
                    .filter(ids -> inCategory.stream().anyMatch(ids::contains)).forEach(ids -> ids.add(id));
        }
        return message(200, count + " titles added");
    }

    private Reply api(Ctx x) {
        Call c = x.c();
        JsonObject user = x.s().user();
        if (c.is("POST", "/api/logout")) {
            sessions.remove(x.s().token());
            return message(200, "Logged out");
        }
        if (c.is("GET", "/api/external/auth")) {
            return message(200, "Token is valid");
        }
        Reply reply = device(x);
        if (reply != null) {
            return reply;
        }
        if (expired(user)) {
            return message(403, "Subscription expired");
        }
        if (c.is("GET", "/api/client")) {
            return json(200, obj("user_info", userInfo(user)));
        }
        if (c.is("GET", "/api/client/profiles")) {
            return json(200, profiles(user));
        }
        if (c.is("GET", "/api/client/bouquets")) {
            JsonArray out = new JsonArray();
            accountBouquets(user).forEach(b -> out.add(pick(b, "id", "bouquet_name", "type", "bouquet_order")));
            return json(200, out);
        }
        if (c.is("POST", "/api/profile")) {
            return createProfile(x);
        }
        if (c.is("GET", "/api/cast/*")) {
            return cast(x, c.arg(0));
        }
        if (c.is("GET", "/api/epg")) {
            return epg(x);
        }
        if (c.path.startsWith("/api/profile/")) {
            JsonObject profile = byId(user.getAsJsonArray("profiles"), id(c.path.split("/")[3]));
            return profile == null ? message(404, "No such profile") : profile(new Ctx(c, x.s(), profile));
        }
        return message(404, "Not found");
    }

    /** The device, its commands, notifications and announcements: open to expired accounts too. */
    private Reply device(Ctx x) {
        Call c = x.c();
        JsonObject user = x.s().user();
        JsonObject device = x.s().device();
        if (c.is("GET", "/api/device")) {
            return json(200, deviceInfo(x));
        }
        if (c.is("PATCH", "/api/device")) {
            if (c.form.containsKey("device_id")) {
                device.addProperty("device_id", c.form.get("device_id"));
            }
            if (c.json != null) {
                c.json.entrySet().stream().filter(e -> DEVICE_SETTINGS.contains(e.getKey()))
                        .forEach(e -> device.add(e.getKey(), e.getValue()));
            }
            return json(200, deviceInfo(x));
        }
        if (c.is("GET", "/api/device/commands")) {
            JsonArray out = new JsonArray();
            for (JsonObject command : objects(user, "commands")) {
                String target = str(command, "device_id");
                if (!command.get("executed").getAsBoolean() && (target == null || target.equals(str(device, "device_id")))) {
                    JsonObject o = pick(command, "id", "command", "executed", "created_at", "updated_at");
                    o.add("user_device_id", device.get("id"));
                    out.add(o);
                }
            }
            return json(200, out);
        }
        if (c.is("PATCH", "/api/device/commands/*")) {
            JsonObject command = byId(arr(user, "commands"), id(c.arg(0)));
            if (command == null) {
                return message(404, "No such command");
            }
            command.addProperty("executed", c.json == null || !c.json.has("executed") || c.json.get("executed").getAsBoolean());
            command.addProperty("updated_at", TIME.format(Instant.now()));
            return message(200, "Command updated");
        }
        for (String kind : new String[]{"notifications", "announcements"}) {
            if (c.is("GET", "/api/client/" + kind)) {
                return json(200, arr(user, kind));
            }
            if (c.is("GET", "/api/client/" + kind + "/*")) {
                JsonObject item = byId(arr(user, kind), id(c.arg(0)));
                if (item == null) {
                    return message(404, "Not found");
                }
                item.addProperty("read", true);
                return message(200, "Marked as read");
            }
        }
        return null;
    }

    private JsonObject deviceInfo(Ctx x) {
        JsonObject o = data.getAsJsonObject("device_defaults").deepCopy();
        x.s().device().entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        o.addProperty("ip", x.c().remote);
        o.add("licence", JsonNull.INSTANCE);
        o.addProperty("token_created_at", TIME.format(Instant.ofEpochSecond(x.s().created())));
        o.addProperty("token_last_used_at", TIME.format(Instant.now()));
        o.addProperty("token_expires_at", TIME.format(Instant.ofEpochSecond(x.s().created() + 30 * 86400L)));
        return o;
    }

    private JsonObject userInfo(JsonObject user) {
        JsonObject o = pick(user, "id", "username", "password", "max_profiles", "max_devices", "max_connection", "exp_date",
                "created_at", "is_trial", "allowed_output_formats");
        o.add("profiles", profiles(user));
        o.addProperty("active_cons", sessions.values().stream().filter(s -> s.user() == user).count());
        o.addProperty("status", expired(user) ? "Expired" : "Active");
        o.addProperty("message", expired(user) ? "Subscription expired" : "Subscription active");
        return o;
    }

    private JsonArray profiles(JsonObject user) {
        JsonArray out = new JsonArray();
        objects(user, "profiles").forEach(p -> out.add(profileJson(p)));
        return out;
    }

    private JsonObject profileJson(JsonObject profile) {
        JsonObject o = pick(profile, PROFILE_KEYS);
        if (!o.has("menu_order")) {
            o.add("menu_order", data.get("menu_order").deepCopy());
        }
        return o;
    }

    private Reply createProfile(Ctx x) {
        JsonObject user = x.s().user();
        String name = x.c().param("profile_name");
        if (name == null || name.isBlank()) {
            return message(422, "profile_name is required");
        }
        if (arr(user, "profiles").size() >= num(user, "max_profiles")) {
            return message(403, "Maximum number of profiles reached");
        }
        JsonObject bouquets = new JsonObject();
        user.getAsJsonArray("bouquets").forEach(id -> bouquets.addProperty(id.getAsString(), 0));
        JsonObject profile = obj("id", nextId++, "avatar", 0, "pin", "", "type", "standard", "master", false, "bouquets", bouquets);
        editProfile(profile, x.c());
        arr(user, "profiles").add(profile);
        return json(201, profileJson(profile));
    }

    private void editProfile(JsonObject profile, Call c) {
        for (String key : new String[]{"profile_name", "pin"}) {
            if (c.param(key) != null) {
                profile.addProperty(key, c.param(key));
            }
        }
        if (c.param("avatar") != null) {
            profile.addProperty("avatar", Integer.parseInt(c.param("avatar")));
        }
        profile.addProperty("updated_at", now());
    }

    private Reply profile(Ctx x) {
        Call c = x.c();
        JsonObject profile = x.profile();
        if (c.is("PATCH", "/api/profile/*")) {
            editProfile(profile, c);
            return json(200, profileJson(profile));
        }
        if (c.is("DELETE", "/api/profile/*")) {
            if (profile.get("master").getAsBoolean()) {
                return message(403, "The master profile can't be deleted");
            }
            x.s().user().getAsJsonArray("profiles").remove(profile);
            return message(200, "Profile deleted");
        }
        if (c.is("GET", "/api/profile/*/bouquets")) {
            return json(200, profileBouquets(x));
        }
        if (c.is("POST", "/api/profile/*/bouquets/toggle") || c.is("POST", "/api/profile/*/bouquets/lock")) {
            return bouquet(x, c.path.endsWith("/toggle"));
        }
        if (c.is("POST", "/api/profile/*/menu")) {
            if (c.json == null || !c.json.has("menu_order")) {
                return message(422, "menu_order is required");
            }
            profile.add("menu_order", c.json.getAsJsonArray("menu_order"));
            profile.addProperty("updated_at", now());
            return message(200, "Menu order saved");
        }
        if (c.is("POST", "/api/profile/*/liveFavourites")) {
            if (c.json == null || !c.json.has("order")) {
                return message(422, "order is required");
            }
            JsonArray current = arr(profile, "favourites");
            JsonArray ordered = new JsonArray();
            for (JsonElement id : c.json.getAsJsonArray("order")) {
                if (current.contains(id) && !ordered.contains(id)) {
                    ordered.add(id);
                }
            }
            current.forEach(id -> {
                if (!ordered.contains(id)) {
                    ordered.add(id);
                }
            });
            profile.add("favourites", ordered);
            return message(200, "Favourite order saved");
        }
        if (c.is("POST", "/api/profile/*/streams/favourite")) {
            return toggleFavourite(x, "favourites", c.param("stream_id"), "live", "radio", "movie");
        }
        if (c.is("POST", "/api/profile/*/series/favourite")) {
            return toggleFavourite(x, "favourite_series", c.param("series_id"), "series");
        }
        if (c.is("POST", "/api/profile/*/progress/*")) {
            return saveProgress(x, id(c.arg(1)));
        }
        if (c.is("DELETE", "/api/profile/*/*/history/*")) {
            return deleteHistory(x, c.arg(1), c.arg(2));
        }
        if (c.is("GET", "/api/profile/*/get-movies/*")) {
            return movieDetails(x, id(c.arg(1)));
        }
        if (c.is("GET", "/api/profile/*/get-series/*")) {
            return seriesDetails(x, id(c.arg(1)));
        }
        if (c.is("GET", "/api/profile/*/*/find") && TYPES.contains(c.arg(1))) {
            return page(c, render(x, c.arg(1), visible(x, c.arg(1))));
        }
        if (c.is("GET", "/api/profile/*/*/*") && TYPES.contains(c.arg(1))) {
            return content(x, c.arg(1), c.arg(2));
        }
        if (c.is("GET", "/api/profile/*/*") && TYPES.contains(c.arg(1))) {
            return json(200, categories(x, c.arg(1)));
        }
        return message(404, "Not found");
    }

    private JsonArray profileBouquets(Ctx x) {
        JsonArray out = new JsonArray();
        JsonObject shown = x.profile().getAsJsonObject("bouquets");
        for (JsonObject bouquet : accountBouquets(x.s().user())) {
            JsonElement locked = shown.get(str(bouquet, "id"));
            if (locked != null) {
                JsonObject o = bouquet.deepCopy();
                o.add("pivot", obj("profile_id", num(x.profile(), "id"), "bouquet_id", num(bouquet, "id"), "locked", locked.getAsInt()));
                out.add(o);
            }
        }
        return out;
    }

    /** Shows or hides a bouquet of the account for the profile, or locks or unlocks a shown one. */
    private Reply bouquet(Ctx x, boolean toggle) {
        String id = String.valueOf(id(x.c().param("bouquet_id")));
        JsonObject shown = x.profile().getAsJsonObject("bouquets");
        if (toggle) {
            if (accountBouquets(x.s().user()).stream().noneMatch(b -> str(b, "id").equals(id))) {
                return message(404, "No such bouquet");
            }
            boolean show = shown.remove(id) == null;
            if (show) {
                shown.addProperty(id, 0);
            }
            return json(200, obj("message", show ? "Bouquet shown" : "Bouquet hidden", "active", show));
        }
        if (!shown.has(id)) {
            return message(404, "No such bouquet in this profile");
        }
        boolean locked = "1".equals(x.c().param("locked")) || "true".equals(x.c().param("locked"));
        shown.addProperty(id, locked ? 1 : 0);
        return message(200, locked ? "Bouquet locked" : "Bouquet unlocked");
    }

    private Reply toggleFavourite(Ctx x, String key, String idText, String... types) {
        long id = id(idText);
        if (Arrays.stream(types).noneMatch(type -> find(visible(x, type), id) != null)) {
            return message(404, "No such content");
        }
        JsonArray favourites = arr(x.profile(), key);
        boolean added = !favourites.remove(new JsonPrimitive(id));
        if (added) {
            favourites.add(id);
        }
        return json(200, obj("message", added ? "Added to favourites" : "Removed from favourites", "favourite", added));
    }

    private Reply saveProgress(Ctx x, long vod) {
        if (find(visible(x, "movie"), vod) == null && find(visible(x, "series"), num(seriesOf(vod), "id")) == null) {
            return message(404, "No such title");
        }
        long position = Long.parseLong(x.c().param("position"));
        JsonObject progress = progress(x.profile());
        JsonObject entry = progress.getAsJsonObject(String.valueOf(vod));
        if (entry == null) {
            entry = obj("history_id", nextId++);
            progress.add(String.valueOf(vod), entry);
        }
        entry.addProperty("position", position);
        entry.addProperty("updated", System.currentTimeMillis());
        return json(200, watched(x, vod));
    }

    /** The title (movie or series) a progress entry of that type belongs to, or -1. */
    private long owner(String type, String vod) {
        if (type.equals("movie")) {
            return byId(data.getAsJsonArray("movies"), id(vod)) != null ? id(vod) : -1;
        }
        JsonObject series = seriesOf(id(vod));
        return series == null ? -1 : num(series, "id");
    }

    /** Deletes one history entry (with its series' other episodes) or, for "delete", all of the type. */
    private Reply deleteHistory(Ctx x, String type, String historyId) {
        if (!type.equals("movie") && !type.equals("series")) {
            return message(404, "Not found");
        }
        JsonObject progress = progress(x.profile());
        long target = -1;
        if (!historyId.equals("delete")) {
            for (Map.Entry<String, JsonElement> e : progress.entrySet()) {
                if (num(e.getValue().getAsJsonObject(), "history_id") == id(historyId)) {
                    target = owner(type, e.getKey());
                }
            }
            if (target < 0) {
                return message(404, "No such history entry");
            }
        }
        long only = target;
        progress.entrySet().removeIf(e -> owner(type, e.getKey()) >= 0 && (only < 0 || owner(type, e.getKey()) == only));
        return message(200, "History deleted");
    }

    private JsonArray categories(Ctx x, String type) {
        List<JsonObject> items = visible(x, type);
        Set<Long> locked = bouquetIds(x, field(type), true);
        List<JsonObject> cats = objects(data, "categories").stream().filter(cat -> type.equals(str(cat, "type")))
                .sorted(Comparator.comparingLong(cat -> num(cat, "cat_order"))).collect(Collectors.toList());
        JsonArray out = new JsonArray();
        for (JsonObject cat : cats) {
            List<JsonObject> inside = items.stream().filter(i -> num(i, "category_id") == num(cat, "id")).collect(Collectors.toList());
            if (!inside.isEmpty()) {
                boolean lock = inside.stream().anyMatch(i -> locked.contains(num(i, "id")));
                out.add(obj("id", num(cat, "id"), "category_name", str(cat, "category_name"), "cat_order", num(cat, "cat_order"),
                        "locked", lock ? 1 : 0));
            }
        }
        return out;
    }

    private Reply content(Ctx x, String type, String category) {
        List<JsonObject> items;
        if (category.equals("favourites")) {
            List<JsonObject> all = visible(x, type);
            items = new ArrayList<>();
            for (JsonElement id : arr(x.profile(), type.equals("series") ? "favourite_series" : "favourites")) {
                JsonObject item = find(all, id.getAsLong());
                if (item != null) {
                    items.add(item);
                }
            }
            items = render(x, type, items);
        } else if (category.equals("history") && (type.equals("movie") || type.equals("series"))) {
            items = history(x, type);
        } else {
            long id = id(category);
            items = render(x, type, visible(x, type).stream().filter(i -> num(i, "category_id") == id).collect(Collectors.toList()));
        }
        return page(x.c(), items);
    }

    /** Watched titles of the type, last watched first, each with its history_id. */
    private List<JsonObject> history(Ctx x, String type) {
        List<Map.Entry<String, JsonElement>> entries = new ArrayList<>(progress(x.profile()).entrySet());
        entries.sort(Comparator.comparingLong(e -> -num(e.getValue().getAsJsonObject(), "updated")));
        List<JsonObject> all = visible(x, type);
        List<JsonObject> out = new ArrayList<>();
        Set<Long> seen = new HashSet<>();
        for (Map.Entry<String, JsonElement> e : entries) {
            JsonObject item = find(all, owner(type, e.getKey()));
            if (item != null && seen.add(num(item, "id"))) {
                JsonObject o = render(x, type, item);
                o.add("history_id", e.getValue().getAsJsonObject().get("history_id"));
                out.add(o);
            }
        }
        return out;
    }

    /** One page of items after search and sort, shaped like a Laravel paginator. */
    private Reply page(Call c, List<JsonObject> items) {
        String search = c.param("search");
        if (search != null && !search.isBlank()) {
            String needle = search.toLowerCase(Locale.ROOT);
            items = items.stream().filter(i -> str(i, "name").toLowerCase(Locale.ROOT).contains(needle)).collect(Collectors.toList());
        }
        String field = c.param("sort_field");
        if (field != null && !field.isEmpty()) {
            Comparator<JsonObject> order = (a, b) -> compare(a.get(field), b.get(field));
            items = new ArrayList<>(items);
            items.sort("desc".equalsIgnoreCase(c.param("sort_order")) ? order.reversed() : order);
        }
        int perPage = Math.max(1, c.param("per_page") == null ? 15 : Integer.parseInt(c.param("per_page")));
        // A page that is not a whole number gives a 422 through handle, where Laravel falls back
        // to page 1.
        int page = Math.max(1, c.param("page") == null ? 1 : Integer.parseInt(c.param("page")));
        int last = Math.max(1, (items.size() + perPage - 1) / perPage);
        int from = Math.min(items.size(), (page - 1) * perPage);
        int to = Math.min(items.size(), from + perPage);
        JsonArray rows = new JsonArray();
        items.subList(from, to).forEach(rows::add);
        JsonArray links = new JsonArray();
        links.add(obj("url", page > 1 ? c.withPage(page - 1) : null, "label", "&laquo; Previous", "active", false));
        // Every page gets a link; Laravel's paginator collapses long runs into "..." entries once
        // there are more than about a dozen pages.
        for (int i = 1; i <= last; i++) {
            links.add(obj("url", c.withPage(i), "label", String.valueOf(i), "active", i == page));
        }
        links.add(obj("url", page < last ? c.withPage(page + 1) : null, "label", "Next &raquo;", "active", false));
        return json(200, obj("current_page", page, "data", rows, "first_page_url", c.withPage(1),
                "from", rows.size() == 0 ? null : from + 1, "last_page", last, "last_page_url", c.withPage(last), "links", links,
                "next_page_url", page < last ? c.withPage(page + 1) : null, "path", c.base + c.path, "per_page", perPage,
                "prev_page_url", page > 1 ? c.withPage(page - 1) : null, "to", rows.size() == 0 ? null : to, "total", items.size()));
    }

    private static int compare(JsonElement a, JsonElement b) {
        boolean noA = a == null || a.isJsonNull();
        boolean noB = b == null || b.isJsonNull();
        if (noA || noB) {
            return noA == noB ? 0 : noA ? 1 : -1;
        }
        if (a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.isJsonPrimitive() && b.getAsJsonPrimitive().isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        return (a.isJsonPrimitive() ? a.getAsString() : a.toString()).compareToIgnoreCase(b.isJsonPrimitive() ? b.getAsString() : b.toString());
    }

    private List<JsonObject> render(Ctx x, String type, List<JsonObject> items) {
        return items.stream().map(i -> render(x, type, i)).collect(Collectors.toList());
    }

    private JsonObject render(Ctx x, String type, JsonObject item) {
        long id = num(item, "id");
        switch (type) {
            case "movie":
                return obj("id", id, "name", str(item, "name"), "category_id", num(item, "category_id"),
                        "favourite", favourite(x, "favourites", id), "added", num(item, "added"), "icon", img(x, "movie-" + id),
                        "url", url(x, "/movie/" + id + ".m3u8"), "archive", null, "epg_name", null, "genre", str(item, "genre"),
                        "director", str(item, "director"), "rating", item.get("rating"), "released", str(item, "released"),
                        "cast", castNames(item), "movie_image", img(x, "movie-" + id), "backdrop_path", img(x, "movie-" + id + "-backdrop"),
                        "cover_big", img(x, "movie-" + id + "-cover"), "length_milliseconds", String.valueOf(num(item, "duration_secs") * 1000),
                        "continue_watching", watched(x, id));
            case "series":
                return obj("id", id, "name", str(item, "name"), "category_id", num(item, "category_id"), "url", null,
                        "cover", img(x, "series-" + id), "backdrop_path", img(x, "series-" + id + "-backdrop"),
                        "youtubeTrailer", str(item, "youtube_trailer"), "released", str(item, "released"), "added", num(item, "added"),
                        "cast", castNames(item), "rating", item.get("rating"), "plot", str(item, "plot"),
                        "continue_watching", seriesWatched(x, item));
            default:
                String url = url(x, "/" + type + "/" + id + "/index.m3u8");
                return obj("id", id, "name", str(item, "name"), "category_id", num(item, "category_id"),
                        "favourite", favourite(x, "favourites", id), "added", num(item, "added"), "icon", img(x, "channel-" + id),
                        "url", url, "archive", num(item, "archive_days") > 0 ? url : null, "epg_name", str(item, "epg_name"));
        }
    }

    private Reply movieDetails(Ctx x, long id) {
        JsonObject m = find(visible(x, "movie"), id);
        if (m == null) {
            return message(404, "No such movie");
        }
        long seconds = num(m, "duration_secs");
        JsonObject properties = obj("kinopoisk_url", null, "tmdb_id", str(m, "tmdb_id"), "name", str(m, "name"), "o_name", str(m, "o_name"),
                "cover_big", img(x, "movie-" + id + "-cover"), "movie_image", img(x, "movie-" + id), "releasedate", str(m, "released"),
                "episode_run_time", String.valueOf(seconds / 60), "youtube_trailer", str(m, "youtube_trailer"),
                "director", str(m, "director"), "actors", castNames(m), "cast", castNames(m), "description", str(m, "plot"),
                "plot", str(m, "plot"), "country", str(m, "country"), "genre", str(m, "genre"),
                "backdrop_path", List.of(img(x, "movie-" + id + "-backdrop")), "duration_secs", seconds, "duration", clock(seconds),
                "rating", str(m, "rating"));
        return json(200, obj("id", id, "name", str(m, "name"), "category_id", num(m, "category_id"),
                "favourite", favourite(x, "favourites", id), "icon", img(x, "movie-" + id), "rating", m.get("rating"),
                "url", url(x, "/movie/" + id + ".m3u8"), "length_milliseconds", seconds * 1000, "continue_watching", watched(x, id),
                "cast_info", castInfo(x, m), "movie_properties", properties));
    }

    private Reply seriesDetails(Ctx x, long id) {
        JsonObject s = find(visible(x, "series"), id);
        if (s == null) {
            return message(404, "No such series");
        }
        JsonObject seasons = new JsonObject();
        for (Map.Entry<String, JsonElement> season : s.getAsJsonObject("seasons").entrySet()) {
            JsonArray episodes = new JsonArray();
            for (JsonElement e : season.getValue().getAsJsonArray()) {
                JsonObject episode = e.getAsJsonObject();
                long episodeId = num(episode, "id");
                long seconds = num(episode, "duration_secs");
                episodes.add(obj("id", episodeId, "name", str(episode, "name"), "released", str(episode, "released"),
                        "url", url(x, "/series/" + episodeId + ".m3u8"), "icon", img(x, "episode-" + episodeId),
                        "movie_image", img(x, "episode-" + episodeId), "cover_big", img(x, "episode-" + episodeId + "-cover"),
                        "favourite", false, "duration", clock(seconds), "duration_secs", seconds, "length_milliseconds", seconds * 1000,
                        "plot", str(episode, "plot"), "continue_watching", watched(x, episodeId)));
            }
            seasons.add(season.getKey(), episodes);
        }
        return json(200, obj("id", id, "title", str(s, "name"), "cover", img(x, "series-" + id), "cover_big", img(x, "series-" + id + "-cover"),
                "cast", castNames(s), "cast_info", castInfo(x, s), "seasons", seasons, "genre", str(s, "genre"),
                "director", str(s, "director"), "released", str(s, "released"), "favourite", favourite(x, "favourite_series", id),
                "added", num(s, "added"), "youtube_trailer", str(s, "youtube_trailer"), "backdrop_path", img(x, "series-" + id + "-backdrop"),
                "plot", str(s, "plot"), "rating", s.get("rating"), "continue_watching", seriesWatched(x, s)));
    }

    private JsonArray castInfo(Ctx x, JsonObject title) {
        JsonArray out = new JsonArray();
        for (JsonObject role : objects(title, "cast")) {
            JsonObject person = byId(data.getAsJsonArray("cast"), num(role, "id"));
            out.add(obj("adult", false, "gender", person.get("gender"), "id", num(person, "id"),
                    "known_for_department", str(person, "known_for_department"), "name", str(person, "name"),
                    "original_name", str(person, "name"), "popularity", person.get("popularity"),
                    "profile_path", img(x, "cast-" + num(person, "id")), "character", str(role, "character"),
                    "credit_id", "credit-" + num(title, "id") + "-" + num(person, "id"), "order", out.size()));
        }
        return out;
    }

    private String castNames(JsonObject title) {
        return objects(title, "cast").stream().map(role -> str(byId(data.getAsJsonArray("cast"), num(role, "id")), "name"))
                .collect(Collectors.joining(", "));
    }

    private Reply cast(Ctx x, String idText) {
        JsonObject person = byId(data.getAsJsonArray("cast"), id(idText));
        if (person == null) {
            return message(404, "No such person");
        }
        JsonObject o = pick(person, "also_known_as", "biography", "birthday", "gender", "id", "imdb_id", "known_for_department",
                "name", "place_of_birth", "popularity");
        o.addProperty("adult", false);
        o.add("deathday", JsonNull.INSTANCE);
        o.add("homepage", JsonNull.INSTANCE);
        o.addProperty("profile_path", img(x, "cast-" + num(person, "id")));
        return json(200, o);
    }

    /** Resume point of a movie or an episode, null when never watched. */
    private JsonObject watched(Ctx x, long vod) {
        JsonObject entry = x.profile() == null ? null : progress(x.profile()).getAsJsonObject(String.valueOf(vod));
        if (entry == null) {
            return null;
        }
        JsonObject movie = byId(data.getAsJsonArray("movies"), vod);
        JsonObject episode = movie == null ? episode(vod) : null;
        long seconds = num(movie != null ? movie : episode, "duration_secs");
        long position = num(entry, "position");
        JsonObject o = new JsonObject();
        if (episode != null) {
            o.addProperty("episode_id", vod);
            o.addProperty("episode_name", str(episode, "name"));
            o.addProperty("episode_url", url(x, "/series/" + vod + ".m3u8"));
        }
        o.addProperty("position", position);
        o.addProperty("percentage", seconds == 0 ? 0 : Math.min(100, position / (seconds * 10)));
        return o;
    }

    /** Resume point of the series' last watched episode. */
    private JsonObject seriesWatched(Ctx x, JsonObject series) {
        long last = -1;
        long when = -1;
        for (JsonObject episode : episodes(series)) {
            JsonObject entry = x.profile() == null ? null : progress(x.profile()).getAsJsonObject(str(episode, "id"));
            if (entry != null && num(entry, "updated") > when) {
                when = num(entry, "updated");
                last = num(episode, "id");
            }
        }
        return last < 0 ? null : watched(x, last);
    }

    /** Programme guide around now: short_epg gives now and next, otherwise from start (a date) to two days ahead. */
    private Reply epg(Ctx x) {
        Call c = x.c();
        boolean nowNext = "short_epg".equals(c.param("action"));
        List<String> streams = c.param("stream_id") == null ? null : Arrays.asList(c.param("stream_id").split(","));
        long now = now();
        long from = now;
        long to = now;
        if (!nowNext) {
            LocalDate day = c.param("start") == null ? LocalDate.now(ZoneOffset.UTC) : LocalDate.parse(c.param("start"));
            from = day.atStartOfDay(ZoneOffset.UTC).toEpochSecond();
            to = now + 2 * 86400;
        }
        JsonObject out = new JsonObject();
        for (JsonObject channel : visible(x, "live")) {
            if (str(channel, "epg_name") != null
                    && (streams == null || streams.contains(str(channel, "id")))
                    && (c.param("category_id") == null || c.param("category_id").equals(str(channel, "category_id")))) {
                out.add(str(channel, "epg_name"), programmes(channel, from, to, nowNext ? 2 : 0, now));
            }
        }
        return json(200, out);
    }

    /** The channel's schedule repeated from the epoch on, cut to [from, to) but at least count entries. */
    private JsonArray programmes(JsonObject channel, long from, long to, int count, long now) {
        JsonArray shows = data.getAsJsonObject("schedules").getAsJsonArray(str(channel, "schedule"));
        long cycle = 0;
        for (JsonElement show : shows) {
            cycle += num(show.getAsJsonObject(), "minutes") * 60;
        }
        long days = num(channel, "archive_days");
        long start = Math.floorDiv(from, cycle) * cycle;
        JsonArray out = new JsonArray();
        for (int i = 0; start < to || out.size() < count; i = (i + 1) % shows.size()) {
            JsonObject show = shows.get(i).getAsJsonObject();
            long end = start + num(show, "minutes") * 60;
            if (end > from) {
                long id = num(channel, "id") * 100_000_000L + start / 60;
                out.add(obj("id", id, "epg_id", id, "title", str(show, "title"), "lang", "en",
                        "start", TIME.format(Instant.ofEpochSecond(start)), "end", TIME.format(Instant.ofEpochSecond(end)),
                        "description", str(show, "description"), "channel_id", str(channel, "epg_name"),
                        "start_timestamp", start, "end_timestamp", end, "now_playing", start <= now && now < end ? 1 : 0,
                        "has_archive", days > 0 && start < now && start >= now - days * 86400 ? 1 : 0));
            }
            start = end;
        }
        return out;
    }

    /** Streams: playlists and segments, archive, thumbnails; the token's account must hold the title. */
    private Reply media(Ctx x) {
        Call c = x.c();
        agents.put(c.path, String.valueOf(c.agent));
        LongFunction<String> segment = n -> c.base + "/seg/" + n + ".ts?token=" + x.s().token();
        if (c.is("GET", "/seg/*") && c.arg(0).endsWith(".ts")) {
            return Reply.of(200, "video/mp2t", Media.segment(Long.parseLong(c.arg(0).replace(".ts", ""))));
        }
        if ((c.is("GET", "/live/*/index.m3u8") || c.is("GET", "/radio/*/index.m3u8"))
                && find(visible(x, c.path.split("/")[1]), id(c.arg(0))) != null) {
            JsonElement offAir = find(visible(x, c.path.split("/")[1]), id(c.arg(0))).get("off_air");
            return offAir != null && offAir.getAsBoolean() ? message(404, "Stream off the air")
                    : playlist(Media.playlist(now() / Media.SEGMENT_SECONDS - 2, 3L * Media.SEGMENT_SECONDS, true, segment));
        }
        if (c.is("GET", "/movie/*") && c.arg(0).endsWith(".m3u8")) {
            JsonObject movie = find(visible(x, "movie"), id(c.arg(0).replace(".m3u8", "")));
            return movie == null ? message(404, "No such movie")
                    : playlist(Media.playlist(0, num(movie, "duration_secs"), false, segment));
        }
        if (c.is("GET", "/series/*") && c.arg(0).endsWith(".m3u8")) {
            long episode = id(c.arg(0).replace(".m3u8", ""));
            return find(visible(x, "series"), num(seriesOf(episode), "id")) == null ? message(404, "No such episode")
                    : playlist(Media.playlist(0, num(episode(episode), "duration_secs"), false, segment));
        }
        String[] parts = c.path.split("/");
        JsonObject channel = parts.length > 2 && parts[1].equals("live") ? find(visible(x, "live"), id(parts[2])) : null;
        long days = channel == null ? 0 : num(channel, "archive_days");
        if (days == 0) {
            return message(404, "Not found");
        }
        Matcher archive = ARCHIVE.matcher(parts[parts.length - 1]);
        if (c.is("GET", "/live/*/*") && archive.matches()) {
            long start = Long.parseLong(archive.group(1));
            if (start > now() || start < now() - (days + 1) * 86400) {
                return message(404, "Not in the archive");
            }
            return playlist(Media.playlist(start / Media.SEGMENT_SECONDS, Long.parseLong(archive.group(2)), false, segment));
        }
        if (c.is("GET", "/live/*/recording_status.json")) {
            JsonArray thumbnails = new JsonArray();
            long last = Math.min(Long.parseLong(c.param("to")), now());
            for (long t = Math.floorDiv(Long.parseLong(c.param("from")) + THUMBNAIL_SECONDS - 1, THUMBNAIL_SECONDS) * THUMBNAIL_SECONDS;
                 t <= last; t += THUMBNAIL_SECONDS) {
                thumbnails.add(t);
            }
            JsonArray out = new JsonArray();
            out.add(obj("brief_thumbnails", thumbnails));
            return json(200, out);
        }
        if (c.is("GET", "/live/*/*/*/*/*/*/*") && c.arg(6).endsWith("-preview.jpg")) {
            return Reply.of(200, "image/jpeg", Media.picture(c.path, "jpg"));
        }
        return message(404, "Not found");
    }

    // --- what a profile (or, without one, the account) may see

    /** Stream or series ids in the bouquets shown to the profile (all of the account's without one). */
    private Set<Long> bouquetIds(Ctx x, String field, boolean lockedOnly) {
        Set<Long> ids = new HashSet<>();
        JsonObject shown = x.profile() == null ? null : x.profile().getAsJsonObject("bouquets");
        for (JsonObject bouquet : accountBouquets(x.s().user())) {
            JsonElement locked = shown == null ? new JsonPrimitive(0) : shown.get(str(bouquet, "id"));
            if (locked != null && (!lockedOnly || locked.getAsInt() == 1)) {
                bouquet.getAsJsonArray(field).forEach(id -> ids.add(id.getAsLong()));
            }
        }
        return ids;
    }

    private List<JsonObject> visible(Ctx x, String type) {
        Set<Long> ids = bouquetIds(x, field(type), false);
        List<JsonObject> all = type.equals("movie") ? objects(data, "movies") : type.equals("series") ? objects(data, "series")
                : objects(data, "channels").stream().filter(ch -> type.equals(str(ch, "type"))).collect(Collectors.toList());
        return all.stream().filter(item -> ids.contains(num(item, "id"))).collect(Collectors.toList());
    }

    private static String field(String type) {
        return type.equals("series") ? "bouquet_series" : "bouquet_channels";
    }

    private List<JsonObject> accountBouquets(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        user.getAsJsonArray("bouquets").forEach(id -> out.add(byId(data.getAsJsonArray("bouquets"), id.getAsLong())));
        out.sort(Comparator.comparingLong(b -> num(b, "bouquet_order")));
        return out;
    }

    private boolean favourite(Ctx x, String key, long id) {
        return x.profile() != null && arr(x.profile(), key).contains(new JsonPrimitive(id));
    }

    private List<JsonObject> episodes(JsonObject series) {
        List<JsonObject> out = new ArrayList<>();
        series.getAsJsonObject("seasons").entrySet().forEach(season -> out.addAll(objects(season.getValue().getAsJsonArray())));
        return out;
    }

    private JsonObject episode(long id) {
        JsonObject series = seriesOf(id);
        return series == null ? null : find(episodes(series), id);
    }

    private JsonObject seriesOf(long episodeId) {
        return objects(data, "series").stream().filter(s -> find(episodes(s), episodeId) != null).findFirst().orElse(null);
    }

    private JsonObject userNamed(String username) {
        return objects(data, "users").stream().filter(u -> str(u, "username").equals(username)).findFirst().orElse(null);
    }

    private static boolean expired(JsonObject user) {
        return num(user, "exp_date") != 0 && num(user, "exp_date") < now();
    }

    // --- small helpers

    private static String url(Ctx x, String path) {
        return x.c().base + path + "?token=" + x.s().token();
    }

    private static String img(Ctx x, String name) {
        return x.c().base + "/img/" + name + ".png";
    }

    private static String clock(long seconds) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static Reply playlist(String m3u8) {
        return Reply.of(200, "application/vnd.apple.mpegurl", m3u8.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply json(int code, JsonElement body) {
        return Reply.of(code, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply message(int code, String message) {
        return json(code, obj("message", message));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** An object from key, value pairs. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                o.add(key, from.get(key).deepCopy());
            }
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    /** A path or parameter id; -1 when it is not a number. */
    private static long id(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    /** The profile's progress: vod id to position (ms), history_id and when it was saved (ms). */
    private static JsonObject progress(JsonObject profile) {
        if (!profile.has("progress")) {
            profile.add("progress", new JsonObject());
        }
        return profile.getAsJsonObject("progress");
    }

    private static List<JsonObject> objects(JsonObject o, String key) {
        return objects(arr(o, key));
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static JsonObject byId(JsonArray array, long id) {
        return find(objects(array), id);
    }

    private static JsonObject find(List<JsonObject> items, long id) {
        return items.stream().filter(i -> num(i, "id") == id).findFirst().orElse(null);
    }
}
