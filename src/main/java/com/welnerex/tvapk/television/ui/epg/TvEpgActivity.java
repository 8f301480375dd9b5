/*
 * Drives a TV programme-guide screen built from four linked vertical lists: categories, channels,
 * dates and programmes. The data flows as a chain. onCreate fetches live categories, and
 * onCategoryByTypeLoaded fills the first list. Moving through categories posts a delayed channel
 * fetch, and onLiveChannelLoaded resets the lower lists. Moving through channels posts a delayed
 * guide fetch. onEpgByChannel then derives one date entry per day and selects today. The date and
 * programme lists keep each other in step through dateSelected, indexDateSelected,
 * indexEpgSelected and epgHasFocus. Adapters and listeners exist only when the theme code equals
 * OCEAN_BLUE. Reminders are fetched on resume, disposed on pause, and one can hand off to
 * TvChannelActivity.
 */
package com.welnerex.tvapk.television.ui.epg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.ReminderDataEntity;
import com.welnerex.data.entity.RemoteConfigParam;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.mvp.channel.ChannelModel;
import com.welnerex.data.mvp.channel.ChannelPresenter;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.mvp.epg.EpgPresenter;
import com.welnerex.data.mvp.reminder.Reminder;
import com.welnerex.data.mvp.reminder.ReminderPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.IErrorBundle;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseActivity;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvActivityEpgBinding;
import com.welnerex.tvapk.television.ui.channel.TvChannelActivity;
import com.welnerex.tvapk.television.ui.dialog.NotificationDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.TvReminderEpgDialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TvEpgActivity extends BaseActivity implements Reminder.View {

    /**
     * Debounce delay in milliseconds. Each selection removes the pending runnable and reposts it,
     * so scrolling quickly through ten rows sends one request, for the row held still for 300 ms.
     */
    private static final int DELAY_ACTION_MS = 300;
    /**
     * Each debounce has its own handler and runnable, so a pending category fetch and a pending
     * channel fetch never cancel each other.
     */
    private final Handler handlerCategory = new Handler();
    private final Handler handlerChannel = new Handler();
    private final Runnable runnableCategory = this::setCategoryHandler;
    /**
     * Runs 300 ms after the post, by which time the activity may be gone, hence the isDestroyed
     * check. It reads channelSelected when it runs, not when it was posted, so only the latest
     * channel is fetched.
     */
    private final Runnable runnableChannel = new Runnable() {
        @Override
        public void run() {
            if (!isDestroyed()) {
                fetchEPGbyChannel(channelSelected);
            }
        }
    };
    /**
     * Date row that should show as selected: set to today's row by setPositionData, or to another
     * day when programme scrolling crosses a day boundary; -1 until then.
     */
    int indexDateSelected = -1;
    /**
     * Programme row picked by the last date selection; the programme listener only marks this row
     * selected and skips re-syncing the date list for it.
     */
    int indexEpgSelected = -1;
    /**
     * Mirrors focus inside the programme list; while true, date selection changes are taken as
     * coming from programme scrolling, so the date listener does not reposition the programme list
     * and the two lists do not drive each other back and forth.
     */
    boolean epgHasFocus = false;
    private List<CategoryDataEntity> categoryList;
    private ListAdapter<CategoryDataEntity> categoryAdapter;
    private List<ChannelDataEntity> channelDataList;
    private ListAdapter<ChannelDataEntity> channelAdapter;
    private List<String> dateList;
    private ListAdapter<String> dateAdapter;
    private List<EpgDataEntity> epgList;
    private ListAdapter<EpgDataEntity> epgAdapter;
    private ChannelDataEntity channelSelected;
    private CategoryDataEntity categorySelected;
    private String dateSelected;
    /**
     * Cache length read from the KEY_CACHE_EPG_SHORT_MINUTES remote-config value; it is passed to
     * both the channel fetch and the guide fetch.
     */
    private int cacheDurationEpgApi;
    /**
     * True from a category selection until onLiveChannelLoaded runs; while true, D-pad right in
     * the category list is consumed.
     */
    private boolean isChannelLoading;
    /**
     * True from a channel selection until onEpgByChannel runs. The no-guide branch of
     * fetchEPGbyChannel does not reset it, so right stays consumed for such a channel.
     */
    private boolean isEpgLoading;
    /**
     * Assigned only in getRootView, which inflates the same layout for every theme; setupUI and
     * every callback read it, so getRootView must have run first.
     */
    private TvActivityEpgBinding bindingOcean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All four lists start empty, so the key handlers' isEmpty checks and the early callbacks
        // work on an empty list before the first response arrives.
        categoryList = new ArrayList<>();
        channelDataList = new ArrayList<>();
        dateList = new ArrayList<>();
        epgList = new ArrayList<>();
        // Category cache value in hours, cast from the long remote-config value to int; it is used
        // only for the category fetch here and again on retry in showError.
        int cacheDurationAllApi = (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString());
        cacheDurationEpgApi = (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_EPG_SHORT_MINUTES.toString());
        // Each presenter gets this activity as its view; user and token come from BaseActivity.
        channelPresenter = new ChannelPresenter(this, user.profile.id, token);
        epgPresenter = new EpgPresenter(this, this.token);
        devicePresenter = new DevicePresenter(this, this.token);
        reminderPresenter = new ReminderPresenter(this);

        // Adapters must exist before the category request returns, because onCategoryByTypeLoaded
        // writes straight into categoryAdapter.
        setupUI();
        // Starts the chain that, through the category and channel selection listeners, ends in the
        // guide fetch.
        channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.LIVE.toString(), cacheDurationAllApi);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All four presenters are reattached on each resume, while onPause disposes only the
        // reminder presenter.
        channelPresenter.onResume(this);
        epgPresenter.onResume(this);
        devicePresenter.onResume(this);
        reminderPresenter.onResume(this);
        // Requests reminders again on every resume, pairing with the dispose in onPause.
        fetchEpgReminders();
    }

    @Override
    protected void onPause() {
        super.onPause();
        reminderPresenter.dispose();
    }

    @Override
    public void setupUI() {
        initializeCategory();
        initializeChannels();
        initializeDate();
        initializeEpg();

        // The lists, back button and focus hooks are wired only for OCEAN_BLUE; other theme codes
        // get an inflated layout with no adapters.
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.buttonBack.setOnClickListener(v -> onBackPressed());
                // When focus is about to leave a list (up from row 0, or left/right), the focused
                // row's view is set selected, so it keeps its highlight after losing focus. Only
                // the first list that holds focus, checked in the order category, channel, date,
                // programme, is handled. Returning null leaves the actual focus search to the
                // default behaviour.
                bindingOcean.root.setOnFocusSearchListener((focused, direction) -> {
                    if (bindingOcean.verticalGridViewCategory.getFocusedChild() != null) {
                        if (focused == bindingOcean.verticalGridViewCategory.getFocusedChild()
                                && direction == View.FOCUS_UP
                                && bindingOcean.verticalGridViewCategory.getSelectedPosition() == 0) {
                            bindingOcean.verticalGridViewCategory.getFocusedChild().setSelected(true);
                        }
                        if (focused == bindingOcean.verticalGridViewCategory.getFocusedChild()
                                && direction == View.FOCUS_LEFT) {
                            bindingOcean.verticalGridViewCategory.getFocusedChild().setSelected(true);
                        }
                        if (focused == bindingOcean.verticalGridViewCategory.getFocusedChild()
                                && direction == View.FOCUS_RIGHT) {
                            bindingOcean.verticalGridViewCategory.getFocusedChild().setSelected(true);
                        }
                    } else if (bindingOcean.verticalGridViewChannel.getFocusedChild() != null) {
                        if (focused == bindingOcean.verticalGridViewChannel.getFocusedChild()
                                && direction == View.FOCUS_UP
                                && bindingOcean.verticalGridViewChannel.getSelectedPosition() == 0) {
                            bindingOcean.verticalGridViewChannel.getFocusedChild().setSelected(true);
                        }
                        if (focused == bindingOcean.verticalGridViewChannel.getFocusedChild()
                                && direction == View.FOCUS_LEFT) {
                            bindingOcean.verticalGridViewChannel.getFocusedChild().setSelected(true);
                        }
                        if (focused == bindingOcean.verticalGridViewChannel.getFocusedChild()
                                && direction == View.FOCUS_RIGHT) {
                            bindingOcean.verticalGridViewChannel.getFocusedChild().setSelected(true);
                        }
                    } else if (bindingOcean.verticalGridViewDate.getFocusedChild() != null) {
                        if (focused == bindingOcean.verticalGridViewDate.getFocusedChild()
                                && direction == View.FOCUS_UP
                                && bindingOcean.verticalGridViewDate.getSelectedPosition() == 0) {
                            bindingOcean.verticalGridViewDate.getFocusedChild().setSelected(true);
                        }
                        if (focused == bindingOcean.verticalGridViewDate.getFocusedChild()
                                && direction == View.FOCUS_LEFT) {
                            bindingOcean.verticalGridViewDate.getFocusedChild().setSelected(true);
                        }
                        if (focused == bindingOcean.verticalGridViewDate.getFocusedChild()
                                && direction == View.FOCUS_RIGHT) {
                            bindingOcean.verticalGridViewDate.getFocusedChild().setSelected(true);
                        }
                    } else if (bindingOcean.verticalGridViewEpg.getFocusedChild() != null) {
                        // The programme list handles only up and left; nothing is marked on right.
                        if (focused == bindingOcean.verticalGridViewEpg.getFocusedChild()
                                && direction == View.FOCUS_UP
                                && bindingOcean.verticalGridViewEpg.getSelectedPosition() == 0) {
                            bindingOcean.verticalGridViewEpg.getFocusedChild().setSelected(true);
                        }
                        if (focused == bindingOcean.verticalGridViewEpg.getFocusedChild()
                                && direction == View.FOCUS_LEFT) {
                            bindingOcean.verticalGridViewEpg.getFocusedChild().setSelected(true);
                        }
                    }
                    return null;
                });
            }
        }
    }

    @Override
    public void onCategoryByTypeLoaded(List<CategoryDataEntity> categoryByTypeList, String type) {
        super.onCategoryByTypeLoaded(categoryByTypeList, type);
        // An empty response leaves the previous categories and adapter untouched.
        if (!categoryByTypeList.isEmpty()) {
            // Drop the category with the special id -111
            for (CategoryDataEntity c : categoryByTypeList) {
                if (c.id == ChannelModel.CATEGORY_FAVOURITE) {
                    categoryByTypeList.remove(c);
                    // The break right after remove is required: continuing a for-each over a list
                    // after removing from it throws ConcurrentModificationException, and only the
                    // first matching category is dropped.
                    break;
                }
            }
            // categoryList now refers to the response list itself, and the category listener
            // indexes into it with grid positions, so both must hold the same items in the same
            // order.
            categoryList = categoryByTypeList;
            categoryAdapter.setDataList(categoryList);
        }
    }

    @Override
    public void onLiveChannelLoaded(ChannelResponse channelResponse, boolean update) {
        super.onLiveChannelLoaded(channelResponse, update);
        // Channel rows now index into the new response data. The date and programme lists are
        // emptied because they belonged to the previous category's channel.
        channelDataList = channelResponse.data;
        isChannelLoading = false;
        bindingOcean.verticalGridViewChannel.removeAllViews();
        dateAdapter.setDataList(new ArrayList<>());
        epgAdapter.setDataList(new ArrayList<>());
        bindingOcean.verticalGridViewDate.removeAllViews();
        bindingOcean.verticalGridViewEpg.removeAllViews();
        channelAdapter.setDataList(channelResponse.data);
        // Returns the channel list to its first row for the new category.
        bindingOcean.verticalGridViewChannel.scrollToPosition(0);
    }

    @Override
    public void onEpgByChannel(List<EpgDataEntity> epgListResponse) {
        super.onEpgByChannel(epgListResponse);
        // Clearing the flag lets D-pad right leave the channel list again, unless the new guide is
        // empty.
        isEpgLoading = false;
        epgList.clear();
        // dateList is cleared and refilled in place, so the same list object stays with
        // dateAdapter. epgList is replaced by the response list.
        dateList.clear();
        epgList = epgListResponse;
        if (!epgListResponse.isEmpty()) {
            // Builds one yyyy-MM-dd key per local calendar day, in the order days first appear.
            // Three programmes across two days give two entries. MONTH is zero-based, hence the
            // +1. Zero padding keeps the text in the pattern the date listener parses back.
            for (EpgDataEntity epg : epgListResponse) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(epg.getStartTimestamp());

                String year = String.valueOf(calendar.get(Calendar.YEAR));
                String month = String.format("%02d", calendar.get(Calendar.MONTH) + 1);
                String day = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
                String dateString = year + "-" + month + "-" + day;

                boolean isDateNotInList = true;
                // Linear duplicate check against the keys collected so far, so each day appears
                // once.
                for (String date : dateList) {
                    if (date.equals(dateString)) {
                        isDateNotInList = false;
                        break;
                    }
                }
                if (isDateNotInList) {
                    dateList.add(dateString);
                }
            }
        }
        dateAdapter.setDataList(dateList);
        epgAdapter.setDataList(epgList);
        // Refreshes the empty-text view and selects today's row in the date list.
        showTextEmpty();
    }

    /**
     * Public entry point used on resume; it only forwards to the reminder presenter.
     */
    public void fetchEpgReminders() {
        reminderPresenter.fetchEpgReminders();
    }

    private void setCategoryHandler() {
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                // Loads live channels for the category chosen when the debounce fired. The EPG
                // cache minutes are the cache argument here, not the hour value used for
                // categories.
                channelPresenter.fetchLiveChannelContent(null, categorySelected.id,
                        null, null, cacheDurationEpgApi, false);
            }
        }
    }

    private void initializeCategory() {
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                categoryAdapter = new ListAdapter<>(this, ListAdapter.Type.EPG_MULTI_CATEGORY_OCEAN_TV, bindingOcean.verticalGridViewCategory);
                bindingOcean.verticalGridViewCategory.setVerticalSpacing(10);
                bindingOcean.verticalGridViewCategory.setAdapter(categoryAdapter);
                // One-shot layout hook: it removes itself first so it runs once. It pads top and
                // bottom by half the list height, so the first and last rows can reach the
                // vertical centre; a 600 px list gets 300 px each side. This list alone requests
                // focus, which makes categories the starting column.
                bindingOcean.verticalGridViewCategory.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        bindingOcean.verticalGridViewCategory.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int paddingVertical = bindingOcean.verticalGridViewCategory.getHeight() / 2;
                        bindingOcean.verticalGridViewCategory.setPadding(0, paddingVertical,
                                0, paddingVertical);
                        bindingOcean.verticalGridViewCategory.requestFocus();
                    }
                });
                bindingOcean.verticalGridViewCategory.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                    @Override
                    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                        // -1 arrives when the grid has no selected row, for example after its data
                        // is cleared; nothing is fetched then.
                        if (position == -1) {
                            return;
                        }
                        // The flag is set before the debounce, so right is blocked during the 300
                        // ms wait as well as during the request.
                        isChannelLoading = true;
                        categorySelected = categoryList.get(position);
                        handlerCategory.removeCallbacks(runnableCategory);
                        handlerCategory.postDelayed(runnableCategory, DELAY_ACTION_MS);
                    }
                });
                // Returning true consumes the key event; returning false lets the grid process it
                // normally.
                bindingOcean.verticalGridViewCategory.setOnKeyInterceptListener(event -> {
                    if (bindingOcean.verticalGridViewCategory.getFocusedChild() != null) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            switch (event.getKeyCode()) {
                                case KeyEvent.KEYCODE_DPAD_UP:
                                    // Up from row 0 moves focus to the back button while keeping
                                    // row 0 drawn as selected.
                                    if (bindingOcean.verticalGridViewCategory.getSelectedPosition() == 0) {
                                        bindingOcean.buttonBack.requestFocus();
                                        bindingOcean.verticalGridViewCategory.getChildAt(0).setSelected(true);
                                        return false;
                                    }
                                    break;

                                // Right is consumed while channels load or when the category has
                                // no channels, so focus cannot move right into an empty channel
                                // column.
                                case KeyEvent.KEYCODE_DPAD_RIGHT:
                                    if (isChannelLoading) {
                                        return true;
                                    }
                                    return channelDataList.isEmpty();
                            }
                        }
                    }
                    return false;
                });
            }
        }
    }

    private void initializeChannels() {
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                channelAdapter = new ListAdapter<>(this, ListAdapter.Type.EPG_MULTI_CHANNEL_OCEAN, bindingOcean.verticalGridViewChannel);
                bindingOcean.verticalGridViewChannel.setVerticalSpacing(10);
                bindingOcean.verticalGridViewChannel.setAdapter(channelAdapter);
                // Same one-shot half-height padding as the category list, without taking focus.
                bindingOcean.verticalGridViewChannel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        bindingOcean.verticalGridViewChannel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int paddingVertical = bindingOcean.verticalGridViewChannel.getHeight() / 2;
                        bindingOcean.verticalGridViewChannel.setPadding(0, paddingVertical,
                                0, paddingVertical);
                    }
                });
                bindingOcean.verticalGridViewChannel.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                    @Override
                    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                        if (position == -1) {
                            return;
                        }
                        isEpgLoading = true;
                        // channelSelected always follows the highlighted row; the delayed runnable
                        // and programme clicks read it later.
                        channelSelected = channelDataList.get(position);
                        // Marks the row selected so its highlight survives when focus moves to
                        // another column.
                        child.itemView.setSelected(true);
                        handlerChannel.removeCallbacks(runnableChannel);
                        handlerChannel.postDelayed(runnableChannel, DELAY_ACTION_MS);
                    }
                });
                bindingOcean.verticalGridViewChannel.setOnKeyInterceptListener(event -> {
                    if (bindingOcean.verticalGridViewChannel.getFocusedChild() != null) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            switch (event.getKeyCode()) {
                                case KeyEvent.KEYCODE_DPAD_UP:
                                    if (bindingOcean.verticalGridViewChannel.getSelectedPosition() == 0) {
                                        bindingOcean.buttonBack.requestFocus();
                                        bindingOcean.verticalGridViewChannel.getChildAt(0).setSelected(true);
                                        return false;
                                    }
                                    break;

                                // Right is consumed while the guide loads or when the channel's
                                // guide is empty.
                                case KeyEvent.KEYCODE_DPAD_RIGHT:
                                    if (isEpgLoading) {
                                        return true;
                                    }
                                    return epgList.isEmpty();
                            }
                        }
                    }
                    return false;
                });
            }
        }
    }

    private void initializeDate() {
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                dateAdapter = new ListAdapter<>(this, ListAdapter.Type.EPG_MULTI_DATE_OCEAN_TV, bindingOcean.verticalGridViewDate);
                bindingOcean.verticalGridViewDate.setVerticalSpacing(10);
                bindingOcean.verticalGridViewDate.setAdapter(dateAdapter);
                // Same one-shot half-height padding as the other lists.
                bindingOcean.verticalGridViewDate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        bindingOcean.verticalGridViewDate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int paddingVertical = bindingOcean.verticalGridViewDate.getHeight() / 2;
                        bindingOcean.verticalGridViewDate.setPadding(0, paddingVertical,
                                0, paddingVertical);
                    }
                });
                bindingOcean.verticalGridViewDate.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                    @Override
                    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                        if (position == -1) {
                            return;
                        }
                        // dateSelected is kept even when the programme list has focus, and the
                        // programme listener compares against it.
                        dateSelected = dateList.get(position);
                        // Repositions programmes only when the date change did not come from
                        // scrolling the programme list itself.
                        if (!epgHasFocus) {
                            // Removing views and resetting the data forces every programme row to
                            // rebind before a new row is selected.
                            bindingOcean.verticalGridViewEpg.removeAllViews();
                            epgAdapter.setDataList(epgList);

                            Calendar currnetCalendar = Calendar.getInstance();
                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = sdf.parse(dateSelected);
                                if (date != null) {
                                    Calendar epgCalendar = Calendar.getInstance();
                                    epgCalendar.setTime(date);
                                    // Only the day-of-month of the chosen date is compared with
                                    // today's. Earlier and later days jump to that day's first
                                    // programme. Today jumps to the first programme whose
                                    // isCurrent() is true. With today's day as 15, picking day 14
                                    // or 16 selects that day's first programme, and picking 15
                                    // selects the one now on air.
                                    if (epgCalendar.get(Calendar.DAY_OF_MONTH) < currnetCalendar.get(Calendar.DAY_OF_MONTH)) {
                                        for (int i = 0; i < epgList.size(); i++) {
                                            Calendar calendarStart = Calendar.getInstance();
                                            calendarStart.setTimeInMillis(epgList.get(i).getStartTimestamp());

                                            String year = String.valueOf(calendarStart.get(Calendar.YEAR));
                                            String month = String.format("%02d", calendarStart.get(Calendar.MONTH) + 1);
                                            String day = String.format("%02d", calendarStart.get(Calendar.DAY_OF_MONTH));
                                            String dateString = year + "-" + month + "-" + day;

                                            // Both strings have the yyyy-MM-dd form, so contains
                                            // behaves as an equality test here.
                                            if (dateString.contains(dateSelected)) {
                                                bindingOcean.verticalGridViewEpg.scrollToPosition(i);
                                                bindingOcean.verticalGridViewEpg.setSelectedPosition(i);
                                                // Recording the index lets the programme listener
                                                // treat this selection as coming from the date list
                                                // and skip its own date sync.
                                                indexEpgSelected = i;
                                                break;
                                            }
                                        }
                                    } else if (currnetCalendar.get(Calendar.DAY_OF_MONTH) == epgCalendar.get(Calendar.DAY_OF_MONTH)) {
                                        for (int i = 0; i < epgList.size(); i++) {
                                            if (epgList.get(i).isCurrent()) {
                                                bindingOcean.verticalGridViewEpg.scrollToPosition(i);
                                                bindingOcean.verticalGridViewEpg.setSelectedPosition(i);
                                                indexEpgSelected = i;
                                                break;
                                            }
                                        }
                                    } else {
                                        for (int i = 0; i < epgList.size(); i++) {
                                            Calendar calendarStart = Calendar.getInstance();
                                            calendarStart.setTimeInMillis(epgList.get(i).getStartTimestamp());

                                            String year = String.valueOf(calendarStart.get(Calendar.YEAR));
                                            String month = String.format("%02d", calendarStart.get(Calendar.MONTH) + 1);
                                            String day = String.format("%02d", calendarStart.get(Calendar.DAY_OF_MONTH));
                                            String dateString = year + "-" + month + "-" + day;

                                            if (dateString.contains(dateSelected)) {
                                                bindingOcean.verticalGridViewEpg.scrollToPosition(i);
                                                bindingOcean.verticalGridViewEpg.setSelectedPosition(i);
                                                indexEpgSelected = i;
                                                break;
                                            }
                                        }
                                    }
                                }
                            } catch (ParseException e) {
                            }
                        }
                        // Redraws the row chosen by setPositionData or by programme scrolling as
                        // selected.
                        if (indexDateSelected == position) {
                            child.itemView.setSelected(true);
                        }
                    }
                });
                // Only up from row 0 is intercepted; right is not blocked here.
                bindingOcean.verticalGridViewDate.setOnKeyInterceptListener(event -> {
                    if (bindingOcean.verticalGridViewDate.getFocusedChild() != null) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            switch (event.getKeyCode()) {
                                case KeyEvent.KEYCODE_DPAD_UP:
                                    if (bindingOcean.verticalGridViewDate.getSelectedPosition() == 0) {
                                        bindingOcean.buttonBack.requestFocus();
                                        bindingOcean.verticalGridViewDate.getChildAt(0).setSelected(true);
                                        return false;
                                    }
                            }
                        }
                    }
                    return false;
                });
            }
        }
    }

    private void initializeEpg() {
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                epgAdapter = new ListAdapter<>(this, ListAdapter.Type.EPG_MULTI_EPG_OCEAN_TV, bindingOcean.verticalGridViewEpg);
                // Keeps epgHasFocus equal to the focus state of programme rows, which the date
                // listener uses to avoid repositioning this list.
                epgAdapter.setOnAndroidFocusChangeListener((view, isFocus) -> {
                    epgHasFocus = isFocus;
                });
                epgAdapter.setOnItemClickListener(new OnItemClickListener<EpgDataEntity>() {
                    @Override
                    public void onItemClick(EpgDataEntity epg, int position) {
                        // Opens details with the channel current at click time, which is the
                        // channel whose guide is shown.
                        openEpgDetailsDialogFragment(epg, channelSelected);
                    }

                    @Override
                    public void onItemLongClick(EpgDataEntity epg, int position) {

                    }
                });
                bindingOcean.verticalGridViewEpg.setVerticalSpacing(10);
                bindingOcean.verticalGridViewEpg.setAdapter(epgAdapter);
                bindingOcean.verticalGridViewEpg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        bindingOcean.verticalGridViewEpg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int paddingVertical = bindingOcean.verticalGridViewEpg.getHeight() / 2;
                        bindingOcean.verticalGridViewEpg.setPadding(0, paddingVertical,
                                0, paddingVertical);
                    }
                });
                bindingOcean.verticalGridViewEpg.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                    @Override
                    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                        if (position == -1) {
                            return;
                        }
                        // Row chosen by the date listener: it is only highlighted and does not
                        // change the date list.
                        if (indexEpgSelected == position) {
                            child.itemView.setSelected(true);
                        } else {
                            // Any other row works out its own day key the same way onEpgByChannel
                            // did. If that differs from dateSelected, the date list moves to the
                            // matching day. Scrolling from the last programme of one day to the
                            // first of the next moves the date list one row down. The date
                            // listener then sees epgHasFocus true and leaves this list alone.
                            Calendar calendarStart = Calendar.getInstance();
                            calendarStart.setTimeInMillis(epgList.get(position).getStartTimestamp());
                            String year = String.valueOf(calendarStart.get(Calendar.YEAR));
                            String month = String.format("%02d", calendarStart.get(Calendar.MONTH) + 1);
                            String day = String.format("%02d", calendarStart.get(Calendar.DAY_OF_MONTH));
                            String dateString = year + "-" + month + "-" + day;
                            if (!dateString.contains(dateSelected)) {
                                for (int i = 0; i < dateList.size(); i++) {
                                    if (dateString.contains(dateList.get(i))) {
                                        indexDateSelected = i;
                                        // Rebinds the date rows so the one at indexDateSelected is
                                        // drawn selected.
                                        bindingOcean.verticalGridViewDate.removeAllViews();
                                        dateAdapter.setDataList(dateList);
                                        bindingOcean.verticalGridViewDate.scrollToPosition(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });
                // Same up-from-row-0 handling as the other lists; other keys pass through.
                bindingOcean.verticalGridViewEpg.setOnKeyInterceptListener(event -> {
                    if (bindingOcean.verticalGridViewEpg.getFocusedChild() != null) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            switch (event.getKeyCode()) {
                                case KeyEvent.KEYCODE_DPAD_UP:
                                    if (bindingOcean.verticalGridViewEpg.getSelectedPosition() == 0) {
                                        bindingOcean.buttonBack.requestFocus();
                                        bindingOcean.verticalGridViewEpg.getChildAt(0).setSelected(true);
                                        return false;
                                    }
                            }
                        }
                    }
                    return false;
                });
            }
        }
    }

    private void fetchEPGbyChannel(ChannelDataEntity channel) {
        // A channel with no guide name sends no request. The lists are emptied and the empty text
        // is shown straight away, and onEpgByChannel is not called for it.
        if (channel.epgName != null) {
            // The cache argument is the EPG cache value in minutes.
            epgPresenter.fetchEpgByChannel(false, channel.id, channel.epgName, cacheDurationEpgApi);
        } else {
            // Clean list for no epg
            bindingOcean.textEmpty.setVisibility(View.VISIBLE);
            dateAdapter.setDataList(new ArrayList<>());
            epgAdapter.setDataList(new ArrayList<>());
            bindingOcean.verticalGridViewDate.removeAllViews();
            bindingOcean.verticalGridViewEpg.removeAllViews();
        }
    }

    public void openEpgDetailsDialogFragment(EpgDataEntity epgDataEntity, ChannelDataEntity channelDataEntity) {
        // The details dialog gets both the programme and its channel.
        TvEpgDetailsDialogFragment fragment = TvEpgDetailsDialogFragment.getInstance(epgDataEntity, channelDataEntity);
        fragment.show(getSupportFragmentManager(), TvEpgDetailsDialogFragment.TAG);
    }

    private void showTextEmpty() {
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                // Views are removed before rebinding so rows from the previous channel are not
                // reused with stale selection state.
                bindingOcean.verticalGridViewDate.removeAllViews();
                bindingOcean.verticalGridViewEpg.removeAllViews();
                if (epgList.isEmpty()) {
                    bindingOcean.textEmpty.setVisibility(View.VISIBLE);
                } else {
                    bindingOcean.textEmpty.setVisibility(View.GONE);
                }
                // Picks today's row in the date list after the new guide has been bound.
                setPositionData(bindingOcean.verticalGridViewDate);
            }
        }
    }

    /**
     * Finds the first date whose day-of-month equals today's, records it in indexDateSelected and
     * scrolls the given list there. With dates on days 14, 15 and 16 and today being the 15th, the
     * index is 1. With no match, indexDateSelected keeps its old value and nothing scrolls.
     */
    private void setPositionData(VerticalGridView verticalGridView) {
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < dateList.size(); i++) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(dateList.get(i));
                if (date != null) {
                    Calendar dateCalendar = Calendar.getInstance();
                    dateCalendar.setTime(date);
                    if (today.get(Calendar.DAY_OF_MONTH) == dateCalendar.get(Calendar.DAY_OF_MONTH)) {
                        indexDateSelected = i;
                        verticalGridView.scrollToPosition(i);
                        break;
                    }
                }
            } catch (ParseException e) {
            }
        }
    }

    private void showProgressBar(boolean isShow) {
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                // Shows or hides the circular progress only for OCEAN_BLUE.
                bindingOcean.progressCircular.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void showEpgReminder(ReminderDataEntity reminderDataEntity) {
        // No dialog is added once the fragment manager is destroyed or the activity is finishing,
        // since fragment transactions are not allowed then.
        if (getSupportFragmentManager().isDestroyed() || isFinishing()) {
            return;
        }
        TvReminderEpgDialogFragment tvReminderEpgDialogFragment = TvReminderEpgDialogFragment.getInstance(reminderDataEntity);
        // On close, any open guided-step fragments are finished unless state is already saved,
        // because back-stack changes after a state save are not allowed. A non-null reminder opens
        // TvChannelActivity with it under "key_epg" and finishes this screen. A null one just
        // closes.
        tvReminderEpgDialogFragment.setOnCloseReminderListener(r -> {
            if (GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(getSupportFragmentManager()) != null) {
                if (!getSupportFragmentManager().isStateSaved()) {
                    GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(getSupportFragmentManager()).finishGuidedStepSupportFragments();
                }
            }
            if (r != null) {
                Intent intent = new Intent(this, TvChannelActivity.class);
                intent.putExtra("key_epg", r);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }
        });
        // The reminder is shown as a guided-step fragment on top of this screen.
        GuidedStepSupportFragment.add(getSupportFragmentManager(), tvReminderEpgDialogFragment);
    }

    @Override
    public void showProgress() {
        // Base progress handling runs first, then the screen's own circular indicator follows it.
        super.showProgress();
        showProgressBar(true);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        showProgressBar(false);
    }

    @Override
    public void showError(IErrorBundle error, Request request) {
        super.showError(error, request);
        // Progress is hidden whatever the error type.
        showProgressBar(false);
        // Error code -1 is handled as the no-connection case with a retry dialog; any other code
        // only shows a short error toast.
        if (error.getANErrorCode() == -1) {
            NotificationDialogFragment fragment = new NotificationDialogFragment(getString(R.string.error_message_no_internet_title),
                    getString(R.string.error_message_no_internet), R.drawable.ic_no_internet, getString(R.string.label_try_again));
            fragment.setOnButtonClickedListener(() -> {
                // Retry restarts from the category fetch, re-reading the hour cache value,
                // whichever request failed.
                channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.LIVE.toString(), (int) RemoteConfigProperties.getInstance()
                        .getLongValue(RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString()));
            });
            GuidedStepSupportFragment.add(getSupportFragmentManager(), fragment);
        } else {
            Toast.makeText(this, getString(R.string.error_message_api), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View getRootView() {
        // All three theme branches return the same inflated layout; assigning bindingOcean here is
        // what makes it available to setupUI and the callbacks.
        bindingOcean = TvActivityEpgBinding.inflate(getLayoutInflater());
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        } else {
            //Default theme
            return bindingOcean.getRoot();
        }
    }
}
