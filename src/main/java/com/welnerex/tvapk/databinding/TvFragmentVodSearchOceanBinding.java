/*
 * Binds the VOD search layout: a LinearLayout root with a back control, a text input, a header
 * container, a progress indicator, a title and a result grid. inflate inflates the layout
 * detached, attaches it only on request, and passes the root to bind. bind resolves the six ids in
 * a fixed order and throws NullPointerException naming the first one it cannot find.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class TvFragmentVodSearchOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  /**
   * The EditText field, the only input view in this binding. Its text and listeners are accessed
   * directly through this field.
   */
  @NonNull
  public final EditText editTextSearch;

  /**
   * A RelativeLayout that bind requires under header_layout, like the other fields, even if
   * callers never touch it.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView textCategoryTitle;

  @NonNull
  public final VerticalGridView verticalGridViewVodSearch;

  private TvFragmentVodSearchOceanBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull EditText editTextSearch,
      @NonNull RelativeLayout headerLayout, @NonNull ProgressBar progressCircular,
      @NonNull TextView textCategoryTitle, @NonNull VerticalGridView verticalGridViewVodSearch) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.editTextSearch = editTextSearch;
    this.headerLayout = headerLayout;
    this.progressCircular = progressCircular;
    this.textCategoryTitle = textCategoryTitle;
    this.verticalGridViewVodSearch = verticalGridViewVodSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentVodSearchOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach false, so the returned binding wraps the layout
   * root. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static TvFragmentVodSearchOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for LayoutParams. LayoutInflater does not attach here, because the
    // attach argument is false.
    View root = inflater.inflate(R.layout.tv_fragment_vod_search_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentVodSearchOceanBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks here and skips the return. The id still stored in id then
    // identifies which view was absent.
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.edit_text_search;
      EditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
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

      // This is the last check. Passing it means all six views exist under rootView.
      id = R.id.vertical_grid_view_vod_search;
      VerticalGridView verticalGridViewVodSearch = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridViewVodSearch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException at
      // this point.
      return new TvFragmentVodSearchOceanBinding((LinearLayout) rootView, buttonBack, editTextSearch,
          headerLayout, progressCircular, textCategoryTitle, verticalGridViewVodSearch);
    }
    // Maps the failing id to a name like package:id/edit_text_search for the exception message
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
