/*
 * Runs a search screen for either movies or series, chosen by the type argument; results fill a
 * grid that loads further pages as the user scrolls. The views are wired only when the saved theme
 * code is OCEAN_BLUE. A query of three or more characters starts a fresh search, and anything
 * shorter clears the results. The presenter answers through onMovieDataLoaded or
 * onSeriesDataLoaded, which either replace or extend the list depending on isNext. Scrolling near
 * the end asks for the stored nextPageUrl, and the isLoading flag stops a second page request from
 * starting before the loaded callbacks or showError clear it.
 */
package com.welnerex.tvapk.mobile.ui.vod;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.vod.MovieDataEntity;
import com.welnerex.data.entity.response.vod.MovieResponse;
import com.welnerex.data.entity.response.vod.SeriesDataEntity;
import com.welnerex.data.entity.response.vod.SeriesResponse;
import com.welnerex.data.mvp.vod.VodPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.IErrorBundle;
import com.welnerex.data.utils.SpaceItemDecoration;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.FragmentVodSearchOceanBinding;

import java.util.ArrayList;
import java.util.List;

public class VodSearchFragment extends BaseFragment {

    /**
     * Inflated in getRootView for every theme, so it is not null when setupUI runs.
     */
    private FragmentVodSearchOceanBinding bindingOcean;

    public static final String TAG = VodSearchFragment.class.getSimpleName();

    private ListAdapter<MovieDataEntity> movieAdapter;
    private ListAdapter<SeriesDataEntity> seriesAdapter;
    /**
     * Page number of the last accepted response. A response with the same number is ignored, so a
     * page that arrives twice is not appended twice.
     */
    private int currentPage = 0;
    /**
     * Set when a next page is requested, and cleared by both loaded callbacks and by showError, so
     * only one page request is in flight at a time.
     */
    private boolean isLoading = false;

    private String type;
    private String categoryId;

    /**
     * Last accepted responses; their nextPageUrl drives paging, and nulling them in the
     * short-query path stops the scroll listener from paging.
     */
    private MovieResponse movieResponse;
    private SeriesResponse seriesResponse;

    private boolean lockedCategory;

    /**
     * Accumulates every accepted page; handed to the adapter in setupUI, so kept results reappear
     * if the view is rebuilt for this same fragment instance.
     */
    private List<MovieDataEntity> movieList;

    private List<SeriesDataEntity> seriesList;

    /**
     * Set in onPause; the next text change then neither searches nor clears, and the flag is reset
     * after that single skipped call.
     */
    private boolean onPauseOccurred = false;


