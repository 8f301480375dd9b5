/*
 * Shows the programme guide of one archive channel, keeping only programmes on air now or still to
 * come, and lets the user step to the previous or next channel of the same category. The channel
 * comes in as a fragment argument. setupUI then asks the EPG presenter for that channel's guide
 * and channelPresenter for the category's channel list. The callbacks onEpgByChannel and
 * onLiveChannelLoaded fill the guide and the list used for stepping. Stepping, item clicks and
 * channel lookups go through the hosting ArchiveActivity, and all view work runs only under the
 * OCEAN_BLUE theme.
 */
package com.welnerex.tvapk.mobile.ui.archive;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.RemoteConfigParam;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.mvp.channel.ChannelPresenter;
import com.welnerex.data.mvp.epg.Epg;
import com.welnerex.data.mvp.epg.EpgPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.SpaceItemDecoration;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.FragmentSchemeOceanBinding;

import java.util.ArrayList;
import java.util.List;

public class SchemeFragment extends BaseFragment implements Epg.View {

    public static final String TAG = SchemeFragment.class.getSimpleName();

    private static final String KEY_CHANNEL = "key_channel";

    /**
     * Assigned only in getRootView, so every method that touches views relies on getRootView
     * having run first.
     */
    private FragmentSchemeOceanBinding bindingOcean;

    private ChannelDataEntity channelDataEntity; // channel for load epg
    private List<EpgDataEntity> tvSchemeEpgList; // epg list only for scheme
    private List<ChannelDataEntity> channelDataEntityList; // for load prev epg

    /**
     * Read in setupUI from remote config under KEY_CACHE_API_CALL_HOURS, narrowed from long to
     * int, and passed to every EPG request as its cache duration.
     */
    private int cacheDurationEpgApi;

    //presenters
    private EpgPresenter epgPresenter;

    // adapters
    private ListAdapter<EpgDataEntity> epgAdapter;

