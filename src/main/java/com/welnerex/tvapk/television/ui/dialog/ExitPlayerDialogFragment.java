/*
 * Asks yes or no about leaving the player in a guided-step dialog, optionally with a ten-second
 * countdown that answers yes on its own. Title, subtitle and icon come from the constructor, with
 * string and drawable fallbacks when they are empty or zero. Clicks and the countdown both report
 * through the same Boolean listener, with true meaning exit. This class makes no finish call of
 * its own after a click.
 */
package com.welnerex.tvapk.television.ui.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.leanback.widget.GuidedAction;

import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.television.ui.base.BaseDialogGuidedStep;

import java.util.ArrayList;
import java.util.List;

public class ExitPlayerDialogFragment extends BaseDialogGuidedStep {

    private String title;
    private String subTitle;
    private int drawableRes;
    private OnItemClickListener<Boolean> onItemClickListener;
    /**
     * When true, onCreate starts the countdown and the breadcrumb shows the seconds left.
     */
    private boolean timer;
    private CountDownTimer countDownTimer;

    public void setOnItemClickListener(OnItemClickListener<Boolean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ExitPlayerDialogFragment(boolean timer, String title, String subTitle, int drawable) {
        this.timer = timer;
        this.title = title;
        this.subTitle = subTitle;
        this.drawableRes = drawable;
    }

    /**
     * Leaves every field at its default: no timer, null texts and icon 0, so the fallback title,
     * subtitle and icon are shown.
     */
    public ExitPlayerDialogFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (timer) {
            // Runs ten seconds in total with a tick each second, and each tick rewrites the
            // breadcrumb text.
            countDownTimer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks may fire before the view exists or after it is gone, so the breadcrumb
                    // view is checked each time.
                    if (getGuidanceStylist() != null && getGuidanceStylist().getBreadcrumbView() != null) {
                        getGuidanceStylist().getBreadcrumbView().setText(String.format(getString(R.string.player_dialog_breadcrumb_timer), formatTime(millisUntilFinished)));
                    }
                }

                @Override
                public void onFinish() {
                    // Running out has the same effect as choosing yes.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(true, 0);
                    }
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Stops ticks and onFinish from firing after the fragment is destroyed.
            countDownTimer.cancel();
        }
    }

    @Override
    public int getThemeResourceId() {
        return R.style.OceanGuidedStepTheme;
    }

    @Override
    public String getTitle() {
        if (title != null && !title.isEmpty()) {
            return title;
        }
        return getString(R.string.home_card_exit);
    }

    @Override
    public String getSubtitle() {
        if (subTitle != null && !subTitle.isEmpty()) {
            return subTitle;
        }
        return getString(R.string.tv_archive_dialog_exit_desc);
    }

    @Override
    public String getBreadcrumb() {
        if (timer) {
            // The text shown before the first tick, matching the 10 second length.
            return String.format(getString(R.string.player_dialog_breadcrumb_timer), "10");
        } else {
            return null;
        }
    }

    @Override
    public Drawable getIcon() {
        if (drawableRes != 0) {
            Drawable originalDrawable = ContextCompat.getDrawable(requireActivity(), drawableRes);
            if (originalDrawable != null) {
                Drawable wrappedDrawable = DrawableCompat.wrap(originalDrawable);
                // Icons passed in are tinted with the ocean primary dark colour; the fallback icon
                // is not.
                DrawableCompat.setTint(wrappedDrawable, getResources().getColor(R.color.ocean_primary_dark, null));
                return wrappedDrawable;
            }
        }
        return ContextCompat.getDrawable(requireActivity(), R.drawable.ic_exit_120);
    }

    @Override
    public List<GuidedAction> getActionList() {
        List<GuidedAction> actionList = new ArrayList<>();
        actionList.add(new GuidedAction.Builder(requireActivity())
                .id(0).title(getString(R.string.label_yes)).build());
        actionList.add(new GuidedAction.Builder(requireActivity())
                .id(1).title(getString(R.string.label_no)).build());
        return actionList;
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        super.onGuidedActionClicked(action);
        // Id 0 is yes and id 1 is no, as built in getActionList.
        final boolean exit = action.getId() == 0;
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(exit, 0);
        }
    }

    private String formatTime(long millis) {
        // Integer division drops the fraction, so 9400 ms shows 9 and 999 ms shows 0.
        long seconds = millis / 1000;
        return String.valueOf(seconds);
    }
}
