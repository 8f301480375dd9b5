/*
 * Binds the tv_fragmen_edit_category_profile_ocean layout, giving final references to its
 * RelativeLayout root, a RelativeLayout named buttonBack, a ProgressBar and two leanback
 * VerticalGridViews. The inflate overloads create the view tree and pass it to bind. Only bind
 * calls the private constructor, and only after all four children are found, so every field is
 * non-null. The object keeps no state beyond these references.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvFragmenEditCategoryProfileOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final VerticalGridView verticalGridViewHide;

  @NonNull
  public final VerticalGridView verticalGridViewLock;

  private TvFragmenEditCategoryProfileOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull ProgressBar progressCircular,
      @NonNull VerticalGridView verticalGridViewHide,
      @NonNull VerticalGridView verticalGridViewLock) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.progressCircular = progressCircular;
    this.verticalGridViewHide = verticalGridViewHide;
    this.verticalGridViewLock = verticalGridViewLock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmenEditCategoryProfileOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmenEditCategoryProfileOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. The explicit addView then
    // attaches it only when the caller asks.
    View root = inflater.inflate(R.layout.tv_fragmen_edit_category_profile_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmenEditCategoryProfileOceanBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // Each id assignment precedes its lookup so the error path can name the missing view. For
    // example, a layout without vertical_grid_view_lock passes three checks, breaks with id set to
    // R.id.vertical_grid_view_lock, and throws with that name.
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

      // The two grids have separate IDs, so each must exist on its own, and finding one does not
      // satisfy the other.
      id = R.id.vertical_grid_view_hide;
      VerticalGridView verticalGridViewHide = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridViewHide == null) {
        break missingId;
      }

      id = R.id.vertical_grid_view_lock;
      VerticalGridView verticalGridViewLock = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridViewLock == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new TvFragmenEditCategoryProfileOceanBinding((RelativeLayout) rootView, buttonBack,
          progressCircular, verticalGridViewHide, verticalGridViewLock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
