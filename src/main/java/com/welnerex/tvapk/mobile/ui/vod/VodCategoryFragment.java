/*
 * Lists movie or series categories, lets the user sort them and opens the content list of a
 * category. The isMovie argument chooses the title, icon, search hint, adapter layout and the
 * category type to fetch. Each onResume fetches again through ChannelPresenter, using a cache
 * duration that setupUI read from remote config. The results land in onCategoryByTypeLoaded, which
 * keeps the server order and shows the list in the chosen sort order. A locked category opens only
 * after the PIN sheet is confirmed. The sort sheet changes optionSort and shows the list again
 * without a new fetch.
 */
package com.welnerex.tvapk.mobile.ui.vod;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.RemoteConfigParam;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.utils.CommonEntity;
import com.welnerex.data.mvp.channel.ChannelPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.SpaceItemDecoration;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.ComparatorAZ;
import com.welnerex.tvapk.common.utils.ComparatorZA;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.FragmentVodCategoryOceanBinding;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.BottomSheetType;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.CustomBottomSheet;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.OnBottomSheetListener;
import com.welnerex.tvapk.television.ui.dialog.SortDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This screen display categories for either movies or series
 */
public class VodCategoryFragment extends BaseFragment {

    public static final String TAG = VodCategoryFragment.class.getSimpleName();
    private FragmentVodCategoryOceanBinding bindingOcean;

    /**
     * Starts at ALL, which is server order, and lasts across fetches while the fragment lives.
     */
    private SortDialogFragment.Option optionSort = SortDialogFragment.Option.ALL;
    /**
     * Starts as an empty list and is replaced by each loaded result.
     */
    private List<CategoryDataEntity> categoryList;

    private ListAdapter<CategoryDataEntity> vodCategoryAdapter;
    /**
     * Set in setupUI, which onViewCreated calls before the first onResume, so the first fetch
     * already has it.
     */
    private int cacheDurationAllApi;
    private boolean isMovie = false;

