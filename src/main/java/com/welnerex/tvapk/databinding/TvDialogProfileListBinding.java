/*
 * Exposes the views of the tv_dialog_profile_list layout: a LinearLayout root holding a
 * RelativeLayout, a TextView and a RecyclerView. Every inflate overload funnels into bind. bind
 * resolves the three children in a fixed order and fails on the first one that is absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvDialogProfileListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final RecyclerView verticalGridViewProfile;

  /**
   * Private so that only bind, after its null checks, can create a binding. All four references
   * are final.
   */
  private TvDialogProfileListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull TextView textSubtitle,
      @NonNull RecyclerView verticalGridViewProfile) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.textSubtitle = textSubtitle;
    this.verticalGridViewProfile = verticalGridViewProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvDialogProfileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvDialogProfileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated root rather than the parent. Adding to
    // the parent is done separately.
    View root = inflater.inflate(R.layout.tv_dialog_profile_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvDialogProfileListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // Lookups run as button_back, text_subtitle, vertical_grid_view_profile. If both of the last
    // two are missing, only text_subtitle is reported, because the break happens before the third
    // lookup.
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.vertical_grid_view_profile;
      RecyclerView verticalGridViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridViewProfile == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root is cast to LinearLayout, which
      // throws ClassCastException for any other root type.
      return new TvDialogProfileListBinding((LinearLayout) rootView, buttonBack, textSubtitle,
          verticalGridViewProfile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
