/*
 * Shows radio categories in a vertical grid, and reuses the same grid for radio search results
 * once the search field holds more than two characters. onCreate builds the presenter, and
 * onViewCreated wires the UI before asking the presenter for categories. The presenter answers
 * through onCategoryByTypeLoaded and onRadioChannelLoaded, which fill whichever adapter is
 * current. The stored category list is shared state: it refills the category adapter each time
 * that adapter is rebuilt, and it maps a tapped search result to its category. Clicks are handed
 * to the hosting TvRadioPlayerActivity, which plays the radio and opens the channel screen.
 */
package com.welnerex.tvapk.television.ui.radio;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.RemoteConfigParam;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.mvp.channel.ChannelPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvFragmentRadioOceanBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to show radio categories and radio search results
 */
public class TvRadioCategoryFragment extends BaseFragment {

    public static final String TAG = TvRadioCategoryFragment.class.getSimpleName();

    /**
     * Inflated in getRootView; every view reference in this class goes through this binding.
     */
    private TvFragmentRadioOceanBinding bindingOcean;

    //Adapter
    private ListAdapter<CategoryDataEntity> categoryAdapter;
    /**
     * A new instance is made on each search keystroke past two characters, so search results land
     * in the most recent one.
     */
    private ListAdapter<ChannelDataEntity> radioAdapter;

    //Variables
    private List<CategoryDataEntity> categoryRadioList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty so that a category grid built before the fetch returns shows no rows
        // instead of failing.
        categoryRadioList = new ArrayList<>();
        // The presenter needs the profile id and token, and must exist before onViewCreated and
        // onResume call it.
        channelPresenter = new ChannelPresenter(this, getUserInfo().getProfile().getId(), getToken());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
        // setupUI runs first so that categoryAdapter exists before the category callback writes
        // into it. The cache duration in hours comes from remote config as a long and is cast to
        // int.
        channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.RADIO.toString(), (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment with the presenter again as its view each time the fragment
        // resumes.
        channelPresenter.onResume(this);
        // The outer STB_EXTREME check and the inner OCEAN_BLUE check together mean that focus is
        // requested only under the OCEAN_BLUE theme.
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.verticalGridViewRadio.requestFocus();
            }
        }
    }

    @Override
    protected View getRootView() {
        // All three branches return the same root, so the layout does not depend on the theme
        // code.
        bindingOcean = TvFragmentRadioOceanBinding.inflate(getLayoutInflater());
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        } else {
            return bindingOcean.getRoot();
        }
    }

    @Override
    protected void setupUI() {
        // Listeners and adapters are set up only under the OCEAN_BLUE theme.
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());
                bindingOcean.editTextSearch.setHint(R.string.radio_channel_lbl_search);
                bindingOcean.editTextSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Unused method
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Search radios once more than two characters are typed, otherwise show categories
                        if (s.length() > 2) {
                            // Swaps in a fresh radio adapter on every change where the length is
                            // over two. Typing "jazz" therefore runs a search at "jaz" and again
                            // at "jazz".
                            setRadioAdapter();
                            // Results come back asynchronously through onRadioChannelLoaded.
                            channelPresenter.searchChannel(CategoryDataEntity.Type.RADIO.toString(), null, null, s.toString(), false);
                        } else {
                            // At zero to two characters, the grid goes back to the stored
                            // categories without a new fetch.
                            setCategoryAdapter();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Unused method
                    }
                });
                // The grid first shows categories, using whatever list has been loaded so far.
                setCategoryAdapter();
                // When the first row is selected, D-pad up moves focus to the back button and
                // returning true consumes the key. Every other key passes through to the grid.
                bindingOcean.verticalGridViewRadio.setOnKeyInterceptListener(keyEvent -> {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                            if (bindingOcean.verticalGridViewRadio.getSelectedPosition() == 0) {
                                bindingOcean.buttonBack.requestFocus();
                                return true;
                            }
                        }
                    }
                    return false;
                });
            }
        }
    }

    private void setCategoryAdapter() {
        // Each call builds a new adapter. Tapping a category asks the activity to open the channel
        // list for that category.
        categoryAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.RADIO_CATEGORY_OCEAN_TV, bindingOcean.verticalGridViewRadio);
        categoryAdapter.setOnItemClickListener(new OnItemClickListener<CategoryDataEntity>() {
            @Override
            public void onItemClick(CategoryDataEntity category, int position) {
                ((TvRadioPlayerActivity) requireActivity()).openTvRadioChannelFragment(category);
            }

            @Override
            public void onItemLongClick(CategoryDataEntity cat, int pos) {

            }
        });
        bindingOcean.verticalGridViewRadio.setVerticalSpacing(10);
        bindingOcean.verticalGridViewRadio.setAdapter(categoryAdapter);
        // Fills the new adapter at once from the list kept by onCategoryByTypeLoaded.
        categoryAdapter.setDataList(categoryRadioList);
    }

    private void setRadioAdapter() {
        radioAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.RADIO_STREAM_OCEAN_TV, bindingOcean.verticalGridViewRadio);
        radioAdapter.setOnItemClickListener(new OnItemClickListener<ChannelDataEntity>() {
            @Override
            public void onItemClick(ChannelDataEntity radio, int position) {
                ((TvRadioPlayerActivity) requireActivity()).setChannelCurrentPlaying(radio);
                ((TvRadioPlayerActivity) requireActivity()).playRadio(radio);
                // After playback starts, this finds the category whose id equals the radio's
                // categoryId and opens its channel list. If no category matches, the radio only
                // plays.
                for (CategoryDataEntity cat : categoryRadioList) {
                    if (radio.categoryId == cat.id)
                        ((TvRadioPlayerActivity) requireActivity()).openTvRadioChannelFragment(cat);
                }
            }

            @Override
            public void onItemLongClick(ChannelDataEntity radio, int position) {

            }
        });
        bindingOcean.verticalGridViewRadio.setVerticalSpacing(10);
        // No data is set here; the rows arrive when the search response reaches
        // onRadioChannelLoaded.
        bindingOcean.verticalGridViewRadio.setAdapter(radioAdapter);
    }

    /**
     * This method is called when category list is loaded
     *
     * @param categoryByTypeList loaded categories
     * @param type category type
     */
    @Override
    public void onCategoryByTypeLoaded(List<CategoryDataEntity> categoryByTypeList, String type) {
        super.onCategoryByTypeLoaded(categoryByTypeList, type);
        // The callback can arrive after the fragment is detached; isAdded keeps requireActivity
        // from being reached then.
        if (isAdded()) {
            // The list is kept here and also given to the activity, so later search-result clicks
            // can find their category.
            categoryRadioList = categoryByTypeList;
            ((TvRadioPlayerActivity) requireActivity()).setCategoryTypeList(categoryRadioList);
            categoryAdapter.setDataList(categoryRadioList);
        }
    }

    /**
     * @param radioResponse response of radio loaded
     */
    @Override
    public void onRadioChannelLoaded(ChannelResponse radioResponse, boolean update) {
        super.onRadioChannelLoaded(radioResponse, update);
        // Writes into the radio adapter created by the latest search keystroke.
        radioAdapter.setDataList(radioResponse.data);
    }

    @Override
    public void showProgress() {
        showProgressBar(true);
    }

    @Override
    public void hideProgress() {
        showProgressBar(false);
    }

    /**
     * Used to manage loading progress visibility.
     */
    private void showProgressBar(boolean show) {
        // Checks isAdded first, then changes the spinner only under the OCEAN_BLUE theme.
        if (isAdded()) {
            if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
                if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                    bindingOcean.progressCircular.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            }
        }
    }
}
