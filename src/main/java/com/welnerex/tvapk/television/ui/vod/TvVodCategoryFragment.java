/*
 * Shows the movie or series categories of the VOD section in a two-column grid. The content type
 * is fixed at creation through the fragment arguments. On each resume the presenter fetches the
 * categories, and its callbacks fill the list, re-sort it, restore focus, toggle the progress bar
 * or handle errors. Views are bound and wired only for the OCEAN_BLUE theme. Clicking a category
 * opens its content list in TvVodActivity, asking for a PIN first when the category is locked.
 */
package com.welnerex.tvapk.television.ui.vod;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.RemoteConfigParam;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.mvp.channel.ChannelPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.IErrorBundle;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.ComparatorAZ;
import com.welnerex.tvapk.common.utils.ComparatorZA;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvFragmentVodCategoryBinding;
import com.welnerex.tvapk.television.ui.dialog.NotificationDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.PinDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.SortDialogFragment;
import com.welnerex.tvapk.television.ui.login.TvLoginActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TvVodCategoryFragment extends BaseFragment {

    public static final String TAG = TvVodCategoryFragment.class.getSimpleName();
    /**
     * Argument key holding the movie/series flag; true means movie categories.
     */
    public static final String KEY_TYPE_CONTENT = "key_type_content";
    private TvFragmentVodCategoryBinding binding_ocean;
    private boolean isMovie = false;
    private ListAdapter<CategoryDataEntity> vodCategoryAdapter;
    /**
     * Adapter position of the last clicked category, used to bring focus back to it after the list
     * reloads.
     */
    private int positionClickedItem = 0;
    /**
     * Holds a SortDialogFragment.Option name string; the default ALL keeps the order the server
     * returned.
     */
    private String optionSort = SortDialogFragment.Option.ALL.name();
    /**
     * Latest unsorted list from the presenter; it stays empty until the first load so sorting
     * never sees null.
     */
    private List<CategoryDataEntity> categoryList;
    /**
     * Cache duration read from remote config as a long and narrowed to int, then passed to every
     * category fetch.
     */
    private int cacheDurationAllApi;


    /**
     * Stores the flag in the arguments bundle rather than a field, so it survives the fragment
     * being recreated by the framework.
     */
    public static TvVodCategoryFragment getInstance(boolean isMovie) {
        TvVodCategoryFragment fragment = new TvVodCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_TYPE_CONTENT, isMovie);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isMovie = getArguments().getBoolean(KEY_TYPE_CONTENT);
        }
        categoryList = new ArrayList<>();
        // The presenter is built per fragment with the current profile id and token; the callbacks
        // below are its responses.
        channelPresenter = new ChannelPresenter(this, getUserInfo().profile.id, getToken());

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
    }

    public void onResume() {
        super.onResume();
        channelPresenter.onResume(this);
        if (isMovie) {
            // Fetching on every resume reloads the categories whenever the user returns from a
            // category's list.
            channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.MOVIE.toString(), cacheDurationAllApi);
        } else {
            channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.SERIES.toString(), cacheDurationAllApi);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the onResume call above: the presenter is disposed while hidden and
        // re-attached before the next fetch.
        channelPresenter.dispose();
    }

    protected void setupUI() {
        // Read here, in onViewCreated, so the value is set before the first fetch in onResume.
        cacheDurationAllApi = (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString());
        // Only OCEAN_BLUE gets its views and adapter set up; the STB_EXTREME branch does nothing.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            @DrawableRes
            int imageCategory;
            if (isMovie) {
                binding_ocean.textCategoryTitle.setText(getText(R.string.home_card_movie));
                imageCategory = R.drawable.ic_movies;
            } else {
                binding_ocean.textCategoryTitle.setText(getText(R.string.home_card_series));
                imageCategory = R.drawable.ic_series;
            }
            Glide.with(requireActivity())
                    .load(imageCategory)
                    .into(binding_ocean.imageCategory);

            binding_ocean.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
            binding_ocean.buttonSort.setOnClickListener(v -> openSortDialog());
            binding_ocean.buttonSearch.setOnClickListener(v -> {
                ((TvVodActivity) requireActivity()).openVodSearchFragment((isMovie ? CategoryDataEntity.Type.MOVIE.toString() : CategoryDataEntity.Type.SERIES.toString()), null, false);
            });


            vodCategoryAdapter = new ListAdapter<>(requireActivity(), (isMovie ? ListAdapter.Type.VOD_MOVIE_CATEGORY_OCEAN_TV : ListAdapter.Type.VOD_SERIES_CATEGORY_OCEAN_TV), binding_ocean.verticalGridViewCategory);
            vodCategoryAdapter.setOnItemClickListener(new OnItemClickListener<CategoryDataEntity>() {
                @Override
                public void onItemClick(CategoryDataEntity categoryDataEntity, int position) {
                    // Recorded before the PIN check, so focus returns to this item after the next
                    // reload even if the PIN is wrong.
                    positionClickedItem = position;
                    if (categoryDataEntity.isLocked()) {
                        PinDialogFragment pinDialogFragment = PinDialogFragment.getInstance(categoryDataEntity.categoryName);
                        pinDialogFragment.setOnPinListener(isCorrectPin -> {
                            // A wrong PIN leaves the user on this screen with no navigation.
                            if (isCorrectPin)
                                ((TvVodActivity) requireActivity()).openVodListFragment(isMovie, categoryDataEntity);
                        });
                        pinDialogFragment.show(getParentFragmentManager(), PinDialogFragment.TAG);
                    } else {
                        ((TvVodActivity) requireActivity()).openVodListFragment(isMovie, categoryDataEntity);
                    }

                }

                @Override
                public void onItemLongClick(CategoryDataEntity categoryDataEntity, int position) {

                }
            });

            binding_ocean.verticalGridViewCategory.setVerticalSpacing(20);
            binding_ocean.verticalGridViewCategory.setHorizontalSpacing(20);
            // With two columns, adapter positions 0 and 1 form the top row, which the key listener
            // below relies on.
            binding_ocean.verticalGridViewCategory.setNumColumns(2);
            binding_ocean.verticalGridViewCategory.setAdapter(vodCategoryAdapter);
            binding_ocean.verticalGridViewCategory.setOnKeyInterceptListener(event -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        // DPAD_UP on either top-row item moves focus to the back button; returning
                        // true consumes the event so the grid does not handle it too.
                        if (binding_ocean.verticalGridViewCategory.getSelectedPosition() == 0 || binding_ocean.verticalGridViewCategory.getSelectedPosition() == 1) {
                            binding_ocean.buttonBack.requestFocus();
                            return true;
                        }
                    }
                }
                // Any other key, and every key-up event, falls through to the grid's normal
                // navigation.
                return false;
            });


        }
    }

    //======================================================================================================================
    // Category by type Entity response
    //======================================================================================================================
    @Override
    public void onCategoryByTypeLoaded(List<CategoryDataEntity> categoryList, String type) {
        super.onCategoryByTypeLoaded(categoryList, type);
        this.categoryList = categoryList;
        // The chosen sort option is applied again to the reloaded list.
        showSortedCategories();
        // Focus is restored only after the adapter has new data, because the view holders must
        // exist to receive it.
        setFocusOnFirstItem();

    }

    private void setFocusOnFirstItem() {

        Handler handler = new Handler();
        // The 300 ms delay gives the grid time to lay out the new rows; isAdded() skips the work
        // if the fragment was removed meanwhile.
        handler.postDelayed(() -> {
            if (isAdded()) {
                // For example, after clicking item 5 and coming back, the reload restores focus to
                // item 5. A null holder means that row is not laid out, and focus then goes to the
                // back button.
                RecyclerView.ViewHolder viewHolder = binding_ocean.verticalGridViewCategory.findViewHolderForAdapterPosition(positionClickedItem);
                if (viewHolder != null) {
                    viewHolder.itemView.requestFocus();
                } else {
                    if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) ;
                    else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString()))
                        binding_ocean.buttonBack.requestFocus();
                }
            }
        }, 300);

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
    public void showError(IErrorBundle errorBundle, Request requestName) {
        super.showError(errorBundle, requestName);
        // Only category-by-type failures are handled here; errors for other requests stop after
        // the base class.
        if (requestName.equals(Request.CATEGORY_BY_TYPE)) {
            // -1 signals that there is no internet connection
            if (errorBundle.getANErrorCode() == -1) {
                NotificationDialogFragment errorDialogScreen =
                        new NotificationDialogFragment(getString(R.string.error_message_no_internet_title), getString(R.string.error_message_no_internet), R.drawable.ic_no_internet, getString(R.string.label_try_again));
                errorDialogScreen.setOnButtonClickedListener(() -> {
                    if (isMovie) {
                        // The retry button repeats the same fetch with the same type and cache
                        // duration as onResume.
                        channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.MOVIE.toString(), cacheDurationAllApi);
                    } else {
                        channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.SERIES.toString(), cacheDurationAllApi);
                    }
                });
                GuidedStepSupportFragment.add(getParentFragmentManager(), errorDialogScreen);
            } else if (errorBundle.getANErrorCode() == 401) {
                // A 401 means the session is no longer valid: stored user data is cleared and the
                // login screen is opened.
                SharedPrefUtils.clearUserData();
                ((TvVodActivity) requireActivity()).startActivity(requireActivity(), TvLoginActivity.class, null, true);

            } else {
                Toast.makeText(requireActivity(), getString(R.string.login_error_message), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showProgressBar(boolean isVisible) {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode()
                .equals(ThemeType.OCEAN_BLUE.toString())) {
            // GONE rather than INVISIBLE, so the hidden progress circle takes no layout space.
            binding_ocean.progressCircular.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

    }


    /**
     * Shows categoryList in the order of optionSort.
     */
    private void showSortedCategories() {
        // Sorting a copy keeps categoryList in server order, which is what lets ALL restore it.
        // Example: server [B, A, C] gives [A, B, C] for AZ, [C, B, A] for ZA, and [B, A, C] again
        // for ALL.
        List<CategoryDataEntity> newCategoryList = new ArrayList<>(categoryList);
        if (optionSort.equals(SortDialogFragment.Option.AZ.name())) {
            // List.sort exists from API 24 (N); older devices use Collections.sort with an
            // equivalent comparator.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                newCategoryList.sort(new ComparatorAZ<>());
            } else
                Collections.sort(newCategoryList, (data1, data2) -> data1.categoryName.compareTo(data2.categoryName));
            vodCategoryAdapter.setDataList(newCategoryList);
        } else if (optionSort.equals(SortDialogFragment.Option.ZA.name())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                newCategoryList.sort(new ComparatorZA<>());
            } else
                Collections.sort(newCategoryList, (data1, data2) -> data2.categoryName.compareTo(data1.categoryName));
            vodCategoryAdapter.setDataList(newCategoryList);
        } else {
            // Any option other than AZ or ZA, including ALL, shows the unsorted list itself rather
            // than a copy.
            vodCategoryAdapter.setDataList(categoryList);
        }
    }

    private void openSortDialog() {
        // The current option is passed in so the dialog opens on the existing choice.
        SortDialogFragment sortDialogFragment = new SortDialogFragment(optionSort, SortDialogFragment.SortType.OTHER);
        sortDialogFragment.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(String optionSelected, int position) {
                // Saved in the field so the choice also applies to later reloads in
                // onCategoryByTypeLoaded, not only to the list shown now.
                optionSort = optionSelected;
                showSortedCategories();
            }

            @Override
            public void onItemLongClick(String option, int position) {

            }
        });
        GuidedStepSupportFragment.add(getParentFragmentManager(), sortDialogFragment);
    }


    @Override
    protected View getRootView() {
        // Assigns binding_ocean, which setupUI and the other view methods read, so it must run
        // before them; every theme branch returns the same inflated root.
        binding_ocean = TvFragmentVodCategoryBinding.inflate(getLayoutInflater());
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return binding_ocean.getRoot();
        } else if (SharedPrefUtils.getThemeCode()
                .equals(ThemeType.OCEAN_BLUE.toString())) {
            return binding_ocean.getRoot();
        } else {
            return binding_ocean.getRoot();
        }
    }

}
