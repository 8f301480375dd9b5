/*
 * Gives typed access to the one RecyclerView in the item_bottom_sheet_multi_epg_category_ocean
 * layout, whose root must be a LinearLayout. inflate builds the layout and passes its root to
 * bind. bind looks the list up by id and either returns a binding or throws, naming the missing
 * id.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class ItemBottomSheetMultiEpgCategoryOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleViewCategory;

  private ItemBottomSheetMultiEpgCategoryOceanBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleViewCategory) {
    this.rootView = rootView;
    this.recycleViewCategory = recycleViewCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSheetMultiEpgCategoryOceanBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSheetMultiEpgCategoryOceanBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_bottom_sheet_multi_epg_category_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetMultiEpgCategoryOceanBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to report its resource name.
    int id;
    // With a single required view, any exception from this method names recycle_view_category.
    missingId: {
      id = R.id.recycle_view_category;
      RecyclerView recycleViewCategory = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewCategory == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the root is another view type.
      return new ItemBottomSheetMultiEpgCategoryOceanBinding((LinearLayout) rootView,
          recycleViewCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
