/*
 * Holds the views of item_epg_short_ocean: a RelativeLayout root, an epg_progress ProgressBar and
 * six TextViews (title, description, text_h, text_minutes and their _mask partners). inflate
 * inflates without attaching, optionally adds the root to the parent, and calls bind. bind looks
 * up all seven children in a fixed order and builds the holder only if each one is found.
 * Otherwise it throws NullPointerException naming the first absent id.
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

public final class ItemEpgShortOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under the id epg_progress; like every field, it is set once in the constructor and never
   * replaced.
   */
  @NonNull
  public final ProgressBar epgProgress;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textH;

  @NonNull
  public final TextView textHMask;

  @NonNull
  public final TextView textMinutes;

  @NonNull
  public final TextView textMinutesMask;

  @NonNull
  public final TextView textTitle;

  private ItemEpgShortOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar epgProgress, @NonNull TextView textDesc, @NonNull TextView textH,
      @NonNull TextView textHMask, @NonNull TextView textMinutes, @NonNull TextView textMinutesMask,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.epgProgress = epgProgress;
    this.textDesc = textDesc;
    this.textH = textH;
    this.textHMask = textHMask;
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
  public static ItemEpgShortOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpgShortOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so layout params come from the parent; addView does the attaching, and
    // a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_epg_short_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpgShortOceanBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // The order is progress, desc, h, h_mask, minutes, minutes_mask, title. For example, if text_h
    // is found but text_h_mask is not, id is left as text_h_mask and the message names it, while
    // the views already found are dropped.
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

      id = R.id.text_h_mask;
      TextView textHMask = ViewBindings.findChildViewById(rootView, id);
      if (textHMask == null) {
        break missingId;
      }

      id = R.id.text_minutes;
      TextView textMinutes = ViewBindings.findChildViewById(rootView, id);
      if (textMinutes == null) {
        break missingId;
      }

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

      // Reached only when all seven lookups returned non-null; the RelativeLayout cast throws
      // ClassCastException for any other root type.
      return new ItemEpgShortOceanBinding((RelativeLayout) rootView, epgProgress, textDesc, textH,
          textHMask, textMinutes, textMinutesMask, textTitle);
    }
    // getResourceName turns the stored numeric id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
