/*
 * Binds the channel list layout. It combines header controls (back, filter, search and sort
 * buttons with icons, and a search EditText), an EPG section with its own RecyclerView, a leanback
 * VerticalGridView for channels, a category TextView, a ProgressBar and an optional
 * ConstraintLayout. bind resolves fourteen required views and one optional one in field order,
 * throwing for the first required view that is absent. Both inflate overloads end in bind, and the
 * holder stores references only and never searches the tree again.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

/**
 * Holds the fifteen child views resolved by bind plus the root; each field is final and set once
 * in the constructor.
 */
public final class FragmentChannelListOceanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout buttonBack;

    @NonNull
    public final RelativeLayout buttonFilter;

    @NonNull
    public final RelativeLayout buttonSearch;

    @NonNull
    public final RelativeLayout buttonSort;

    @NonNull
    public final EditText editTextSearch;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final ImageView imageFilter;

    @NonNull
    public final ImageView imageSort;

    @NonNull
    public final RelativeLayout layoutEpg;

    /**
     * Null whenever the inflated layout lacks layout_fake_player; bind guarantees every other
     * field is non-null.
     */
    @Nullable
    public final ConstraintLayout layoutFakePlayer;

    @NonNull
    public final LinearLayout layoutHeaderIcon;

    @NonNull
    public final ProgressBar progressCircular;

    /**
     * Declared as the leanback VerticalGridView rather than a plain RecyclerView, so the view with
     * this id must be of that type or the assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final VerticalGridView recycleViewChannel;

    @NonNull
    public final RecyclerView recycleViewEpg;

    @NonNull
    public final TextView textCategory;

    /**
     * Parameters follow the same order as the lookups in bind. Reordering one side without the
     * other would swap same-typed views such as the four RelativeLayout buttons without any error.
     */
    private FragmentChannelListOceanBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout buttonBack,
            @NonNull RelativeLayout buttonFilter, @NonNull RelativeLayout buttonSearch,
            @NonNull RelativeLayout buttonSort, @NonNull EditText editTextSearch,
            @NonNull RelativeLayout headerLayout, @NonNull ImageView imageFilter, @NonNull ImageView imageSort,
            @NonNull RelativeLayout layoutEpg, @Nullable ConstraintLayout layoutFakePlayer,
            @NonNull LinearLayout layoutHeaderIcon, @NonNull ProgressBar progressCircular,
            @NonNull VerticalGridView recycleViewChannel, @NonNull RecyclerView recycleViewEpg,
            @NonNull TextView textCategory) {
        this.rootView =rootView;
        this.buttonBack =buttonBack;
        this.buttonFilter =buttonFilter;
        this.buttonSearch =buttonSearch;
        this.buttonSort =buttonSort;
        this.editTextSearch =editTextSearch;
        this.headerLayout =headerLayout;
        this.imageFilter =imageFilter;
        this.imageSort =imageSort;
        this.layoutEpg =layoutEpg;
        this.layoutFakePlayer =layoutFakePlayer;
        this.layoutHeaderIcon =layoutHeaderIcon;
        this.progressCircular =progressCircular;
        this.recycleViewChannel =recycleViewChannel;
        this.recycleViewEpg =recycleViewEpg;
        this.textCategory =textCategory;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChannelListOceanBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached, with no layout params taken from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChannelListOceanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's own root instead of parent, which
        // means bind searches and casts the right view.
        View root =inflater.inflate(R.layout.fragment_channel_list_ocean, parent, false);
        if (attachToParent) {
            // Throws a NullPointerException if parent was null while attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChannelListOceanBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in field order and stop at the first required view not found; id still holds
        // that view's id afterward.
        missingId: {
            id = R.id.button_back;
            RelativeLayout buttonBack =ViewBindings.findChildViewById(rootView, id);
            if (buttonBack ==null) {
                break missingId;
            }

            id = R.id.button_filter;
            RelativeLayout buttonFilter =ViewBindings.findChildViewById(rootView, id);
            if (buttonFilter ==null) {
                break missingId;
            }

            id = R.id.button_search;
            RelativeLayout buttonSearch =ViewBindings.findChildViewById(rootView, id);
            if (buttonSearch ==null) {
                break missingId;
            }

            id = R.id.button_sort;
            RelativeLayout buttonSort =ViewBindings.findChildViewById(rootView, id);
            if (buttonSort ==null) {
                break missingId;
            }

            id = R.id.edit_text_search;
            EditText editTextSearch =ViewBindings.findChildViewById(rootView, id);
            if (editTextSearch ==null) {
                break missingId;
            }

            id = R.id.header_layout;
            RelativeLayout headerLayout =ViewBindings.findChildViewById(rootView, id);
            if (headerLayout ==null) {
                break missingId;
            }

            id = R.id.image_filter;
            ImageView imageFilter =ViewBindings.findChildViewById(rootView, id);
            if (imageFilter ==null) {
                break missingId;
            }

            id = R.id.image_sort;
            ImageView imageSort =ViewBindings.findChildViewById(rootView, id);
            if (imageSort ==null) {
                break missingId;
            }

            id = R.id.layout_epg;
            RelativeLayout layoutEpg =ViewBindings.findChildViewById(rootView, id);
            if (layoutEpg ==null) {
                break missingId;
            }

            // Optional view; may be null
            id = R.id.layout_fake_player;
            // Unlike its neighbours, this result is stored without a check, so a layout without
            // this view still binds. id is overwritten by the next lookup straight away.
            ConstraintLayout layoutFakePlayer =ViewBindings.findChildViewById(rootView, id);

            id = R.id.layout_header_icon;
            LinearLayout layoutHeaderIcon =ViewBindings.findChildViewById(rootView, id);
            if (layoutHeaderIcon ==null) {
                break missingId;
            }

            id = R.id.progress_circular;
            ProgressBar progressCircular =ViewBindings.findChildViewById(rootView, id);
            if (progressCircular ==null) {
                break missingId;
            }

            id = R.id.recycle_view_channel;
            // Example: if every view through progress_circular is present but recycle_view_channel
            // is missing, id is R.id.recycle_view_channel and the exception message ends with
            // id/recycle_view_channel.
            VerticalGridView recycleViewChannel =ViewBindings.findChildViewById(rootView, id);
            if (recycleViewChannel ==null) {
                break missingId;
            }

            id = R.id.recycle_view_epg;
            RecyclerView recycleViewEpg =ViewBindings.findChildViewById(rootView, id);
            if (recycleViewEpg ==null) {
                break missingId;
            }

            id = R.id.text_category;
            TextView textCategory =ViewBindings.findChildViewById(rootView, id);
            if (textCategory ==null) {
                break missingId;
            }

            // Requires a LinearLayout root, and passes layoutFakePlayer through even when it is
            // null.
            return new FragmentChannelListOceanBinding((LinearLayout) rootView, buttonBack, buttonFilter,
                    buttonSearch, buttonSort, editTextSearch, headerLayout, imageFilter, imageSort, layoutEpg,
                    layoutFakePlayer, layoutHeaderIcon, progressCircular, recycleViewChannel, recycleViewEpg,
                    textCategory);
        }
        // Converts the id to its package:type/entry name so the message is readable.
        String missingId =rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