    public static VodCategoryFragment getInstance(final boolean isMovie) {
        VodCategoryFragment instance = new VodCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_type_content", isMovie);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments isMovie stays false, which means series.
            isMovie = getArguments().getBoolean("key_type_content");
        }
        categoryList = new ArrayList<>();
        channelPresenter = new ChannelPresenter(this, getUserInfo().getProfile().getId(), getToken());

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        channelPresenter.onResume(this);
        // The list is fetched on every resume, so coming back from a category list loads the
        // categories again through the presenter's cache.
        if (isMovie) {
            channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.MOVIE.toString(), cacheDurationAllApi);
        } else {
            channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.SERIES.toString(), cacheDurationAllApi);
        }
    }

    @Override
    protected void setupUI() {
        // The remote config value is a long and is narrowed to int here.
        cacheDurationAllApi = (int) RemoteConfigProperties.getInstance().getLongValue(
                RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString());

        // The STB_EXTREME branch is empty, so only OCEAN_BLUE wires views and builds the adapter.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            // Initialise views
            final int imageCategory;
            if (isMovie) {
                bindingOcean.textCategoryTitle.setText(getText(R.string.home_card_movie));
                imageCategory = R.drawable.ic_movies;
                bindingOcean.editTextSearch.setHint(getString(R.string.vod_movie_lbl_search_hint));
            } else {
                bindingOcean.textCategoryTitle.setText(getText(R.string.home_card_series));
                imageCategory = R.drawable.ic_series;
                bindingOcean.editTextSearch.setHint(getString(R.string.vod_series_lbl_search_hint));
            }

            Glide.with(requireActivity()).load(imageCategory).into(bindingOcean.imageCategory);

            // Set on click listener
            bindingOcean.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
            bindingOcean.buttonFilter.setOnClickListener(v -> openSortDialog());
            // Search opens with no query and categoryLocked false.
            bindingOcean.buttonSearch.setOnClickListener(v -> ((VodActivity) requireActivity()).openVodSearchFragment(isMovie ?
                    CategoryDataEntity.Type.MOVIE.toString() : CategoryDataEntity.Type.SERIES.toString(), null,false));

            vodCategoryAdapter = new ListAdapter<>(requireActivity(), isMovie ?
                    ListAdapter.Type.VOD_MOVIE_CATEGORY_OCEAN : ListAdapter.Type.VOD_SERIES_CATEGORY_OCEAN,bindingOcean.recycleViewVodCategory);
            vodCategoryAdapter.setOnItemClickListener(new OnItemClickListener<CategoryDataEntity>() {
                @Override
                public void onItemClick(final CategoryDataEntity category, int position) {
                    // For a locked category the list opens only from onConfirmClicked; negative
                    // and the other callbacks do nothing, so the user stays on this screen.
                    if (category.isLocked()) {
                        // Open custom bottom sheet
                        final CustomBottomSheet customBottomSheet = CustomBottomSheet
                                .newInstance(
                                        BottomSheetType.USER_PIN,
                                        category.categoryName,
                                        getString(R.string.pin_dialog_title)
                                );
                        customBottomSheet.setBottomSheetListener(new OnBottomSheetListener() {
                            @Override
                            public void onConfirmClicked(final CustomBottomSheet dialog, final CommonEntity<?> data) {
                                ((VodActivity) requireActivity()).openVodListFragment(isMovie, category);
                            }

                            @Override
                            public void onOtherOptionClicked(final CustomBottomSheet dialog, final CommonEntity<?> data) {

                            }

                            @Override
                            public void onNegativeClicked(final CustomBottomSheet dialog) {
                            }

                            @Override
                            public void onInputText(final CustomBottomSheet dialog, final String text) {
                            }
                        });
                        customBottomSheet.show(getParentFragmentManager(), BottomSheetType.USER_PIN.name());
                    } else {
                        ((VodActivity) requireActivity()).openVodListFragment(isMovie, category);
                    }
                }

                @Override
                public void onItemLongClick(CategoryDataEntity category, int position) {
                }
            });

            // A vertical list with a bottom gap of 15 under each item.
            bindingOcean.recycleViewVodCategory.setLayoutManager(new LinearLayoutManager(requireActivity()));
            final SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(SpaceItemDecoration.TypeSpace.BOTTOM, 15);
            bindingOcean.recycleViewVodCategory.setItemAnimator(new DefaultItemAnimator());
            bindingOcean.recycleViewVodCategory.addItemDecoration(spaceItemDecoration);
            bindingOcean.recycleViewVodCategory.setAdapter(vodCategoryAdapter);
        }

    }

    @Override
    public void onCategoryByTypeLoaded(final List<CategoryDataEntity> channelsCategoryDataEntityList, String type) {
        super.onCategoryByTypeLoaded(channelsCategoryDataEntityList, type);

        // categoryList keeps the server order; the adapter shows it with optionSort applied again.
        this.categoryList = channelsCategoryDataEntityList;
        showSortedCategories();

    }

    /**
     * Shows categoryList in the order of optionSort.
     */
    private void showSortedCategories() {
        // The copy is sorted, so categoryList keeps server order; for example, server order
        // [Drama, Action, Comedy] shows as [Action, Comedy, Drama] under AZ, and ALL shows [Drama,
        // Action, Comedy] again.
        List<CategoryDataEntity> arrayList = new ArrayList<>(categoryList);
        switch (optionSort) {
// Comparator compares two objects to See the position and order of the data  (a,b)
            case AZ:
                // List.sort needs API level N; older devices use Collections.sort with a lambda
                // that compares categoryName.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    arrayList.sort(new ComparatorAZ<>());
                } else {
                    Collections.sort(arrayList, (a, b) -> a.categoryName.compareTo(b.categoryName));
                }
                vodCategoryAdapter.setDataList(arrayList);
                break;
            case ZA:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    arrayList.sort(new ComparatorZA<>());
                } else {
                    // Swapping the arguments gives descending order, Z first.
                    Collections.sort(arrayList, (a, b) -> b.categoryName.compareTo(a.categoryName));
                }
                vodCategoryAdapter.setDataList(arrayList);
                break;
            case ALL:
            default:
                // Show the unsorted list
                vodCategoryAdapter.setDataList(categoryList);
                break;
        }
    }

    /**
     * Open sort dialog
     */
    private void openSortDialog() {

        // The current option is sent by name so the sheet can show which one is selected.
        final CommonEntity<String> data = new CommonEntity<>();
        // The current option travels with the sheet data, by name as the sort sheet reads it.
        data.setObject(optionSort.name());

        // Open custom bottom sheet
        final CustomBottomSheet customBottomSheet = CustomBottomSheet
                .newInstance(
                        BottomSheetType.FILTER_SORT,
                        getString(R.string.channel_sort_filter_title),
                        getString(R.string.channel_sort_filter_desc),
                        data
                );
        customBottomSheet.setBottomSheetListener(new OnBottomSheetListener() {
            @Override
            public void onConfirmClicked(final CustomBottomSheet dialog, final CommonEntity<?> data) {
                // The sheet hands back the chosen option's name.
                optionSort = SortDialogFragment.Option.valueOf((String) data.getObject());
                // Only the list already loaded is sorted again; there is no new fetch.
                showSortedCategories();
            }

            @Override
            public void onOtherOptionClicked(final CustomBottomSheet dialog, final CommonEntity<?> data) {
            }

            @Override
            public void onNegativeClicked(final CustomBottomSheet dialog) {

            }

            @Override
            public void onInputText(final CustomBottomSheet dialog, final String text) {
            }
        });
        customBottomSheet.show(getParentFragmentManager(), BottomSheetType.FILTER_SORT.name());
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
     * Only OCEAN_BLUE toggles the spinner; under other themes showProgress and hideProgress only
     * run the base class code.
     */
    private void showProgressBar(final boolean visible) {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.progressCircular.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected View getRootView() {

        // A new binding is inflated on every call, and every theme returns the same root.
        bindingOcean = FragmentVodCategoryOceanBinding.inflate(getLayoutInflater());

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        }
        return bindingOcean.getRoot();
    }
}
