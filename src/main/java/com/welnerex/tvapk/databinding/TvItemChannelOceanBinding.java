/*
 * Binds the layout tv_item_channel_ocean, a RelativeLayout root, to eight required child views: a
 * ProgressBar, three ImageViews, a LinearLayout and three TextViews. inflate produces the tree and
 * passes it to bind. bind looks up the ids one by one in the order the fields are declared and
 * returns a binding only after all eight are found. All views are held in final fields set once by
 * the private constructor, so an instance keeps pointing at the same views for its lifetime.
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

public final class TvItemChannelOceanBinding implements ViewBinding {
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
   * Held as a LinearLayout. The lookups in bind search the whole subtree below the root, so this
   * view and the ImageViews may be nested at any depth.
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
   * Receives only non-null views, because bind is the only caller and calls it only after every
   * lookup succeeded.
   */
  private TvItemChannelOceanBinding(@NonNull RelativeLayout rootView,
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
  public static TvItemChannelOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemChannelOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the root by hand keeps one code path; if attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.tv_item_channel_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemChannelOceanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The eight lookups run in sequence. If epg_progress through layout_images are found but
      // text_channel_epg is not, id equals R.id.text_channel_epg at the break, and that name is
      // reported.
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

      // The cast needs the root to be a RelativeLayout; with another root type this throws
      // ClassCastException even after all lookups succeeded.
      return new TvItemChannelOceanBinding((RelativeLayout) rootView, epgProgress, imageArchive,
          imageFavourite, imageLogo, layoutImages, textChannelEpg, textChannelName, textNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
