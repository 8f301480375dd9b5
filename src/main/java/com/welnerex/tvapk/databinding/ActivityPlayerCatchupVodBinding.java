/*
 * Holds direct references to the catch-up and on-demand player screen's views: the media3 player
 * and controller, an aspect-ratio frame, a media route button, overlay panels with their progress
 * bars, and a back button. inflate builds the tree from R.layout.activity_player_catchup_vod and
 * passes the root to bind. bind looks up twelve children by id in a fixed order and throws
 * NullPointerException naming the first one missing. None of the fields is nullable, and all are
 * set once in the private constructor.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class ActivityPlayerCatchupVodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AspectRatioFrameLayout aspectRatioLayout;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final ImageView playerControlInfoIcon;

  @NonNull
  public final TextView playerControlInfoTitle;

  @NonNull
  public final PlayerControlView playerControllerView;

  @NonNull
  public final LinearLayout playerControlsAudio;

  @NonNull
  public final LinearLayout playerControlsBrightness;

  @NonNull
  public final LinearLayout playerControlsInfo;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressAudio;

  @NonNull
  public final ProgressBar progressBrightness;

  /**
   * The root view itself rather than a child found by id: bind passes the same cast object for
   * both rootView and root, so this field and getRoot() return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityPlayerCatchupVodBinding(@NonNull RelativeLayout rootView,
      @NonNull AspectRatioFrameLayout aspectRatioLayout, @NonNull RelativeLayout buttonBack,
      @NonNull MediaRouteButton mediaRouteButton, @NonNull ImageView playerControlInfoIcon,
      @NonNull TextView playerControlInfoTitle, @NonNull PlayerControlView playerControllerView,
      @NonNull LinearLayout playerControlsAudio, @NonNull LinearLayout playerControlsBrightness,
      @NonNull LinearLayout playerControlsInfo, @NonNull PlayerView playerView,
      @NonNull ProgressBar progressAudio, @NonNull ProgressBar progressBrightness,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.aspectRatioLayout = aspectRatioLayout;
    this.buttonBack = buttonBack;
    this.mediaRouteButton = mediaRouteButton;
    this.playerControlInfoIcon = playerControlInfoIcon;
    this.playerControlInfoTitle = playerControlInfoTitle;
    this.playerControllerView = playerControllerView;
    this.playerControlsAudio = playerControlsAudio;
    this.playerControlsBrightness = playerControlsBrightness;
    this.playerControlsInfo = playerControlsInfo;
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

  /**
   * No parent here, so the root keeps no container layout params and is not attached anywhere.
   */
  @NonNull
  public static ActivityPlayerCatchupVodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerCatchupVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns this layout's root rather than the parent;
    // attaching happens explicitly afterwards, and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_player_catchup_vod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerCatchupVodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still set to the id just tried, and the
    // code after the block reports it. Lookups are ordered, so if both player_view and
    // progress_audio are missing, player_view is the one reported.
    missingId: {
      id = R.id.aspect_ratio_layout;
      AspectRatioFrameLayout aspectRatioLayout = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatioLayout == null) {
        break missingId;
      }

      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.player_control_info_icon;
      ImageView playerControlInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (playerControlInfoIcon == null) {
        break missingId;
      }

      id = R.id.player_control_info_title;
      TextView playerControlInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerControlInfoTitle == null) {
        break missingId;
      }

      id = R.id.player_controller_view;
      PlayerControlView playerControllerView = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerView == null) {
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

      id = R.id.player_controls_info;
      LinearLayout playerControlsInfo = ViewBindings.findChildViewById(rootView, id);
      if (playerControlsInfo == null) {
        break missingId;
      }

      id = R.id.player_view;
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

      // Needs no lookup or null check because it is the root itself; the cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      // rootView and root are given the same cast object, so both fields refer to one view.
      return new ActivityPlayerCatchupVodBinding((RelativeLayout) rootView, aspectRatioLayout,
          buttonBack, mediaRouteButton, playerControlInfoIcon, playerControlInfoTitle,
          playerControllerView, playerControlsAudio, playerControlsBrightness, playerControlsInfo,
          playerView, progressAudio, progressBrightness, root);
    }
    // The message names the full resource, e.g. "Missing required view with ID:
    // com.welnerex.tvapk:id/player_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
