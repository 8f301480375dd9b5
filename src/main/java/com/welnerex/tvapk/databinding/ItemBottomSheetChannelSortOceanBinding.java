/*
 * Binds the item_bottom_sheet_channel_sort_ocean layout, exposing six RadioButtons and a
 * RadioGroup from a LinearLayout root. Construction goes only through bind. inflate inflates the
 * layout, optionally adds it to a parent, then hands it to bind. bind fetches seven children by id
 * and returns a binding only if none is missing.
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

public final class ItemBottomSheetChannelSortOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton buttonAll;

  @NonNull
  public final RadioButton buttonAz;

  @NonNull
  public final RadioButton buttonLastAdded;

  @NonNull
  public final RadioButton buttonMostWatched;

  @NonNull
  public final RadioButton buttonTopRated;

  @NonNull
  public final RadioButton buttonZa;

  /**
   * radioGroup is looked up last, after every button, so a layout missing both a button and the
   * group reports the button.
   */
  @NonNull
  public final RadioGroup radioGroup;

  private ItemBottomSheetChannelSortOceanBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton buttonAll, @NonNull RadioButton buttonAz,
      @NonNull RadioButton buttonLastAdded, @NonNull RadioButton buttonMostWatched,
      @NonNull RadioButton buttonTopRated, @NonNull RadioButton buttonZa,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.buttonAll = buttonAll;
    this.buttonAz = buttonAz;
    this.buttonLastAdded = buttonLastAdded;
    this.buttonMostWatched = buttonMostWatched;
    this.buttonTopRated = buttonTopRated;
    this.buttonZa = buttonZa;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSheetChannelSortOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent and no attaching, so the root's layout params are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSheetChannelSortOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; the root is added below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_bottom_sheet_channel_sort_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetChannelSortOceanBinding bind(@NonNull View rootView) {
    int id;
    // The shared id variable is reassigned before each lookup, and break missingId skips the rest,
    // so the end of the block sees the id of whichever lookup failed first. Example: with
    // button_az present and button_last_added missing, id ends as R.id.button_last_added.
    missingId: {
      id = R.id.button_all;
      RadioButton buttonAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonAll == null) {
        break missingId;
      }

      id = R.id.button_az;
      RadioButton buttonAz = ViewBindings.findChildViewById(rootView, id);
      if (buttonAz == null) {
        break missingId;
      }

      id = R.id.button_last_added;
      RadioButton buttonLastAdded = ViewBindings.findChildViewById(rootView, id);
      if (buttonLastAdded == null) {
        break missingId;
      }

      id = R.id.button_most_watched;
      RadioButton buttonMostWatched = ViewBindings.findChildViewById(rootView, id);
      if (buttonMostWatched == null) {
        break missingId;
      }

      id = R.id.button_top_rated;
      RadioButton buttonTopRated = ViewBindings.findChildViewById(rootView, id);
      if (buttonTopRated == null) {
        break missingId;
      }

      id = R.id.button_za;
      RadioButton buttonZa = ViewBindings.findChildViewById(rootView, id);
      if (buttonZa == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Swapping two RadioButton
      // arguments would still compile but would bind the wrong buttons.
      return new ItemBottomSheetChannelSortOceanBinding((LinearLayout) rootView, buttonAll,
          buttonAz, buttonLastAdded, buttonMostWatched, buttonTopRated, buttonZa, radioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
