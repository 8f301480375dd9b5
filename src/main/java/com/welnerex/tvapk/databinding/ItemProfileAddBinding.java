/*
 * Holds the views of item_profile_add. Unlike the other holders here, its root is a LinearLayout,
 * with a RelativeLayout card and a profile TextView inside. inflate inflates without attaching,
 * optionally adds the root to the parent, and calls bind. bind resolves the card and then the text
 * by id, and either returns the holder or throws NullPointerException naming the first id not
 * found.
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

public final class ItemProfileAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A RelativeLayout child found by the id layout_card; it is not the root.
   */
  @NonNull
  public final RelativeLayout layoutCard;

  @NonNull
  public final TextView textProfile;

  private ItemProfileAddBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutCard, @NonNull TextView textProfile) {
    this.rootView = rootView;
    this.layoutCard = layoutCard;
    this.textProfile = textProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False lets the parent supply layout params without attaching; addView then attaches and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_profile_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileAddBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // The card is checked before the text, so if both are missing the message names layout_card.
    missingId: {
      id = R.id.layout_card;
      RelativeLayout layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.text_profile;
      TextView textProfile = ViewBindings.findChildViewById(rootView, id);
      if (textProfile == null) {
        break missingId;
      }

      // Casts to LinearLayout, matching getRoot's return type; a root of any other type throws
      // ClassCastException.
      return new ItemProfileAddBinding((LinearLayout) rootView, layoutCard, textProfile);
    }
    // The message uses the resource name for the stored numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
