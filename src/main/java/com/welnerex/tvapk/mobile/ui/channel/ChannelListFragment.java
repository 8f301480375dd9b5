/*
 * Shows the live channels of one category, passed in as a Parcelable argument, next to a list of
 * upcoming guide entries for the focused channel. onViewCreated wires the Ocean-themed views, then
 * asks the channel presenter for the category's channels. onLiveChannelLoaded stores them, shares
 * them with the host ChannelActivity and requests short guide data, either by category or by a
 * comma-joined list of favourite ids. The list channelDataEntityList is the master list that
 * search, A–Z/Z–A filtering, favourite toggles and drag-sorting all read from; the adapter shows
 * filtered or sorted copies, and the master list changes only on a reload or when sort mode ends.
 * A Handler rebinds the rows every 5 seconds except in sort mode, and the host activity must be a
 * ChannelActivity because it is cast throughout.
 */
package com.welnerex.tvapk.mobile.ui.channel;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerex.data.cache.CacheManager;
import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.RemoteConfigParam;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.entity.utils.CommonEntity;
import com.welnerex.data.mvp.channel.ChannelModel;
import com.welnerex.data.mvp.channel.ChannelPresenter;
import com.welnerex.data.mvp.epg.Epg;
import com.welnerex.data.mvp.epg.EpgPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.SpaceItemDecoration;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.adapter.viewholder.ChannelListViewHolder;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.ComparatorAZ;
import com.welnerex.tvapk.common.utils.ComparatorZA;
import com.welnerex.tvapk.common.utils.OnItemMoveTouchListener;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.FragmentChannelListOceanBinding;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.BottomSheetType;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.CustomBottomSheet;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.OnBottomSheetListener;
import com.welnerex.tvapk.television.ui.dialog.SortDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Registered as the view of both presenters; the channel and favourite callbacks are overrides
 * that call super before updating this screen.
 */
public class ChannelListFragment  extends BaseFragment implements Epg.View {

    public static final String TAG = ChannelListFragment.class.getSimpleName();

    /**
     * Inflated in getRootView for every theme, but its views are wired and touched only in the
     * OCEAN_BLUE branches.
     */
    private FragmentChannelListOceanBinding bindingOcean;

    private CategoryDataEntity category;

    private ListAdapter<ChannelDataEntity> channelAdapter;

    private ListAdapter<EpgDataEntity> epgAdapter;

    /**
     * Master list in load order, or in the order saved when sort mode last ended; search and
     * filter build new lists from it and leave it unchanged.
     */
    private List<ChannelDataEntity> channelDataEntityList;

    /**
     * Flipped by setSearchEditText; callers that want search closed set it to true first so the
     * toggle that follows turns it off.
     */
    private boolean isSearchOpened = false;

    /**
     * While true, clicks, long clicks, search and filter are ignored and drag reordering is
     * enabled on the adapter.
     */
    private boolean isSortActive;

    /**
     * Name of a SortDialogFragment.Option, handed to the filter sheet as the current choice and
     * replaced by the option it returns.
     */
    private String optionSort = SortDialogFragment.Option.ALL.name();

    /**
     * Minutes read from remote config in setupUI and passed to every channel and guide fetch; the
     * cast to int keeps only the low 32 bits of the long.
     */
    private int cacheDurationEpgApi;

