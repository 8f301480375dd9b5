/*
 * Walks the phone archive screens end to end against the replacement server. The first test opens
 * a channel's options from the channel list and follows the resulting intent into ArchiveActivity
 * as a live-TV schedule. It compares the listed programmes with the server's own guide, sets a
 * reminder on a coming programme, and moves to the next channel. The second test opens the archive
 * home and narrows it by category, channel and yesterday's date. It then plays a programme in
 * PlayerCatchupVodActivity and checks the stream URL, the thumbnails, the next-programme prompt at
 * the end and the exit prompt. The static helpers find rows, sheet options and texts.
 */
package com.welnerex.tvapk.mobile.ui.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.EpgApiService;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.mobile.reminder.ReminderService;
import com.welnerex.tvapk.mobile.ui.channel.ChannelActivity;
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

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Phone archive down to the catch-up player, and a channel's schedule from its options. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveJobsTest {

    @Rule
    public final TestRule utc = Views.inUtc();

    @Before
    public void setUp() {
        // A fresh server before each test, so both tests start from the same server data.
        Jobs.freshServer();
    }

    @Test
    public void channelOptionsOpenTheChannelSchedule() {
        Views.inProfile(DeviceType.MOBILE);
        // setup takes the activity through create, start, post-create and resume, and makes it
        // visible.
        ChannelActivity channelsScreen = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        RecyclerView categories = channelsScreen.findViewById(R.id.recycle_view_category);
        Jobs.waitUntil("categories", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0);
        row(categories, "News").performClick();
        Jobs.advance(500);
        RecyclerView channels = channelsScreen.findViewById(R.id.recycle_view_channel);
        Jobs.waitUntil("News channels", () -> channels != null && channels.getAdapter() != null && channels.getAdapter().getItemCount() > 0);
        // A long press on the row opens the channel's options sheet, which top finds after the
        // pause.
        row(channels, "News One").performLongClick();
        Jobs.advance(500);
        top(channelsScreen).requireView().findViewById(R.id.button_epg).performClick();
        // The epg button only records the start of ArchiveActivity; the intent is taken off the
        // shadow and built explicitly below.
        Intent intent = shadowOf(channelsScreen).getNextStartedActivity();
        // LIVE_TV_SCHEME puts ArchiveActivity in schedule mode rather than archive home mode.
        assertEquals(ArchiveActivity.TypeScreen.LIVE_TV_SCHEME.name(), intent.getStringExtra(ArchiveActivity.KEY_TYPE_SCREEN));

        // The schedule: the programme on air and those to come, as the server's guide has them.
        ArchiveActivity activity = Robolectric.buildActivity(ArchiveActivity.class, intent).setup().get();
        RecyclerView epg = activity.findViewById(R.id.recycle_view_epg);
        Jobs.waitUntil("News One's schedule", () -> epg.getAdapter() != null && epg.getAdapter().getItemCount() > 0);
        assertEquals("News One", ((TextView) activity.findViewById(R.id.text_channel)).getText().toString());
        Jobs.Answer<List<EpgDataEntity>> guide = new Jobs.Answer<>();
        // The guide is fetched directly with the screen's own token, so the expected list comes
        // from the server and not from fixed data.
        EpgApiService.getInstance().getEpgByChannel(guide, false, "101", "newsone.stub", activity.token);
        long now = System.currentTimeMillis() / 1000;
        // Ended programmes are dropped: endTimestamp >= now keeps the one on air, including one
        // ending exactly at now. The remaining ids must match the screen's list in order.
        assertEquals(guide.await().value.stream().filter(e -> e.endTimestamp >= now).map(e -> e.id).collect(Collectors.toList()),
                programmes(epg).stream().map(e -> e.id).collect(Collectors.toList()));

        // A coming programme's details take a reminder.
        EpgDataEntity coming = programmes(epg).stream().filter(e -> e.startTimestamp > now + 360).findFirst().get();
        // rowAt scrolls the list first, so a programme further down can still be clicked.
        rowAt(epg, programmes(epg).indexOf(coming)).performClick();
        Jobs.advance(500);
        Fragment details = activity.getSupportFragmentManager().findFragmentByTag(ArchiveEpgDetailsFragment.TAG);
        assertEquals(coming.title, text(details, R.id.text_epg_title));
        // The details' type line is expected to be the description's text before its first full
        // stop.
        assertEquals(coming.description.substring(0, coming.description.indexOf('.')), text(details, R.id.text_epg_type));
        // A programme not yet started has no play button shown; its details offer the reminder
        // instead.
        assertFalse(details.requireView().findViewById(R.id.button_play).isShown());
        details.requireView().findViewById(R.id.button_reminder).performClick();
        // get(0) relies on this being the only reminder stored in this test.
        assertEquals(coming.id, SharedPrefUtils.getReminderEpgDataList().get(0).getEpg().id);
        // Setting a reminder also starts ReminderService.
        assertEquals(ReminderService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        // Back on the schedule, the next channel of the category brings its own.
        activity.onBackPressed();
        // The back press closes the details and returns to the schedule.
        Jobs.advance(500);
        activity.findViewById(R.id.button_next).performClick();
        // Programme ids here start with the channel number: dividing by 100,000,000 gives 102 once
        // the list holds World News 24's guide instead of News One's 101.
        Jobs.waitUntil("World News 24's schedule", () -> programmes(epg).get(0).id / 100_000_000L == 102);
        assertEquals("World News 24", ((TextView) activity.findViewById(R.id.text_channel)).getText().toString());
    }

    @Test
    public void archiveProgrammePlaysInTheCatchupPlayer() {
        Views.inProfile(DeviceType.MOBILE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArchiveActivity.class)
                .putExtra(ArchiveActivity.KEY_TYPE_SCREEN, ArchiveActivity.TypeScreen.HOME.name());
        ArchiveActivity activity = Robolectric.buildActivity(ArchiveActivity.class, intent).setup().get();
        RecyclerView channels = activity.findViewById(R.id.recycle_view_channel);
        // Only the channels that keep an archive (City TV keeps none).
        Jobs.waitUntil("News channels with an archive", () -> channels.getAdapter().getItemCount() == 2);
        assertEquals("News", ((TextView) activity.findViewById(R.id.text_category)).getText().toString());
        assertTrue(shows(row(channels, "World News 24"), "World News 24"));
        // The category button opens a sheet whose radio options are the categories.
        activity.findViewById(R.id.button_category).performClick();
        Jobs.advance(500);
        choose(top(activity), "Documentary");
        Jobs.waitUntil("Documentary's channels with an archive", () -> channels.getAdapter().getItemCount() == 1);
        row(channels, "History Time").performClick();
        Jobs.advance(500);
        RecyclerView epg = activity.findViewById(R.id.recycle_view_epg);
        Jobs.waitUntil("History Time's archive", () -> epg.getAdapter() != null && epg.getAdapter().getItemCount() > 0);
        activity.findViewById(R.id.button_date).performClick();
        Jobs.advance(500);
        // Yesterday in UTC, so it matches both the sheet's labels and the programmes' epoch days.
        LocalDate yesterday = LocalDate.now(ZoneOffset.UTC).minusDays(1);
        // The date is written as day.month with two digits each, for example 05.03 for 5 March;
        // choose takes the option whose label ends with it.
        choose(top(activity), String.format("%02d.%02d", yesterday.getDayOfMonth(), yesterday.getMonthValue()));
        Jobs.advance(500);
        // startTimestamp / 86400 is the UTC epoch day, so every programme listed must start on
        // yesterday's date.
        assertTrue(programmes(epg).stream().allMatch(e -> LocalDate.ofEpochDay(e.startTimestamp / 86400).equals(yesterday)));
        // Index 1 leaves index 2 as its next programme, which the end prompt must offer.
        EpgDataEntity programme = programmes(epg).get(1);
        rowAt(epg, 1).performClick();
        Jobs.advance(500);
        Fragment details = activity.getSupportFragmentManager().findFragmentByTag(ArchiveEpgDetailsFragment.TAG);
        assertEquals(programme.title, text(details, R.id.text_epg_title));
        // A past programme offers play and no reminder.
        assertFalse(details.requireView().findViewById(R.id.button_reminder).isShown());
        details.requireView().findViewById(R.id.button_play).performClick();

        // The player plays the channel's archive from the programme's start, for its length.
        PlayerCatchupVodActivity player = Robolectric.buildActivity(PlayerCatchupVodActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Length in seconds, used both in the stream URL and in the thumbnail count.
        long length = programme.endTimestamp - programme.startTimestamp;
        // The URL carries the start and the length: for example, start 1000 and end 4600 give
        // archive-1000-3600.
        assertEquals("http://vod-backend.example/live/104/archive-" + programme.startTimestamp + "-" + length + ".m3u8?token="
                + activity.token, player.player.getCurrentMediaItem().localConfiguration.uri.toString());
        Jobs.waitUntil("the archive ready", () -> player.player.getPlaybackState() == Player.STATE_READY);
        File thumbs = new File(player.getFilesDir(), "thumbs");
        // One thumbnail every 300 s, plus one: a 3600 s programme gives 3600 / 300 + 1 = 13 files,
        // using integer division.
        Jobs.waitUntil("thumbnails", () -> thumbs.list() != null && thumbs.list().length == length / 300 + 1);

        // At the end the next programme is offered, and "yes" plays it.
        player.player.seekTo(length * 1000 - 1000);
        // The prompt tagged YES_NO_TIMER appears once playback reaches the end.
        Jobs.waitUntil("the end", () -> player.getSupportFragmentManager().findFragmentByTag("YES_NO_TIMER") != null);
        EpgDataEntity next = programmes(epg).get(2);
        Fragment prompt = player.getSupportFragmentManager().findFragmentByTag("YES_NO_TIMER");
        assertEquals(next.title, text(prompt, R.id.text_title));
        // button_one is the yes choice, here and in the exit prompt.
        prompt.requireView().findViewById(R.id.button_one).performClick();
        Jobs.advance(500);
        // The new media item's URL holds the next programme's start and length.
        assertTrue(player.player.getCurrentMediaItem().localConfiguration.uri.toString()
                .contains("/archive-" + next.startTimestamp + "-" + (next.endTimestamp - next.startTimestamp) + ".m3u8"));

        // The back button asks before leaving; "yes" closes the player.
        player.findViewById(R.id.button_back).performClick();
        Jobs.advance(500);
        Fragment exit = player.getSupportFragmentManager().findFragmentByTag("YES_NO");
        assertEquals(player.getString(R.string.home_card_exit), text(exit, R.id.text_title));
        exit.requireView().findViewById(R.id.button_one).performClick();
        // Yes on the exit prompt finishes the player activity.
        assertTrue(player.isFinishing());
    }

    /** Checks the option of a sheet's radio group whose label ends with the text. */
    static void choose(Fragment sheet, String label) {
        // Options are checked in order and the first label ending with the text wins, so a date
        // can be found inside a longer label.
        RadioGroup group = sheet.requireView().findViewById(R.id.radio_group);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton option = (RadioButton) group.getChildAt(i);
            if (option.getText().toString().endsWith(label)) {
                option.performClick();
                // A pause after the click, so the choice is applied before the caller reads the
                // lists.
                Jobs.advance(500);
                return;
            }
        }
        // When nothing matches, the test fails with the missing label named.
        throw new AssertionError("no option " + label);
    }

    @SuppressWarnings("unchecked")
    static List<EpgDataEntity> programmes(RecyclerView list) {
        // Takes the list's adapter to be the app's ListAdapter; any other adapter throws
        // ClassCastException here.
        return ((ListAdapter<EpgDataEntity>) list.getAdapter()).getDataList();
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    static Fragment top(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the sheet or dialog just shown. An
        // empty list throws.
        return fragments.get(fragments.size() - 1);
    }

    /** The row of a list that shows the text. */
    static View row(RecyclerView list, String text) {
        // Goes by adapter position rather than by child views, so rows off screen are still found
        // after scrolling.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = rowAt(list, i);
            if (shows(item, text)) {
                return item;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static View rowAt(RecyclerView list, int position) {
        // Scrolls first so that a view holder exists. findViewHolderForAdapterPosition returns
        // null for a position that is not laid out, and reading itemView would then throw.
        list.scrollToPosition(position);
        Jobs.advance(10);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static boolean shows(View view, String text) {
        // Views.texts joins a view's texts with " | ". Splitting on that and matching whole parts
        // means News does not match News One.
        return Arrays.asList(Views.texts(view).split(" \\| ")).contains(text);
    }
}
