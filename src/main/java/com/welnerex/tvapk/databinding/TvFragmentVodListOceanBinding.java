/*
 * Binds the VOD list layout, a LinearLayout root holding back, search and sort controls, a
 * progress indicator, a category title and a vertical grid. Both inflate overloads inflate the
 * layout detached and then delegate to bind. bind checks the six ids in order and either returns a
 * fully populated binding or throws for the first missing one.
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

public final class TvFragmentVodListOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The back, search and sort controls are all RelativeLayouts, not Buttons, so clicks are handled
   * through View methods.
   */
  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final RelativeLayout buttonSearch;

  @NonNull
  public final RelativeLayout buttonSort;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView textVodCategoryTitle;

  @NonNull
  public final VerticalGridView verticalGridViewVod;

  /**
   * Only bind calls this, after every view has been found non-null.
   */
  private TvFragmentVodListOceanBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull RelativeLayout buttonSearch,
      @NonNull RelativeLayout buttonSort, @NonNull ProgressBar progressCircular,
      @NonNull TextView textVodCategoryTitle, @NonNull VerticalGridView verticalGridViewVod) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonSearch = buttonSearch;
    this.buttonSort = buttonSort;
    this.progressCircular = progressCircular;
    this.textVodCategoryTitle = textVodCategoryTitle;
    this.verticalGridViewVod = verticalGridViewVod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentVodListOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentVodListOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the layout's root instead of parent. A non-null parent still
    // provides LayoutParams.
    View root = inflater.inflate(R.layout.tv_fragment_vod_list_ocean, parent, false);
    // Needs a non-null parent. The view is appended after inflation so bind still gets the layout
    // root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentVodListOceanBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any break below skips the return and lands on the throw after this block. The id left in id
    // names the view that was not found.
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

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.text_vod_category_title;
      TextView textVodCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textVodCategoryTitle == null) {
        break missingId;
      }

      // A view of another type under this id makes the assignment throw ClassCastException, not
      // the missing-view exception.
      id = R.id.vertical_grid_view_vod;
      VerticalGridView verticalGridViewVod = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridViewVod == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, which throws ClassCastException if the root is a
      // different type.
      return new TvFragmentVodListOceanBinding((LinearLayout) rootView, buttonBack, buttonSearch,
          buttonSort, progressCircular, textVodCategoryTitle, verticalGridViewVod);
    }
    // Produces a name such as package:id/button_sort, which the message below appends to its
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
