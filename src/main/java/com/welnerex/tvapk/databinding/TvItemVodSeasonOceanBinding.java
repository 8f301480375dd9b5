/*
 * Binds the tv_item_vod_season_ocean layout, a LinearLayout root holding a leanback
 * HorizontalGridView and a TextView. The inflate overloads build the tree and pass it to bind.
 * bind resolves both children by id and returns a binding only when both exist. Otherwise it
 * throws a NullPointerException naming the missing view. The grid's items are not bound here; it
 * is exposed as a field for callers to fill.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvItemVodSeasonOceanBinding implements ViewBinding {
  /**
   * bind casts the incoming view to LinearLayout, so the layout root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the root like any other child. Views inside the grid's items are not reached by
   * this binding.
   */
  @NonNull
  public final HorizontalGridView horizontalGridViewEpisode;

  @NonNull
  public final TextView textSeasonTitle;

  private TvItemVodSeasonOceanBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalGridView horizontalGridViewEpisode, @NonNull TextView textSeasonTitle) {
    this.rootView = rootView;
    this.horizontalGridViewEpisode = horizontalGridViewEpisode;
    this.textSeasonTitle = textSeasonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvItemVodSeasonOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the view detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemVodSeasonOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added manually. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.tv_item_vod_season_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemVodSeasonOceanBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // horizontal_grid_view_episode is looked up first. If it is missing, the error names it and
    // text_season_title is skipped.
    missingId: {
      id = R.id.horizontal_grid_view_episode;
      HorizontalGridView horizontalGridViewEpisode = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGridViewEpisode == null) {
        break missingId;
      }

      id = R.id.text_season_title;
      TextView textSeasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSeasonTitle == null) {
        break missingId;
      }

      // Runs only after both lookups succeed. The root cast is the last check.
      return new TvItemVodSeasonOceanBinding((LinearLayout) rootView, horizontalGridViewEpisode,
          textSeasonTitle);
    }
    // id holds the failed lookup, so the message reports that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
