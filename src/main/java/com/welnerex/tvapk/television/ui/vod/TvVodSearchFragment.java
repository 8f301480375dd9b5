/*
 * Lets the user search movies or series, one type per instance and optionally within a category,
 * and shows the results in a seven-column grid with paging. Typing three or more characters resets
 * the presenter and sends a new search. The presenter replies through onMovieDataLoaded or
 * onSeriesDataLoaded, which add each page to the list and the adapter. Focusing a card near the
 * end of the loaded items requests the next page URL, with isLoading guarding against repeats.
 * Clicking a card opens its details through the activity and records its position so onResume can
 * give focus back to it.
 */
package com.welnerex.tvapk.television.ui.vod;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.vod.MovieDataEntity;
import com.welnerex.data.entity.response.vod.MovieResponse;
import com.welnerex.data.entity.response.vod.SeriesDataEntity;
import com.welnerex.data.entity.response.vod.SeriesResponse;
import com.welnerex.data.mvp.channel.ChannelModel;
import com.welnerex.data.mvp.vod.VodModel;
import com.welnerex.data.mvp.vod.VodPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.IErrorBundle;
import com.welnerex.data.utils.SpaceItemDecoration;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvFragmentVodSearchOceanBinding;
import com.welnerex.tvapk.television.ui.dialog.NotificationDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class TvVodSearchFragment extends BaseFragment {
    public static final String TAG = TvVodSearchFragment.class.getSimpleName();

    /**
     * Argument keys written by getInstance and read back in onCreate.
     */
    public static final String TYPE_SCREEN = "type_screen_search";
    public static final String SEARCH_CATEGORY_ID = "search_category_id";
    public static final String SEARCH_CATEGORY_LOCKED = "category_locked";

    private TvFragmentVodSearchOceanBinding bindingOcean;

    private String type;
    private String categoryId;
    private boolean lockedCategory;

    private ListAdapter<MovieDataEntity> movieAdapter;
    private List<MovieDataEntity> movieList;
    private MovieResponse movieResponse;

    private ListAdapter<SeriesDataEntity> seriesAdapter;
    private List<SeriesDataEntity> seriesList;
    private SeriesResponse seriesResponse;

    /**
     * Adapter position of the last clicked card, or -1 when none has been clicked; onResume uses
     * it to decide where focus goes.
     */
    private int clickedItem = -1;
    private int positionFocusedItem = 0;

    /**
     * Page number of the last applied response, shared by the movie and series paths; it is -1
     * after a fresh search so that search's first page is always accepted.
     */
    private int currentPage = 0;
    private boolean isLoading = false;
    /**
     * Set by onPause and cleared by the next text change, which the watcher then skips.
     */
    private boolean onPauseOccurred = false;

    public static TvVodSearchFragment getInstance(String type, String categoryId, boolean isLocked) {
        TvVodSearchFragment fragment = new TvVodSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_SCREEN, type);
        bundle.putString(SEARCH_CATEGORY_ID, categoryId);
        bundle.putBoolean(SEARCH_CATEGORY_LOCKED, isLocked);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        movieList = new ArrayList<>();
        seriesList = new ArrayList<>();
        vodPresenter = new VodPresenter(this, getUserInfo().getProfile().id, getToken());
        if (getArguments() != null) {
            type = getArguments().getString(TYPE_SCREEN);
            categoryId = getArguments().getString(SEARCH_CATEGORY_ID);
            lockedCategory = getArguments().getBoolean(SEARCH_CATEGORY_LOCKED, false);
            // categoryId must parse as a long here or Long.parseLong throws; ids other than the
            // favourite and recently-watched constants are kept as given.
            if (categoryId != null) {
                // Special local category ids are mapped to the ids used by the server
                if (Long.parseLong(categoryId) == ChannelModel.CATEGORY_FAVOURITE) {
                    categoryId = VodModel.getVodCategoryId(Long.parseLong(categoryId));
                } else if (Long.parseLong(categoryId) == ChannelModel.CATEGORY_RECENTLY_WATCHED) {
                    categoryId = VodModel.getVodCategoryId(Long.parseLong(categoryId));
                }
            }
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
        // Focus is given after a 300 ms delay, and only while the fragment is still added, because
        // the posted callback can run after it has been detached.
        new Handler().postDelayed(() -> {
            if (isAdded()) {
                if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

                } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                    if (clickedItem == -1) {
                        bindingOcean.editTextSearch.requestFocus();
                    } else {
                        // The clicked card may not be laid out yet, in which case
                        // findViewHolderForAdapterPosition returns null and focus goes to the back
                        // button instead.
                        RecyclerView.ViewHolder holder = bindingOcean.verticalGridViewVodSearch.findViewHolderForAdapterPosition(clickedItem);
                        if (holder != null) {
                            holder.itemView.requestFocus();
                        } else {
                            bindingOcean.buttonBack.requestFocus();
                        }
                    }
                }
            }

        }, 300);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.onPauseOccurred = true;
    }

    @Override
    protected void setupUI() {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {

            // type must be non-null here; any value other than the movie type is treated as
            // series.
            if (type.equals(CategoryDataEntity.Type.MOVIE.toString())) {
                if (categoryId == null) {
                    bindingOcean.textCategoryTitle.setText(getString(R.string.vod_movie_category_lbl_title));
                }
                bindingOcean.editTextSearch.setHint(getString(R.string.vod_movie_lbl_search_hint));
            } else {
                if (categoryId == null) {
                    bindingOcean.textCategoryTitle.setText(getString(R.string.vod_series_category_lbl_title));
                }
                bindingOcean.editTextSearch.setHint(getString(R.string.vod_series_lbl_search_hint));
            }

            bindingOcean.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());

            bindingOcean.editTextSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The first text change after onPause neither searches nor clears the results,
                    // and the flag is reset on every change either way.
                    if (!onPauseOccurred) {
                        // Three or more characters start a search, so "ab" clears the grid and
                        // hides the progress bar while "abc" searches within categoryId; both
                        // branches first reset the presenter with dispose and then onResume.
                        if (s.length() > 2) {
                            vodPresenter.dispose();
                            vodPresenter.onResume(TvVodSearchFragment.this);
                            vodPresenter.searchVoD(type, null, categoryId, s.toString(), false);
                        } else {
                            vodPresenter.dispose();
                            vodPresenter.onResume(TvVodSearchFragment.this);
                            if (movieAdapter != null) movieAdapter.setDataList(new ArrayList<>());
                            if (seriesAdapter != null) seriesAdapter.setDataList(new ArrayList<>());
                            showProgressBar(false);
                        }
                    }
                    onPauseOccurred = false;
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Seven columns; the paging checks below use the same 7 to measure three rows.
            bindingOcean.verticalGridViewVodSearch.setLayoutManager(new GridLayoutManager(requireActivity(), 7));
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(10, 20, 10, 20);
            bindingOcean.verticalGridViewVodSearch.addItemDecoration(spaceItemDecoration);

            if (type.equals(CategoryDataEntity.Type.MOVIE.toString())) {
                movieAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.VOD_MOVIE_OCEAN_TV, bindingOcean.verticalGridViewVodSearch);
                movieAdapter.setOnItemClickListener(new OnItemClickListener<MovieDataEntity>() {
                    @Override
                    public void onItemClick(MovieDataEntity movieDataEntity, int position) {
                        clickedItem = position;
                        ((TvVodActivity) requireActivity()).openVodDetailsFragment(true, movieDataEntity.id, lockedCategory);
                    }

                    @Override
                    public void onItemLongClick(MovieDataEntity movieDataEntity, int position) {

                    }
                });
                movieAdapter.setOnItemFocusListener((item, position) -> {
                    positionFocusedItem = position;
                    if (movieResponse.nextPageUrl != null) {
                        // The next page is requested once focus reaches the last three rows: with
                        // 40 movies loaded, 40 - 21 = 19, so focusing position 20 or later asks
                        // for it. isLoading blocks further requests until a response or an error
                        // clears it.
                        if (movieList.size() - 3 * 7 < position && !isLoading) {
                            isLoading = true;
                            // A paging request passes only the next page URL, with no category or
                            // query, and marks the response as load-more.
                            vodPresenter.searchVoD(type, movieResponse.nextPageUrl, null, null, true);
                        }
                    }
                });
                bindingOcean.verticalGridViewVodSearch.setAdapter(movieAdapter);
                movieAdapter.setDataList(movieList);
            } else {
                seriesAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.VOD_SERIES_OCEAN_TV, bindingOcean.verticalGridViewVodSearch);
                seriesAdapter.setOnItemClickListener(new OnItemClickListener<SeriesDataEntity>() {
                    @Override
                    public void onItemClick(SeriesDataEntity seriesDataEntity, int position) {
                        clickedItem = position;
                        ((TvVodActivity) requireActivity()).openVodDetailsFragment(false, seriesDataEntity.id, lockedCategory);
                    }

                    @Override
                    public void onItemLongClick(SeriesDataEntity seriesDataEntity, int position) {

                    }
                });
                seriesAdapter.setOnItemFocusListener((item, position) -> {
                    positionFocusedItem = position;
                    if (seriesResponse.nextPageUrl != null) {
                        // Same last-three-rows paging rule as for movies, applied to seriesList
                        // and the series next page URL.
                        if (seriesList.size() - 3 * 7 < position && !isLoading) {
                            isLoading = true;
                            vodPresenter.searchVoD(type, seriesResponse.nextPageUrl, null, null, true);
                        }
                    }
                });
                bindingOcean.verticalGridViewVodSearch.setAdapter(seriesAdapter);
                seriesAdapter.setDataList(seriesList);
            }

        }
    }

    @Override
    public void onMovieDataLoaded(MovieResponse movieResponse, boolean isLoadMore) {
        super.onMovieDataLoaded(movieResponse, isLoadMore);
        isLoading = false;
        // A fresh search drops the old items and sets currentPage to -1, so the page that follows
        // is always applied.
        if (!isLoadMore) {
            movieList.clear();
            currentPage = -1;
        }
        // A response for the page already applied is ignored, so a repeated load-more for page 3
        // adds its items only once. The adapter gets only the new page's data, appended when
        // isLoadMore is true.
        if (currentPage != movieResponse.currentPage) {
            currentPage = movieResponse.currentPage;
            this.movieResponse = movieResponse;

            movieList.addAll(movieResponse.data);

            movieAdapter.setDataList(movieResponse.data, isLoadMore);
        }
    }

    @Override
    public void onSeriesDataLoaded(SeriesResponse seriesResponse, boolean isLoadMore) {
        super.onSeriesDataLoaded(seriesResponse, isLoadMore);
        isLoading = false;
        if (!isLoadMore) {
            seriesList.clear();
            currentPage = -1;
        }
        // Same duplicate-page check as for movies, using the same shared currentPage.
        if (currentPage != seriesResponse.currentPage) {
            currentPage = seriesResponse.currentPage;
            this.seriesResponse = seriesResponse;

            seriesList.addAll(seriesResponse.data);

            seriesAdapter.setDataList(seriesResponse.data, isLoadMore);
        }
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

    @Override
    public void showError(IErrorBundle error, Request operation) {
        super.showError(error, operation);
        // Clearing isLoading lets focus trigger the page request again after a failure.
        isLoading = false;
        // An error code of -1 shows the no-internet dialog; any other code shows a toast with the
        // code and message, and only while the fragment is added.
        if (error.getANErrorCode() == -1) {
            NotificationDialogFragment fragment = new NotificationDialogFragment(
                    getString(R.string.error_message_no_internet_title),
                    getString(R.string.error_message_no_internet),
                    R.drawable.ic_no_internet,
                    getString(R.string.label_try_again));
            fragment.setOnButtonClickedListener(() -> {

            });
            GuidedStepSupportFragment.add(getParentFragmentManager(), fragment);
        } else {
            if (isAdded())
                Toast.makeText(requireActivity(), error.getANErrorCode() + ": " + error.getMWErrorMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void showProgressBar(boolean progress) {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.progressCircular.setVisibility(progress ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns true when the grid's selected position is above 7, so the caller handles the back
     * press by jumping to the top instead of leaving. For example, position 12 scrolls to 0 and
     * after 50 ms focuses the first card, while position 5 returns false.
     */
    public boolean isHandleFocusPositionOnBackPressed() {
        if (positionFocusedItem != -1) {
            if (bindingOcean.verticalGridViewVodSearch.getSelectedPosition() > 7) {
                if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

                } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                    bindingOcean.verticalGridViewVodSearch.scrollToPosition(0);
                    new Handler().postDelayed(() -> {
                        if (isAdded()) {
                            RecyclerView.ViewHolder holder = bindingOcean.verticalGridViewVodSearch.findViewHolderForAdapterPosition(0);
                            if (holder != null) {
                                holder.itemView.requestFocus();
                            }
                        }
                    }, 50);
                }
                return true;
            } else
                return false;
        } else
            return false;
    }

    @Override
    protected View getRootView() {
        // The binding is inflated whatever the theme, and every branch returns its root; the other
        // methods read bindingOcean, which is set only here.
        bindingOcean = TvFragmentVodSearchOceanBinding.inflate(getLayoutInflater());
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        }
        return bindingOcean.getRoot();
    }
}
