/*
 * Binds the item_radio_ocean layout: a RelativeLayout root holding a favourite ImageView and a
 * title TextView. inflate creates the tree, optionally adds it to a parent, and passes it to bind.
 * bind requires both children and fails fast with the missing id's name.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class ItemRadioOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageFavourite;

  @NonNull
  public final TextView textTitle;

  private ItemRadioOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageFavourite, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageFavourite = imageFavourite;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from that
    // parent. The one-argument overload passes null, so in that case there are none from a parent.
    View root = inflater.inflate(R.layout.item_radio_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioOceanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // image_favourite is checked before text_title, so if both are missing the exception reports
      // image_favourite.
      id = R.id.image_favourite;
      ImageView imageFavourite = ViewBindings.findChildViewById(rootView, id);
      if (imageFavourite == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException instead of
      // the missing-view error.
      return new ItemRadioOceanBinding((RelativeLayout) rootView, imageFavourite, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
