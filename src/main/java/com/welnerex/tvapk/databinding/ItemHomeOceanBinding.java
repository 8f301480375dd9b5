/*
 * Holds the views of item_home_ocean: a RelativeLayout root with a card ImageView, a flag
 * ImageView and a title TextView. inflate inflates without attaching, adds the root to the parent
 * when attachToParent is true, then delegates to bind. bind resolves the three children by id and
 * returns the holder only when all exist, otherwise throwing NullPointerException with the missing
 * resource name.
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

public final class ItemHomeOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageCard;

  @NonNull
  public final ImageView imageFlag;

  @NonNull
  public final TextView textTitle;

  private ItemHomeOceanBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageCard,
      @NonNull ImageView imageFlag, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageCard = imageCard;
    this.imageFlag = imageFlag;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params without attaching; attaching is left to the
    // following addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeOceanBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Lookups run card, flag, then title; if only image_flag is absent, id stays R.id.image_flag
    // and that name appears in the exception.
    missingId: {
      id = R.id.image_card;
      ImageView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.image_flag;
      ImageView imageFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageFlag == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout, or a ClassCastException is
      // thrown.
      return new ItemHomeOceanBinding((RelativeLayout) rootView, imageCard, imageFlag, textTitle);
    }
    // The numeric id becomes a resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
