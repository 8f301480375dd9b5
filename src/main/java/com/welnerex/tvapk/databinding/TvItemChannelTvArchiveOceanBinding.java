/*
 * Binds the layout tv_item_channel_tv_archive_ocean, a RelativeLayout root with a logo ImageView
 * and two TextViews, to final fields. The two inflate overloads create the view tree and route it
 * into bind. bind confirms image_logo, text_channel_name and text_num in that order before the
 * private constructor runs.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvItemChannelTvArchiveOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextView textChannelName;

  @NonNull
  public final TextView textNum;

  /**
   * Only bind calls this, after every lookup returned a view, so the fields hold the views
   * actually found in the tree.
   */
  private TvItemChannelTvArchiveOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageLogo, @NonNull TextView textChannelName, @NonNull TextView textNum) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.textChannelName = textChannelName;
    this.textNum = textNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvItemChannelTvArchiveOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemChannelTvArchiveOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets the inflater build layout params of the parent's type for the root,
    // even though attaching is left to addView.
    View root = inflater.inflate(R.layout.tv_item_channel_tv_archive_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemChannelTvArchiveOceanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.text_channel_name;
      TextView textChannelName = ViewBindings.findChildViewById(rootView, id);
      if (textChannelName == null) {
        break missingId;
      }

      // Reached only after the logo and name were found; a missing text_num is the last failure
      // bind can report.
      id = R.id.text_num;
      TextView textNum = ViewBindings.findChildViewById(rootView, id);
      if (textNum == null) {
        break missingId;
      }

      return new TvItemChannelTvArchiveOceanBinding((RelativeLayout) rootView, imageLogo,
          textChannelName, textNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
