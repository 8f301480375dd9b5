/*
 * Exercises the phone settings screen: each test starts from a fresh server and a logged-in mobile
 * profile, taps a settings row through click, and checks both the screen and what the server or
 * the stored preferences now hold. Results that arrive later are awaited by polling the views, by
 * awaitStarted for the next activity intent, or through Jobs.Answer for direct calls on the API
 * service singletons. Those singletons outlive a single test, so the DNS scheme a test changes is
 * set back to HTTP after each one. The update test publishes a package to the update server and
 * sets up the package manager so the downloaded file's signer matches the installed app's.
 */
package com.welnerex.tvapk.mobile.ui.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.entity.SettingsDataEntity;
import com.welnerex.data.entity.response.device.DeviceDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.entity.response.vod.MovieResponse;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.ChannelApiService;
import com.welnerex.data.rest.DeviceApiService;
import com.welnerex.data.rest.VodApiService;
import com.welnerex.data.utils.DnsUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.mobile.ui.home.HomeActivity;
import com.welnerex.tvapk.mobile.ui.login.LoginActivity;
import com.welnerex.tvapk.mobile.ui.on_boarding.LanguageFragment;
import com.welnerex.tvapk.testing.Jobs;
import com.welnerex.tvapk.testing.Views;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The phone settings screen against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Session token returned by the profile setup and passed to every direct API call.
     */
    private String token;

    @Before
    public void setUp() {
        // The server is reset before the profile is set up, so the profile is created on the clean
        // server.
        Jobs.freshServer();
        // The package manager reports a touchscreen, as on a phone, for every test here.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true);
        token = Jobs.inProfile(DeviceType.MOBILE);
    }

    @After
    public void backToHttp() {
        // the services are singletons shared with the tests that follow
        DnsUtils.setDNS(DeviceDataEntity.Dns.HTTP.toString());
    }

    @Test
    public void languageSwitchesAtOnceAndIsSentToTheDevice() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Opens the language fragment, which is then found by its tag.
        click(activity, SettingsDataEntity.Type.LANGUAGE);
        LanguageFragment languages = (LanguageFragment) activity.getSupportFragmentManager().findFragmentByTag(LanguageFragment.TAG);
        // The third on-boarding button must be Deutsch; the assertion catches a reordering before
        // the click.
        Button deutsch = languages.requireView().findViewById(R.id.button_on_boarding_3);
        assertEquals("Deutsch", deutsch.getText().toString());
        deutsch.performClick();

        // The locale changes at once, in the live configuration and in the preferences, before any
        // restart.
        assertEquals("de", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("de", SharedPrefUtils.getLocaleLanguage());
        // The switch then starts HomeActivity, and the device record on the server carries the new
        // language.
        Intent home = awaitStarted(activity);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("de", device().language);
        // The home that follows, and the settings list, read German.
        Views.vpnBinds();
        // Built from the very intent the settings screen started.
        HomeActivity next = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // The German prefix of the sync label shows the new home reads the new language.
        Jobs.waitUntil("the sync label", () -> Views.text(next, R.id.text_sync).startsWith("Letzte Synchronisierung: "));
        // Any popups the home shows on start are closed before the next activity is built.
        Views.closePopups(next);
        List<String> titles = new ArrayList<>();
        // Titles come from the adapter's data list of a fresh settings activity, not from views
        // that may be off screen.
        rows(Robolectric.buildActivity(SettingsActivity.class).setup().get()).forEach(row -> titles.add(row.getTitle()));
        // containsAll lets other rows come and go; the message shows the full list when it fails.
        assertTrue(titles.toString(), titles.containsAll(List.of("Sprache", "Geschwindigkeitstest", "Abmelden")));
    }

    @Test
    public void phoneListLeavesOutTheTvItemsAndAKidsProfileGetsNoProfilesOrCategories() {
        // The second stored profile must be the kids one; the assertion guards that assumption.
        UserProfileDataEntity kids = SharedPrefUtils.getUserInfo().profiles.get(1);
        assertEquals("kids", kids.type);
        // The profile is chosen before the activity is built, so the list is built for it.
        SharedPrefUtils.setUserInfoProfile(kids);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        List<SettingsDataEntity.Type> types = new ArrayList<>();
        for (SettingsDataEntity row : rows(activity)) types.add(row.getType());
        // Equality checks order and length, so any extra row, such as one only for TV, fails the
        // test.
        assertEquals(Arrays.asList(SettingsDataEntity.Type.AUTO_RUN_VPN, SettingsDataEntity.Type.UPDATE,
                SettingsDataEntity.Type.LANGUAGE, SettingsDataEntity.Type.SPEEDTEST, SettingsDataEntity.Type.DNS_SERVERS,
                SettingsDataEntity.Type.AUTO_LOGIN, SettingsDataEntity.Type.PIN, SettingsDataEntity.Type.CHANGE_PROFILE,
                SettingsDataEntity.Type.USER_DATA, SettingsDataEntity.Type.LOG_OUT), types);
    }

    @Test
    public void dnsRepointsEveryServiceAndLaterCallsUseTheChosenScheme() {
        // Each pass starts from the scheme the last one left: the first pass starts on http (as
        // the after-hook leaves it) and so expects https unchecked, the second starts on https and
        // expects it checked.
        for (String scheme : new String[]{"https", "http"}) {
            SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            click(activity, SettingsDataEntity.Type.DNS_SERVERS);
            RadioButton http = activity.findViewById(R.id.radio_dns1);
            RadioButton https = activity.findViewById(R.id.radio_dns2);
            assertEquals(scheme.equals("http"), https.isChecked());
            (scheme.equals("https") ? https : http).performClick();

            // Choosing a scheme restarts the app at LoginActivity.
            Intent restart = awaitStarted(activity);
            assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
            assertEquals(scheme, SharedPrefUtils.getDnsCode());
            // The choice is kept both in the preferences and in the device record on the server.
            assertEquals(scheme, device().dns);
            Jobs.Answer<ChannelResponse> live = new Jobs.Answer<>();
            // Later calls of both content services must use the chosen scheme, shown by the path
            // each answer reports.
            ChannelApiService.getInstance().getLiveContent(live, null, "1", "1", null, null, token);
            assertTrue(live.await().value.path, live.value.path.startsWith(scheme + "://vod-backend.example/"));
            Jobs.Answer<MovieResponse> movies = new Jobs.Answer<>();
            VodApiService.getInstance().getMovieContent(movies, null, "1", "21", null, null, token);
            assertTrue(movies.await().value.path, movies.value.path.startsWith(scheme + "://vod-backend.example/"));
        }
    }

    @Test
    public void speedTestShowsTheRateTheTicksAndThePing() throws InterruptedException {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(activity, SettingsDataEntity.Type.SPEEDTEST);
        View progress = activity.findViewById(R.id.progress_circular);
        TextView rate = activity.findViewById(R.id.text_download);
        TextView ping = activity.findViewById(R.id.text_ping);
        // the test downloads for 20 s before it judges the quality
        long deadline = System.currentTimeMillis() + 40_000;
        while (progress.getVisibility() == View.VISIBLE && System.currentTimeMillis() < deadline) {
            Jobs.advance(50);
            // The sleep gives the download real time between advances of the scheduler.
            Thread.sleep(20);
        }
        // Fails here if the deadline passed with the progress still showing.
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertTrue(rate.getText().toString(), rate.getText().toString().matches("\\d+\\.\\d+ Mbps"));
        assertTrue(ping.getText().toString(), ping.getText().toString().matches("Ping: \\d+ ms"));
        // All five quality ticks must be complete, so the measured rate clears every level.
        for (int id : new int[]{R.id.image_sd, R.id.image_hd, R.id.image_fhd, R.id.image_uhd, R.id.image_4k}) {
            ImageView tick = activity.findViewById(id);
            assertEquals(R.drawable.ic_checkmark_complete, shadowOf(tick.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void updateIsOfferedOnlyForAHigherVersionAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(activity, SettingsDataEntity.Type.UPDATE);
        Jobs.waitUntil("the version answer", () -> ShadowToast.getLatestToast() != null);
        // With nothing newer published, only a toast with the current version shows and no dialog
        // opens.
        assertEquals("You have the latest version: 1.0.64-beta (64)", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The bytes of the build's resources package are published as version 65, one above the
        // installed 64.
        byte[] apk = Files.readAllBytes(Paths.get("target/resources.ap_"));
        publishUpdate(65, apk);
        // a download that fails its signature check closes the dialog
        click(activity, SettingsDataEntity.Type.UPDATE);
        // The newer version now opens the update dialog instead of the toast.
        Jobs.waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog failed = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Confirming starts the download; no matching signer is set up yet, so the check fails and
        // the dialog closes.
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Jobs.waitUntil("the dialog closed", () -> !failed.isShowing());

        // Now the installed app and the downloaded file share a signer, and an installer can take
        // the file.
        installedAndDownloadSignedAlike(app);
        click(activity, SettingsDataEntity.Type.UPDATE);
        // The new dialog is told apart from the failed one by identity.
        Jobs.waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != failed);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The installer is started with a view intent on a content URI of the app's file provider,
        // with read permission granted so it can open the file.
        Intent install = awaitStarted(activity);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.welnerex.tvapk2.provider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/update.apk"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file on disk matches the published bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk").toPath()));
        TextView percent = dialog.findViewById(R.id.textViewFTPProgress);
        // Progress is measured against a fixed 35 MiB, not the file size: a complete 7 MiB file
        // shows 7 × 100 / 35 = 20%. The long keeps length × 100 from overflowing int.
        assertEquals((int) (apk.length * 100L / (35 * 1024 * 1024)) + "%", percent.getText().toString());
    }

    @SuppressWarnings("unchecked")
    private static List<SettingsDataEntity> rows(SettingsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycle_view_settings);
        return ((ListAdapter<SettingsDataEntity>) list.getAdapter()).getDataList();
    }

    /** Clicks the settings row of the given type as a user taps it. */
    private static void click(SettingsActivity activity, SettingsDataEntity.Type type) {
        RecyclerView list = activity.findViewById(R.id.recycle_view_settings);
        List<SettingsDataEntity> rows = rows(activity);
        // Linear search with no bound: a type missing from the list ends in an
        // IndexOutOfBoundsException, which fails the test.
        int position = 0;
        while (rows.get(position).getType() != type) position++;
        // Scrolls first because findViewHolderForAdapterPosition gives no holder for a row that is
        // not laid out.
        list.scrollToPosition(position);
        Jobs.advance(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Jobs.advance(100);
    }

    private static Intent awaitStarted(SettingsActivity activity) {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda hand back the intent; each getNextStartedActivity
        // call consumes one recorded start.
        Jobs.waitUntil("an activity started", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void publishUpdate(int version, byte[] apk) throws IOException {
        // Publishes the bytes as the given version with a PUT to the update server.
        Request put = new Request.Builder().url("http://updates.example:8080/admin/update?version=" + version)
                .put(RequestBody.create(apk)).build();
        // try-with-resources closes the response body.
        try (Response response = new OkHttpClient().newCall(put).execute()) {
            assertTrue(response.isSuccessful());
        }
    }

    /**
     * The device's state for an update signed like the installed app: the app's signer, a package
     * installer, and the parser's reading of the file the download writes (the framework's parser
     * can't verify signatures under Robolectric: it looks for an incremental-file-system one first).
     */
    private static void installedAndDownloadSignedAlike(Application app) throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // One Signature object is given to both the installed package and the archive, so the two
        // signer lists compare equal.
        Signature signer = new Signature("3082010a0282010100c0ffee");
        pm.getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{signer};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{signer};
        // Registered for the exact path the download writes, so reading that file yields this
        // package info.
        pm.setPackageArchiveInfo(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk").getAbsolutePath(), archive);
        // An activity with a view, default and content filter lets the install intent resolve to a
        // target.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        pm.addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        pm.addIntentFilterForActivity(installer, filter);
    }

    /**
     * Reads the device record from the server with the session token; a null value fails the test.
     */
    private DeviceDataEntity device() {
        Jobs.Answer<DeviceDataEntity> answer = new Jobs.Answer<>();
        DeviceApiService.getInstance().getDeviceInfo(answer, token);
        assertNotNull(answer.await().value);
        return answer.value;
    }
}
