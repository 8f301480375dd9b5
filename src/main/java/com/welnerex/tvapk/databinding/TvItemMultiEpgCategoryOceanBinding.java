/*
 * Binds the tv_item_multi_epg_category_ocean layout, whose RelativeLayout root holds one required
 * TextView. The inflate overloads create the tree and hand it to bind. bind throws with the
 * missing id's resource name rather than return a binding with a null field.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvItemMultiEpgCategoryOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textCategory;

  private TvItemMultiEpgCategoryOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textCategory) {
    this.rootView = rootView;
    this.textCategory = textCategory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvItemMultiEpgCategoryOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the view detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemMultiEpgCategoryOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here and the view is added manually below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tv_item_multi_epg_category_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemMultiEpgCategoryOceanBinding bind(@NonNull View rootView) {
    // With a single child there is no labeled block. The null check throws directly.
    int id = R.id.text_category;
    TextView textCategory = ViewBindings.findChildViewById(rootView, id);
    if (textCategory == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only once text_category was found. The root must be a RelativeLayout, or the cast
    // throws.
    return new TvItemMultiEpgCategoryOceanBinding((RelativeLayout) rootView, textCategory);
  }
}
