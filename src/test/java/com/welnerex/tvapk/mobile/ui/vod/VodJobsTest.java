package com.welnerex.tvapk.mobile.ui.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.cache.CacheManager;
import com.welnerex.data.entity.HomeMenuEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.UserApiService;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.testing.Jobs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Movies and series on the phone (issue 13), against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class VodJobsTest {

    private String token;

    @Before
    public void setUp() {
        Jobs.freshServer();
        CacheManager.getInstance().clear();
        token = Jobs.inProfile(DeviceType.MOBILE);
    }

    @Test
    public void movieCategoriesStartWithRecentAndFavouritesAskThePinWhenLockedAndSort() {
        Jobs.Answer<String> lock = new Jobs.Answer<>();
        UserApiService.getInstance().lockedProfileBouquet(lock, token, "1", "4", true);
        assertNull(lock.await().error);

        VodActivity activity = open(HomeMenuEntity.Type.VIDEO_CLUB);
        RecyclerView categories = activity.findViewById(R.id.recycle_view_vod_category);
        Jobs.waitUntil("categories", () -> categories.getAdapter().getItemCount() == 5);
        assertEquals(List.of(activity.getString(R.string.vod_category_title_recently_watched),
                activity.getString(R.string.vod_category_title_movie_favourite), "Action", "Comedy", "Drama"), texts(categories));

        click(categories, 2);
        Fragment pin = activity.getSupportFragmentManager().findFragmentByTag("USER_PIN");
        TextView otp = pin.requireView().findViewById(R.id.otp_view);
        otp.setText("0000");
        assertEquals(View.VISIBLE, pin.requireView().findViewById(R.id.text_error).getVisibility());
        otp.setText("1234");
        Jobs.waitUntil("Action opened", () -> activity.getSupportFragmentManager().findFragmentByTag(VodListFragment.TAG) != null);
        TextView title = activity.findViewById(R.id.text_category_title);
        assertEquals("Action", title.getText().toString());

        activity.getSupportFragmentManager().popBackStack();
        Jobs.waitUntil("categories again", () -> activity.findViewById(R.id.recycle_view_vod_category) != null);
        activity.findViewById(R.id.button_filter).performClick();
        Jobs.advance(100);
        Fragment sort = activity.getSupportFragmentManager().findFragmentByTag("FILTER_SORT");
        sort.requireView().findViewById(R.id.button_za).performClick();
        Jobs.advance(100);
        List<String> shown = texts(activity.findViewById(R.id.recycle_view_vod_category));
        shown.retainAll(List.of("Action", "Comedy", "Drama"));
        assertEquals(List.of("Drama", "Comedy", "Action"), shown);
    }

    private VodActivity open(HomeMenuEntity.Type type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodActivity.class).putExtra("extra_key", type.name());
        return Robolectric.buildActivity(VodActivity.class, intent).setup().get();
    }

    /** The first text of every row the list shows. */
    private static List<String> texts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(firstText(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return out;
    }

    private static String firstText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = firstText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private static void click(RecyclerView list, int position) {
        texts(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Jobs.advance(100);
    }
}
