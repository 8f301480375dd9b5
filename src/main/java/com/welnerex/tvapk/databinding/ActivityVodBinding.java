/*
 * Inflates or wraps the VOD activity layout and exposes its container FrameLayout, checking when
 * binding that the view exists. Both inflate overloads end in bind, which looks the view up and
 * either builds the binding or throws.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class ActivityVodBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout containerFragment;

    private ActivityVodBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout containerFragment
    ) {
        this.rootView =rootView;
        this.containerFragment =containerFragment;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's own root rather than parent;
        // parent only supplies layout params, and a caller passing attachToParent true must also
        // pass a non-null parent.
        View root =inflater.inflate(R.layout.activity_vod, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVodBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out of this labeled block with id still holding the failed lookup,
        // so the code after the block can name that view.
        missingId: {
            // 容器Frame
            id = R.id.container_fragment;
            FrameLayout containerFragment =ViewBindings.findChildViewById(rootView, id);
            if (containerFragment ==null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout; any other root type
            // fails here with a ClassCastException.
            return new ActivityVodBinding((RelativeLayout) rootView, containerFragment
            );
        }
        String missingId =rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
