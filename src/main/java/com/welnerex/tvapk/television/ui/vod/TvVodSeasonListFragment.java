/*
 * Shows the seasons and episodes of one series, identified by the id passed to getInstance, and
 * starts playback of a chosen episode. On each resume it asks the presenter for the series
 * details, and onSeriesDetailsLoaded stores them and gives them to the season adapter. Clicking an
 * episode with partial progress opens a dialog offering continue or play again; any other episode
 * opens the player from the start. Focus callbacks remember the last focused episode, so that
 * after a click a row reporting focus at position 0 can be moved back to it.
 */
package com.welnerex.tvapk.television.ui.vod;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.app.GuidedStepSupportFragment;

import com.welnerex.data.entity.response.vod.EpisodeDataEntity;
import com.welnerex.data.entity.response.vod.details.SeriesDetailsDataEntity;
import com.welnerex.data.mvp.vod.VodPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.TvVodSeasonAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickEpisodeListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvFragmentVodSeasonOceanBinding;
import com.welnerex.tvapk.television.ui.dialog.YesNoDialogFragment;

public class TvVodSeasonListFragment extends BaseFragment {
    public static final String TAG = TvVodSeasonListFragment.class.getSimpleName();

    /**
     * Argument keys written by getInstance and read back in onCreate.
     */
    public static final String KEY_CONTENT_ID = "key_content_id";
    public static final String KEY_CONTENT_LOCKED = "key_category_locked";

    private TvFragmentVodSeasonOceanBinding bindingOcean;

    private boolean isLocked;
    private long seriesId;
    private TvVodSeasonAdapter seasonAdapter;
    /**
     * Details from the last onSeriesDetailsLoaded; episode clicks read its title and cover, and
     * episodes only reach the adapter through it.
     */
    private SeriesDetailsDataEntity seriesDataEntity;

    /**
     * Position of the last focused episode in any row, updated at the end of each focus callback.
     */
    private int positionItem;
    /**
     * Set by an episode click and cleared the next time a row reports focus at position 0.
     */
    private boolean isFocusAllowed = false;

    public static TvVodSeasonListFragment getInstance(long seriesId, boolean isLocked) {
        TvVodSeasonListFragment fragment = new TvVodSeasonListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_CONTENT_ID, seriesId);
        bundle.putBoolean(KEY_CONTENT_LOCKED, isLocked);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vodPresenter = new VodPresenter(this, getUserInfo().getProfile().getId(), getToken());
        if (getArguments() != null) {
            isLocked = getArguments().getBoolean(KEY_CONTENT_LOCKED);
            seriesId = getArguments().getLong(KEY_CONTENT_ID);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        vodPresenter.onResume(this);
        // Details are fetched on every resume rather than once in onCreate, so the list is loaded
        // again each time the fragment returns to the foreground.
        vodPresenter.fetchVodDetails(false, seriesId);
    }

    @Override
    protected void setupUI() {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.buttonBack.setOnClickListener(v -> {
                // Back only pops the parent fragment back stack.
                getParentFragmentManager().popBackStack();
            });
            seasonAdapter = new TvVodSeasonAdapter(TvVodSeasonAdapter.Type.TV);
            seasonAdapter.setOnItemClickListener(new OnItemClickEpisodeListener<EpisodeDataEntity>() {
                @Override
                public void onItemClick(EpisodeDataEntity episodeDataEntity, int positionParent, int position) {
                    isFocusAllowed = true;
                    // The dialog appears only for progress above 0 and below 91 percent: 50 asks,
                    // while 0, 95 or no progress data play from the start. The last argument to
                    // openPlayerCatchupVodActivity is true only for continue watching.
                    if (episodeDataEntity.continueWatching != null &&
                            episodeDataEntity.continueWatching.percentage > 0 &&
                            episodeDataEntity.continueWatching.percentage < 91) {

                        YesNoDialogFragment fragment = new YesNoDialogFragment(
                                seriesDataEntity.title,
                                episodeDataEntity.name,
                                seriesDataEntity.cover,
                                getString(R.string.vod_movie_button_continue_watching),
                                getString(R.string.vod_movie_button_play_again),
                                null);
                        fragment.setOnButtonListener(new YesNoDialogFragment.OnButtonListener() {
                            @Override
                            public void onButtonOptionOne() {
                                ((TvVodActivity) requireActivity()).openPlayerCatchupVodActivity(
                                        null,
                                        seriesDataEntity,
                                        episodeDataEntity,
                                        isLocked,
                                        true);
                            }

                            @Override
                            public void onButtonOptionTwo() {
                                ((TvVodActivity) requireActivity()).openPlayerCatchupVodActivity(
                                        null,
                                        seriesDataEntity,
                                        episodeDataEntity,
                                        isLocked,
                                        false);
                            }

                            @Override
                            public void onButtonOptionThree() {

                            }
                        });
                        // Closing the dialog returns focus to the season list.
                        fragment.setOnDismissListener(() -> {
                            bindingOcean.verticalGridViewSeason.requestFocus();
                        });
                        GuidedStepSupportFragment.add(requireActivity().getSupportFragmentManager(), fragment);
                    } else {
                        ((TvVodActivity) requireActivity()).openPlayerCatchupVodActivity(
                                null,
                                seriesDataEntity,
                                episodeDataEntity,
                                isLocked,
                                false);
                    }
                }

                @Override
                public void onItemLongClick(EpisodeDataEntity seriesEpisodeData, int positionParent, int position) {

                }
            });
            seasonAdapter.setOnFocusEpisodeListener((horizontalGridView, episodeDataEntity, position) -> {
                if (isFocusAllowed) {
                    // After a click, the first focus report at position 0 moves the selection back
                    // to positionItem; for example, after clicking episode 4, a later focus at 0
                    // selects 4. positionItem is updated after this check, so here it still holds
                    // the previous position.
                    if (position == 0) {
                        isFocusAllowed = false;
                        horizontalGridView.setSelectedPosition(positionItem);
                    }
                }
                positionItem = position;
            });
            bindingOcean.verticalGridViewSeason.setVerticalSpacing(10);
            bindingOcean.verticalGridViewSeason.setAdapter(seasonAdapter);
            // Pressing up on the first season row moves focus to the back button and consumes the
            // key; every other key is passed on.
            bindingOcean.verticalGridViewSeason.setOnKeyInterceptListener(event -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        if (bindingOcean.verticalGridViewSeason.getSelectedPosition() == 0) {
                            bindingOcean.buttonBack.requestFocus();
                            return true;
                        }
                    }
                }
                return false;
            });
        }
    }

    @Override
    public void onSeriesDetailsLoaded(SeriesDetailsDataEntity seriesDetailsDataEntity) {
        super.onSeriesDetailsLoaded(seriesDetailsDataEntity);
        seriesDataEntity = seriesDetailsDataEntity;
        seasonAdapter.setDetailsDataEntity(seriesDetailsDataEntity);
        bindingOcean.textSeriesTitle.setText(seriesDetailsDataEntity.title);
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

    private void showProgressBar(boolean progress) {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.progressCircular.setVisibility(progress ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected View getRootView() {
        // The binding is inflated for every theme, and the other methods read bindingOcean, which
        // is set only here.
        bindingOcean = TvFragmentVodSeasonOceanBinding.inflate(getLayoutInflater());
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        }
        return bindingOcean.getRoot();
    }
}
