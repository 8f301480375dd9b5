/*
 * Binds the archive channel layout, which holds back and category buttons, a circular ProgressBar,
 * the channel RecyclerView and a category TextView. Either inflate overload produces a root that
 * bind then searches in field order. On success bind returns an immutable holder; on failure it
 * throws, naming the first view not found.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class FragmentArchiveChannelOceanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout buttonBack;

    @NonNull
    public final RelativeLayout buttonCategory;

    @NonNull
    public final ProgressBar progressCircular;

    /**
     * Typed as RecyclerView, so the layout's view with this id must be a RecyclerView or a
     * subclass, or the assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final RecyclerView recycleViewChannel;

    @NonNull
    public final TextView textCategory;

    /**
     * Only bind calls this, after every lookup has returned non-null.
     */
    private FragmentArchiveChannelOceanBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout buttonBack,
            @NonNull RelativeLayout buttonCategory, @NonNull ProgressBar progressCircular,
            @NonNull RecyclerView recycleViewChannel, @NonNull TextView textCategory) {
        this.rootView =rootView;
        this.buttonBack =buttonBack;
        this.buttonCategory =buttonCategory;
        this.progressCircular =progressCircular;
        this.recycleViewChannel =recycleViewChannel;
        this.textCategory =textCategory;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentArchiveChannelOceanBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attachment; the caller decides where the
        // root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentArchiveChannelOceanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root =inflater.inflate(R.layout.fragment_archive_channel_ocean, parent, false);
        // With attachToParent true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentArchiveChannelOceanBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup overwrites id before its result is tested, so after a break id identifies
        // the view that failed rather than the last one found. Example: if button_back is found
        // but button_category is missing, id is R.id.button_category and the exception names it.
        missingId: {
            id = R.id.button_back;
            RelativeLayout buttonBack =ViewBindings.findChildViewById(rootView, id);
            if (buttonBack ==null) {
                break missingId;
            }

            id = R.id.button_category;
            RelativeLayout buttonCategory =ViewBindings.findChildViewById(rootView, id);
            if (buttonCategory ==null) {
                break missingId;
            }

            id = R.id.progress_circular;
            ProgressBar progressCircular =ViewBindings.findChildViewById(rootView, id);
            if (progressCircular ==null) {
                break missingId;
            }

            id = R.id.recycle_view_channel;
            RecyclerView recycleViewChannel =ViewBindings.findChildViewById(rootView, id);
            if (recycleViewChannel ==null) {
                break missingId;
            }

            id = R.id.text_category;
            TextView textCategory =ViewBindings.findChildViewById(rootView, id);
            if (textCategory ==null) {
                break missingId;
            }

            // The cast requires a LinearLayout root.
            return new FragmentArchiveChannelOceanBinding((LinearLayout) rootView, buttonBack, buttonCategory,
                    progressCircular, recycleViewChannel, textCategory);
        }
        String missingId =rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
