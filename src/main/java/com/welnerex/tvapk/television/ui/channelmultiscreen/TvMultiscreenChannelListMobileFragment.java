/*
 * Shows one category's live channels as a list dialog for the multiscreen screen and plays the
 * picked channel in the player given at creation. getInstance packs the category and player id
 * into the arguments, and onCreate reads them back and builds the channel and EPG presenters.
 * onViewCreated wires the views and requests the channel list. The presenter callbacks then fill
 * channelDataEntityList, push it to the adapter and the host activity, and request short EPG data
 * that is merged back into the same list. Search and sort only change what the adapter shows;
 * channelDataEntityList keeps load order, and both fall back to it. While channels are loaded, a
 * Handler loop rebinds all rows at a fixed interval until onPause cancels it.
 */
package com.welnerex.tvapk.television.ui.channelmultiscreen;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.welnerex.data.mvp.epg.EpgPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.SpaceItemDecoration;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.ComparatorAZ;
import com.welnerex.tvapk.common.utils.ComparatorZA;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvMultiscreenChannelListFragmentBinding;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.BottomSheetType;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.CustomBottomSheet;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.OnBottomSheetListener;
import com.welnerex.tvapk.television.ui.base.BaseDialog;
import com.welnerex.tvapk.television.ui.dialog.SortDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TvMultiscreenChannelListMobileFragment extends BaseDialog {

    public static final String TAG = "Jorund";

    /**
     * View binding inflated in onCreateView; every view access in this class goes through it.
     */
    private TvMultiscreenChannelListFragmentBinding bindingOcean;

    private static final String KEY_CATEGORY = "key_category";
    private static final String KEY_PLAYER = "key_player";

    /**
     * Category read from the arguments in onCreate; if it stays null, onViewCreated requests no
     * channels.
     */
    private CategoryDataEntity category;
    private ListAdapter<ChannelDataEntity> channelAdapter;
    /**
     * Full channel list in the order it was loaded. It is replaced on each load and is the base
     * for search, sort and EPG merging. It starts empty so search and the EPG callback can run
     * before the first load.
     */
    private List<ChannelDataEntity> channelDataEntityList;
    /**
     * True while the search field replaces the category title; setSearchEditText flips it.
     */
    private boolean isSearchOpened = false;
    /**
     * Last confirmed sort choice, handed to the sort sheet as its initial option.
     */
    private SortDialogFragment.Option optionSort = SortDialogFragment.Option.ALL;

    /**
     * Minutes read from remote config in setupUI, passed as the cache duration to the channel and
     * EPG fetches.
     */
    private int cacheDurationEpgApi;
    /**
     * Current periodic rebind task, kept so a new load can cancel it before scheduling another.
     */
    private Runnable runnableChannel;
    /**
     * Created with the looper of the thread that builds the fragment; runs the rebind loop and is
     * cleared in onPause.
     */
    private final Handler handler = new Handler();

    /**
     * Player that a chosen channel is sent to through TvMultiscreenActivity.playChannel; 0 unless
     * getInstance sets it.
     */
    private int playerId = 0;


    /**
     * Use this factory instead of the constructor so the category and player id travel in the
     * arguments bundle, which the fragment keeps across recreation.
     */
    public static TvMultiscreenChannelListMobileFragment getInstance(CategoryDataEntity categoryDataEntity, int playerId) {
        TvMultiscreenChannelListMobileFragment fragment = new TvMultiscreenChannelListMobileFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CATEGORY, categoryDataEntity);
        bundle.putInt(KEY_PLAYER, playerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        channelDataEntityList = new ArrayList<>();

        epgPresenter = new EpgPresenter(this, getToken());
        channelPresenter = new ChannelPresenter(this, getUserInfo().getProfile().getId(), getToken());

        if (getArguments() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                category = getArguments().getParcelable(KEY_CATEGORY, CategoryDataEntity.class);
                playerId = getArguments().getInt(KEY_PLAYER);
            } else {
                category = getArguments().getParcelable(KEY_CATEGORY);
                playerId = getArguments().getInt(KEY_PLAYER);
            }
        }
    }

    /**
     * Inflates with the dialog's own layout inflater instead of the passed one, so container is
     * not used.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        bindingOcean = TvMultiscreenChannelListFragmentBinding.inflate(getLayoutInflater());
        return bindingOcean.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupUI must run before the fetch because it sets cacheDurationEpgApi and creates
        // channelAdapter, which the load callback writes into.
        setupUI();

        if (category != null) {
            channelPresenter.fetchLiveChannelContent(null, category.id, null, null, cacheDurationEpgApi, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        epgPresenter.onResume(this);
        channelPresenter.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops every pending callback, which stops the rebind loop; only the next
        // onLiveChannelLoaded schedules it again.
        handler.removeCallbacksAndMessages(null);
    }

    protected void setupUI() {

        // Remote config returns a long, which is narrowed to int for the presenter calls.
        cacheDurationEpgApi = (int) RemoteConfigProperties.getInstance()
                .getLongValue(RemoteConfigParam.KEY_CACHE_EPG_SHORT_MINUTES.toString());


        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {

            // Only the OCEAN_BLUE theme wires the listeners and creates channelAdapter.
            bindingOcean.buttonBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            if (category != null) {
                this.bindingOcean.textCategory.setText(category.categoryName);
            }

            this.bindingOcean.buttonSearch.setOnClickListener(view -> setSearchEditText());
            this.bindingOcean.buttonSort.setOnClickListener(view -> openSortDialog());

            this.bindingOcean.editTextSearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence searchString, int i, int i1, int i2) {

                    // Filters the full list, not the sorted view, with a case-insensitive
                    // substring match on the name; typing "bb" keeps a channel named "BBC One".
                    List<ChannelDataEntity> searchList = new ArrayList<>();
                    for (ChannelDataEntity channelDataEntity : TvMultiscreenChannelListMobileFragment.this.channelDataEntityList) {
                        if (channelDataEntity.name.toLowerCase().contains(searchString.toString().toLowerCase())) {
                            searchList.add(channelDataEntity);
                        }
                    }

                    // An empty query restores the full list in load order, which also drops any
                    // sort shown before.
                    if (searchString.length() > 0) {
                        TvMultiscreenChannelListMobileFragment.this.channelAdapter.setDataList(searchList);
                        // Jumps to the top so the first match is visible.
                        TvMultiscreenChannelListMobileFragment.this.bindingOcean.verticalGridViewChannel.scrollToPosition(0);
                    } else {
                        TvMultiscreenChannelListMobileFragment.this.channelAdapter.setDataList(TvMultiscreenChannelListMobileFragment.this.channelDataEntityList);

                        setSelectedChannel();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            this.channelAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.CHANNEL_LIST_OCEAN, bindingOcean.verticalGridViewChannel);
            this.channelAdapter.setOnItemClickListener(new OnItemClickListener<ChannelDataEntity>() {
                // Casts the host to TvMultiscreenActivity, so this dialog must be shown from that
                // activity. The channel goes to the player chosen by playerId.
                @Override
                public void onItemClick(ChannelDataEntity channel, int position) {



                    ((TvMultiscreenActivity) requireActivity()).playChannel(playerId, channel);

                }

                @Override
                public void onItemLongClick(ChannelDataEntity channel, int position) {

                    // A long press opens a confirmation sheet for the favourite toggle, with the
                    // channel wrapped in a CommonEntity.
                    CustomBottomSheet customBottomSheet = CustomBottomSheet.newInstance(BottomSheetType.CHANNEL_ADD_FAVOURITE, channel.name, getString(R.string.channel_sort_filter_desc), new CommonEntity(channel));
                    customBottomSheet.setBottomSheetListener(new OnBottomSheetListener() {
                        @Override
                        public void onConfirmClicked(CustomBottomSheet bottomSheet, CommonEntity<?> optionItem) {
                            // A null option toggles nothing; the sheet is closed either way.
                            if (optionItem != null) {

                                channelPresenter.toggleFavourite(false, channel.id);
                                //updatat channel in List

                                if (category.id != ChannelModel.CATEGORY_FAVOURITE) {

                                    // In ordinary categories the flag is flipped locally: every
                                    // entry with the clicked id gets the inverse of the clicked
                                    // channel's flag, and that row is redrawn. The favourites
                                    // category is instead reloaded in onToggledFavouriteStream.
                                    for (ChannelDataEntity content : channelDataEntityList) {
                                        if (content.id == channel.id) {
                                            content.favourite = !channel.favourite;
                                        }
                                    }

                                    //notify changed favourite icon
                                    channelAdapter.notifyItemChanged(position);
                                }
                            }
                            bottomSheet.dismiss();
                        }

                        @Override
                        public void onOtherOptionClicked(CustomBottomSheet bottomSheet, CommonEntity<?> optionItem) {
                        }

                        @Override
                        public void onNegativeClicked(CustomBottomSheet bottomSheet) {
                        }

                        @Override
                        public void onInputText(CustomBottomSheet bottomSheet, String inputText) {
                        }
                    });
                    customBottomSheet.show(getParentFragmentManager(), BottomSheetType.CHANNEL_ADD_FAVOURITE.name());

                }
            });
            // Focusing a row loads that channel's EPG, skipped when the channel has no epgName.
            this.channelAdapter.setOnItemFocusListener((channel, position) -> {
                if (channel != null && channel.epgName != null) {
                    epgPresenter.fetchEpgByChannel(false, channel.id, channel.epgName, cacheDurationEpgApi);
                }
            });
            // Vertical list with 5 dp of spacing under each item, converted to pixels for the
            // screen density.
            bindingOcean.verticalGridViewChannel.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(SpaceItemDecoration.TypeSpace.BOTTOM, (int) CommonUtils.convertDpToPixel(5, requireActivity()));
            bindingOcean.verticalGridViewChannel.addItemDecoration(spaceItemDecoration);
            bindingOcean.verticalGridViewChannel.setAdapter(channelAdapter);
        }
    }

    /**
     * Stores the loaded channels, restarts the rebind loop, shares the list with the activity,
     * then requests short EPG for the whole list.
     */
    @Override
    public void onLiveChannelLoaded(ChannelResponse channelResponse, boolean update) {
        super.onLiveChannelLoaded(channelResponse, update);

        // The response can arrive after the dialog is detached, and every step below needs the
        // activity or the adapter.
        if (isAdded()) {

            // A fresh list, so later sorts and replacements do not touch the response's own list;
            // the channel objects themselves are shared.
            this.channelDataEntityList = new ArrayList<>(channelResponse.data);

            if (!channelDataEntityList.isEmpty()) {

                // Cancels the previous loop so repeated loads never run two loops side by side.
                if (runnableChannel != null) {
                    handler.removeCallbacks(runnableChannel);
                }
                // Each run rebinds every row with the current data and reschedules itself. Once
                // the dialog is no longer added, the loop ends because it does not reschedule.
                runnableChannel = new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) { // Provjera da li je fragment povezan sa aktivnošću
                            channelAdapter.notifyItemRangeChanged(0, channelDataEntityList.size());
                            handler.removeCallbacks(this);
                            handler.postDelayed(this, TvMultiscreenChannelListFragment.REFRESH_INTERVAL);
                        }
                    }
                };
                handler.postDelayed(runnableChannel, TvMultiscreenChannelListFragment.REFRESH_INTERVAL);
            }
            this.channelAdapter.setDataList(channelDataEntityList);

            // Also hands the list to the activity.
            setAndRefreshChannelList();

            // Favourites span categories, so EPG is requested by a comma-joined id list. Ids 12,
            // 40 and 7 give "12,40,7", and an empty list gives an empty string.
            if (category.id == ChannelModel.CATEGORY_FAVOURITE) {
                StringBuilder streams = new StringBuilder();
                for (int i = 0; i < channelDataEntityList.size(); i++) {
                    if (i == 0) {
                        streams = new StringBuilder(String.valueOf(channelDataEntityList.get(i).id));
                    } else {
                        streams.append(",").append(channelDataEntityList.get(i).id);
                    }
                }

                epgPresenter.fetchEpgShortByFavourites(streams.toString(), cacheDurationEpgApi);
            } else {
                epgPresenter.fetchEpgShortByCategory(category.id, cacheDurationEpgApi);
            }
        }
    }

    /**
     * Merges short EPG into the loaded channels by epgName. Channels missing from the map keep any
     * earlier epgList. The response is ignored before channels are loaded.
     */
    @Override
    public void onEpgShortByCategory(Map<String, List<EpgDataEntity>> epgResponse) {
        super.onEpgShortByCategory(epgResponse);

        if (isAdded() && !channelDataEntityList.isEmpty()) {
            for (ChannelDataEntity channelDataEntity : channelDataEntityList) {
                if (epgResponse.get(channelDataEntity.epgName) != null) {
                    channelDataEntity.epgList = epgResponse.get(channelDataEntity.epgName);
                }
            }

            // Reapplied so the adapter and the activity get the updated EPG; any search filter or
            // sort on screen is replaced by the full list.
            channelAdapter.setDataList(channelDataEntityList);
            setAndRefreshChannelList();
        }
    }

    /**
     * Clears the cached channel response for this category's key so the next fetch does not reuse
     * it. The favourites category is refetched at once with a cache duration of 0 instead of the
     * configured one.
     */
    @Override
    public void onToggledFavouriteStream(String message) {
        super.onToggledFavouriteStream(message);

        if (isAdded()) {
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show();
            CacheManager.getInstance().clearLiveChannelResponse(ChannelModel.getCacheKey(null, category.id, null, null));
            if (category.id == ChannelModel.CATEGORY_FAVOURITE) {
                channelPresenter.fetchLiveChannelContent(null, category.id, null, null, 0, false);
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

    private void showProgressBar(boolean status) {
        if (isAdded()) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

            } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {

            }
        }
    }

    /**
     * Callers check isAdded first, because requireActivity throws when the dialog is detached.
     * Shares the full list with TvMultiscreenActivity before setSelectedChannel runs.
     */
    private void setAndRefreshChannelList() {
        ((TvMultiscreenActivity) requireActivity()).setContentDataList(channelDataEntityList);
        setSelectedChannel();
    }

    /**
     * Toggles between the title and the search field. Clearing the text fires onTextChanged with
     * an empty query, and closing also restores the full list explicitly.
     */
    private void setSearchEditText() {
        isSearchOpened = !isSearchOpened;
        bindingOcean.textCategory.setVisibility(isSearchOpened ? View.GONE : View.VISIBLE);
        bindingOcean.editTextSearch.setVisibility(isSearchOpened ? View.VISIBLE : View.GONE);
        if (isSearchOpened) {
            bindingOcean.editTextSearch.requestFocus();
            bindingOcean.editTextSearch.setText("");
        } else {
            bindingOcean.editTextSearch.setText("");
            channelAdapter.setDataList(channelDataEntityList);
            setSelectedChannel();
        }
    }

    private void openSortDialog() {
        // Forcing the flag to true makes the toggle below always close search and restore the full
        // list before the sort sheet opens.
        isSearchOpened = true;
        setSearchEditText();

        CommonEntity<String> optionItem = new CommonEntity<>();
        optionItem.setObject(optionSort.name());
        CustomBottomSheet customBottomSheet = CustomBottomSheet.newInstance(BottomSheetType.FILTER_SORT, getString(R.string.channel_sort_filter_title), getString(R.string.channel_sort_filter_desc), optionItem);

        customBottomSheet.setBottomSheetListener(new OnBottomSheetListener() {
            @Override
            public void onConfirmClicked(CustomBottomSheet bottomSheet, CommonEntity<?> optionItem) {

                // The sheet returns the option name as a String; valueOf throws
                // IllegalArgumentException for any name that is not an Option constant.
                TvMultiscreenChannelListMobileFragment.this.optionSort = SortDialogFragment.Option.valueOf((String) optionItem.getObject());

                // Sorts a copy so channelDataEntityList keeps load order for search and for the
                // ALL option.
                List<ChannelDataEntity> sortList = new ArrayList<>(channelDataEntityList);
                if (optionSort.equals(SortDialogFragment.Option.AZ)) {

                    // List.sort needs API 24, so the older branch compares names with
                    // String.compareTo, which is case-sensitive.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        sortList.sort(new ComparatorAZ<>());
                    } else {
                        Collections.sort(sortList, (o1, o2) -> o1.name.compareTo(o2.name));
                    }
                    channelAdapter.setDataList(sortList);
                } else if (optionSort.equals(SortDialogFragment.Option.ZA)) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        sortList.sort(new ComparatorZA<>());
                    } else {
                        // The reversed argument order gives Z to A.
                        Collections.sort(sortList, (o1, o2) -> o2.name.compareTo(o1.name));
                    }
                    channelAdapter.setDataList(sortList);
                } else {
                    // Any other option shows the list in load order.
                    channelAdapter.setDataList(channelDataEntityList);
                }
            }

            @Override
            public void onOtherOptionClicked(CustomBottomSheet bottomSheet, CommonEntity<?> optionItem) {
            }

            @Override
            public void onNegativeClicked(CustomBottomSheet bottomSheet) {
            }

            @Override
            public void onInputText(CustomBottomSheet bottomSheet, String inputText) {
            }
        });
        customBottomSheet.show(getParentFragmentManager(), BottomSheetType.FILTER_SORT.name());
    }

    public void setSelectedChannel() {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {

        }
    }

    @Override
    public void onEpgByChannel(List<EpgDataEntity> epgListResponse) {
        super.onEpgByChannel(epgListResponse);

        if (!epgListResponse.isEmpty()) {

            final List<EpgDataEntity> newEpgList = new ArrayList<>();
            for (EpgDataEntity epgDataEntity : epgListResponse) {
                if (!epgDataEntity.isPast()) {
                    newEpgList.add(epgDataEntity);
                }
            }
        }
    }

}