    /**
     * The bundle keys must match those read in onCreate. A null categoryId makes setupUI show the
     * generic movie or series title.
     */
    public static VodSearchFragment getInstance(String type, String categoryId, boolean lockedCategory) {
        VodSearchFragment vodSearchFragment = new VodSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type_screen_search", type);
        bundle.putString("search_category_id", categoryId);
        bundle.putBoolean("category_locked", lockedCategory);
        vodSearchFragment.setArguments(bundle);
        return vodSearchFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        movieList = new ArrayList<>();
        seriesList = new ArrayList<>();
        // Built before the arguments are read; it needs the profile id and token supplied by
        // BaseFragment.
        vodPresenter = new VodPresenter(this, getUserInfo().getProfile().id, getToken());
        if (getArguments() != null) {
            type = getArguments().getString("type_screen_search");
            categoryId = getArguments().getString("search_category_id");
            // Defaults to false when the key is absent; passed on to the details screen on each
            // item click.
            lockedCategory = getArguments().getBoolean("category_locked", false);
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
        // Re-attaches this fragment to the presenter every time it resumes.
        vodPresenter.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        onPauseOccurred = true;
    }


    @Override
    protected void setupUI() {
        // The STB_EXTREME branch is empty, and any other code matches neither branch, so only
        // OCEAN_BLUE gets listeners, adapters and paging.
        String themeCode = SharedPrefUtils.getThemeCode();
        if (themeCode.equals(ThemeType.STB_EXTREME.toString())) {

        } else if (themeCode.equals(ThemeType.OCEAN_BLUE.toString())) {
            int drawable;
            // Any type other than the MOVIE string is handled as series, here and in every other
            // type check in this class.
            if (type.equals(CategoryDataEntity.Type.MOVIE.toString())) {
                drawable = R.drawable.ic_movies;
                // With a category given the title is not set here.
                if (categoryId == null) {
                    bindingOcean.textCategoryTitle.setText(getString(R.string.vod_movie_category_lbl_title));
                }
                bindingOcean.editTextSearch.setHint(getString(R.string.vod_movie_lbl_search_hint));
            } else {
                drawable = R.drawable.ic_series;
                if (categoryId == null) {
                    bindingOcean.textCategoryTitle.setText(getString(R.string.vod_series_category_lbl_title));
                }
                bindingOcean.editTextSearch.setHint(getString(R.string.vod_series_lbl_search_hint));
            }
            Glide
                    .with(requireActivity())
                    .load(drawable)
                    .into(bindingOcean.imageCategory);
            bindingOcean.buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());
            bindingOcean.editTextSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!onPauseOccurred) {
                        // Needs at least three characters: "ab" clears the results, "abc"
                        // searches. In both paths the presenter is disposed and resumed before
                        // anything else happens.
                        if (s.length() > 2) {
                            vodPresenter.dispose();
                            vodPresenter.onResume(VodSearchFragment.this);
                            // Null page URL plus the query and category with isNext false, so the
                            // answer replaces the current list.
                            vodPresenter.searchVoD(type, null, categoryId, s.toString(), false);
                        } else {
                            vodPresenter.dispose();
                            vodPresenter.onResume(VodSearchFragment.this);
                            // Nulling the responses removes the next page URL, so scrolling cannot
                            // fetch pages of the old query.
                            movieResponse = null;
                            seriesResponse = null;
                            movieList.clear();
                            seriesList.clear();
                            // Only the adapter for this screen's type exists; the other stays
                            // null, hence the checks.
                            if (movieAdapter != null) {
                                movieAdapter.setDataList(new ArrayList<>());
                            }
                            if (seriesAdapter != null) {
                                seriesAdapter.setDataList(new ArrayList<>());
                            }
                            // Hides a spinner that a request cancelled by the dispose call may
                            // have left showing.
                            showProgressBar(false);
                        }
                    }
                    // Reset on every call, so only the first change after a pause is skipped.
                    onPauseOccurred = false;
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // The column count comes from CommonUtils.calculateNumOfColumns with 150 as its
            // argument.
            bindingOcean.recycleViewVodSearch.setLayoutManager(new GridLayoutManager(requireActivity(), CommonUtils.calculateNumOfColumns(requireActivity(), 150)));
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(10, 10, 10, 10);
            bindingOcean.recycleViewVodSearch.addItemDecoration(spaceItemDecoration);

            if (type.equals(CategoryDataEntity.Type.MOVIE.toString())) {
                movieAdapter = new ListAdapter(requireActivity(), ListAdapter.Type.VOD_MOVIE_OCEAN, bindingOcean.recycleViewVodSearch);
                movieAdapter.setOnItemClickListener(new OnItemClickListener<MovieDataEntity>() {

                    // Opens details with true for a movie, passing the movie id and the locked
                    // flag.
                    @Override
                    public void onItemClick(MovieDataEntity movie, int position) {
                        ((VodActivity) requireActivity()).openVodDetailsFragment(true, movie.id, lockedCategory);
                    }

                    @Override
                    public void onItemLongClick(MovieDataEntity movie, int position) {

                    }
                });

                bindingOcean.recycleViewVodSearch.setAdapter(movieAdapter);
                movieAdapter.setDataList(movieList);
            } else {
                seriesAdapter = new ListAdapter(requireActivity(), ListAdapter.Type.VOD_SERIES_OCEAN, bindingOcean.recycleViewVodSearch);
                seriesAdapter.setOnItemClickListener(new OnItemClickListener<SeriesDataEntity>() {
                    // Same as the movie click, but passes false together with the series id.
                    @Override
                    public void onItemClick(SeriesDataEntity series, int position) {
                        ((VodActivity) requireActivity()).openVodDetailsFragment(false, series.id, lockedCategory);
                    }

                    @Override
                    public void onItemLongClick(SeriesDataEntity series, int position) {

                    }
                });

                bindingOcean.recycleViewVodSearch.setAdapter(seriesAdapter);
                seriesAdapter.setDataList(seriesList);
            }

            bindingOcean.recycleViewVodSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The cast holds because GridLayoutManager extends LinearLayoutManager.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (linearLayoutManager != null) {
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                        if (type.equals(CategoryDataEntity.Type.MOVIE.toString())) {
                            // Loads when fewer than 21 items remain past the last visible one.
                            // With 40 items, last visible 20 gives 19 < 20 and loads; last visible
                            // 19 gives 19 < 19 and does not.
                            if (movieResponse != null && movieResponse.nextPageUrl != null && !isLoading && (totalItemCount - 21 < lastVisibleItem)) {
                                isLoading = true;
                                // Next page: the URL only, with no category or query, and isNext
                                // true.
                                vodPresenter.searchVoD(type, movieResponse.nextPageUrl, null, null, true);
                            }
                        } else {
                            if (seriesResponse != null && seriesResponse.nextPageUrl != null && !isLoading && (totalItemCount - 21 < lastVisibleItem)) {
                                isLoading = true;
                                vodPresenter.searchVoD(type, seriesResponse.nextPageUrl, null, null, true);
                            }
                        }
                    }
                }
            });

        }
    }



    @Override
    public void onMovieDataLoaded(MovieResponse movieResponse, boolean isNext) {
        super.onMovieDataLoaded(movieResponse, isNext);
        isLoading = false;
        // A fresh search drops the accumulated items. Setting currentPage to -1 means any page
        // number is then accepted, so the first page of a new query is never skipped as a repeat.
        if (!isNext){
            movieList.clear();
            currentPage = -1;
        }
        if (currentPage != movieResponse.currentPage) {
            currentPage = movieResponse.currentPage;
            this.movieResponse = movieResponse;
            movieList.addAll(movieResponse.data);
            // Only this page's data is passed, along with isNext.
            movieAdapter.setDataList(movieResponse.data, isNext);
        }


    }

    @Override
    public void onSeriesDataLoaded(SeriesResponse seriesResponse, boolean isNext) {
        super.onSeriesDataLoaded(seriesResponse, isNext);
        isLoading = false;
        if (!isNext){
            seriesList.clear();
            // Same reset as the movie path, so the first series page of a query is always
            // accepted.
            currentPage = -1;
        }
        // Same repeat-page guard as movies, keyed on the shared currentPage field.
        if (currentPage != seriesResponse.currentPage) {
            currentPage = seriesResponse.currentPage;
            this.seriesResponse = seriesResponse;
            seriesList.addAll(seriesResponse.data);
            seriesAdapter.setDataList(seriesResponse.data, isNext);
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

    /**
     * Only the OCEAN_BLUE theme has a spinner to toggle; other themes ignore the call.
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
        // Every branch below returns the same ocean layout root.
        bindingOcean = FragmentVodSearchOceanBinding.inflate(getLayoutInflater());
        String themeCode = SharedPrefUtils.getThemeCode();
        if (themeCode.equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (themeCode.equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        }
        return bindingOcean.getRoot();
    }

    @Override
    public void showError(IErrorBundle errorBundle, Request request) {
        super.showError(errorBundle, request);
        // A failed page may be asked for again.
        isLoading = false;
    }
}
