/*
 * Exercises live TV on the phone through ChannelActivity and LivePlayerActivity, on a 360 by 800
 * dp screen with a phone profile set up before each test. open builds the channel screen and waits
 * for its categories, and category picks one and waits for its channels. sheet finds a bottom
 * sheet by its type's name, while swipe and tap send touch sequences through the real view tree.
 * The tests cover preview playback and swiping between channels, the aspect-ratio sheet, search
 * and sort, favourites, and the now-and-next guide. activity and token are shared state, so open
 * must run before category or sheet.
 */
package com.welnerex.tvapk.mobile.ui.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.welnerex.tvapk.testing.Views.click;
import static com.welnerex.tvapk.testing.Views.names;
import static com.welnerex.tvapk.testing.Views.row;
import static com.welnerex.tvapk.testing.Views.rows;
import static com.welnerex.tvapk.testing.Views.texts;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.EpgApiService;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.ui.custom.LivePlayerInfoView;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.BottomSheetType;
import com.welnerex.tvapk.mobile.ui.player.LivePlayerActivity;
import com.welnerex.tvapk.testing.Jobs;
import com.welnerex.tvapk.testing.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Live TV on the phone UI, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ChannelJobsTest {

    /**
     * The session token from the profile set-up, which must end every stream URL.
     */
    private String token;
    /**
     * Set by open and read by category and sheet.
     */
    private ChannelActivity activity;

    @Before
    public void setUp() {
        token = Views.inProfile(DeviceType.MOBILE);
    }

    @Test
    public void browsePlayAndSwipeBetweenChannels() {
        RecyclerView categories = open();
        // Only the first three rows are compared: favourites first, then the server's categories
        // in order.
        assertEquals(Arrays.asList("Favourite channels", "News", "Sport"), rows(categories).subList(0, 3));
        RecyclerView channels = category("News");
        click(row(channels, "News One"));
        Jobs.waitUntil("the preview playing", activity::isChannelPlaying);
        // The live path holds 101 for News One, and 102 for World News 24 further down.
        assertEquals("http://vod-backend.example/live/101/index.m3u8?token=" + token,
                activity.player.getCurrentMediaItem().localConfiguration.uri.toString());

        // a tap on the playing preview opens the full player for that channel
        click(activity.findViewById(R.id.playerView));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), started.getComponent().getClassName());
        // The started intent carries the channel and its category, and is built into the player
        // explicitly.
        LivePlayerActivity player = Robolectric.buildActivity(LivePlayerActivity.class, started).setup().get();
        // The player loads the category's channels itself, and the swipes below need all three.
        Jobs.waitUntil("the category's channels", () -> player.getContentDataList().size() == 3);
        View screen = player.findViewById(R.id.root);

        // From 80% to 20% of the width is a left swipe, which moves to the next channel.
        swipe(screen, 0.8f, 0.2f);
        assertEquals("World News 24", player.channelCurrent.name);
        assertTrue(player.player.getCurrentMediaItem().localConfiguration.uri.toString().contains("/live/102/"));
        // Two right swipes from World News 24 pass News One and reach City TV, so the list wraps
        // from the first channel to the last.
        swipe(screen, 0.2f, 0.8f);
        swipe(screen, 0.2f, 0.8f);
        assertEquals("City TV", player.channelCurrent.name);
        // The overlay label is the channel's position, a full stop and two spaces, then the name.
        assertEquals("3.  City TV", player.<TextView>findViewById(R.id.text_channel).getText().toString());

        // back first hides the overlay, a tap brings it back, and leaving hands the channel back
        LivePlayerInfoView overlay = player.findViewById(R.id.player_info_view);
        player.onBackPressed();
        assertFalse(overlay.isVisible());
        Jobs.advance(1000);
        // Equal start and end make swipe a tap in the middle of the screen.
        swipe(screen, 0.5f, 0.5f);
        assertTrue(overlay.isVisible());
        // The first back hides the overlay again; the second leaves, with the current channel as
        // the result.
        player.onBackPressed();
        player.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertEquals("City TV", shadowOf(player).getResultIntent().<ChannelDataEntity>getParcelableExtra(LivePlayerActivity.KEY_CHANNEL_OBJECT).name);

        // with no channel list (a category without channels) a swipe changes nothing
        LivePlayerActivity alone = Robolectric.buildActivity(LivePlayerActivity.class,
                new Intent(started).putExtra(LivePlayerActivity.KEY_CHANNEL_CATEGORY_ID, 999L)).setup().get();
        Jobs.advance(500);
        swipe(alone.findViewById(R.id.root), 0.8f, 0.2f);
        assertEquals("News One", alone.channelCurrent.name);
    }

    @Test
    public void aspectRatioFromThePreview() {
        open();
        // A long press on the preview opens the aspect-ratio sheet.
        activity.findViewById(R.id.playerView).performLongClick();
        Jobs.advance(500);
        click(sheet(BottomSheetType.ASPECT_RATIO_OCEAN).findViewById(R.id.button_16_9));
        // 16:9 is stored as 1, and the preview's layout switches to fixed-height resizing.
        assertEquals(1, SharedPrefUtils.getAspectRatioPlayerLive());
        assertEquals(activity.getString(R.string.channel_live_toast_format_16_9), ShadowToast.getTextOfLatestToast());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT,
                activity.<AspectRatioFrameLayout>findViewById(R.id.aspect_ratio_layout).getResizeMode());

        // the full player starts in the stored format
        LivePlayerActivity player = Robolectric.buildActivity(LivePlayerActivity.class).create().get();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT,
                player.<AspectRatioFrameLayout>findViewById(R.id.aspect_ratio_layout).getResizeMode());
    }

    @Test
    public void searchAndSortChannels() {
        RecyclerView categories = open();
        click(activity.findViewById(R.id.button_search));
        // Typed in lower case yet Goal TV is found; the later ARENA in upper case shows the same
        // ignoring of case.
        activity.<EditText>findViewById(R.id.edit_text_search).setText("goal");
        // While a search is typed, the category list shows matching channels instead of
        // categories.
        Jobs.waitUntil("search results", () -> rows(categories).size() == 1 && names(categories).equals(Arrays.asList("Goal TV")));

        // a result plays and opens its category, where the list is sorted and filtered
        click(row(categories, "Goal TV"));
        Jobs.waitUntil("channels", () -> activity.getChannelListFragment() != null
                && activity.<RecyclerView>findViewById(R.id.recycle_view_channel).getChildCount() == 2);
        RecyclerView channels = activity.findViewById(R.id.recycle_view_channel);
        // Before any sort the list is in the server's order.
        assertEquals(Arrays.asList("Sport Arena", "Goal TV"), names(channels));
        assertEquals("Goal TV", activity.getChannelCurrentPlaying().name);
        click(activity.findViewById(R.id.button_filter));
        // button_az sorts by name, so Goal TV moves ahead of Sport Arena.
        click(sheet(BottomSheetType.FILTER_SORT).findViewById(R.id.button_az));
        assertEquals(Arrays.asList("Goal TV", "Sport Arena"), names(channels));
        click(activity.findViewById(R.id.button_search));
        // The search now filters the open, sorted channel list, leaving only Sport Arena.
        activity.<EditText>findViewById(R.id.edit_text_search).setText("ARENA");
        Jobs.advance(100);
        assertEquals(Arrays.asList("Sport Arena"), names(channels));
    }

    @Test
    public void favouriteAndUnfavouriteFromChannelSheet() {
        open();
        RecyclerView channels = category("News");
        // A long press on a channel row opens the favourite sheet.
        row(channels, "City TV").performLongClick();
        Jobs.advance(500);
        click(sheet(BottomSheetType.CHANNEL_ADD_FAVOURITE).findViewById(R.id.button_favourite));
        Jobs.waitUntil("favourite stored", () -> Views.favourites().contains("City TV"));
        assertEquals(View.VISIBLE, row(channels, "City TV").findViewById(R.id.image_favourite).getVisibility());

        row(channels, "City TV").performLongClick();
        Jobs.advance(500);
        // The same sheet now offers removal, so its label is the delete text.
        TextView button = sheet(BottomSheetType.CHANNEL_ADD_FAVOURITE).findViewById(R.id.button_favourite);
        assertEquals(activity.getString(R.string.channel_dialog_option_favourite_delete), button.getText().toString());
        click(button);
        Jobs.waitUntil("favourite removed", () -> !Views.favourites().contains("City TV"));
        assertEquals(View.GONE, row(channels, "City TV").findViewById(R.id.image_favourite).getVisibility());
    }

    @Test
    public void nowAndNextInListAndPlayerOverlay() {
        // The expected guide is fetched straight from the server with the same token for category
        // 2, keyed by strings such as arena.stub.
        Jobs.Answer<Map<String, List<EpgDataEntity>>> epg = new Jobs.Answer<>();
        EpgApiService.getInstance().getEpgShortByCategory(epg, "2", token);
        List<EpgDataEntity> arena = epg.await().value.get("arena.stub");

        open();
        RecyclerView channels = category("Sport");
        // The list row must show the current programme, arena.get(0).
        Jobs.waitUntil("now playing in the list", () -> texts(row(channels, "Sport Arena")).contains(arena.get(0).title));

        // The first channel of the Sport list, Sport Arena, passed with category 2 so the player
        // loads that list.
        Intent intent = new Intent().putExtra(LivePlayerActivity.KEY_CHANNEL_OBJECT, activity.getContentDataList().get(0))
                .putExtra(LivePlayerActivity.KEY_CHANNEL_CATEGORY_ID, 2L);
        LivePlayerActivity player = Robolectric.buildActivity(LivePlayerActivity.class, intent).setup().get();
        Jobs.advance(1500);
        RecyclerView guide = player.findViewById(R.id.vertical_view_epg);
        // Two rows: the programme now on air and the next.
        Jobs.waitUntil("overlay guide", () -> guide.getChildCount() == 2);
        assertEquals("1.  Sport Arena", player.<TextView>findViewById(R.id.text_channel).getText().toString());
        assertTrue(rows(guide).get(0).endsWith(arena.get(0).title));
        assertTrue(rows(guide).get(1).endsWith(arena.get(1).title));

        // a tap on the overlay's back button hands the channel back
        View back = player.findViewById(R.id.player_info_view).findViewById(R.id.button_back);
        int[] at = new int[2];
        // The button's place in the window, so the tap goes through the whole view tree as a
        // finger's would, rather than through performClick.
        back.getLocationInWindow(at);
        // The centre of the button: its left edge plus half its width, and its top plus half its
        // height.
        tap(player.getWindow().getDecorView(), at[0] + back.getWidth() / 2f, at[1] + back.getHeight() / 2f);
        assertTrue(player.isFinishing());
        assertEquals("Sport Arena", shadowOf(player).getResultIntent().<ChannelDataEntity>getParcelableExtra(LivePlayerActivity.KEY_CHANNEL_OBJECT).name);
    }

    // --- helpers

    private RecyclerView open() {
        // setup takes the activity to resumed and visible; it is kept for the other helpers.
        activity = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.recycle_view_category);
        Jobs.waitUntil("categories", () -> categories.getChildCount() > 1);
        return categories;
    }

    private RecyclerView category(String name) {
        click(row(activity.findViewById(R.id.recycle_view_category), name));
        // Waits both for the channel list fragment and for at least one laid-out row before the
        // list is returned.
        Jobs.waitUntil("channels", () -> activity.getChannelListFragment() != null
                && activity.<RecyclerView>findViewById(R.id.recycle_view_channel).getChildCount() > 0);
        return activity.findViewById(R.id.recycle_view_channel);
    }

    /** The view of the bottom sheet of that type in front. */
    private View sheet(BottomSheetType type) {
        // Each sheet is tagged with its BottomSheetType name. If none is shown the lookup gives
        // null and this throws.
        return ((Fragment) activity.getSupportFragmentManager().findFragmentByTag(type.name())).requireView();
    }

    /** A horizontal swipe across the middle of the view, from and to a share of its width (a tap when equal). */
    private static void swipe(View view, float from, float to) {
        // Half the height, so the swipe runs across the middle of the view.
        float y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.getWidth() * from, y, 0));
        for (int i = 1; i <= 4; i++) {
            // Points at quarters of the way: 0.8 to 0.2 on a 1000 px width gives 650, 500, 350 and
            // 200.
            float x = view.getWidth() * (from + (to - from) * i / 4);
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20L * i, i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The pause follows every gesture so the callers can assert on its result.
        Jobs.advance(500);
    }

    /** A tap at a point of the window, as a finger gives it. */
    private static void tap(View window, float x, float y) {
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // 50 ms between down and up, well under the long-press timeout, so the view takes it as a
        // click.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        Jobs.advance(100);
    }
}
