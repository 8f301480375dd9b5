/*
 * Runs two television journeys against a fresh test server, in UTC so that epoch-second division
 * gives the same day the screens use. One goes from the archive screen through category, channel,
 * date and programme to the catch-up player, checking seeking, thumbnails, the next-programme
 * offer and the exit prompt. The other opens a channel's options from live TV to get its schedule,
 * then sets reminders and advances the clock to see which one fires. Touch mode is turned off so
 * that D-pad keys move focus as a remote does. The helpers read adapter data directly, or find
 * texts outside list rows, because rows reuse view ids.
 */
package com.welnerex.tvapk.television.ui.tv_archive;

import static com.welnerex.tvapk.television.ui.epg.TvEpgJobsTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.EpgApiService;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.television.ui.channel.TvChannelActivity;
import com.welnerex.tvapk.television.ui.dialog.TvReminderEpgDialogFragment;
import com.welnerex.tvapk.television.ui.player.PlayerCatchupVodActivity;
import com.welnerex.tvapk.testing.Jobs;
import com.welnerex.tvapk.testing.Views;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** TV archive down to the catch-up player, and a channel's schedule from its options. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvArchiveJobsTest {

    /**
     * The server's guide is in UTC, so the date labels compared below only line up with the
     * epoch-day arithmetic in this zone.
     */
    @Rule
    public final TestRule utc = Views.inUtc();

    @Before
    public void setUp() {
        // Each test calls Views.inProfile as well, which starts from a fresh server and cache
        // again.
        Jobs.freshServer();
    }

    @Test
    public void archiveProgrammePlaysInTheCatchupPlayer() {
        Views.inProfile(DeviceType.TV);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvArchiveActivity.class)
                .putExtra(TvArchiveActivity.KEY_TYPE_SCREEN, TvArchiveActivity.TypeScreen.HOME.name());
        ActivityController<TvArchiveActivity> controller = Robolectric.buildActivity(TvArchiveActivity.class, intent).setup();
        TvArchiveActivity activity = controller.get();
        VerticalGridView channels = activity.findViewById(R.id.vertical_grid_view_channel);
        // Only the channels that keep an archive (City TV keeps none).
        Jobs.waitUntil("News channels with an archive", () -> names(channels).equals(List.of("News One", "World News 24")));
        assertEquals("News", panel(activity, R.id.text_category));

        // Category dialog: the third category; its only channel with an archive; the day before today.
        activity.findViewById(R.id.button_category).performClick();
        Jobs.advance(500);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Jobs.waitUntil("Documentary's channels with an archive", () -> names(channels).equals(List.of("History Time")));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        VerticalGridView epg = activity.findViewById(R.id.vertical_grid_view_epg);
        Jobs.waitUntil("History Time's archive", () -> epg.getAdapter() != null && epg.getAdapter().getItemCount() > 0);
        // The most recent day's programmes that have begun; then the day before today.
        long now = System.currentTimeMillis() / 1000;
        // Dividing epoch seconds by 86400 gives the UTC day; for example, a start of 172800 is day
        // 2, which is 1970-01-03.
        LocalDate shown = LocalDate.ofEpochDay(programmes(epg).get(0).startTimestamp / 86400);
        assertTrue(programmes(epg).stream().allMatch(e -> e.startTimestamp < now && e.startTimestamp / 86400 == shown.toEpochDay()));
        assertTrue(panel(activity, R.id.text_date).endsWith(String.format("%02d.%02d", shown.getDayOfMonth(), shown.getMonthValue())));
        activity.findViewById(R.id.button_date).performClick();
        Jobs.advance(500);
        LocalDate yesterday = LocalDate.now(ZoneOffset.UTC).minusDays(1);
        String label = String.format("%02d.%02d", yesterday.getDayOfMonth(), yesterday.getMonthValue());
        // The date dialog's focus starts elsewhere, so the loop moves up until the focused
        // action's title ends with yesterday's dd.MM label.
        while (!panel(activity.getWindow().getDecorView().findFocus(), androidx.leanback.R.id.guidedactions_item_title).endsWith(label)) {
            press(activity, KeyEvent.KEYCODE_DPAD_UP);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(panel(activity, R.id.text_date).endsWith(label));
        // Moves down until the programme grid takes focus; one more down then selects its second
        // programme.
        while (!epg.hasFocus()) {
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        EpgDataEntity programme = programmes(epg).get(epg.getSelectedPosition());
        assertEquals(yesterday, LocalDate.ofEpochDay(programme.startTimestamp / 86400));
        assertEquals(programme.title, panel(activity, R.id.text_epg_title));
        String description = programme.description;
        // The type shown is the description up to its first full stop; for "News. Headlines." that
        // is "News".
        assertEquals(description.substring(0, description.indexOf('.')), panel(activity, R.id.text_epg_type));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);

        // The player plays the channel's archive from the programme's start, for its length.
        PlayerCatchupVodActivity player = Robolectric.buildActivity(PlayerCatchupVodActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // For a programme running from 1000 to 4600, the length is 3600 s, the URL part is
        // archive-1000-3600, and the expected duration is 3,600,000 ms.
        long length = programme.endTimestamp - programme.startTimestamp;
        assertEquals("http://vod-backend.example/live/104/archive-" + programme.startTimestamp + "-" + length + ".m3u8?token="
                + SharedPrefUtils.getUserToken(), player.player.getCurrentMediaItem().localConfiguration.uri.toString());
        Jobs.waitUntil("the archive ready", () -> player.player.getPlaybackState() == Player.STATE_READY);
        assertEquals(length * 1000, player.player.getDuration());
        // Scrub-bar thumbnails: the server's list for the programme, each preview picture saved.
        File thumbs = new File(player.getFilesDir(), "thumbs");
        // The expected count is one picture per 300 s plus one; a 3600 s programme gives 13 files,
        // each named by its epoch second.
        Jobs.waitUntil("thumbnails", () -> thumbs.list() != null && thumbs.list().length == length / 300 + 1);
        for (String name : thumbs.list()) {
            long at = Long.parseLong(name.replace(".jpg", ""));
            assertTrue(name, at >= programme.startTimestamp && at <= programme.endTimestamp);
        }

        // With the controls hidden, right and left seek 30 s.
        press(player, KeyEvent.KEYCODE_BACK);
        long before = player.player.getCurrentPosition();
        press(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        // A 1000 ms tolerance allows for playback moving on between the reads.
        assertEquals(before + 30_000, player.player.getCurrentPosition(), 1000);
        press(player, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(before, player.player.getCurrentPosition(), 1000);

        // At the end the next programme is offered, and "yes" plays it.
        player.player.seekTo(length * 1000 - 1000);
        Jobs.waitUntil("the end", () -> GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(player.getSupportFragmentManager()) != null);
        // The next programme is the row after the one chosen in the archive list.
        EpgDataEntity next = programmes(epg).get(epg.getSelectedPosition() + 1);
        assertEquals(next.title, panel(player, androidx.leanback.R.id.guidance_description));
        press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player.player.getCurrentMediaItem().localConfiguration.uri.toString()
                .contains("/archive-" + next.startTimestamp + "-" + (next.endTimestamp - next.startTimestamp) + ".m3u8"));
        assertEquals(next.title, panel(player, R.id.text_epg_title));

        // Back asks before leaving; "yes" closes the player and drops the thumbnails.
        press(player, KeyEvent.KEYCODE_BACK);
        assertEquals(player.getString(R.string.home_card_exit), panel(player, androidx.leanback.R.id.guidance_title));
        press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player.isFinishing());
        // Leaving through the exit prompt deletes the thumbnail files but leaves the folder, so
        // list() returns an empty array and not null.
        assertEquals(0, thumbs.list().length);

        // The date choice comes back with its rows when the system recreates the screen, and so
        // does the category choice of the channels it then shows.
        activity.findViewById(R.id.button_date).performClick();
        // The date dialog is open when the screen is recreated; the restored step has to keep the
        // channel as its title and yesterday checked.
        GuidedStepSupportFragment dates = Views.recreate(controller);
        assertEquals("History Time", dates.getGuidanceStylist().getTitleView().getText().toString());
        assertTrue(Views.checked(dates).endsWith(label));
        press(controller.get(), KeyEvent.KEYCODE_BACK);
        controller.get().findViewById(R.id.button_category).performClick();
        // After Back closes the date dialog, the category dialog restored by recreate must have
        // the current category checked.
        assertEquals(panel(controller.get(), R.id.text_category), Views.checked(Views.recreate(controller)));
    }

    @Test
    public void channelOptionsOpenTheChannelSchedule() {
        Views.inProfile(DeviceType.TV);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ActivityController<TvChannelActivity> channelsController = Robolectric.buildActivity(TvChannelActivity.class).setup();
        TvChannelActivity channelsScreen = channelsController.get();
        VerticalGridView categories = channelsScreen.findViewById(R.id.vertical_grid_view_category);
        // Reads adapter counts rather than child views, since a leanback grid may not have laid
        // out its rows yet.
        Jobs.waitUntil("categories", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0);
        focusRow(channelsScreen, categories, "News");
        press(channelsScreen, KeyEvent.KEYCODE_DPAD_CENTER);
        VerticalGridView channels = channelsScreen.findViewById(R.id.vertical_grid_view_channel);
        Jobs.waitUntil("channels", () -> channels != null && channels.getAdapter() != null && channels.getAdapter().getItemCount() > 0);
        // the list's guide arrives on its own and rebinds the rows, which ends a held key: hold once it is in
        Jobs.waitUntil("guide in the list", () -> channelsScreen.getContentDataList().stream().anyMatch(c -> c.epgList != null));
        focusRow(channelsScreen, channels, "News One");
        // A long press on OK opens the channel's options; one of them is its programme.
        channelsScreen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        Jobs.advance(1000);
        channelsScreen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        Jobs.advance(500);
        assertEquals("News One", panel(channelsScreen, androidx.leanback.R.id.guidance_title));
        // The options come back for the same channel when the system recreates the screen.
        Views.recreate(channelsController);
        TvChannelActivity restored = channelsController.get();
        assertEquals("News One", panel(restored, androidx.leanback.R.id.guidance_title));
        Views.choose(restored, restored.getString(R.string.channel_dialog_option_show_program));
        Intent intent = shadowOf(restored).getNextStartedActivity();
        // The schedule is the archive activity started in LIVE_TV_SCHEME mode.
        assertEquals(TvArchiveActivity.TypeScreen.LIVE_TV_SCHEME.name(), intent.getStringExtra(TvArchiveActivity.KEY_TYPE_SCREEN));

        // The schedule: the programme on air and those to come, as the server's guide has them.
        TvArchiveActivity activity = Robolectric.buildActivity(TvArchiveActivity.class, intent).setup().get();
        VerticalGridView epg = activity.findViewById(R.id.vertical_grid_view_epg);
        Jobs.waitUntil("News One's schedule", () -> epg.getAdapter() != null && epg.getAdapter().getItemCount() > 0);
        Jobs.advance(500);
        Jobs.Answer<List<EpgDataEntity>> guide = new Jobs.Answer<>();
        // Channel "101" with "newsone.stub" fetches News One's full guide. Only entries ending at
        // or after now are expected, in the same id order as the schedule.
        EpgApiService.getInstance().getEpgByChannel(guide, false, "101", "newsone.stub", SharedPrefUtils.getUserToken());
        long now = System.currentTimeMillis() / 1000;
        assertEquals(guide.await().value.stream().filter(e -> e.endTimestamp >= now).map(e -> e.id).collect(Collectors.toList()),
                programmes(epg).stream().map(e -> e.id).collect(Collectors.toList()));
        assertEquals("News One", panel(activity, R.id.text_channel));
        EpgDataEntity onAir = programmes(epg).get(0);
        assertEquals(onAir.title, panel(activity, R.id.text_epg_title));
        // The description shown drops the type, the ". " after it and the final character; "News.
        // Headlines." becomes "Headlines".
        assertEquals(onAir.description.substring(onAir.description.indexOf('.') + 2, onAir.description.length() - 1),
                panel(activity, R.id.text_epg_desc));
        // The reminder button stays hidden while the programme that is on air is selected.
        assertFalse(activity.findViewById(R.id.button_reminder).isShown());

        // A reminder can be set from here too, for a programme more than five minutes ahead (here the
        // second one); one set and removed again on the programme before it does not fire.
        while (programmes(epg).get(epg.getSelectedPosition()).startTimestamp <= System.currentTimeMillis() / 1000 + 300) {
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // RIGHT moves focus to the reminder button and OK sets a reminder on the selected
        // programme, which becomes the first stored reminder.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        EpgDataEntity reminded = programmes(epg).get(epg.getSelectedPosition());
        assertEquals(reminded.id, SharedPrefUtils.getReminderEpgDataList().get(0).getEpg().id);
        long added = System.currentTimeMillis();
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        // Milliseconds from adding the reminders until five minutes before the earlier programme
        // starts, when its reminder would have been due.
        long removedDue = (programmes(epg).get(epg.getSelectedPosition()).startTimestamp - 300) * 1000 - added;
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // The first OK sets a reminder on the earlier programme and the second removes it, leaving
        // only the first one stored.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(List.of(reminded.id), SharedPrefUtils.getReminderEpgDataList().stream().map(r -> r.getEpg().id).collect(Collectors.toList()));

        // The next channel of the category brings its own schedule.
        activity.findViewById(R.id.button_next).performClick();
        // Waits until the first programme's id, divided by 100,000,000, gives 102, the number in
        // World News 24's stream path.
        Jobs.waitUntil("World News 24's schedule", () -> programmes(epg).get(0).id / 100_000_000L == 102);
        assertEquals("World News 24", panel(activity, R.id.text_channel));
        // One second past the removed reminder's time, no dialog may show.
        Jobs.advance(removedDue + 1000);
        assertNull(GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.getSupportFragmentManager()));
        // The total advance now reaches five minutes before the remaining programme starts, so its
        // reminder dialog must be in front.
        Jobs.advance((reminded.startTimestamp - 300) * 1000 - added - removedDue);
        assertTrue(GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.getSupportFragmentManager()) instanceof TvReminderEpgDialogFragment);
    }

    /** Moves down a list with the remote until the focused row shows the text. */
    static void focusRow(android.app.Activity activity, VerticalGridView grid, String text) {
        // Stops at the first focused row that shows the text, with at most 20 downs; the assertion
        // after the loop fails if none matched.
        for (int i = 0; i < 20 && !(grid.getFocusedChild() != null && shows(grid.getFocusedChild(), text)); i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertTrue(text, shows(grid.getFocusedChild(), text));
    }

    static boolean shows(View view, String text) {
        // Compares whole pieces of the " | "-joined texts, so "News" does not match a row reading
        // "News One".
        return Arrays.asList(Views.texts(view).split(" \\| ")).contains(text);
    }

    /** The text of a view outside the screen's lists (rows reuse some ids). */
    static String panel(android.app.Activity activity, int id) {
        // Searches from the window's decor view, so open dialogs count as part of the screen.
        return panel(activity.getWindow().getDecorView(), id);
    }

    static String panel(View root, int id) {
        return find(root, id).getText().toString();
    }

    /**
     * Depth-first in child order, and it never descends into a RecyclerView, so a panel id
     * repeated in rows is not found there; returns null when nothing matches.
     */
    private static TextView find(View view, int id) {
        if (view.getId() == id) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<EpgDataEntity> programmes(VerticalGridView grid) {
        // Reads the adapter's data, so rows that are off screen or not yet bound count too.
        return ((ListAdapter<EpgDataEntity>) grid.getAdapter()).getDataList();
    }

    @SuppressWarnings("unchecked")
    static List<String> names(VerticalGridView grid) {
        return ((ListAdapter<ChannelDataEntity>) grid.getAdapter()).getDataList().stream().map(c -> c.name).collect(Collectors.toList());
    }
}
