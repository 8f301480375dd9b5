/*
 * Binds the tv_fragment_vod_category layout to a holder of typed references to its eight required
 * child views: three buttons, two images, a progress bar, a title text and a VerticalGridView. The
 * inflate overloads build the view tree and hand the root to bind, which can also be called on a
 * root that already exists. bind checks the ids one after another and builds the holder only when
 * every child is found. If a child is missing, it throws a NullPointerException that names the
 * first missing id. Callers then work through the public final fields and getRoot.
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
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvFragmentVodCategoryBinding implements ViewBinding {
  /**
   * The root given to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final RelativeLayout buttonSearch;

  @NonNull
  public final RelativeLayout buttonSort;

  @NonNull
  public final ImageView imageCategory;

  @NonNull
  public final ImageView imageSort;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView textCategoryTitle;

  @NonNull
  public final VerticalGridView verticalGridViewCategory;

  /**
   * Private, so a holder is created only by bind once all eight children have been found; no field
   * is ever null.
   */
  private TvFragmentVodCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull RelativeLayout buttonSearch,
      @NonNull RelativeLayout buttonSort, @NonNull ImageView imageCategory,
      @NonNull ImageView imageSort, @NonNull ProgressBar progressCircular,
      @NonNull TextView textCategoryTitle, @NonNull VerticalGridView verticalGridViewCategory) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonSearch = buttonSearch;
    this.buttonSort = buttonSort;
    this.imageCategory = imageCategory;
    this.imageSort = imageSort;
    this.progressCircular = progressCircular;
    this.textCategoryTitle = textCategoryTitle;
    this.verticalGridViewCategory = verticalGridViewCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentVodCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentVodCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in every case, so a supplied parent only shapes the layout params;
    // attaching happens in the next step.
    View root = inflater.inflate(R.layout.tv_fragment_vod_category, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentVodCategoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // If both button_sort and image_sort are absent, only button_sort is reported, because its
    // lookup runs first and the break happens before image_sort is tried.
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_search;
      RelativeLayout buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.button_sort;
      RelativeLayout buttonSort = ViewBindings.findChildViewById(rootView, id);
      if (buttonSort == null) {
        break missingId;
      }

      id = R.id.image_category;
      ImageView imageCategory = ViewBindings.findChildViewById(rootView, id);
      if (imageCategory == null) {
        break missingId;
      }

      id = R.id.image_sort;
      ImageView imageSort = ViewBindings.findChildViewById(rootView, id);
      if (imageSort == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.text_category_title;
      TextView textCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryTitle == null) {
        break missingId;
      }

      id = R.id.vertical_grid_view_category;
      VerticalGridView verticalGridViewCategory = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridViewCategory == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException at this cast,
      // after all eight lookups have succeeded.
      return new TvFragmentVodCategoryBinding((LinearLayout) rootView, buttonBack, buttonSearch,
          buttonSort, imageCategory, imageSort, progressCircular, textCategoryTitle,
          verticalGridViewCategory);
    }
    // The int id is turned into its package:type/entry resource name for the message; an id with
    // no name here throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
