/*
 * Shows the live-TV categories in a grid for the OCEAN_BLUE theme, and lets the user open a
 * category, search channels or reorder categories with the D-pad. onCreate reads the cache
 * duration, onViewCreated wires the views and asks ChannelPresenter for the categories, and the
 * presenter answers through onCategoryByTypeLoaded, onLiveChannelLoaded or showError. One
 * VerticalGridView is shared by two adapters: setCategoryAdapter installs a DragAndDropAdapter for
 * categories and setChannelAdapter installs a ListAdapter for search results. The flags
 * isSearchOpened, isSortActivate and dropDown are shared by the click listeners, the key intercept
 * and dispatchKeyEvent, and they decide what each key or click does.
 */
package com.welnerex.tvapk.television.ui.channel;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.RemoteConfigParam;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.mvp.channel.ChannelPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.IErrorBundle;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.DragAndDropAdapter;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.adapter.viewholder.ChannelCategoryViewHolder;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvFragmentChannelCategoryOceanBinding;
import com.welnerex.tvapk.television.ui.dialog.NotificationDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.PinDialogFragment;
import com.welnerex.tvapk.television.ui.login.TvLoginActivity;
import com.welnerex.tvapk.television.ui.profile.TvProfileListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TvChannelCategoryFragment extends BaseFragment {

    public static final String TAG = TvChannelCategoryFragment.class.getSimpleName();

    /**
     * Assigned only in getRootView; every view access in this class goes through it, so it must be
     * inflated before setupUI or any adapter setup runs.
     */
    private TvFragmentChannelCategoryOceanBinding bindingOcean;

    /**
     * Category order the grid is built from. It starts empty so the grid can be set up before the
     * fetch returns. It is replaced when categories load and when sort mode is confirmed.
     */
    private List<CategoryDataEntity> categoryDataList;

    /**
     * Replaced on every setCategoryAdapter call, so any drag state lives only as long as the
     * current instance.
     */
    private DragAndDropAdapter dragAndDropAdapter;

    /**
     * Set only by setChannelAdapter, which runs when a search query grows past two characters;
     * search results are written into it.
     */
    private ListAdapter<ChannelDataEntity> listAdapter;

    /**
     * Remote config value in hours, narrowed to int, passed to every category fetch made from
     * onViewCreated.
     */
    private int cacheDurationAllApi;

    /**
     * isSearchOpened tracks whether the search field is shown. dropDown is true while a row is
     * picked up in sort mode. isSortActivate is toggled by the sort button.
     */
    private boolean isSearchOpened = false;
    private boolean dropDown;
    private boolean isSortActivate = false;

    /**
     * Lets the host see whether category reordering is in progress.
     */
    public boolean isSortActivate() {
        return isSortActivate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        categoryDataList = new ArrayList<>();
        // The long from remote config is cast to int, so values beyond the int range wrap around.
        cacheDurationAllApi = (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are wired before the profile check, so they exist even when the fragment
        // immediately redirects.
        setupUI();
        // Without a profile the user is sent to the profile list and no presenter is created;
        // channelPresenter then stays null, which is why onResume checks it.
        if (getUserInfo().profile == null) {
            ((TvChannelActivity) requireActivity()).startActivity(requireActivity(), TvProfileListActivity.class, null, true);
            return;
        }
        channelPresenter = new ChannelPresenter(this, getUserInfo().profile.id, SharedPrefUtils.getUserToken());
        // The result arrives asynchronously in onCategoryByTypeLoaded, or in showError on failure.
        channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.LIVE.toString(), cacheDurationAllApi);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (channelPresenter != null)
            channelPresenter.onResume(this);

        // Rebuilding the category adapter on resume replaces any search results in the grid and
        // drops a picked-up row, then focus is put back on the grid.
        setCategoryAdapter();
        setFocusList();
    }

    @Override
    public void showProgress() {
        super.showProgress();
        ((TvChannelActivity) requireActivity()).showProgressBar(true);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // The presenter may call back after the fragment is detached, and requireActivity would
        // throw then.
        if (isAdded())
            ((TvChannelActivity) requireActivity()).showProgressBar(false);
    }

    @Override
    protected void setupUI() {
        // Listeners and the category adapter are wired only for OCEAN_BLUE; other themes get no
        // handlers here.
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());

                // The search button toggles the search field. If sort mode is on, it leaves sort
                // mode without saving, because categoryDataList still holds the order from before
                // sorting started.
                bindingOcean.buttonSearch.setOnClickListener(view -> {
                    setSearchEditText();

                    if (isSortActivate) {
                        setCategoryAdapter();

                        isSortActivate = false;
                        dropDown = false;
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
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence searchQuery, int start, int before, int count) {
                        // Short queries show categories. For example, "ab" keeps the category
                        // grid, while "abc" swaps in a new channel adapter and starts a search.
                        // Every further keystroke repeats the swap and the search.
                        if (searchQuery.length() > 2) {
                            setChannelAdapter();
                            channelPresenter.searchChannel(CategoryDataEntity.Type.LIVE.toString(), null, null, searchQuery.toString(), false);
                        } else
                            setCategoryAdapter();
                    }

                    @Override
                    public void afterTextChanged(Editable s) { }
                });

                // While search is open, this button only closes search, and clearing the text
                // restores the category grid. Otherwise it toggles sort mode, and leaving sort
                // mode saves the adapter's current order.
                bindingOcean.buttonSort.setOnClickListener(view -> {
                    if (isSearchOpened) {
                        setSearchEditText();
                    } else {
                        isSortActivate = !isSortActivate;
                        dragAndDropAdapter.setAllowedMove(isSortActivate);
                        if (dragAndDropAdapter.getOnItemMoveLongPressDragListener() != null)
                            dragAndDropAdapter.getOnItemMoveLongPressDragListener().onLongPressDragEnabled(isSortActivate);
                        if (isSortActivate) {
                            bindingOcean.imageSort.setImageDrawable(getResources().getDrawable(R.drawable.ic_check, null));
                            bindingOcean.textTitle.setText(R.string.channel_category_lbl_change_category);
                        } else {
                            bindingOcean.imageSort.setImageDrawable(getResources().getDrawable(R.drawable.ic_sort_category, null));
                            bindingOcean.textTitle.setText(getString(R.string.channel_category_lbl_groups));
                            // The reordered list is taken from the adapter, stored in prefs and
                            // passed to the host so other screens use the same order.
                            categoryDataList = dragAndDropAdapter.getCategoryList();
                            SharedPrefUtils.setChannelCategoryOrderList(categoryDataList);
                            ((TvChannelActivity) requireActivity()).setCategoryTypeList(categoryDataList);
                            dragAndDropAdapter.notifyDataSetChanged();
                        }
                    }
                });

                setCategoryAdapter();

                // Consuming DPAD_RIGHT on key down keeps focus from leaving the sort button to the
                // right.
                bindingOcean.buttonSort.setOnKeyListener((view, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            return true;
                        }
                    }

                    return false;
                });

                // Keys are checked before the grid handles them: up, right and down are each
                // consumed only in the cases below; everything else falls through.
                bindingOcean.verticalGridViewCategory.setOnKeyInterceptListener(event -> {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        // Up from row 0 goes to the back button, but not while a row is picked up,
                        // so moving a row up is left to dispatchKeyEvent.
                        if (bindingOcean.verticalGridViewCategory.getSelectedPosition() == 0 && !dropDown) {
                            bindingOcean.buttonBack.requestFocus();
                            return true;
                        }
                    } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // Right is swallowed while the grid has focus, so focus stays in the grid.
                        if (bindingOcean.verticalGridViewCategory.hasFocus()) {
                            bindingOcean.verticalGridViewCategory.requestFocus();
                            return true;
                        }
                    } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (bindingOcean.verticalGridViewCategory.hasFocus()) {
                            // Down on the last row wraps to the first. The last index is taken
                            // from the adapter currently shown in the grid.
                            if (bindingOcean.verticalGridViewCategory.getSelectedPosition() == (bindingOcean.verticalGridViewCategory.getAdapter().getItemCount() - 1)) {
                                bindingOcean.verticalGridViewCategory.setSelectedPosition(0);
                                return true;
                            }
                        }
                    }

                    return false;
                });
            }
        }
    }

    @Override
    public void onLiveChannelLoaded(ChannelResponse channelResponse, boolean update) {
        super.onLiveChannelLoaded(channelResponse, update);

        // Fills the channel adapter installed by the latest search; ignored once the fragment is
        // detached.
        if (isAdded())
            listAdapter.setDataList(channelResponse.data);
    }

    @Override
    public void showError(IErrorBundle error, Request type) {
        super.showError(error, type);

        // Error code -1 is treated as no connection. The retry button refetches the categories,
        // reading the cache duration from remote config again.
        if (error.getANErrorCode() == -1) {
            NotificationDialogFragment notificationDialogFragment =
                    new NotificationDialogFragment(
                            getString(R.string.error_message_no_internet_title),
                            getString(R.string.error_message_no_internet),
                            R.drawable.ic_no_internet,
                            getString(R.string.label_try_again));
            notificationDialogFragment.setOnButtonClickedListener(() -> {
                channelPresenter
                        .fetchCategoryByType(
                                CategoryDataEntity.Type.LIVE.toString(),
                                (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString()));
            });
            GuidedStepSupportFragment.add(requireActivity().getSupportFragmentManager(), notificationDialogFragment);
        } else if (type.equals(Request.CATEGORY_BY_TYPE) && error.getANErrorCode() == 401) {
            SharedPrefUtils.clearUserData();
            ((TvChannelActivity) requireActivity()).startActivity(requireActivity(), TvLoginActivity.class, null, true);
        }
    }

    @Override
    public void onCategoryByTypeLoaded(List<CategoryDataEntity> categoryByTypeList, String categoryType) {
        super.onCategoryByTypeLoaded(categoryByTypeList, categoryType);

        if (isAdded()) {
            // The adapter and categoryDataList get the same list reference, and the host receives
            // it too.
            dragAndDropAdapter.setCategoryList(categoryByTypeList);

            categoryDataList = categoryByTypeList;
            ((TvChannelActivity) requireActivity()).setCategoryTypeList(categoryDataList);
        }
    }

    /**
     * Each call makes a new adapter. Any pick-up state held by the old adapter is dropped. The
     * search flag is cleared unless the search field is shown.
     */
    private void setCategoryAdapter() {
        // The flag survives only if the search field is actually visible at this moment.
        isSearchOpened = isSearchOpened && bindingOcean.editTextSearch.getVisibility() == View.VISIBLE;
        dragAndDropAdapter = new DragAndDropAdapter(requireActivity(), DragAndDropAdapter.Type.TV);
        dragAndDropAdapter.setOnItemClickListener(new OnItemClickListener<CategoryDataEntity>() {
            @Override
            public void onItemClick(CategoryDataEntity item, int position) {
                // In sort mode the OK click works in two steps: the first picks up the focused
                // row, and the second drops the row the adapter holds at getCurrent.
                if (isSortActivate) {
                    if (!dropDown) {
                        // findViewHolderForAdapterPosition returns null for rows that are not laid
                        // out, so only on-screen rows can match the focused child.
                        for (int i = 0; i < dragAndDropAdapter.getCategoryList().size(); i++) {
                            if (bindingOcean.verticalGridViewCategory.findViewHolderForAdapterPosition(i) != null) {
                                View focusedItem = Objects.requireNonNull(bindingOcean.verticalGridViewCategory.findViewHolderForAdapterPosition(i)).itemView;
                                if (focusedItem.equals(bindingOcean.verticalGridViewCategory.getFocusedChild())) {
                                    ChannelCategoryViewHolder tempHolder = (ChannelCategoryViewHolder) bindingOcean.verticalGridViewCategory.findViewHolderForAdapterPosition(i);
                                    if (tempHolder != null)
                                        dragAndDropAdapter.onRowSelected(tempHolder);
                                    break;
                                }
                            }
                        }

                        // Set even when no focused holder was found in the loop.
                        dropDown = true;
                    } else {
                        // A drop happens only while the adapter reports dragging; otherwise
                        // dropDown stays true and the next click tries again.
                        if (dragAndDropAdapter.isDraggableEnabled()) {
                            ChannelCategoryViewHolder holderToDropSelected = (ChannelCategoryViewHolder) bindingOcean.verticalGridViewCategory.findViewHolderForAdapterPosition(dragAndDropAdapter.getCurrent());
                            if (holderToDropSelected != null)
                                dragAndDropAdapter.onRowClear(holderToDropSelected);

                            dropDown = false;
                        }
                    }
                } else {
                    // Outside sort mode, a locked category opens only after a correct PIN; a wrong
                    // PIN leaves the screen unchanged.
                    if (item.isLocked()) {
                        PinDialogFragment pinDialogFragment = PinDialogFragment.getInstance(item.categoryName);
                        pinDialogFragment.setOnPinListener(isCorrect -> {
                            if (isCorrect) {
                                ((TvChannelActivity) requireActivity()).openTvChannelListFragment(item);
                            }
                        });
                        pinDialogFragment.show(getParentFragmentManager(), PinDialogFragment.TAG);
                    } else {
                        ((TvChannelActivity) requireActivity()).openTvChannelListFragment(item);
                    }
                }
            }

            @Override
            public void onItemLongClick(CategoryDataEntity item, int position) {
            }
        });
        // Focus changes scroll the grid so the focused row stays visible while the D-pad moves
        // through a long list.
        dragAndDropAdapter.setOnItemFocusListener((isFocused, position) -> {
            // On Item Focus Listener to handle VerticalGridView Scrolling
            if (isFocused) {
                bindingOcean.verticalGridViewCategory.smoothScrollToPosition(position);
            }
        });

        bindingOcean.verticalGridViewCategory.setVerticalSpacing(10);
        bindingOcean.verticalGridViewCategory.setHasFixedSize(true);
        // The new adapter replaces whatever the grid showed before, including search results.
        bindingOcean.verticalGridViewCategory.setAdapter(dragAndDropAdapter);

        // Fills the adapter from categoryDataList, which is empty until the first load.
        dragAndDropAdapter.setCategoryList(categoryDataList);
    }

    private void setChannelAdapter() {
        // The grid is passed into ListAdapter along with the adapter type.
        listAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.CHANNEL_LIST_OCEAN_TV, bindingOcean.verticalGridViewCategory);
        listAdapter.setOnItemClickListener(new OnItemClickListener<ChannelDataEntity>() {
            @Override
            public void onItemClick(ChannelDataEntity item, int position) {
                // Clicks are ignored in sort mode. Otherwise the channel plays and the list of its
                // category opens; the loop has no break, so each category whose id matches is
                // opened.
                if (!isSortActivate) {
                    ((TvChannelActivity) requireActivity()).setClickedItemPosition(position);
                    ((TvChannelActivity) requireActivity()).playLiveChannel(false, item);
                    for (CategoryDataEntity cat : categoryDataList) {
                        if (item.categoryId == cat.id) {
                            ((TvChannelActivity) requireActivity()).openTvChannelListFragment(cat);
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(ChannelDataEntity item, int position) {
            }
        });

        bindingOcean.verticalGridViewCategory.setVerticalSpacing(10);
        bindingOcean.verticalGridViewCategory.setAdapter(listAdapter);
    }

    /**
     * Only for OCEAN_BLUE and only while attached, since the binding is needed to give the grid
     * focus.
     */
    public void setFocusList() {
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                if (isAdded()) {
                    bindingOcean.verticalGridViewCategory.requestFocus();
                }
            }
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // While a row is picked up, down moves it one step and the key is always consumed. At the
        // last index the key is consumed without a move, e.g. with 5 categories and current 4.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (dragAndDropAdapter != null && dragAndDropAdapter.isDraggableEnabled()) {
                    if (dragAndDropAdapter.getCurrent() != dragAndDropAdapter.getCategoryList().size() - 1)
                        dragAndDropAdapter.onRowMoved(dragAndDropAdapter.getCurrent(), dragAndDropAdapter.getNext());

                    return true;
                } else {
                    // The last index comes from the host's category list; for example, 8
                    // categories gives position 7. The key is consumed only if that row is
                    // attached and focused, so down stops at the bottom edge.
                    RecyclerView.ViewHolder holder = bindingOcean.verticalGridViewCategory.findViewHolderForAdapterPosition(((TvChannelActivity) requireActivity()).getCategoryTypeList().size() - 1);
                    if (holder != null && bindingOcean.verticalGridViewCategory.getFocusedChild() != null)
                        return bindingOcean.verticalGridViewCategory.getFocusedChild().equals(holder.itemView);
                }
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (dragAndDropAdapter != null && dragAndDropAdapter.isDraggableEnabled()) {
                    // Same as down, but mirrored: row 0 cannot move higher, and the key is still
                    // consumed.
                    if (dragAndDropAdapter.getCurrent() != 0)
                        dragAndDropAdapter.onRowMoved(dragAndDropAdapter.getCurrent(), dragAndDropAdapter.getPrev());

                    return true;
                } else {
                    // Outside drag mode, up is consumed only when the focused row is position 0,
                    // so focus stops at the top edge.
                    RecyclerView.ViewHolder holder = bindingOcean.verticalGridViewCategory.findViewHolderForAdapterPosition(0);
                    if (holder != null && bindingOcean.verticalGridViewCategory.getFocusedChild() != null)
                        return bindingOcean.verticalGridViewCategory.getFocusedChild().equals(holder.itemView);
                }
            }
        }

        // Other keys, and up or down key-up events, are not handled here.
        return false;
    }

    private void setSearchEditText() {
        // The title and the search field swap visibility, so only one of them shows at a time.
        isSearchOpened = !isSearchOpened;

        bindingOcean.textTitle.setVisibility(isSearchOpened ? View.GONE : View.VISIBLE);

        bindingOcean.editTextSearch.setVisibility(isSearchOpened ? View.VISIBLE : View.GONE);
        if (isSearchOpened) {
            // Clearing the text in either branch fires onTextChanged with an empty query, which
            // puts the category adapter back in the grid.
            bindingOcean.editTextSearch.setText("");
            bindingOcean.editTextSearch.requestFocus();
        } else
            bindingOcean.editTextSearch.setText("");
    }

    @Override
    protected View getRootView() {
        // The binding is created here, before the view exists, so nothing touching bindingOcean
        // may run earlier.
        bindingOcean = TvFragmentChannelCategoryOceanBinding.inflate(getLayoutInflater());

        return bindingOcean.getRoot();
    }

}
