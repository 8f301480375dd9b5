/*
 * Exposes the profile list screen's root RelativeLayout and its FrameLayout container as fields,
 * so callers reach the container without a lookup. inflate builds R.layout.activity_profile_list
 * and passes the root to bind, which throws NullPointerException naming the id when the container
 * is missing.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class ActivityProfileListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout containerFragmentProfile;

  private ActivityProfileListBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout containerFragmentProfile) {
    this.rootView = rootView;
    this.containerFragmentProfile = containerFragmentProfile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_profile_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.container_fragment_profile;
      FrameLayout containerFragmentProfile = ViewBindings.findChildViewById(rootView, id);
      if (containerFragmentProfile == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityProfileListBinding((RelativeLayout) rootView, containerFragmentProfile);
    }
    // Only reached when the container lookup returned null, so id is container_fragment_profile's
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
