/*
 * Binds the layout tv_item_bouquet_ocean, a LinearLayout root holding an ImageView and a TextView,
 * to final fields. inflate builds the tree, optionally adds it to a parent, then defers to bind.
 * bind looks up image_checkbox before text_title and builds the binding only when both are
 * present.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvItemBouquetOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findChildViewById returns whatever view carries this id, so a view of another type under
   * image_checkbox fails with a ClassCastException at the assignment in bind.
   */
  @NonNull
  public final ImageView imageCheckbox;

  @NonNull
  public final TextView textTitle;

  private TvItemBouquetOceanBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageCheckbox, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageCheckbox = imageCheckbox;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvItemBouquetOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemBouquetOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the explicit addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.tv_item_bouquet_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemBouquetOceanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.image_checkbox;
      ImageView imageCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (imageCheckbox == null) {
        break missingId;
      }

      // Reached only when image_checkbox was found; a missing text_title leaves id at
      // R.id.text_title for the message below.
      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new TvItemBouquetOceanBinding((LinearLayout) rootView, imageCheckbox, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
