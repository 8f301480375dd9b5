/*
 * Exercises the TV radio player screen under Robolectric with a TV profile already chosen. setUp
 * builds TvRadioPlayerActivity once per test, and each test reaches the stations through
 * openCategory. openCategory waits for the three category rows, clicks one and waits for the
 * channel fragment's list to fill. Playback is checked through the activity's player and the shown
 * title in playing. Stream availability and favourites are changed either through Jobs.admin or
 * through the UI.
 */
package com.welnerex.tvapk.television.ui.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.testing.Jobs;
import com.welnerex.tvapk.testing.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Radio on TV: categories, stations and search, the player and its buttons, favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvRadioJobsTest {

    private TvRadioPlayerActivity activity;

    @Before
    public void setUp() {
        // The profile must be set before the activity is built, since the activity starts loading
        // categories as soon as it is created.
        Views.inProfile(DeviceType.TV);
        activity = Robolectric.buildActivity(TvRadioPlayerActivity.class).setup().get();
    }

    @Test
    public void categoriesStationsAndSearch() {
        RecyclerView list = activity.findViewById(R.id.vertical_grid_view_radio);
        // Three titles: the favourites entry plus the Music and Talk categories.
        Jobs.waitUntil("categories", () -> Views.titles(list).size() == 3);
        assertEquals(List.of("Favourite radio stations", "Music", "Talk"), Views.titles(list));

        // Up to two characters keep the categories; a third searches all stations on the server.
        EditText search = activity.findViewById(R.id.edit_text_search);
        search.setText("cl");
        // Advancing by 100 gives the field's listener time to act, so an unchanged list shows that
        // nothing was filtered.
        Jobs.advance(100);
        assertEquals(List.of("Favourite radio stations", "Music", "Talk"), Views.titles(list));
        search.setText("cla");
        // A three-character query goes to the server, so its answer is polled for.
        Jobs.waitUntil("server search", () -> Views.titles(list).equals(List.of("Classic Wave")));
        search.setText("");
        Jobs.advance(100);
        // Clearing the query brings back the categories.
        assertEquals(List.of("Favourite radio stations", "Music", "Talk"), Views.titles(list));

        openCategory(1);
        assertEquals(List.of("Hits FM", "Classic Wave"), Views.titles(stations()));
        ((EditText) activity.getTvRadioChannelFragment().requireView().findViewById(R.id.edit_text_search)).setText("hit");
        Jobs.advance(100);
        assertEquals(List.of("Hits FM"), Views.titles(stations()));
    }

    @Test
    public void playNextPreviousPauseAndDarken() {
        openCategory(1);
        ImageView play = activity.findViewById(R.id.button_play);
        // getChildAt counts laid-out children, not adapter positions. This matches here only
        // because the list is at its top.
        stations().getChildAt(0).performClick();
        // Each station streams from a path holding its id: Hits FM is 201 and Classic Wave is 202.
        playing("/radio/201/index.m3u8", "Hits FM");
        assertEquals(R.drawable.btn_player_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.button_next).performClick();
        playing("/radio/202/index.m3u8", "Classic Wave");
        activity.findViewById(R.id.button_prev).performClick();
        playing("/radio/201/index.m3u8", "Hits FM");

        // Pause stops the stream and it stays stopped; play starts it again.
        play.performClick();
        // The long advance shows that a pause is not undone by retries or reconnects.
        Jobs.advance(6000);
        assertEquals(Player.STATE_IDLE, activity.player.getPlaybackState());
        assertEquals(R.drawable.btn_player_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        playing("/radio/201/index.m3u8", "Hits FM");

        // The darkened screen comes back with any key, which does nothing else.
        View black = activity.findViewById(R.id.view_black_screen);
        activity.findViewById(R.id.button_zatamni).performClick();
        assertEquals(View.VISIBLE, black.getVisibility());
        // A true return means the key was consumed; the next lines show it only restored the
        // screen and left playback running.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertEquals(View.GONE, black.getVisibility());
        assertTrue(activity.player.isPlaying());
    }

    @Test
    public void failedStreamIsRetried() {
        // Station 203 is taken off air before its category is opened, so the first attempt fails.
        Jobs.admin("POST", "/admin/stream?id=203&on_air=false");
        openCategory(2);
        stations().getChildAt(0).performClick();
        View error = activity.findViewById(R.id.text_error);
        Jobs.waitUntil("error shown", () -> error.getVisibility() == View.VISIBLE);
        assertFalse(activity.player.isPlaying());

        Jobs.admin("POST", "/admin/stream?id=203&on_air=true");
        // No click follows: putting the stream back on air is enough for the player's own retry to
        // start playback.
        playing("/radio/203/index.m3u8", "Talk Radio");
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void longPressAddsTheStationToTheFavourites() {
        openCategory(1);
        // Long-press on the second station, Classic Wave, opens the leanback guided-step menu.
        stations().getChildAt(1).performLongClick();
        Jobs.advance(10);
        GuidedStepSupportFragment dialog = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.getSupportFragmentManager());
        RecyclerView actions = dialog.getGuidedActionsStylist().getActionsGridView();
        assertEquals("Add to favourites", ((TextView) actions.getChildAt(0).findViewById(androidx.leanback.R.id.guidedactions_item_title)).getText().toString());
        actions.getChildAt(0).performClick();
        Jobs.waitUntil("server answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        // The favourite mark appears on the row without reloading the list.
        assertEquals(View.VISIBLE, stations().getChildAt(1).findViewById(R.id.image_favourite).getVisibility());

        activity.getOnBackPressedDispatcher().onBackPressed();
        Jobs.advance(10);
        openCategory(0);
        // Category 0 is the favourites. Hits FM was already a favourite, and Classic Wave now
        // follows it.
        assertEquals(List.of("Hits FM", "Classic Wave"), Views.titles(stations()));
    }

    /** Waits for the player to play the station, and checks the title shown. */
    private void playing(String path, String name) {
        Jobs.waitUntil(name + " playing", () -> activity.player.isPlaying());
        // The playing stream is identified by the path of the current media item's URI.
        assertEquals(path, activity.player.getCurrentMediaItem().localConfiguration.uri.getPath());
        assertEquals(name, ((TextView) activity.findViewById(R.id.text_radio_playing)).getText().toString());
    }

    /** Clicks a category and waits for its stations. */
    private void openCategory(int position) {
        RecyclerView list = activity.findViewById(R.id.vertical_grid_view_radio);
        Jobs.waitUntil("categories", () -> Views.titles(list).size() == 3);
        // The same child-versus-position caveat applies as for stations().getChildAt.
        list.getChildAt(position).performClick();
        Jobs.advance(10);
        // Waiting for a non-empty station list keeps the caller from reading the list before the
        // fragment has filled it.
        Jobs.waitUntil("stations", () -> !Views.titles(stations()).isEmpty());
    }

    private RecyclerView stations() {
        // The channel fragment reuses the same view id as the category list, so the lookup is
        // scoped to that fragment's view.
        return activity.getTvRadioChannelFragment().requireView().findViewById(R.id.vertical_grid_view_radio);
    }
}
