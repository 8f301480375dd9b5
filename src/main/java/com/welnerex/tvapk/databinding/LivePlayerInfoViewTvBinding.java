/*
 * Applies the same pattern to the live_player_info_view_tv layout: typed references to the root
 * RelativeLayout (also exposed as parent) and ten views found under it. Compared with
 * LivePlayerInfoViewBinding, it binds layoutResize and tvCurrentTime and has no buttonBack or
 * layoutContent field. Code that switches between the two layouts therefore cannot treat the two
 * bindings as interchangeable. The inflate overloads build the tree and pass it to bind, which
 * resolves each required view or throws naming the first one missing.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class LivePlayerInfoViewTvBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public parent field points at this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout channelDetails;

  @NonNull
  public final LinearLayout currentShowContainer;

  @NonNull
  public final RelativeLayout epgRowsContainer;

  @NonNull
  public final ImageView imageChannelLogo;

  @NonNull
  public final ImageView imageResolution;

  @NonNull
  public final RelativeLayout layoutResize;

  /**
   * Filled with the root itself rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView textChannel;

  @NonNull
  public final TextView textNoInfo;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final VerticalGridView verticalViewEpg;

  /**
   * Reached only from bind, once all ten lookups have returned non-null views.
   */
  private LivePlayerInfoViewTvBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout channelDetails, @NonNull LinearLayout currentShowContainer,
      @NonNull RelativeLayout epgRowsContainer, @NonNull ImageView imageChannelLogo,
      @NonNull ImageView imageResolution, @NonNull RelativeLayout layoutResize,
      @NonNull RelativeLayout parent, @NonNull TextView textChannel,
      @NonNull TextView textNoInfo, @NonNull TextView tvCurrentTime,
      @NonNull VerticalGridView verticalViewEpg) {
    this.rootView = rootView;
    this.channelDetails = channelDetails;
    this.currentShowContainer = currentShowContainer;
    this.epgRowsContainer = epgRowsContainer;
    this.imageChannelLogo = imageChannelLogo;
    this.imageResolution = imageResolution;
    this.layoutResize = layoutResize;
    this.parent = parent;
    this.textChannel = textChannel;
    this.textNoInfo = textNoInfo;
    this.tvCurrentTime = tvCurrentTime;
    this.verticalViewEpg = verticalViewEpg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivePlayerInfoViewTvBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root has no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivePlayerInfoViewTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the inflated root instead of the parent,
    // while the parent still supplies layout params. When attachToParent is true, a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.live_player_info_view_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivePlayerInfoViewTvBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so that, after a break, getResourceName can report which view
    // was absent.
    int id;
    // Each lookup that finds nothing breaks out of this labeled block, skipping the constructor
    // and falling through to the throw below; later lookups are not attempted. For example, a
    // layout missing only tv_current_time passes the first eight lookups and fails on the ninth.
    missingId: {
      id = R.id.channel_details;
      RelativeLayout channelDetails = ViewBindings.findChildViewById(rootView, id);
      if (channelDetails == null) {
        break missingId;
      }

      id = R.id.current_show_container;
      LinearLayout currentShowContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentShowContainer == null) {
        break missingId;
      }

      id = R.id.epg_rows_container;
      RelativeLayout epgRowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (epgRowsContainer == null) {
        break missingId;
      }

      id = R.id.image_channel_logo;
      ImageView imageChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageChannelLogo == null) {
        break missingId;
      }

      id = R.id.image_resolution;
      ImageView imageResolution = ViewBindings.findChildViewById(rootView, id);
      if (imageResolution == null) {
        break missingId;
      }

      id = R.id.layout_resize;
      RelativeLayout layoutResize = ViewBindings.findChildViewById(rootView, id);
      if (layoutResize == null) {
        break missingId;
      }

      // A cast rather than a lookup. A root of another type throws ClassCastException here, after
      // the six preceding lookups have passed.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.text_channel;
      TextView textChannel = ViewBindings.findChildViewById(rootView, id);
      if (textChannel == null) {
        break missingId;
      }

      id = R.id.text_no_info;
      TextView textNoInfo = ViewBindings.findChildViewById(rootView, id);
      if (textNoInfo == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.vertical_view_epg;
      VerticalGridView verticalViewEpg = ViewBindings.findChildViewById(rootView, id);
      if (verticalViewEpg == null) {
        break missingId;
      }

      return new LivePlayerInfoViewTvBinding((RelativeLayout) rootView, channelDetails,
          currentShowContainer, epgRowsContainer, imageChannelLogo, imageResolution, layoutResize,
          parent, textChannel, textNoInfo, tvCurrentTime, verticalViewEpg);
    }
    // getResourceName yields the full package:type/entry name, e.g.
    // com.welnerex.tvapk:id/tv_current_time, so the message identifies the view precisely.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller either gets a complete binding or none at
    // all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
