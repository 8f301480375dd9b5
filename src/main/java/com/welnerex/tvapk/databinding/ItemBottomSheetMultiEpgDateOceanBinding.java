/*
 * Binds the item_bottom_sheet_multi_epg_date_ocean layout: a LinearLayout root holding one
 * RecyclerView. Callers use inflate to build and bind in one step, or bind on an existing root. A
 * returned binding always holds a non-null list, because bind throws when the list is absent.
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

public final class ItemBottomSheetMultiEpgDateOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleViewDate;

  private ItemBottomSheetMultiEpgDateOceanBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleViewDate) {
    this.rootView = rootView;
    this.recycleViewDate = recycleViewDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSheetMultiEpgDateOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSheetMultiEpgDateOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_bottom_sheet_multi_epg_date_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetMultiEpgDateOceanBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to report its resource name.
    int id;
    // The only lookup, so a thrown message always names recycle_view_date.
    missingId: {
      id = R.id.recycle_view_date;
      RecyclerView recycleViewDate = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewDate == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new ItemBottomSheetMultiEpgDateOceanBinding((LinearLayout) rootView, recycleViewDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
