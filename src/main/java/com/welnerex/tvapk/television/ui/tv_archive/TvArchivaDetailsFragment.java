/*
 * Lists the already-aired guide entries of one channel, grouped by calendar day, for catch-up
 * playback. getInstance puts the channel into the arguments, and setupUI asks the presenter for
 * its guide. onEpgByChannel keeps non-future entries and collects their distinct yyyy-MM-dd dates,
 * and setListEpgForDate gives the adapter the entries of currentDate. Picking a date in the dialog
 * resets currentDate and refilters, focusing an entry fills the detail text, and clicking one
 * hands it to the hosting activity's player. Only the OCEAN_BLUE theme wires up views and loads
 * data.
 */
package com.welnerex.tvapk.television.ui.tv_archive;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.leanback.app.GuidedStepSupportFragment;

import com.bumptech.glide.Glide;
import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.RemoteConfigParam;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.mvp.epg.Epg;
import com.welnerex.data.mvp.epg.EpgPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvFragmentTvArchivaDetailsOceanBinding;
import com.welnerex.tvapk.television.ui.dialog.DateEpgTvArchiveDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TvArchivaDetailsFragment extends BaseFragment implements Epg.View {
    private static final String KEY_CHANNEL = "key_channel";

    //presenter
    private EpgPresenter epgPresenter;

    //Data
    private List<EpgDataEntity> tvArchiveAllList, currentTvArchiveList;
    /**
     * Distinct dates as yyyy-MM-dd, in the order first seen in the response; shared with the date
     * dialog.
     */
    private List<String> tvArchiveDateList;
    private ChannelDataEntity channelDataEntity;
    /**
     * Stays empty until a date is chosen or setListEpgForDate defaults it to the last collected
     * date.
     */
    private String currentDate = "";

    //Adapter
    private ListAdapter<EpgDataEntity> epgAdapter;

    //view binding
    private TvFragmentTvArchivaDetailsOceanBinding bindingOcean;

    public static final String TAG = TvArchivaDetailsFragment.class.getSimpleName();

    /**
     * Create through this factory so the channel is in the arguments; setupUI and setHeaderData
     * read its fields and assume it was set.
     */
    public static TvArchivaDetailsFragment getInstance(ChannelDataEntity channelData) {
        TvArchivaDetailsFragment fragment = new TvArchivaDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CHANNEL, channelData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Android 13 and later use the typed getParcelable; older versions use the untyped
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                channelDataEntity = getArguments().getParcelable(KEY_CHANNEL, ChannelDataEntity.class);
            } else {
                channelDataEntity = getArguments().getParcelable(KEY_CHANNEL);
            }
        }
        //data
        tvArchiveAllList = new ArrayList<>();
        currentTvArchiveList = new ArrayList<>();
        tvArchiveDateList = new ArrayList<>();

        //presenter
        epgPresenter = new EpgPresenter(this, getToken());
    }

    @SuppressLint("NonConstantResourceId")
    @Nullable
    @Override
    protected View getRootView() {
        bindingOcean = TvFragmentTvArchivaDetailsOceanBinding.inflate(getLayoutInflater());

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        } else {
            return bindingOcean.getRoot();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        epgPresenter.onResume(this);

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            // Focus moves to the grid 200 ms after resume, and only if the fragment is still added
            // when the delay ends.
            new Handler().postDelayed(() -> {
                if (isAdded())
                    bindingOcean.verticalGridViewEpg.requestFocus();
            }, 200);
        }
    }

    @Override
    protected void setupUI() {
        // Cache lifetime in minutes from remote config, narrowed from long to int for the
        // presenter.
        int cacheDurationEpgApi = (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_EPG_MINUTES.toString());

        setHeaderData();

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.buttonDate.setOnClickListener(v -> onClickedDate());

            epgAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.EPG_TV_ARCHIVE_DETAILS_TV, bindingOcean.verticalGridViewEpg);
            epgAdapter.setOnItemClickListener(new OnItemClickListener<EpgDataEntity>() {
                @Override
                public void onItemClick(EpgDataEntity epg, int position) {
                    onClickedItem(epg);
                }

                @Override
                public void onItemLongClick(EpgDataEntity epg, int position) {

                }
            });
            epgAdapter.setOnItemFocusListener((epg, position) -> onFocusedItem(epg));
            bindingOcean.verticalGridViewEpg.setVerticalSpacing(10);
            bindingOcean.verticalGridViewEpg.setAdapter(epgAdapter);

            // Results arrive in onEpgByChannel.
            epgPresenter.fetchEpgByChannel(false, channelDataEntity.id, channelDataEntity.epgName, cacheDurationEpgApi);

            // D-pad up on the first row moves focus to the back button; returning true consumes
            // the key so the grid does not handle it, while every other key passes through.
            bindingOcean.verticalGridViewEpg.setOnKeyInterceptListener(event -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && bindingOcean.verticalGridViewEpg.getSelectedPosition() == 0) {
                        bindingOcean.buttonBack.requestFocus();
                        return true;
                    }
                }
                return false;
            });
        }
    }

    private void setHeaderData() {

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());

            Glide.with(requireActivity()).load(channelDataEntity.icon).into(bindingOcean.imageLogo);
            bindingOcean.textChannelTitle.setText(channelDataEntity.name);
        }
    }

    private void onClickedDate() {
        // The dialog gets the current date and the shared date list; choosing a date replaces
        // currentDate and refilters the grid.
        DateEpgTvArchiveDialogFragment fragment = new DateEpgTvArchiveDialogFragment(channelDataEntity, currentDate, tvArchiveDateList);
        fragment.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(String date, int position) {
                currentDate = date;
                setListEpgForDate();
            }

            @Override
            public void onItemLongClick(String result, int position) {

            }
        });
        GuidedStepSupportFragment.add(getParentFragmentManager(), fragment);
    }

    /**
     * Requires the host to be TvArchiveActivity, which plays the chosen entry for this channel.
     */
    private void onClickedItem(EpgDataEntity epg) {
        ((TvArchiveActivity) requireActivity()).openPlayerTvArchive(epg, channelDataEntity);
    }

    private void onFocusedItem(EpgDataEntity epg) {
        bindingOcean.textEpgTitle.setText(epg.title);

        // Splits at the first period: for "Drama. A story." the period is at 5, so the type is
        // "Drama" and the body runs from 7 to one before the end, giving "A story". With no
        // period, or one at position 0, the whole description becomes the type.
        int index = epg.description.indexOf(".");
        if (index > 0) {
            String type = epg.description.substring(0, index);
            // If nothing follows the period and its space, the body starts at 0: for "Drama."
            // start is 0 and the body is "Drama".
            int start = index + 2 < epg.description.length() ? index + 2 : 0;
            String desc = epg.description.substring(start, epg.description.length() - 1);
            bindingOcean.textEpgType.setText(type);
            bindingOcean.textEpgDesc.setText(desc);
        } else {
            bindingOcean.textEpgType.setText(epg.description);
            bindingOcean.textEpgDesc.setText("");
        }
    }

    @Override
    public void onEpgByChannel(List<EpgDataEntity> epgListResponse) {
        super.onEpgByChannel(epgListResponse);

        // Both lists are rebuilt from each response but currentDate is kept, so a chosen day
        // carries over to a refresh.
        tvArchiveDateList.clear();
        tvArchiveAllList.clear();

        for (EpgDataEntity epg : epgListResponse) {
            if (!epg.isFuture()) {
                // Calendar months are 0-based, hence the +1; month and day are zero-padded to two
                // digits, and the default time zone decides the day.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(epg.getStartTimestamp());

                String year = String.valueOf(calendar.get(Calendar.YEAR));
                String month = String.format("%02d", (calendar.get(Calendar.MONTH) + 1));
                String day = String.format("%02d", (calendar.get(Calendar.DATE)));
                String dateString = year + "-" + month + "-" + day;
                boolean noExist = true;
                // The linear duplicate scan keeps dates in first-seen order.
                for (String date : tvArchiveDateList) {
                    if (date.equals(dateString)) {
                        noExist = false;
                        break;
                    }
                }
                if (noExist)
                    tvArchiveDateList.add(dateString);
                tvArchiveAllList.add(epg);
            }
        }

        // setListEpgForDate needs the activity, so it runs only while added.
        if (isAdded()) {
            setListEpgForDate();
        }
    }

    private void setListEpgForDate() {
        // With no dates, the old filtered list is left unchanged and handed to the adapter again;
        // on a first load it is empty.
        if (!tvArchiveDateList.isEmpty()) {
            if (currentDate.isEmpty()) {
                // Defaults to the last date collected, which is the latest day when the response
                // is in time order.
                currentDate = tvArchiveDateList.get(tvArchiveDateList.size() - 1);
            }
            currentTvArchiveList.clear();

            for (EpgDataEntity epg : tvArchiveAllList) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(epg.getStartTimestamp());

                String year = String.valueOf(calendar.get(Calendar.YEAR));
                String month = String.format("%02d", (calendar.get(Calendar.MONTH) + 1));
                String day = String.format("%02d", (calendar.get(Calendar.DATE)));
                String dateString = year + "-" + month + "-" + day;

                // contains matches any date string that includes currentDate; for a full
                // yyyy-MM-dd value this is an exact match.
                if (dateString.contains(currentDate)) {
                    currentTvArchiveList.add(epg);
                }
            }
        }

        // The activity formats the label from the yyyy-MM-dd value, and the adapter is refreshed
        // even when the list is empty.
        bindingOcean.textDate.setText(((TvArchiveActivity) requireActivity()).getDateForEpgLabel(currentDate, "yyyy-MM-dd"));
        epgAdapter.setDataList(currentTvArchiveList);
    }
}
