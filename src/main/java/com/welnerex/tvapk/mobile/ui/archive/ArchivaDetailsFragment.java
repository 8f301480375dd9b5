/*
 * Shows one channel's past programme guide, grouped by day, for the ocean-blue theme. getInstance
 * stores the channel in the arguments; setupUI wires the back and date buttons and the list, then
 * asks the presenter for the channel's EPG with a cache time from remote config. onEpgByChannel
 * drops future entries, collects the distinct yyyy-MM-dd days in the order they appear and keeps
 * every past entry. setListEpgForDate then shows the entries of the selected day, defaulting to
 * the last collected day. The date bottom sheet changes the selected day and refilters, and
 * tapping an entry hands it to ArchiveActivity.
 */
package com.welnerex.tvapk.mobile.ui.archive;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.RemoteConfigParam;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.entity.utils.CommonEntity;
import com.welnerex.data.mvp.epg.EpgPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.SpaceItemDecoration;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.FragmentArchiveEpgOceanBinding;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.BottomSheetType;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.CustomBottomSheet;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.OnBottomSheetListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ArchivaDetailsFragment extends BaseFragment {

    /**
     * Argument key for the channel parcelled by getInstance.
     */
    private static final String KEY_CHANNEL = "key_channel";
    public static final String TAG = ArchivaDetailsFragment.class.getSimpleName();

    private FragmentArchiveEpgOceanBinding bindingOcean;
    private ChannelDataEntity channelDataEntity;
    private EpgPresenter epgPresenter;
    private ListAdapter<EpgDataEntity> epgAdapter;

    /**
     * Every past entry from the last response, across all days.
     */
    private List<EpgDataEntity> tvArchiveAllList;
    /**
     * Entries of the selected day only; this list is handed to the adapter.
     */
    private List<EpgDataEntity> currentTvArchiveList;
    /**
     * Distinct yyyy-MM-dd day strings, in the order first met in the response.
     */
    private List<String> tvArchiveDateList;
    /**
     * Cache time in minutes from remote config, passed to the presenter with each fetch.
     */
    int cacheDurationEpgApi;
    /**
     * Empty means no day chosen yet; setListEpgForDate then picks the last collected day.
     */
    private String currentDate = "";


    /**
     * Storing the channel in arguments lets a recreated fragment restore it in onCreate.
     */
    public static ArchivaDetailsFragment getInstance(ChannelDataEntity channelDataEntity) {
        ArchivaDetailsFragment fragment = new ArchivaDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CHANNEL, channelDataEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.channelDataEntity = getArguments().getParcelable(KEY_CHANNEL, ChannelDataEntity.class);
            } else {
                this.channelDataEntity = getArguments().getParcelable(KEY_CHANNEL);
            }
        }
        tvArchiveAllList = new ArrayList<>();
        currentTvArchiveList = new ArrayList<>();
        tvArchiveDateList = new ArrayList<>();
        // The presenter reports back to this fragment, for example through onEpgByChannel.
        epgPresenter = new EpgPresenter(this, getToken());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();

    }

    @Override
    public void onResume() {
        super.onResume();
        epgPresenter.onResume(this);
    }

    @Override
    protected void setupUI() {
        // The remote config value is a long and is cut to int.
        cacheDurationEpgApi = (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_EPG_MINUTES.toString());
        setHeaderData();

        // Only the OCEAN_BLUE branch wires the views and starts the fetch.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
            bindingOcean.buttonDate.setOnClickListener(v -> onClickedDate());
            epgAdapter = new ListAdapter<>(requireActivity(),
                    ListAdapter.Type.EPG_TV_ARCHIVE_DETAILS,
                    bindingOcean.recycleViewEpg);

            epgAdapter.setOnItemClickListener(new OnItemClickListener<EpgDataEntity>() {
                @Override
                public void onItemClick(EpgDataEntity data, int position) {
                    onClickedItem(channelDataEntity, data);
                }

                @Override
                public void onItemLongClick(EpgDataEntity data, int position) {

                }
            });
            bindingOcean.recycleViewEpg.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(SpaceItemDecoration.TypeSpace.BOTTOM, (int) CommonUtils.convertDpToPixel(10, requireActivity()));
            bindingOcean.recycleViewEpg.addItemDecoration(spaceItemDecoration);
            bindingOcean.recycleViewEpg.setAdapter(epgAdapter);
            // The result arrives in onEpgByChannel.
            epgPresenter.fetchEpgByChannel(false, channelDataEntity.id, channelDataEntity.epgName, cacheDurationEpgApi);
        }

    }

    private void onClickedDate() {
        CustomBottomSheet customBottomSheet =
                CustomBottomSheet.newInstance(BottomSheetType.ARCHIVE_DATE,
                        channelDataEntity.name,
                        getString(R.string.tv_archive_label_choose_date),
                        new CommonEntity(currentDate, tvArchiveDateList));
        customBottomSheet.setBottomSheetListener(new OnBottomSheetListener() {
            @Override
            public void onConfirmClicked(CustomBottomSheet bottomSheet, CommonEntity<?> currentSelected) {
                // Only a String selection is accepted; otherwise the sheet stays open.
                if (currentSelected.getObject() instanceof String) {
                    ArchivaDetailsFragment.this.currentDate = (String) currentSelected.getObject();
                    setListEpgForDate();
                    bottomSheet.dismiss();

                }

            }

            @Override
            public void onOtherOptionClicked(CustomBottomSheet bottomSheet, CommonEntity<?> currentSelected) {

            }


            @Override
            public void onNegativeClicked(CustomBottomSheet bottomSheet) {

            }

            @Override
            public void onInputText(CustomBottomSheet bottomSheet, String text) {

            }

        });
        customBottomSheet.show(getParentFragmentManager(), BottomSheetType.ARCHIVE_CATEGORY.name());

    }

    private void setHeaderData() {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            // Fills the header with the channel logo and name.
            Glide.with(requireActivity()).load(channelDataEntity.icon).into(bindingOcean.imageLogo);
            bindingOcean.textChannelTitle.setText(channelDataEntity.name);
        }
    }


    private void onClickedItem(ChannelDataEntity channelDataEntity, EpgDataEntity epgDataEntity) {
        ((ArchiveActivity) requireActivity()).openArchiveEpgDetails(channelDataEntity, epgDataEntity, true);
    }

    @Override
    public void onEpgByChannel(List<EpgDataEntity> epgListResponse) {
        super.onEpgByChannel(epgListResponse);
        // Both lists are cleared so that a repeated response replaces the data instead of adding
        // to it.
        tvArchiveDateList.clear();
        tvArchiveAllList.clear();
        for (EpgDataEntity epg : epgListResponse
        ) {
            if (!epg.isFuture()) {
                // The day is computed in the device's time zone, so an entry near midnight falls
                // on the local day.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(epg.getStartTimestamp());

                // Build the yyyy-MM-dd date of this epg
                String year = String.valueOf(cal.get(Calendar.YEAR));
                // Calendar.MONTH is zero-based, so 1 is added; %02d pads, so 2 becomes "03" and
                // every string has the fixed yyyy-MM-dd width.
                String month = String.format("%02d", cal.get(Calendar.MONTH) + 1);
                String day = String.format("%02d", cal.get(Calendar.DAY_OF_MONTH));
                String dateValue = year + "-" + month + "-" + day;

                //check nếu trong list trên không có chứa date đó thì add vào
                boolean isNewDate = true;
                // Stops at the first equal date, leaving isNewDate false so the date is not added
                // twice.
                for (String dateAdded : tvArchiveDateList
                ) {
                    isNewDate = !dateAdded.equals(dateValue);
                    if (!isNewDate) break;
                }
                if (isNewDate) {
                    tvArchiveDateList.add(dateValue);
                }
                //luôn add epg đó vào list
                tvArchiveAllList.add(epg);
            }
        }
        // The displayed list is refreshed after every response.
        setListEpgForDate();
    }

    private void setListEpgForDate() {
        // isAdded guards against a response arriving after the fragment is detached, when
        // requireActivity would throw.
        if (isAdded()) {
            if (!tvArchiveDateList.isEmpty()) {
                if (currentDate.isEmpty()) {
                    // If the response is ordered by start time, the last collected day is the most
                    // recent one.
                    currentDate = tvArchiveDateList.get(tvArchiveDateList.size() - 1);
                }
                // Rebuilt from scratch on each call, so switching days never mixes entries.
                currentTvArchiveList.clear();
                for (EpgDataEntity epg : tvArchiveAllList
                ) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(epg.getStartTimestamp());

                    // Build the yyyy-MM-dd date of this epg
                    String year = String.valueOf(cal.get(Calendar.YEAR));
                    String month = String.format("%02d", cal.get(Calendar.MONTH) + 1);
                    String day = String.format("%02d", cal.get(Calendar.DAY_OF_MONTH));
                    String dateValue = year + "-" + month + "-" + day;
                    // Both strings use the same fixed-width format, so contains matches only the
                    // same day.
                    if (dateValue.contains(currentDate)) {
                        currentTvArchiveList.add(epg);
                    }
                }
            }
            // The pattern passed matches the format the day strings were built with.
            bindingOcean.textDate.setText(((ArchiveActivity) requireActivity()).getDateForEpgLabel(currentDate, "yyyy-MM-dd"));
            epgAdapter.setDataList(currentTvArchiveList);
        }

    }

    @Override
    protected View getRootView() {
        // The same binding is inflated for every theme and kept for setupUI and setHeaderData.
        bindingOcean = FragmentArchiveEpgOceanBinding.inflate(getLayoutInflater());
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        }
        return bindingOcean.getRoot();

    }
}
