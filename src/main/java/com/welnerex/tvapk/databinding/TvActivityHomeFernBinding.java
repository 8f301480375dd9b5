/*
 * Wraps the tv_activity_home_fern layout, whose root is a ConstraintLayout, in a binding that
 * exposes only that root, because bind looks up no child views. inflate builds the tree and passes
 * it to bind.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welnerex.tvapk.R;

public final class TvActivityHomeFernBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private TvActivityHomeFernBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvActivityHomeFernBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvActivityHomeFernBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's root; passing attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.tv_activity_home_fern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvActivityHomeFernBinding bind(@NonNull View rootView) {
    // With no child ids to resolve, this null check is the only validation; the cast below throws
    // ClassCastException if the root is not a ConstraintLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TvActivityHomeFernBinding((ConstraintLayout) rootView);
  }
}
