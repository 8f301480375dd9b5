/*
 * Drives the phone radio screen under Robolectric: each test builds a RadioActivity in the mobile
 * profile, taps its lists and buttons, and waits for the results that arrive later. Playback runs
 * in RadioNotificationService, which Robolectric never starts by itself, so serviceFollows plays
 * the system's part after every action that may stop or start it. The service reports its state
 * back as "radio_action" broadcasts, which lastReport reads. The player button's state is checked
 * through the resource id its drawable was created from.
 */
package com.welnerex.tvapk.mobile.ui.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.mobile.service.RadioNotificationService;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.BottomSheetType;
import com.welnerex.tvapk.testing.Jobs;
import com.welnerex.tvapk.testing.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Radio on the phone: categories, stations and search, playback in the notification service, favourites. */
@RunWith(RobolectricTestRunner.class)
public class RadioJobsTest {

    /**
     * Kept so the last test can take the activity through pause, stop and destroy and then look
     * for the service stop request.
     */
    private ActivityController<RadioActivity> controller;
    private RadioActivity activity;
    /**
     * The running service, or null when none; serviceFollows keeps at most one alive and asserts
     * the slot is empty before it builds the next.
     */
    private ServiceController<RadioNotificationService> service;

    @Before
    public void setUp() {
        // Set before the activity is built, so the build already runs in the mobile profile.
        Views.inProfile(DeviceType.MOBILE);
        controller = Robolectric.buildActivity(RadioActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void categoriesStationsAndSearch() {
        RecyclerView list = activity.findViewById(R.id.recycle_view_radio);
        // The categories load asynchronously, so the test waits for all three before it compares
        // titles.
        Jobs.waitUntil("categories", () -> Views.titles(list).size() == 3);
        assertEquals(List.of("Favourite radio stations", "Music", "Talk"), Views.titles(list));

        // Up to two characters keep the categories; a third searches all stations on the server.
        EditText search = activity.findViewById(R.id.edit_text_search);
        search.setText("ta");
        // Two characters must not start a search: after the advance the list still shows the
        // categories.
        Jobs.advance(100);
        assertEquals(List.of("Favourite radio stations", "Music", "Talk"), Views.titles(list));
        search.setText("tal");
        // The server answer comes later, so this waits instead of advancing a fixed time.
        Jobs.waitUntil("server search", () -> Views.titles(list).equals(List.of("Talk Radio")));
        // Clearing the text brings the categories back.
        search.setText("");
        Jobs.advance(100);
        assertEquals(List.of("Favourite radio stations", "Music", "Talk"), Views.titles(list));

        // Position 1 is Music, whose two stations then show in the station fragment.
        openCategory(1);
        assertEquals(List.of("Hits FM", "Classic Wave"), Views.titles(stations()));
        ((EditText) activity.getRadioChannelFragment().requireView().findViewById(R.id.edit_text_search)).setText("WAV");
        Jobs.advance(100);
        assertEquals(List.of("Classic Wave"), Views.titles(stations()));
    }

    @Test
    public void stationPlaysInTheServiceWhichReportsBackAndStops() {
        openCategory(1);
        // Tapping the first station, Hits FM, asks for the service to start, which serviceFollows
        // then carries out.
        stations().getChildAt(0).performClick();
        serviceFollows();
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("Hits FM", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        ImageView play = activity.findViewById(R.id.button_play);
        // The pause icon appears only once the service has reported playing back to the activity.
        Jobs.waitUntil("playing reported", () -> icon(play) == R.drawable.btn_player_pause);
        assertEquals("Hits FM", ((TextView) activity.findViewById(R.id.text_radio_playing)).getText().toString());

        // Pause: the service is told the stream was playing, holds it paused and says so.
        play.performClick();
        serviceFollows();
        Jobs.waitUntil("pause reported", () -> !lastReport().getBooleanExtra("playing", true));
        // Two seconds later the report must still say paused, so the service does not resume on
        // its own.
        Jobs.advance(2000);
        assertFalse(lastReport().getBooleanExtra("playing", true));
        assertEquals(R.drawable.btn_player_play, icon(play));

        // A stream that cannot be had is reported as an error.
        Jobs.admin("POST", "/admin/stream?id=202&on_air=false");
        activity.findViewById(R.id.button_next).performClick();
        serviceFollows();
        assertEquals("Classic Wave", shadowOf(service.get()).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        View error = activity.findViewById(R.id.text_error);
        Jobs.waitUntil("error reported", () -> error.getVisibility() == View.VISIBLE);
        // After the error the button shows play again.
        assertEquals(R.drawable.btn_player_play, icon(play));

        // Leaving the radio screen stops the service.
        controller.pause().stop().destroy();
        // The stop request recorded for the destroyed activity must name the radio service.
        Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(RadioNotificationService.class.getName(), stop.getComponent().getClassName());
    }

    @Test
    public void longPressAddsTheStationToTheFavourites() {
        openCategory(1);
        stations().getChildAt(1).performLongClick();
        Jobs.advance(10);
        // The long press opens a bottom sheet whose fragment tag is the name of its type.
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(BottomSheetType.RADIO_ADD_FAVOURITE.name());
        sheet.requireView().findViewById(R.id.button_favourite).performClick();
        // The toast arrives only after the server answers, so this waits for it.
        Jobs.waitUntil("server answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        // The row of the added station now shows the favourite mark.
        assertEquals(View.VISIBLE, stations().getChildAt(1).findViewById(R.id.image_favourite).getVisibility());

        // Back leaves the stations for the categories; position 0 is the favourites category.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Jobs.advance(10);
        openCategory(0);
        assertEquals(List.of("Hits FM", "Classic Wave"), Views.titles(stations()));
    }

    /** Taps a category and waits for its stations. */
    private void openCategory(int position) {
        RecyclerView list = activity.findViewById(R.id.recycle_view_radio);
        // Waiting here lets the helper be called straight after setUp, before the categories have
        // loaded.
        Jobs.waitUntil("categories", () -> Views.titles(list).size() == 3);
        list.getChildAt(position).performClick();
        Jobs.advance(10);
        // The station list fills asynchronously; an empty list means not loaded yet.
        Jobs.waitUntil("stations", () -> !Views.titles(stations()).isEmpty());
    }

    /** Does what the system does with the activity's requests to stop and start the radio service. */
    private void serviceFollows() {
        Application app = RuntimeEnvironment.getApplication();
        // Every queued stop request is consumed, so none is left for a later call or the final
        // check; the running service is destroyed at most once however many stops are queued.
        while (shadowOf(app).getNextStoppedService() != null) {
            if (service != null) {
                service.destroy();
                service = null;
            }
        }
        // If the activity asked for a start while a service still ran, with no stop in between,
        // the assertNull below fails.
        Intent start = shadowOf(app).getNextStartedService();
        assertNull(service);
        // Start flags 0 and start id 1.
        service = Robolectric.buildService(RadioNotificationService.class, start).create().startCommand(0, 1);
        Jobs.advance(10);
    }

    /** The service's last report of its state. */
    private static Intent lastReport() {
        // Broadcasts are kept in the order sent, so scanning from the end finds the newest report.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("radio_action".equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        // No report at all fails the test.
        throw new AssertionError("no report");
    }

    private RecyclerView stations() {
        // The station list has the same id as the category list; looking it up in the fragment's
        // own view keeps the two apart.
        return activity.getRadioChannelFragment().requireView().findViewById(R.id.recycle_view_radio);
    }

    private static int icon(ImageView view) {
        // Compared with R.drawable ids such as btn_player_pause to tell play from pause.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
