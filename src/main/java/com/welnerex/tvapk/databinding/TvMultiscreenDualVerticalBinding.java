/*
 * Holds typed references to the views of the tv_multiscreen_dual_vertical layout: a back button, a
 * header, two option containers, two media3 PlayerViews and a screen holder, under a LinearLayout
 * root. The ids it looks up are the same seven as in the dual binding, so code written against
 * either class can use the same field names. The inflate overloads create the tree and pass its
 * root to bind, which either returns a fully populated instance or throws naming the first absent
 * view.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvMultiscreenDualVerticalBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; it is typed LinearLayout because bind casts to that once
   * every child has been found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final LinearLayout multiscreenHeader;

  @NonNull
  public final RelativeLayout multiscreenOption1;

  @NonNull
  public final RelativeLayout multiscreenOption2;

  @NonNull
  public final PlayerView playerView1;

  @NonNull
  public final PlayerView playerView2;

  @NonNull
  public final LinearLayout screenHolder;

  /**
   * Only bind calls this, after confirming each view exists, which is why every parameter can be
   * non-null.
   */
  private TvMultiscreenDualVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull LinearLayout multiscreenHeader,
      @NonNull RelativeLayout multiscreenOption1, @NonNull RelativeLayout multiscreenOption2,
      @NonNull PlayerView playerView1, @NonNull PlayerView playerView2,
      @NonNull LinearLayout screenHolder) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.multiscreenHeader = multiscreenHeader;
    this.multiscreenOption1 = multiscreenOption1;
    this.multiscreenOption2 = multiscreenOption2;
    this.playerView1 = playerView1;
    this.playerView2 = playerView2;
    this.screenHolder = screenHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvMultiscreenDualVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and its root carries no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvMultiscreenDualVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attachToRoot stays false
    // so the inflater returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.tv_multiscreen_dual_vertical, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating keeps root pointing at the layout itself; a null parent
      // with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvMultiscreenDualVerticalBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Each step records the id before searching, so on a miss id names that view; for example, if
    // playerView2 is missing, the first five lookups succeed and id holds R.id.playerView2 at the
    // break.
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.multiscreen_header;
      LinearLayout multiscreenHeader = ViewBindings.findChildViewById(rootView, id);
      if (multiscreenHeader == null) {
        break missingId;
      }

      id = R.id.multiscreen_option1;
      RelativeLayout multiscreenOption1 = ViewBindings.findChildViewById(rootView, id);
      if (multiscreenOption1 == null) {
        break missingId;
      }

      id = R.id.multiscreen_option2;
      RelativeLayout multiscreenOption2 = ViewBindings.findChildViewById(rootView, id);
      if (multiscreenOption2 == null) {
        break missingId;
      }

      id = R.id.playerView1;
      PlayerView playerView1 = ViewBindings.findChildViewById(rootView, id);
      if (playerView1 == null) {
        break missingId;
      }

      id = R.id.playerView2;
      PlayerView playerView2 = ViewBindings.findChildViewById(rootView, id);
      if (playerView2 == null) {
        break missingId;
      }

      id = R.id.screenHolder;
      LinearLayout screenHolder = ViewBindings.findChildViewById(rootView, id);
      if (screenHolder == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the cast requires the layout root to be
      // a LinearLayout.
      return new TvMultiscreenDualVerticalBinding((LinearLayout) rootView, buttonBack,
          multiscreenHeader, multiscreenOption1, multiscreenOption2, playerView1, playerView2,
          screenHolder);
    }
    // Converts the failing id to its resource name, e.g. one ending in id/playerView2, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