    /**
     * The key written here must match the one onCreate reads back.
     */
    public static ChannelListFragment getInstance(CategoryDataEntity category) {
        ChannelListFragment channelListFragment = new ChannelListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_radio_category", category);
        channelListFragment.setArguments(bundle);
        return channelListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelDataEntityList = new ArrayList<>();
        // Both presenters are built here, before any view exists, so onViewCreated can start the
        // channel fetch right away.
        epgPresenter = new EpgPresenter(this, getToken());
        channelPresenter = new ChannelPresenter(this, getUserInfo().getProfile().getId(), getToken());
        if (getArguments() != null) {
            // From API 33 the typed getParcelable overload is used; older versions only have the
            // untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                category = getArguments().getParcelable("key_radio_category", CategoryDataEntity.class);
            } else {
                category = getArguments().getParcelable("key_radio_category");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();

        // Only the category id and cache minutes are set; the same null/id/null/null argument
        // pattern builds the cache key that onToggledFavouriteStream clears. setupUI runs first,
        // so cacheDurationEpgApi is already loaded when this fetch starts.
        if (category != null) {
            channelPresenter.fetchLiveChannelContent(null,
                    category.id,
                    null,
                    null,
                    cacheDurationEpgApi,
                    false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reattaches this fragment as the view of both presenters each time it resumes.
        epgPresenter.onResume(this);
        channelPresenter.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the 5-second row refresh. onResume does not post it again; it restarts only on
        // the next channel load or when sort mode ends.
        handlerChannelRefreshEpg.removeCallbacksAndMessages(null);
    }

    @Override
    protected void setupUI() {
        // Read before the theme check, so the cache duration is set whatever the theme is.
        cacheDurationEpgApi = (int) RemoteConfigProperties.getInstance()
                .getLongValue(RemoteConfigParam.KEY_CACHE_EPG_SHORT_MINUTES.toString());
        // Views and adapters are wired only when the theme code equals OCEAN_BLUE; for any other
        // code channelAdapter and epgAdapter stay null.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());

            if (category != null) bindingOcean.textCategory.setText(category.categoryName);

            bindingOcean.buttonSearch.setOnClickListener(view -> setSearchEditText());

            bindingOcean.buttonSort.setOnClickListener(view -> setSortChannelList());

            bindingOcean.buttonFilter.setOnClickListener(view -> openFilterDialog());

            bindingOcean.editTextSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence searchText, int start, int before,
                        int count) {
                    // Case-insensitive substring match on the channel name over the master list,
                    // e.g. "bb" matches "BBC One". Matches keep master order, so any A–Z/Z–A order
                    // on screen is replaced.
                    List<ChannelDataEntity> searchList = new ArrayList<>();
                    for (ChannelDataEntity channelDataEntity : channelDataEntityList) {
                        if (channelDataEntity.name.toLowerCase()
                                .contains((searchText.toString()).toLowerCase())) {
                            searchList.add(channelDataEntity);
                        }
                    }
                    // With text present the matches are shown from the top. Empty text, including
                    // the setText("") calls in setSearchEditText, restores the master list and
                    // reselects the playing channel.
                    if (searchText.length() > 0) {
                        channelAdapter.setDataList(searchList);
                        bindingOcean.recycleViewChannel.scrollToPosition(0);
                    } else {
                        channelAdapter.setDataList(channelDataEntityList);
                        setSelectedChannel();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            channelAdapter = new ListAdapter<>(requireActivity(),
                    ListAdapter.Type.CHANNEL_LIST_OCEAN,
                    bindingOcean.recycleViewChannel);
            channelAdapter.setOnItemClickListener(
                    new OnItemClickListener<ChannelDataEntity>() {
                        @Override
                        public void onItemClick(ChannelDataEntity channel, int position) {
                            // Taps do nothing during sort mode, so dragging rows cannot start
                            // playback.
                            if (!isSortActive) {
                                // Tapping the channel that is already playing opens the full live
                                // player with this category. Tapping any other channel marks its
                                // row, records the position in the activity and starts playback
                                // there, so a second tap on the same channel opens the player.
                                if (((ChannelActivity) requireActivity()).isChannelPlaying() && ((ChannelActivity) requireActivity()).getChannelCurrentPlaying() != null && ((ChannelActivity) requireActivity()).getChannelCurrentPlaying().id == channel.id) {
                                    ((ChannelActivity) requireActivity()).startLivePlayerActivity(channel, category.id);
                                } else {
                                    channelAdapter.updateChannelSelected(position);
                                    ((ChannelActivity) requireActivity()).setClickedItemPosition(position);
                                    ((ChannelActivity) requireActivity()).playChannel(channel);
                                }
                            }
                        }

                        @Override
                        public void onItemLongClick(ChannelDataEntity channel, int position) {
                            if (!isSortActive) {
                                // A long press opens a confirm sheet that carries the channel in a
                                // CommonEntity; it is ignored in sort mode like taps are.
                                CustomBottomSheet customBottomSheet = CustomBottomSheet.newInstance(
                                        BottomSheetType.CHANNEL_ADD_FAVOURITE,
                                        channel.name,
                                        getString(R.string.channel_sort_filter_desc),
                                        new CommonEntity<>(channel));
                                customBottomSheet.setBottomSheetListener(
                                        new OnBottomSheetListener() {
                                            @Override
                                            public void onNegativeClicked(
                                                    CustomBottomSheet customBottomSheet) {

                                            }

                                            @Override
                                            public void onConfirmClicked(
                                                    CustomBottomSheet customBottomSheet,
                                                    CommonEntity<?> entity) {
                                                if (entity != null) {
                                                    // The server result arrives in
                                                    // onToggledFavouriteStream.
                                                    channelPresenter.toggleFavourite(false,
                                                            channel.id);
                                                    // Outside the favourite category the flag is flipped
                                                    // locally on every entry with this id and only the
                                                    // tapped row is redrawn. Inside it,
                                                    // onToggledFavouriteStream reloads the list instead,
                                                    // so the channel drops out.
                                                    if (category.id != ChannelModel.CATEGORY_FAVOURITE) {
                                                        for (ChannelDataEntity content : channelDataEntityList) {
                                                            if (content.id == channel.id)
                                                                content.favourite
                                                                        = !channel.favourite;
                                                        }
                                                        channelAdapter.notifyItemChanged(position);
                                                    }
                                                }
                                                // The sheet is dismissed whether or not an entity
                                                // came back.
                                                customBottomSheet.dismiss();
                                            }

                                            @Override
                                            public void onInputText(
                                                    CustomBottomSheet customBottomSheet,
                                                    String inputText) {

                                            }

                                            @Override
                                            public void onOtherOptionClicked(
                                                    CustomBottomSheet customBottomSheet,
                                                    CommonEntity<?> entity) {

                                            }
                                        });
                                customBottomSheet.show(getParentFragmentManager(),
                                        BottomSheetType.CHANNEL_ADD_FAVOURITE.name());
                            }
                        }
                    });

            // Focusing a row loads that channel's guide into the side list through onEpgByChannel.
            // A channel without an epgName empties the side list.
            channelAdapter.setOnItemFocusListener((channel, position) -> {
                if (channel != null && channel.epgName != null) {
                    epgPresenter.fetchEpgByChannel(false,
                            channel.id,
                            channel.epgName,
                            cacheDurationEpgApi);
                } else {
                    epgAdapter.setDataList(new ArrayList<>());
                }
            });

            // Drag support is attached here; setSortChannelList turns long-press dragging on and
            // off through the adapter's drag listener.
            ItemTouchHelper.Callback itemMoveListener = new OnItemMoveTouchListener<>(
                    channelAdapter, false);
            ItemTouchHelper touchHelper = new ItemTouchHelper(itemMoveListener);
            touchHelper.attachToRecyclerView(bindingOcean.recycleViewChannel);

            bindingOcean.recycleViewChannel.setLayoutManager(
                    new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
            // Adds 3 dp of bottom spacing between rows, converted to pixels for the current
            // display.
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(
                    SpaceItemDecoration.TypeSpace.BOTTOM,
                    (int) CommonUtils.convertDpToPixel(3,
                            requireActivity()));
            bindingOcean.recycleViewChannel.addItemDecoration(spaceItemDecoration);
            bindingOcean.recycleViewChannel.setAdapter(channelAdapter);

            // Separate adapter and RecyclerView for the focused channel's guide entries, filled
            // only by the focus listener path.
            epgAdapter = new ListAdapter<>(requireActivity(),
                    ListAdapter.Type.EPG_LIST_OCEAN,
                    bindingOcean.recycleViewEpg);
            bindingOcean.recycleViewEpg.setLayoutManager(
                    new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
            bindingOcean.recycleViewEpg.setAdapter(epgAdapter);
        }
    }

    /**
     * The no-argument Handler posts to the Looper of the thread that builds the fragment.
     */
    private final Handler handlerChannelRefreshEpg = new Handler();

    /**
     * Rebinds rows 0 to size−1 of the master list every 5 seconds so they redraw with current
     * data. Once the fragment is detached, isAdded fails and the loop stops rescheduling itself.
     */
    private final Runnable runnableChannelRefreshEpg = new Runnable() {
        @Override
        public void run() {
            if (isAdded()) {
                channelAdapter.notifyItemRangeChanged(0, channelDataEntityList.size());

                // Clearing before reposting keeps at most one copy of the runnable queued.
                handlerChannelRefreshEpg.removeCallbacksAndMessages(null);
                handlerChannelRefreshEpg.postDelayed(this, 5000);
            }

        }
    };

    /**
     * Always cancels the pending refresh and posts it again only when the flag is true.
     * setSortChannelList passes !isSortActive, so no rebind runs during sort mode.
     */
    private void refreshChannelAdapterAutomatic(boolean isNotAdapterForSort) {
        handlerChannelRefreshEpg.removeCallbacksAndMessages(null);
        if (isNotAdapterForSort) {
            handlerChannelRefreshEpg.postDelayed(runnableChannelRefreshEpg, 5000);
        }
    }

    @Override
    public void onLiveChannelLoaded(ChannelResponse dataListResponse, boolean update) {
        super.onLiveChannelLoaded(dataListResponse, update);
        if (isAdded()) {
            // The response data is copied into a new master list. An empty list schedules no
            // periodic refresh.
            channelDataEntityList = new ArrayList<>(dataListResponse.data);
            if (!channelDataEntityList.isEmpty()) {
                handlerChannelRefreshEpg.removeCallbacksAndMessages(null);
                handlerChannelRefreshEpg.postDelayed(runnableChannelRefreshEpg, 5000);
            }
            // The adapter shows the new master list, then the list goes to the activity and the
            // playing channel is reselected.
            channelAdapter.setDataList(channelDataEntityList);
            setAndRefreshChannelList();
            // Category -111 holds the favourite channels
            if (category.id == ChannelModel.CATEGORY_FAVOURITE) {
                // The sort button appears only for favourites, whose new order is saved through
                // setOrderFavoriteChannel when sort mode ends.
                bindingOcean.buttonSort.setVisibility(View.VISIBLE);
                // Joins the ids with commas, e.g. ids 5, 9 and 12 give "5,9,12"; an empty list
                // gives an empty string.
                StringBuilder stringIds = new StringBuilder();
                for (int i = 0; i < channelDataEntityList.size(); i++) {
                    if (i == 0) {
                        stringIds = new StringBuilder(
                                String.valueOf(channelDataEntityList.get(i).id));
                    } else {
                        stringIds.append(",").append(channelDataEntityList.get(i).id);
                    }
                }

                epgPresenter.fetchEpgShortByFavourites(stringIds.toString(),
                        cacheDurationEpgApi);
            } else {
                bindingOcean.buttonSort.setVisibility(View.GONE);
                // Other categories fetch short guide data by category id, and the result arrives
                // in onEpgShortByCategory.
                epgPresenter.fetchEpgShortByCategory(category.id, cacheDurationEpgApi);
            }
        }
    }

    /**
     * The map is keyed by epgName; channels whose name is absent keep their previous epgList.
     * Skipped when there are no channels. Resetting the adapter replaces any search or filter view
     * with the master list.
     */
    @Override
    public void onEpgShortByCategory(Map<String, List<EpgDataEntity>> epgListResponse) {
        super.onEpgShortByCategory(epgListResponse);
        if (isAdded() && !channelDataEntityList.isEmpty()) {
            for (ChannelDataEntity channelDataEntity : channelDataEntityList) {
                if (epgListResponse.get(channelDataEntity.epgName) != null) {
                    channelDataEntity.epgList = epgListResponse.get(
                            channelDataEntity.epgName);
                }
            }
            channelAdapter.setDataList(channelDataEntityList);
            setAndRefreshChannelList();
        }

    }

    @Override
    public void onToggledFavouriteStream(String message) {
        // Shows the server message, then drops this category's cached channel response so later
        // loads are not served stale favourite flags.
        super.onToggledFavouriteStream(message);
        if (isAdded()) {
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show();
            CacheManager.getInstance()
                    .clearLiveChannelResponse(
                            ChannelModel.getCacheKey(null, category.id, null, null));
            // In the favourite category the list is refetched with a cache duration of 0.
            // onLiveChannelLoaded then rebuilds everything without the removed channel.
            if (category.id == ChannelModel.CATEGORY_FAVOURITE) {
                channelPresenter.fetchLiveChannelContent(null,
                        category.id,
                        null,
                        null,
                        0,
                        false);
            }
        }
    }

    /**
     * Called by the presenters around requests; it only changes visibility.
     */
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
     * The spinner is toggled only while attached and only under the OCEAN_BLUE theme.
     */
    private void showProgressBar(boolean isVisible) {
        if (isAdded()) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

            } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.progressCircular.setVisibility(
                        isVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * The activity gets the master list before selection runs, so positions it records refer to
     * that list.
     */
    private void setAndRefreshChannelList() {
        ((ChannelActivity) requireActivity()).setContentDataList(channelDataEntityList);
        setSelectedChannel();
    }

    /**
     * Swaps the category title for the search field or back again. Clearing the text also fires
     * onTextChanged, which restores the master list. Calls are ignored while sort mode is active.
     */
    private void setSearchEditText() {
        if (!isSortActive) {
            isSearchOpened = !isSearchOpened;
            bindingOcean.textCategory.setVisibility(
                    isSearchOpened ? View.GONE : View.VISIBLE);
            bindingOcean.editTextSearch.setVisibility(
                    isSearchOpened ? View.VISIBLE : View.GONE);
            if (isSearchOpened) {
                bindingOcean.editTextSearch.requestFocus();
                bindingOcean.editTextSearch.setText("");
            } else {
                bindingOcean.editTextSearch.setText("");
                channelAdapter.setDataList(channelDataEntityList);
                setSelectedChannel();
            }
        }
    }

    /**
     * Setting the flag before the toggle closes search and restores the full list when entering
     * sort mode. When leaving, the toggle returns early because isSortActive is still true at that
     * point.
     */
    private void setSortChannelList() {
        isSearchOpened = true;
        setSearchEditText();
        isSortActive = !isSortActive;
        // Turns long-press dragging on when entering sort mode and off when leaving, if the
        // adapter has a drag listener.
        if (channelAdapter.getOnItemMoveLongPressDragListener() != null) {
            channelAdapter.getOnItemMoveLongPressDragListener()
                    .onLongPressDragEnabled(isSortActive);
        }
        refreshChannelAdapterAutomatic(!isSortActive);
        // Sort mode shows a check icon and the change-channel label in place of the category name.
        if (isSortActive) {
            bindingOcean.imageSort.setImageDrawable(
                    getResources().getDrawable(R.drawable.ic_check, null));
            bindingOcean.textCategory.setText(R.string.channel_category_lbl_change_channel);
        } else {
            bindingOcean.imageSort.setImageDrawable(
                    getResources().getDrawable(R.drawable.ic_sort_category, null));
            bindingOcean.textCategory.setText(category.categoryName);
            // Leaving sort mode adopts the adapter's dragged order as the master list. The ids in
            // that order, e.g. [12, 5, 9], are sent to the presenter, and the list goes to the
            // activity.
            this.channelDataEntityList = channelAdapter.getDataList();
            List<Long> channelIdList = new ArrayList<>();
            for (ChannelDataEntity ch : channelDataEntityList) channelIdList.add(ch.id);
            channelPresenter.setOrderFavoriteChannel(channelIdList);
            ((ChannelActivity) requireActivity()).setContentDataList(channelDataEntityList);
        }
    }

    /**
     * Closes search first, then opens the sort sheet preselected with optionSort; it is ignored in
     * sort mode.
     */
    private void openFilterDialog() {
        if (!isSortActive) {
            isSearchOpened = true;
            setSearchEditText();
            CommonEntity<String> commonEntity = new CommonEntity<>();
            commonEntity.setObject(optionSort);
            CustomBottomSheet customBottomSheet = CustomBottomSheet.newInstance(
                    BottomSheetType.FILTER_SORT,
                    getString(R.string.channel_sort_filter_title),
                    getString(R.string.channel_sort_filter_desc),
                    commonEntity);
            customBottomSheet.setBottomSheetListener(new OnBottomSheetListener() {
                @Override
                public void onNegativeClicked(CustomBottomSheet customBottomSheet) {

                }

                @Override
                public void onConfirmClicked(CustomBottomSheet customBottomSheet,
                        CommonEntity<?> entity) {
                    // AZ and ZA sort a copy, so the master list keeps its order and any other
                    // option, such as ALL, shows it unchanged. Below API 24 List.sort is
                    // unavailable, so Collections.sort compares names with the case-sensitive
                    // String.compareTo.
                    optionSort = (String) entity.getObject();
                    List<ChannelDataEntity> sortList = new ArrayList<>(channelDataEntityList);
                    if (optionSort.equals(SortDialogFragment.Option.AZ.name())) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            sortList.sort(new ComparatorAZ<>());
                        } else {
                            Collections.sort(sortList,
                                    (o1, o2) -> o1.name.compareTo(o2.name));
                        }
                        channelAdapter.setDataList(sortList);
                    } else if (optionSort.equals(SortDialogFragment.Option.ZA.name())) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            sortList.sort(new ComparatorZA<>());
                        } else {
                            Collections.sort(sortList,
                                    (o1, o2) -> o2.name.compareTo(o1.name));
                        }
                        channelAdapter.setDataList(sortList);
                    } else {
                        channelAdapter.setDataList(channelDataEntityList);
                    }
                }

                @Override
                public void onInputText(CustomBottomSheet customBottomSheet, String inputText) {

                }

                @Override
                public void onOtherOptionClicked(CustomBottomSheet customBottomSheet,
                        CommonEntity<?> entity) {

                }
            });
            customBottomSheet.show(getParentFragmentManager(),
                    BottomSheetType.FILTER_SORT.name());
        }
    }

    /**
     * Finds the first master-list entry whose id matches the playing channel, records its index in
     * the activity, scrolls there and marks the row. Nothing happens if nothing is playing or if
     * the channel is not in this category.
     */
    public void setSelectedChannel() {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            if (((ChannelActivity) requireActivity()).getChannelCurrentPlaying() != null) {
                boolean hasPlayingChannelCategory = false;
                int pos = 0;
                for (int i = 0; i < channelDataEntityList.size(); i++) {
                    if (((ChannelActivity) requireActivity()).getChannelCurrentPlaying().id
                            == channelDataEntityList.get(i).id) {
                        ((ChannelActivity) requireActivity()).setClickedItemPosition(i);
                        bindingOcean.recycleViewChannel.scrollToPosition(i);
                        channelAdapter.updateChannelSelected(i);
                        pos = i;
                        hasPlayingChannelCategory = true;
                        break;
                    }
                }

                if (hasPlayingChannelCategory) {
                    int finalPos = pos;
                    // The row may not be laid out right after scrollToPosition, so focus is
                    // requested 50 ms later. If the holder is still missing, no focus is given.
                    new Handler().postDelayed(() -> {
                        ChannelListViewHolder viewHolder = (ChannelListViewHolder) bindingOcean.recycleViewChannel.findViewHolderForAdapterPosition(
                                finalPos);
                        if (viewHolder != null) {
                            viewHolder.itemView.requestFocus();
                        }
                    }, 50);
                }
            }
        }
    }

    /**
     * Keeps only entries that are not past, in response order; an empty response clears the side
     * list.
     */
    @Override
    public void onEpgByChannel(List<EpgDataEntity> epgListResponse) {
        super.onEpgByChannel(epgListResponse);
        if (!epgListResponse.isEmpty()) {
            List<EpgDataEntity> newEpgList = new ArrayList<>();
            for (EpgDataEntity epgDataEntity : epgListResponse) {
                if (!epgDataEntity.isPast()) newEpgList.add(epgDataEntity);
            }
            epgAdapter.setDataList(newEpgList);
        } else {
            epgAdapter.setDataList(new ArrayList<>());
        }
    }

    @Override
    protected View getRootView() {
        // Every theme branch returns the same Ocean root, so all themes get this layout and
        // binding.
        bindingOcean = FragmentChannelListOceanBinding.inflate(getLayoutInflater());
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        } else {
            return bindingOcean.getRoot();
        }
    }
}
