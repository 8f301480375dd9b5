/*
 * Binds the item_vod_season_ocean layout: a LinearLayout root holding an episode RecyclerView and
 * a season title TextView. inflate produces the view tree and delegates to bind. bind resolves
 * both children by id and returns a binding whose fields point at those views, or throws if either
 * is absent.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class ItemVodSeasonOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleViewEpisode;

  @NonNull
  public final TextView textSeasonTitle;

  private ItemVodSeasonOceanBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleViewEpisode, @NonNull TextView textSeasonTitle) {
    this.rootView = rootView;
    this.recycleViewEpisode = recycleViewEpisode;
    this.textSeasonTitle = textSeasonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVodSeasonOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVodSeasonOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the layout params here. When attachToParent is true the view is added
    // below, and the returned binding still wraps the inflated root, not the parent.
    View root = inflater.inflate(R.layout.item_vod_season_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVodSeasonOceanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // recycle_view_episode is resolved first. If it is missing, the text_season_title lookup is
      // skipped and the message names recycle_view_episode.
      id = R.id.recycle_view_episode;
      RecyclerView recycleViewEpisode = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewEpisode == null) {
        break missingId;
      }

      id = R.id.text_season_title;
      TextView textSeasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSeasonTitle == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout for this cast to succeed.
      return new ItemVodSeasonOceanBinding((LinearLayout) rootView, recycleViewEpisode,
          textSeasonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
