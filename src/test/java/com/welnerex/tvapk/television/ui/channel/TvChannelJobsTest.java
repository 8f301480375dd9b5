/*
 * Drives the live TV screen on the television layout through whole user journeys against the test
 * server, and checks the player, the server and stored preferences, not only the views. setUp
 * signs a TV device into a profile and keeps the stream token. Each test then calls open(), which
 * builds the activity and stores it and its controller in fields that the helpers read. category()
 * clicks a category and returns the channel grid. holdOk(), assertFormat() and overlayText() work
 * on the player fragment that a second click on the playing channel brings up.
 */
package com.welnerex.tvapk.television.ui.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.welnerex.tvapk.testing.Views.checked;
import static com.welnerex.tvapk.testing.Views.choose;
import static com.welnerex.tvapk.testing.Views.click;
import static com.welnerex.tvapk.testing.Views.key;
import static com.welnerex.tvapk.testing.Views.names;
import static com.welnerex.tvapk.testing.Views.recreate;
import static com.welnerex.tvapk.testing.Views.row;
import static com.welnerex.tvapk.testing.Views.rows;
import static com.welnerex.tvapk.testing.Views.texts;


import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.cache.CacheManager;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.EpgApiService;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.common.utils.DeviceUtils;
import com.welnerex.tvapk.testing.Jobs;
import com.welnerex.tvapk.testing.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Live TV on the TV UI, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvChannelJobsTest {

    /**
     * Returned by Views.inProfile; the live stream URLs are expected to carry it as their token
     * query parameter.
     */
    private String token;
    /**
     * Set again by every open(), so after finish() and a new open() the helpers address the new
     * screen.
     */
    private TvChannelActivity activity;
    /**
     * Kept for recreate(controller), which saves and restores this same activity as the system
     * would.
     */
    private ActivityController<TvChannelActivity> controller;

    @Before
    public void setUp() {
        token = Views.inProfile(DeviceType.TV);
    }

    /**
     * The category order shown here is the server's default; favouritesAndOrder checks that a
     * reorder changes it per profile.
     */
    @Test
    public void browseCategoriesAndPlayChannel() {
        RecyclerView categories = open();
        assertEquals(Arrays.asList("Favourite channels", "News", "Sport", "Documentary", "Adult"), rows(categories));

        RecyclerView channels = category("News");
        click(row(channels, "World News 24"));
        Jobs.waitUntil("the player ready", () -> activity.player.getPlaybackState() == Player.STATE_READY);
        // Channel 102 is World News 24, the stream that the zapping test also matches by its
        // /live/102/ path.
        assertEquals("http://vod-backend.example/live/102/index.m3u8?token=" + token,
                activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // The admin endpoint reports, for each stream path, the agent string that fetched it; the
        // expected value ends with this device's UID.
        String agents = Jobs.admin("POST", "/admin/agents");
        assertTrue(agents, agents.contains("\"/live/102/index.m3u8\":\"Fern-A-" + DeviceUtils.getUID() + "\""));

        // a second click on the playing channel puts the player full screen with its overlay
        click(row(channels, "World News 24"));
        assertEquals(View.GONE, activity.findViewById(R.id.frame_layout_list).getVisibility());
        assertTrue(activity.getTvPlayerFragment().isVisiblePlayerInfoView());
        assertEquals("2.  World News 24", overlayText(R.id.text_channel));
    }

    /**
     * Both clicks on News One are needed, because the key handling checked here applies once the
     * player is full screen.
     */
    @Test
    public void zapWithChannelKeysAndNumbers() {
        open();
        RecyclerView channels = category("News");
        click(row(channels, "News One"));
        click(row(channels, "News One"));

        // Judging by the assertions, DPAD_UP and CHANNEL_UP both step to the next number: News
        // One, then World News 24 (2), then City TV (3), and past the end back to News One.
        // DPAD_DOWN then steps back to City TV.
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("World News 24", activity.getChannelCurrentPlaying().name);
        key(activity, KeyEvent.KEYCODE_CHANNEL_UP);
        assertEquals("City TV", activity.getChannelCurrentPlaying().name);
        key(activity, KeyEvent.KEYCODE_CHANNEL_UP);
        assertEquals("News One", activity.getChannelCurrentPlaying().name);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("3.  City TV", overlayText(R.id.text_channel));
        assertTrue(activity.player.getCurrentMediaItem().localConfiguration.uri.toString().contains("/live/105/"));

        // The digit shows the matching channel's title in the overlay right away, but the switch
        // only comes after the 2.5 s advance.
        key(activity, KeyEvent.KEYCODE_2);
        assertEquals("World News 24", overlayText(R.id.text_channel_title));
        Jobs.advance(2500);
        assertEquals("World News 24", activity.getChannelCurrentPlaying().name);
        assertTrue(activity.player.getCurrentMediaItem().localConfiguration.uri.toString().contains("/live/102/"));
    }

    /**
     * The value 2 is the stored preference for the 4:3 choice, and it shows up as fixed height on
     * the frame and fill on the player view.
     */
    @Test
    public void aspectRatioChoiceIsStoredAndApplied() {
        open();
        RecyclerView channels = category("News");
        click(row(channels, "News One"));
        click(row(channels, "News One"));

        // holding OK while the overlay and its guide show opens the format choice
        holdOk();
        choose(activity, "4:3");
        assertEquals(2, SharedPrefUtils.getAspectRatioPlayerLive());
        assertEquals(activity.getString(R.string.channel_live_toast_format_4_3), ShadowToast.getTextOfLatestToast());
        assertFormat(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, AspectRatioFrameLayout.RESIZE_MODE_FILL);

        // the stored choice is applied when live TV opens again
        activity.finish();
        open();
        assertFormat(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, AspectRatioFrameLayout.RESIZE_MODE_FILL);

        // the choice shown again comes back, with 4:3 checked, when the system recreates the screen
        RecyclerView news = category("News");
        click(row(news, "News One"));
        click(row(news, "News One"));
        // The recreate happens while the format dialog is open, so it is the guided step restored
        // from saved state that has to show 4:3 checked.
        holdOk();
        assertEquals("4:3", checked(recreate(controller)));
    }

    @Test
    public void searchChannelsAndSortList() {
        RecyclerView categories = open();
        click(activity.findViewById(R.id.button_search));
        EditText search = activity.findViewById(R.id.edit_text_search);
        // "ne" is short enough that, after 500 ms, the category list still shows its five category
        // rows and no results.
        search.setText("ne");
        Jobs.advance(500);
        assertEquals(5, categories.getChildCount());
        // the search button closes the field again after a short text, and opens it once more
        click(activity.findViewById(R.id.button_search));
        assertEquals(View.GONE, search.getVisibility());
        click(activity.findViewById(R.id.button_search));
        // "new" gives the two channels whose names contain it; the match ignores case, as the
        // later "CITY" query finds City TV.
        search.setText("new");
        Jobs.waitUntil("search results", () -> rows(categories).size() == 2);
        assertEquals(Arrays.asList("News One", "World News 24"), names(categories));

        // Clicking a search result opens that channel's category, which has three channels, and
        // starts playing the channel at once.
        click(row(categories, "World News 24"));
        Jobs.waitUntil("channels", () -> activity.getTvChannelListFragment() != null
                && activity.<RecyclerView>findViewById(R.id.vertical_grid_view_channel).getChildCount() == 3);
        RecyclerView channels = activity.findViewById(R.id.vertical_grid_view_channel);
        assertEquals("World News 24", activity.getChannelCurrentPlaying().name);
        // the list's guide arrives on its own and resets the list: search and sort once it is in
        Jobs.waitUntil("guide in the list", () -> activity.getContentDataList().stream().anyMatch(c -> c.epgList != null));

        click(activity.getTvChannelListFragment().requireView().findViewById(R.id.button_search));
        activity.<EditText>findViewById(R.id.edit_text_search).setText("CITY");
        Jobs.advance(100);
        assertEquals(Arrays.asList("City TV"), names(channels));
        // Clearing the query brings back all three channels before sorting, so both orders below
        // cover the full list.
        activity.<EditText>findViewById(R.id.edit_text_search).setText("");
        Jobs.advance(100);

        click(activity.findViewById(R.id.button_filter));
        choose(activity, "Z - A");
        assertEquals(Arrays.asList("World News 24", "News One", "City TV"), names(channels));
        click(activity.findViewById(R.id.button_filter));
        choose(activity, "A - Z");
        assertEquals(Arrays.asList("City TV", "News One", "World News 24"), names(channels));

        // the order choice comes back, with A - Z checked, when the system recreates the screen
        click(activity.findViewById(R.id.button_filter));
        assertEquals("A - Z", checked(recreate(controller)));
    }

    /**
     * Favourites are read back from the server through Views.favourites, so the server order is
     * checked and not only the screen.
     */
    @Test
    public void favouritesAndOrder() {
        open();
        row(category("News"), "City TV").performLongClick();
        choose(activity, "Add to favourites");
        Jobs.waitUntil("favourite stored", () -> Views.favourites().contains("City TV"));
        // The new favourite is appended after the two the profile already had.
        assertEquals(Arrays.asList("World News 24", "News One", "City TV"), Views.favourites());

        // the favourites list, its order changed by moving City TV to the top
        activity.onBackPressed();
        Jobs.advance(100);
        RecyclerView channels = category("Favourite channels");
        // In sort mode a click picks a row up, each DPAD_UP moves it one place, a second click
        // drops it, and button_sort ends the mode. Two moves take City TV from third to first.
        click(activity.findViewById(R.id.button_sort));
        row(channels, "City TV").requestFocus();
        click(row(channels, "City TV"));
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        click(row(channels, "City TV"));
        click(activity.findViewById(R.id.button_sort));
        Jobs.waitUntil("order stored", () -> Views.favourites().get(0).equals("City TV"));
        assertEquals(Arrays.asList("City TV", "World News 24", "News One"), Views.favourites());

        row(channels, "News One").performLongClick();
        choose(activity, "Remove from favourites");
        // Removing a favourite refreshes the open list, which shrinks from three rows to two.
        Jobs.waitUntil("list refreshed", () -> rows(channels).size() == 2);
        assertEquals(Arrays.asList("City TV", "World News 24"), Views.favourites());

        // categories reordered: Sport moved below Documentary, kept for this profile
        activity.onBackPressed();
        Jobs.advance(100);
        RecyclerView categories = activity.findViewById(R.id.vertical_grid_view_category);
        click(activity.findViewById(R.id.button_sort));
        row(categories, "Sport").requestFocus();
        click(row(categories, "Sport"));
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        click(row(categories, "Sport"));
        click(activity.findViewById(R.id.button_sort));
        activity.finish();
        // A reopened screen shows Sport after Documentary, so the order is kept past finish().
        assertEquals(Arrays.asList("Favourite channels", "News", "Documentary", "Sport", "Adult"), rows(open()));
        activity.finish();
        // Profile index 2 is chosen and the cache cleared so that categories are loaded again.
        // That profile shows the default order and no Adult category.
        SharedPrefUtils.setUserInfoProfile(SharedPrefUtils.getUserInfo().profiles.get(2));
        CacheManager.getInstance().clear();
        assertEquals(Arrays.asList("Favourite channels", "News", "Sport", "Documentary"), rows(open()));
    }

    @Test
    public void nowAndNextInListAndOverlay() {
        Jobs.Answer<Map<String, List<EpgDataEntity>>> epg = new Jobs.Answer<>();
        // Category "1" and the key "newsone.stub" pick News One's short guide straight from the
        // service, to compare with what the screens show.
        EpgApiService.getInstance().getEpgShortByCategory(epg, "1", token);
        List<EpgDataEntity> newsOne = epg.await().value.get("newsone.stub");

        open();
        RecyclerView channels = category("News");
        // The list row shows the current programme's title once the guide has loaded.
        Jobs.waitUntil("now playing in the list", () -> texts(row(channels, "News One")).contains(newsOne.get(0).title));
        click(row(channels, "News One"));
        click(row(channels, "News One"));
        RecyclerView overlay = activity.findViewById(R.id.vertical_view_epg);
        Jobs.waitUntil("overlay guide", () -> overlay.getChildCount() == 2);
        // The overlay rows hold extra text before the title, so only their endings are compared:
        // now and next, in that order.
        assertTrue(rows(overlay).get(0).endsWith(newsOne.get(0).title));
        assertTrue(rows(overlay).get(1).endsWith(newsOne.get(1).title));
    }

    // --- helpers

    /** Opens live TV; returns the category list once it shows the server's categories. */
    private RecyclerView open() {
        // setup() runs the activity through create, start and resume. The wait needs more than one
        // row, since the list may show a single row before the server's categories arrive.
        controller = Robolectric.buildActivity(TvChannelActivity.class).setup();
        activity = controller.get();
        RecyclerView categories = activity.findViewById(R.id.vertical_grid_view_category);
        Jobs.waitUntil("categories", () -> categories.getChildCount() > 1);
        return categories;
    }

    /** Clicks a category; returns the channel list once it shows channels. */
    private RecyclerView category(String name) {
        click(row(activity.findViewById(R.id.vertical_grid_view_category), name));
        // The channel list fragment is added after the click, so the wait checks that it exists
        // before reading the grid's child count.
        Jobs.waitUntil("channels", () -> activity.getTvChannelListFragment() != null
                && activity.<RecyclerView>findViewById(R.id.vertical_grid_view_channel).getChildCount() > 0);
        return activity.findViewById(R.id.vertical_grid_view_channel);
    }

    /** Holds OK once the player overlay shows its guide. */
    private void holdOk() {
        // Waits for the guide rows, since a long OK is only checked here while the overlay and its
        // guide show.
        Jobs.waitUntil("overlay guide", () -> activity.<RecyclerView>findViewById(R.id.vertical_view_epg).getChildCount() > 0);
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        activity.dispatchKeyEvent(down);
        // No ACTION_UP is sent. A repeat of the same down event, 600 ms later with repeat count 1
        // and FLAG_LONG_PRESS, is what makes it a held key.
        activity.dispatchKeyEvent(KeyEvent.changeTimeRepeat(down, down.getEventTime() + 600, 1, KeyEvent.FLAG_LONG_PRESS));
    }

    private void assertFormat(int frameMode, int playerMode) {
        assertEquals(frameMode, activity.<AspectRatioFrameLayout>findViewById(R.id.aspect_ratio_layout).getResizeMode());
        assertEquals(playerMode, activity.<PlayerView>findViewById(R.id.playerView).getResizeMode());
    }

    /**
     * Reads from the player fragment's own view, so ids that also occur in list rows are not
     * matched there.
     */
    private String overlayText(int id) {
        return ((TextView) activity.getTvPlayerFragment().requireView().findViewById(id)).getText().toString();
    }
}
