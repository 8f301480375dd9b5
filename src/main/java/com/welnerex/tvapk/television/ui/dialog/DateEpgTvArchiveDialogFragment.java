/*
 * Shows a guided-step list of archive dates for a channel and reports the picked date to a
 * listener. Each date becomes one checkable action whose id is its index in dateList, so a click
 * maps straight back to the date string. The constructor also writes the channel, current date and
 * list into the arguments, and onCreate reads them back for a restored copy. The labels are
 * formatted by the host TvArchiveActivity.
 */
package com.welnerex.tvapk.television.ui.dialog;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.GuidedAction;

import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.television.ui.base.BaseDialogGuidedStep;
import com.welnerex.tvapk.television.ui.tv_archive.TvArchiveActivity;

import java.util.ArrayList;
import java.util.List;

public class DateEpgTvArchiveDialogFragment extends BaseDialogGuidedStep {

    private static final String KEY_CHANNEL = "key_channel";
    private static final String KEY_CURRENT_DATE = "key_current_date";
    private static final String KEY_DATE_LIST = "key_date_list";

    /**
     * Date strings in the yyyy-MM-dd form the label formatting is given; their order here is the
     * order of the actions.
     */
    private List<String> dateList;
    private ChannelDataEntity channel;
    private OnItemClickListener<String> onItemClickListener;
    /**
     * Must be non-null, because it is compared with equals against each entry.
     */
    private String currentDate;

    public void setOnItemClickListener(OnItemClickListener<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DateEpgTvArchiveDialogFragment(ChannelDataEntity channel, String currentDate, List<String> dateList) {
        this.channel = channel;
        this.currentDate = currentDate;
        this.dateList = dateList;
        // Also kept in the arguments, for the copy the system makes when it restores the screen.
        Bundle args = new Bundle();
        args.putParcelable(KEY_CHANNEL, channel);
        args.putString(KEY_CURRENT_DATE, currentDate);
        // Copied into an ArrayList because the bundle stores string lists only as that type.
        args.putStringArrayList(KEY_DATE_LIST, new ArrayList<>(dateList));
        setArguments(args);
    }

    public DateEpgTvArchiveDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A restored copy reads its channel and dates back before super.onCreate builds the
        // actions from them.
        if (savedInstanceState != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                channel = requireArguments().getParcelable(KEY_CHANNEL, ChannelDataEntity.class);
            else
                channel = requireArguments().getParcelable(KEY_CHANNEL);
            currentDate = requireArguments().getString(KEY_CURRENT_DATE);
            dateList = requireArguments().getStringArrayList(KEY_DATE_LIST);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getThemeResourceId() {
        return R.style.OceanGuidedStepTheme;
    }

    @Override
    public String getTitle() {
        return channel.name;
    }

    @Override
    public String getSubtitle() {
        return getString(R.string.tv_archive_label_choose_date);
    }

    @Override
    public String getBreadcrumb() {
        return null;
    }

    @Override
    public Drawable getIcon() {
        return ContextCompat.getDrawable(requireActivity(), R.drawable.ic_date);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Moves focus to the current date. With three dates where the second equals currentDate,
        // the action at position 1 is selected; if none matches, the default selection stays.
        for (int i = 0; i < dateList.size(); i++) {
            if (dateList.get(i).equals(currentDate)) {
                setSelectedActionPosition(i);
                break;
            }
        }
    }

    @Override
    public List<GuidedAction> getActionList() {
        List<GuidedAction> actionList = new ArrayList<>();
        for (int i = 0; i < dateList.size(); i++) {
            // All actions share one check set, so only one stays checked, and the one equal to
            // currentDate starts checked. The host must be TvArchiveActivity for the label cast.
            actionList.add(new GuidedAction.Builder(requireActivity())
                    .id(i).title(((TvArchiveActivity) requireActivity()).getDateForEpgLabel(dateList.get(i), "yyyy-MM-dd")).checkSetId(GuidedAction.DEFAULT_CHECK_SET_ID).checked(currentDate.equals(dateList.get(i))).build());
        }
        return actionList;
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        super.onGuidedActionClicked(action);
        if (onItemClickListener != null) {
            // The action id is the list index, so id 2 returns dateList.get(2); the position
            // passed is always 0.
            onItemClickListener.onItemClick(dateList.get((int) action.getId()), 0);
        }
        // Closes after each pick, even when no listener is set.
        finishGuidedStepSupportFragments();
    }
}
