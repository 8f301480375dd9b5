/*
 * Shows the live channels of one category in a leanback vertical grid for the OCEAN_BLUE theme,
 * where the D-pad can search, sort, reorder, favourite and play channels and step between
 * categories. ChannelPresenter delivers channels to onLiveChannelLoaded, which stores the full
 * list, hands it to the adapter and the host TvChannelActivity, then requests short EPG data;
 * onEpgShortByCategory attaches that data to each channel by epgName. channelDataEntityList keeps
 * the loaded order, while the adapter may hold a filtered or sorted copy, so grid positions index
 * the adapter's list. A Handler re-posts a Runnable every REFRESH_INTERVAL ms to rebind rows; it
 * is stopped in onPause and while sort mode is on. The host must be a TvChannelActivity, because
 * most callbacks cast requireActivity() to it.
 */
package com.welnerex.tvapk.television.ui.channel;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.cache.CacheManager;
import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.RemoteConfigParam;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.mvp.channel.ChannelModel;
import com.welnerex.data.mvp.channel.ChannelPresenter;
import com.welnerex.data.mvp.epg.EpgPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.adapter.viewholder.ChannelListViewHolder;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.ComparatorAZ;
import com.welnerex.tvapk.common.utils.ComparatorZA;
import com.welnerex.tvapk.common.utils.OnItemMoveTouchListener;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvFragmentChannelListOceanBinding;
import com.welnerex.tvapk.television.ui.dialog.ChannelOptionDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.PinDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.SortDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Fragment to display list of channels
 */
public class TvChannelListFragment extends BaseFragment {
    public static final String TAG = TvChannelListFragment.class.getSimpleName();
    /**
     * Bundle key under which getInstance stores the category and onCreate reads it back.
     */
    private static final String KEY_CATEGORY = "key_category";
    /**
     * Delay in milliseconds between automatic row rebinds, used both for the first post and for
     * each repeat.
     */
    public static final int REFRESH_INTERVAL = 5000;
    private TvFragmentChannelListOceanBinding bindingOcean;
    private ListAdapter<ChannelDataEntity> channelAdapter;
    /**
     * Channels in the order they were loaded, or in the order saved after reordering. Search and
     * the sort dialog build their results from this list and never change it, and choosing "ALL"
     * or clearing the search restores it in the adapter.
     */
    private List<ChannelDataEntity> channelDataEntityList;
    private CategoryDataEntity category;
    private boolean isSearchOpened = false;
    /**
     * Remembers the last option picked in the sort dialog so the next dialog opens with it; it
     * starts as ALL.
     */
    private String optionSort = SortDialogFragment.Option.ALL.name();
    /**
     * Used only in sort mode: false means the next click picks up the focused row, and true means
     * the next click drops the picked row.
     */
    private boolean dropDown;
    /**
     * True while the list is in reorder mode. Search, the sort dialog, long-press options and
     * left/right category switching are ignored while it is set.
     */
    private boolean isSortActive;
    /**
     * Cache duration in minutes read from remote config in setupUI and passed to every channel and
     * EPG fetch.
     */
    private int cacheDurationEpgApi;
    private final Handler handlerChannelRefreshEpg = new Handler();
    /**
     * Rebinds every row of the loaded list, then schedules itself again. Pending callbacks are
     * removed before re-posting so only one repeat is ever queued, and the isAdded check ends the
     * loop once the fragment is detached.
     */
    private final Runnable runnableChannelRefreshEpg = new Runnable() {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void run() {
            if (isAdded()) {
                channelAdapter.notifyItemRangeChanged(0, channelDataEntityList.size());
                handlerChannelRefreshEpg.removeCallbacksAndMessages(null);
                handlerChannelRefreshEpg.postDelayed(this, REFRESH_INTERVAL);
            }
        }
    };

