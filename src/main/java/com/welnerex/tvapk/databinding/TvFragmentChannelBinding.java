/*
 * Gives typed access to the tv_fragment_channel layout: a RelativeLayout root with media3 player
 * views, a TextClock, a leanback VerticalGridView, two of the app's custom views and several plain
 * layouts. Both inflate overloads build the tree and then call bind. bind checks nine children one
 * by one and only then calls the private constructor, so each public field refers to a view found
 * in that tree. The binding holds references only.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.ui.custom.ChannelNumChangerTvView;
import com.welnerex.tvapk.common.ui.custom.LivePlayerInfoViewTV;

public final class TvFragmentChannelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AspectRatioFrameLayout aspectRatioLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout layoutEpg;

  @NonNull
  public final LivePlayerInfoViewTV playerInfoView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextClock textClock;

  @NonNull
  public final VerticalGridView verticalGridViewEpgShort;

  @NonNull
  public final ChannelNumChangerTvView viewChannelNumChanger;

  @NonNull
  public final View viewSpace;

  /**
   * Argument order matches the order in which bind looks the views up, with the root first.
   */
  private TvFragmentChannelBinding(@NonNull RelativeLayout rootView,
      @NonNull AspectRatioFrameLayout aspectRatioLayout, @NonNull RelativeLayout headerLayout,
      @NonNull RelativeLayout layoutEpg, @NonNull LivePlayerInfoViewTV playerInfoView,
      @NonNull PlayerView playerView, @NonNull TextClock textClock,
      @NonNull VerticalGridView verticalGridViewEpgShort,
      @NonNull ChannelNumChangerTvView viewChannelNumChanger, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.aspectRatioLayout = aspectRatioLayout;
    this.headerLayout = headerLayout;
    this.layoutEpg = layoutEpg;
    this.playerInfoView = playerInfoView;
    this.playerView = playerView;
    this.textClock = textClock;
    this.verticalGridViewEpgShort = verticalGridViewEpgShort;
    this.viewChannelNumChanger = viewChannelNumChanger;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result has no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root for bind rather than the
    // parent. The root is added to parent afterwards only if attachToParent is true.
    View root = inflater.inflate(R.layout.tv_fragment_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentChannelBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // id tracks the current lookup. If text_clock is missing, the first five checks pass and id is
    // R.id.text_clock at the break. vertical_grid_view_epg_short, view_channel_num_changer and
    // view_space are then not searched.
    missingId: {
      id = R.id.aspect_ratio_layout;
      AspectRatioFrameLayout aspectRatioLayout = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatioLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.layout_epg;
      RelativeLayout layoutEpg = ViewBindings.findChildViewById(rootView, id);
      if (layoutEpg == null) {
        break missingId;
      }

      id = R.id.player_info_view;
      LivePlayerInfoViewTV playerInfoView = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoView == null) {
        break missingId;
      }

      // Unlike the other IDs this one is camelCase, so the layout must declare it with exactly
      // that name.
      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.text_clock;
      TextClock textClock = ViewBindings.findChildViewById(rootView, id);
      if (textClock == null) {
        break missingId;
      }

      id = R.id.vertical_grid_view_epg_short;
      VerticalGridView verticalGridViewEpgShort = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridViewEpgShort == null) {
        break missingId;
      }

      id = R.id.view_channel_num_changer;
      ChannelNumChangerTvView viewChannelNumChanger = ViewBindings.findChildViewById(rootView, id);
      if (viewChannelNumChanger == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. A root of any other type throws ClassCastException
      // here, after all nine children have been found.
      return new TvFragmentChannelBinding((RelativeLayout) rootView, aspectRatioLayout, headerLayout,
          layoutEpg, playerInfoView, playerView, textClock, verticalGridViewEpgShort,
          viewChannelNumChanger, viewSpace);
    }
    // The resource name of the failing ID, such as the one for view_space, is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
