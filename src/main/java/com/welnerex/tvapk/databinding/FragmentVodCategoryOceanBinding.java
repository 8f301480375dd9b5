/*
 * Binds the fragment_vod_category_ocean layout: back and filter controls, a search field with its
 * trigger, a category image and title, a progress bar and a RecyclerView. Both inflate overloads
 * end in bind. bind resolves eight child views in declaration order and builds the binding only
 * when every one exists. On the first missing id it throws a NullPointerException naming that
 * resource.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class FragmentVodCategoryOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final RelativeLayout buttonFilter;

  /**
   * Typed only as View, so any widget class can sit at button_search. Callers get just View
   * methods, such as click listeners, without casting.
   */
  @NonNull
  public final View buttonSearch;

  @NonNull
  public final EditText editTextSearch;

  @NonNull
  public final ImageView imageCategory;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final RecyclerView recycleViewVodCategory;

  @NonNull
  public final TextView textCategoryTitle;

  private FragmentVodCategoryOceanBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull RelativeLayout buttonFilter,
      @NonNull View buttonSearch, @NonNull EditText editTextSearch,
      @NonNull ImageView imageCategory, @NonNull ProgressBar progressCircular,
      @NonNull RecyclerView recycleViewVodCategory, @NonNull TextView textCategoryTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonFilter = buttonFilter;
    this.buttonSearch = buttonSearch;
    this.editTextSearch = editTextSearch;
    this.imageCategory = imageCategory;
    this.progressCircular = progressCircular;
    this.recycleViewVodCategory = recycleViewVodCategory;
    this.textCategoryTitle = textCategoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodCategoryOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodCategoryOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false. Passing parent still gives the root layout parameters
    // that match that container.
    View root = inflater.inflate(R.layout.fragment_vod_category_ocean, parent, false);
    // Attaching by hand keeps root as the inflated layout. A true attachToParent with a null
    // parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodCategoryOceanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // If edit_text_search is the first id not found, id holds R.id.edit_text_search at the break.
    // image_category and the later views are never looked up.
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
      View buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.edit_text_search;
      EditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.image_category;
      ImageView imageCategory = ViewBindings.findChildViewById(rootView, id);
      if (imageCategory == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.recycle_view_vod_category;
      RecyclerView recycleViewVodCategory = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewVodCategory == null) {
        break missingId;
      }

      id = R.id.text_category_title;
      TextView textCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryTitle == null) {
        break missingId;
      }

      // Reached only with all eight views present. A root that is not a LinearLayout makes the
      // cast throw ClassCastException.
      return new FragmentVodCategoryOceanBinding((LinearLayout) rootView, buttonBack, buttonFilter,
          buttonSearch, editTextSearch, imageCategory, progressCircular, recycleViewVodCategory,
          textCategoryTitle);
    }
    // id keeps the first missing view's int. getResourceName turns it into a readable
    // package:type/entry name so the exception identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
