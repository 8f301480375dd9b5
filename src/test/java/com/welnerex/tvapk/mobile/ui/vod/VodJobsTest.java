/*
 * Drives the phone movie and series screens and the shared player: each test starts from a fresh
 * server, an empty CacheManager and a mobile profile, opens VodActivity for a menu type, and moves
 * through categories, titles and details by clicking rows by position. What the screens show is
 * checked against the server as well, through direct calls on the API services awaited with
 * Jobs.Answer, so saved positions, favourites and history are read back from there.
 * PlayerCatchupVodActivity does not start by itself: startPlayer builds it from the intent the VOD
 * activity recorded and waits until playback is ready. The row helpers scroll each position into
 * place before using its view holder, because rows off screen have none.
 */
package com.welnerex.tvapk.mobile.ui.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.cache.CacheManager;
import com.welnerex.data.entity.HomeMenuEntity;
import com.welnerex.data.entity.response.device.DeviceDataEntity;
import com.welnerex.data.entity.response.vod.MovieResponse;
import com.welnerex.data.entity.response.vod.SeriesResponse;
import com.welnerex.data.entity.response.vod.VodContinueWatchingDataEntity;
import com.welnerex.data.entity.response.vod.details.MovieDetailsDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.DeviceApiService;
import com.welnerex.data.rest.UserApiService;
import com.welnerex.data.rest.VodApiService;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.television.ui.player.PlayerCatchupVodActivity;
import com.welnerex.tvapk.testing.Jobs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Movies and series on the phone, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class VodJobsTest {

    /**
     * Session token from the profile setup, passed to the direct API calls.
     */
    private String token;

    @Before
    public void setUp() {
        Jobs.freshServer();
        // Cleared so no list loaded by an earlier test is served from the cache.
        CacheManager.getInstance().clear();
        token = Jobs.inProfile(DeviceType.MOBILE);
    }

    @Test
    public void movieCategoriesStartWithRecentAndFavouritesAskThePinWhenLockedAndSort() {
        Jobs.Answer<String> lock = new Jobs.Answer<>();
        // Locks a category for the profile before the screen opens, so opening it asks for the
        // PIN; a null error means the server accepted the lock.
        UserApiService.getInstance().lockedProfileBouquet(lock, token, "1", "4", true);
        assertNull(lock.await().error);

        VodActivity activity = open(HomeMenuEntity.Type.VIDEO_CLUB);
        // Recently watched and favourites come first, then the server's categories from A to Z.
        assertEquals(List.of(activity.getString(R.string.vod_category_title_recently_watched),
                activity.getString(R.string.vod_category_title_movie_favourite), "Action", "Comedy", "Drama"), categories(activity));

        // Position 2 is Action, the locked category, so the PIN fragment opens instead of the
        // list.
        click(activity.findViewById(R.id.recycle_view_vod_category), 2);
        Fragment pin = activity.getSupportFragmentManager().findFragmentByTag("USER_PIN");
        TextView otp = pin.requireView().findViewById(R.id.otp_view);
        // A wrong PIN shows the error; the profile's PIN then opens the category.
        otp.setText("0000");
        assertEquals(View.VISIBLE, pin.requireView().findViewById(R.id.text_error).getVisibility());
        otp.setText("1234");
        Jobs.waitUntil("Action opened", () -> activity.getSupportFragmentManager().findFragmentByTag(VodListFragment.TAG) != null);
        assertEquals("Action", ((TextView) activity.findViewById(R.id.text_category_title)).getText().toString());

        // One screen back returns to the categories.
        back(activity, 1);
        categories(activity);
        // Opens the filter sheet, found by its tag, and picks Z to A.
        activity.findViewById(R.id.button_filter).performClick();
        Jobs.advance(100);
        activity.getSupportFragmentManager().findFragmentByTag("FILTER_SORT").requireView().findViewById(R.id.button_za).performClick();
        Jobs.advance(100);
        List<String> shown = categories(activity);
        // retainAll drops the two fixed entries; what is left keeps the shown order, which Z to A
        // reverses.
        shown.retainAll(List.of("Action", "Comedy", "Drama"));
        assertEquals(List.of("Drama", "Comedy", "Action"), shown);
    }

    @Test
    public void searchNeedsThreeLettersAndInsideACategoryFindsOnlyItsTitles() {
        VodActivity activity = open(HomeMenuEntity.Type.VIDEO_CLUB);
        categories(activity);
        activity.findViewById(R.id.button_search).performClick();
        Jobs.advance(100);
        TextView query = activity.findViewById(R.id.edit_text_search);
        RecyclerView found = activity.findViewById(R.id.recycle_view_vod_search);
        // Two letters must not start a search: no progress shows and the result list stays empty.
        query.setText("ha");
        assertEquals(View.GONE, activity.findViewById(R.id.progress_circular).getVisibility());
        assertEquals(0, found.getAdapter().getItemCount());
        query.setText("har");
        // The third letter starts a search on the server, so this waits for results.
        Jobs.waitUntil("found", () -> found.getAdapter().getItemCount() > 0);
        assertEquals(List.of("Iron Harbor"), titles(found));

        back(activity, 1);
        categories(activity);
        // Position 3 is Comedy, after recently watched, favourites and Action.
        click(activity.findViewById(R.id.recycle_view_vod_category), 3);
        RecyclerView comedy = activity.findViewById(R.id.recycle_view_vod);
        // Comedy holds two titles.
        Jobs.waitUntil("Comedy", () -> comedy.getAdapter().getItemCount() == 2);
        TextView inCategory = activity.findViewById(R.id.edit_text_search);
        // "har" matches Iron Harbor elsewhere but nothing in Comedy, so the list empties.
        inCategory.setText("har");
        Jobs.waitUntil("nothing in Comedy", () -> comedy.getAdapter().getItemCount() == 0);
        inCategory.setText("cro");
        Jobs.waitUntil("found in Comedy", () -> comedy.getAdapter().getItemCount() > 0);
        assertEquals(List.of("Paper Crowns"), titles(comedy));
    }

    @Test
    public void aMovieSavesItsPositionOnPauseAndExitThenContinuesFromThereAndIsRecentlyWatched() {
        // The player settings must be stored before a player starts.
        storeDeviceSettings();
        // The controller is kept so the activity can be paused and resumed later to refresh its
        // details.
        ActivityController<VodActivity> vod = Robolectric.buildActivity(VodActivity.class, intent(HomeMenuEntity.Type.VIDEO_CLUB)).setup();
        VodActivity activity = vod.get();
        // Action's second title is Iron Harbor; with no saved position it offers no continue
        // button.
        openTitle(activity, 2, 1);
        assertEquals("Iron Harbor", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.button_play_continue_watching).getVisibility());

        activity.findViewById(R.id.button_play).performClick();
        ActivityController<PlayerCatchupVodActivity> player = startPlayer(activity);
        // The stream path ends with the movie id, 301.
        assertTrue(player.get().player.getCurrentMediaItem().localConfiguration.uri.getPath().endsWith("/movie/301.m3u8"));
        // The wait below expects four fast-forwards to bring the position to 120 s or more.
        for (int i = 0; i < 4; i++) {
            press(player.get(), KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        }
        // Pausing the player saves the position to the server.
        player.pause();
        Jobs.waitUntil("saved on pause", () -> savedPosition(301) >= 120_000);
        // Resumed again, so the exit runs on an active player.
        player.resume();
        exit(player.get());
        // The player must finish only once the save is done.
        Jobs.waitUntil("closed after the save", () -> player.get().isFinishing());

        // Pause and resume make the details ask the server again, which now offers to continue.
        vod.pause().resume();
        Jobs.waitUntil("continue offered", () -> activity.findViewById(R.id.button_play_continue_watching).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.button_play_continue_watching).performClick();
        PlayerCatchupVodActivity again = startPlayer(activity).get();
        long saved = savedPosition(301);
        // The second player starts at or after the saved position.
        assertTrue(again.player.getCurrentPosition() + " from " + saved, again.player.getCurrentPosition() >= saved);

        // a series continues with the episode watched last, also when it is in a later season
        ActivityController<VodActivity> series = Robolectric.buildActivity(VodActivity.class, intent(HomeMenuEntity.Type.SERIES)).setup();
        // Series category 3, title 1 is Cold Harbour.
        openTitle(series.get(), 3, 1);
        assertEquals("Cold Harbour", ((TextView) series.get().findViewById(R.id.text_title)).getText().toString());
        Jobs.Answer<VodContinueWatchingDataEntity> episode = new Jobs.Answer<>();
        // A position is saved on the server for episode 5003, to be offered as the one watched
        // last.
        VodApiService.getInstance().saveVodPosition(episode, "1", "5003", "60000", token);
        episode.await();
        // Refreshing the details switches the shown title to that episode, "Return".
        series.pause().resume();
        Jobs.waitUntil("the later episode offered", () -> ((TextView) series.get().findViewById(R.id.text_title)).getText().toString().equals("Return"));
        series.get().findViewById(R.id.button_play_continue_watching).performClick();
        assertTrue(startPlayer(series.get()).get().player.getCurrentMediaItem().localConfiguration.uri.getPath().endsWith("/series/5003.m3u8"));

        // Two screens back, past the details and the list, to the categories.
        back(activity, 2);
        categories(activity);
        // Position 0 is recently watched.
        click(activity.findViewById(R.id.recycle_view_vod_category), 0);
        RecyclerView recent = activity.findViewById(R.id.recycle_view_vod);
        Jobs.waitUntil("recently watched", () -> recent.getAdapter().getItemCount() == 2);
        assertTrue(titles(recent).contains("Iron Harbor"));
    }

    @Test
    public void moviesAndSeriesAreFavouritedAndUnfavouritedAndRecentlyWatchedEntriesRemoved() {
        VodActivity movies = open(HomeMenuEntity.Type.VIDEO_CLUB);
        // Comedy's second title, id 303.
        openTitle(movies, 3, 1);
        // Each toggle waits for its toast, then reads the favourites back from the server.
        toggleFavourite(movies, "Added to favourites");
        assertTrue(favouriteMovies().contains(303L));
        toggleFavourite(movies, "Removed from favourites");
        assertFalse(favouriteMovies().contains(303L));

        VodActivity series = open(HomeMenuEntity.Type.SERIES);
        // The first series of category 2, id 402.
        openTitle(series, 2, 0);
        toggleFavourite(series, "Added to favourites");
        assertTrue(favouriteSeries().contains(402L));
        toggleFavourite(series, "Removed from favourites");
        assertFalse(favouriteSeries().contains(402L));

        Jobs.Answer<VodContinueWatchingDataEntity> watched = new Jobs.Answer<>();
        // Saving a position for movie 301 puts it in recently watched.
        VodApiService.getInstance().saveVodPosition(watched, "1", "301", "60000", token);
        watched.await();
        back(movies, 2);
        categories(movies);
        click(movies.findViewById(R.id.recycle_view_vod_category), 0);
        RecyclerView recent = movies.findViewById(R.id.recycle_view_vod);
        Jobs.waitUntil("recently watched", () -> recent.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Last Signal", "Iron Harbor"), titles(recent));
        // The sheet's first button removes only the long-pressed entry, the second removes the
        // rest.
        removeFromRecentlyWatched(movies, recent, R.id.button_one);
        Jobs.waitUntil("one removed", () -> recent.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Iron Harbor"), titles(recent));
        removeFromRecentlyWatched(movies, recent, R.id.button_two);
        Jobs.waitUntil("all removed", () -> recent.getAdapter().getItemCount() == 0);
        Jobs.Answer<MovieResponse> history = new Jobs.Answer<>();
        // The server's history is empty too, not only the screen.
        VodApiService.getInstance().getMovieContent(history, null, "1", "history", null, null, token);
        assertTrue(history.await().value.data.isEmpty());
    }

    /** The player exits at once for a title of a locked category, whose position is never saved. */
    @Test
    public void exitClosesThePlayerOfALockedCategoryTitleWithoutSaving() {
        storeDeviceSettings();
        VodActivity activity = open(HomeMenuEntity.Type.VIDEO_CLUB);
        Jobs.Answer<MovieDetailsDataEntity> movie = new Jobs.Answer<>();
        VodApiService.getInstance().getMovieDetails(movie, "1", "301", token);
        // Opened directly with details fetched from the server, outside the lists.
        activity.openPlayerCatchupVodActivity(movie.await().value, null, null, true, false, false);
        PlayerCatchupVodActivity player = startPlayer(activity).get();
        exit(player);
        // Gives time for any save that might follow before the checks.
        Jobs.advance(1000);
        assertTrue(player.isFinishing());
        // -1 means the server holds no resume point.
        assertEquals(-1, savedPosition(301));
    }

    private static Intent intent(HomeMenuEntity.Type type) {
        // The menu type's name goes in "extra_key".
        return new Intent(RuntimeEnvironment.getApplication(), VodActivity.class).putExtra("extra_key", type.name());
    }

    private static VodActivity open(HomeMenuEntity.Type type) {
        return Robolectric.buildActivity(VodActivity.class, intent(type)).setup().get();
    }

    /** The category names shown, once loaded. */
    private static List<String> categories(VodActivity activity) {
        // After a back the category list may not be in the view yet, hence the null check before
        // its adapter is read.
        Jobs.waitUntil("categories", () -> activity.findViewById(R.id.recycle_view_vod_category) != null
                && ((RecyclerView) activity.findViewById(R.id.recycle_view_vod_category)).getAdapter().getItemCount() > 0);
        return texts(activity.findViewById(R.id.recycle_view_vod_category), R.id.text_vod_category_title);
    }

    /** Opens the details of a category's title, both by their place in the lists. */
    private static void openTitle(VodActivity activity, int category, int title) {
        categories(activity);
        click(activity.findViewById(R.id.recycle_view_vod_category), category);
        RecyclerView titles = activity.findViewById(R.id.recycle_view_vod);
        // Waits until the list has a row at the wanted position.
        Jobs.waitUntil("titles", () -> titles.getAdapter().getItemCount() > title);
        click(titles, title);
        // The details count as loaded once the title text is non-empty.
        Jobs.waitUntil("details", () -> ((TextView) activity.findViewById(R.id.text_title)).length() > 0);
    }

    private static void back(VodActivity activity, int screens) {
        for (int i = 0; i < screens; i++) {
            // Popping the back stack is asynchronous, so each pop is followed by an advance.
            activity.getSupportFragmentManager().popBackStack();
            Jobs.advance(100);
        }
    }

    private static List<String> titles(RecyclerView list) {
        return texts(list, R.id.text_movie_title);
    }

    private static List<String> texts(RecyclerView list, int textId) {
        List<String> out = new ArrayList<>();
        // Goes through a view holder for each position, scrolling each into place, so rows off
        // screen are read too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) holder(list, i).itemView.findViewById(textId)).getText().toString());
        }
        return out;
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Without scrolling, findViewHolderForAdapterPosition gives no holder for a row not laid
        // out.
        list.scrollToPosition(position);
        Jobs.advance(100);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static void click(RecyclerView list, int position) {
        holder(list, position).itemView.performClick();
        Jobs.advance(100);
    }

    private static void toggleFavourite(VodActivity activity, String toast) {
        // Reset so a toast with the same text from an earlier toggle cannot satisfy the wait.
        ShadowToast.reset();
        activity.findViewById(R.id.button_favourite).performClick();
        Jobs.waitUntil(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void removeFromRecentlyWatched(VodActivity activity, RecyclerView list, int button) {
        holder(list, 0).itemView.performLongClick();
        Jobs.advance(100);
        activity.getSupportFragmentManager().findFragmentByTag("REMOVE_NO_ALL").requireView().findViewById(button).performClick();
        Jobs.advance(100);
    }

    /** The device's player settings, fetched and kept as the profile list keeps them. */
    private void storeDeviceSettings() {
        Jobs.Answer<DeviceDataEntity> device = new Jobs.Answer<>();
        DeviceApiService.getInstance().getDeviceInfo(device, token);
        SharedPrefUtils.setDeviceInfo(device.await().value);
    }

    /** The player the activity started, playing its stream from where it was asked to start. */
    private static ActivityController<PlayerCatchupVodActivity> startPlayer(VodActivity from) {
        // Each call consumes one recorded start, so it must be called once per player the screen
        // starts.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(PlayerCatchupVodActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<PlayerCatchupVodActivity> player = Robolectric.buildActivity(PlayerCatchupVodActivity.class, started).setup();
        // Ready playback, then another 1.5 s, before the test presses keys or reads the position.
        Jobs.waitUntil("playing", () -> player.get().player.getPlaybackState() == Player.STATE_READY);
        Jobs.advance(1500);
        return player;
    }

    private static void press(PlayerCatchupVodActivity player, int key) {
        // A down then an up, as a remote sends them.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        Jobs.advance(100);
    }

    /** Back until the exit question shows, then yes. */
    private static void exit(PlayerCatchupVodActivity player) {
        // At most two back presses, stopping as soon as the exit question shows; if it is still
        // missing, the lookup below fails.
        for (int i = 0; i < 2 && player.getSupportFragmentManager().findFragmentByTag("YES_NO") == null; i++) {
            player.onBackPressed();
            Jobs.advance(100);
        }
        // The first button answers yes.
        player.getSupportFragmentManager().findFragmentByTag("YES_NO").requireView().findViewById(R.id.button_one).performClick();
        Jobs.advance(100);
    }

    /** The resume point the server keeps for the profile, -1 when none. */
    private long savedPosition(long movieId) {
        Jobs.Answer<MovieDetailsDataEntity> details = new Jobs.Answer<>();
        VodApiService.getInstance().getMovieDetails(details, "1", String.valueOf(movieId), token);
        // The resume point comes with the movie's details; null means none.
        VodContinueWatchingDataEntity watched = details.await().value.continueWatching;
        return watched == null ? -1 : watched.position;
    }

    private List<Long> favouriteMovies() {
        Jobs.Answer<MovieResponse> favourites = new Jobs.Answer<>();
        VodApiService.getInstance().getMovieContent(favourites, null, "1", "favourites", null, null, token);
        // Only the ids are kept, for membership checks.
        return favourites.await().value.data.stream().map(m -> m.id).collect(Collectors.toList());
    }

    private List<Long> favouriteSeries() {
        Jobs.Answer<SeriesResponse> favourites = new Jobs.Answer<>();
        VodApiService.getInstance().getSeriesContent(favourites, null, "1", "favourites", null, null, token);
        return favourites.await().value.data.stream().map(s -> s.id).collect(Collectors.toList());
    }
}
