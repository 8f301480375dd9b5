package com.welnerex.tvapk.television.ui.dialog;

import android.graphics.drawable.Drawable;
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

/**
 * Single-choice list of EPG dates for one channel; the chosen date string is passed to the
 * listener.
 */
public class DateEpgTvArchiveDialogFragment extends BaseDialogGuidedStep {

    private final List<String> dateList;
    private final ChannelDataEntity channel;
    private OnItemClickListener<String> onItemClickListener;
    private final String currentDate;

    public void setOnItemClickListener(OnItemClickListener<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DateEpgTvArchiveDialogFragment(ChannelDataEntity channel, String currentDate, List<String> dateList) {
        this.channel = channel;
        this.currentDate = currentDate;
        this.dateList = dateList;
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
        // Focus starts on currentDate. If it is not in the list, the default selection is kept.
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
            // The action id is the list index, which onGuidedActionClicked maps back to a date.
            // Dates must be in yyyy-MM-dd form, and the host must be TvArchiveActivity.
            actionList.add(new GuidedAction.Builder(requireActivity())
                    .id(i).title(((TvArchiveActivity) requireActivity()).getDateForEpgLabel(dateList.get(i), "yyyy-MM-dd")).checkSetId(GuidedAction.DEFAULT_CHECK_SET_ID).checked(currentDate.equals(dateList.get(i))).build());
        }
        return actionList;
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        super.onGuidedActionClicked(action);
        if (onItemClickListener != null) {
            // The position argument is always 0; only the date string carries the choice.
            onItemClickListener.onItemClick(dateList.get((int) action.getId()), 0);
        }
        finishGuidedStepSupportFragments();
    }
}
