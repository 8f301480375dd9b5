/*
 * Binds the archive EPG details layout: three RelativeLayout buttons, a reminder Button and four
 * TextViews. Callers inflate through either overload or wrap an existing view with bind, and both
 * paths end in bind. bind looks up each view in a fixed order and stops at the first one that is
 * absent. The resulting object holds only final references, so it never queries the view tree
 * again.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class FragmentArchivaEpgDetailsOceanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public field is set once in the constructor and is non-null, because bind refuses to
     * construct the object if any lookup fails.
     */
    @NonNull
    public final RelativeLayout buttonBack;

    @NonNull
    public final RelativeLayout buttonDate;

    @NonNull
    public final RelativeLayout buttonPlay;

    @NonNull
    public final Button buttonReminder;

    @NonNull
    public final TextView textDate;

    @NonNull
    public final TextView textEpgDesc;

    @NonNull
    public final TextView textEpgTitle;

    @NonNull
    public final TextView textEpgType;

    /**
     * Private, so instances only come from bind, which has already found every argument.
     */
    private FragmentArchivaEpgDetailsOceanBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout buttonBack,
                                                  @NonNull RelativeLayout buttonDate, @NonNull RelativeLayout buttonPlay, @NonNull Button buttonReminder,
                                                  @NonNull TextView textDate, @NonNull TextView textEpgDesc, @NonNull TextView textEpgTitle,
                                                  @NonNull TextView textEpgType) {
        this.rootView =rootView;
        this.buttonBack =buttonBack;
        this.buttonDate =buttonDate;
        this.buttonPlay =buttonPlay;
        this.buttonReminder =buttonReminder;
        this.textDate =textDate;
        this.textEpgDesc =textEpgDesc;
        this.textEpgTitle =textEpgTitle;
        this.textEpgType =textEpgType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentArchivaEpgDetailsOceanBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentArchivaEpgDetailsOceanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                                boolean attachToParent) {
        // attachToRoot is false so the inflater builds layout params from parent but returns the
        // layout root itself, which is what bind must search and cast; attachment is left to the
        // addView below.
        View root =inflater.inflate(R.layout.fragment_archiva_epg_details_ocean, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view by id, and the first missing one aborts with a
     * NullPointerException naming it. For example, if text_date is absent after all four buttons
     * were found, id equals R.id.text_date and the message ends in id/text_date.
     */
    @NonNull
    public static FragmentArchivaEpgDetailsOceanBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.button_back;
            RelativeLayout buttonBack =ViewBindings.findChildViewById(rootView, id);
            if (buttonBack ==null) {
                break missingId;
            }

            id = R.id.button_date;
            RelativeLayout buttonDate =ViewBindings.findChildViewById(rootView, id);
            if (buttonDate ==null) {
                break missingId;
            }

            id = R.id.button_play;
            RelativeLayout buttonPlay =ViewBindings.findChildViewById(rootView, id);
            if (buttonPlay ==null) {
                break missingId;
            }

            id = R.id.button_reminder;
            Button buttonReminder =ViewBindings.findChildViewById(rootView, id);
            if (buttonReminder ==null) {
                break missingId;
            }

            id = R.id.text_date;
            TextView textDate =ViewBindings.findChildViewById(rootView, id);
            if (textDate ==null) {
                break missingId;
            }

            id = R.id.text_epg_desc;
            TextView textEpgDesc =ViewBindings.findChildViewById(rootView, id);
            if (textEpgDesc ==null) {
                break missingId;
            }

            id = R.id.text_epg_title;
            TextView textEpgTitle =ViewBindings.findChildViewById(rootView, id);
            if (textEpgTitle ==null) {
                break missingId;
            }

            id = R.id.text_epg_type;
            TextView textEpgType =ViewBindings.findChildViewById(rootView, id);
            if (textEpgType ==null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed; the found views are passed
            // in the constructor's parameter order.
            return new FragmentArchivaEpgDetailsOceanBinding((LinearLayout) rootView, buttonBack, buttonDate,
                    buttonPlay, buttonReminder, textDate, textEpgDesc, textEpgTitle, textEpgType);
        }
        // getResourceName turns the numeric id into package:type/entry form, so the message names
        // the view rather than a raw integer.
        String missingId =rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
