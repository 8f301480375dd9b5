/*
 * Binds the item_bottom_sheet_yes_no_ocean layout: a LinearLayout root with three Buttons exposed
 * as final fields. inflate builds the views and hands the root to bind. bind resolves every button
 * by id and constructs the binding only when all three are present. Otherwise it throws with the
 * resource name of the first one missing.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class ItemBottomSheetYesNoOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonThree;

  @NonNull
  public final Button buttonTwo;

  private ItemBottomSheetYesNoOceanBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonOne, @NonNull Button buttonThree, @NonNull Button buttonTwo) {
    this.rootView = rootView;
    this.buttonOne = buttonOne;
    this.buttonThree = buttonThree;
    this.buttonTwo = buttonTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSheetYesNoOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root must be added to a container by
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSheetYesNoOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation through addView, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_bottom_sheet_yes_no_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetYesNoOceanBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to report its resource name.
    int id;
    // Lookups run in the order one, three, two, and this order decides which id is reported. If
    // button_three and button_two are both absent, only button_three is named.
    missingId: {
      id = R.id.button_one;
      Button buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.id.button_three;
      Button buttonThree = ViewBindings.findChildViewById(rootView, id);
      if (buttonThree == null) {
        break missingId;
      }

      id = R.id.button_two;
      Button buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      // The constructor takes its arguments in the same one, three, two order. Each is stored in
      // the field of the same name, so the click order on screen depends on the layout, not on
      // this order.
      return new ItemBottomSheetYesNoOceanBinding((LinearLayout) rootView, buttonOne, buttonThree,
          buttonTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
