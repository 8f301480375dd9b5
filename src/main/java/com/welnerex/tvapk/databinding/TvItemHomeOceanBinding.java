/*
 * Binds the layout tv_item_home_ocean, a RelativeLayout root holding two ImageViews and a
 * TextView, to final fields. inflate builds the tree, attaches it to the parent when asked, and
 * hands it to bind. bind checks image_card, image_flag and text_title in turn and builds the
 * binding only when all three are present.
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

public final class TvItemHomeOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageCard;

  @NonNull
  public final ImageView imageFlag;

  @NonNull
  public final TextView textTitle;

  private TvItemHomeOceanBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageCard,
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
  public static TvItemHomeOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemHomeOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here, since the inflater would then return the parent
    // instead of this root; attaching is done by addView below.
    View root = inflater.inflate(R.layout.tv_item_home_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemHomeOceanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.image_card;
      ImageView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      // Each lookup overwrites id before searching, which is why leaving the labelled block always
      // reports the id that just failed.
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

      return new TvItemHomeOceanBinding((RelativeLayout) rootView, imageCard, imageFlag, textTitle);
    }
    // Resolving the name needs the root's Resources, and the result has the package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
