/*
 * Shows one category of movies or series as a scrolling grid, loaded page by page through the
 * presenter, with search and sort. setupUI wires up the back and sort buttons, the search box, the
 * grid and its adapter. It then either fetches the first page or reuses lists kept from an earlier
 * view, and a scroll listener asks for the next page near the end. Results come back in
 * onMovieDataLoaded or onSeriesDataLoaded, which reset or append the kept list according to the
 * update flag and track currentPage and isLoading. Searching and sorting dispose and re-attach the
 * presenter before a fresh first-page request, and a history deletion reloads the first page once
 * the server answers.
 */
package com.welnerex.tvapk.mobile.ui.vod;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.RemoteConfigParam;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.vod.MovieDataEntity;
import com.welnerex.data.entity.response.vod.MovieResponse;
import com.welnerex.data.entity.response.vod.SeriesDataEntity;
import com.welnerex.data.entity.response.vod.SeriesResponse;
import com.welnerex.data.entity.utils.CommonEntity;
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
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.FragmentVodListOceanBinding;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.BottomSheetType;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.CustomBottomSheet;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.OnBottomSheetListener;
import com.welnerex.tvapk.television.ui.dialog.SortDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Fragment implementation used for Ocean Blue Theme
 * display grid of movies or series of one category
 */
public class VodListFragment extends BaseFragment {

    public static final String TAG = VodListFragment.class.getSimpleName();
    /**
     * Every page of movies applied since the last reset, in arrival order. It is kept across view
     * rebuilds so setupUI can refill the adapter without a fetch, and it is handed whole to
     * VodActivity after each page.
     */
    private List<MovieDataEntity> movieList;
    private List<SeriesDataEntity> seriesList;
    /**
     * Most recent movie page response; the scroll listener reads its nextPageUrl to decide whether
     * more pages exist.
     */
    private MovieResponse movieResponse;
    private boolean isMovieContent;
    /**
     * Cache lifetime read from remote config under the hours key, narrowed from long to int, and
     * passed to every fetch this fragment makes.
     */
    private int cacheDurationAllApi;
    /**
     * Last sort option chosen. It starts as LAST_ADDED, is replaced by fetchContent, and is handed
     * to the sort sheet when it opens.
     */
    private String optionSort = SortDialogFragment.Option.LAST_ADDED.name();

    //Ocean Theme
    private ListAdapter<MovieDataEntity> movieAdapter;
    private ListAdapter<SeriesDataEntity> seriesAdapter;
    private FragmentVodListOceanBinding bindingOcean;
    private SeriesResponse seriesResponse;
    private CategoryDataEntity category;
    /**
     * Page number of the last applied response. It is 0 until a page arrives and -1 just after a
     * reset, so any incoming page differs from it; otherwise it holds the response's own page
     * number.
     */
    private int currentPage = 0;
    /**
     * True while a next-page request is in flight. It blocks the scroll listener from asking again
     * until data or an error arrives.
     */
    private boolean isLoading = false;
    /**
     * When true, the search watcher skips one text change and then clears the flag.
     */
    private boolean onPauseOccurred = false;

