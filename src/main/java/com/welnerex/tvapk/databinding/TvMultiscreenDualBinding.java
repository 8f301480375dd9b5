/*
 * Holds typed references to the views of the tv_multiscreen_dual layout, whose root must be a
 * LinearLayout: a back button, a header, two option containers, two media3 PlayerViews and a
 * screen holder. Both inflate overloads end in bind, and bind can also be called on a view
 * inflated elsewhere. bind resolves every required child once and throws if one is absent, so a
 * returned instance has all fields set and callers read them directly instead of searching by id.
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

public final class TvMultiscreenDualBinding implements ViewBinding {
  /**
   * Root of the inflated tree, handed out by getRoot; bind casts the given view to LinearLayout
   * only after all lookups pass, so a root of another type fails there with ClassCastException.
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
   * Private so instances come only from bind, which has already checked every argument.
   */
  private TvMultiscreenDualBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout buttonBack,
      @NonNull LinearLayout multiscreenHeader, @NonNull RelativeLayout multiscreenOption1,
      @NonNull RelativeLayout multiscreenOption2, @NonNull PlayerView playerView1,
      @NonNull PlayerView playerView2, @NonNull LinearLayout screenHolder) {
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
  public static TvMultiscreenDualBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes are not turned into layout params, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvMultiscreenDualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because passing true would make the inflater return the
    // parent instead of the layout root that bind needs; the parent only supplies the type of
    // layout params.
    View root = inflater.inflate(R.layout.tv_multiscreen_dual, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvMultiscreenDualBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Lookups run in field order and stop at the first miss: if multiscreen_option1 is absent,
    // button_back and multiscreen_header pass, id is left at R.id.multiscreen_option1, and the
    // break jumps straight to the message below.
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

      return new TvMultiscreenDualBinding((LinearLayout) rootView, buttonBack, multiscreenHeader,
          multiscreenOption1, multiscreenOption2, playerView1, playerView2, screenHolder);
    }
    // getResourceName gives a package:type/entry string, so the example above reports a name
    // ending in id/multiscreen_option1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
