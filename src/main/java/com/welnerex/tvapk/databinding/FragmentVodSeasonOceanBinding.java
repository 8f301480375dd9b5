/*
 * Holds the fragment_vod_season_ocean layout's root LinearLayout and four child views in final
 * fields. Both inflate overloads pass the inflated root to bind, which resolves the four ids in
 * order and calls the private constructor only when all are present, so a binding never holds a
 * null view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class FragmentVodSeasonOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final RecyclerView recycleViewSeasons;

  @NonNull
  public final TextView textCategoryTitle;

  /**
   * Only bind calls this, after each of the four lookups has returned a view of the declared type.
   */
  private FragmentVodSeasonOceanBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull ProgressBar progressCircular,
      @NonNull RecyclerView recycleViewSeasons, @NonNull TextView textCategoryTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.progressCircular = progressCircular;
    this.recycleViewSeasons = recycleViewSeasons;
    this.textCategoryTitle = textCategoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodSeasonOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodSeasonOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params during inflation; adding to it is done by hand
    // next, and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vod_season_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodSeasonOceanBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Four lookups in fixed order; if recycle_view_seasons were absent, bind would stop there
    // without looking up text_category_title, and the message would name recycle_view_seasons.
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

      id = R.id.recycle_view_seasons;
      RecyclerView recycleViewSeasons = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewSeasons == null) {
        break missingId;
      }

      id = R.id.text_category_title;
      TextView textCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryTitle == null) {
        break missingId;
      }

      return new FragmentVodSeasonOceanBinding((LinearLayout) rootView, buttonBack, progressCircular,
          recycleViewSeasons, textCategoryTitle);
    }
    // getResourceName yields the id's package:type/entry name, so the exception message identifies
    // the absent view by its layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
