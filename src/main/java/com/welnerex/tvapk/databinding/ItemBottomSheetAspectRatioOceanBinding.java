/*
 * Binds the item_bottom_sheet_aspect_ratio_ocean layout, exposing four RadioButtons and a
 * RadioGroup from a LinearLayout root. All construction goes through bind, reached directly or
 * from either inflate overload. As a result, a binding exists only when all five views were found.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class ItemBottomSheetAspectRatioOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names drop the underscores of their ids: button169 is found under button_16_9 and
   * button43 under button_4_3.
   */
  @NonNull
  public final RadioButton button169;

  @NonNull
  public final RadioButton button43;

  @NonNull
  public final RadioButton buttonDefault;

  @NonNull
  public final RadioButton buttonFullScreen;

  @NonNull
  public final RadioGroup radioGroup;

  private ItemBottomSheetAspectRatioOceanBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton button169, @NonNull RadioButton button43,
      @NonNull RadioButton buttonDefault, @NonNull RadioButton buttonFullScreen,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.button169 = button169;
    this.button43 = button43;
    this.buttonDefault = buttonDefault;
    this.buttonFullScreen = buttonFullScreen;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSheetAspectRatioOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSheetAspectRatioOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; adding to it happens below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bottom_sheet_aspect_ratio_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetAspectRatioOceanBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order 16:9, 4:3, default, full screen, group. The first null ends the
    // search, so later ids are never checked and only that first missing id reaches the message.
    missingId: {
      id = R.id.button_16_9;
      RadioButton button169 = ViewBindings.findChildViewById(rootView, id);
      if (button169 == null) {
        break missingId;
      }

      id = R.id.button_4_3;
      RadioButton button43 = ViewBindings.findChildViewById(rootView, id);
      if (button43 == null) {
        break missingId;
      }

      id = R.id.button_default;
      RadioButton buttonDefault = ViewBindings.findChildViewById(rootView, id);
      if (buttonDefault == null) {
        break missingId;
      }

      id = R.id.button_full_screen;
      RadioButton buttonFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (buttonFullScreen == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      return new ItemBottomSheetAspectRatioOceanBinding((LinearLayout) rootView, button169, button43,
          buttonDefault, buttonFullScreen, radioGroup);
    }
    // getResourceName gives the full package:type/name form, and it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
