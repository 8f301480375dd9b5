/*
 * Offers sort choices as a Leanback guided step and reports the pick as an Option name. The
 * constructor stores the current option and sort type, and getActionList builds one radio row per
 * choice, with the current one checked. onViewCreated moves the selection to that row. A click
 * maps the action id back to an Option name, hands it to the listener and closes the step.
 * DialogAction ids serve both as row ids and as selection positions.
 */
package com.welnerex.tvapk.television.ui.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.GuidedAction;

import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.television.ui.base.BaseDialogGuidedStep;

import java.util.ArrayList;
import java.util.List;

public class SortDialogFragment extends BaseDialogGuidedStep {
    private static final String KEY_OPTION = "key_option";
    private static final String KEY_SORT_TYPE = "key_sort_type";

    /**
     * Receives the chosen Option name as a string.
     */
    private OnItemClickListener<String> onItemClickListener;
    private String option;
    private SortType sortType;

    public void setOnItemClickListener(OnItemClickListener<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The option strings used throughout are these names; ALL pairs with DialogAction.DEFAULT.
     */
    public enum Option {
        ALL,
        AZ,
        ZA,
        LAST_ADDED,
        RATING,
        MOST_WATCHED
    }

    /**
     * VOD adds a Last added row; OTHER lists only the default, A - Z and Z - A rows.
     */
    public enum SortType {
        VOD,
        OTHER
    }

    public SortDialogFragment(String option, SortType sortType) {
        this.option = option;
        this.sortType = sortType;
        // Also kept in the arguments, for the copy the system makes when it restores the screen.
        Bundle args = new Bundle();
        args.putString(KEY_OPTION, option);
        args.putString(KEY_SORT_TYPE, sortType.name());
        setArguments(args);
    }

    /**
     * The framework recreates fragments through this empty constructor; option and sortType are
     * then read from the arguments in onCreate.
     */
    public SortDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A restored copy reads its choice back before super.onCreate builds the actions from it.
        if (savedInstanceState != null) {
            option = requireArguments().getString(KEY_OPTION);
            sortType = SortType.valueOf(requireArguments().getString(KEY_SORT_TYPE));
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Ids also act as list positions, because getActionList adds its rows in id order starting at
     * 0.
     */
    public enum DialogAction {
        DEFAULT(0),
        AZ(1),
        ZA(2),
        LAST_ADDED(3),
        RATING(4),
        MOST_WATCHED(5);

        private final int mValue;

        DialogAction(final int value) {
            this.mValue = value;
        }

        public int id() {
            return mValue;
        }

        /**
         * Linear search over the values; an id with no match, such as 9, yields DEFAULT.
         */
        public static DialogAction fromId(final int value) {
            for (final DialogAction profile : DialogAction.values()) {
                if (profile.id() == value) {
                    return profile;
                }
            }
            return DEFAULT;
        }
    }

    @Override
    public int getThemeResourceId() {
        return R.style.OceanGuidedStepTheme;
    }

    @Override
    public String getTitle() {
        return getString(R.string.channel_sort_filter_title);
    }

    @Override
    public String getSubtitle() {
        return getString(R.string.channel_sort_filter_desc);
    }

    @Override
    public String getBreadcrumb() {
        // No breadcrumb is shown above the title.
        return null;
    }

    @Override
    public Drawable getIcon() {
        return ContextCompat.getDrawable(requireActivity(), R.drawable.ic_sort_filter_120);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For example, option "ZA" selects position 2, the Z - A row; an option that matches none
        // of these, such as ALL, selects position 0.
        if (option.equals(Option.AZ.name())) {
            setSelectedActionPosition(DialogAction.AZ.id());
        } else if (option.equals(Option.ZA.name())) {
            setSelectedActionPosition(DialogAction.ZA.id());
        } else if (option.equals(Option.LAST_ADDED.name())) {
            setSelectedActionPosition(DialogAction.LAST_ADDED.id());
        } else if (option.equals(Option.RATING.name())) {
            setSelectedActionPosition(DialogAction.RATING.id());
        } else if (option.equals(Option.MOST_WATCHED.name())) {
            setSelectedActionPosition(DialogAction.MOST_WATCHED.id());
        } else {
            setSelectedActionPosition(DialogAction.DEFAULT.id());
        }
    }

    @NonNull
    @Override
    public List<GuidedAction> getActionList() {
        List<GuidedAction> actionList = new ArrayList<>();
        // All rows share check set 1, so they act as one radio group, with only the row for the
        // current option checked.
        actionList.add(new GuidedAction.Builder(requireActivity())
                .id(DialogAction.DEFAULT.id())
                .title(R.string.channel_sort_filter_option_default_title)
                .checkSetId(1)
                .checked(option.equals(Option.ALL.name()))
                .build());
        actionList.add(new GuidedAction.Builder(requireActivity())
                .id(DialogAction.AZ.id())
                .title("A - Z")
                .checkSetId(1)
                .checked(option.equals(Option.AZ.name()))
                .build());
        actionList.add(new GuidedAction.Builder(requireActivity())
                .id(DialogAction.ZA.id())
                .title("Z - A")
                .checkSetId(1)
                .checked(option.equals(Option.ZA.name()))
                .build());
        // Last added is listed only for VOD sorting.
        if (sortType == SortType.VOD) {
            actionList.add(new GuidedAction.Builder(requireActivity())
                    .id(DialogAction.LAST_ADDED.id())
                    .title(R.string.lbl_sort_last_added)
                    .checkSetId(1)
                    .checked(option.equals(Option.LAST_ADDED.name()))
                    .build());
        }
        return actionList;
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // The base handler runs first, before the option is rewritten and reported.
        super.onGuidedActionClicked(action);
        // For example, clicking Z - A (id 2) sets option to "ZA"; id 0 or any id not listed here
        // falls back to ALL.
        if (action.getId() == DialogAction.AZ.id()) {
            option = Option.AZ.name();
        } else if (action.getId() == DialogAction.ZA.id()) {
            option = Option.ZA.name();
        } else if (action.getId() == DialogAction.LAST_ADDED.id()) {
            option = Option.LAST_ADDED.name();
        } else if (action.getId() == DialogAction.RATING.id()) {
            option = Option.RATING.name();
        } else if (action.getId() == DialogAction.MOST_WATCHED.id()) {
            option = Option.MOST_WATCHED.name();
        } else {
            // assume default
            option = Option.ALL.name();
        }
        if (onItemClickListener != null) {
            // The position argument is always 0 here; the choice itself travels as the option
            // string.
            onItemClickListener.onItemClick(option, 0);
        }
        // Closes the guided step once the listener has been told.
        finishGuidedStepSupportFragments();
    }

}
