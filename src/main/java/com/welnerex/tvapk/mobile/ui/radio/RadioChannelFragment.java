/*
 * Shows the radio channels of one category as a list, filters them by the search text, and passes
 * plays and favourite changes to the hosting RadioActivity and a ChannelPresenter. onCreate reads
 * the category that getInstance stored and builds the presenter, and onViewCreated runs setupUI
 * before the first fetch so that the adapter exists when onRadioChannelLoaded fires. The loaded
 * list in radioList is shared by the search filter, the playing-row marking and the favourite
 * toggle, and list changes are mirrored to the activity through setContentDataList. After a
 * favourite toggle the cached response for the category is cleared, and the favourites category is
 * fetched again.
 */
package com.welnerex.tvapk.mobile.ui.radio;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.welnerex.data.entity.utils.CommonEntity;
import com.welnerex.data.mvp.channel.ChannelModel;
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
import com.welnerex.tvapk.mobile.ui.bottom_sheets.BottomSheetType;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.CustomBottomSheet;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.OnBottomSheetListener;

import java.util.ArrayList;
import java.util.List;

public class RadioChannelFragment extends BaseFragment {

    /**
     * Read from the "key_radio_category" argument; its id selects what is fetched and which cache
     * entry is cleared, and its categoryName fills the header while nothing plays.
     */
    private CategoryDataEntity category;
    private ListAdapter<ChannelDataEntity> radioAdapter;
    /**
     * Full unfiltered channel list; it starts empty so setupUI can give it to the adapter before
     * any data arrives, and each loaded response replaces it.
     */
    private List<ChannelDataEntity> radioList;
    /**
     * Assigned in getRootView and used by setupUI and setSelectedRadio for the search field and
     * the recycler view.
     */
    private FragmentRadioOceanBinding bindingOcean;

    public static final String TAG = RadioChannelFragment.class.getSimpleName();

    public RadioChannelFragment() {
    }

