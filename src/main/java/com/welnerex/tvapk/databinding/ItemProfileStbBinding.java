/*
 * Binds the item_profile_stb layout to a LinearLayout root, a RelativeLayout profile container and
 * a profile TextView. Callers get a binding either from inflate, which creates the views, or from
 * bind on an existing view. Both return only after every required child has been found.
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

public final class ItemProfileStbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutProfile;

  @NonNull
  public final TextView textProfile;

  private ItemProfileStbBinding(@NonNull LinearLayout rootView,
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
  public static ItemProfileStbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileStbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is the layout root. The optional
    // addView below is the only attachment step.
    View root = inflater.inflate(R.layout.item_profile_stb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileStbBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // On a missing child, the break skips the constructor and falls to the throw, with id still
      // naming that child.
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

      return new ItemProfileStbBinding((LinearLayout) rootView, layoutProfile, textProfile);
    }
    // The thrown NullPointerException carries the resource name, not the raw int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
