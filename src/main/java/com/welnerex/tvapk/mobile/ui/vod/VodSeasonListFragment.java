/*
 * Shows the seasons and episodes of one series. The series id and lock flag come from the
 * arguments. Each resume fetches the details again. When they arrive they go to the season
 * adapter, set the title, and 500 ms later the list scrolls back to the last clicked season row
 * and episode. Clicking an episode with partial progress offers a choice between continuing and
 * replaying; other episodes open the player directly.
 */
package com.welnerex.tvapk.mobile.ui.vod;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.entity.response.vod.EpisodeDataEntity;
import com.welnerex.data.entity.response.vod.details.SeriesDetailsDataEntity;
import com.welnerex.data.entity.utils.CommonEntity;
import com.welnerex.data.mvp.vod.VodPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.adapter.TvVodSeasonAdapter;
import com.welnerex.tvapk.common.adapter.viewholder.TvVodSeasonViewHolder;
import com.welnerex.tvapk.common.interfaces.OnItemClickEpisodeListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.FragmentVodSeasonOceanBinding;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.BottomSheetType;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.CustomBottomSheet;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.OnBottomSheetListener;

public class VodSeasonListFragment extends BaseFragment {

    public static final String TAG = VodSeasonListFragment.class.getSimpleName();

    public static final String KEY_CONTENT_ID = "key_content_id";

    public static final String KEY_CONTENT_LOCKED = "key_category_locked";

    private FragmentVodSeasonOceanBinding bindingOcean;

    private long seriesId;

    private boolean isLocked;

    private TvVodSeasonAdapter seasonAdapter;

    /**
     * Stays null until details load; the click handlers read its title and pass it to the player.
     */
    private SeriesDetailsDataEntity seriesDataEntity;

    /**
     * Season row and episode index of the last click or long click, restored by refreshItem after
     * each reload. Both start at 0, so the first load scrolls to the first row.
     */
    private int childPosition;
    private int oldPosition;