    /**
     * The category goes into the fragment arguments rather than a field, so a fragment that the
     * system recreates reads the same category back in onCreate.
     */
    public static RadioChannelFragment getInstance(CategoryDataEntity category) {
        RadioChannelFragment fragment = new RadioChannelFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("key_radio_category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        radioList = new ArrayList<>();
        // The presenter is bound to the current profile id and token, and it reports back through
        // callbacks such as onRadioChannelLoaded and onToggledFavouriteStream.
        channelPresenter = new ChannelPresenter(this, getUserInfo().getProfile().id, getToken());

        if (getArguments() != null) {
            // From API 33 the class-typed getParcelable overload is used; older versions fall back
            // to the untyped call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                category = getArguments().getParcelable("key_radio_category", CategoryDataEntity.class);
            } else {
                category = getArguments().getParcelable("key_radio_category");
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
        // Cache lifetime in hours comes from remote config as a long and is narrowed to int for
        // the fetch.
        int cache = (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString());
        // This needs a non-null category, so the fragment must be created through getInstance;
        // setupUI runs first because the load callback uses radioAdapter.
        channelPresenter.fetchRadioChannelContent(null, category.id, null, null, cache, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attaches this fragment to the presenter on each resume.
        channelPresenter.onResume(this);
    }

    @Override
    protected void setupUI() {
        // Only the OCEAN_BLUE theme sets up the search field and the list here; with STB_EXTREME
        // or any other theme code nothing is built.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.editTextSearch.setHint(R.string.radio_channel_lbl_search);
            bindingOcean.editTextSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // Each text change filters the full radioList again, not the previous result,
                    // so deleting characters widens the matches; the filter is a case-insensitive
                    // substring test on name, e.g. "jazz" matches "Smooth Jazz FM".
                    List<ChannelDataEntity> searchList = new ArrayList<>();
                    for (ChannelDataEntity radio : radioList) {
                        if (radio.name.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            searchList.add(radio);
                        }
                    }
                    // Non-empty text shows the matches, which may be an empty list; clearing the
                    // text restores the full list and marks the playing channel again, because row
                    // positions differ between the two lists.
                    if (charSequence.length() > 0) {
                        radioAdapter.setDataList(searchList);
                        ((RadioActivity) requireActivity()).setContentDataList(searchList);
                    } else {
                        radioAdapter.setDataList(radioList);
                        ((RadioActivity) requireActivity()).setContentDataList(radioList);
                        setSelectedRadio();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            radioAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.RADIO_STREAM_OCEAN, bindingOcean.recycleViewRadio);
            radioAdapter.setOnItemClickListener(new OnItemClickListener<ChannelDataEntity>() {
                @Override
                public void onItemClick(ChannelDataEntity radio, int position) {
                    ((RadioActivity) requireActivity()).showProgressBar(true);
                    radioAdapter.updateChannelSelected(position);
                    ((RadioActivity) requireActivity()).setTextRadioTitle(radio.name);
                    ((RadioActivity) requireActivity()).setClickedItemPosition(position);
                    ((RadioActivity) requireActivity()).setChannelCurrentPlaying(radio);
                    ((RadioActivity) requireActivity()).playRadioStream(radio, false);
                }

                @Override
                public void onItemLongClick(ChannelDataEntity radio, int position) {
                    // A long press offers the favourite toggle in a bottom sheet, with the channel
                    // wrapped in a CommonEntity.
                    CustomBottomSheet customBottomSheet = CustomBottomSheet.newInstance(BottomSheetType.RADIO_ADD_FAVOURITE, radio.name, getString(R.string.radio_channel_add_remove_favourite_desc), new CommonEntity<>(radio));
                    customBottomSheet.setBottomSheetListener(new OnBottomSheetListener() {
                        @Override
                        public void onConfirmClicked(CustomBottomSheet dialog, CommonEntity<?> commonEntity) {
                            // The toggle only runs when the sheet returns an entity, and the
                            // dialog is dismissed in either case.
                            if (commonEntity != null) {
                                channelPresenter.toggleFavourite(false, radio.id);

                                // Outside the favourites category, the flag is flipped locally on
                                // every entry with the same id and only that row is redrawn; the
                                // favourites category is reloaded in onToggledFavouriteStream
                                // instead.
                                if (category.id != ChannelModel.CATEGORY_FAVOURITE) {
                                    for (ChannelDataEntity content : radioList) {
                                        if (content.id == radio.id) {
                                            content.favourite = !radio.favourite;
                                        }
                                    }
                                    radioAdapter.notifyItemChanged(position);
                                }
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onOtherOptionClicked(CustomBottomSheet dialog, CommonEntity<?> commonEntity) {
                        }

                        @Override
                        public void onNegativeClicked(CustomBottomSheet dialog) {
                        }

                        @Override
                        public void onInputText(CustomBottomSheet dialog, String text) {
                        }
                    });
                    customBottomSheet.show(getParentFragmentManager(), BottomSheetType.RADIO_ADD_FAVOURITE.name());
                }
            });
            // A vertical list with a 10dp gap below each item, converted to pixels for the current
            // display.
            bindingOcean.recycleViewRadio.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(SpaceItemDecoration.TypeSpace.BOTTOM, (int) CommonUtils.convertDpToPixel(10, requireActivity()));
            bindingOcean.recycleViewRadio.addItemDecoration(spaceItemDecoration);
            bindingOcean.recycleViewRadio.setAdapter(radioAdapter);
            // Shows the still-empty list until the first response arrives.
            radioAdapter.setDataList(radioList);
        }
    }

    @Override
    public void onRadioChannelLoaded(ChannelResponse radioResponse, boolean update) {
        super.onRadioChannelLoaded(radioResponse, update);
        // The response list replaces radioList and is given to both the activity and the adapter,
        // then the playing channel is marked.
        radioList = radioResponse.data;
        ((RadioActivity) requireActivity()).setContentDataList(radioList);
        radioAdapter.setDataList(radioList);
        setSelectedRadio();
    }

    /**
     * When nothing is playing, the header shows the category name; otherwise the first entry whose
     * name equals the playing channel's name is selected and scrolled to. Matching is by name, not
     * id, so with duplicate names the first one wins, and when nothing matches the selection is
     * left as it was.
     */
    private void setSelectedRadio() {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            if (category != null && ((RadioActivity) requireActivity()).getChannelCurrentPlaying() == null) {
                ((RadioActivity) requireActivity()).setTextHeader(category.categoryName);
            }

            if (((RadioActivity) requireActivity()).getChannelCurrentPlaying() != null) {
                for (int i = 0; i < radioList.size(); i++) {
                    if (radioList.get(i).name.equals(((RadioActivity) requireActivity()).getChannelCurrentPlaying().name)) {
                        radioAdapter.updateChannelSelected(i);
                        bindingOcean.recycleViewRadio.scrollToPosition(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onToggledFavouriteStream(String response) {
        super.onToggledFavouriteStream(response);
        // Shows the presenter's response text to the user.
        Toast.makeText(requireActivity(), response, Toast.LENGTH_SHORT).show();
        // The cache key is built from the same null, id, null, null arguments as the fetch, so the
        // next cached fetch of this category reloads from the server.
        CacheManager.getInstance().clearRadioChannelResponse(ChannelModel.getCacheKey(null, category.id, null, null));
        // Category -111 holds the favourites, so its list is reloaded after a change
        if (category.id == ChannelModel.CATEGORY_FAVOURITE) {
            // Passes 0 as the cache argument instead of the remote-config hours.
            channelPresenter.fetchRadioChannelContent(null, category.id, null, null, 0, false);
        }
    }

    /**
     * Returns null until setupUI has built the adapter under the OCEAN_BLUE theme.
     */
    public ListAdapter<ChannelDataEntity> getRadioAdapter() {
        return radioAdapter;
    }

    @Override
    protected View getRootView() {
        // The same layout is inflated for every theme code, and all three branches return its
        // root; setupUI relies on bindingOcean being assigned here.
        bindingOcean = FragmentRadioOceanBinding.inflate(getLayoutInflater());
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        }
        return bindingOcean.getRoot();
    }
}
