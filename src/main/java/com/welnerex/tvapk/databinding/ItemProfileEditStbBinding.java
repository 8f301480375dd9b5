/*
 * Binds the item_profile_edit_stb layout to typed fields: a RelativeLayout root holding a
 * RelativeLayout delete button and a title TextView. Both inflate overloads end in bind. bind
 * looks up each required child by id, then either builds the binding or throws, naming the first
 * id it could not find.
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

public final class ItemProfileEditStbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonDelete;

  @NonNull
  public final TextView textProfileTitle;

  private ItemProfileEditStbBinding(@NonNull RelativeLayout rootView,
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
  public static ItemProfileEditStbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileEditStbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive layout params. Attaching is done by hand
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_profile_edit_stb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileEditStbBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id that failed. With
    // button_delete found and text_profile_title absent, the message names text_profile_title.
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

      return new ItemProfileEditStbBinding((RelativeLayout) rootView, buttonDelete,
          textProfileTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
