/*
 * Holds the views of item_on_boarding_ocean, which has the same shape as the plain onboarding
 * item: a RelativeLayout root and one TextView with the id text_item. inflate inflates without
 * attaching, adds the root to the parent if asked, and calls bind. bind does one lookup and
 * returns the holder, or throws NullPointerException naming the missing id.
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

public final class ItemOnBoardingOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textItem;

  private ItemOnBoardingOceanBinding(@NonNull RelativeLayout rootView, @NonNull TextView textItem) {
    this.rootView = rootView;
    this.textItem = textItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnBoardingOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnBoardingOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses false so the parent gives layout params; the separate addView attaches, and it fails on
    // a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_on_boarding_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnBoardingOceanBinding bind(@NonNull View rootView) {
    int id = R.id.text_item;
    TextView textItem = ViewBindings.findChildViewById(rootView, id);
    if (textItem == null) {
      // The id is turned into its resource name only on the failure path.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // This cast requires a RelativeLayout root; the id text_item is shared with the other
    // onboarding layout but is looked up only inside this root.
    return new ItemOnBoardingOceanBinding((RelativeLayout) rootView, textItem);
  }
}
