/*
 * Holds the fragment_vod_list_ocean layout's root LinearLayout and six child views in final
 * fields. Either inflate overload inflates the layout and hands the root to bind, which looks up
 * every id in order and calls the private constructor only when all six are found; otherwise it
 * throws a NullPointerException naming the first id it could not resolve.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class FragmentVodListOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final RelativeLayout buttonFilter;

  @NonNull
  public final EditText editTextSearch;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final RecyclerView recycleViewVod;

  @NonNull
  public final TextView textCategoryTitle;

  /**
   * Reached only from bind once all six lookups have succeeded; buttonBack and buttonFilter are
   * both RelativeLayout, so swapping those two arguments would compile but bind the wrong views.
   */
  private FragmentVodListOceanBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull RelativeLayout buttonFilter,
      @NonNull EditText editTextSearch, @NonNull ProgressBar progressCircular,
      @NonNull RecyclerView recycleViewVod, @NonNull TextView textCategoryTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonFilter = buttonFilter;
    this.editTextSearch = editTextSearch;
    this.progressCircular = progressCircular;
    this.recycleViewVod = recycleViewVod;
    this.textCategoryTitle = textCategoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodListOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodListOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the returned view is the layout's own LinearLayout, which bind
    // casts; attachment, when asked for, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vod_list_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodListOceanBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run from button_back to text_category_title; if both edit_text_search and
    // recycle_view_vod were absent, the exception would name edit_text_search, since it is checked
    // earlier.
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

      id = R.id.edit_text_search;
      EditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.recycle_view_vod;
      RecyclerView recycleViewVod = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewVod == null) {
        break missingId;
      }

      id = R.id.text_category_title;
      TextView textCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryTitle == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after every child lookup passes, so a layout
      // with a root of another class fails here with ClassCastException instead.
      return new FragmentVodListOceanBinding((LinearLayout) rootView, buttonBack, buttonFilter,
          editTextSearch, progressCircular, recycleViewVod, textCategoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
