/*
 * Binds the fragment_edit_category_profile_ocean layout: a RelativeLayout root holding a back
 * button view, a circular progress bar and two RecyclerViews, one under vertical_grid_view_hide
 * and one under vertical_grid_view_lock. Both inflate methods end in bind, which looks up the four
 * children in order and builds the holder only when every lookup succeeds.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class FragmentEditCategoryProfileOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final ProgressBar progressCircular;

  /**
   * The two RecyclerViews share a type, so only their ids tell them apart. Swapping the ids in the
   * layout would swap these fields with no error.
   */
  @NonNull
  public final RecyclerView verticalGridViewHide;

  @NonNull
  public final RecyclerView verticalGridViewLock;

  private FragmentEditCategoryProfileOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull ProgressBar progressCircular,
      @NonNull RecyclerView verticalGridViewHide, @NonNull RecyclerView verticalGridViewLock) {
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
  public static FragmentEditCategoryProfileOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCategoryProfileOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached means bind gets the layout's root rather than the parent, while a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_edit_category_profile_ocean, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in the order shown. If both grids are missing, the message names
   * vertical_grid_view_hide.
   */
  @NonNull
  public static FragmentEditCategoryProfileOceanBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id in `id`.
    int id;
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

      id = R.id.vertical_grid_view_hide;
      RecyclerView verticalGridViewHide = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridViewHide == null) {
        break missingId;
      }

      id = R.id.vertical_grid_view_lock;
      RecyclerView verticalGridViewLock = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridViewLock == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout and throws ClassCastException for any
      // other type.
      return new FragmentEditCategoryProfileOceanBinding((RelativeLayout) rootView, buttonBack,
          progressCircular, verticalGridViewHide, verticalGridViewLock);
    }
    // Reached only by a break, so id is the id that failed; its resource name is put in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
