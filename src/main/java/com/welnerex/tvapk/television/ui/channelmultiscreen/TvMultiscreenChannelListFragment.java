/*
 * Shows the live channels of one category inside a dialog and plays the chosen channel on one
 * player slot of the multiscreen host activity. Once the view is created, the channel presenter
 * loads the category. onLiveChannelLoaded then stores a copy of the list, gives it to the adapter
 * and the host activity, and asks the EPG presenter for short programme data. onEpgShortByCategory
 * merges that data into the same channel objects. Search and sort build new lists from the stored
 * one without changing it. D-pad left and right step through the host's category list and ask for
 * a PIN on locked categories.
 */
package com.welnerex.tvapk.television.ui.channelmultiscreen;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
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
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.utils.ComparatorAZ;
import com.welnerex.tvapk.common.utils.ComparatorZA;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvMultiscreenChannelListFragmentBinding;
import com.welnerex.tvapk.television.ui.base.BaseDialog;
import com.welnerex.tvapk.television.ui.dialog.PinDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.SortDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Every callback that reaches the host casts requireActivity() to TvMultiscreenActivity, so this
 * dialog only works when that activity hosts it.
 */
public class TvMultiscreenChannelListFragment extends BaseDialog {

    /**
     * Bundle keys written by getInstance and read back in onCreate.
     */
    private static final String KEY_CATEGORY = "key_category";
    private static final String KEY_PLAYER = "key_player";
    public static final String TAG = "Branko";

    private TvMultiscreenChannelListFragmentBinding bindingOcean;

    private CategoryDataEntity category;

    /**
     * Flipped on each press of the search button; while true, the search field replaces the
     * category title.
     */
    private boolean isSearchOpened = false;

    /**
     * Cache duration in minutes, read from remote config in setupUI. onViewCreated calls setupUI
     * before the first fetch, so the fetch gets the real value rather than 0.
     */
    private int cacheDurationEpgApi;

    /**
     * Name of the last sort option picked; it is passed to the sort dialog as the current choice
     * and starts as ALL.
     */
    private String optionSort = SortDialogFragment.Option.ALL.name();

    private ListAdapter<ChannelDataEntity> listAdapter;
    /**
     * Unfiltered channels of the current category in server order; replaced with a new copy on
     * every load, and the source for search, sort and focus lookups.
     */
    private List<ChannelDataEntity> channelDataEntityList;
    /**
     * Delay in milliseconds between row refreshes, so rows rebind every 5 seconds.
     */
    public static final int REFRESH_INTERVAL = 5000;
    /**
     * Runs the periodic refresh runnable; its queue is cleared in onPause and before each
     * reschedule, so at most one refresh chain is pending.
     */
    private final Handler handler = new Handler();
    /**
     * Player slot that clicked channels are sent to; stays 0 when no arguments were set.
     */
    private int playerId = 0;

