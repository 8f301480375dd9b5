/*
 * Exercises the TV movie and series screens against the replacement server, after a reset, a
 * cleared cache and a signed-in TV profile. The tests cover paging and sort order, title details
 * and an actor's info, a series' seasons and episodes into the player's next-episode offer, and
 * the trailer's YouTube player. The private helpers open the activity for a screen type, click or
 * read rows by adapter position after scrolling them into place, and drain the main looper for a
 * fixed time after each action so that posted work runs before the next check.
 */
package com.welnerex.tvapk.television.ui.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.cache.CacheManager;
import com.welnerex.data.entity.HomeMenuEntity;
import com.welnerex.data.entity.response.device.DeviceDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.DeviceApiService;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.television.ui.dialog.ExitPlayerDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.SortDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.TvVodActorInfoDialogFragment;
import com.welnerex.tvapk.television.ui.player.PlayerCatchupVodActivity;
import com.welnerex.tvapk.television.ui.player.PlayerYouTubeActivity;
import com.welnerex.tvapk.testing.Jobs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Movies and series on the TV, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvVodJobsTest {

    /**
     * Set by setUp from the sign-in; storeDeviceSettings needs it for the device call.
     */
    private String token;

    @Before
    public void setUp() {
        Jobs.freshServer();
        // Clearing the cache keeps responses stored by an earlier test from being shown instead of
        // the reset server's.
        CacheManager.getInstance().clear();
        token = Jobs.inProfile(DeviceType.TV);
    }

    @Test
    public void categoryTitlesPageOnAndSortIsRememberedForTheProfile() {
        // Adds 110 movie titles to the server's category 21 before the screen loads.
        Jobs.admin("POST", "/admin/titles?type=movie&category_id=21&count=110");
        TvVodActivity activity = open(HomeMenuEntity.Type.VIDEO_CLUB);
        RecyclerView categories = activity.findViewById(R.id.vertical_grid_view_category);
        Jobs.waitUntil("categories", () -> categories.getAdapter().getItemCount() == 5);
        // Opens the category at adapter position 2, the third row.
        click(categories, 2);

        RecyclerView titles = activity.findViewById(R.id.vertical_grid_view_vod);
        // The first page holds 100 titles; focusing row 95 near its end loads the rest, 112 rows
        // in all.
        Jobs.waitUntil("first page", () -> titles.getAdapter().getItemCount() == 100);
        assertEquals(List.of("Last Signal", "Iron Harbor", "Title 110"), texts(titles, 0, 3));
        holder(titles, 95).itemView.requestFocus();
        Jobs.waitUntil("second page", () -> titles.getAdapter().getItemCount() == 112);
        assertEquals(List.of("Title 001"), texts(titles, 111, 112));

        activity.findViewById(R.id.button_sort).performClick();
        Jobs.advance(100);
        GuidedStepSupportFragment sort = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.getSupportFragmentManager());
        // Fires the A–Z action on the dialog directly instead of navigating to it.
        sort.onGuidedActionClicked(sort.findActionById(SortDialogFragment.DialogAction.AZ.id()));
        Jobs.waitUntil("A - Z", () -> texts(titles, 0, 1).equals(List.of("Iron Harbor")));
        // Only the sort value for argument 1 changes to AZ; the one for 3 keeps LAST_ADDED.
        assertEquals("AZ", SharedPrefUtils.getFilterSortMovie(1));
        assertEquals("LAST_ADDED", SharedPrefUtils.getFilterSortMovie(3));

        // Back to the categories; reopening the category must show A–Z order, read from the stored
        // preference.
        activity.getSupportFragmentManager().popBackStack();
        Jobs.waitUntil("categories again", () -> activity.findViewById(R.id.vertical_grid_view_category) != null);
        click(activity.findViewById(R.id.vertical_grid_view_category), 2);
        RecyclerView again = activity.findViewById(R.id.vertical_grid_view_vod);
        Jobs.waitUntil("Action again", () -> again.getAdapter().getItemCount() > 0);
        assertEquals(List.of("Iron Harbor", "Last Signal", "Title 001"), texts(again, 0, 3));
    }

    @Test
    public void movieAndSeriesDetailsShowTheirFactsAndAnActorsInfoOpens() {
        TvVodActivity movies = open(HomeMenuEntity.Type.VIDEO_CLUB);
        openTitle(movies, 2, 1);
        // Each id is looked up from the content view, so the first match in the layout is read.
        assertEquals(List.of("Iron Harbor", "2021   · 102 min", "Genre: Action", "Director: Ivo Peric", "7.2"),
                texts(movies, R.id.text_title, R.id.text_year_min, R.id.text_genre, R.id.text_director, R.id.text_rating));
        click(movies.findViewById(R.id.horizontal_grid_view_actor), 0);
        TvVodActorInfoDialogFragment actor = (TvVodActorInfoDialogFragment) movies.getSupportFragmentManager()
                .findFragmentByTag(TvVodActorInfoDialogFragment.TAG);
        // The actor's details load after the dialog shows, so this waits for the birth line to
        // fill.
        Jobs.waitUntil("actor", () -> ((TextView) actor.requireView().findViewById(R.id.text_birth)).length() > 0);
        assertEquals(List.of("Marko Horvat", "1978-11-02", "Zagreb, Croatia", "Action and comedy actor."), List.of(
                text(actor.requireView(), R.id.text_title), text(actor.requireView(), R.id.text_birth),
                text(actor.requireView(), R.id.text_birth_place), text(actor.requireView(), R.id.text_desc)));

        // A second activity in the same test, opened on the series screen type.
        TvVodActivity series = open(HomeMenuEntity.Type.SERIES);
        openTitle(series, 2, 0);
        assertEquals(List.of("Family Table", "2022", "Genre: Drama", "7.0"),
                texts(series, R.id.text_title, R.id.text_year_min, R.id.text_genre, R.id.text_rating));
        assertEquals(View.VISIBLE, series.findViewById(R.id.button_show_episodes).getVisibility());
    }

    @Test
    public void aSeriesShowsSeasonsAndEpisodesPlaysOneAndOffersTheNextAtItsEnd() {
        // Stores the device info before the screens open, as the profile list would.
        storeDeviceSettings();
        TvVodActivity activity = open(HomeMenuEntity.Type.SERIES);
        openTitle(activity, 3, 1);
        activity.findViewById(R.id.button_show_episodes).performClick();
        Jobs.advance(100);
        RecyclerView seasons = activity.findViewById(R.id.vertical_grid_view_season);
        Jobs.waitUntil("seasons", () -> seasons.getAdapter().getItemCount() == 2);
        View second = holder(seasons, 1).itemView;
        assertEquals("Season 2", text(second, R.id.text_season_title));
        RecyclerView episodes = second.findViewById(R.id.horizontal_grid_view_episode);
        assertEquals(List.of("Return", "Endgame"), texts(episodes, 0, 2));

        click(episodes, 0);
        PlayerCatchupVodActivity player = startPlayer(activity);
        // The first episode of season 2 plays from its own series stream path.
        assertTrue(player.player.getCurrentMediaItem().localConfiguration.uri.getPath().endsWith("/series/5003.m3u8"));
        // Seeking to one second before the end makes the player offer the next episode.
        player.player.seekTo(player.player.getDuration() - 1000);
        Jobs.waitUntil("next episode offered", () -> GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(
                player.getSupportFragmentManager()) instanceof ExitPlayerDialogFragment);
        GuidedStepSupportFragment next = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(player.getSupportFragmentManager());
        assertEquals("Endgame", next.getGuidanceStylist().getDescriptionView().getText().toString());
        // Clicks the dialog's action with id 0; the test expects the next episode to play.
        next.onGuidedActionClicked(next.findActionById(0));
        Jobs.waitUntil("next episode playing", () -> player.player.getCurrentMediaItem().localConfiguration.uri.getPath().endsWith("/series/5004.m3u8"));
    }

    @Test
    public void theTrailerOpensTheYouTubePlayerWithTheTitlesTrailerId() {
        TvVodActivity activity = open(HomeMenuEntity.Type.VIDEO_CLUB);
        openTitle(activity, 2, 1);
        activity.findViewById(R.id.button_trailer).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerYouTubeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("stubtrailer01", started.getStringExtra(PlayerYouTubeActivity.KEY_YOUTUBE_ID));
        PlayerYouTubeActivity trailer = Robolectric.buildActivity(PlayerYouTubeActivity.class, started).setup().get();
        assertFalse(trailer.isFinishing());
        assertEquals(View.VISIBLE, trailer.findViewById(R.id.youtube_player_view).getVisibility());
    }

    private TvVodActivity open(HomeMenuEntity.Type type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvVodActivity.class)
                .putExtra(TvVodActivity.KEY_TYPE_SCREEN, type.name());
        return Robolectric.buildActivity(TvVodActivity.class, intent).setup().get();
    }

    /** Opens the details of a category's title, both by their place in the grids. */
    private static void openTitle(TvVodActivity activity, int category, int title) {
        Jobs.waitUntil("categories", () -> ((RecyclerView) activity.findViewById(R.id.vertical_grid_view_category)).getAdapter().getItemCount() > 0);
        click(activity.findViewById(R.id.vertical_grid_view_category), category);
        RecyclerView titles = activity.findViewById(R.id.vertical_grid_view_vod);
        Jobs.waitUntil("titles", () -> titles.getAdapter().getItemCount() > title);
        // Positions are adapter positions, so 1 is the grid's second title.
        click(titles, title);
        Jobs.waitUntil("details", () -> ((TextView) activity.findViewById(R.id.text_title)).length() > 0);
    }

    private static List<String> texts(TvVodActivity activity, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            // Looks up from the content root, since the details views are not in one known parent.
            out.add(text(activity.findViewById(android.R.id.content), id));
        }
        return out;
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** The device's player settings, fetched and kept as the profile list keeps them. */
    private void storeDeviceSettings() {
        Jobs.Answer<DeviceDataEntity> device = new Jobs.Answer<>();
        DeviceApiService.getInstance().getDeviceInfo(device, token);
        SharedPrefUtils.setDeviceInfo(device.await().value);
    }

    /** The player the activity started, playing its stream. */
    private static PlayerCatchupVodActivity startPlayer(TvVodActivity from) {
        // Asserts the player class first, so a wrong start fails with a clear message rather than
        // a cast error.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(PlayerCatchupVodActivity.class.getName(), started.getComponent().getClassName());
        PlayerCatchupVodActivity player = Robolectric.buildActivity(PlayerCatchupVodActivity.class, started).setup().get();
        Jobs.waitUntil("playing", () -> player.player.getPlaybackState() == Player.STATE_READY);
        // After READY, the looper runs 1500 ms more so that the player's posted setup has run
        // before seeking.
        Jobs.advance(1500);
        return player;
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Scrolling first makes the row lay out; findViewHolderForAdapterPosition returns null for
        // a position that is not laid out.
        list.scrollToPosition(position);
        Jobs.advance(100);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The titles shown on rows from..to-1 of a list of titles. */
    private static List<String> texts(RecyclerView list, int from, int to) {
        List<String> out = new ArrayList<>();
        for (int i = from; i < to; i++) {
            // Reads each row's title view; every row is scrolled into place in turn.
            out.add(((TextView) holder(list, i).itemView.findViewById(R.id.text_movie_title)).getText().toString());
        }
        return out;
    }

    private static void click(RecyclerView list, int position) {
        holder(list, position).itemView.performClick();
        // Lets the click's posted work, such as opening a fragment, run before the caller checks.
        Jobs.advance(100);
    }
}
