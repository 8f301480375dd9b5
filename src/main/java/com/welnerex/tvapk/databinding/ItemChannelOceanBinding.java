/*
 * Holds typed references to the eight child views of the item_channel_ocean layout under a
 * RelativeLayout root: a ProgressBar, three ImageViews, a LinearLayout and three TextViews.
 * inflate builds the views and passes the root to bind. bind resolves each child by id in a fixed
 * order before it calls the private constructor, so every public field is non-null. The first
 * child not found stops the lookups and is reported by resource name in a NullPointerException.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class ItemChannelOceanBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the given view to RelativeLayout, so another root type
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar epgProgress;

  @NonNull
  public final ImageView imageArchive;

  @NonNull
  public final ImageView imageFavourite;

  @NonNull
  public final ImageView imageLogo;

  /**
   * A LinearLayout child inside the root. It is looked up as its own id, separately from the root.
   */
  @NonNull
  public final LinearLayout layoutImages;

  @NonNull
  public final TextView textChannelEpg;

  @NonNull
  public final TextView textChannelName;

  @NonNull
  public final TextView textNum;

  /**
   * Private, so a binding can only be built by bind after all eight views have been found.
   */
  private ItemChannelOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar epgProgress, @NonNull ImageView imageArchive,
      @NonNull ImageView imageFavourite, @NonNull ImageView imageLogo,
      @NonNull LinearLayout layoutImages, @NonNull TextView textChannelEpg,
      @NonNull TextView textChannelName, @NonNull TextView textNum) {
    this.rootView = rootView;
    this.epgProgress = epgProgress;
    this.imageArchive = imageArchive;
    this.imageFavourite = imageFavourite;
    this.imageLogo = imageLogo;
    this.layoutImages = layoutImages;
    this.textChannelEpg = textChannelEpg;
    this.textChannelName = textChannelName;
    this.textNum = textNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no parent-built layout params until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent, when given, only supplies layout
    // params. attachToParent true requires a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.item_channel_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child throws while the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemChannelOceanBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to report its resource name.
    int id;
    // id is set before each lookup so that after a break it holds the failing id. If image_logo
    // and text_num are both absent, checking stops at image_logo and only that name is reported.
    missingId: {
      id = R.id.epg_progress;
      ProgressBar epgProgress = ViewBindings.findChildViewById(rootView, id);
      if (epgProgress == null) {
        break missingId;
      }

      id = R.id.image_archive;
      ImageView imageArchive = ViewBindings.findChildViewById(rootView, id);
      if (imageArchive == null) {
        break missingId;
      }

      id = R.id.image_favourite;
      ImageView imageFavourite = ViewBindings.findChildViewById(rootView, id);
      if (imageFavourite == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layout_images;
      LinearLayout layoutImages = ViewBindings.findChildViewById(rootView, id);
      if (layoutImages == null) {
        break missingId;
      }

      id = R.id.text_channel_epg;
      TextView textChannelEpg = ViewBindings.findChildViewById(rootView, id);
      if (textChannelEpg == null) {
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

      // Reached only after all eight lookups succeed; every failure path leaves the block by break
      // instead.
      return new ItemChannelOceanBinding((RelativeLayout) rootView, epgProgress, imageArchive,
          imageFavourite, imageLogo, layoutImages, textChannelEpg, textChannelName, textNum);
    }
    // getResourceName gives the full package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
