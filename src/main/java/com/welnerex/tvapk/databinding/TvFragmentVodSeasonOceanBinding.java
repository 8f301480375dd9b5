/*
 * Binds the VOD season layout, a LinearLayout root with a back control, a progress indicator, a
 * series title and a vertical grid. inflate inflates detached, optionally appends the root to
 * parent, then calls bind. bind checks the four ids in order, so every binding it returns holds
 * four non-null child views.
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

public final class TvFragmentVodSeasonOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView textSeriesTitle;

  @NonNull
  public final VerticalGridView verticalGridViewSeason;

  /**
   * Private, so bind is the only creator and the null checks cannot be bypassed.
   */
  private TvFragmentVodSeasonOceanBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull ProgressBar progressCircular,
      @NonNull TextView textSeriesTitle, @NonNull VerticalGridView verticalGridViewSeason) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.progressCircular = progressCircular;
    this.textSeriesTitle = textSeriesTitle;
    this.verticalGridViewSeason = verticalGridViewSeason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentVodSeasonOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static TvFragmentVodSeasonOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which is what bind expects to receive.
    View root = inflater.inflate(R.layout.tv_fragment_vod_season_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentVodSeasonOceanBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A missing view breaks out of this block past the return, into the throw below.
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.text_series_title;
      TextView textSeriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSeriesTitle == null) {
        break missingId;
      }

      id = R.id.vertical_grid_view_season;
      VerticalGridView verticalGridViewSeason = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridViewSeason == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new TvFragmentVodSeasonOceanBinding((LinearLayout) rootView, buttonBack, progressCircular,
          textSeriesTitle, verticalGridViewSeason);
    }
    // Resolves the last id tried into a name like package:id/text_series_title for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
