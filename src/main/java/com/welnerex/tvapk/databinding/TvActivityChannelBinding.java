/*
 * Binds the tv_activity_channel layout, whose root is a LinearLayout, to typed references to two
 * FrameLayouts and two ProgressBars found under it. inflate builds the view tree and passes it to
 * bind. bind looks up each of the four ids in order and throws a NullPointerException naming the
 * first one not found.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvActivityChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutList;

  @NonNull
  public final FrameLayout frameLayoutPlayer;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final ProgressBar progressCircularLive;

  /**
   * Called only by bind, after all four lookups have succeeded.
   */
  private TvActivityChannelBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayoutList, @NonNull FrameLayout frameLayoutPlayer,
      @NonNull ProgressBar progressCircular, @NonNull ProgressBar progressCircularLive) {
    this.rootView = rootView;
    this.frameLayoutList = frameLayoutList;
    this.frameLayoutPlayer = frameLayoutPlayer;
    this.progressCircular = progressCircular;
    this.progressCircularLive = progressCircularLive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvActivityChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without layout params from a parent; the caller must attach the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvActivityChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root, which bind
    // needs; a parent, if given, only supplies layout params. Passing attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.tv_activity_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvActivityChannelBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out here, leaving id at the value of that lookup for the message
    // below.
    missingId: {
      id = R.id.frame_layout_list;
      FrameLayout frameLayoutList = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutList == null) {
        break missingId;
      }

      id = R.id.frame_layout_player;
      FrameLayout frameLayoutPlayer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutPlayer == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.progress_circular_live;
      ProgressBar progressCircularLive = ViewBindings.findChildViewById(rootView, id);
      if (progressCircularLive == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only now, after every lookup; a root of another type
      // throws ClassCastException at this point.
      return new TvActivityChannelBinding((LinearLayout) rootView, frameLayoutList,
          frameLayoutPlayer, progressCircular, progressCircularLive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported. For example, if progress_circular and
    // progress_circular_live are both absent, the message names progress_circular.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
