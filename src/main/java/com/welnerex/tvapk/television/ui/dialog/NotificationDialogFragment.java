/*
 * Shows a guided-step message with a title, subtitle, optional icon and one button, and calls a
 * listener when the button is pressed. The texts and icon come only from the four-argument
 * constructor; the no-arg form leaves them empty and shows no icon.
 */
package com.welnerex.tvapk.television.ui.dialog;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.leanback.widget.GuidedAction;

import com.welnerex.tvapk.R;
import com.welnerex.tvapk.television.ui.base.BaseDialogGuidedStep;

import java.util.ArrayList;
import java.util.List;

public class NotificationDialogFragment extends BaseDialogGuidedStep {

    private String title;
    private String subTitle;
    private int drawableIcon;
    private String buttonTitle;
    /**
     * Called when the single button is pressed, before the guided steps close; it may be left
     * null.
     */
    private OnButtonClickedListener onButtonClickedListener;

    public interface OnButtonClickedListener {
        void onButtonClicked();
    }

    public void setOnButtonClickedListener(OnButtonClickedListener onButtonClickedListener) {
        this.onButtonClickedListener = onButtonClickedListener;
    }

    public NotificationDialogFragment(String title, String subTitle, int drawableIcon, String buttonTitle) {
        this.title = title;
        this.subTitle = subTitle;
        this.drawableIcon = drawableIcon;
        this.buttonTitle = buttonTitle;
    }

    public NotificationDialogFragment() {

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
        // A null or empty title becomes an empty string rather than null.
        return "";
    }

    @Override
    public String getSubtitle() {
        if (subTitle != null && !subTitle.isEmpty()) {
            return subTitle;
        }
        return "";
    }

    @Override
    public String getBreadcrumb() {
        return null;
    }

    @Override
    public Drawable getIcon() {
        // There is no fallback icon. The no-arg constructor leaves drawableIcon 0, which shows
        // no icon.
        if (drawableIcon == 0) {
            return null;
        }
        Drawable originalDrawable = ContextCompat.getDrawable(requireActivity(), drawableIcon);
        if (originalDrawable != null) {
            // Tints the icon with the ocean primary dark colour, the same colour the exit dialog
            // uses.
            Drawable wrappedDrawable = DrawableCompat.wrap(originalDrawable);
            DrawableCompat.setTint(wrappedDrawable, getResources().getColor(R.color.ocean_primary_dark, null));
            return wrappedDrawable;
        }
        return ContextCompat.getDrawable(requireActivity(), drawableIcon);
    }

    @Override
    public List<GuidedAction> getActionList() {
        List<GuidedAction> actionList = new ArrayList<>();
        actionList.add(new GuidedAction.Builder(requireActivity())
                .id(0).title(buttonTitle).build());
        return actionList;
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        super.onGuidedActionClicked(action);
        // The listener runs first, then the guided steps close whether or not a listener was set.
        if (onButtonClickedListener != null) {
            onButtonClickedListener.onButtonClicked();
        }
        finishGuidedStepSupportFragments();
    }
}
