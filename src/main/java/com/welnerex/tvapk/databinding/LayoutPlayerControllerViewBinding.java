/*
 * Binds the layout_player_controller_view layout, whose root is a CoordinatorLayout. Its fields
 * include an aspect-ratio button, two CardViews, a bottom-sheet container, position and duration
 * texts, a media3 DefaultTimeBar, two logos, preview views and a nested player_controls section.
 * inflate builds the tree and passes the root to bind. bind looks up fifteen ids in order. For
 * player_controls it does not keep the raw view: it hands that view to
 * LayoutPlayerControlsBinding.bind and stores the binding that call returns. A missing id, here or
 * inside the nested section, ends in a NullPointerException naming that id.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class LayoutPlayerControllerViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton buttonAspectRatio;

  @NonNull
  public final CardView cardViewEpg;

  @NonNull
  public final CardView cardViewVod;

  @NonNull
  public final FrameLayout containerBottomSheet;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final TextView exoPosition;

  /**
   * A media3 ui DefaultTimeBar, so the layout must use that class or a subclass at exo_progress.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imageLogoVod;

  @NonNull
  public final RelativeLayout layoutControls;

  /**
   * Holds a LayoutPlayerControlsBinding instead of a View. Its getRoot() and its playerControlView
   * field are the view found under player_controls, and its controls are reached through this
   * object.
   */
  @NonNull
  public final LayoutPlayerControlsBinding playerControls;

  /**
   * Looked up as previewFrameLayout, a camel-case id, while the next field uses preview_layout.
   * Each lookup must use its id exactly as written in the layout.
   */
  @NonNull
  public final FrameLayout previewFrameLayout;

  @NonNull
  public final RelativeLayout previewLayout;

  @NonNull
  public final ImageView scrubbingPreview;

  @NonNull
  public final TextView textEpgTitle;

  private LayoutPlayerControllerViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton buttonAspectRatio, @NonNull CardView cardViewEpg,
      @NonNull CardView cardViewVod, @NonNull FrameLayout containerBottomSheet,
      @NonNull TextView exoDuration, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull ImageView imageLogo,
      @NonNull ImageView imageLogoVod, @NonNull RelativeLayout layoutControls,
      @NonNull LayoutPlayerControlsBinding playerControls, @NonNull FrameLayout previewFrameLayout,
      @NonNull RelativeLayout previewLayout, @NonNull ImageView scrubbingPreview,
      @NonNull TextView textEpgTitle) {
    this.rootView = rootView;
    this.buttonAspectRatio = buttonAspectRatio;
    this.cardViewEpg = cardViewEpg;
    this.cardViewVod = cardViewVod;
    this.containerBottomSheet = containerBottomSheet;
    this.exoDuration = exoDuration;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.imageLogo = imageLogo;
    this.imageLogoVod = imageLogoVod;
    this.layoutControls = layoutControls;
    this.playerControls = playerControls;
    this.previewFrameLayout = previewFrameLayout;
    this.previewLayout = previewLayout;
    this.scrubbingPreview = scrubbingPreview;
    this.textEpgTitle = textEpgTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerControllerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerControllerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent but returns the layout's
    // own root, which bind casts to CoordinatorLayout.
    View root = inflater.inflate(R.layout.layout_player_controller_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerControllerViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_aspect_ratio;
      ImageButton buttonAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (buttonAspectRatio == null) {
        break missingId;
      }

      id = R.id.card_view_epg;
      CardView cardViewEpg = ViewBindings.findChildViewById(rootView, id);
      if (cardViewEpg == null) {
        break missingId;
      }

      id = R.id.card_view_vod;
      CardView cardViewVod = ViewBindings.findChildViewById(rootView, id);
      if (cardViewVod == null) {
        break missingId;
      }

      id = R.id.container_bottom_sheet;
      FrameLayout containerBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (containerBottomSheet == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.image_logo_vod;
      ImageView imageLogoVod = ViewBindings.findChildViewById(rootView, id);
      if (imageLogoVod == null) {
        break missingId;
      }

      id = R.id.layout_controls;
      RelativeLayout layoutControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutControls == null) {
        break missingId;
      }

      // This id marks the root of the nested controls section, not just a single control.
      id = R.id.player_controls;
      View playerControls = ViewBindings.findChildViewById(rootView, id);
      if (playerControls == null) {
        break missingId;
      }
      // The nested bind checks that section's own children and casts its root to LinearLayout. If
      // one of those children is missing, the exception is thrown from inside that call and names
      // the child's id, such as button_play_pause, so the error path below is skipped.
      LayoutPlayerControlsBinding binding_playerControls = LayoutPlayerControlsBinding.bind(playerControls);

      // The ids from here on are checked only after the nested section has bound successfully.
      id = R.id.previewFrameLayout;
      FrameLayout previewFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewFrameLayout == null) {
        break missingId;
      }

      id = R.id.preview_layout;
      RelativeLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.scrubbingPreview;
      ImageView scrubbingPreview = ViewBindings.findChildViewById(rootView, id);
      if (scrubbingPreview == null) {
        break missingId;
      }

      id = R.id.text_epg_title;
      TextView textEpgTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEpgTitle == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a CoordinatorLayout; any other type throws
      // ClassCastException after every lookup has passed.
      return new LayoutPlayerControllerViewBinding((CoordinatorLayout) rootView, buttonAspectRatio,
          cardViewEpg, cardViewVod, containerBottomSheet, exoDuration, exoPosition, exoProgress,
          imageLogo, imageLogoVod, layoutControls, binding_playerControls, previewFrameLayout,
          previewLayout, scrubbingPreview, textEpgTitle);
    }
    // Names the first id whose lookup returned null. For example, if card_view_vod and image_logo
    // are both absent, only card_view_vod is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
