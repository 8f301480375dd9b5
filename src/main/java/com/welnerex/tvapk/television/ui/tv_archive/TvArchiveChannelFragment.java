/*
 * Lists only the channels that have an archive for a chosen live-TV category, and opens a
 * channel's archive details in the host TvArchiveActivity. After the view is created, it asks
 * ChannelPresenter for live categories. onCategoryByTypeLoaded then drops the favourites category,
 * keeps the current choice or takes the first, and requests that category's channels, which
 * onLiveChannelLoaded filters into the grid. A category dialog repeats the channel request for
 * another category. Listeners, the adapter and progress are set up only under the ocean blue
 * theme.
 */
package com.welnerex.tvapk.television.ui.tv_archive;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.app.GuidedStepSupportFragment;

import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.RemoteConfigParam;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.mvp.channel.ChannelModel;
import com.welnerex.data.mvp.channel.ChannelPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvFragmentTvArchiveChannelOceanBinding;
import com.welnerex.tvapk.television.ui.dialog.viewholders.ChannelCategoryDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class TvArchiveChannelFragment extends BaseFragment {

    public static final String TAG = TvArchiveChannelFragment.class.getSimpleName();
    /**
     * The category currently shown. Once it is set, later category loads keep it instead of going
     * back to the first one.
     */
    private CategoryDataEntity categoryEntity;
    private List<CategoryDataEntity> categoryEntityList;
    private List<ChannelDataEntity> channelDataEntityList;
    private ListAdapter<ChannelDataEntity> channelAdapter;
    /**
     * Grid row to reselect after channels load. It is set on click and reset to 0 when the
     * category changes.
     */
    private int selectedPosition = 0;
    private TvFragmentTvArchiveChannelOceanBinding bindingOcean;

    public TvArchiveChannelFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.channelDataEntityList = new ArrayList<>();
        this.categoryEntityList = new ArrayList<>();
        // The presenter is created once per fragment instance with the profile id and token, and
        // onResume passes this fragment to it again.
        this.channelPresenter = new ChannelPresenter(this, getUserInfo().profile.id, getToken());
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
        // The cache duration read from remote config is narrowed from long to int and sent with
        // the LIVE category request.
        int cacheDurationAllApi = (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString());
        channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.LIVE.toString(), cacheDurationAllApi);
    }


    @Override
    public void onResume() {
        super.onResume();
        this.channelPresenter.onResume(this);
    }


    @Override
    protected void setupUI() {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return;
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {

            // The back button goes to the host activity's back handling, which pops details off
            // the back stack or closes the screen.
            bindingOcean.buttonBack.setOnClickListener(view -> ((TvArchiveActivity) requireActivity()).onBackPressed());

            bindingOcean.buttonCategory.setOnClickListener(view -> onClickedCategory());

            this.channelAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.CHANNEL_TV_ARCHIVE_TV, bindingOcean.verticalGridViewChannel);
            channelAdapter.setOnItemClickListener(new OnItemClickListener<ChannelDataEntity>() {
                @Override
                public void onItemClick(ChannelDataEntity channelDataEntity, int position) {
                    // The position is saved before details open on the back stack. When this
                    // fragment's view is rebuilt and the channels reload, setChannelListByCategory
                    // reselects that row.
                    selectedPosition = position;
                    ((TvArchiveActivity) requireActivity()).openTvArchiveDetails(channelDataEntity, true);
                }

                @Override
                public void onItemLongClick(ChannelDataEntity channelDataEntity, int position) {

                }
            });
            bindingOcean.verticalGridViewChannel.setVerticalSpacing(10);
            bindingOcean.verticalGridViewChannel.setAdapter(channelAdapter);
            // DPAD_UP on the first row moves focus to the back button and consumes the key. Every
            // other key goes on to the grid.
            bindingOcean.verticalGridViewChannel.setOnKeyInterceptListener(event -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && bindingOcean.verticalGridViewChannel.getSelectedPosition() == 0) {
                    bindingOcean.buttonBack.requestFocus();
                    return true;
                }
                return false;
            });

        }
    }

    @Override
    public void onCategoryByTypeLoaded(List<CategoryDataEntity> categoryDataEntityList, String contentType) {
        super.onCategoryByTypeLoaded(categoryDataEntityList, contentType);
        if (isAdded()) {
            // An empty category list leaves the grid unchanged and sends no channel request.
            if (!categoryDataEntityList.isEmpty()) {
                // Only the first favourites entry is removed, and the loop breaks right after it.
                // Continuing the for-each over the changed list would throw
                // ConcurrentModificationException. The caller's list is modified in place.
                for (CategoryDataEntity categoryDataEntity : categoryDataEntityList) {
                    if (categoryDataEntity.id == ChannelModel.CATEGORY_FAVOURITE) {
                        categoryDataEntityList.remove(categoryDataEntity);
                        break;
                    }
                }

                // Only the first load takes the first category and the list. Later loads, for
                // example after coming back from details, keep the earlier ones. Example:
                // [Favourites, News, Sport] becomes [News, Sport], and News is chosen.
                if (this.categoryEntity == null) {
                    this.categoryEntity = categoryDataEntityList.get(0);
                    this.categoryEntityList = categoryDataEntityList;
                }
                setHeaderData(this.categoryEntity);
                channelPresenter.fetchLiveChannelContent(null, this.categoryEntity.id, null, null, 0L, false);
            }
        }
    }

    @Override
    public void onLiveChannelLoaded(ChannelResponse channelResponse, boolean update) {
        super.onLiveChannelLoaded(channelResponse, update);
        if (isAdded()) {
            // Results that arrive after the fragment is detached are ignored.
            setChannelListByCategory(channelResponse.data);
        }
    }

    private void onClickedCategory() {
        ChannelCategoryDialogFragment fragment = new ChannelCategoryDialogFragment(this.categoryEntity, this.categoryEntityList);
        fragment.setOnItemClickListener(new OnItemClickListener<CategoryDataEntity>() {
            @Override
            public void onItemClick(CategoryDataEntity categoryDataEntity, int position) {
                // A newly chosen category starts at the top row.
                selectedPosition = 0;
                setHeaderData(categoryDataEntity);
                channelPresenter.fetchLiveChannelContent(null, categoryDataEntity.id, null, null, 0L, false);
            }

            @Override
            public void onItemLongClick(CategoryDataEntity categoryDataEntity, int position) {

            }
        });
        // The dialog is shown as a guided step on the manager that holds this fragment.
        GuidedStepSupportFragment.add(getParentFragmentManager(), fragment);
    }

    private void setHeaderData(CategoryDataEntity categoryEntity) {
        // The field is updated before the theme check, for every theme. The dialog and later loads
        // therefore see the new category even when no header is drawn.
        this.categoryEntity = categoryEntity;
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return;
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {

            if (categoryEntity != null) {
                bindingOcean.textCategory.setText(categoryEntity.categoryName);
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

    /**
     * Progress visibility changes only under the ocean blue theme.
     */
    private void showProgressBar(boolean show) {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return;
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.progressCircular.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Channels passing hasArchive() are copied into the reused field list, which is the list given
     * to the adapter. Example: 6 channels with 2 archived give a 2-row grid. selectedPosition is
     * applied only when at least one row exists.
     */
    private void setChannelListByCategory(List<ChannelDataEntity> channelDataEntityList) {
        this.channelDataEntityList.clear();
        for (ChannelDataEntity channelDataEntity : channelDataEntityList) {
            if (channelDataEntity.hasArchive()) {
                this.channelDataEntityList.add(channelDataEntity);
            }
        }
        this.channelAdapter.setDataList(this.channelDataEntityList);
        if (!this.channelDataEntityList.isEmpty()) {
            bindingOcean.verticalGridViewChannel.setSelectedPosition(this.selectedPosition);
        }
        // Focus moves to the grid even when it is empty, so D-pad navigation starts on the list
        // after each load.
        bindingOcean.verticalGridViewChannel.requestFocus();
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    protected View getRootView() {
        // Inflation assigns bindingOcean, which setupUI and the helpers use. The same root is
        // returned whatever the theme is.
        bindingOcean = TvFragmentTvArchiveChannelOceanBinding.inflate(getLayoutInflater());

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        } else {
            return bindingOcean.getRoot();
        }
    }
}
