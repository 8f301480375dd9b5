/*
 * Holds the views of item_home_submenu_stb, a RelativeLayout root with a single title TextView.
 * inflate inflates without attaching, adds the root to the parent when asked, and passes it to
 * bind. With only one child, bind needs no labelled block: it checks the lookup once and either
 * throws NullPointerException naming text_title or returns the holder.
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

public final class ItemHomeSubmenuStbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textTitle;

  private ItemHomeSubmenuStbBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSubmenuStbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSubmenuStbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses false so the parent only supplies layout params; addView attaches afterwards and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_submenu_stb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSubmenuStbBinding bind(@NonNull View rootView) {
    int id = R.id.text_title;
    TextView textTitle = ViewBindings.findChildViewById(rootView, id);
    if (textTitle == null) {
      // The resource name of text_title is resolved only on this failure path.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast assumes the root is a RelativeLayout; another root type throws ClassCastException.
    return new ItemHomeSubmenuStbBinding((RelativeLayout) rootView, textTitle);
  }
}
