/*
 * Gives typed, final access to eight child views of the tv_multiscreen_channel_list_fragment
 * layout. The set matches the category fragment binding, except that a text_category TextView and
 * a vertical_grid_view_channel grid take the place of the title and the category grid. As a
 * result, the back, search, sort, search-field, header and sort-image fields have the same names
 * and types in both. inflate builds the tree and passes its root to bind, which checks every id
 * and either returns a binding with all fields set or throws.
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

public final class TvMultiscreenChannelListFragmentBinding implements ViewBinding {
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

  /**
   * Set from text_category; this is the slot where the category binding holds text_title.
   */
  @NonNull
  public final TextView textCategory;

  @NonNull
  public final VerticalGridView verticalGridViewChannel;

  private TvMultiscreenChannelListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull RelativeLayout buttonSearch,
      @NonNull RelativeLayout buttonSort, @NonNull EditText editTextSearch,
      @NonNull RelativeLayout headerLayout, @NonNull ImageView imageSort,
      @NonNull TextView textCategory, @NonNull VerticalGridView verticalGridViewChannel) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonSearch = buttonSearch;
    this.buttonSort = buttonSort;
    this.editTextSearch = editTextSearch;
    this.headerLayout = headerLayout;
    this.imageSort = imageSort;
    this.textCategory = textCategory;
    this.verticalGridViewChannel = verticalGridViewChannel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvMultiscreenChannelListFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflate with no parent, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvMultiscreenChannelListFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root rather than parent because attachToRoot is false, and
    // bind relies on that. Attaching is done below only when asked, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.tv_multiscreen_channel_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvMultiscreenChannelListFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so on a null result the break carries that id out. For
    // example, a tree holding every view except vertical_grid_view_channel gets through seven
    // lookups and then reports vertical_grid_view_channel.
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

      // All eight lookups succeeded; the cast still requires the root itself to be a LinearLayout.
      return new TvMultiscreenChannelListFragmentBinding((LinearLayout) rootView, buttonBack,
          buttonSearch, buttonSort, editTextSearch, headerLayout, imageSort, textCategory,
          verticalGridViewChannel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException with its resource name rather than as a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
