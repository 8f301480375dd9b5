/*
 * Binds the item_profile_fern layout: a LinearLayout root, a RelativeLayout profile container and
 * a profile TextView. The one-argument inflate delegates with no parent and no attaching. Every
 * path ends in bind, whose required-view checks give either a fully populated binding or an
 * exception.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class ItemProfileFernBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutProfile;

  @NonNull
  public final TextView textProfile;

  private ItemProfileFernBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutProfile, @NonNull TextView textProfile) {
    this.rootView = rootView;
    this.layoutProfile = layoutProfile;
    this.textProfile = textProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileFernBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileFernBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is null, as from the one-argument overload, the root gets no layout params from
    // a parent here.
    View root = inflater.inflate(R.layout.item_profile_fern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileFernBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order. The first missing child ends the block, and only that id is
      // reported even if later ones are missing too.
      id = R.id.layout_profile;
      RelativeLayout layoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfile == null) {
        break missingId;
      }

      id = R.id.text_profile;
      TextView textProfile = ViewBindings.findChildViewById(rootView, id);
      if (textProfile == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ItemProfileFernBinding((LinearLayout) rootView, layoutProfile, textProfile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
