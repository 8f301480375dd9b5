/*
 * Wraps the onboarding screen's root RelativeLayout together with its single custom pager child,
 * so callers can reach the pager without a lookup. inflate builds the tree from
 * R.layout.activity_on_boarding and passes it to bind, which throws NullPointerException naming
 * the id if the pager is absent.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.ui.custom.LeanbackViewPagerDuration;

public final class ActivityOnBoardingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LeanbackViewPagerDuration viewPagerHorizontal;

  private ActivityOnBoardingBinding(@NonNull RelativeLayout rootView,
      @NonNull LeanbackViewPagerDuration viewPagerHorizontal) {
    this.rootView = rootView;
    this.viewPagerHorizontal = viewPagerHorizontal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's own root; when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_on_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnBoardingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing pager breaks out of this block to the error path below, with id still set to the
    // pager's id.
    missingId: {
      id = R.id.view_pager_horizontal;
      LeanbackViewPagerDuration viewPagerHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerHorizontal == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityOnBoardingBinding((RelativeLayout) rootView, viewPagerHorizontal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
