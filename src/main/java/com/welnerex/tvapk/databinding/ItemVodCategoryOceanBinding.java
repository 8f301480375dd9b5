/*
 * Binds the item_vod_category_ocean layout: a RelativeLayout root with one TextView for the
 * content count and one for the category title. bind is the only place where views are resolved.
 * inflate just creates the tree and optionally attaches it before delegating, so both routes share
 * the same required-view checks.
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

public final class ItemVodCategoryOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textNumVodContent;

  @NonNull
  public final TextView textVodCategoryTitle;

  private ItemVodCategoryOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textNumVodContent, @NonNull TextView textVodCategoryTitle) {
    this.rootView = rootView;
    this.textNumVodContent = textNumVodContent;
    this.textVodCategoryTitle = textVodCategoryTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVodCategoryOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVodCategoryOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the result is the layout's own root view, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.item_vod_category_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVodCategoryOceanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches beneath rootView. A null result means the layout has no view
      // with this id and leads straight to the throw.
      id = R.id.text_num_vod_content;
      TextView textNumVodContent = ViewBindings.findChildViewById(rootView, id);
      if (textNumVodContent == null) {
        break missingId;
      }

      id = R.id.text_vod_category_title;
      TextView textVodCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textVodCategoryTitle == null) {
        break missingId;
      }

      // The binding is built only after both lookups succeed, so its view fields are never null.
      return new ItemVodCategoryOceanBinding((RelativeLayout) rootView, textNumVodContent,
          textVodCategoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
