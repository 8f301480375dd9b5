/*
 * Binds the layout tv_item_dialog_divider, whose root is a RelativeLayout with no required child
 * ids, so the binding holds only the root. bind therefore performs no lookups; it rejects a null
 * root and casts any other.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welnerex.tvapk.R;

public final class TvItemDialogDividerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private TvItemDialogDividerBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvItemDialogDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemDialogDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_item_dialog_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null root throws NullPointerException with the message rootView. A non-null root that is not
   * a RelativeLayout throws ClassCastException at the cast.
   */
  @NonNull
  public static TvItemDialogDividerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TvItemDialogDividerBinding((RelativeLayout) rootView);
  }
}
