/*
 * Holds the views of item_profile_edit_ocean: a RelativeLayout root containing two RelativeLayouts
 * (button_delete and button_root) and a profile title TextView. inflate inflates without
 * attaching, optionally adds the root to the parent, then calls bind. bind looks up the three
 * children in order, builds the holder when all are found, and otherwise throws
 * NullPointerException naming the first absent id.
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

public final class ItemProfileEditOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonDelete;

  /**
   * Found by the id button_root; it is a child RelativeLayout, separate from rootView, which
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout buttonRoot;

  @NonNull
  public final TextView textProfileTitle;

  private ItemProfileEditOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonDelete, @NonNull RelativeLayout buttonRoot,
      @NonNull TextView textProfileTitle) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.buttonRoot = buttonRoot;
    this.textProfileTitle = textProfileTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileEditOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileEditOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the parent's layout params; the later addView attaches and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_profile_edit_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileEditOceanBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // The order is delete, then button_root, then title; for example, a layout with button_delete
    // but no button_root leaves id at R.id.button_root, and that name is reported.
    missingId: {
      id = R.id.button_delete;
      RelativeLayout buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_root;
      RelativeLayout buttonRoot = ViewBindings.findChildViewById(rootView, id);
      if (buttonRoot == null) {
        break missingId;
      }

      id = R.id.text_profile_title;
      TextView textProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (textProfileTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ItemProfileEditOceanBinding((RelativeLayout) rootView, buttonDelete, buttonRoot,
          textProfileTitle);
    }
    // getResourceName supplies the readable name of the first missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
