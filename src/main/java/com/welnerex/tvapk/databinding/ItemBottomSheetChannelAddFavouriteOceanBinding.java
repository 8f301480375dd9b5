/*
 * Binds the item_bottom_sheet_channel_add_favourite_ocean layout, a LinearLayout root holding
 * three Buttons, a CardView and an ImageView for the channel logo. bind finds all five by id in a
 * fixed order and builds the binding only when every one is present. Both inflate overloads end
 * there, and the one-argument form uses no parent and does not attach.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class ItemBottomSheetChannelAddFavouriteOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonEpg;

  @NonNull
  public final Button buttonFavourite;

  @NonNull
  public final Button buttonTvArchive;

  /**
   * The card and the logo are each searched from the root, not one inside the other, so the logo
   * is found whether or not it sits inside the card.
   */
  @NonNull
  public final CardView cardViewImage;

  @NonNull
  public final ImageView imageChannelLogo;

  private ItemBottomSheetChannelAddFavouriteOceanBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonEpg, @NonNull Button buttonFavourite,
      @NonNull Button buttonTvArchive, @NonNull CardView cardViewImage,
      @NonNull ImageView imageChannelLogo) {
    this.rootView = rootView;
    this.buttonEpg = buttonEpg;
    this.buttonFavourite = buttonFavourite;
    this.buttonTvArchive = buttonTvArchive;
    this.cardViewImage = cardViewImage;
    this.imageChannelLogo = imageChannelLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSheetChannelAddFavouriteOceanBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params are not resolved against any parent.
    // attachToParent false keeps addView from being called on that null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSheetChannelAddFavouriteOceanBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added manually when requested, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bottom_sheet_channel_add_favourite_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetChannelAddFavouriteOceanBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run EPG, favourite and archive buttons, then card and logo. Example: if only
    // button_tv_archive is absent, the first two succeed, id is left at R.id.button_tv_archive,
    // and the exception names that id.
    missingId: {
      id = R.id.button_epg;
      Button buttonEpg = ViewBindings.findChildViewById(rootView, id);
      if (buttonEpg == null) {
        break missingId;
      }

      id = R.id.button_favourite;
      Button buttonFavourite = ViewBindings.findChildViewById(rootView, id);
      if (buttonFavourite == null) {
        break missingId;
      }

      id = R.id.button_tv_archive;
      Button buttonTvArchive = ViewBindings.findChildViewById(rootView, id);
      if (buttonTvArchive == null) {
        break missingId;
      }

      id = R.id.card_view_image;
      CardView cardViewImage = ViewBindings.findChildViewById(rootView, id);
      if (cardViewImage == null) {
        break missingId;
      }

      id = R.id.image_channel_logo;
      ImageView imageChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageChannelLogo == null) {
        break missingId;
      }

      return new ItemBottomSheetChannelAddFavouriteOceanBinding((LinearLayout) rootView, buttonEpg,
          buttonFavourite, buttonTvArchive, cardViewImage, imageChannelLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
