/*
 * Shows the radio categories and, while the search box holds more than two characters, shows
 * channel search results in the same RecyclerView. Categories are fetched through ChannelPresenter
 * with a cache lifetime taken from remote config, then stored, handed to RadioActivity and bound
 * to the category adapter; search results arrive in onRadioChannelLoaded. Tapping a category opens
 * its channel fragment through the activity. Tapping a search result starts playback and opens the
 * result's category. Each switch between the two modes builds a new adapter on the shared
 * RecyclerView.
 */
package com.welnerex.tvapk.mobile.ui.radio;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.RemoteConfigParam;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.mvp.channel.ChannelPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.SpaceItemDecoration;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.FragmentRadioOceanBinding;

import java.util.ArrayList;
import java.util.List;

public class RadioCategoryFragment extends BaseFragment {

    public static final String TAG = RadioCategoryFragment.class.getSimpleName();

    private FragmentRadioOceanBinding bindingOcean;
    private ListAdapter<CategoryDataEntity> categoryAdapter;
    private ListAdapter<ChannelDataEntity> radioAdapter;
    private List<CategoryDataEntity> categoryRadioList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list starts empty so setCategoryAdapter has data to bind before the fetch returns.
        categoryRadioList = new ArrayList<>();
        // The presenter is built here because onViewCreated uses it straight away; it needs the
        // profile id and token of the signed-in user.
        channelPresenter = new ChannelPresenter(this, getUserInfo().getProfile().getId(), getToken());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
        // The cache lifetime in hours comes from remote config as a long and is narrowed to int.
        channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.RADIO.toString(), (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString()));
    }

    @Override
    public void onResume() {
        super.onResume();
        channelPresenter.onResume(this);
        // Clearing a query on resume fires the text watcher with length 0, which switches the list
        // back to categories.
        bindingOcean.editTextSearch.setText("");
    }

    @Override
    protected void setupUI() {

        // Search and the first category adapter are set up only for the Ocean Blue theme code.
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())
                && SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.editTextSearch.setHint(R.string.radio_channel_lbl_search);
            bindingOcean.editTextSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Three or more characters search the channels, and fewer show categories. For
                    // example, "ab" shows categories and "abc" searches. Each keystroke past two
                    // builds a new channel adapter and sends a new search.
                    if (s.length() > 2) {
                        setRadioAdapter();
                        channelPresenter.searchChannel(CategoryDataEntity.Type.RADIO.toString(), null, null, s.toString(), false);
                    } else {
                        setCategoryAdapter();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            setCategoryAdapter();
        }

    }

    @Override
    public void onCategoryByTypeLoaded(List<CategoryDataEntity> categoryList, String type) {
        super.onCategoryByTypeLoaded(categoryList, type);
        // The stored list is what setCategoryAdapter rebinds when the search is cleared, so
        // categories come back without another fetch.
        categoryRadioList = categoryList;
        ((RadioActivity) requireActivity()).setCategoryTypeList(categoryRadioList);
        categoryAdapter.setDataList(categoryRadioList);
    }

    @Override
    public void onRadioChannelLoaded(ChannelResponse response, boolean update) {
        super.onRadioChannelLoaded(response, update);
        // Search results replace the channel adapter's data, and this is the only place that
        // adapter receives data.
        radioAdapter.setDataList(response.data);
    }

    private void setCategoryAdapter() {
        // A new adapter is built on each switch; it is given the RecyclerView it draws into.
        categoryAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.RADIO_CATEGORY_OCEAN, bindingOcean.recycleViewRadio);
        categoryAdapter.setOnItemClickListener(new OnItemClickListener<CategoryDataEntity>() {
            @Override
            public void onItemClick(CategoryDataEntity item, int position) {
                ((RadioActivity) requireActivity()).openRadioChannelFragment(item);
            }

            @Override
            public void onItemLongClick(CategoryDataEntity item, int position) {
            }
        });
        bindingOcean.recycleViewRadio.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(SpaceItemDecoration.TypeSpace.BOTTOM, (int) CommonUtils.convertDpToPixel(10f, requireActivity()));
        // The spacing decoration is added only once, so switching adapters does not stack extra
        // bottom spacing.
        if (bindingOcean.recycleViewRadio.getItemDecorationCount() == 0) {
            bindingOcean.recycleViewRadio.addItemDecoration(spaceItemDecoration);
        }
        bindingOcean.recycleViewRadio.setAdapter(categoryAdapter);
        // The last loaded categories are bound at once, so no fetch is needed when returning from
        // search.
        categoryAdapter.setDataList(categoryRadioList);
    }

    private void setRadioAdapter() {
        radioAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.RADIO_STREAM_OCEAN, bindingOcean.recycleViewRadio);
        radioAdapter.setOnItemClickListener(new OnItemClickListener<ChannelDataEntity>() {
            @Override
            public void onItemClick(ChannelDataEntity item, int position) {
                ((RadioActivity) requireActivity()).setChannelCurrentPlaying(item);
                ((RadioActivity) requireActivity()).playRadioStream(item, false);
                // Each category whose id matches the channel's categoryId opens its channel
                // fragment, and each opening adds a back-stack entry.
                for (CategoryDataEntity category : categoryRadioList) {
                    if (item.categoryId == category.id) {
                        ((RadioActivity) requireActivity()).openRadioChannelFragment(category);
                    }
                }
            }

            @Override
            public void onItemLongClick(ChannelDataEntity item, int position) {

            }
        });
        bindingOcean.recycleViewRadio.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(SpaceItemDecoration.TypeSpace.BOTTOM, (int) CommonUtils.convertDpToPixel(10f, requireActivity()));
        if (bindingOcean.recycleViewRadio.getItemDecorationCount() == 0) {
            bindingOcean.recycleViewRadio.addItemDecoration(spaceItemDecoration);
        }
        // The channel adapter stays empty until the search response arrives in
        // onRadioChannelLoaded.
        bindingOcean.recycleViewRadio.setAdapter(radioAdapter);
    }

    @Override
    public void showProgress() {
        showProgressBar(true);
    }

    @Override
    public void hideProgress() {
        showProgressBar(false);
    }

    private void showProgressBar(boolean show) {
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())
                && SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            // GONE removes the spinner's space here, unlike the activity's INVISIBLE.
            bindingOcean.progressCircular.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected View getRootView() {

        // All three branches return the same inflated Ocean layout, and the stored binding is what
        // every other method uses.
        bindingOcean = FragmentRadioOceanBinding.inflate(getLayoutInflater());

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        } else {
            return bindingOcean.getRoot();
        }
    }

}
