/*
 * Binds the tv_fragment_channel_list_ocean layout: a LinearLayout root plus ten required
 * descendants, namely five RelativeLayouts, an EditText, an ImageView, a LinearLayout, a TextView
 * and a VerticalGridView. Either inflate overload hands the new tree to bind, which checks every
 * ID before building the object. A returned binding never holds a null view, and its final fields
 * never change afterwards.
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

public final class TvFragmentChannelListOceanBinding implements ViewBinding {
  /**
   * Stays private and is handed out only through getRoot, typed as LinearLayout rather than View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final RelativeLayout buttonFilter;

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
  public final LinearLayout layoutHeaderItem;

  @NonNull
  public final TextView textCategory;

  @NonNull
  public final VerticalGridView verticalGridViewChannel;

  /**
   * Reached only from bind, whose arguments arrive in the order of its lookups. Swapping two
   * arguments of the same type, such as two of the RelativeLayouts, would still compile yet store
   * the wrong views in the fields.
   */
  private TvFragmentChannelListOceanBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull RelativeLayout buttonFilter,
      @NonNull RelativeLayout buttonSearch, @NonNull RelativeLayout buttonSort,
      @NonNull EditText editTextSearch, @NonNull RelativeLayout headerLayout,
      @NonNull ImageView imageSort, @NonNull LinearLayout layoutHeaderItem,
      @NonNull TextView textCategory, @NonNull VerticalGridView verticalGridViewChannel) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonFilter = buttonFilter;
    this.buttonSearch = buttonSearch;
    this.buttonSort = buttonSort;
    this.editTextSearch = editTextSearch;
    this.headerLayout = headerLayout;
    this.imageSort = imageSort;
    this.layoutHeaderItem = layoutHeaderItem;
    this.textCategory = textCategory;
    this.verticalGridViewChannel = verticalGridViewChannel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root is created detached and without
   * parent-generated layout parameters.
   */
  @NonNull
  public static TvFragmentChannelListOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true with a null parent throws at addView. The inflater never
   * attaches by itself, so bind always receives the inflated root; when attaching is requested, it
   * happens afterwards through addView.
   */
  @NonNull
  public static TvFragmentChannelListOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_fragment_channel_list_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentChannelListOceanBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in declaration order and stop at the first null, and id always holds the
    // ID of the lookup just tried. If only vertical_grid_view_channel were absent, nine lookups
    // would succeed and id would end at R.id.vertical_grid_view_channel when control leaves the
    // block.
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_filter;
      RelativeLayout buttonFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilter == null) {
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

      id = R.id.layout_header_item;
      LinearLayout layoutHeaderItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderItem == null) {
        break missingId;
      }

      id = R.id.text_category;
      TextView textCategory = ViewBindings.findChildViewById(rootView, id);
      if (textCategory == null) {
        break missingId;
      }

      id = R.id.vertical_grid_view_channel;
      VerticalGridView verticalGridViewChannel = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridViewChannel == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the cast then requires the root
      // itself to be a LinearLayout, otherwise a ClassCastException is thrown here.
      return new TvFragmentChannelListOceanBinding((LinearLayout) rootView, buttonBack,
          buttonFilter, buttonSearch, buttonSort, editTextSearch, headerLayout, imageSort,
          layoutHeaderItem, textCategory, verticalGridViewChannel);
    }
    // getResourceName converts the numeric ID into its full package:type/entry name for the
    // message, so a missing view surfaces as a readable NullPointerException rather than a null
    // return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