    /**
     * Puts the channel into the arguments under KEY_CHANNEL for onCreate to read back; a fragment
     * created without this factory keeps a null channel.
     */
    public static SchemeFragment getInstance(ChannelDataEntity channel) {
        SchemeFragment schemeFragment = new SchemeFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_CHANNEL, channel);
        schemeFragment.setArguments(args);
        return schemeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // From API 33 the typed getParcelable overload is used; older releases only offer the
            // untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                channelDataEntity = getArguments().getParcelable(KEY_CHANNEL, ChannelDataEntity.class);
            } else {
                channelDataEntity = getArguments().getParcelable(KEY_CHANNEL);
            }
        }

        // Both lists start empty, so the presenter callbacks and the prev/next handlers can use
        // them before any response arrives.
        tvSchemeEpgList = new ArrayList<>();
        channelDataEntityList = new ArrayList<>();

        // Presenters are built before the view exists and get this view attached again in each
        // onResume.
        epgPresenter = new EpgPresenter(this, getToken());
        channelPresenter = new ChannelPresenter(this, getUserInfo().getProfile().getId(), getToken());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        epgPresenter.onResume(this);
        channelPresenter.onResume(this);

        // request focus on recycle view
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            // Together with the outer check this passes only for OCEAN_BLUE, which already differs
            // from STB_EXTREME.
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                // Focus is requested 200 ms later, and isAdded skips it if the fragment was
                // detached during the wait.
                new Handler().postDelayed(() -> {
                    if (isAdded()) {
                        bindingOcean.recycleViewEpg.requestFocus();
                    }
                }, 200);
            }
        }
    }

    @Override
    protected void setupUI() {

        cacheDurationEpgApi = (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString());

        // set header data
        setHeaderData();

        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {

                //button back
                bindingOcean.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
                //button prev
                bindingOcean.buttonPrev.setOnClickListener(v -> onClickedPrevChannel());
                // button next
                bindingOcean.buttonNext.setOnClickListener(v -> onClickedNextChannel());

                // adapter for epg
                epgAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.EPG_TV_ARCHIVE_DETAILS, bindingOcean.recycleViewEpg);

                // A tap opens archive details for the tapped programme on the channel shown at
                // that moment; long presses do nothing.
                epgAdapter.setOnItemClickListener(new OnItemClickListener<EpgDataEntity>() {
                    @Override
                    public void onItemClick(EpgDataEntity epgDataEntity, int position) {
                        onClickedItem(channelDataEntity, epgDataEntity);
                    }

                    @Override
                    public void onItemLongClick(EpgDataEntity epgDataEntity, int position) {
                    }
                });

                bindingOcean.recycleViewEpg.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));

                // Ten dp of space below each row, converted to pixels for the current display.
                SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(SpaceItemDecoration.TypeSpace.BOTTOM, (int) CommonUtils.convertDpToPixel(10, requireActivity()));
                bindingOcean.recycleViewEpg.addItemDecoration(spaceItemDecoration);

                // set list in recycle
                bindingOcean.recycleViewEpg.setAdapter(epgAdapter);
                // get epg data from server
                getEpgForChannel();
                // get channel list from server
                channelPresenter.fetchLiveChannelContent(null, channelDataEntity.categoryId, null, null, 0L, false);
            }
        }
    }

    /**
     * Refreshes the logo and name from the current channel; it runs at setup and after each step,
     * and does nothing while the channel is null.
     */
    private void setHeaderData() {

        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                if (channelDataEntity != null) {
                    Glide.with(requireActivity()).load(channelDataEntity.icon).into(bindingOcean.imageLogo);
                    bindingOcean.textChannel.setText(channelDataEntity.name);
                }
            }
        }
    }

    /**
     * getPrevChannelPlay runs twice, once as the null test and once to assign, so nothing changes
     * when it finds no previous channel. Until onLiveChannelLoaded has run, the lookup gets an
     * empty list. Each step sends a new guide request, and the list on screen changes only when
     * onEpgByChannel delivers the result.
     */
    private void onClickedPrevChannel() {

        // get prev channel
        if (((ArchiveActivity) requireActivity()).getPrevChannelPlay(channelDataEntity, channelDataEntityList) != null) {

            // assign prev channel
            channelDataEntity = ((ArchiveActivity) requireActivity()).getPrevChannelPlay(channelDataEntity, channelDataEntityList);
            // set data to header
            setHeaderData();
            // request epg
            getEpgForChannel();

        }
    }

    /**
     * Same flow as onClickedPrevChannel, using getNextChannelPlay.
     */
    private void onClickedNextChannel() {

        // get next channel
        if (((ArchiveActivity) requireActivity()).getNextChannelPlay(channelDataEntity, channelDataEntityList) != null) {

            // assign next channel
            channelDataEntity = ((ArchiveActivity) requireActivity()).getNextChannelPlay(channelDataEntity, channelDataEntityList);
            // set data to header
            setHeaderData();
            // request epg
            getEpgForChannel();
        }
    }

    /**
     * Requests the guide of whichever channel is current; the result comes back through
     * onEpgByChannel.
     */
    private void getEpgForChannel() {
        epgPresenter.fetchEpgByChannel(false, channelDataEntity.id, channelDataEntity.epgName, cacheDurationEpgApi);
    }

    // on clicked item
    private void onClickedItem(ChannelDataEntity channelDataEntity, EpgDataEntity epgDataEntity) {
        ((ArchiveActivity) requireActivity()).openArchiveEpgDetails(channelDataEntity, epgDataEntity, true);
    }

    // on success epg list
    @Override
    public void onEpgByChannel(List<EpgDataEntity> epgListResponse) {
        super.onEpgByChannel(epgListResponse);

        // Cleared on every response, so programmes of a previously shown channel never mix with
        // the new ones.
        tvSchemeEpgList.clear();

        // Response order is kept. Example: with one ended, one current and one future programme,
        // only the last two stay. An empty response leaves the adapter with an empty list.
        if (!epgListResponse.isEmpty()) {
            for (EpgDataEntity epgDataEntity : epgListResponse) {
                // keep only current and future programs
                if (epgDataEntity.isFuture() || epgDataEntity.isCurrent()) {
                    tvSchemeEpgList.add(epgDataEntity);
                }
            }
        }

        // update epg list
        epgAdapter.setDataList(tvSchemeEpgList);
    }

    // for load prev epg
    @Override
    public void onLiveChannelLoaded(ChannelResponse response, boolean update) {
        super.onLiveChannelLoaded(response, update);
        // The list is replaced by the response's list. update makes no difference here.
        channelDataEntityList = response.data;
    }

    @Override
    protected View getRootView() {

        // Inflated on each call, replacing any earlier binding; all three theme branches return
        // the same root.
        bindingOcean = FragmentSchemeOceanBinding.inflate(getLayoutInflater());

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                return bindingOcean.getRoot();
            } else {
                return bindingOcean.getRoot();
            }
        }
    }
}
