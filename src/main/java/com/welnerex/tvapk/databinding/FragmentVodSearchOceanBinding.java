/*
 * Holds the fragment_vod_search_ocean layout's root LinearLayout and six child views in final
 * fields, found once by id so callers need no lookups of their own. Both inflate overloads lead to
 * bind, which checks each id in turn and either builds the binding through the private constructor
 * or throws a NullPointerException naming the first id it could not find. No state is kept between
 * instances.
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

public final class FragmentVodSearchOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final EditText editTextSearch;

  @NonNull
  public final ImageView imageCategory;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final RecyclerView recycleViewVodSearch;

  @NonNull
  public final TextView textCategoryTitle;

  private FragmentVodSearchOceanBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull EditText editTextSearch,
      @NonNull ImageView imageCategory, @NonNull ProgressBar progressCircular,
      @NonNull RecyclerView recycleViewVodSearch, @NonNull TextView textCategoryTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.editTextSearch = editTextSearch;
    this.imageCategory = imageCategory;
    this.progressCircular = progressCircular;
    this.recycleViewVodSearch = recycleViewVodSearch;
    this.textCategoryTitle = textCategoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodSearchOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root comes back detached and the caller must
    // place getRoot() in a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodSearchOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from inflate itself, since that would return the parent
    // instead of this layout's root; it is done by addView below when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vod_search_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodSearchOceanBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The order of lookups decides which id is reported when several are missing: with
    // image_category and text_category_title both absent, the message names image_category.
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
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

      id = R.id.recycle_view_vod_search;
      RecyclerView recycleViewVodSearch = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewVodSearch == null) {
        break missingId;
      }

      id = R.id.text_category_title;
      TextView textCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the layout's root has that class; the cast comes last,
      // after every child has been found.
      return new FragmentVodSearchOceanBinding((LinearLayout) rootView, buttonBack, editTextSearch,
          imageCategory, progressCircular, recycleViewVodSearch, textCategoryTitle);
    }
    // The numeric id is turned into its package:type/entry name so the message shows the id as
    // written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
