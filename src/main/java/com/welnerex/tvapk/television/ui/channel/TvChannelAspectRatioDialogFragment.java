/*
 * Shows a leanback guided-step dialog with four mutually exclusive picture formats (original,
 * 16:9, 4:3 and full screen) and reports the chosen one to a listener. The ratio given at
 * construction marks both the checked action and the initial selection. A click passes the action
 * id to the listener and then closes the guided-step fragments.
 */
package com.welnerex.tvapk.television.ui.channel;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.GuidedAction;

import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.television.ui.base.BaseDialogGuidedStep;

import java.util.ArrayList;
import java.util.List;

public class TvChannelAspectRatioDialogFragment extends BaseDialogGuidedStep {
    /**
     * Ratio id as in DialogAction, from 0 to 3; it drives both the checked state and the selected
     * row.
     */
    private final int aspectRatio;
    private OnItemClickListener<Integer> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<Integer> listener) {
        this.onItemClickListener = listener;
    }

    public TvChannelAspectRatioDialogFragment(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * Used when the system restores the dialog. Every caller passes the stored ratio.
     */
    public TvChannelAspectRatioDialogFragment() {
        this(SharedPrefUtils.getAspectRatioPlayerLive());
    }

    @Override
    public int getThemeResourceId() {
        return R.style.OceanGuidedStepTheme;
    }

    @Override
    public String getTitle() {
        return getString(R.string.channel_live_format_display);
    }

    @Override
    public String getSubtitle() {
        return getString(R.string.channel_sort_filter_desc);
    }

    @Override
    public String getBreadcrumb() {
        return null;
    }

    @Override
    public Drawable getIcon() {
        return ContextCompat.getDrawable(requireActivity(), R.drawable.ic_aspect_ratio_120);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Selection is by list position, which matches the ratio id only because getActionList
        // adds the actions in id order; a stored ratio of 2 selects the third row, 4:3.
        setSelectedActionPosition(aspectRatio);
    }

    @NonNull
    @Override
    public List<GuidedAction> getActionList() {
        // All four actions share check set 1, so checking one unchecks the others; each starts
        // checked when its id equals aspectRatio.
        List<GuidedAction> actions = new ArrayList<>();

        GuidedAction displayModeOriginal = new GuidedAction.Builder(requireActivity())
                .id(DialogAction.DISPLAY_ORIGINAL.id())
                .title(R.string.channel_live_format_original)
                .checkSetId(1)
                .checked(aspectRatio == DialogAction.DISPLAY_ORIGINAL.id()).build();

        actions.add(displayModeOriginal);

        GuidedAction displayMode169 = new GuidedAction.Builder(requireActivity())
                .id(DialogAction.DISPLAY_16_9.id())
                .title(R.string.channel_live_format_16_9)
                .checkSetId(1)
                .checked(aspectRatio == DialogAction.DISPLAY_16_9.id()).build();

        actions.add(displayMode169);

        GuidedAction displayMode43 = new GuidedAction.Builder(requireActivity())
                .id(DialogAction.DISPLAY_4_3.id())
                .title(R.string.channel_live_format_4_3)
                .checkSetId(1)
                .checked(aspectRatio == DialogAction.DISPLAY_4_3.id()).build();

        actions.add(displayMode43);

        GuidedAction displayModeFullScreen = new GuidedAction.Builder(requireActivity())
                .id(DialogAction.DISPLAY_FULL_SCREEN.id())
                .title(R.string.channel_live_format_fullscreen)
                .checkSetId(1)
                .checked(aspectRatio == DialogAction.DISPLAY_FULL_SCREEN.id()).build();

        actions.add(displayModeFullScreen);

        return actions;
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        super.onGuidedActionClicked(action);
        if (onItemClickListener != null) {
            // The action id serves as both the value and the index, so clicking 16:9 reports 1
            // twice. The listener is optional; the dialog closes either way.
            onItemClickListener.onItemClick((int) action.getId(), (int) action.getId());
        }
        finishGuidedStepSupportFragments();
    }

    /**
     * These ids are compared with the stored ratio and handed on as the player resize mode.
     * Reordering them would change the row positions that setSelectedActionPosition relies on.
     */
    public enum DialogAction {
        DISPLAY_ORIGINAL(0),
        DISPLAY_16_9(1),
        DISPLAY_4_3(2),
        DISPLAY_FULL_SCREEN(3);

        private final int mValue;

        DialogAction(int value) {
            mValue = value;
        }

        public int id() {
            return mValue;
        }
    }
}
