/*
 * Drives the phone guide screen (EpgActivity opened with the MULTI_EPG extra) and its reminders
 * under Robolectric, with Jobs.freshServer called before every test. The first test narrows the
 * guide by category, channel and day, then checks the listed programmes against the same guide
 * fetched straight from EpgApiService. The second adds a reminder on a coming programme and
 * follows it through ReminderService's notification to the live player. The third hands a reminder
 * to the profile list and checks it reaches home. The static helpers pick, click, programmes and
 * showsGuideOf serve all three, and each tap is followed by Jobs.advance so posted UI work runs
 * before the next lookup.
 */
package com.welnerex.tvapk.mobile.ui.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welnerex.data.entity.ReminderDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.EpgApiService;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.mobile.reminder.ReminderService;
import com.welnerex.tvapk.mobile.ui.channel.ChannelActivity;
import com.welnerex.tvapk.mobile.ui.home.HomeActivity;
import com.welnerex.tvapk.mobile.ui.player.LivePlayerActivity;
import com.welnerex.tvapk.mobile.ui.profile.ProfileListActivity;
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

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Phone multi-channel guide (category, channel, day, programme details) and its reminders. */
@RunWith(RobolectricTestRunner.class)
public class EpgJobsTest {

    /**
     * The expected days below are computed with ZoneOffset.UTC, so this rule wraps every test to
     * keep the screen's dates and the test's dates on the same zone.
     */
    @Rule
    public final TestRule utc = Views.inUtc();

    @Before
    public void setUp() {
        // Runs before each test because the tests change shared state, such as stored reminders,
        // that must not carry over from one test to the next.
        Jobs.freshServer();
    }

    @Test
    public void guidePicksCategoryChannelAndDayThenShowsProgrammeDetails() {
        Views.inProfile(DeviceType.MOBILE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpgActivity.class).putExtra("extra_key", "MULTI_EPG");
        EpgActivity activity = Robolectric.buildActivity(EpgActivity.class, intent).setup().get();
        TextView channel = activity.findViewById(R.id.text_channel);
        RecyclerView epg = activity.findViewById(R.id.recycle_view_epg);
        // Waits for the first channel's rows before checking the initial selection, so the labels
        // are read only after its guide has arrived.
        Jobs.waitUntil("the first channel's guide", () -> epg.getAdapter().getItemCount() > 0);
        assertEquals("News", ((TextView) activity.findViewById(R.id.text_category)).getText().toString());
        assertEquals("News One", channel.getText().toString());

        // Choosing a category also switches the channel to that category's first one, which the
        // next assertion checks as Discovery Planet.
        pick(activity, R.id.button_category, R.id.recycle_view_category, "Documentary");
        // Each choice's guide is let in before the next, so no late answer replaces it.
        Jobs.waitUntil("Discovery Planet's guide", () -> showsGuideOf(epg, 103));
        assertEquals("Discovery Planet", channel.getText().toString());
        pick(activity, R.id.button_channel, R.id.recycle_view_channel, "History Time");
        // The day sheet labels rows as day.month with two digits each, so for example 5 March
        // becomes "05.03".
        LocalDate yesterday = LocalDate.now(ZoneOffset.UTC).minusDays(1);
        Jobs.waitUntil("History Time's guide", () -> showsGuideOf(epg, 104));
        pick(activity, R.id.button_date, R.id.recycle_view_date, String.format("%02d.%02d", yesterday.getDayOfMonth(), yesterday.getMonthValue()));

        // Yesterday's programmes of channel 104, as the server's guide has them.
        Jobs.Answer<List<EpgDataEntity>> guide = new Jobs.Answer<>();
        // Asks the API for the same channel's guide with the activity's own token; guide.await()
        // below blocks until that answer is in.
        EpgApiService.getInstance().getEpgByChannel(guide, false, "104", "history.stub", activity.token);
        // The day runs from UTC midnight (dayStart) up to but not including dayStart + 86400
        // seconds, the next midnight, so a programme starting exactly at the next midnight belongs
        // to the following day.
        long dayStart = yesterday.atStartOfDay(ZoneOffset.UTC).toEpochSecond();
        List<Long> expected = guide.await().value.stream().filter(e -> e.startTimestamp >= dayStart && e.startTimestamp < dayStart + 86400)
                .map(e -> e.id).collect(Collectors.toList());
        List<EpgDataEntity> shown = programmes(epg);
        assertEquals(expected, shown.stream().map(e -> e.id).collect(Collectors.toList()));
        // Guards against the equality passing trivially on two empty or near-empty lists.
        assertTrue(expected.size() > 5);

        // Throws NoSuchElementException if no shown programme has this title, failing the test at
        // this point.
        EpgDataEntity chosen = shown.stream().filter(e -> e.title.equals("Engines of History")).findFirst().get();
        // Tapping a row opens the details fragment, which is found below by
        // EpgDetailsFragment.TAG.
        click(epg, shown.indexOf(chosen));
        Fragment details = activity.getSupportFragmentManager().findFragmentByTag(EpgDetailsFragment.TAG);
        assertEquals("Engines of History", text(details, R.id.text_title));
        assertEquals("history", text(details, R.id.text_genre));
        assertEquals("Machines that changed the world", text(details, R.id.text_desc));
        // The duration reads as the minutes followed by the localised minute label, here "40 "
        // plus R.string.label_min.
        assertEquals("40 " + activity.getString(R.string.label_min), text(details, R.id.text_duration));
        // A past programme takes no reminder.
        assertFalse(details.requireView().findViewById(R.id.button_reminder).isShown());
    }

