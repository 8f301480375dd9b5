/*
 * Shows the live-channel categories in one RecyclerView that can be reordered by drag and drop,
 * and swaps that same list to channel search results once the search text is longer than two
 * characters. onCreate builds the presenter, and onViewCreated wires the views before asking the
 * presenter for LIVE categories, which come back through onCategoryByTypeLoaded and
 * onLiveChannelLoaded. The presenter is attached again in onResume and disposed in onPause. The
 * search and sort buttons share the isSearchOpened and isSortActivate flags; leaving sort mode
 * saves the new order to shared preferences and hands it to ChannelActivity.
 */
package com.welnerex.tvapk.mobile.ui.channel;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.RemoteConfigParam;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.entity.utils.CommonEntity;
import com.welnerex.data.mvp.channel.ChannelPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.SpaceItemDecoration;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.DragAndDropAdapter;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.OnItemMoveTouchListener;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.FragmentChannelCategoryOceanBinding;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.BottomSheetType;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.CustomBottomSheet;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.OnBottomSheetListener;

import java.util.ArrayList;
import java.util.List;

public class ChannelCategoryFragment extends BaseFragment {

    public static final String TAG = ChannelCategoryFragment.class.getSimpleName();

    /**
     * Inflated in getRootView and used by all view code below, so setupUI and the adapters depend
     * on getRootView having run first.
     */
    private FragmentChannelCategoryOceanBinding bindingOcean;

    /**
     * Assigned only by setChannelAdapter, which builds a new instance for each search keystroke
     * past the two-character threshold.
     */
    private ListAdapter<ChannelDataEntity> channelAdapter;
    /**
     * Replaced with a fresh instance on every setCategoryAdapter call, so listeners and the move
     * flag set on an older instance do not carry over.
     */
    private DragAndDropAdapter dragAndDropAdapter;
    /**
     * Held so the helper bound to the previous adapter can be detached before a new one is
     * attached.
     */
    private ItemTouchHelper touchHelper;

    /**
     * The category order shown when not searching; replaced by each presenter result and by the
     * adapter's list when sort mode ends.
     */
    private List<CategoryDataEntity> categoryDataList;
    private boolean isSearchOpened = false;
    private boolean isSortActivate = false;
    /**
     * Cache duration in hours read from remote config as a long and narrowed to int before being
     * passed to the category fetch.
     */
    private int cacheDurationAllApi;

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty so that setCategoryAdapter in onResume can run before the first category
        // result arrives.
        categoryDataList = new ArrayList<>();

