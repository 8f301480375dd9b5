/*
 * Wraps the activity_archive_ocean layout so callers get its root RelativeLayout and its single
 * fragment container as typed fields instead of repeated findViewById calls. Either inflate
 * overload builds the view tree and hands it to bind, which looks up the container and constructs
 * the binding. bind can also be called directly on a tree inflated elsewhere.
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

public final class ActivityArchiveOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout containerFragment;

  private ActivityArchiveOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout containerFragment) {
    this.rootView = rootView;
    this.containerFragment = containerFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArchiveOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArchiveOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it, and attaching is
    // left to the next step. With attachToParent true, a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_archive_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArchiveOceanBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the error names the view that failed, e.g. "Missing
    // required view with ID: com.welnerex.tvapk:id/container_fragment".
    missingId: {
      id = R.id.container_fragment;
      FrameLayout containerFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerFragment == null) {
        break missingId;
      }

      return new ActivityArchiveOceanBinding((RelativeLayout) rootView, containerFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
