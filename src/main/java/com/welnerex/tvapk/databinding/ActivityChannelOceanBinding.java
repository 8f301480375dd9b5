/*
 * Binds the activity_channel_ocean layout, exposing its root RelativeLayout plus an aspect-ratio
 * frame, a fragment container and a Media3 PlayerView as typed final fields. inflate creates the
 * tree from the layout resource and delegates to bind. bind resolves each of the three child views
 * in turn and constructs the binding only once all are found.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class ActivityChannelOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AspectRatioFrameLayout aspectRatioLayout;

  @NonNull
  public final FrameLayout containerFragment;

  @NonNull
  public final PlayerView playerView;

  /**
   * Private, so every instance comes from bind with all four views already checked non-null.
   */
  private ActivityChannelOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull AspectRatioFrameLayout aspectRatioLayout,
      @NonNull FrameLayout containerFragment, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.aspectRatioLayout = aspectRatioLayout;
    this.containerFragment = containerFragment;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_channel_ocean, parent, false);
    // When attachToParent is true, parent must be non-null, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelOceanBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit. Any null lookup breaks out to the code
    // after it, where id still holds the resource ID that was not found, so only the first missing
    // view in this order is reported.
    missingId: {
      id = R.id.aspect_ratio_layout;
      AspectRatioFrameLayout aspectRatioLayout = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatioLayout == null) {
        break missingId;
      }

      id = R.id.container_fragment;
      FrameLayout containerFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerFragment == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the tree passed to bind is not a
      // RelativeLayout.
      return new ActivityChannelOceanBinding((RelativeLayout) rootView, aspectRatioLayout,
          containerFragment, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
