/*
 * Binds the item_bottom_sheet_archive_category_ocean layout, a LinearLayout root holding a
 * RadioGroup and a ScrollView that are both found by id. Both inflate overloads funnel into bind.
 * bind looks up the radio group first, then the scroll view, and throws naming the first one
 * missing.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class ItemBottomSheetArchiveCategoryOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ScrollView scrollView;

  private ItemBottomSheetArchiveCategoryOceanBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup radioGroup, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSheetArchiveCategoryOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSheetArchiveCategoryOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only shapes layout params; a true attachToParent
    // adds the root below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bottom_sheet_archive_category_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetArchiveCategoryOceanBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id holding the missing view's id. The code after the block
    // turns it into a resource name of the form package:id/name for the exception.
    missingId: {
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found, so a root of another
      // type fails with ClassCastException rather than the missing-view error.
      return new ItemBottomSheetArchiveCategoryOceanBinding((LinearLayout) rootView, radioGroup,
          scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
