/*
 * Shows the upcoming programme guide for one TV channel and lets the user set reminders and step
 * to neighbouring channels, but only under the OCEAN_BLUE theme; under other themes setupUI wires
 * nothing beyond reading the cache setting and the header, and no guide is fetched. The channel
 * arrives as a parcelable argument and the layout is inflated in getRootView, before onViewCreated
 * calls setupUI. setupUI starts two fetches: the guide for the current channel and the channel
 * list for its category. The guide arrives in onEpgByChannel and the channel list in
 * onLiveChannelLoaded. Focusing a guide row fills the detail panel and decides whether the
 * reminder button shows, and the prev/next buttons swap the channel and fetch its guide again.
 */
package com.welnerex.tvapk.television.ui.tv_archive;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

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
import com.welnerex.data.utils.TimeUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvFragmentTvSchemeOceanBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TvSchemeFragment extends BaseFragment implements Epg.View {

    public static final String TAG = TvSchemeFragment.class.getSimpleName();

    private static final String KEY_CHANNEL = "key_channel";
    /**
     * Current channel; replaced by onClickedPrevChannel and onClickedNextChannel, so header, guide
     * fetch and new reminders all follow it.
     */
    private ChannelDataEntity channelDataEntity;

    private ListAdapter<EpgDataEntity> epgAdapter;
    /**
     * Single list instance handed to the adapter on every guide load; it is cleared and refilled
     * rather than replaced.
     */
    private List<EpgDataEntity> tvSchemeEpgList;
    /**
     * Last focused programme, the one the reminder button acts on; null until a row gains focus.
     */
    private EpgDataEntity epgDataEntity;

    /**
     * Guide cache duration in minutes, read from remote config in setupUI and passed with every
     * guide request.
     */
    private int cacheDurationEpgApi;

    /**
     * Channels of the current category, used to find neighbours; empty until onLiveChannelLoaded
     * replaces it, so prev/next have nothing to step through before then.
     */
    private List<ChannelDataEntity> channelDataEntityList;


    private TvFragmentTvSchemeOceanBinding bindingOcean;

    public static TvSchemeFragment getInstance(ChannelDataEntity channel) {

        TvSchemeFragment tvSchemeFragment = new TvSchemeFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_CHANNEL, channel);
        tvSchemeFragment.setArguments(args);

        return tvSchemeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The class-typed getParcelable overload exists only from API 33 (TIRAMISU); older
            // releases use the untyped call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                channelDataEntity = getArguments().getParcelable(KEY_CHANNEL, ChannelDataEntity.class);
            } else {
                channelDataEntity = getArguments().getParcelable(KEY_CHANNEL);
            }
        }

        tvSchemeEpgList = new ArrayList<>();
        channelDataEntityList = new ArrayList<>();

        // Presenters are created here, before the view exists, because setupUI already calls them.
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

        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                // Focus is requested after 200 ms rather than at once; isAdded stops the request
                // if the fragment has been detached in the meantime.
                new Handler().postDelayed(() -> {
                    if (isAdded()) {
                        bindingOcean.verticalGridViewEpg.requestFocus();
                    }
                }, 200);
            }
        }
    }

    @Override
    protected void setupUI() {
        // The remote long is narrowed to int for the presenter's cache argument.
        cacheDurationEpgApi = (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_EPG_MINUTES.toString());
        // Shows the channel logo and name and clears the detail panel before any guide row is
        // focused.
        setHeaderData();
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
                bindingOcean.buttonPrev.setOnClickListener(v -> onClickedPrevChannel());
                bindingOcean.buttonNext.setOnClickListener(v -> onClickedNextChannel());
                bindingOcean.buttonReminder.setOnClickListener(v -> onClickedReminder());

                epgAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.EPG_TV_ARCHIVE_DETAILS_TV, bindingOcean.verticalGridViewEpg);
                // Clicks and long clicks are deliberately ignored; the rows only drive the detail
                // panel through focus.
                epgAdapter.setOnItemClickListener(new OnItemClickListener<EpgDataEntity>() {
                    @Override
                    public void onItemClick(EpgDataEntity item, int position) {

                    }

                    @Override
                    public void onItemLongClick(EpgDataEntity item, int position) {

                    }
                });
                epgAdapter.setOnItemFocusListener((item, position) -> onFocusedItem(item));

                bindingOcean.verticalGridViewEpg.setVerticalSpacing(10);
                bindingOcean.verticalGridViewEpg.setAdapter(epgAdapter);


                getEpgForChannel();
                // Loads the category's channels so onLiveChannelLoaded can fill
                // channelDataEntityList for prev/next navigation.
                channelPresenter.fetchLiveChannelContent(null, channelDataEntity.categoryId, null, null, 0L, false);

                // D-pad escape routes out of the grid: UP on the first row moves focus to the back
                // button, and RIGHT jumps to the reminder button only while it is visible; any
                // other key returns false and the grid handles it as usual.
                bindingOcean.verticalGridViewEpg.setOnKeyInterceptListener(event -> {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        if (bindingOcean.verticalGridViewEpg.getSelectedPosition() == 0) {
                            bindingOcean.buttonBack.requestFocus();
                            return true;
                        }
                    } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (bindingOcean.buttonReminder.getVisibility() == View.VISIBLE) {
                            bindingOcean.buttonReminder.requestFocus();
                            return true;
                        }
                    }

                    return false;
                });
            }
        }
    }

    private void setHeaderData() {
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                if (channelDataEntity != null) {
                    Glide.with(requireActivity())
                            .load(channelDataEntity.icon)
                            .into(bindingOcean.imageLogo);

                    bindingOcean.textChannel.setText(channelDataEntity.name);
                }
                // Detail texts are emptied and the reminder button hidden so that after a channel
                // switch nothing from the previous channel's programme stays shown until a new row
                // is focused.
                bindingOcean.textEpgTitle.setText("");
                bindingOcean.textEpgType.setText("");
                bindingOcean.textEpgDesc.setText("");
                bindingOcean.buttonReminder.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the detail panel for the focused programme and remembers it for onClickedReminder; the
     * button label names the action available, so an existing reminder shows the remove label.
     */
    private void onFocusedItem(EpgDataEntity item) {
        epgDataEntity = item;
        final String buttonReminderTitle;
        if (SharedPrefUtils.isEpgReminderAdded(epgDataEntity)) {
            buttonReminderTitle = getString(R.string.tv_archive_button_reminder_remove);
        } else {
            buttonReminderTitle = getString(R.string.tv_archive_button_reminder_add);
        }

        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.buttonReminder.setText(buttonReminderTitle);
                bindingOcean.textEpgTitle.setText(item.title);

                // The description is split at its first period into a type and a text. For "Drama.
                // A story." the index is 5, the type is "Drama", and the text runs from 7 to
                // length-1, giving "A story" without the final character. When index+2 is not
                // below the length, as in "News.", the text starts at 0. A period at position 0 or
                // none at all puts the whole description in the type field.
                int index = item.description.indexOf(".");
                if (index > 0) {
                    String type = item.description.substring(0, index);
                    String desc = item.description.substring((index + 2) < item.description.length() ? (index + 2) : 0, item.description.length() - 1);

                    bindingOcean.textEpgType.setText(type);
                    bindingOcean.textEpgDesc.setText(desc);
                } else {
                    bindingOcean.textEpgType.setText(item.description);
                    bindingOcean.textEpgDesc.setText("");
                }

                bindingOcean.buttonReminder.setVisibility(TvSchemeFragment.isAllowedToAddReminder(item) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Toggles the reminder for the last focused programme. Each label names the action now
     * available, the opposite of the new state. The host must be a TvArchiveActivity, which is
     * told to reload reminders after one is added or removed.
     */
    private void onClickedReminder() {
        final String buttonReminderTitle;
        if (SharedPrefUtils.isEpgReminderAdded(epgDataEntity)) {
            buttonReminderTitle = getString(R.string.tv_archive_button_reminder_add);
            SharedPrefUtils.removeReminder(epgDataEntity);
        } else {
            buttonReminderTitle = getString(R.string.tv_archive_button_reminder_remove);
            SharedPrefUtils.setReminderEpgData(channelDataEntity, epgDataEntity);
        }
        ((TvArchiveActivity) requireActivity()).fetchEpgReminders();
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.buttonReminder.setText(buttonReminderTitle);
            }
        }
    }

    /**
     * A reminder may be set only for a programme that is not running and starts more than five
     * minutes from now. For a start of 20:00 the cut-off is 19:55: at 19:50 the difference is
     * positive and it returns true, at 19:56 it returns false.
     */
    public static boolean isAllowedToAddReminder(EpgDataEntity item) {
        if (item.isCurrent()) {
            return false;
        }

        Calendar calendarEpgStart = Calendar.getInstance();
        calendarEpgStart.setTimeInMillis(item.getStartTimestamp());
        calendarEpgStart.add(Calendar.MINUTE, -5);

        long diff = calendarEpgStart.getTimeInMillis() - TimeUtils.getCurrentTimeStamp();
        return diff > 0;
    }

    private void onClickedPrevChannel() {
        // The host must be a TvArchiveActivity; a null neighbour means there is none, and the
        // current channel and guide are left unchanged.
        if (((TvArchiveActivity) requireActivity()).getPrevChannelPlay(channelDataEntity, channelDataEntityList) != null) {
            channelDataEntity = ((TvArchiveActivity) requireActivity()).getPrevChannelPlay(channelDataEntity, channelDataEntityList);
            setHeaderData();

            getEpgForChannel();
        }
    }

    private void onClickedNextChannel() {
        if (((TvArchiveActivity) requireActivity()).getNextChannelPlay(channelDataEntity, channelDataEntityList) != null) {
            channelDataEntity = ((TvArchiveActivity) requireActivity()).getNextChannelPlay(channelDataEntity, channelDataEntityList);
            setHeaderData();

            getEpgForChannel();
        }
    }

    /**
     * The false flag and the cache minutes are passed to the presenter exactly as given; the
     * result comes back in onEpgByChannel.
     */
    private void getEpgForChannel() {
        epgPresenter.fetchEpgByChannel(false, channelDataEntity.id, channelDataEntity.epgName, cacheDurationEpgApi);
    }

    @Override
    public void onEpgByChannel(List<EpgDataEntity> liveEpgList) {
        super.onEpgByChannel(liveEpgList);
        // The previous channel's rows are cleared first so a switch never mixes guides; an empty
        // result still resets the adapter and selection.
        tvSchemeEpgList.clear();
        if (liveEpgList.isEmpty()) {
            epgAdapter.setDataList(tvSchemeEpgList);
            bindingOcean.verticalGridViewEpg.setSelectedPosition(0);

            return;
        }
        for (EpgDataEntity epg : liveEpgList) {
            // Past programmes are dropped; only the running one and those still to come are
            // listed, in the order received.
            if (!epg.isFuture() && !epg.isCurrent()) {
                continue;
            }

            tvSchemeEpgList.add(epg);
        }

        epgAdapter.setDataList(tvSchemeEpgList);
        // Selecting the first row after every load gives focus a defined start and makes the
        // UP-at-row-0 escape work.
        bindingOcean.verticalGridViewEpg.setSelectedPosition(0);
    }

    @Override
    public void onLiveChannelLoaded(ChannelResponse channelResponse, boolean update) {
        super.onLiveChannelLoaded(channelResponse, update);
        // The response's list replaces the field outright, so neighbour lookups use the latest
        // category list.
        channelDataEntityList = channelResponse.data;
    }


    @Override
    protected View getRootView() {

        // The same Ocean layout is inflated and returned for every theme, so bindingOcean is never
        // null once the view exists.
        bindingOcean = TvFragmentTvSchemeOceanBinding.inflate(getLayoutInflater());

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                return bindingOcean.getRoot();
            }
        }

        return bindingOcean.getRoot();
    }
}
