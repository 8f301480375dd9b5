/*
 * Drives the multiscreen activity under Robolectric with a TV profile and with a phone profile. A
 * layout button adds a layout fragment whose tiles each open a channel picker; clicks move through
 * the picker's category and channel lists, and the chosen channel loads into the player that
 * belongs to that tile. The helpers find fragments by class, or bottom sheets by tag, among the
 * activity's top-level fragments, so they see the dialogs as well as the layout. The checks cover
 * the stream URI of each player, which player is bound to which PlayerView, how volume moves
 * between tiles, and switching full screen on and off.
 */
package com.welnerex.tvapk.television.ui.channelmultiscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.welnerex.tvapk.testing.Views.click;
import static com.welnerex.tvapk.testing.Views.names;
import static com.welnerex.tvapk.testing.Views.row;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.mobile.ui.archive.ArchiveActivity;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.BottomSheetType;
import com.welnerex.tvapk.testing.Jobs;
import com.welnerex.tvapk.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Multiscreen: layouts, a channel per tile, sound and full screen, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class TvMultiscreenJobsTest {

    /**
     * Set by each test; the helpers read fragments and players from it.
     */
    private TvMultiscreenActivity activity;

    @Test
    @Config(qualifiers = "television")
    public void dualLayoutWithChannelPerTileSoundAndFullScreen() {
        // Only this test uses the television qualifier; the phone test runs with default resources
        // and a MOBILE profile.
        Views.inProfile(DeviceType.TV);
        activity = Robolectric.buildActivity(TvMultiscreenActivity.class).setup().get();
        // The first layout button adds TvMultiscreenFragmentDual, which has two tiles.
        click(activity.findViewById(R.id.multiscreen_option1));
        View dual = fragment(TvMultiscreenFragmentDual.class).requireView();
        View first = dual.findViewById(R.id.multiscreen_option1);
        View second = dual.findViewById(R.id.multiscreen_option2);

        // an idle tile clicked again after its picker was closed opens one picker
        click(first);
        Jobs.waitUntil("categories", () -> fragment(TvMultiscreenChannelCategoryFragment.class) != null);
        ((DialogFragment) fragment(TvMultiscreenChannelCategoryFragment.class)).dismiss();
        Jobs.advance(100);
        click(first);
        Jobs.advance(100);
        // Exactly one picker exists after the tile is clicked again, so the dismissed dialog left
        // nothing behind and the click added no duplicate.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TvMultiscreenChannelCategoryFragment).count());
        ((DialogFragment) fragment(TvMultiscreenChannelCategoryFragment.class)).dismiss();
        Jobs.advance(100);

        // The first tile gets City TV from News, whose stream path is 105.
        pick(first, "News", "City TV");
        // the second tile's channel found by searching in the picker
        click(second);
        Jobs.waitUntil("categories", () -> fragment(TvMultiscreenChannelCategoryFragment.class) != null);
        click(categoriesView().findViewById(R.id.button_search));
        categoriesView().<EditText>findViewById(R.id.edit_text_search).setText("goal");
        // Search replaces the categories with matching channels; choosing Goal TV opens a channel
        // list with two entries.
        Jobs.waitUntil("search results", () -> names(categories()).equals(Arrays.asList("Goal TV")));
        click(row(categories(), "Goal TV"));
        Jobs.waitUntil("channels", () -> list() != null && list().getChildCount() == 2);
        click(row(list(), "Goal TV"));
        assertPlays(activity.multiplayerOne, "/live/105/");
        assertPlays(activity.multiplayerTwo, "/live/107/");
        // Each player is attached to its own PlayerView in the dual layout.
        assertSame(activity.multiplayerOne, dual.<PlayerView>findViewById(R.id.playerView1).getPlayer());
        assertSame(activity.multiplayerTwo, dual.<PlayerView>findViewById(R.id.playerView2).getPlayer());
        // isPlaying turns true only once both streams are running, so the test waits instead of
        // asserting at once.
        Jobs.waitUntil("both tiles playing", () -> activity.multiplayerOne.isPlaying() && activity.multiplayerTwo.isPlaying());

        // a click on a playing tile moves the sound there; a long click puts it full screen
        click(first);
        // Sound follows the clicked tile: volume 1 there and 0 on the other.
        assertEquals(1f, activity.multiplayerOne.getVolume(), 0);
        assertEquals(0f, activity.multiplayerTwo.getVolume(), 0);
        second.performLongClick();
        assertEquals(0f, activity.multiplayerOne.getVolume(), 0);
        assertEquals(1f, activity.multiplayerTwo.getVolume(), 0);
        // Full screen hides the other tile and the header; a second long click brings them back.
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.GONE, dual.findViewById(R.id.multiscreen_header).getVisibility());
        second.performLongClick();
        assertEquals(View.VISIBLE, first.getVisibility());
    }

    @Test
    public void phoneChannelPickerSortsAndOpensTheGuide() {
        Views.inProfile(DeviceType.MOBILE);
        activity = Robolectric.buildActivity(TvMultiscreenActivity.class).setup().get();
        // On a phone, the second layout button adds the vertical dual layout, and the picker's
        // channel list is the mobile fragment.
        click(activity.findViewById(R.id.multiscreen_option2));
        RecyclerView channels = channels(fragment(TvMultiscreenFragmentDualVertical.class).requireView().findViewById(R.id.multiscreen_option2), "News");
        assertTrue(fragment(TvMultiscreenChannelListMobileFragment.class) != null);

        click(((DialogFragment) fragment(TvMultiscreenChannelListMobileFragment.class)).requireView().findViewById(R.id.button_sort));
        // The sort sheet is found by its BottomSheetType tag.
        click(sheet(BottomSheetType.FILTER_SORT).findViewById(R.id.button_za));
        assertEquals(Arrays.asList("World News 24", "News One", "City TV"), names(channels));

        // the channel sheet's guide button opens the programme guide of that channel
        row(channels, "News One").performLongClick();
        // The advance lets the channel sheet appear before it is looked up.
        Jobs.advance(500);
        click(sheet(BottomSheetType.CHANNEL_ADD_FAVOURITE).findViewById(R.id.button_epg));
        // Robolectric records the started intent instead of launching it; its extras carry the
        // screen type and the channel.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArchiveActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("LIVE_TV_SCHEME", started.getStringExtra("intent_data_type_screen"));
        assertEquals("News One", started.<ChannelDataEntity>getParcelableExtra("intent_data_channel").name);

        // Clicking a row in the picker plays that channel on the second tile's player.
        click(row(channels, "City TV"));
        assertPlays(activity.multiplayerTwo, "/live/105/");
    }

    // --- helpers

    /** Opens a tile's channel picker and the category in it; returns the picker's channel list. */
    private RecyclerView channels(View tile, String category) {
        // The picker is a dialog fragment added on the click, and its categories load
        // asynchronously.
        click(tile);
        Jobs.waitUntil("categories", () -> fragment(TvMultiscreenChannelCategoryFragment.class) != null
                && categories().getChildCount() > 1);
        click(row(categories(), category));
        Jobs.waitUntil("channels", () -> list() != null && list().getChildCount() > 1);
        return list();
    }

    private void pick(View tile, String category, String channel) {
        click(row(channels(tile, category), channel));
    }

    private View categoriesView() {
        return fragment(TvMultiscreenChannelCategoryFragment.class).requireView();
    }

    private RecyclerView categories() {
        return categoriesView().findViewById(R.id.vertical_grid_view_category);
    }

    private RecyclerView list() {
        // On TV the list is TvMultiscreenChannelListFragment, and on a phone it is the mobile one;
        // the result stays null until one exists and has a view, so waitUntil can keep checking
        // it.
        Fragment list = fragment(TvMultiscreenChannelListFragment.class);
        list = list != null ? list : fragment(TvMultiscreenChannelListMobileFragment.class);
        return list == null || list.getView() == null ? null : list.requireView().findViewById(R.id.vertical_grid_view_channel);
    }

    private Fragment fragment(Class<?> type) {
        // Returns the first fragment of the given type, or null; fragments nested inside others
        // are not searched.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    private View sheet(BottomSheetType type) {
        // If no fragment has that tag, requireView is called on null and throws.
        return activity.getSupportFragmentManager().findFragmentByTag(type.name()).requireView();
    }

    private static void assertPlays(ExoPlayer player, String stream) {
        // Matches only a path piece, so the token and host parts of the URI don't matter.
        assertTrue(player.getCurrentMediaItem().localConfiguration.uri.toString().contains(stream));
    }
}
