/*
 * Lists the radio channels of one category, filters them locally as the user types, and hands play
 * and selection to the hosting TvRadioPlayerActivity. getInstance packs the category into the
 * arguments, and onCreate reads it back and builds the presenter. onViewCreated wires the grid and
 * then fetches the channels; onRadioChannelLoaded stores radioList, gives it to the adapter and
 * the activity, and restores the selection to the channel playing now. A long press opens an
 * options dialog that toggles favourite, and onToggledFavouriteStream clears this category's
 * cached response, refetching when the favourites category is shown. radioList is shared by the
 * search filter, the favourite update and the selection logic.
 */
package com.welnerex.tvapk.television.ui.radio;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.VerticalGridView;

import com.welnerex.data.cache.CacheManager;
import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.RemoteConfigParam;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.mvp.channel.ChannelModel;
import com.welnerex.data.mvp.channel.ChannelPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvFragmentRadioOceanBinding;
import com.welnerex.tvapk.television.ui.dialog.ChannelOptionDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is to show radio of particular category
 **/
public class TvRadioChannelFragment extends BaseFragment {

//=============================== Constant Variable Declaration Below ===============================

    public static final String KEY_CATEGORY = "key_radio_category";
    public static final String TAG = TvRadioChannelFragment.class.getSimpleName();

//======================= Binding Variable Declaration Below ================================

    private TvFragmentRadioOceanBinding bindingOcean;

//=============================== Class Variable Declaration Below ===============================

    //List
    private List<ChannelDataEntity> radioList;
    //Adapter
    private ListAdapter<ChannelDataEntity> radioAdapter;
    /**
     * Read from the arguments in onCreate. onViewCreated and the favourite callback dereference it
     * without a null check.
     */
    private CategoryDataEntity category;

//=============================== Static Methods Declaration Below ===============================

    public static TvRadioChannelFragment getInstance(CategoryDataEntity categoryEntity) {
        // Factory that passes the category as a Parcelable under KEY_CATEGORY, to be read back in
        // onCreate.
        TvRadioChannelFragment fragment = new TvRadioChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CATEGORY, categoryEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

//=============================== Override Method Declaration Below ===============================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty so the search filter and the first setDataList work before the fetch
        // returns.
        radioList = new ArrayList<>();

        channelPresenter = new ChannelPresenter(this, getUserInfo().getProfile().id, getToken());

        if (getArguments() != null) {
            // On TIRAMISU and later this uses the typed getParcelable overload; older releases use
            // the untyped form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                category = getArguments().getParcelable(KEY_CATEGORY, CategoryDataEntity.class);
            } else {
                category = getArguments().getParcelable(KEY_CATEGORY);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
        int cacheDurationAllApi = (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString());
        // setupUI runs first so that radioAdapter exists when onRadioChannelLoaded fills it.
        channelPresenter.fetchRadioChannelContent(null, category.id, null, null, cacheDurationAllApi, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment with the presenter again as its view on every resume.
        channelPresenter.onResume(this);
    }

//------------------------- UI Methods Declaration Below -------------------------

    @Override
    protected View getRootView() {
        // Every branch returns the same root, so the theme code does not change the layout.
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
        // The grid, search and listeners are wired only under the OCEAN_BLUE theme.
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.verticalGridViewRadio.requestFocus();
                bindingOcean.buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());
                bindingOcean.editTextSearch.setHint(R.string.radio_channel_lbl_search);
                bindingOcean.editTextSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Unused method
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Rebuilds the matches from the full radioList on every change, using a
                        // case-insensitive substring test, so "rock" matches "Classic Rock".
                        List<ChannelDataEntity> searchList = new ArrayList<>();
                        for (ChannelDataEntity radio : radioList) {
                            if (radio.name.toLowerCase().contains(s.toString().toLowerCase())) {
                                searchList.add(radio);
                            }
                        }
                        // Empty text restores the full list. The activity always gets the list the
                        // grid shows, so its positions line up with the grid rows.
                        if (s.length() > 0) {
                            radioAdapter.setDataList(searchList);
                            ((TvRadioPlayerActivity) requireActivity()).setContentDataList(searchList);
                        } else {
                            radioAdapter.setDataList(radioList);
                            ((TvRadioPlayerActivity) requireActivity()).setContentDataList(radioList);
                        }
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Unused method
                    }
                });
                // The header shows the category name only when nothing is playing yet.
                if (category != null && ((TvRadioPlayerActivity) requireActivity()).getChannelCurrentPlaying() == null) {
                    ((TvRadioPlayerActivity) requireActivity()).setTextHeader(category.categoryName);
                }
                radioAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.RADIO_STREAM_OCEAN_TV, bindingOcean.verticalGridViewRadio);
                radioAdapter.setOnItemClickListener(new OnItemClickListener<ChannelDataEntity>() {
                    @Override
                    public void onItemClick(ChannelDataEntity radio, int position) {
                            ((TvRadioPlayerActivity) requireActivity()).showProgressBar(true);
                            // The position refers to the list now in the adapter, which may be the
                            // filtered one. The activity receives the same position.
                            radioAdapter.updateChannelSelected(position);
                            ((TvRadioPlayerActivity) requireActivity()).setTextRadioTitle(radio.name);
                            ((TvRadioPlayerActivity) requireActivity()).setClickedItemPosition(position);
                            ((TvRadioPlayerActivity) requireActivity()).setChannelCurrentPlaying(radio);
                            ((TvRadioPlayerActivity) requireActivity()).playRadio(radio);
                    }

                    @Override
                    public void onItemLongClick(ChannelDataEntity radio, int position) {
                        // The option dialog gets the radio and the flag true. Its answer comes
                        // back through the listener below.
                        ChannelOptionDialogFragment dialogFragment = new ChannelOptionDialogFragment(radio, true);
                        dialogFragment.setOnItemClickListener(new OnItemClickListener<Boolean>() {
                            @Override
                            public void onItemClick(Boolean isRefresh, int pos) {
                                // True from the dialog means favourite was toggled. The request
                                // goes to the presenter, and its answer arrives in
                                // onToggledFavouriteStream.
                                if (isRefresh) {
                                    channelPresenter.toggleFavourite(false, radio.id);
                                    // -111 is the favourites category id
                                    if (category.id != ChannelModel.CATEGORY_FAVOURITE) {
                                        for (ChannelDataEntity content : radioList) {
                                            if (content.id == radio.id) {
                                                content.favourite = !radio.favourite;
                                            }
                                        }
                                        radioAdapter.notifyItemChanged(position);
                                    }
                                }
                                // Gives focus back to the grid once the dialog answers.
                                bindingOcean.verticalGridViewRadio.requestFocus();
                            }

                            @Override
                            public void onItemLongClick(Boolean result, int pos) {

                            }
                        });
                        // Shows the dialog as a guided step on the parent fragment manager.
                        GuidedStepSupportFragment.add(getParentFragmentManager(), dialogFragment);
                    }
                });
                bindingOcean.verticalGridViewRadio.setVerticalSpacing(10);
                bindingOcean.verticalGridViewRadio.setAdapter(radioAdapter);
                // Shows whatever radioList holds now, which is empty until the first load.
                radioAdapter.setDataList(radioList);
                // When the first row is selected, D-pad up moves focus to the back button and the
                // key is consumed; other keys pass through to the grid.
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