    /**
     * Get new instance of TvChannelListFragment
     *
     * @param category live channel category
     * @return new instance of {@link TvChannelListFragment}
     */
    public static TvChannelListFragment getInstance(CategoryDataEntity category) {
        // The category travels in the arguments Bundle rather than a constructor, so onCreate can
        // read it again when the system recreates the fragment.
        TvChannelListFragment fragment = new TvChannelListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CATEGORY, category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with an empty list so the search watcher and refresh Runnable have a list to read
        // before the first load arrives.
        channelDataEntityList = new ArrayList<>();
        // Both presenters get this fragment as their view, so their results come back through the
        // onLiveChannelLoaded, onEpgShortByCategory and onToggledFavouriteStream overrides below.
        epgPresenter = new EpgPresenter(this, getToken());
        channelPresenter = new ChannelPresenter(this, getUserInfo().getProfile().getId(), getToken());
        if (getArguments() != null) {
            // From API 33 the typed getParcelable overload is used; older versions use the untyped
            // call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                category = getArguments().getParcelable(KEY_CATEGORY, CategoryDataEntity.class);
            } else {
                category = getArguments().getParcelable(KEY_CATEGORY);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupUI must run first: it reads cacheDurationEpgApi and creates channelAdapter, and
        // both are needed by the fetch and by onLiveChannelLoaded.
        setupUI();
        // Loads this category's channels; the result arrives in onLiveChannelLoaded.
        channelPresenter.fetchLiveChannelContent(null, category.id, null, null, cacheDurationEpgApi, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers this fragment with both presenters each time it resumes.
        this.epgPresenter.onResume(this);
        this.channelPresenter.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh loop while paused. onResume does not restart it; it is posted again by
        // onLiveChannelLoaded or when sort mode ends.
        handlerChannelRefreshEpg.removeCallbacksAndMessages(null);
    }

    @Override
    protected void setupUI() {
        // The remote value is a long and is narrowed to int for the presenters' cache parameter.
        cacheDurationEpgApi = (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_EPG_SHORT_MINUTES.toString());
        // Views are wired only when the saved theme code is OCEAN_BLUE; for any other theme
        // nothing below runs and channelAdapter stays unset.
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
                bindingOcean.buttonSearch.setOnClickListener(v -> setSearchEditText());
                bindingOcean.buttonSort.setOnClickListener(v -> setSortChannelList());
                bindingOcean.buttonFilter.setOnClickListener(v -> openSortDialog());
                // Returning true for a DPAD_RIGHT key-down consumes it, so focus cannot move right
                // off the filter button.
                bindingOcean.buttonFilter.setOnKeyListener((v, keyCode, event) -> keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN);
                bindingOcean.editTextSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Filters the loaded list with a case-insensitive substring match on the
                        // name, so typing "new" keeps a channel named "News 24". The match is
                        // rebuilt from the full list on every keystroke.
                        List<ChannelDataEntity> searchList = new ArrayList<>();
                        for (ChannelDataEntity channel : channelDataEntityList) {
                            if (channel.name.toLowerCase().contains(s.toString().toLowerCase())) {
                                searchList.add(channel);
                            }
                        }
                        // Once the text is empty, the adapter gets the loaded list back instead of
                        // a filtered copy that would contain every channel.
                        if (s.length() > 0) {
                            channelAdapter.setDataList(searchList);
                        } else {
                            channelAdapter.setDataList(channelDataEntityList);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                channelAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.CHANNEL_LIST_OCEAN_TV, bindingOcean.verticalGridViewChannel);
                channelAdapter.setOnItemClickListener(new OnItemClickListener<ChannelDataEntity>() {
                    @SuppressLint({"RestrictedApi", "ClickableViewAccessibility"})
                    @Override
                    public void onItemClick(ChannelDataEntity channel, int position) {
                        // Clicks are ignored while the player is full screen.
                        if (!((TvChannelActivity) requireActivity()).isFullScreen()) {
                            if (isSortActive) {
                                // First click in sort mode: find the row whose item view is the
                                // grid's focused child and mark it as picked up for dragging. Only
                                // rows with a bound view holder are checked.
                                if (!dropDown) {
                                    for (int i = 0; i < channelAdapter.getDataList().size(); i++) {
                                        if (bindingOcean.verticalGridViewChannel.findViewHolderForAdapterPosition(i) != null) {
                                            View view = Objects.requireNonNull(bindingOcean.verticalGridViewChannel.findViewHolderForAdapterPosition(i)).itemView;
                                            if (view.equals(bindingOcean.verticalGridViewChannel.getFocusedChild())) {
                                                ChannelListViewHolder viewHolder = (ChannelListViewHolder) bindingOcean.verticalGridViewChannel.findViewHolderForAdapterPosition(i);
                                                if (viewHolder != null) {
                                                    channelAdapter.onRowSelected(viewHolder);
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    dropDown = true;
                                } else {
                                    // Second click in sort mode drops the row at the adapter's
                                    // current drag position. dropDown is cleared only if dragging
                                    // was actually on, so a click while dragging is off leaves the
                                    // next click still trying to drop.
                                    if (channelAdapter.isDraggableEnabled()) {
                                        ChannelListViewHolder viewHolder = (ChannelListViewHolder) bindingOcean.verticalGridViewChannel.findViewHolderForAdapterPosition(channelAdapter.getCurrent());
                                        if (viewHolder != null) {
                                            channelAdapter.onRowClear(viewHolder);
                                        }
                                        dropDown = false;
                                    }
                                }
                            } else {
                                // Outside sort mode, a click on the row already recorded by the
                                // activity, whose channel id matches the one playing, switches to
                                // full screen. Any other click records the position and starts the
                                // channel.
                                channelAdapter.updateChannelSelected(position);
                                if (((TvChannelActivity) requireActivity()).getClickedItemPosition() == position && ((TvChannelActivity) requireActivity()).getChannelCurrentPlaying() != null
                                        && ((TvChannelActivity) requireActivity()).getChannelCurrentPlaying().id == channel.id) {
                                    ((TvChannelActivity) requireActivity()).showPlayerFullScreen(true);
                                    ((TvChannelActivity) requireActivity()).updatePlayerInfoView(channel);
                                } else {
                                    ((TvChannelActivity) requireActivity()).setClickedItemPosition(position);
                                    ((TvChannelActivity) requireActivity()).playLiveChannel(false, channel);
                                }
                            }
                        }
                    }

                    @Override
                    public void onItemLongClick(ChannelDataEntity channel, int position) {
                        // Long press opens the channel options dialog, but never during sort mode.
                        if (!isSortActive) {
                            ChannelOptionDialogFragment dialogFragment = new ChannelOptionDialogFragment(channel, false);
                            dialogFragment.setOnItemClickListener(new OnItemClickListener<Boolean>() {
                                @SuppressLint("NotifyDataSetChanged")
                                @Override
                                public void onItemClick(Boolean isRefresh, int pos) {
                                    // isRefresh true means the favourite toggle was chosen.
                                    // Outside the favourites category the flag is flipped locally
                                    // on every loaded entry with that id and only that row is
                                    // rebound. Inside favourites, onToggledFavouriteStream
                                    // refetches the list instead.
                                    if (isRefresh) {
                                        channelPresenter.toggleFavourite(false, channel.id);
                                        if (category.id != ChannelModel.CATEGORY_FAVOURITE) {
                                            for (ChannelDataEntity content : channelDataEntityList) {
                                                if (content.id == channel.id) {
                                                    content.favourite = !channel.favourite;
                                                }
                                            }
                                            channelAdapter.notifyItemChanged(position);
                                        }
                                    }
                                    // Focus returns to the grid whether or not anything changed,
                                    // so the D-pad keeps working after the dialog closes.
                                    bindingOcean.verticalGridViewChannel.requestFocus();
                                }

                                @Override
                                public void onItemLongClick(Boolean aBoolean, int position) {

                                }
                            });
                            GuidedStepSupportFragment.add(getParentFragmentManager(), dialogFragment);
                        }
                    }
                });
                bindingOcean.verticalGridViewChannel.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                    @Override
                    public void onChildViewHolderSelected(@NonNull RecyclerView parent, @Nullable RecyclerView.ViewHolder child, int position, int subposition) {
                        // -1 means no child is selected; there is nothing to report.
                        if (position == -1) {
                            return;
                        }
                        // The index comes from the adapter's current list, which may be filtered
                        // or sorted.
                        if (isAdded() && ((TvChannelActivity) requireActivity()).getOnItemFocusEpgShortListener() != null) {
                            ((TvChannelActivity) requireActivity()).getOnItemFocusEpgShortListener().onItemFocused(channelAdapter.getDataList().get(position), position);
                        }
                    }
                });
                // ItemTouchHelper drives row moves through a callback that wraps the adapter, and
                // is attached to the grid before the adapter is set.
                ItemTouchHelper.Callback itemMoveListener = new OnItemMoveTouchListener<>(channelAdapter, false);
                ItemTouchHelper touchHelper = new ItemTouchHelper(itemMoveListener);
                touchHelper.attachToRecyclerView(bindingOcean.verticalGridViewChannel);
                // Vertical spacing is in pixels.
                bindingOcean.verticalGridViewChannel.setVerticalSpacing(10);
                bindingOcean.verticalGridViewChannel.setHasFixedSize(true);
                bindingOcean.verticalGridViewChannel.setAdapter(channelAdapter);
                // Intercepts D-pad key-downs before the grid handles them. Returning true consumes
                // the key, and returning false lets the grid move its selection as usual.
                bindingOcean.verticalGridViewChannel.setOnKeyInterceptListener(event -> {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // While dragging, DOWN moves the picked row one place down unless it is
                        // already last. The key is consumed either way, so the selection never
                        // leaves the dragged row.
                        if (channelAdapter.isDraggableEnabled()) {
                            if (channelAdapter.getCurrent() != channelAdapter.getDataList().size() - 1) {
                                channelAdapter.onRowMoved(channelAdapter.getCurrent(), channelAdapter.getNext());
                            }
                            return true;
                        } else if (bindingOcean.verticalGridViewChannel.hasFocus() && bindingOcean.verticalGridViewChannel.getSelectedPosition() == channelDataEntityList.size() - 1) {
                            bindingOcean.verticalGridViewChannel.setSelectedPosition(0);
                            return true;
                        }
                    } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        // While dragging, UP moves the picked row one place up unless it is
                        // already first, and the key is always consumed.
                        if (channelAdapter.isDraggableEnabled()) {
                            if (channelAdapter.getCurrent() != 0) {
                                channelAdapter.onRowMoved(channelAdapter.getCurrent(), channelAdapter.getPrev());
                            }
                            return true;
                        } else if (bindingOcean.verticalGridViewChannel.getSelectedPosition() == 0) {
                            bindingOcean.buttonBack.requestFocus();
                            return true;
                        }
                    } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // RIGHT and LEFT are consumed while the grid has focus and switch to the
                        // next or previous category, except in sort mode, where they are only
                        // swallowed.
                        if (bindingOcean.verticalGridViewChannel.hasFocus()) {
                            bindingOcean.verticalGridViewChannel.requestFocus();
                            if (!isSortActive) {
                                setNextChannelCategory();
                            }
                            return true;
                        }
                    } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (bindingOcean.verticalGridViewChannel.hasFocus()) {
                            bindingOcean.verticalGridViewChannel.requestFocus();
                            if (!isSortActive) {
                                setPrevChannelCategory();
                            }
                            return true;
                        }
                    }
                    return false;
                });
            }
        }
    }

    /**
     * Stops the refresh loop and restarts it only when refresh is true; setSortChannelList passes
     * false on entering sort mode so rows are not rebound while being dragged.
     */
    private void refreshChannelAdapterAutomatic(boolean refresh) {
        handlerChannelRefreshEpg.removeCallbacksAndMessages(null);
        if (refresh) {
            handlerChannelRefreshEpg.postDelayed(runnableChannelRefreshEpg, REFRESH_INTERVAL);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onLiveChannelLoaded(ChannelResponse channelResponse, boolean update) {
        super.onLiveChannelLoaded(channelResponse, update);
        // A response that arrives after the fragment is detached, or one with no data, is ignored
        // and the current list is kept.
        if (isAdded()) {
            if (channelResponse != null && channelResponse.data != null) {
                // Copies the response data so later reordering or EPG attachment does not change
                // the response's own list.
                channelDataEntityList = new ArrayList<>(channelResponse.data);
                // The refresh loop starts only when there is at least one channel.
                if (!channelDataEntityList.isEmpty()) {
                    handlerChannelRefreshEpg.removeCallbacksAndMessages(null);
                    handlerChannelRefreshEpg.postDelayed(runnableChannelRefreshEpg, REFRESH_INTERVAL);
                }
                channelAdapter.setDataList(channelDataEntityList);
                // Pushes the new list to the activity and player and moves selection to the
                // playing channel, before EPG data is requested.
                setAndRefreshChannelList();
                // Only the favourites category shows the reorder button. It asks for EPG by a
                // comma-separated id list built from the channels; ids 5, 9 and 12 give "5,9,12",
                // and an empty list gives an empty string.
                if (category.id == ChannelModel.CATEGORY_FAVOURITE) {
                    bindingOcean.buttonSort.setVisibility(View.VISIBLE);
                    String stringIds = "";
                    for (int i = 0; i < channelDataEntityList.size(); i++) {
                        if (i == 0) {
                            stringIds = String.valueOf(channelDataEntityList.get(i).id);
                        } else {
                            stringIds += "," + channelDataEntityList.get(i).id;
                        }
                    }
                    epgPresenter.fetchEpgShortByFavourites(stringIds, cacheDurationEpgApi);
                } else {
                    bindingOcean.buttonSort.setVisibility(View.GONE);
                    // Other categories fetch EPG by category id; the result comes back in
                    // onEpgShortByCategory.
                    epgPresenter.fetchEpgShortByCategory(category.id, cacheDurationEpgApi);
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onEpgShortByCategory(Map<String, List<EpgDataEntity>> epgResponse) {
        super.onEpgShortByCategory(epgResponse);
        if (isAdded()) {
            // An empty list means there is nothing to attach EPG to, so the response is dropped.
            if (!channelDataEntityList.isEmpty()) {
                for (ChannelDataEntity channel : channelDataEntityList) {
                    // The map is keyed by each channel's epgName. A channel with no entry keeps
                    // whatever epgList it already had instead of being cleared.
                    if (epgResponse.get(channel.epgName) != null) {
                        channel.epgList = epgResponse.get(channel.epgName);
                    }
                }
                // The adapter is reset to the full loaded list, so an active search filter or
                // dialog sort is replaced by the loaded order.
                channelAdapter.setDataList(channelDataEntityList);
                setAndRefreshChannelList();
            }
        }
    }

    @Override
    public void onToggledFavouriteStream(String response) {
        super.onToggledFavouriteStream(response);
        if (isAdded()) {
            Toast.makeText(requireActivity(), response, Toast.LENGTH_SHORT).show();
            // Clears the cached channel response under this category's key so the next fetch of
            // this category cannot return the list from before the toggle.
            CacheManager.getInstance().clearLiveChannelResponse(ChannelModel.getCacheKey(null, category.id, null, null));
            if (category.id == ChannelModel.CATEGORY_FAVOURITE) {
                // In the favourites category the list is refetched with a cache duration of 0, so
                // a channel that was just removed from favourites leaves the list.
                channelPresenter.fetchLiveChannelContent(null, category.id, null, null, 0L, false);
            }
        }
    }

    @Override
    public void showProgress() {
        super.showProgress();
        // Progress is shown by the host activity's progress bar, and only while this fragment is
        // attached.
        if (isAdded()) {
            ((TvChannelActivity) requireActivity()).showProgressBar(true);
        }
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        if (isAdded()) {
            ((TvChannelActivity) requireActivity()).showProgressBar(false);
        }
    }

    /**
     * Toggles the search field, which replaces the category title while open. Closing it clears
     * the text, which through the TextWatcher restores the full list. Nothing happens in sort
     * mode.
     */
    private void setSearchEditText() {
        if (!isSortActive) {
            isSearchOpened = !isSearchOpened;
            if (isSearchOpened) {
                // Focus is requested 200 ms later, after the field has been made visible below; a
                // view that is still GONE cannot take focus.
                new Handler().postDelayed(() -> bindingOcean.editTextSearch.requestFocus(), 200);
            } else {
                bindingOcean.editTextSearch.setText("");
            }
            bindingOcean.textCategory.setVisibility(isSearchOpened ? View.GONE : View.VISIBLE);
            bindingOcean.editTextSearch.setVisibility(isSearchOpened ? View.VISIBLE : View.GONE);
        }
    }

    private void setSortChannelList() {
        // Forcing isSearchOpened to true makes setSearchEditText toggle it to false, which closes
        // and clears search. That call does nothing when sort mode is already on, so only entering
        // sort mode closes search.
        isSearchOpened = true;
        setSearchEditText();
        isSortActive = !isSortActive;
        // Turns long-press dragging on or off in the adapter to match the new mode, when the
        // adapter has a drag listener.
        if (channelAdapter.getOnItemMoveLongPressDragListener() != null) {
            channelAdapter.getOnItemMoveLongPressDragListener().onLongPressDragEnabled(isSortActive);
        }
        // The refresh loop runs only outside sort mode.
        refreshChannelAdapterAutomatic(!isSortActive);
        if (isSortActive) {
            bindingOcean.imageSort.setImageDrawable(getResources().getDrawable(R.drawable.ic_check, null));
            bindingOcean.textCategory.setText(R.string.channel_category_lbl_change_channel);
        } else {
            bindingOcean.imageSort.setImageDrawable(getResources().getDrawable(R.drawable.ic_sort_category, null));
            bindingOcean.textCategory.setText(category.categoryName);
            // Leaving sort mode adopts the adapter's current order as the loaded order. The ids in
            // that order are sent to setOrderFavoriteChannel and the list is given to the
            // activity.
            channelDataEntityList = channelAdapter.getDataList();
            List<Long> channelIdList = new ArrayList<>();
            for (ChannelDataEntity ch : channelDataEntityList) {
                channelIdList.add(ch.id);
            }
            channelPresenter.setOrderFavoriteChannel(channelIdList);
            ((TvChannelActivity) requireActivity()).setContentDataList(channelDataEntityList);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void openSortDialog() {
        // The dialog is not offered in sort mode.
        if (!isSortActive) {
            SortDialogFragment dialogFragment = new SortDialogFragment(optionSort, SortDialogFragment.SortType.OTHER);
            dialogFragment.setOnItemClickListener(new OnItemClickListener<String>() {
                @Override
                public void onItemClick(String option, int position) {
                    optionSort = option;
                    // Sorting works on a copy, so channelDataEntityList keeps the loaded order and
                    // the "ALL" option can restore it.
                    List<ChannelDataEntity> sortList = new ArrayList<>(channelDataEntityList);
                    if (option.equals(SortDialogFragment.Option.AZ.name())) {
                        // From API 24 List.sort is used with the shared comparators. Older
                        // versions compare names with String.compareTo, which is case-sensitive,
                        // so "Zeta" sorts before "alpha".
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            sortList.sort(new ComparatorAZ<>());
                        } else {
                            Collections.sort(sortList, (o1, o2) -> o1.name.compareTo(o2.name));
                        }
                        channelAdapter.setDataList(sortList);
                    } else if (option.equals(SortDialogFragment.Option.ZA.name())) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            sortList.sort(new ComparatorZA<>());
                        } else {
                            Collections.sort(sortList, (o1, o2) -> o2.name.compareTo(o1.name));
                        }
                        channelAdapter.setDataList(sortList);
                    } else {
                        // Any option other than AZ or ZA shows the loaded order.
                        channelAdapter.setDataList(channelDataEntityList);
                    }
                }

                @Override
                public void onItemLongClick(String option, int position) {

                }
            });
            GuidedStepSupportFragment.add(getParentFragmentManager(), dialogFragment);
        }
    }

    /**
     * Focus to current playing channel
     */
    public void setFocusList() {
        // Only the OCEAN_BLUE theme has a grid to focus.
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                // When a channel is playing and is in this list, its row is recorded, selected,
                // highlighted and focused. Otherwise, or when nothing is playing, row 0 is
                // selected, but only if the list is not empty.
                if (((TvChannelActivity) requireActivity()).isChannelPlaying()) {
                    boolean hasPlayingChannelCategory = false;
                    for (int i = 0; i < channelDataEntityList.size(); i++) {
                        if (((TvChannelActivity) requireActivity()).getChannelCurrentPlaying().id == channelDataEntityList.get(i).id) {
                            ((TvChannelActivity) requireActivity()).setClickedItemPosition(i);
                            bindingOcean.verticalGridViewChannel.setSelectedPosition(i);
                            channelAdapter.updateChannelSelected(i);
                            bindingOcean.verticalGridViewChannel.requestFocus();
                            hasPlayingChannelCategory = true;
                            break;
                        }
                    }
                    if (!hasPlayingChannelCategory && !channelDataEntityList.isEmpty()) {
                        bindingOcean.verticalGridViewChannel.setSelectedPosition(0);
                        bindingOcean.verticalGridViewChannel.requestFocus();
                    }
                } else {
                    if (!channelDataEntityList.isEmpty()) {
                        bindingOcean.verticalGridViewChannel.setSelectedPosition(0);
                        bindingOcean.verticalGridViewChannel.requestFocus();
                    }
                }
            }
        }
    }

    /**
     * Moves to the category after the current one in the activity's category list. The last
     * category has no successor, so nothing happens there and there is no wrap-around.
     */
    private void setNextChannelCategory() {
        List<CategoryDataEntity> categoryList = new ArrayList<>(((TvChannelActivity) requireActivity()).getCategoryTypeList());
        for (int i = 0; i < categoryList.size(); i++) {
            if (category.id == categoryList.get(i).id) {
                int index = i + 1;
                if (index < categoryList.size()) {
                    CategoryDataEntity oldCategory = null;
                    if (index == (categoryList.size() - 1)) {
                        // oldCategory is set only when the new index is the last one. Its null
                        // check below stops a wrong PIN from searching past the end.
                        oldCategory = category;
                    }
                    // The category field changes before the PIN is checked, so the header and
                    // further left/right presses work from the locked category even if its content
                    // never loads.
                    category = categoryList.get(index);
                    if (category.isLocked()) {
                        PinDialogFragment fragment = PinDialogFragment.getInstance(category.categoryName);
                        CategoryDataEntity finalOldCategory = oldCategory;
                        // A correct PIN loads the locked category. A wrong PIN continues to the
                        // next category, unless this was the last one. With [A, B(locked), C] and
                        // A current, a wrong PIN on B goes on to C.
                        fragment.setOnPinListener(correct -> {
                            if (correct) {
                                channelPresenter.fetchLiveChannelContent(null, category.id, null, null, cacheDurationEpgApi, false);
                            } else {
                                if (finalOldCategory == null) {
                                    setNextChannelCategory();
                                }
                            }
                        });
                        fragment.show(getParentFragmentManager(), PinDialogFragment.TAG);
                    } else {
                        channelPresenter.fetchLiveChannelContent(null, category.id, null, null, cacheDurationEpgApi, false);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Mirror of setNextChannelCategory moving backwards: nothing happens at the first category,
     * and a wrong PIN steps further back unless the locked category is the first one.
     */
    private void setPrevChannelCategory() {
        List<CategoryDataEntity> categoryList = new ArrayList<>(((TvChannelActivity) requireActivity()).getCategoryTypeList());
        for (int i = 0; i < categoryList.size(); i++) {
            if (category.id == categoryList.get(i).id) {
                int index = i - 1;
                if (index >= 0) {
                    CategoryDataEntity oldCategory = null;
                    // oldCategory is set only when the new index is 0, so a wrong PIN there stops
                    // instead of trying to step before the start.
                    if (index == 0) {
                        oldCategory = category;
                    }
                    category = categoryList.get(index);
                    if (category.isLocked()) {
                        PinDialogFragment fragment = PinDialogFragment.getInstance(category.categoryName);
                        CategoryDataEntity finalOldCategory = oldCategory;
                        fragment.setOnPinListener(correct -> {
                            if (correct) {
                                channelPresenter.fetchLiveChannelContent(null, category.id, null, null, cacheDurationEpgApi, false);
                            } else {
                                if (finalOldCategory == null) {
                                    setPrevChannelCategory();
                                }
                            }
                        });
                        fragment.show(getParentFragmentManager(), PinDialogFragment.TAG);
                    } else {
                        channelPresenter.fetchLiveChannelContent(null, category.id, null, null, cacheDurationEpgApi, false);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Shares the loaded list with the activity and the player's channel-number view, updates the
     * header, then selects the playing channel's row if it is in this list. If it is not, or
     * nothing is playing, the highlight is cleared and row 0 is selected. An empty list leaves the
     * selection as it is.
     */
    private void setAndRefreshChannelList() {
        ((TvChannelActivity) requireActivity()).setContentDataList(channelDataEntityList);
        setHeaderText();
        if (((TvChannelActivity) requireActivity()).getTvPlayerFragment() != null) {
            ((TvChannelActivity) requireActivity()).getTvPlayerFragment().updateChannelNumChangerView(channelDataEntityList);
        }
        if (((TvChannelActivity) requireActivity()).getChannelCurrentPlaying() != null) {
            boolean hasPlayingChannelCategory = false;
            for (int i = 0; i < channelDataEntityList.size(); i++) {
                if (((TvChannelActivity) requireActivity()).getChannelCurrentPlaying().id == channelDataEntityList.get(i).id) {
                    ((TvChannelActivity) requireActivity()).setClickedItemPosition(i);
                    channelAdapter.updateChannelSelected(i);
                    bindingOcean.verticalGridViewChannel.setSelectedPosition(i);
                    bindingOcean.verticalGridViewChannel.requestFocus();
                    hasPlayingChannelCategory = true;
                    break;
                }
            }
            if (!hasPlayingChannelCategory) {
                if (!channelDataEntityList.isEmpty()) {
                    channelAdapter.clearChannelSelected();
                    bindingOcean.verticalGridViewChannel.setSelectedPosition(0);
                    bindingOcean.verticalGridViewChannel.requestFocus();
                }
            }
        } else {
            if (!channelDataEntityList.isEmpty()) {
                channelAdapter.clearChannelSelected();
                bindingOcean.verticalGridViewChannel.setSelectedPosition(0);
                bindingOcean.verticalGridViewChannel.requestFocus();
            }
        }
    }

    /**
     * Sets the header title to the category name, only for the OCEAN_BLUE theme.
     */
    private void setHeaderText() {
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.textCategory.setText(category.categoryName);
            }
        }
    }

    @Override
    protected View getRootView() {
        // bindingOcean stays null until this inflates it; every view access in this class goes
        // through it.
        bindingOcean = TvFragmentChannelListOceanBinding.inflate(getLayoutInflater());
        return bindingOcean.getRoot();
    }

}
