package com.welnerex.tvapk.television.ui.vod;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.cache.CacheManager;
import com.welnerex.data.entity.HomeMenuEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.television.ui.dialog.SortDialogFragment;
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

/** Movies and series on the TV (issue 13), against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvVodJobsTest {

    private String token;

    @Before
    public void setUp() {
        Jobs.freshServer();
        CacheManager.getInstance().clear();
        token = Jobs.inProfile(DeviceType.TV);
    }

    @Test
    public void categoryTitlesPageOnAndSortIsRememberedForTheProfile() {
        Jobs.admin("POST", "/admin/titles?type=movie&category_id=21&count=110");
        TvVodActivity activity = open(HomeMenuEntity.Type.VIDEO_CLUB);
        RecyclerView categories = activity.findViewById(R.id.vertical_grid_view_category);
        Jobs.waitUntil("categories", () -> categories.getAdapter().getItemCount() == 5);
        click(categories, 2);

        RecyclerView titles = activity.findViewById(R.id.vertical_grid_view_vod);
        Jobs.waitUntil("first page", () -> titles.getAdapter().getItemCount() == 100);
        assertEquals(List.of("Last Signal", "Iron Harbor", "Title 110"), texts(titles, 0, 3));
        holder(titles, 95).itemView.requestFocus();
        Jobs.waitUntil("second page", () -> titles.getAdapter().getItemCount() == 112);
        assertEquals(List.of("Title 001"), texts(titles, 111, 112));

        activity.findViewById(R.id.button_sort).performClick();
        Jobs.advance(100);
        GuidedStepSupportFragment sort = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.getSupportFragmentManager());
        sort.onGuidedActionClicked(sort.findActionById(SortDialogFragment.DialogAction.AZ.id()));
        Jobs.waitUntil("A - Z", () -> texts(titles, 0, 1).equals(List.of("Iron Harbor")));
        assertEquals("AZ", SharedPrefUtils.getFilterSortMovie(1));
        assertEquals("LAST_ADDED", SharedPrefUtils.getFilterSortMovie(3));

        activity.getSupportFragmentManager().popBackStack();
        Jobs.waitUntil("categories again", () -> activity.findViewById(R.id.vertical_grid_view_category) != null);
        click(activity.findViewById(R.id.vertical_grid_view_category), 2);
        RecyclerView again = activity.findViewById(R.id.vertical_grid_view_vod);
        Jobs.waitUntil("Action again", () -> again.getAdapter().getItemCount() > 0);
        assertEquals(List.of("Iron Harbor", "Last Signal", "Title 001"), texts(again, 0, 3));
    }

    private TvVodActivity open(HomeMenuEntity.Type type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvVodActivity.class)
                .putExtra(TvVodActivity.KEY_TYPE_SCREEN, type.name());
        return Robolectric.buildActivity(TvVodActivity.class, intent).setup().get();
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Jobs.advance(100);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The titles shown on rows from..to-1 of a list of titles. */
    private static List<String> texts(RecyclerView list, int from, int to) {
        List<String> out = new ArrayList<>();
        for (int i = from; i < to; i++) {
            out.add(((TextView) holder(list, i).itemView.findViewById(R.id.text_movie_title)).getText().toString());
        }
        return out;
    }

    private static void click(RecyclerView list, int position) {
        holder(list, position).itemView.performClick();
        Jobs.advance(100);
    }
}