    /**
     * Packs the content kind and the category under the two keys that onCreate reads back, so the
     * keys must match in both places.
     */
    public static VodListFragment getInstance(boolean isMovieContent, CategoryDataEntity category){
        VodListFragment fragment = new VodListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("type_movie_content", isMovieContent);
        bundle.putParcelable("key_category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        movieList = new ArrayList<>();
        seriesList = new ArrayList<>();

        // Read once per fragment instance, so every fetch from this instance uses the same cache
        // lifetime.
        cacheDurationAllApi = (int) RemoteConfigProperties.getInstance().
                getLongValue(RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString());

        if (getArguments() != null) {
            isMovieContent = getArguments().getBoolean("type_movie_content");
            // From API 33 the typed getParcelable overload is used; older releases only offer the
            // untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                category = getArguments().getParcelable("key_category", CategoryDataEntity.class);
            else
                //noinspection deprecation
                category = getArguments().getParcelable("key_category");
        }

        // The presenter is bound to the current profile id and token, so user info must already be
        // available when the fragment is created.
        vodPresenter = new VodPresenter(this, getUserInfo().profile.id, getToken());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-null state means the view is being rebuilt and the search box will restore its
        // text. Setting the flag makes the watcher ignore that restored change instead of starting
        // a search or reload.
        if (savedInstanceState != null)
            onPauseOccurred = true;
        setupUI();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Cleared here so that re-setting the text below, and any later typing, reaches the
        // watcher.
        onPauseOccurred = false;
        // A restored query of three or more characters is searched again.
        if (savedInstanceState != null && bindingOcean != null && bindingOcean.editTextSearch.length() > 2)
            bindingOcean.editTextSearch.setText(bindingOcean.editTextSearch.getText());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attaches this fragment as the presenter's view each time it resumes.
        vodPresenter.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The first search-box change after a pause is ignored by the watcher, which then clears
        // this flag.
        onPauseOccurred = true;
    }

    @Override
    protected void setupUI() {
        // Only the Ocean Blue theme is set up here
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())){

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())){
            bindingOcean.buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());

            bindingOcean.buttonFilter.setOnClickListener(view -> openSortDialog());

            if (isMovieContent) {
                bindingOcean.editTextSearch.setHint(getString(R.string.vod_movie_lbl_search_hint));
            } else {
                bindingOcean.editTextSearch.setHint(getString(R.string.vod_series_lbl_search_hint));
            }

            // category must be non-null here; it is only ever set from the arguments written by
            // getInstance.
            bindingOcean.textCategoryTitle.setText(category.categoryName);

            bindingOcean.editTextSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // onPauseOccurred is set in onPause or when the view is rebuilt from saved
                    // state, and cleared at the end of every call to this method and once the
                    // view state is restored.
                    if (!onPauseOccurred){
                        // Three or more characters run a server search for this content kind,
                        // using the category id as mapped by VodModel. Shorter text, including an
                        // emptied box, reloads the category's first page with no sort field.
                        // Example: typing "ab" reloads the page, while typing "abc" searches.
                        if (s.length() > 2){
                            // Each change disposes the presenter and re-attaches the fragment
                            // before issuing its own request. The same sequence runs when a sort
                            // is confirmed.
                            vodPresenter.dispose();
                            vodPresenter.onResume(VodListFragment.this);
                            vodPresenter.searchVoD(
                                    (isMovieContent ? CategoryDataEntity.Type.MOVIE : CategoryDataEntity.Type.SERIES).toString(),
                                    null,
                                    VodModel.getVodCategoryId(category.id),
                                    s.toString(),
                                    false);
                        } else {
                            vodPresenter.dispose();
                            vodPresenter.onResume(VodListFragment.this);

                            if (isMovieContent){
                                vodPresenter.fetchMovieContent(
                                        null,
                                        category.id,
                                        null,
                                        null,
                                        cacheDurationAllApi,
                                        false);
                            } else {
                                vodPresenter.fetchSeriesContent(
                                        null,
                                        category.id,
                                        null,
                                        null,
                                        cacheDurationAllApi,
                                        false);
                            }
                            showProgressBar(false);
                        }
                    }
                    onPauseOccurred = false;
                }

                @Override
                public void afterTextChanged(Editable editable) {}
            });

            // The column count comes from CommonUtils, given the activity and the value 150.
            bindingOcean.recycleViewVod.setLayoutManager(
                    new GridLayoutManager(
                            requireActivity(),
                            CommonUtils.calculateNumOfColumns(requireActivity(), 150)));

            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(10, 10, 10, 10);
            bindingOcean.recycleViewVod.addItemDecoration(spaceItemDecoration);

            if (isMovieContent) {
                movieAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.VOD_MOVIE_OCEAN, bindingOcean.recycleViewVod);
                movieAdapter.setOnItemClickListener(new OnItemClickListener<MovieDataEntity>() {
                    // A tap opens details in VodActivity, passing true for a movie, its id, and
                    // whether the category is locked.
                    @Override
                    public void onItemClick(MovieDataEntity movie, int position) {
                        ((VodActivity)requireActivity()).openVodDetailsFragment(true, movie.id, category.isLocked());
                    }

                    // A long press acts only in the recently watched category, where it offers
                    // removal from the watch history.
                    @Override
                    public void onItemLongClick(MovieDataEntity movie, int position) {
                        if (category.id == ChannelModel.CATEGORY_RECENTLY_WATCHED)
                            openDialogForRemoveFromRecentlyWatched(movie, null);
                    }
                });

                bindingOcean.recycleViewVod.setAdapter(movieAdapter);

                // A fresh fragment (currentPage 0) fetches with the profile's saved sort.
                // Favourite and recently watched always refetch whenever the view is created. Any
                // other category that already has pages refills the adapter from movieList without
                // a request.
                if (currentPage == 0 || category.id == ChannelModel.CATEGORY_FAVOURITE || category.id == ChannelModel.CATEGORY_RECENTLY_WATCHED){
                    currentPage = 0;
                    fetchContent(SharedPrefUtils.getFilterSortMovie(getUserInfo().profile.id));
                } else
                    movieAdapter.setDataList(movieList, true);

            } else {
                seriesAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.VOD_SERIES_OCEAN, bindingOcean.recycleViewVod);
                seriesAdapter.setOnItemClickListener(new OnItemClickListener<SeriesDataEntity>() {
                    @Override
                    public void onItemClick(SeriesDataEntity series, int position) {
                        ((VodActivity)requireActivity()).openVodDetailsFragment(false, series.id, category.isLocked());
                    }

                    @Override
                    public void onItemLongClick(SeriesDataEntity series, int position) {
                        if (category.id == ChannelModel.CATEGORY_RECENTLY_WATCHED)
                            openDialogForRemoveFromRecentlyWatched(null, series);
                    }
                });

                bindingOcean.recycleViewVod.setAdapter(seriesAdapter);

                if (currentPage == 0 || category.id == ChannelModel.CATEGORY_FAVOURITE || category.id == ChannelModel.CATEGORY_RECENTLY_WATCHED){
                    currentPage = 0;
                    // The series list is emptied before the fetch; onSeriesDataLoaded also clears
                    // it on a non-update load.
                    seriesList.clear();
                    fetchContent(SharedPrefUtils.getFilterSortSeries(getUserInfo().profile.id));
                } else
                    seriesAdapter.setDataList(seriesList);

            }

            bindingOcean.recycleViewVod.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // GridLayoutManager extends LinearLayoutManager, so this cast holds for the
                    // manager set above.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        if (isMovieContent) {
                            // Asks for the next page when one exists, none is in flight, and the
                            // last visible position is beyond total minus 21. Example: with 60
                            // items, 60 - 21 = 39, so the request starts once position 40 is
                            // visible. The true flag marks the result as an appended page.
                            if (movieResponse.nextPageUrl != null && !isLoading && (totalItemCount - 21) < lastVisibleItem) {
                                isLoading = true;
                                vodPresenter.fetchMovieContent(movieResponse.nextPageUrl, category.id, null, null, cacheDurationAllApi,true);
                            }
                        } else {
                            if (seriesResponse.nextPageUrl != null && !isLoading && (totalItemCount - 21) < lastVisibleItem) {
                                isLoading = true;
                                vodPresenter.fetchSeriesContent(seriesResponse.nextPageUrl, category.id, null, null, cacheDurationAllApi,true);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onMovieDataLoaded(MovieResponse movieResponse, boolean update) {
        super.onMovieDataLoaded(movieResponse, update);
        // Results that arrive after the fragment is detached are dropped.
        if (isAdded()) {
            isLoading = false;
            // An update value of false means a fresh first load. The kept list is emptied and
            // currentPage is set to -1, so the comparison below accepts whatever page arrives.
            if (!update) {
                movieList.clear();
                currentPage = -1;
            }
            // A page whose number equals currentPage is ignored as a repeat. Example: with page 2
            // applied, another page-2 response changes nothing, while page 3 is appended.
            if (currentPage != movieResponse.currentPage) {
                currentPage = movieResponse.currentPage;
                // The kept list grows by the new page and is passed whole to VodActivity, while
                // the adapter receives only this page's data together with the update flag.
                this.movieResponse = movieResponse;
                //noinspection DataFlowIssue
                movieList.addAll(movieResponse.data);
                //noinspection DataFlowIssue
                ((VodActivity)requireActivity()).setMovieDataEntityList(movieList);

                //Ocean Theme
                movieAdapter.setDataList(movieResponse.data, update);
            }

        }

    }

    @Override
    public void onSeriesDataLoaded(SeriesResponse seriesResponse, boolean update) {
        super.onSeriesDataLoaded(seriesResponse, update);
        // Follows the same reset and repeat-page rules as onMovieDataLoaded, but the series list
        // is not passed to VodActivity.
        if (isAdded()) {
            isLoading = false;
            if (!update) {
                seriesList.clear();
                currentPage = -1;
            }
            if (currentPage != seriesResponse.currentPage) {
                currentPage = seriesResponse.currentPage;
                this.seriesResponse = seriesResponse;
                //noinspection DataFlowIssue
                seriesList.addAll(seriesResponse.data);

                //Ocean Theme
                //noinspection DataFlowIssue
                seriesAdapter.setDataList(seriesResponse.data, update);
            }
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
    public void onWatchedHistoryDeleted(String response) {
        super.onWatchedHistoryDeleted(response);

        // The deletion response is parsed as JSON. A message field, if present, is shown as a
        // toast while the fragment is attached, and malformed JSON is only logged.
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("message")) {
                if (isAdded())
                    Toast.makeText(requireActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Whether or not parsing succeeded, the category's first page reloads unsorted with update
        // false, so the grid is rebuilt after the removal.
        if (isMovieContent)
            vodPresenter.fetchMovieContent(null, category.id, null, null, cacheDurationAllApi,false);
        else
            vodPresenter.fetchSeriesContent(null, category.id, null, null,cacheDurationAllApi,false);
    }

    private void showProgressBar(boolean show) {

        // Only the Ocean Blue branch has a progress bar to toggle.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())){

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())){
            bindingOcean.progressCircular.setVisibility(show ? View.VISIBLE : View.GONE);
        }

    }

    private void openSortDialog(){
        // The current sort option travels to the sheet inside a CommonEntity.
        CommonEntity<String> commonEntity = new CommonEntity<>();
        commonEntity.setObject(optionSort);
        CustomBottomSheet customBottomSheet = CustomBottomSheet.newInstance(
                BottomSheetType.FILTER_LONG,
                getString(R.string.channel_sort_filter_title),
                getString(R.string.channel_sort_filter_desc),
                commonEntity);

        customBottomSheet.setBottomSheetListener(new OnBottomSheetListener() {
            @Override
            public void onConfirmClicked(CustomBottomSheet dialog, CommonEntity<?> entity) {
                // The sheet returns the chosen option as a String. Clearing the search text lets
                // the watcher react to the now-empty box. Disposing and re-attaching afterwards
                // leaves fetchContent's sorted request as the last one issued.
                optionSort = (String) entity.getObject();
                bindingOcean.editTextSearch.setText("");
                vodPresenter.dispose();
                vodPresenter.onResume(VodListFragment.this);
                fetchContent(optionSort);
            }

            @Override
            public void onOtherOptionClicked(CustomBottomSheet dialog, CommonEntity<?> entity) {}

            @Override
            public void onNegativeClicked(CustomBottomSheet dialog) {}

            @Override
            public void onInputText(CustomBottomSheet dialog, String text) {}
        });

        customBottomSheet.show(getParentFragmentManager(), BottomSheetType.FILTER_SORT.name());
    }

    /**
     * Stores the option, saves it for the current profile and content kind, then requests the
     * first page with the matching sort: AZ uses name asc, ZA uses name desc, and LAST_ADDED uses
     * added desc. Any value outside the listed options resets currentPage and fetches with no sort
     * field. The option must be non-null, since equals is called on it.
     */
    public void fetchContent(String option){
        optionSort = option;

        if (isMovieContent){
            SharedPrefUtils.setFilterSortMovie(getUserInfo().profile.id, option);

            if (option.equals(SortDialogFragment.Option.AZ.name())) {
                vodPresenter.fetchMovieContent(null, category.id, "name", "asc", cacheDurationAllApi,false);
            } else if (option.equals(SortDialogFragment.Option.ZA.name())) {
                vodPresenter.fetchMovieContent(null, category.id, "name", "desc", cacheDurationAllApi,false);
            } else if (option.equals(SortDialogFragment.Option.LAST_ADDED.name())) {
                vodPresenter.fetchMovieContent(null, category.id, "added", "desc",cacheDurationAllApi, false);
            } else if (option.equals(SortDialogFragment.Option.RATING.name())) {

            } else if (option.equals(SortDialogFragment.Option.MOST_WATCHED.name())) {

            } else{
                currentPage = 0;
                vodPresenter.fetchMovieContent(null, category.id, null, null,cacheDurationAllApi,false);
            }
        } else {
            SharedPrefUtils.setFilterSortSeries(getUserInfo().profile.id, option);

            if (option.equals(SortDialogFragment.Option.AZ.name())) {
                vodPresenter.fetchSeriesContent(null, category.id, "name", "asc", cacheDurationAllApi,false);
            } else if (option.equals(SortDialogFragment.Option.ZA.name())) {
                vodPresenter.fetchSeriesContent(null, category.id, "name", "desc", cacheDurationAllApi,false);
            } else if (option.equals(SortDialogFragment.Option.LAST_ADDED.name())) {
                vodPresenter.fetchSeriesContent(null, category.id, "added", "desc", cacheDurationAllApi,false);
            } else if (option.equals(SortDialogFragment.Option.RATING.name())) {

            } else if (option.equals(SortDialogFragment.Option.MOST_WATCHED.name())) {

            } else{
                currentPage = 0;
                vodPresenter.fetchSeriesContent(null, category.id, null, null, cacheDurationAllApi,false);
            }
        }
    }

    /**
     * Exactly one of movie and series is expected to be non-null, and its name titles the sheet.
     * Confirm deletes that one history entry by its historyId, and the other option passes null in
     * place of an id. The server's answer reaches onWatchedHistoryDeleted, which reloads the grid.
     */
    private void openDialogForRemoveFromRecentlyWatched(MovieDataEntity movie, SeriesDataEntity series){
        CommonEntity<Boolean> commonEntity = new CommonEntity<>();
        CustomBottomSheet customBottomSheet = CustomBottomSheet.newInstance(
                BottomSheetType.REMOVE_NO_ALL,
                movie != null ? movie.name : series.name,
                getString(R.string.vod_dialog_title_remove_content),
                commonEntity);
        customBottomSheet.setBottomSheetListener(new OnBottomSheetListener() {
            @Override
            public void onConfirmClicked(CustomBottomSheet dialog, CommonEntity<?> entity) {
                if (movie != null)
                    vodPresenter.deleteWatchedHistory(CategoryDataEntity.Type.MOVIE.toString(), String.valueOf(movie.historyId));

                if (series != null)
                    vodPresenter.deleteWatchedHistory(CategoryDataEntity.Type.SERIES.toString(), String.valueOf(series.historyId));

                dialog.dismiss();
            }

            @Override
            public void onOtherOptionClicked(CustomBottomSheet dialog, CommonEntity<?> entity) {
                if (movie != null)
                    vodPresenter.deleteWatchedHistory(CategoryDataEntity.Type.MOVIE.toString(), null);

                if (series != null)
                    vodPresenter.deleteWatchedHistory(CategoryDataEntity.Type.SERIES.toString(), null);

                dialog.dismiss();
            }

            @Override
            public void onNegativeClicked(CustomBottomSheet dialog) {
                dialog.dismiss();
            }

            @Override
            public void onInputText(CustomBottomSheet dialog, String text) {

            }
        });

        customBottomSheet.show(getParentFragmentManager(), BottomSheetType.REMOVE_NO_ALL.name());
    }

    @Override
    protected View getRootView() {
        // The binding is inflated on every call, and every theme branch returns its root. setupUI
        // and showProgressBar rely on the bindingOcean created here.
        bindingOcean = FragmentVodListOceanBinding.inflate(getLayoutInflater());

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())){
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())){
            return bindingOcean.getRoot();
        } else {
            return bindingOcean.getRoot();
        }
    }

    @Override
    public void showError(IErrorBundle errorBundle, Request request) {
        super.showError(errorBundle, request);
        // A failed page may be asked for again.
        isLoading = false;
    }
}
