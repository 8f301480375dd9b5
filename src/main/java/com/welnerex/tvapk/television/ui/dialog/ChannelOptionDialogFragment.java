/*
 * Builds a leanback guided-step dialog of actions for one channel. Any channel can be toggled as a
 * favourite, and TV channels can also open the archive or programme screen. The channel and radio
 * flag arrive through the constructor and are also kept in the arguments, so a restored copy can
 * rebuild them in onCreate. A chosen action either just marks a refresh or calls into the host
 * TvChannelActivity, and then the guided steps close. The caller learns the refresh result from
 * the listener when the fragment is destroyed.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.television.ui.base.BaseDialogGuidedStep;
import com.welnerex.tvapk.television.ui.channel.TvChannelActivity;
import com.welnerex.tvapk.television.ui.tv_archive.TvArchiveActivity;

import java.util.ArrayList;
import java.util.List;

public class ChannelOptionDialogFragment extends BaseDialogGuidedStep {

    private static final String KEY_CHANNEL = "key_channel";
    private static final String KEY_RADIO = "key_radio";

    /**
     * The channel's name, icon, favourite state and archive flag drive the title, icon and
     * actions.
     */
    private ChannelDataEntity content;
    private OnItemClickListener<Boolean> onItemClickListener;
    /**
     * Set only when the favourite action is picked, and reported to the listener in onDestroy.
     */
    private boolean isRefresh = false;
    /**
     * Radio channels get only the favourite action, plus their own subtitle and icon.
     */
    private boolean isRadio = false;

    public void setOnItemClickListener(OnItemClickListener<Boolean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ChannelOptionDialogFragment(ChannelDataEntity channel, boolean isRadio) {
        this.content = channel;
        this.isRadio = isRadio;
        // Also kept in the arguments, for the copy the system makes when it restores the screen.
        Bundle args = new Bundle();
        args.putParcelable(KEY_CHANNEL, channel);
        args.putBoolean(KEY_RADIO, isRadio);
        setArguments(args);
    }

    /**
     * Needed so the system can recreate the fragment; onCreate then fills the fields from the
     * arguments.
     */
    public ChannelOptionDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A restored copy reads its channel back before super.onCreate builds the actions from it.
        if (savedInstanceState != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                content = requireArguments().getParcelable(KEY_CHANNEL, ChannelDataEntity.class);
            else
                content = requireArguments().getParcelable(KEY_CHANNEL);
            isRadio = requireArguments().getBoolean(KEY_RADIO);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getThemeResourceId() {
        return R.style.OceanGuidedStepTheme;
    }

    @Override
    public String getTitle() {
        return content.name;
    }

    @Override
    public String getSubtitle() {
        if (isRadio) {
            return getString(R.string.radio_channel_add_remove_favourite_desc);
        } else {
            return getString(R.string.channel_sort_filter_desc);
        }
    }

    @Override
    public String getBreadcrumb() {
        return null;
    }

    /**
     * Placeholder shown until onViewCreated loads the channel's own image.
     */
    @Override
    public Drawable getIcon() {
        if (isRadio) {
            return ContextCompat.getDrawable(requireActivity(), R.drawable.ic_radio);
        } else {
            return ContextCompat.getDrawable(requireActivity(), R.drawable.ic_live_tv);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getGuidanceStylist() != null && getGuidanceStylist().getIconView() != null) {
            // Replaces the placeholder from getIcon with the image at content.icon. The load is
            // skipped if the stylist or its icon view is missing.
            Glide.with(requireActivity()).load(content.icon)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(getGuidanceStylist().getIconView());
        }
    }

    @Override
    public List<GuidedAction> getActionList() {
        List<GuidedAction> actionList = new ArrayList<>();
        // The label follows the current favourite state: remove if the channel is already a
        // favourite, add otherwise.
        actionList.add(new GuidedAction.Builder(requireActivity())
                .id(DialogAction.FAVOURITE.id()).title(content.favourite ? getString(R.string.channel_dialog_option_favourite_delete) : getString(R.string.channel_dialog_option_favourite_add)).build());
        // Action count: a radio channel gets 1, a TV channel gets 2, or 3 when it has an archive.
        if (!isRadio) {
            if (content.hasArchive()) {
                actionList.add(new GuidedAction.Builder(requireActivity())
                        .id(DialogAction.TV_ARCHIVE.id()).title(requireActivity().getResources().getString(R.string.home_card_tv_archive)).build());
            }
            actionList.add(new GuidedAction.Builder(requireActivity())
                    .id(DialogAction.TV_SHAME.id()).title(R.string.channel_dialog_option_show_program).build());
        }

        return actionList;
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        super.onGuidedActionClicked(action);
        // The favourite action only records the choice; the caller applies it after onDestroy
        // passes isRefresh along. The archive and programme actions cast the host to
        // TvChannelActivity and pass the same channel with a different screen type.
        if (action.getId() == DialogAction.FAVOURITE.id()) {
            isRefresh = true;
        } else if (action.getId() == DialogAction.TV_ARCHIVE.id()) {
            ((TvChannelActivity) requireActivity()).openTvArchive(TvArchiveActivity.TypeScreen.LIVE_TV_ARCHIVA.name(), content);
        } else if (action.getId() == DialogAction.TV_SHAME.id()) {
            ((TvChannelActivity) requireActivity()).openTvArchive(TvArchiveActivity.TypeScreen.LIVE_TV_SCHEME.name(), content);
        }
        // Every action closes the guided steps, which leads on to onDestroy and the listener call.
        finishGuidedStepSupportFragments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether or not an action was picked, and passes false unless the
        // favourite action was chosen.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(isRefresh, 0);
        }
    }

    /**
     * These ids are used both when building the actions and when matching clicks, so the values
     * must stay distinct.
     */
    public enum DialogAction {
        FAVOURITE(0),
        TV_ARCHIVE(1),
        TV_SHAME(2);

        private final int mValue;

        DialogAction(int value) {
            mValue = value;
        }

        public int id() {
            return mValue;
        }
    }
}
