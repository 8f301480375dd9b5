/*
 * Binds the channel category layout: back, search and sort buttons, a search EditText, a header
 * layout, a sort icon, an optional ConstraintLayout, a ProgressBar, the category RecyclerView and
 * a title TextView. bind checks the views in field order. Every view except layoutFakePlayer is
 * required, so a missing one throws, while a missing layoutFakePlayer just leaves that field null.
 * Both inflate overloads delegate to bind, and the built object only holds the references it
 * found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class FragmentChannelCategoryOceanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout buttonBack;

    @NonNull
    public final RelativeLayout buttonSearch;

    @NonNull
    public final RelativeLayout buttonSort;

    @NonNull
    public final EditText editTextSearch;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final ImageView imageSort;

    /**
     * The only nullable field here; bind stores null when the layout lacks this view, so callers
     * must null-check it before use.
     */
    @Nullable
    public final ConstraintLayout layoutFakePlayer;

    @NonNull
    public final ProgressBar progressCircular;

    @NonNull
    public final RecyclerView recycleViewCategory;

    @NonNull
    public final TextView textTitle;

    /**
     * layoutFakePlayer is the only parameter allowed to be null.
     */
    private FragmentChannelCategoryOceanBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout buttonBack,
            @NonNull RelativeLayout buttonSearch, @NonNull RelativeLayout buttonSort,
            @NonNull EditText editTextSearch, @NonNull RelativeLayout headerLayout, @NonNull ImageView imageSort,
            @Nullable ConstraintLayout layoutFakePlayer, @NonNull ProgressBar progressCircular,
            @NonNull RecyclerView recycleViewCategory, @NonNull TextView textTitle) {
        this.rootView =rootView;
        this.buttonBack =buttonBack;
        this.buttonSearch =buttonSearch;
        this.buttonSort =buttonSort;
        this.editTextSearch =editTextSearch;
        this.headerLayout =headerLayout;
        this.imageSort =imageSort;
        this.layoutFakePlayer =layoutFakePlayer;
        this.progressCircular =progressCircular;
        this.recycleViewCategory =recycleViewCategory;
        this.textTitle =textTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChannelCategoryOceanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChannelCategoryOceanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's own root rather than parent, which
        // bind needs for its lookups and cast.
        View root =inflater.inflate(R.layout.fragment_channel_category_ocean, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChannelCategoryOceanBinding bind(@NonNull View rootView) {
        int id;
        // id records the most recent lookup, so after a break it names the missing view.
        missingId: {
            id = R.id.button_back;
            RelativeLayout buttonBack =ViewBindings.findChildViewById(rootView, id);
            if (buttonBack ==null) {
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

            id = R.id.image_sort;
            ImageView imageSort =ViewBindings.findChildViewById(rootView, id);
            if (imageSort ==null) {
                break missingId;
            }

            // Optional view; may be null
            id = R.id.layout_fake_player;
            // No null check follows, so an absent view neither breaks out nor throws. id is
            // reassigned at once, so this lookup can never appear in the exception message.
            ConstraintLayout layoutFakePlayer =ViewBindings.findChildViewById(rootView, id);

            // Example: if progress_circular is missing and layout_fake_player is missing too, id
            // is R.id.progress_circular when the break happens, and the message names
            // progress_circular.
            id = R.id.progress_circular;
            ProgressBar progressCircular =ViewBindings.findChildViewById(rootView, id);
            if (progressCircular ==null) {
                break missingId;
            }

            id = R.id.recycle_view_category;
            RecyclerView recycleViewCategory =ViewBindings.findChildViewById(rootView, id);
            if (recycleViewCategory ==null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle =ViewBindings.findChildViewById(rootView, id);
            if (textTitle ==null) {
                break missingId;
            }

            // The LinearLayout cast assumes the layout's root type; layoutFakePlayer may be null
            // at this point.
            return new FragmentChannelCategoryOceanBinding((LinearLayout) rootView, buttonBack, buttonSearch,
                    buttonSort, editTextSearch, headerLayout, imageSort, layoutFakePlayer, progressCircular,
                    recycleViewCategory, textTitle);
        }
        // Reached only through a break, and every break follows a required lookup, so id always
        // holds a required view's id.
        String missingId =rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
