/*
 * Binds the tv_item_multi_epg_channel_ocean layout: a RelativeLayout root with one ImageView and
 * two TextViews that callers fill through the public fields. inflate creates the tree and
 * delegates to bind. bind resolves the three children in a fixed order and either returns a fully
 * populated binding or throws a NullPointerException naming the first missing view. getRoot
 * returns the root for attaching to a parent or list.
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

public final class TvItemMultiEpgChannelOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextView textChannelName;

  @NonNull
  public final TextView textNum;

  private TvItemMultiEpgChannelOceanBinding(@NonNull RelativeLayout rootView,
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
  public static TvItemMultiEpgChannelOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemMultiEpgChannelOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added by hand, so parent only provides layout params.
    // A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.tv_item_multi_epg_channel_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemMultiEpgChannelOceanBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Lookups run image_logo, text_channel_name, text_num. The first null ends the block, so later
    // ids are not searched.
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

      id = R.id.text_num;
      TextView textNum = ViewBindings.findChildViewById(rootView, id);
      if (textNum == null) {
        break missingId;
      }

      // The cast happens after all three lookups succeed. A root that is not a RelativeLayout
      // fails with ClassCastException.
      return new TvItemMultiEpgChannelOceanBinding((RelativeLayout) rootView, imageLogo,
          textChannelName, textNum);
    }
    // id keeps whichever lookup failed. If only text_num is absent, the message ends with
    // text_num's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
