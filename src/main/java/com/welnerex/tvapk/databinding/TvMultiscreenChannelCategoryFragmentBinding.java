/*
 * Gives typed, final access to eight child views of the tv_multiscreen_channel_category_fragment
 * layout: four RelativeLayouts, a search EditText, a sort ImageView, a title TextView and a
 * leanback VerticalGridView. inflate builds the tree and passes its root to bind. bind resolves
 * the children by id in a fixed order and either returns a binding whose fields are all non-null
 * or throws, naming the first missing id. getRoot returns the LinearLayout root.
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

public final class TvMultiscreenChannelCategoryFragmentBinding implements ViewBinding {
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

  private TvMultiscreenChannelCategoryFragmentBinding(@NonNull LinearLayout rootView,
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

  @NonNull
  public static TvMultiscreenChannelCategoryFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvMultiscreenChannelCategoryFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps parent's layout params on the returned root and
    // leaves attaching to the check below. Passing attachToParent as true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.tv_multiscreen_channel_category_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvMultiscreenChannelCategoryFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order the fields are declared, and each stores its id first, so the first
    // null breaks out with id naming that view. For example, a layout without image_sort fails
    // after header_layout and reports image_sort, even if later views are also absent.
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

      // The root must be a LinearLayout for this cast. The same ids, such as button_back and
      // button_search, are also resolved by the channel list binding, each against its own tree.
      return new TvMultiscreenChannelCategoryFragmentBinding((LinearLayout) rootView, buttonBack,
          buttonSearch, buttonSort, editTextSearch, headerLayout, imageSort, textTitle,
          verticalGridViewCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName converts the stored numeric id to its full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
