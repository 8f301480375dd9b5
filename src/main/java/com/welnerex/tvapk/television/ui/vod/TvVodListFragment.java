/*
 * Shows one VOD category as a focusable grid of either movies or series, chosen by the fragment
 * arguments, and lets the user sort it, search it, open details and prune watch history. Only the
 * OCEAN_BLUE theme wires the buttons, grid and adapter in setupUI. Page results come back from the
 * presenter into onMovieDataLoaded or onSeriesDataLoaded. Those replace the list on a fresh load
 * and append on a paging load. Focus moving near the end of the grid requests the next page, with
 * isLoading blocking duplicate requests. currentPage and positionFocusedItem carry state across
 * view recreation, paging and focus restoring.
 */
package com.welnerex.tvapk.television.ui.vod;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.RemoteConfigParam;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.vod.MovieDataEntity;
import com.welnerex.data.entity.response.vod.MovieResponse;
import com.welnerex.data.entity.response.vod.SeriesDataEntity;
import com.welnerex.data.entity.response.vod.SeriesResponse;
import com.welnerex.data.mvp.channel.ChannelModel;
import com.welnerex.data.mvp.vod.VodPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.IErrorBundle;
import com.welnerex.data.utils.SpaceItemDecoration;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvFragmentVodListOceanBinding;
import com.welnerex.tvapk.television.ui.dialog.NotificationDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.SortDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.YesNoDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TvVodListFragment extends BaseFragment {

    public static final String TAG = TvVodListFragment.class.getSimpleName();

    /**
     * Argument keys written by getInstance and read back in onCreate; both must match for the
     * content type and category to survive.
     */
    public static final String KEY_TYPE_CONTENT = "type_movie_content";
    public static final String KEY_CATEGORY = "key_category";

    private TvFragmentVodListOceanBinding bindingOcean;

    /**
     * Fixed in onCreate; decides which adapter, list, response field and presenter fetch every
     * later method uses.
     */
    private boolean isMovieContent;

    /**
     * Only the adapter matching isMovieContent is ever created, so the other stays null.
     */
    private ListAdapter<MovieDataEntity> movieAdapter;
    private ListAdapter<SeriesDataEntity> seriesAdapter;

    private CategoryDataEntity category;

    /**
     * Accumulates every page received since the last fresh load. When the view is recreated
     * without refetching, setupUI hands these lists back to the adapter.
     */
    private List<MovieDataEntity> movieList;
    private List<SeriesDataEntity> seriesList;

    /**
     * Last sort option applied, passed to the sort dialog as its current choice; LAST_ADDED until
     * fetchContent first runs.
     */
    private String optionSort = SortDialogFragment.Option.LAST_ADDED.name();

    /**
     * Adapter position to return focus to, updated on item focus and click. 0 and -1 both count as
     * "at the start" for back-press handling.
     */
    private int positionFocusedItem = 0;

    /**
     * Latest page response; its nextPageUrl decides whether the focus listener may request another
     * page.
     */
    private MovieResponse movieResponse;
    private SeriesResponse seriesResponse;

    /**
     * Cache duration in hours from remote config, narrowed from long to int and passed to every
     * presenter fetch.
     */
    private int cacheDurationAllApi;

    /**
     * Page number last applied to the lists. 0 means nothing loaded yet, so setupUI fetches. -1 is
     * set before a fresh load so any page number in the response counts as new.
     */
    private int currentPage = 0;
    /**
     * True while a next-page request is in flight. It is cleared when data arrives or an error is
     * reported, so a failed page can be retried on the next focus change.
     */
    private boolean isLoading = false;

    /**
     * Builds the fragment with its content type and category stored in arguments, so they are
     * restored if the system recreates it.
     */
    public static TvVodListFragment getInstance(boolean isMovieContent, CategoryDataEntity category) {
        TvVodListFragment fragment = new TvVodListFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_TYPE_CONTENT, isMovieContent);
        bundle.putParcelable(KEY_CATEGORY, category);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        movieList = new ArrayList<>();
        seriesList = new ArrayList<>();

        // Read once per fragment creation, so a remote config change takes effect only for new
        // instances.
        cacheDurationAllApi = (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString());

        if (getArguments() != null) {
            isMovieContent = getArguments().getBoolean(KEY_TYPE_CONTENT);

            // From API 33 the typed getParcelable overload is used; older releases only have the
            // untyped one.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                category = getArguments().getParcelable(KEY_CATEGORY, CategoryDataEntity.class);
            } else {
                category = getArguments().getParcelable(KEY_CATEGORY);
            }
        }

        // The presenter is bound to the current profile id and token, so content and history calls
        // are scoped to that profile.
        vodPresenter = new VodPresenter(this, getUserInfo().profile.id, getToken());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is given this view again before focus restoring is scheduled.
        vodPresenter.onResume(this);
        setFocusOnFirstItem();
    }

    @Override
    protected void setupUI() {

        // Only OCEAN_BLUE sets up listeners, adapter and title; under STB_EXTREME or any other
        // theme the inflated layout is left unwired.
        if(!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if(SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());

                bindingOcean.buttonSort.setOnClickListener(v -> openSortDialog());

                // Search is scoped to this category: type as a string, category id as a string,
                // plus its lock flag.
                bindingOcean.buttonSearch.setOnClickListener(v -> ((TvVodActivity)requireActivity()).openVodSearchFragment(
                        (isMovieContent ? CategoryDataEntity.Type.MOVIE : CategoryDataEntity.Type.SERIES).toString(),
                        String.valueOf(category.id),
                        category.isLocked()));

                // Seven columns per row; the paging threshold of 21 in the focus listeners equals
                // three of these rows.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), 7);
                bindingOcean.verticalGridViewVod.setLayoutManager(gridLayoutManager);

                SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(10, 20, 10, 20);
                bindingOcean.verticalGridViewVod.addItemDecoration(spaceItemDecoration);

                if (isMovieContent) {
                    movieAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.VOD_MOVIE_OCEAN_TV, bindingOcean.verticalGridViewVod);

                    movieAdapter.setOnItemClickListener(new OnItemClickListener<MovieDataEntity>() {
                        @Override
                        public void onItemClick(MovieDataEntity media, int position) {
                            positionFocusedItem = position;
                            ((TvVodActivity) requireActivity()).openVodDetailsFragment(true, media.id, category.isLocked());
                        }

                        @Override
                        public void onItemLongClick(MovieDataEntity media, int position) {
                            if (category.id == ChannelModel.CATEGORY_RECENTLY_WATCHED) {
                                openDialogForRemoveFromRecentlyWatched(media, null);
                            }
                        }
                    });

                    // Paging trigger: with 42 movies loaded, 42 - 21 = 21, so focusing position 22
                    // or later requests nextPageUrl once, while isLoading is set.
                    movieAdapter.setOnItemFocusListener((item, position) -> {
                        positionFocusedItem = position;

                        if(movieResponse.nextPageUrl != null && movieList.size() - 21 < position && !isLoading) {
                            isLoading = true;
                            // Paging requests pass null sort field and direction and update true,
                            // so the result is appended rather than replacing the list.
                            vodPresenter.fetchMovieContent(movieResponse.nextPageUrl, category.id, null, null, cacheDurationAllApi, true);
                        }
                    });

                    bindingOcean.verticalGridViewVod.setAdapter(movieAdapter);

                    // A fetch happens when nothing has been loaded yet, and always for the
                    // favourite and recently watched categories. Any other category with pages
                    // already held just rebinds movieList. currentPage is reset so the first
                    // response is treated as fresh.
                    if (category != null && (currentPage == 0 || category.id == ChannelModel.CATEGORY_FAVOURITE || category.id == ChannelModel.CATEGORY_RECENTLY_WATCHED)) {
                        currentPage = 0;
                        fetchContent(SharedPrefUtils.getFilterSortMovie(getUserInfo().profile.id));
                    } else {
                        movieAdapter.setDataList(movieList, true);
                    }
                } else {
                    seriesAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.VOD_SERIES_OCEAN_TV, bindingOcean.verticalGridViewVod);

                    seriesAdapter.setOnItemClickListener(new OnItemClickListener<SeriesDataEntity>() {
                        @Override
                        public void onItemClick(SeriesDataEntity media, int position) {
                            positionFocusedItem = position;
                            ((TvVodActivity) requireActivity()).openVodDetailsFragment(false, media.id, category.isLocked());
                        }

                        @Override
                        public void onItemLongClick(SeriesDataEntity media, int position) {
                            if (category.id == ChannelModel.CATEGORY_RECENTLY_WATCHED) {
                                openDialogForRemoveFromRecentlyWatched(null, media);
                            }
                        }
                    });

                    seriesAdapter.setOnItemFocusListener((item, position) -> {
                        positionFocusedItem = position;

                        // Same three-row look-ahead as for movies, based on the accumulated series
                        // list size.
                        if(seriesResponse.nextPageUrl != null && seriesList.size() - 21 < position && !isLoading) {
                            isLoading = true;
                            vodPresenter.fetchSeriesContent(seriesResponse.nextPageUrl, category.id, null, null, cacheDurationAllApi, true);
                        }
                    });

                    bindingOcean.verticalGridViewVod.setAdapter(seriesAdapter);

                    if (category != null && (currentPage == 0 || category.id == ChannelModel.CATEGORY_FAVOURITE || category.id == ChannelModel.CATEGORY_RECENTLY_WATCHED)) {
                        currentPage = 0;
                        // Clears the held series so nothing stale remains if the fetched result
                        // never arrives.
                        seriesList.clear();
                        fetchContent(SharedPrefUtils.getFilterSortSeries(getUserInfo().profile.id));
                    } else {
                        seriesAdapter.setDataList(seriesList);
                    }
                }

                bindingOcean.textVodCategoryTitle.setText(category.categoryName);
            }
        }
    }

    @Override
    public void onMovieDataLoaded(MovieResponse movieResponse, boolean update) {
        // Results can arrive after the fragment is detached, so all list and adapter work is
        // skipped unless it is still added.
        super.onMovieDataLoaded(movieResponse, update);

        if(isAdded()) {
            isLoading = false;

            // update false marks a fresh load (first page, new sort or after history deletion).
            // The list is emptied and currentPage set to -1 so the incoming page is always
            // accepted.
            if (!update) {
                movieList.clear();
                currentPage = -1;
            }

            // A response whose page number equals the one last applied is dropped, so the same
            // page is never appended twice. For example, page 2 arriving again after page 2 was
            // added changes nothing.
            if (currentPage != movieResponse.currentPage) {
                currentPage = movieResponse.currentPage;

                this.movieResponse = movieResponse;

                // The fragment keeps the full accumulated list, and the activity is then given
                // that same list.
                movieList.addAll(movieResponse.data);

                ((TvVodActivity) requireActivity()).setMovieDataEntityList(movieList);

                // The adapter receives only this page's data together with the update flag, not
                // the accumulated list.
                movieAdapter.setDataList(movieResponse.data, update);
                // Re-applies focus to positionFocusedItem once the new rows have had time to bind.
                setFocusOnFirstItem();
            }
        }
    }

    @Override
    public void onSeriesDataLoaded(SeriesResponse seriesResponse, boolean update) {
        // Mirrors the movie path, except that the accumulated series list is not passed to the
        // activity.
        super.onSeriesDataLoaded(seriesResponse, update);

        if(isAdded()) {
            isLoading = false;

            if (!update) {
                seriesList.clear();
                currentPage = -1;
            }

            if (currentPage != seriesResponse.currentPage) {
                currentPage = seriesResponse.currentPage;

                this.seriesResponse = seriesResponse;

                seriesList.addAll(seriesResponse.data);

                seriesAdapter.setDataList(seriesResponse.data, update);
                setFocusOnFirstItem();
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
    public void showError(IErrorBundle error, Request request) {
        super.showError(error, request);

        // Cleared so a failed page load does not block later paging attempts.
        isLoading = false;

        // An error code of -1 is treated as no connectivity and shown as a dialog. Its button
        // handler does nothing more, so no retry is issued. Other codes show a toast only while
        // the fragment is added.
        if (error.getANErrorCode() == -1) {
            NotificationDialogFragment noInternet = new NotificationDialogFragment(getString(R.string.error_message_no_internet_title), getString(R.string.error_message_no_internet), R.drawable.ic_no_internet, getString(R.string.label_try_again));
            noInternet.setOnButtonClickedListener(() -> {
            });
            GuidedStepSupportFragment.add(getParentFragmentManager(), noInternet);
        } else {
            if (isAdded()) {
                Toast.makeText(requireActivity(), error.getANErrorCode() + ": " + error.getMWErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the server's message if the response JSON has one; a parse failure is only logged.
     * Either way the category reloads with update false, replacing the grid with the unsorted
     * first page.
     */
    @Override
    public void onWatchedHistoryDeleted(String response) {
        super.onWatchedHistoryDeleted(response);

        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.has("message")) {
                if (isAdded()) {
                    Toast.makeText(requireActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isMovieContent) {
            vodPresenter.fetchMovieContent(null, category.id, null, null, cacheDurationAllApi, false);
        } else {
            vodPresenter.fetchSeriesContent(null, category.id, null, null, cacheDurationAllApi, false);
        }
    }

    /**
     * Progress is shown only under OCEAN_BLUE, matching where the binding views are wired.
     */
    private void showProgressBar(boolean value) {
        if(!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if(SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.progressCircular.setVisibility(value ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Exactly one of movie or series is expected to be non-null; it supplies the dialog text and
     * icon and the history type to delete.
     */
    private void openDialogForRemoveFromRecentlyWatched(MovieDataEntity movie, SeriesDataEntity series) {
        YesNoDialogFragment dialogFragment = new YesNoDialogFragment(getString(R.string.vod_dialog_title_remove_content), movie != null ? movie.name : series.name,
                movie != null ? R.drawable.ic_movies : R.drawable.ic_series,
                getString(R.string.label_remove), getString(R.string.label_remove_all), getString(R.string.label_no));
        dialogFragment.setOnButtonListener(new YesNoDialogFragment.OnButtonListener() {
            @Override
            public void onButtonOptionOne() {
                if (movie != null) {
                    // Option one deletes only this entry by its historyId.
                    vodPresenter.deleteWatchedHistory(CategoryDataEntity.Type.MOVIE.toString(), String.valueOf(movie.historyId));
                }
                if (series != null) {
                    vodPresenter.deleteWatchedHistory(CategoryDataEntity.Type.SERIES.toString(), String.valueOf(series.historyId));
                }

                if(!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
                    if(SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                        // Focus is handed back to the grid after 200 ms, once the dialog has had
                        // time to close.
                        new Handler().postDelayed(() -> bindingOcean.verticalGridViewVod.requestFocus(), 200);
                    }
                }
            }

            @Override
            public void onButtonOptionTwo() {
                if (movie != null) {
                    // Option two passes a null id, clearing the whole watch history of this
                    // content type.
                    vodPresenter.deleteWatchedHistory(CategoryDataEntity.Type.MOVIE.toString(), null);
                }
                if (series != null) {
                    vodPresenter.deleteWatchedHistory(CategoryDataEntity.Type.SERIES.toString(), null);
                }

                if(!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
                    if(SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                        new Handler().postDelayed(() -> bindingOcean.verticalGridViewVod.requestFocus(), 200);
                    }
                }
            }

            // Option three only closes the dialog.
            @Override
            public void onButtonOptionThree() {
            }
        });
        GuidedStepSupportFragment.add(getParentFragmentManager(), dialogFragment);
    }

    /**
     * Stores the option per profile and maps it to a sort field and direction: AZ is name/asc, ZA
     * is name/desc, LAST_ADDED is added/desc. RATING and MOST_WATCHED issue no request, so the
     * grid stays as it is. Any other value resets currentPage and fetches unsorted. Every request
     * uses update false, so results replace the list.
     */
    public void fetchContent(String option) {
        optionSort = option;
        if (isMovieContent) {
            SharedPrefUtils.setFilterSortMovie(getUserInfo().profile.id, option);

            if (option.equals(SortDialogFragment.Option.AZ.name())) {
                vodPresenter.fetchMovieContent(null, category.id, "name", "asc", cacheDurationAllApi, false);
            } else if (option.equals(SortDialogFragment.Option.ZA.name())) {
                vodPresenter.fetchMovieContent(null, category.id, "name", "desc", cacheDurationAllApi, false);
            } else if (option.equals(SortDialogFragment.Option.LAST_ADDED.name())) {
                vodPresenter.fetchMovieContent(null, category.id, "added", "desc", cacheDurationAllApi, false);
            } else if (option.equals(SortDialogFragment.Option.RATING.name()) || option.equals(SortDialogFragment.Option.MOST_WATCHED.name())) {

            } else {
                currentPage = 0;
                vodPresenter.fetchMovieContent(null, category.id, null, null, cacheDurationAllApi, false);
            }
        } else {
            SharedPrefUtils.setFilterSortSeries(getUserInfo().profile.id, option);

            if (option.equals(SortDialogFragment.Option.AZ.name())) {
                vodPresenter.fetchSeriesContent(null, category.id, "name", "asc", cacheDurationAllApi, false);
            } else if (option.equals(SortDialogFragment.Option.ZA.name())) {
                vodPresenter.fetchSeriesContent(null, category.id, "name", "desc", cacheDurationAllApi, false);
            } else if (option.equals(SortDialogFragment.Option.LAST_ADDED.name())) {
                vodPresenter.fetchSeriesContent(null, category.id, "added", "desc", cacheDurationAllApi, false);
            } else if (option.equals(SortDialogFragment.Option.RATING.name()) || option.equals(SortDialogFragment.Option.MOST_WATCHED.name())) {

            } else {
                currentPage = 0;
                vodPresenter.fetchSeriesContent(null, category.id, null, null, cacheDurationAllApi, false);
            }
        }
    }

    /**
     * The dialog opens with the current option selected; picking one reloads through fetchContent.
     */
    private void openSortDialog() {
        SortDialogFragment sortDialogFragment = new SortDialogFragment(optionSort, SortDialogFragment.SortType.VOD);
        sortDialogFragment.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(String option, int position) {
                fetchContent(option);
            }

            @Override
            public void onItemLongClick(String option, int position) {
            }
        });
        GuidedStepSupportFragment.add(getParentFragmentManager(), sortDialogFragment);
    }

    /**
     * Returns true when focus is past the first item: it scrolls to the top and, 50 ms later,
     * focuses item 0 if that row has been bound. False means focus is already at the start. True
     * is returned even under themes where nothing is moved.
     */
    public boolean isHandleFocusPositionOnBackPressed() {
        if(positionFocusedItem != -1 && positionFocusedItem != 0) {
            if(!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
                if(SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                    positionFocusedItem = 0;
                    bindingOcean.verticalGridViewVod.scrollToPosition(positionFocusedItem);

                    new Handler().postDelayed(() -> {
                        if(isAdded()) {
                            RecyclerView.ViewHolder viewHolder = bindingOcean.verticalGridViewVod.findViewHolderForAdapterPosition(0);
                            if (viewHolder != null) {
                                viewHolder.itemView.requestFocus();
                            }
                        }
                    }, 50);
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Despite the name, focus goes to positionFocusedItem after 300 ms so the grid can lay out
     * first. If that row is not bound (empty list or off-screen), the back button takes focus
     * under OCEAN_BLUE.
     */
    private void setFocusOnFirstItem() {
        new Handler().postDelayed(() -> {
            if(isAdded()) {
                RecyclerView.ViewHolder holder = bindingOcean.verticalGridViewVod.findViewHolderForAdapterPosition(positionFocusedItem);
                if (holder != null) {
                    holder.itemView.requestFocus();
                } else {
                    if(!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
                        if(SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                            bindingOcean.buttonBack.requestFocus();
                        }
                    }
                }
            }
        }, 300);
    }

    /**
     * bindingOcean is assigned only here and read by the rest of the fragment; every theme branch
     * returns the same inflated root.
     */
    @Override
    protected View getRootView() {
        bindingOcean = TvFragmentVodListOceanBinding.inflate(getLayoutInflater());

        if(SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if(SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        } else {
            return bindingOcean.getRoot();
        }
    }
}
