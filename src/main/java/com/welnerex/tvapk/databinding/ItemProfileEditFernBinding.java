/*
 * Holds the views of item_profile_edit_fern: a RelativeLayout root, a RelativeLayout under
 * button_delete and a profile title TextView. inflate inflates without attaching, adds the root to
 * the parent when attachToParent is true, then calls bind. bind looks up the delete container and
 * then the title, and returns the holder only if both are present. Otherwise it throws
 * NullPointerException naming the first missing id.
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

public final class ItemProfileEditFernBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as RelativeLayout, so the view with the id button_delete must be a RelativeLayout in the
   * layout for the lookup result to fit.
   */
  @NonNull
  public final RelativeLayout buttonDelete;

  @NonNull
  public final TextView textProfileTitle;

  private ItemProfileEditFernBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonDelete, @NonNull TextView textProfileTitle) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.textProfileTitle = textProfileTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileEditFernBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileEditFernBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only gives layout params; addView attaches next, and with a
    // null parent and true it fails there.
    View root = inflater.inflate(R.layout.item_profile_edit_fern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileEditFernBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // button_delete is resolved first, so a layout lacking both views reports button_delete.
    missingId: {
      id = R.id.button_delete;
      RelativeLayout buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.text_profile_title;
      TextView textProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (textProfileTitle == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout and throws ClassCastException otherwise.
      return new ItemProfileEditFernBinding((RelativeLayout) rootView, buttonDelete,
          textProfileTitle);
    }
    // The numeric id is resolved to a name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
