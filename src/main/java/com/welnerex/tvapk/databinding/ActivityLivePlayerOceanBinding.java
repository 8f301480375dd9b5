/*
 * Binds the activity_live_player_ocean layout, exposing a Media3 PlayerView and an aspect-ratio
 * frame, a MediaRouteButton, audio and brightness control rows with their progress bars, a
 * LivePlayerInfoView and the root itself as typed fields. inflate builds the tree and passes it to
 * bind, which resolves eight children by ID in a fixed order and then builds the binding. Unlike
 * the other children, the root field is not looked up: it is the bound view cast to
 * RelativeLayout.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.ui.custom.LivePlayerInfoView;

public final class ActivityLivePlayerOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AspectRatioFrameLayout aspectRatioLayout;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final LinearLayout playerControlsAudio;

  @NonNull
  public final LinearLayout playerControlsBrightness;

  @NonNull
  public final LivePlayerInfoView playerInfoView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressAudio;

  @NonNull
  public final ProgressBar progressBrightness;

  /**
   * Holds the same object as rootView, so this field and getRoot() return one view, and changes
   * made through either affect the same root.
   */
  @NonNull
  public final RelativeLayout root;

  private ActivityLivePlayerOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull AspectRatioFrameLayout aspectRatioLayout,
      @NonNull MediaRouteButton mediaRouteButton, @NonNull LinearLayout playerControlsAudio,
      @NonNull LinearLayout playerControlsBrightness, @NonNull LivePlayerInfoView playerInfoView,
      @NonNull PlayerView playerView, @NonNull ProgressBar progressAudio,
      @NonNull ProgressBar progressBrightness, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.aspectRatioLayout = aspectRatioLayout;
    this.mediaRouteButton = mediaRouteButton;
    this.playerControlsAudio = playerControlsAudio;
    this.playerControlsBrightness = playerControlsBrightness;
    this.playerInfoView = playerInfoView;
    this.playerView = playerView;
    this.progressAudio = progressAudio;
    this.progressBrightness = progressBrightness;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivePlayerOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivePlayerOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout params, and attaching happens on the next line. A
    // true attachToParent with a null parent throws NullPointerException at parent.addView.
    View root = inflater.inflate(R.layout.activity_live_player_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivePlayerOceanBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks out of the block on null. The exception below then
    // names the first missing view in this order, and later views go unchecked.
    missingId: {
      id = R.id.aspect_ratio_layout;
      AspectRatioFrameLayout aspectRatioLayout = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatioLayout == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.player_controls_audio;
      LinearLayout playerControlsAudio = ViewBindings.findChildViewById(rootView, id);
      if (playerControlsAudio == null) {
        break missingId;
      }

      id = R.id.player_controls_brightness;
      LinearLayout playerControlsBrightness = ViewBindings.findChildViewById(rootView, id);
      if (playerControlsBrightness == null) {
        break missingId;
      }

      id = R.id.player_info_view;
      // The element under this ID must be a LivePlayerInfoView. Any other view class there fails
      // the implicit cast at this assignment with ClassCastException rather than the missing-view
      // exception.
      LivePlayerInfoView playerInfoView = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoView == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progress_audio;
      ProgressBar progressAudio = ViewBindings.findChildViewById(rootView, id);
      if (progressAudio == null) {
        break missingId;
      }

      id = R.id.progress_brightness;
      ProgressBar progressBrightness = ViewBindings.findChildViewById(rootView, id);
      if (progressBrightness == null) {
        break missingId;
      }

      // No lookup is needed, since root is the bound view itself and cannot be missing. The cast
      // still throws ClassCastException if the top element is not a RelativeLayout, and it runs
      // only after all eight children are found.
      RelativeLayout root = (RelativeLayout) rootView;

      // rootView and root both receive the same reference, the view passed to bind.
      return new ActivityLivePlayerOceanBinding((RelativeLayout) rootView, aspectRatioLayout,
          mediaRouteButton, playerControlsAudio, playerControlsBrightness, playerInfoView,
          playerView, progressAudio, progressBrightness, root);
    }
    // The message reads e.g. "Missing required view with ID:
    // com.welnerex.tvapk:id/progress_brightness".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
