/*
 * Inflates or wraps the tv_fragment_channel_category_ocean layout and exposes eight of its
 * descendant views as typed, non-null fields next to a LinearLayout root. Both inflate overloads
 * end in bind, which resolves each required ID in a fixed order and builds an instance only when
 * all are present. A caller therefore gets either a complete binding or a NullPointerException
 * naming the first absent ID.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvFragmentChannelCategoryOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final RelativeLayout buttonSearch;

  @NonNull
  public final RelativeLayout buttonSort;

  @NonNull
  public final EditText editTextSearch;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView imageSort;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final VerticalGridView verticalGridViewCategory;

  /**
   * Private, so bind is the only way to get an instance, and each final field is set once from a
   * view that bind has already null-checked.
   */
  private TvFragmentChannelCategoryOceanBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull RelativeLayout buttonSearch,
      @NonNull RelativeLayout buttonSort, @NonNull EditText editTextSearch,
      @NonNull RelativeLayout headerLayout, @NonNull ImageView imageSort,
      @NonNull TextView textTitle, @NonNull VerticalGridView verticalGridViewCategory) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonSearch = buttonSearch;
    this.buttonSort = buttonSort;
    this.editTextSearch = editTextSearch;
    this.headerLayout = headerLayout;
    this.imageSort = imageSort;
    this.textTitle = textTitle;
    this.verticalGridViewCategory = verticalGridViewCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and does not attach, so the root gets no layout parameters from a container
   * and the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static TvFragmentChannelCategoryOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it. The inflater
   * still gets parent so the root receives that parent's layout parameters. Attaching separately
   * keeps bind working on the new root rather than on the parent.
   */
  @NonNull
  public static TvFragmentChannelCategoryOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_fragment_channel_category_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentChannelCategoryOceanBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before the lookup, so any break leaves id at the missing
    // view. If button_back and button_search resolve but button_sort does not, the block exits
    // with id equal to R.id.button_sort, and the later IDs are never searched.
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

      id = R.id.image_sort;
      ImageView imageSort = ViewBindings.findChildViewById(rootView, id);
      if (imageSort == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.vertical_grid_view_category;
      VerticalGridView verticalGridViewCategory = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridViewCategory == null) {
        break missingId;
      }

      // Assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException, and only after all eight children were found.
      return new TvFragmentChannelCategoryOceanBinding((LinearLayout) rootView, buttonBack,
          buttonSearch, buttonSort, editTextSearch, headerLayout, imageSort, textTitle,
          verticalGridViewCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
