/*
 * Binds the tv_fragment_tv_archive_channel_ocean layout to a holder of typed view references. Both
 * inflate forms build the view tree and pass its root to bind, which can also be given a root that
 * already exists. bind looks up five required children by id and, only when all five are found,
 * passes them with the root to the private constructor. Callers then read the views from the
 * public final fields and the root from getRoot.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvFragmentTvArchiveChannelOceanBinding implements ViewBinding {
  /**
   * The root that bind was given, kept so that getRoot can return it; it is not one of the child
   * views that bind looks up.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final RelativeLayout buttonCategory;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView textCategory;

  @NonNull
  public final VerticalGridView verticalGridViewChannel;

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null, so no
   * field ever holds null.
   */
  private TvFragmentTvArchiveChannelOceanBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull RelativeLayout buttonCategory,
      @NonNull ProgressBar progressCircular, @NonNull TextView textCategory,
      @NonNull VerticalGridView verticalGridViewChannel) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCategory = buttonCategory;
    this.progressCircular = progressCircular;
    this.textCategory = textCategory;
    this.verticalGridViewChannel = verticalGridViewChannel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentTvArchiveChannelOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentTvArchiveChannelOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed so that the inflater can build layout params for the root;
    // attaching is done separately below with addView.
    View root = inflater.inflate(R.layout.tv_fragment_tv_archive_channel_ocean, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentTvArchiveChannelOceanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // Ids are checked in this order, and only the first absent one is reported. For example, a
    // missing button_back gives "com.welnerex.tvapk:id/button_back".
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_category;
      RelativeLayout buttonCategory = ViewBindings.findChildViewById(rootView, id);
      if (buttonCategory == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.text_category;
      TextView textCategory = ViewBindings.findChildViewById(rootView, id);
      if (textCategory == null) {
        break missingId;
      }

      id = R.id.vertical_grid_view_channel;
      VerticalGridView verticalGridViewChannel = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridViewChannel == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root type throws
      // ClassCastException, and only after all five lookups have succeeded.
      return new TvFragmentTvArchiveChannelOceanBinding((LinearLayout) rootView, buttonBack,
          buttonCategory, progressCircular, textCategory, verticalGridViewChannel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