    public static VodSeasonListFragment getInstance(long seriesId, boolean isLocked) {
        VodSeasonListFragment vodSeasonListFragment = new VodSeasonListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_CONTENT_ID, seriesId);
        bundle.putBoolean(KEY_CONTENT_LOCKED, isLocked);
        vodSeasonListFragment.setArguments(bundle);
        return vodSeasonListFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the profile id and token from BaseFragment.
        vodPresenter = new VodPresenter(this, getUserInfo().getProfile().getId(), getToken());
        if (getArguments() != null) {
            // Absent keys give false and 0.
            isLocked = getArguments().getBoolean(KEY_CONTENT_LOCKED);
            seriesId = getArguments().getLong(KEY_CONTENT_ID);
        }
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        vodPresenter.onResume(this);
        // Runs on every resume, so details, and with them the restored scroll position, are
        // reloaded each time the screen comes back.
        vodPresenter.fetchVodDetails(false, seriesId);
    }

    @Override
    protected void setupUI() {
        String themeCode = SharedPrefUtils.getThemeCode();
        if (themeCode.equals(ThemeType.STB_EXTREME.toString())) {

        } else if (themeCode.equals(ThemeType.OCEAN_BLUE.toString())) {

            // Back pops the parent fragment manager's stack instead of going through the activity.
            bindingOcean.buttonBack.setOnClickListener(view -> getParentFragmentManager().popBackStack());

            seasonAdapter = new TvVodSeasonAdapter(TvVodSeasonAdapter.Type.MOB);
            seasonAdapter.setOnItemClickListener(new OnItemClickEpisodeListener<EpisodeDataEntity>() {
                @Override
                public void onItemClick(EpisodeDataEntity episodeDataEntity, int position, int positionChild) {

                    // Stored first, whatever path follows, so the next details reload can scroll
                    // back here.
                    oldPosition = position;
                    childPosition = positionChild;
                    // Progress 45 shows the sheet; 0, 95 or a null continueWatching opens the
                    // player straight away.
                    if (episodeDataEntity.continueWatching != null && episodeDataEntity.continueWatching.percentage > 0 && episodeDataEntity.continueWatching.percentage < 91) {
                        CommonEntity<Boolean> commonEntity = new CommonEntity<>();
                        CustomBottomSheet customBottomSheet = CustomBottomSheet.newInstance(BottomSheetType.PLAY_AGAIN_CONT_WATCHING, seriesDataEntity.title, episodeDataEntity.name, commonEntity);
                        customBottomSheet.setBottomSheetListener(new OnBottomSheetListener() {
                            // Confirm passes true as the last player argument; the negative choice
                            // and the direct path pass false.
                            @Override
                            public void onConfirmClicked(CustomBottomSheet dialog, CommonEntity<?> commonEntity) {
                                ((VodActivity) requireActivity()).openPlayerCatchupVodActivity(null, seriesDataEntity, episodeDataEntity, isLocked, false, true);
                                dialog.dismiss();
                            }

                            @Override
                            public void onOtherOptionClicked(CustomBottomSheet dialog, CommonEntity<?> commonEntity) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegativeClicked(CustomBottomSheet dialog) {
                                ((VodActivity) requireActivity()).openPlayerCatchupVodActivity(null, seriesDataEntity, episodeDataEntity, isLocked, false, false);
                                dialog.dismiss();
                            }

                            @Override
                            public void onInputText(CustomBottomSheet dialog, String text) {

                            }
                        });
                        // Shown with the sheet type's enum name as its tag.
                        customBottomSheet.show(getParentFragmentManager(), BottomSheetType.PLAY_AGAIN_CONT_WATCHING.name());
                    } else {
                        ((VodActivity) requireActivity()).openPlayerCatchupVodActivity(null, seriesDataEntity, episodeDataEntity, isLocked, false, false);
                    }
                }

                // A long click only records positions, so it changes where the next reload
                // scrolls.
                @Override
                public void onItemLongClick(EpisodeDataEntity seriesEpisodeData, int position, int positionChild) {

                    oldPosition = position;
                    childPosition = positionChild;
                }
            });
            // A vertical list of season rows; each row holds a horizontal episode list, which
            // refreshItem looks up by id.
            bindingOcean.recycleViewSeasons.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
            bindingOcean.recycleViewSeasons.setAdapter(seasonAdapter);
        }
    }


    @Override
    public void onSeriesDetailsLoaded(SeriesDetailsDataEntity seriesDetailsDataEntity) {
        super.onSeriesDetailsLoaded(seriesDetailsDataEntity);
        seriesDataEntity = seriesDetailsDataEntity;
        // The adapter receives the whole details object and builds the rows from it.
        seasonAdapter.setDetailsDataEntity(seriesDetailsDataEntity);
        bindingOcean.textCategoryTitle.setText(seriesDetailsDataEntity.title);
        // The delay gives the list time to bind its rows. If the row is still unbound, refreshItem
        // finds no holder and skips the episode scroll.
        new Handler().postDelayed(() ->
             refreshItem(oldPosition, childPosition),500);
    }


    @Override
    public void showProgress() {
        super.showProgress();
        showProgressBar(true);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        showProgressBar(false);
    }

    /**
     * Only the OCEAN_BLUE layout's spinner is toggled.
     */
    private void showProgressBar(boolean isVisible) {
        String themeCode = SharedPrefUtils.getThemeCode();
        if (themeCode.equals(ThemeType.STB_EXTREME.toString())) {

        } else if (themeCode.equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.progressCircular.setVisibility(isVisible ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    @Override
    protected android.view.View getRootView() {
        // Same layout root whatever the theme.
        bindingOcean = FragmentVodSeasonOceanBinding.inflate(getLayoutInflater());
        String themeCode = SharedPrefUtils.getThemeCode();
        if (themeCode.equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (themeCode.equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        }
        return bindingOcean.getRoot();
    }

    /**
     * Scrolls the season list first, then the episode list inside that row. This works only when
     * the row's holder and inner adapter already exist; otherwise only the outer scroll happens.
     */
    private void refreshItem(int position, int childPosition) {
        bindingOcean.recycleViewSeasons.smoothScrollToPosition(position);
        TvVodSeasonViewHolder holder = (TvVodSeasonViewHolder) bindingOcean.recycleViewSeasons.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            RecyclerView horizontalRecyclerView = holder.itemView.findViewById(R.id.recycle_view_episode);
            if (horizontalRecyclerView != null) {
                ListAdapter<SeriesDetailsDataEntity> adapter = (ListAdapter<SeriesDetailsDataEntity>) horizontalRecyclerView.getAdapter();
                if (adapter != null) {
                    horizontalRecyclerView.smoothScrollToPosition(childPosition);
                }
            }
        }
    }
}
