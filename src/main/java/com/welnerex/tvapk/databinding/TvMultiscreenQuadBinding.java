/*
 * Holds typed references to the views of the tv_multiscreen_quad layout: a back button, a header,
 * four option containers, four media3 PlayerViews and three screen holders, under a LinearLayout
 * root. Option n and playerView n share their number, from 1 to 4, and the holders are
 * screenHolder, screenHolder2 and screenHolder3. The inflate overloads build the tree and hand its
 * root to bind, which checks all thirteen ids in a fixed order before building the object. A
 * layout missing any of them produces no binding at all, only an exception naming the first absent
 * id.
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

public final class TvMultiscreenQuadBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot; it must be a LinearLayout or the
   * cast at the end of bind fails.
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

  /**
   * The third and fourth option containers and players exist only in this layout and the triple
   * one, so code that switches between layouts must not expect them from the dual bindings.
   */
  @NonNull
  public final RelativeLayout multiscreenOption3;

  @NonNull
  public final RelativeLayout multiscreenOption4;

  @NonNull
  public final PlayerView playerView1;

  @NonNull
  public final PlayerView playerView2;

  @NonNull
  public final PlayerView playerView3;

  @NonNull
  public final PlayerView playerView4;

  /**
   * Three holders are looked up here, one more than the triple layout and two more than the dual
   * ones.
   */
  @NonNull
  public final LinearLayout screenHolder;

  @NonNull
  public final LinearLayout screenHolder2;

  @NonNull
  public final LinearLayout screenHolder3;

  /**
   * Private: bind is the only caller, and it passes fourteen views in the same order as the
   * fields.
   */
  private TvMultiscreenQuadBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout buttonBack,
      @NonNull LinearLayout multiscreenHeader, @NonNull RelativeLayout multiscreenOption1,
      @NonNull RelativeLayout multiscreenOption2, @NonNull RelativeLayout multiscreenOption3,
      @NonNull RelativeLayout multiscreenOption4, @NonNull PlayerView playerView1,
      @NonNull PlayerView playerView2, @NonNull PlayerView playerView3,
      @NonNull PlayerView playerView4, @NonNull LinearLayout screenHolder,
      @NonNull LinearLayout screenHolder2, @NonNull LinearLayout screenHolder3) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.multiscreenHeader = multiscreenHeader;
    this.multiscreenOption1 = multiscreenOption1;
    this.multiscreenOption2 = multiscreenOption2;
    this.multiscreenOption3 = multiscreenOption3;
    this.multiscreenOption4 = multiscreenOption4;
    this.playerView1 = playerView1;
    this.playerView2 = playerView2;
    this.playerView3 = playerView3;
    this.playerView4 = playerView4;
    this.screenHolder = screenHolder;
    this.screenHolder2 = screenHolder2;
    this.screenHolder3 = screenHolder3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvMultiscreenQuadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to add the returned root
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvMultiscreenQuadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, because with attachToRoot true the inflater returns the
    // parent, not the layout root that bind has to receive.
    View root = inflater.inflate(R.layout.tv_multiscreen_quad, parent, false);
    if (attachToParent) {
      // Manual attach; a null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvMultiscreenQuadBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Thirteen lookups run in field order and the first null ends the block; for example, if
    // screenHolder3 is absent, the twelve lookups before it succeed, id holds R.id.screenHolder3,
    // and the later lines build the message from it. Earlier misses hide later ones, so fixing one
    // id can reveal another.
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

      id = R.id.multiscreen_option4;
      RelativeLayout multiscreenOption4 = ViewBindings.findChildViewById(rootView, id);
      if (multiscreenOption4 == null) {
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

      id = R.id.playerView4;
      PlayerView playerView4 = ViewBindings.findChildViewById(rootView, id);
      if (playerView4 == null) {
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

      id = R.id.screenHolder3;
      LinearLayout screenHolder3 = ViewBindings.findChildViewById(rootView, id);
      if (screenHolder3 == null) {
        break missingId;
      }

      // Only reached when every lookup returned a view; argument order must match the
      // constructor's parameter list, as all the types repeat.
      return new TvMultiscreenQuadBinding((LinearLayout) rootView, buttonBack, multiscreenHeader,
          multiscreenOption1, multiscreenOption2, multiscreenOption3, multiscreenOption4,
          playerView1, playerView2, playerView3, playerView4, screenHolder, screenHolder2,
          screenHolder3);
    }
    // Resolves the failing id to a package:type/entry name, such as one ending in
    // id/screenHolder3, so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