    @Test
    public void reminderAddedOnAComingProgrammeNotifiesAndOpensItsChannel() {
        Views.inProfile(DeviceType.MOBILE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpgActivity.class).putExtra("extra_key", "MULTI_EPG");
        EpgActivity activity = Robolectric.buildActivity(EpgActivity.class, intent).setup().get();
        RecyclerView epg = activity.findViewById(R.id.recycle_view_epg);
        Jobs.waitUntil("News One's guide", () -> epg.getAdapter().getItemCount() > 0);
        LocalDate tomorrow = LocalDate.now(ZoneOffset.UTC).plusDays(1);
        // Tomorrow's programmes all start in the future, so the first one is guaranteed to offer a
        // reminder.
        pick(activity, R.id.button_date, R.id.recycle_view_date, String.format("%02d.%02d", tomorrow.getDayOfMonth(), tomorrow.getMonthValue()));
        EpgDataEntity programme = programmes(epg).get(0);
        click(epg, 0);
        Fragment details = activity.getSupportFragmentManager().findFragmentByTag(EpgDetailsFragment.TAG);
        TextView button = details.requireView().findViewById(R.id.button_reminder);
        assertTrue(button.isShown());
        assertEquals(activity.getString(R.string.tv_archive_button_reminder_add), button.getText().toString());

        // Added, removed and added again; kept for this profile only.
        button.performClick();
        assertEquals(activity.getString(R.string.tv_archive_button_reminder_remove), button.getText().toString());
        // Adding a reminder starts ReminderService; the shadow records the started service rather
        // than running it.
        assertEquals(ReminderService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        button.performClick();
        // The second tap removes the reminder again, leaving the stored list empty.
        assertTrue(SharedPrefUtils.getReminderEpgDataList().isEmpty());
        button.performClick();
        List<ReminderDataEntity> stored = SharedPrefUtils.getReminderEpgDataList();
        assertEquals(programme.id, stored.get(0).getEpg().id);
        // The stored channel is News One (id 101), the channel the guide opened on.
        assertEquals(101, stored.get(0).getChannel().id);
        SharedPrefUtils.setUserInfoProfile(SharedPrefUtils.getUserInfo().profiles.get(2));
        // Profile 2 sees no reminders, which shows the list is kept per profile; profile 0 is
        // restored on the next line.
        assertTrue(SharedPrefUtils.getReminderEpgDataList().isEmpty());
        SharedPrefUtils.setUserInfoProfile(SharedPrefUtils.getUserInfo().profiles.get(0));

        // Five minutes before the start the model calls the service back; its notification opens
        // the channel screen, which goes straight to the full player on the reminder's channel.
        ReminderService service = Robolectric.buildService(ReminderService.class).create().get();
        // The service is built and called directly here; the notification it posts uses the
        // programme id, cast to int, as its id.
        service.showEpgReminder(stored.get(0));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Unwraps the notification's PendingIntent to the Intent it would launch, so the channel
        // screen can be started with it.
        Intent opened = shadowOf(shadowOf(manager).getNotification((int) programme.id).contentIntent).getSavedIntent();
        ChannelActivity channelScreen = Robolectric.buildActivity(ChannelActivity.class, opened).setup().get();
        // The channel screen starts the live player at once rather than showing its own list.
        Intent player = shadowOf(channelScreen).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(101, player.getParcelableExtra("object_channel", ChannelDataEntity.class).id);
    }

    @Test
    public void reminderHandedToTheProfileListReachesHomeAfterTheProfileIsChosen() {
        // Signed in but with no profile chosen, which is why the profile list is the screen under
        // test.
        Jobs.signedIn(DeviceType.MOBILE);
        ReminderDataEntity reminder = new ReminderDataEntity();
        reminder.setChannel(new Gson().fromJson("{\"id\":101,\"name\":\"News One\",\"category_id\":1}", ChannelDataEntity.class));
        reminder.setEpg(new Gson().fromJson("{\"id\":42,\"title\":\"Weather\"}", EpgDataEntity.class));
        // The reminder travels under "key_epg", the same key HomeActivity is checked for below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileListActivity.class).putExtra("key_epg", reminder);
        ProfileListActivity activity = Robolectric.buildActivity(ProfileListActivity.class, intent).setup().get();
        RecyclerView profiles = activity.findViewById(R.id.recycle_view_profile);
        Jobs.waitUntil("the profiles", () -> profiles.getAdapter().getItemCount() > 0);
        // Choosing the first profile must pass the reminder extra on to HomeActivity unchanged.
        profiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(101, home.getParcelableExtra("key_epg", ReminderDataEntity.class).getChannel().id);
    }

    /** Opens the sheet behind a button and taps the row showing the given text. */
    static void pick(EpgActivity activity, int button, int list, String row) {
        activity.findViewById(button).performClick();
        Jobs.advance(100);
        Fragment sheet = activity.getSupportFragmentManager().getFragments().get(activity.getSupportFragmentManager().getFragments().size() - 1);
        RecyclerView rows = sheet.requireView().findViewById(list);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            Jobs.advance(10);
            View item = rows.findViewHolderForAdapterPosition(i).itemView;
            if (shows(item, row)) {
                item.performClick();
                Jobs.advance(100);
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    /**
     * Views.texts joins a view's texts with " | " and the split undoes that, so the match is exact
     * per text: "News" does not match a row reading "News One".
     */
    static boolean shows(View view, String text) {
        return Arrays.asList(Views.texts(view).split(" \\| ")).contains(text);
    }

    /**
     * Compares the first programme's id divided by 100_000_000 with the channel; for example an id
     * of 10_400_000_007 gives 104. This tells which channel's guide the list now holds.
     */
    static boolean showsGuideOf(RecyclerView epg, long channel) {
        return epg.getAdapter().getItemCount() > 0 && programmes(epg).get(0).id / 100_000_000L == channel;
    }

    @SuppressWarnings("unchecked")
    static List<EpgDataEntity> programmes(RecyclerView list) {
        return ((ListAdapter<EpgDataEntity>) list.getAdapter()).getDataList();
    }

    /**
     * Scrolls first so the row at position is bound, then advances time after the tap so the
     * resulting fragment or activity is in place.
     */
    static void click(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Jobs.advance(10);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Jobs.advance(100);
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }
}
