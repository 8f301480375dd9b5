/*
 * Binds the tv_activity_profile_list layout, whose only required child is a FrameLayout container,
 * to a typed field; inflate builds the tree and passes its root to bind.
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

public final class TvActivityProfileListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout containerFragmentVod;

  private TvActivityProfileListBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout containerFragmentVod) {
    this.rootView = rootView;
    this.containerFragmentVod = containerFragmentVod;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvActivityProfileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvActivityProfileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; when attachToParent is true it must be non-null,
    // since the root is added to it directly.
    View root = inflater.inflate(R.layout.tv_activity_profile_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvActivityProfileListBinding bind(@NonNull View rootView) {
    // With a single required view, a plain check replaces the labeled block the other bindings
    // use, and id is already the one to report.
    int id = R.id.container_fragment_vod;
    FrameLayout containerFragmentVod = ViewBindings.findChildViewById(rootView, id);
    if (containerFragmentVod == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's root element to be a RelativeLayout.
    return new TvActivityProfileListBinding((RelativeLayout) rootView, containerFragmentVod);
  }
}
