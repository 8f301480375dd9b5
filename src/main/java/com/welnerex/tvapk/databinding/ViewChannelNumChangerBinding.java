/*
 * Holds typed references to the two TextViews of the view_channel_num_changer layout, one found by
 * text_channel_number and one by text_channel_title, under a LinearLayout root. The inflate
 * overloads pass the new tree to bind, which returns an instance only when both views are present
 * and otherwise throws naming the first absent id.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class ViewChannelNumChangerBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textChannelNumber;

  @NonNull
  public final TextView textChannelTitle;

  private ViewChannelNumChangerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textChannelNumber, @NonNull TextView textChannelTitle) {
    this.rootView = rootView;
    this.textChannelNumber = textChannelNumber;
    this.textChannelTitle = textChannelTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChannelNumChangerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChannelNumChangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, reaches bind; attaching, if asked
    // for, happens on the next lines.
    View root = inflater.inflate(R.layout.view_channel_num_changer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChannelNumChangerBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // If text_channel_title is absent, the number view is found first, id is left at
    // R.id.text_channel_title, and the error below reports a name ending in id/text_channel_title.
    missingId: {
      id = R.id.text_channel_number;
      TextView textChannelNumber = ViewBindings.findChildViewById(rootView, id);
      if (textChannelNumber == null) {
        break missingId;
      }

      id = R.id.text_channel_title;
      TextView textChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (textChannelTitle == null) {
        break missingId;
      }

      return new ViewChannelNumChangerBinding((LinearLayout) rootView, textChannelNumber,
          textChannelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
