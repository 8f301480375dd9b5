/*
 * Binds the archive EPG layout: back and date buttons, a logo ImageView, the EPG RecyclerView, and
 * TextViews for channel title and date. Inflation always passes through bind, which checks the six
 * child views in order and either returns the holder or throws for the first one absent. The
 * holder only stores references.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

/**
 * Implements ViewBinding so generic code can obtain the root through getRoot without knowing the
 * concrete layout.
 */
public final class FragmentArchiveEpgOceanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout buttonBack;

    @NonNull
    public final RelativeLayout buttonDate;

    @NonNull
    public final ImageView imageLogo;

    @NonNull
    public final RecyclerView recycleViewEpg;

    @NonNull
    public final TextView textChannelTitle;

    @NonNull
    public final TextView textDate;

    /**
     * Arguments arrive in the same order that bind looks them up.
     */
    private FragmentArchiveEpgOceanBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout buttonBack,
            @NonNull RelativeLayout buttonDate, @NonNull ImageView imageLogo, @NonNull RecyclerView recycleViewEpg,
            @NonNull TextView textChannelTitle, @NonNull TextView textDate) {
        this.rootView =rootView;
        this.buttonBack =buttonBack;
        this.buttonDate =buttonDate;
        this.imageLogo =imageLogo;
        this.recycleViewEpg =recycleViewEpg;
        this.textChannelTitle =textChannelTitle;
        this.textDate =textDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentArchiveEpgOceanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentArchiveEpgOceanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's own root instead of parent, which
        // bind needs for its lookups and its cast; attachment happens below.
        View root =inflater.inflate(R.layout.fragment_archive_epg_ocean, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentArchiveEpgOceanBinding bind(@NonNull View rootView) {
        int id;
        // All lookups share this block so that one exit path handles every missing required view.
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

            id = R.id.image_logo;
            ImageView imageLogo =ViewBindings.findChildViewById(rootView, id);
            if (imageLogo ==null) {
                break missingId;
            }

            id = R.id.recycle_view_epg;
            RecyclerView recycleViewEpg =ViewBindings.findChildViewById(rootView, id);
            if (recycleViewEpg ==null) {
                break missingId;
            }

            id = R.id.text_channel_title;
            TextView textChannelTitle =ViewBindings.findChildViewById(rootView, id);
            if (textChannelTitle ==null) {
                break missingId;
            }

            id = R.id.text_date;
            TextView textDate =ViewBindings.findChildViewById(rootView, id);
            if (textDate ==null) {
                break missingId;
            }

            // Fails with a ClassCastException if the layout's root is not a LinearLayout.
            return new FragmentArchiveEpgOceanBinding((LinearLayout) rootView, buttonBack, buttonDate, imageLogo,
                    recycleViewEpg, textChannelTitle, textDate);
        }
        // Example: if image_logo is missing, the message is "Missing required view with ID: "
        // followed by the package:id/image_logo resource name.
        String missingId =rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