    public static TvMultiscreenChannelListFragment getInstance(CategoryDataEntity category, int playerId) {
        TvMultiscreenChannelListFragment fragment = new TvMultiscreenChannelListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CATEGORY, category);
        bundle.putInt(KEY_PLAYER, playerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelDataEntityList = new ArrayList<>();
        // Both presenters take this dialog as their callback target; the channel presenter also
        // needs the current profile id.
        epgPresenter = new EpgPresenter(this, this.getToken());
        channelPresenter = new ChannelPresenter(this, getUserInfo().getProfile().getId(), this.getToken());
        if (getArguments() != null) {
            // From API 33 the typed getParcelable overload is used; older versions fall back to
            // the untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                category = getArguments().getParcelable(KEY_CATEGORY, CategoryDataEntity.class);
                playerId = getArguments().getInt(KEY_PLAYER);
            }else {
                category = getArguments().getParcelable(KEY_CATEGORY);
                playerId = getArguments().getInt(KEY_PLAYER);
            }
        }
        Log.e(TAG, "onCreate: multiscreenchannellistfragment playerId je :" + playerId );
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
        // First load of the category's channels with the cache duration set above.
        channelPresenter.fetchLiveChannelContent(null, category.id, null, null, cacheDurationEpgApi, false);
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
        // Stops the refresh loop while paused; it restarts only when onLiveChannelLoaded runs
        // again.
        handler.removeCallbacksAndMessages(null);
    }

    protected void setupUI() {
        // Remote config returns a long, which is cast to int for the presenters.
        cacheDurationEpgApi = (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_EPG_SHORT_MINUTES.toString());
        bindingOcean.buttonBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                TvMultiscreenChannelListFragment.this.dismiss();
            }
        });
        bindingOcean.buttonSearch.setOnClickListener(v -> setSearchEditText());
        bindingOcean.buttonSort.setOnClickListener(v -> openSortDialog());
        // Consumes D-pad right key-down on the sort button, so focus cannot leave it to the right.
        bindingOcean.buttonSort.setOnKeyListener((v, keyCode, event) -> keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN);
        bindingOcean.editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Case-insensitive substring match on the channel name against the full list, e.g.
                // typing "news" keeps "World News HD". When the text is empty, the full list is
                // shown instead of the filtered one.
                List<ChannelDataEntity> searchList = new ArrayList<>();
                for (ChannelDataEntity channelDataEntity : channelDataEntityList) {
                    if (channelDataEntity.name.toLowerCase().contains(s.toString().toLowerCase())) {
                        searchList.add(channelDataEntity);
                    }
                }
                if (s.length() > 0) {
                    listAdapter.setDataList(searchList);
                } else {
                    listAdapter.setDataList(channelDataEntityList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The adapter is bound to the vertical grid below; its data is swapped through setDataList
        // on each load, search or sort.
        listAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.CHANNEL_LIST_OCEAN_TV, bindingOcean.verticalGridViewChannel);
        listAdapter.setOnItemClickListener(new OnItemClickListener<ChannelDataEntity>() {
            @Override
            public void onItemClick(ChannelDataEntity channelDataEntity, int position) {
                // A click sends the channel to the host activity together with this dialog's
                // player slot, so each slot gets its own channel.
                Log.e(TAG, "onItemClick: playchannel");
                ((TvMultiscreenActivity) requireActivity()).playChannel(TvMultiscreenChannelListFragment.this.playerId, channelDataEntity);
            }

            @Override
            public void onItemLongClick(ChannelDataEntity channelDataEntity, int position) {
                Log.e(TAG, "onItemLongClick: ");
            }
        });
        bindingOcean.verticalGridViewChannel.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                // Position -1 means nothing is selected, so there is no channel to report.
                if (position == -1) {
                    return;
                }
                // Passes the focused channel to the host's EPG focus listener, if one is set,
                // looking it up by position in the full list.
                if (isAdded() && ((TvMultiscreenActivity) requireActivity()).getOnItemFocusEpgShortListener() != null) {
                    ((TvMultiscreenActivity) requireActivity())
                            .getOnItemFocusEpgShortListener().onItemFocused(channelDataEntityList.get(position), position);
                }
            }
        });
        bindingOcean.verticalGridViewChannel.setVerticalSpacing(10);
        bindingOcean.verticalGridViewChannel.setAdapter(listAdapter);
        // Up on the first row moves focus to the back button. Left or right while the grid has
        // focus loads the previous or next category. Returning true consumes the key so the grid
        // does not move focus itself.
        bindingOcean.verticalGridViewChannel.setOnKeyInterceptListener(event -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                if (bindingOcean.verticalGridViewChannel.getSelectedPosition() == 0) {
                    bindingOcean.buttonBack.requestFocus();
                    return true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (bindingOcean.verticalGridViewChannel.hasFocus()) {
                    bindingOcean.verticalGridViewChannel.requestFocus();
                    setNextChannelCategory();
                    return true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (bindingOcean.verticalGridViewChannel.hasFocus()) {
                    bindingOcean.verticalGridViewChannel.requestFocus();
                    setPrevChannelCategory();
                    return true;
                }
            }
            return false;
        });
    }

    @Override
    public void onLiveChannelLoaded(ChannelResponse channelResponse, boolean update) {
        super.onLiveChannelLoaded(channelResponse, update);
        if (isAdded() && channelResponse != null && channelResponse.data != null) {
            // Copies the response data, so later edits such as EPG merging touch this list, not
            // the response.
            channelDataEntityList = new ArrayList<>(channelResponse.data);

            if (!channelDataEntityList.isEmpty()) {
                // Drops any refresh chain from an earlier load before starting a new one.
                handler.removeCallbacksAndMessages(null);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            // Обновляем данные
                            listAdapter.notifyItemRangeChanged(0, channelDataEntityList.size());
                            // Clears the queue before reposting, so this runnable is never queued
                            // twice.
                            handler.removeCallbacksAndMessages(null);

                            // Повторяем с нужным интервалом
                            handler.postDelayed(this, REFRESH_INTERVAL);
                        }
                    }
                };
                // The first refresh fires 5 seconds after the load.
                handler.postDelayed(runnable, REFRESH_INTERVAL);
            }
            listAdapter.setDataList(channelDataEntityList);
            setAndRefreshChannelList();
            // Favourites have no category-wide EPG call, so their ids are joined with commas; for
            // example, ids 12, 7 and 30 give "12,7,30".
            if (category.id == ChannelModel.CATEGORY_FAVOURITE) {
                StringBuilder stringIds = new StringBuilder();
                for (int i = 0; i < channelDataEntityList.size(); i++) {
                    if (i == 0) {
                        stringIds = new StringBuilder(String.valueOf(channelDataEntityList.get(i).id));
                    } else {
                        stringIds.append(",").append(channelDataEntityList.get(i).id);
                    }
                }
                epgPresenter.fetchEpgShortByFavourites(stringIds.toString(), cacheDurationEpgApi);
            } else {
                epgPresenter.fetchEpgShortByCategory(category.id, cacheDurationEpgApi);
            }
        }
    }

    @Override
    public void onEpgShortByCategory(Map<String, List<EpgDataEntity>> epgResponse) {
        super.onEpgShortByCategory(epgResponse);
        // Matches EPG entries to channels by epgName; a channel with no entry in the map keeps the
        // epgList it already had.
        if (isAdded() && !channelDataEntityList.isEmpty()) {
            for (ChannelDataEntity channelDataEntity : channelDataEntityList) {
                if (epgResponse.get(channelDataEntity.epgName) != null) {
                    channelDataEntity.epgList = epgResponse.get(channelDataEntity.epgName);
                }
            }
            // Pushes the merged list again so rows show the new EPG, and updates the host's copy.
            listAdapter.setDataList(channelDataEntityList);
            setAndRefreshChannelList();
        }
    }

    @Override
    public void onToggledFavouriteStream(String response) {
        super.onToggledFavouriteStream(response);
        if (isAdded()) {
            Toast.makeText(requireActivity(), response, Toast.LENGTH_SHORT).show();
            // Removes this category's cached channel response so the next fetch goes to the
            // server. Only the favourites category is fetched again at once, with cache duration
            // 0, because a toggle changes what that list contains.
            CacheManager.getInstance().clearLiveChannelResponse(ChannelModel.getCacheKey(null, category.id, null, null));
            if (category.id == ChannelModel.CATEGORY_FAVOURITE) {
                channelPresenter.fetchLiveChannelContent(null, category.id, null, null, 0L, false);
            }
        }
    }

    @Override
    public void showProgress() {
        super.showProgress();
        if (isAdded()) {
            ((TvMultiscreenActivity) requireActivity()).showProgressBar(true);
        }
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        if (isAdded()) {
            ((TvMultiscreenActivity) requireActivity()).showProgressBar(false);
        }
    }

    private void setSearchEditText() {
        // Each press toggles the search state; the visibility swap below follows the new state.
        isSearchOpened = !isSearchOpened;
        if (isSearchOpened) {
            // focus the search field after a short delay
            new Handler().postDelayed(() -> {
                bindingOcean.editTextSearch.requestFocus();
            }, 200);
        } else {
            // Clearing the text fires onTextChanged with an empty string, which puts the full list
            // back in the adapter.
            bindingOcean.editTextSearch.setText("");
        }
        bindingOcean.textCategory.setVisibility(isSearchOpened ? View.GONE : View.VISIBLE);
        bindingOcean.editTextSearch.setVisibility(isSearchOpened ? View.VISIBLE : View.GONE);
    }

    private void openSortDialog() {
        SortDialogFragment dialogFragment = new SortDialogFragment(optionSort, SortDialogFragment.SortType.OTHER);
        dialogFragment.setOnItemClickListener(new OnItemClickListener<>() {
            @Override
            public void onItemClick(String option, int position) {
                optionSort = option;
                // Sorts a copy, so channelDataEntityList keeps server order and ALL can restore
                // it.
                List<ChannelDataEntity> sortList = new ArrayList<>(channelDataEntityList);
                if (option.equals(SortDialogFragment.Option.AZ.name())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        sortList.sort(new ComparatorAZ<>());
                    } else {
                        // Below API 24, List.sort is not available, so Collections.sort compares
                        // names directly; ZA below swaps the operands to reverse the order.
                        Collections.sort(sortList, (o1, o2) -> o1.name.compareTo(o2.name));
                    }
                    listAdapter.setDataList(sortList);
                } else if (option.equals(SortDialogFragment.Option.ZA.name())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        sortList.sort(new ComparatorZA<>());
                    } else {
                        Collections.sort(sortList, (o1, o2) -> o2.name.compareTo(o1.name));
                    }
                    listAdapter.setDataList(sortList);
                } else {
                    listAdapter.setDataList(channelDataEntityList);
                }
            }

            @Override
            public void onItemLongClick(String option, int position) {
            }
        });
        GuidedStepSupportFragment.add(getParentFragmentManager(), dialogFragment);
    }

    public void setFocusList() {
    }

    private void setNextChannelCategory() {
        // Works on a copy of the host activity's category list.
        List<CategoryDataEntity> categoryList = new ArrayList<>(((TvMultiscreenActivity) requireActivity()).getCategoryTypeList());
        for (int i = 0; i < categoryList.size(); i++) {
            // Finds the current category's index and moves only when a next one exists; on the
            // last category nothing happens.
            if (category.id == categoryList.get(i).id && (i + 1) < categoryList.size()) {
                CategoryDataEntity categoryOld = null;
                // categoryOld is set only when the target is the last category, where there is
                // nothing further to skip to.
                if ((i + 1) == (categoryList.size() - 1)) {
                    categoryOld = category;
                }
                // The field is updated before the PIN check, so the PIN callback and any recursive
                // call start from the locked category.
                category = categoryList.get(i + 1);
                if (category.isLocked()) {
                    PinDialogFragment pinDialogFragment = PinDialogFragment.getInstance(category.categoryName);
                    CategoryDataEntity finalCategoryOld = categoryOld;
                    pinDialogFragment.setOnPinListener(isCorrect -> {
                        if (isCorrect) {
                            channelPresenter.fetchLiveChannelContent(null, category.id, null, null, cacheDurationEpgApi, false);
                        } else if (finalCategoryOld == null) {
                            // A wrong PIN recurses from the locked category to the one after it.
                            // For example, with [A, B locked, C] and A current, a wrong PIN for B
                            // goes on to load C.
                            setNextChannelCategory();
                        }
                    });
                    pinDialogFragment.show(getParentFragmentManager(), PinDialogFragment.TAG);
                    return;
                }
                channelPresenter.fetchLiveChannelContent(null, category.id, null, null, cacheDurationEpgApi, false);
                return;
            }
        }
    }

    private void setPrevChannelCategory() {
        // Mirrors setNextChannelCategory, moving toward index 0; categoryOld is set when the
        // target is the first category.
        List<CategoryDataEntity> categoryList = new ArrayList<>(((TvMultiscreenActivity) requireActivity()).getCategoryTypeList());
        for (int i = 0; i < categoryList.size(); i++) {
            if (category.id == categoryList.get(i).id && (i - 1) >= 0) {
                CategoryDataEntity categoryOld = null;
                if ((i - 1) == 0) {
                    categoryOld = category;
                }
                category = categoryList.get(i - 1);
                if (category.isLocked()) {
                    PinDialogFragment pinDialogFragment = PinDialogFragment.getInstance(category.categoryName);
                    CategoryDataEntity finalCategoryOld = categoryOld;
                    pinDialogFragment.setOnPinListener(isCorrect -> {
                        if (isCorrect) {
                            channelPresenter.fetchLiveChannelContent(null, category.id, null, null, cacheDurationEpgApi, false);
                        } else if (finalCategoryOld == null) {
                            // A wrong PIN recurses to step one more category back, skipping the
                            // locked one.
                            setPrevChannelCategory();
                        }
                    });
                    pinDialogFragment.show(getParentFragmentManager(), PinDialogFragment.TAG);
                    return;
                }
                channelPresenter.fetchLiveChannelContent(null, category.id, null, null, cacheDurationEpgApi, false);
                return;
            }
        }
    }
    private void setAndRefreshChannelList() {
        ((TvMultiscreenActivity)requireActivity()).setContentDataList(channelDataEntityList);
        setHeaderText();
    }

    private void setHeaderText() {
        // The title is set only when the saved theme code is OCEAN_BLUE; for any other theme it is
        // left unchanged.
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.textCategory.setText(category.categoryName);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the dialog's own layout inflater and keeps the binding, which setupUI and
        // the later callbacks use for every view.
        bindingOcean = TvMultiscreenChannelListFragmentBinding.inflate(getLayoutInflater());
        return bindingOcean.getRoot();
    }

}
