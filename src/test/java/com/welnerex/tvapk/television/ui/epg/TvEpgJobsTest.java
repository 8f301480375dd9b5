/*
 * Drives the TV multi-channel guide under Robolectric the way a remote would. Key presses go
 * through press, which hands any arrow key that no view takes to Android's focus search and then
 * moves the scheduler 400 ms. Each test opens the guide with openGuide and reads the channel, date
 * and programme grids back from their ListAdapter data lists, not from rendered text. The first
 * test walks category, channel, day and programme and checks the details dialog. The second adds
 * and removes reminders there, moves the clock to their due times and follows the reminder dialog
 * into the channel screen.
 */
package com.welnerex.tvapk.television.ui.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.television.ui.channel.TvChannelActivity;
import com.welnerex.tvapk.television.ui.dialog.TvReminderEpgDialogFragment;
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
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;

/** TV multi-channel guide walked with the remote (category, channel, day, details) and its reminders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvEpgJobsTest {

    /**
     * Applied around every test; the day arithmetic below uses ZoneOffset.UTC, so dates shown by
     * the guide are compared in that zone.
     */
    @Rule
    public final TestRule utc = Views.inUtc();

    @Before
    public void setUp() {
        // Runs before each test, so reminder and profile state asserted below starts from whatever
        // Jobs.freshServer sets up rather than from an earlier test.
        Jobs.freshServer();
    }

    @Test
    public void guideWalkedWithTheRemoteOpensProgrammeDetails() {
        TvEpgActivity activity = openGuide();
        VerticalGridView channels = activity.findViewById(R.id.vertical_grid_view_channel);
        VerticalGridView dates = activity.findViewById(R.id.vertical_grid_view_date);
        VerticalGridView epg = activity.findViewById(R.id.vertical_grid_view_epg);
        // Third category, its second channel, the day before today, the first programme of it.
        // (Each step's answers are let in before the next: a late answer for a row passed over
        // would replace them.)
        Jobs.waitUntil("News One's guide", () -> showsGuideOf(epg, 101));
        // The first DPAD_DOWN leaves focus in the category column and moves to the next category;
        // waiting for channel 106 proves its channel list and first guide have loaded.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        Jobs.waitUntil("Sport Arena's guide", () -> showsGuideOf(epg, 106));
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        Jobs.waitUntil("Discovery Planet's guide", () -> showsGuideOf(epg, 103));
        // After two downs the channel grid holds the third category, whose first channel is the
        // one whose guide was just awaited.
        assertEquals("Discovery Planet", channelsOf(channels).get(0).name);
        // RIGHT moves focus from categories into the channel grid, and DOWN then selects that
        // category's second channel, 104.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        Jobs.waitUntil("History Time's guide", () -> showsGuideOf(epg, 104));
        // RIGHT enters the date column, which selects today by default; UP then moves to yesterday
        // and RIGHT into yesterday's programmes.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        assertEquals(today.toString(), datesOf(dates).get(dates.getSelectedPosition()));
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        EpgDataEntity programme = programmesOf(epg).get(epg.getSelectedPosition());
        long dayStart = today.minusDays(1).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
        // Subtracting the seconds into the UTC day gives that day's start: a start of 262800 has
        // floorMod 3600, leaving 259200, the start of day 3.
        assertEquals(dayStart, programme.startTimestamp - Math.floorMod(programme.startTimestamp, 86400));
        // The programme above the selection started before yesterday, so the selected one is the
        // first of yesterday's list, not merely one on that day.
        assertTrue(programmesOf(epg).get(epg.getSelectedPosition() - 1).startTimestamp < dayStart);

        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        DialogFragment details = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TvEpgDetailsDialogFragment.TAG);
        String description = programme.description;
        assertEquals(programme.title, text(details, R.id.text_title));
        // The genre is the description up to its first '.', lowercased: "Drama. A long story."
        // gives "drama".
        assertEquals(description.substring(0, description.indexOf('.')).toLowerCase(), text(details, R.id.text_genre));
        // The rest starts two characters after the first '.', past ". ", and drops the final
        // character: "Drama. A long story." gives "A long story".
        assertEquals(description.substring(description.indexOf('.') + 2, description.length() - 1), text(details, R.id.text_desc));
        // A programme from yesterday offers no reminder button in its details.
        assertFalse(details.requireView().findViewById(R.id.button_reminder).isShown());
    }

    @Test
    public void reminderAddedInProgrammeDetailsShowsWhenDueAndOpensTheChannel() {
        TvEpgActivity activity = openGuide();
        VerticalGridView epg = activity.findViewById(R.id.vertical_grid_view_epg);
        // Only waits for any programmes, since News One is the first channel of the first category
        // and no key has been pressed yet.
        Jobs.waitUntil("News One's guide", () -> epg.getAdapter().getItemCount() > 0);
        // Three RIGHT presses move focus from categories through channels and dates into the
        // programme grid, with today still selected.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The programme after the first one starting more than five minutes from now.
        long now = System.currentTimeMillis() / 1000;
        // Steps down until the selected programme starts more than 300 s from now; the loop ends
        // because some programme on today's list starts later than that.
        while (programmesOf(epg).get(epg.getSelectedPosition()).startTimestamp <= now + 300) {
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        // One more step past the first qualifying programme, so the one above it can also take a
        // reminder later.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        EpgDataEntity programme = programmesOf(epg).get(epg.getSelectedPosition());
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        DialogFragment details = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TvEpgDetailsDialogFragment.TAG);
        TextView button = details.requireView().findViewById(R.id.button_reminder);
        // The button's label toggles between add and remove on each click, and removing empties
        // the stored list.
        assertEquals(activity.getString(R.string.tv_archive_button_reminder_add), button.getText().toString());
        button.performClick();
        assertEquals(activity.getString(R.string.tv_archive_button_reminder_remove), button.getText().toString());
        button.performClick();
        assertTrue(SharedPrefUtils.getReminderEpgDataList().isEmpty());
        // Reminder due times below are measured in milliseconds from this moment, taken just
        // before the click that keeps the reminder.
        long added = System.currentTimeMillis();
        button.performClick();
        assertEquals(programme.id, SharedPrefUtils.getReminderEpgDataList().get(0).getEpg().id);
        // Kept for this profile only.
        SharedPrefUtils.setUserInfoProfile(SharedPrefUtils.getUserInfo().profiles.get(2));
        assertTrue(SharedPrefUtils.getReminderEpgDataList().isEmpty());
        SharedPrefUtils.setUserInfoProfile(SharedPrefUtils.getUserInfo().profiles.get(0));
        details.dismiss();

        // One added and removed again on the programme before it does not fire.
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        // Milliseconds from the add until 300 s before the earlier programme's start: a start 1000
        // s after added gives (1000 - 300) * 1000 = 700000.
        long removedDue = (programmesOf(epg).get(epg.getSelectedPosition()).startTimestamp - 300) * 1000 - added;
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        DialogFragment before = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TvEpgDetailsDialogFragment.TAG);
        before.requireView().findViewById(R.id.button_reminder).performClick();
        before.requireView().findViewById(R.id.button_reminder).performClick();
        // Two clicks on the earlier programme add and remove its reminder, leaving only the later
        // programme's.
        assertEquals(1, SharedPrefUtils.getReminderEpgDataList().size());
        before.dismiss();
        // Nothing at the removed one's time (its dialog would stay 30 s) nor before five minutes ahead
        // of the start; then the dialog, and "yes" opens the channel.
        long due = (programme.startTimestamp - 300) * 1000 - added;
        // The clock goes to 1 s past the removed reminder's time, then to 1 s before the kept
        // one's due time (removedDue + 1000 + due - removedDue - 2000 = due - 1000), and finally
        // to 1 s after it.
        Jobs.advance(removedDue + 1000);
        assertNull(GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.getSupportFragmentManager()));
        Jobs.advance(due - removedDue - 2000);
        assertNull(GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.getSupportFragmentManager()));
        Jobs.advance(2000);
        GuidedStepSupportFragment dialog = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.getSupportFragmentManager());
        assertTrue(dialog instanceof TvReminderEpgDialogFragment);
        // The guidance title is the programme title, then any text, then the channel name,
        // separated by ", ".
        assertTrue(((TextView) dialog.requireView().findViewById(androidx.leanback.R.id.guidance_title)).getText().toString()
                .matches(programme.title + ", .*, News One"));
        // OK on the reminder dialog picks its focused first action, which starts the channel
        // screen, finishes the guide and uses up the reminder.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TvChannelActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(SharedPrefUtils.getReminderEpgDataList().isEmpty());
        // Builds the started channel screen from the captured intent to check which channel it
        // plays.
        TvChannelActivity channelScreen = Robolectric.buildActivity(TvChannelActivity.class, opened).setup().get();
        // Channel 101 is the one showsGuideOf matched as News One's, and its live stream path
        // carries the same id.
        assertEquals(101, channelScreen.getChannelCurrentPlaying().id);
        assertTrue(channelScreen.player.getCurrentMediaItem().localConfiguration.uri.toString().contains("/live/101/index.m3u8"));
    }

    /**
     * Needs a TV profile before the activity is built; the "MULTI_EPG" extra selects the
     * multi-channel guide, and the returned activity already shows the first category's channels.
     */
    private static TvEpgActivity openGuide() {
        Views.inProfile(DeviceType.TV);
        // Leaves touch mode so focus can land on views and D-pad moves between them behave as on a
        // remote.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvEpgActivity.class).putExtra("extra_key", "MULTI_EPG");
        TvEpgActivity activity = Robolectric.buildActivity(TvEpgActivity.class, intent).setup().get();
        VerticalGridView channels = activity.findViewById(R.id.vertical_grid_view_channel);
        Jobs.waitUntil("the first category's channels", () -> channels.getAdapter().getItemCount() > 0);
        return activity;
    }

    static String text(DialogFragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    /**
     * A remote key as the window delivers it: to the focused view first, and when nothing takes
     * an arrow key, focus moves to the next view in that direction.
     */
    public static void press(android.app.Activity activity, int key) {
        // The return value tells whether any view handled the key down; only then is the window's
        // own focus move skipped.
        boolean taken = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        // Only the four arrow keys map to a focus direction; CENTER and others get 0 and never
        // move focus here.
        int direction = key == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : key == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : key == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : key == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        View focused = activity.getWindow().getDecorView().findFocus();
        // Mirrors the window's fallback: focus moves only when a view holds focus and focusSearch
        // finds a neighbour in that direction.
        if (!taken && direction != 0 && focused != null) {
            View next = focused.focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        // Moves the scheduler 400 ms after every key, so posted work such as grid scrolls and
        // selection-triggered loads gets its turn before the next press.
        Jobs.advance(400);
    }

    @SuppressWarnings("unchecked")
    static List<ChannelDataEntity> channelsOf(VerticalGridView grid) {
        // The unchecked cast holds only while the grid's adapter is a ListAdapter of channels.
        return ((ListAdapter<ChannelDataEntity>) grid.getAdapter()).getDataList();
    }

    static boolean showsGuideOf(VerticalGridView epg, long channel) {
        // Checks for an empty guide first so get(0) is never called on an empty list; integer
        // division of the first programme's id by 100_000_000 is compared with the channel id, so
        // 10100000005 matches channel 101.
        return epg.getAdapter().getItemCount() > 0 && programmesOf(epg).get(0).id / 100_000_000L == channel;
    }

    @SuppressWarnings("unchecked")
    static List<String> datesOf(VerticalGridView grid) {
        return ((ListAdapter<String>) grid.getAdapter()).getDataList();
    }

    @SuppressWarnings("unchecked")
    static List<EpgDataEntity> programmesOf(VerticalGridView grid) {
        return ((ListAdapter<EpgDataEntity>) grid.getAdapter()).getDataList();
    }
}