        cacheDurationAllApi = (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString());
        channelPresenter = new ChannelPresenter(this, getUserInfo().getProfile().getId(), getToken());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
        // setupUI runs first so that dragAndDropAdapter exists when onCategoryByTypeLoaded later
        // sets its list.
        channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.LIVE.toString(), cacheDurationAllApi);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attaches this view to the presenter, which onPause disposed.
        channelPresenter.onResume(this);
        // Rebuilds the category list from categoryDataList on each resume, so a channel search
        // list shown before pausing is replaced by categories.
        setCategoryAdapter();
    }

    @Override
    public void onPause() {
        super.onPause();
        channelPresenter.dispose();
    }

    @Override
    protected View getRootView() {
        bindingOcean = FragmentChannelCategoryOceanBinding.inflate(getLayoutInflater());

        // Every theme branch returns the same Ocean layout root.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        }

        return bindingOcean.getRoot();
    }

    @Override
    protected void setupUI() {

        cacheDurationAllApi = (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString());

        // Listeners are wired only for OCEAN_BLUE; the STB_EXTREME branch leaves the buttons
        // without handlers.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {

            bindingOcean.buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());

            // Toggles the search field. If sort mode is on, it leaves sort mode by rebuilding from
            // categoryDataList, so drag moves made in this session are dropped instead of saved.
            bindingOcean.buttonSearch.setOnClickListener(view -> {
                setSearchEditText();
                if (isSortActivate) {
                    setCategoryAdapter();
                    isSortActivate = false;
                    dragAndDropAdapter.setAllowedMove(false);
                    if (dragAndDropAdapter.getOnItemMoveLongPressDragListener() != null)
                        dragAndDropAdapter.getOnItemMoveLongPressDragListener().onLongPressDragEnabled(isSortActivate);
                    bindingOcean.imageSort.setImageDrawable(getResources().getDrawable(R.drawable.ic_sort_category, null));
                    bindingOcean.textTitle.setText(getString(R.string.channel_category_lbl_groups));
                    dragAndDropAdapter.setCategoryList(categoryDataList);
                }
            });

            bindingOcean.editTextSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Threshold example: "ab" shows the categories again, while "abc" switches to
                    // a new channel adapter and starts a LIVE channel search with that text.
                    if (charSequence.length() > 2) {
                        setChannelAdapter();
                        channelPresenter.searchChannel(CategoryDataEntity.Type.LIVE.toString(), null, null, charSequence.toString(), false);
                    } else {
                        setCategoryAdapter();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            bindingOcean.buttonSort.setOnClickListener(view -> {
                // While search is open, the sort button only closes the search field and does not
                // change sort mode.
                if (isSearchOpened) {
                    setSearchEditText();
                    return;
                }
                isSortActivate = !isSortActivate;
                // Enables or disables dragging on the current adapter to match the new mode.
                dragAndDropAdapter.setAllowedMove(isSortActivate);
                if (dragAndDropAdapter.getOnItemMoveLongPressDragListener() != null)
                    dragAndDropAdapter.getOnItemMoveLongPressDragListener().onLongPressDragEnabled(isSortActivate);

                if (isSortActivate) {
                    bindingOcean.imageSort.setImageDrawable(getResources().getDrawable(R.drawable.ic_check, null));
                    bindingOcean.textTitle.setText(R.string.channel_category_lbl_change_category);
                } else {
                    bindingOcean.imageSort.setImageDrawable(getResources().getDrawable(R.drawable.ic_sort_category, null));
                    bindingOcean.textTitle.setText(getString(R.string.channel_category_lbl_groups));
                    // On leaving sort mode the adapter's reordered list becomes the source of
                    // truth: it is kept here, saved to preferences and given to the activity.
                    categoryDataList = dragAndDropAdapter.getCategoryList();
                    SharedPrefUtils.setChannelCategoryOrderList(dragAndDropAdapter.getCategoryList());
                    ((ChannelActivity) requireActivity()).setCategoryTypeList(categoryDataList);
                    dragAndDropAdapter.notifyDataSetChanged();
                }
            });
            setCategoryAdapter();
        }
    }

    @Override
    public void onCategoryByTypeLoaded(List<CategoryDataEntity> categoryByTypeList, String specialCategory) {
        super.onCategoryByTypeLoaded(categoryByTypeList, specialCategory);
        // The callback can arrive after the fragment is detached, and requireActivity would then
        // throw, so the result is ignored.
        if (!isAdded()) {
            return;
        }

        ((ChannelActivity) requireActivity()).setCategoryTypeList(categoryByTypeList);
        categoryDataList = categoryByTypeList;

        dragAndDropAdapter.setCategoryList(categoryDataList);
    }

    @Override
    public void onLiveChannelLoaded(ChannelResponse channelResponse, boolean update) {
        super.onLiveChannelLoaded(channelResponse, update);
        // Replaces the search list contents with the returned channels.
        channelAdapter.setDataList(channelResponse.data);
    }

    @Override
    public void showProgress() {
        super.showProgress();
        // Mirrors the presenter's progress state in the themed progress bar.
        showProgressBar(true);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        showProgressBar(false);
    }

    /**
     * Builds a new drag-and-drop category adapter, attaches it and a new touch helper to the
     * shared RecyclerView, and fills it from categoryDataList.
     */
    private void setCategoryAdapter() {
        dragAndDropAdapter = new DragAndDropAdapter(requireActivity(), DragAndDropAdapter.Type.MOB);
        dragAndDropAdapter.setOnItemClickListener(new OnItemClickListener<CategoryDataEntity>() {
            @Override
            public void onItemClick(CategoryDataEntity category, int position) {
                // Taps are ignored while sort mode is on, so dragging does not open a category.
                if (!isSortActivate) {
                    // A locked category first shows a PIN bottom sheet, and only its confirm
                    // callback opens the channel list; the other callbacks do nothing.
                    if (category.isLocked()) {
                        CustomBottomSheet customBottomSheet = CustomBottomSheet.newInstance(BottomSheetType.USER_PIN, category.categoryName, getString(R.string.pin_dialog_title));
                        customBottomSheet.setBottomSheetListener(new OnBottomSheetListener() {
                            @Override
                            public void onConfirmClicked(CustomBottomSheet dialog, CommonEntity<?> response) {
                                ((ChannelActivity) requireActivity()).openChannelListFragment(category);
                            }

                            @Override
                            public void onOtherOptionClicked(CustomBottomSheet dialog, CommonEntity<?> response) {

                            }

                            @Override
                            public void onNegativeClicked(CustomBottomSheet dialog) {

                            }

                            @Override
                            public void onInputText(CustomBottomSheet dialog, String text) {
                            }
                        });
                        customBottomSheet.show(getParentFragmentManager(), BottomSheetType.USER_PIN.name());
                    } else {
                        ((ChannelActivity) requireActivity()).openChannelListFragment(category);
                    }
                }
            }

            @Override
            public void onItemLongClick(CategoryDataEntity object, int position) {

            }
        });
        dragAndDropAdapter.setOnItemFocusListener((hasFocus, position) -> {
            if (hasFocus) {
                // Keeps the focused row visible, which matters for focus navigation without touch.
                bindingOcean.recycleViewCategory.smoothScrollToPosition(position);
            }
        });
        bindingOcean.recycleViewCategory.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(SpaceItemDecoration.TypeSpace.BOTTOM, (int) CommonUtils.convertDpToPixel(5, requireActivity()));
        // Added only when no decoration exists, so repeated rebuilds don't stack spacing; as a
        // result the first adapter set up (5 dp here, 10 dp in the channel list) fixes the spacing
        // for both lists.
        if (bindingOcean.recycleViewCategory.getItemDecorationCount() == 0)
            bindingOcean.recycleViewCategory.addItemDecoration(spaceItemDecoration);
        bindingOcean.recycleViewCategory.setHasFixedSize(true);

        // Detaches the old helper so drag gestures are no longer routed to the replaced adapter.
        if (touchHelper != null)
            touchHelper.attachToRecyclerView(null);
        ItemTouchHelper.Callback itemMoveListener = new OnItemMoveTouchListener<>(dragAndDropAdapter, false);
        touchHelper = new ItemTouchHelper(itemMoveListener);
        touchHelper.attachToRecyclerView(bindingOcean.recycleViewCategory);
        bindingOcean.recycleViewCategory.setAdapter(dragAndDropAdapter);

        // Set after setAdapter so the new adapter renders the current order right away.
        dragAndDropAdapter.setCategoryList(categoryDataList);
    }

    /**
     * Points the shared RecyclerView at a new channel list adapter for search results; no touch
     * helper is set up here.
     */
    private void setChannelAdapter() {
        channelAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.CHANNEL_LIST_OCEAN, bindingOcean.recycleViewCategory);
        channelAdapter.setOnItemClickListener(new OnItemClickListener<ChannelDataEntity>() {
            @Override
            public void onItemClick(ChannelDataEntity channel, int position) {
                ((ChannelActivity) requireActivity()).setClickedItemPosition(position);
                ((ChannelActivity) requireActivity()).playChannel(channel);

                // Opens the channel list for each category whose id matches the channel's
                // categoryId; with no match only playback happens.
                for (CategoryDataEntity cat : categoryDataList) {
                    if (channel.categoryId == cat.id) {
                        ((ChannelActivity) requireActivity()).openChannelListFragment(cat);
                    }
                }
            }

            @Override
            public void onItemLongClick(ChannelDataEntity object, int position) {

            }
        });

        bindingOcean.recycleViewCategory.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(SpaceItemDecoration.TypeSpace.BOTTOM, (int) CommonUtils.convertDpToPixel(10, requireActivity()));
        if (bindingOcean.recycleViewCategory.getItemDecorationCount() == 0)
            bindingOcean.recycleViewCategory.addItemDecoration(spaceItemDecoration);

        bindingOcean.recycleViewCategory.setAdapter(channelAdapter);
    }

    private void setSearchEditText() {

        // Flips search mode; the title and the search field are shown in turn.
        isSearchOpened = !isSearchOpened;

        bindingOcean.textTitle.setVisibility(isSearchOpened ? View.GONE : View.VISIBLE);
        bindingOcean.editTextSearch.setVisibility(isSearchOpened ? View.VISIBLE : View.GONE);

        if (isSearchOpened) {
            // Clearing the text fires onTextChanged with length 0, which rebuilds the category
            // adapter, so opening or closing search both return to the category list.
            bindingOcean.editTextSearch.setText("");
            bindingOcean.editTextSearch.requestFocus();
        } else {
            bindingOcean.editTextSearch.setText("");
            bindingOcean.editTextSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the progress bar only in the OCEAN_BLUE theme; other themes ignore the call.
     */
    private void showProgressBar(boolean isShow) {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.progressCircular.setVisibility(isShow ? View.VISIBLE : View.GONE);

        }
    }
}
