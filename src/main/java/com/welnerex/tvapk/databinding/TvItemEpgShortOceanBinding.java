/*
 * Binds the layout tv_item_epg_short_ocean, a RelativeLayout root, to seven required children: one
 * ProgressBar and six TextViews. Either inflate overload builds the tree and passes it to bind.
 * bind resolves the ids in field order. It then either constructs the binding or throws a
 * NullPointerException with the resource name of the first id it could not find.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvItemEpgShortOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar epgProgress;

  @NonNull
  public final TextView textDesc;

  /**
   * textH and textHMaks match the ids text_h and text_h_maks as written, and each is a separate
   * required TextView.
   */
  @NonNull
  public final TextView textH;

  @NonNull
  public final TextView textHMaks;

  @NonNull
  public final TextView textMinutes;

  @NonNull
  public final TextView textMinutesMask;

  @NonNull
  public final TextView textTitle;

  /**
   * Called only from bind with the seven views in lookup order; this parameter order must match
   * the argument list there.
   */
  private TvItemEpgShortOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar epgProgress, @NonNull TextView textDesc, @NonNull TextView textH,
      @NonNull TextView textHMaks, @NonNull TextView textMinutes,
      @NonNull TextView textMinutesMask, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.epgProgress = epgProgress;
    this.textDesc = textDesc;
    this.textH = textH;
    this.textHMaks = textHMaks;
    this.textMinutes = textMinutes;
    this.textMinutesMask = textMinutesMask;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvItemEpgShortOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemEpgShortOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind always receives the layout's own root rather than the
    // parent. When attachToParent is true, the root is then added through addView.
    View root = inflater.inflate(R.layout.tv_item_epg_short_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemEpgShortOceanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.epg_progress;
      ProgressBar epgProgress = ViewBindings.findChildViewById(rootView, id);
      if (epgProgress == null) {
        break missingId;
      }

      id = R.id.text_desc;
      TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.text_h;
      TextView textH = ViewBindings.findChildViewById(rootView, id);
      if (textH == null) {
        break missingId;
      }

      id = R.id.text_h_maks;
      TextView textHMaks = ViewBindings.findChildViewById(rootView, id);
      if (textHMaks == null) {
        break missingId;
      }

      id = R.id.text_minutes;
      TextView textMinutes = ViewBindings.findChildViewById(rootView, id);
      if (textMinutes == null) {
        break missingId;
      }

      // Missing any one of the seven ids aborts binding. For example, a tree lacking only
      // text_minutes_mask passes the first five lookups and reports text_minutes_mask.
      id = R.id.text_minutes_mask;
      TextView textMinutesMask = ViewBindings.findChildViewById(rootView, id);
      if (textMinutesMask == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws ClassCastException.
      return new TvItemEpgShortOceanBinding((RelativeLayout) rootView, epgProgress, textDesc,
          textH, textHMaks, textMinutes, textMinutesMask, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
