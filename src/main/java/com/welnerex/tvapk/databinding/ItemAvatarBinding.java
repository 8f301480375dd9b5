/*
 * Binds the item_avatar layout, whose root is a MaterialCardView holding one ImageView. Inflating
 * goes through bind, which finds the image by id and throws with its resource name if it is
 * absent.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.welnerex.tvapk.R;

public final class ItemAvatarBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final MaterialCardView root;

  private ItemAvatarBinding(@NonNull MaterialCardView rootView, @NonNull ImageView imageAvatar,
      @NonNull MaterialCardView root) {
    this.rootView = rootView;
    this.imageAvatar = imageAvatar;
    this.root = root;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to it below when attachToParent is
    // true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.item_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_avatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      // root is the same card object as rootView, exposed as a public field besides getRoot(). The
      // cast throws ClassCastException if the bound view is not a MaterialCardView.
      MaterialCardView root = (MaterialCardView) rootView;

      return new ItemAvatarBinding((MaterialCardView) rootView, imageAvatar, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
