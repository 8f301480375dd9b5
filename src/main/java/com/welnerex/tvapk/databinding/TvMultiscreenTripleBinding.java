/*
 * Holds typed references to the views of the tv_multiscreen_triple layout: a back button, a
 * header, three option containers, three media3 PlayerViews and two screen holders, all below a
 * LinearLayout root. Its ids are the quad set without option 4, playerView4 and screenHolder3.
 * Callers obtain it from an inflate overload or by calling bind on an inflated root, and bind
 * refuses to build an instance until all ten views are found. After that the public fields are
 * fixed for the lifetime of the object.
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

public final class TvMultiscreenTripleBinding implements ViewBinding {
  /**
   * Root of the tree, exposed by getRoot; bind casts the given view to LinearLayout, so the
   * layout's top element must be one.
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
  public final RelativeLayout multiscreenOption3;

  @NonNull
  public final PlayerView playerView1;

  @NonNull
  public final PlayerView playerView2;

  @NonNull
  public final PlayerView playerView3;

  /**
   * Two holders here, against one in the dual layouts and three in the quad layout.
   */
  @NonNull
  public final LinearLayout screenHolder;

  @NonNull
  public final LinearLayout screenHolder2;

  /**
   * Private constructor; bind calls it after confirming all eleven arguments, the root included,
   * are present.
   */
  private TvMultiscreenTripleBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull LinearLayout multiscreenHeader,
      @NonNull RelativeLayout multiscreenOption1, @NonNull RelativeLayout multiscreenOption2,
      @NonNull RelativeLayout multiscreenOption3, @NonNull PlayerView playerView1,
      @NonNull PlayerView playerView2, @NonNull PlayerView playerView3,
      @NonNull LinearLayout screenHolder, @NonNull LinearLayout screenHolder2) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.multiscreenHeader = multiscreenHeader;
    this.multiscreenOption1 = multiscreenOption1;
    this.multiscreenOption2 = multiscreenOption2;
    this.multiscreenOption3 = multiscreenOption3;
    this.playerView1 = playerView1;
    this.playerView2 = playerView2;
    this.playerView3 = playerView3;
    this.screenHolder = screenHolder;
    this.screenHolder2 = screenHolder2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvMultiscreenTripleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvMultiscreenTripleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater hands back the layout root; with true it would
    // return the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.tv_multiscreen_triple, parent, false);
    if (attachToParent) {
      // Explicit attach keeps the returned binding tied to the layout root; a null parent here
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvMultiscreenTripleBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Ten lookups in field order, each setting id first; if multiscreen_option3 is missing, the
    // first four pass, id holds R.id.multiscreen_option3, and control jumps to the lines after the
    // block.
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

      id = R.id.multiscreen_option3;
      RelativeLayout multiscreenOption3 = ViewBindings.findChildViewById(rootView, id);
      if (multiscreenOption3 == null) {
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

      id = R.id.playerView3;
      PlayerView playerView3 = ViewBindings.findChildViewById(rootView, id);
      if (playerView3 == null) {
        break missingId;
      }

      id = R.id.screenHolder;
      LinearLayout screenHolder = ViewBindings.findChildViewById(rootView, id);
      if (screenHolder == null) {
        break missingId;
      }

      id = R.id.screenHolder2;
      LinearLayout screenHolder2 = ViewBindings.findChildViewById(rootView, id);
      if (screenHolder2 == null) {
        break missingId;
      }

      // Reached only with all ten views found; the Linear cast on the root is the last check that
      // can fail.
      return new TvMultiscreenTripleBinding((LinearLayout) rootView, buttonBack, multiscreenHeader,
          multiscreenOption1, multiscreenOption2, multiscreenOption3, playerView1, playerView2,
          playerView3, screenHolder, screenHolder2);
    }
    // Turns the remembered id into a package:type/entry name, e.g. one ending in
    // id/multiscreen_option3, for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
