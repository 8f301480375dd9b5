/*
 * Binds the layout_player_controls layout, a LinearLayout holding next, play/pause, previous,
 * fast-forward and rewind controls. inflate builds the tree and passes the root to bind. bind
 * looks up the five controls in a fixed order and then builds the instance.
 * LayoutPlayerControllerViewBinding.bind also calls this bind on the view it finds under
 * player_controls, so this binding is used both on its own and nested inside that one. The root is
 * exposed twice, through getRoot and through playerControlView.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class LayoutPlayerControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView, so an ImageView or any subclass of it at button_next satisfies this field.
   */
  @NonNull
  public final ImageView buttonNext;

  @NonNull
  public final ImageButton buttonPlayPause;

  @NonNull
  public final ImageView buttonPrev;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoRew;

  /**
   * The same object as rootView. The layout's root carries this id, so it is taken from the root
   * rather than looked up among the children.
   */
  @NonNull
  public final LinearLayout playerControlView;

  private LayoutPlayerControlsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonNext, @NonNull ImageButton buttonPlayPause,
      @NonNull ImageView buttonPrev, @NonNull ImageButton exoFfwd, @NonNull ImageButton exoRew,
      @NonNull LinearLayout playerControlView) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.buttonPlayPause = buttonPlayPause;
    this.buttonPrev = buttonPrev;
    this.exoFfwd = exoFfwd;
    this.exoRew = exoRew;
    this.playerControlView = playerControlView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind receives the layout's own LinearLayout root and not
    // parent.
    View root = inflater.inflate(R.layout.layout_player_controls, parent, false);
    if (attachToParent) {
      // Manual attaching, which needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerControlsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_next;
      ImageView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_play_pause;
      ImageButton buttonPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayPause == null) {
        break missingId;
      }

      id = R.id.button_prev;
      ImageView buttonPrev = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrev == null) {
        break missingId;
      }

      // This id comes from the media3 ui library's R class rather than the app's, so the layout
      // must tag the fast-forward button with that library id.
      id = androidx.media3.ui.R.id.exo_ffwd;
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      // No lookup is done here, so this field cannot fail, but a root that is not a LinearLayout
      // throws ClassCastException.
      LinearLayout playerControlView = (LinearLayout) rootView;

      return new LayoutPlayerControlsBinding((LinearLayout) rootView, buttonNext, buttonPlayPause,
          buttonPrev, exoFfwd, exoRew, playerControlView);
    }
    // Names the first control that could not be found. For example, with button_prev and exo_rew
    // both missing, only button_prev is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
