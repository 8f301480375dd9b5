/*
 * A guided-step dialog with a title, a subtitle, an icon and one to three buttons. It is
 * configured only through its constructors, not through arguments. The icon is either a drawable
 * resource tinted with the ocean primary dark colour, or a default icon that Glide may replace
 * with an image from a URL. A button click is forwarded to OnButtonListener by action id and then
 * closes the guided steps, and the dismiss listener fires when the fragment is destroyed.
 */
package com.welnerex.tvapk.television.ui.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.leanback.widget.GuidedAction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.television.ui.base.BaseDialogGuidedStep;

import java.util.ArrayList;
import java.util.List;

public class YesNoDialogFragment extends BaseDialogGuidedStep {

    private OnButtonListener onButtonListener;
    private OnDismissListener onDismissListener;

    /**
     * These fields are set only by the constructors. An instance made through the no-argument
     * constructor, for example when the framework re-creates it, keeps them null and drawableRes
     * at 0.
     */
    private String title;
    private String subTitle;
    private String imageUrl;
    private int drawableRes = 0;
    private String textButtonOne;
    private String textButtonTwo;
    private String textButtonThree;

    /**
     * The framework needs this constructor to re-create the fragment. With it, the dialog has no
     * text and shows the fallback icon.
     */
    public YesNoDialogFragment() {
    }

    /**
     * In this variant imageUrl stays null, so only the resource icon is used.
     */
    public YesNoDialogFragment(String title, String subTitle, int drawableRes, String textButtonOne, String textButtonTwo, String textButtonThree) {
        this.title = title;
        this.subTitle = subTitle;
        this.drawableRes = drawableRes;
        this.textButtonOne = textButtonOne;
        this.textButtonTwo = textButtonTwo;
        this.textButtonThree = textButtonThree;
    }

    /**
     * In this variant drawableRes stays 0, so getIcon returns the fallback icon until Glide
     * replaces it.
     */
    public YesNoDialogFragment(String title, String subTitle, String imageUrl, String textButtonOne, String textButtonTwo, String textButtonThree) {
        this.title = title;
        this.subTitle = subTitle;
        this.imageUrl = imageUrl;
        this.textButtonOne = textButtonOne;
        this.textButtonTwo = textButtonTwo;
        this.textButtonThree = textButtonThree;
    }

    public void setOnButtonListener(OnButtonListener onButtonListener) {
        this.onButtonListener = onButtonListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public int getThemeResourceId() {
        return R.style.OceanGuidedStepTheme;
    }

    @NonNull
    @Override
    public String getTitle() {
        // A null or empty title both give an empty string, which keeps the non-null contract.
        if (title != null && !title.isEmpty()) {
            return title;
        }
        return "";
    }

    @NonNull
    @Override
    public String getSubtitle() {
        if (subTitle != null && !subTitle.isEmpty()) {
            return subTitle;
        }
        return "";
    }

    @Nullable
    @Override
    public String getBreadcrumb() {
        return null;
    }

    @Nullable
    @Override
    public Drawable getIcon() {
        // A value of 0 means no resource was given.
        if (drawableRes != 0) {
            Drawable originalDrawable = ContextCompat.getDrawable(requireActivity(), drawableRes);

            if (originalDrawable != null) {
                // The drawable is wrapped before tinting so the tint applies through
                // DrawableCompat on every API level.
                Drawable wrappedDrawable = DrawableCompat.wrap(originalDrawable);
                DrawableCompat.setTint(wrappedDrawable, getResources().getColor(R.color.ocean_primary_dark, null));

                return wrappedDrawable;
            }
        }

        // This is used when drawableRes is 0 or the resource could not be loaded. It also serves
        // as the placeholder for the URL variant.
        return ContextCompat.getDrawable(requireActivity(), R.drawable.ic_series);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The image is loaded only when the stylist has an icon view, the fragment has arguments
        // and imageUrl is non-empty.
        if (getGuidanceStylist() != null && getGuidanceStylist().getIconView() != null && getArguments() != null) {
            if (imageUrl != null && !imageUrl.isEmpty()) {
                Glide.with(requireActivity())
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(getGuidanceStylist().getIconView());
            }
        }
    }

    @NonNull
    @Override
    public List<GuidedAction> getActionList() {
        List<GuidedAction> actions = new ArrayList<>();

        // The first button is always added, even if its text is null.
        actions.add(new GuidedAction.Builder(requireActivity())
                .id(0L)
                .title(textButtonOne)
                .build());

        // Buttons two and three keep the fixed ids 1 and 2 even when an earlier one is skipped, so
        // a dialog without button two still maps id 2 to onButtonOptionThree.
        if (textButtonTwo != null && !textButtonTwo.isEmpty()) {
            actions.add(new GuidedAction.Builder(requireActivity())
                    .id(1L)
                    .title(textButtonTwo)
                    .build());
        }

        if (textButtonThree != null && !textButtonThree.isEmpty()) {
            actions.add(new GuidedAction.Builder(requireActivity())
                    .id(2L)
                    .title(textButtonThree)
                    .build());
        }

        return actions;
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        super.onGuidedActionClicked(action);

        if (onButtonListener != null) {
            // The id is cast to int and matched against the fixed ids set in getActionList. Any
            // other id calls no listener method.
            switch ((int) action.getId()) {
                case 0: {
                    onButtonListener.onButtonOptionOne();
                }
                break;

                case 1: {
                    onButtonListener.onButtonOptionTwo();
                }
                break;

                case 2: {
                    onButtonListener.onButtonOptionThree();
                }
                break;
            }
        }

        // This runs whether or not a listener is set, so every click closes the dialog.
        finishGuidedStepSupportFragments();
    }

    /**
     * Fires on every way of closing, including a button click that finishes the step and a back
     * press.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Each method matches one action id: 0, 1 and 2 in that order.
     */
    public interface OnButtonListener {
        void onButtonOptionOne();

        void onButtonOptionTwo();

        void onButtonOptionThree();
    }
}