//------------------------- Server Methods Response Declaration Below -------------------------

    /**
     * @param radioResponse response of radio loaded
     */
    @Override
    public void onRadioChannelLoaded(ChannelResponse radioResponse, boolean update) {
        super.onRadioChannelLoaded(radioResponse, update);
        // Ignores responses that arrive after the fragment is detached.
        if (isAdded()) {
            radioList = radioResponse.data;
            ((TvRadioPlayerActivity) requireActivity()).setContentDataList(radioResponse.data);
            radioAdapter.setDataList(radioResponse.data);
            // If a channel is playing, its row is found by id, then selected, highlighted and
            // focused; for example, playing id 42 at index 3 selects row 3. If it is not in the
            // list, the selection is left unchanged. With nothing playing or an empty list, row 0
            // is selected.
            if (((TvRadioPlayerActivity) requireActivity()).getChannelCurrentPlaying() != null && !radioList.isEmpty()) {
                for (int i = 0; i < radioList.size(); i++) {
                    if (radioList.get(i).id == ((TvRadioPlayerActivity) requireActivity()).getChannelCurrentPlaying().id) {
                        bindingOcean.verticalGridViewRadio.setSelectedPosition(i);
                        radioAdapter.updateChannelSelected(i);
                        bindingOcean.verticalGridViewRadio.requestFocus();
                        break;
                    }
                }
            } else {
                bindingOcean.verticalGridViewRadio.setSelectedPosition(0);
                bindingOcean.verticalGridViewRadio.requestFocus();
            }
        }
    }

    @Override
    public void onToggledFavouriteStream(String response) {
        super.onToggledFavouriteStream(response);
        if (isAdded()) {
            Toast.makeText(requireActivity(), response, Toast.LENGTH_SHORT).show();
            // Removes the cached response under this category's key so the next fetch does not
            // return stale favourite flags.
            CacheManager.getInstance().clearRadioChannelResponse(ChannelModel.getCacheKey(null, category.id, null, null));
            //Reload channel data only when the favourites category is shown
            if (category.id == ChannelModel.CATEGORY_FAVOURITE) {
                // Passes a cache duration of 0 here instead of the remote-config value used on the
                // first load.
                channelPresenter.fetchRadioChannelContent(null, category.id, null, null, 0, false);
            }
        }
    }

//================================ Getter/Setter Methods Declaration Below =======================================


    /**
     * Used to return current adapter
     *
     * @return adapter
     */
    public ListAdapter<ChannelDataEntity> getRadioAdapter() {
        // Returns null until setupUI has run under the OCEAN_BLUE theme.
        return radioAdapter;
    }

    public void setSelectedPosition(int pos) {
        // Requires the view to exist, since bindingOcean is set only in getRootView.
        bindingOcean.verticalGridViewRadio.setSelectedPosition(pos);
    }

    public VerticalGridView getVerticalView() {
        return bindingOcean.verticalGridViewRadio;
    }
}
