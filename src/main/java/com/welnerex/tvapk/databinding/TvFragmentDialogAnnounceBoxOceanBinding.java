/*
 * Binds the tv_fragment_dialog_announce_box_ocean layout, exposing its RelativeLayout root, a
 * RelativeLayout found as button_back and a VerticalGridView. inflate builds the tree and passes
 * it to bind, which returns an instance only when both IDs resolve.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvFragmentDialogAnnounceBoxOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final VerticalGridView verticalGridViewAnnounce;

  private TvFragmentDialogAnnounceBoxOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull VerticalGridView verticalGridViewAnnounce) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.verticalGridViewAnnounce = verticalGridViewAnnounce;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentDialogAnnounceBoxOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent. Attaching is done with addView after
   * inflation so that bind gets the inflated root, not the parent.
   */
  @NonNull
  public static TvFragmentDialogAnnounceBoxOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_fragment_dialog_announce_box_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentDialogAnnounceBoxOceanBinding bind(@NonNull View rootView) {
    int id;
    // button_back is checked first, so when both views are absent the message names button_back;
    // id always holds the ID that failed.
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.vertical_grid_view_announce;
      VerticalGridView verticalGridViewAnnounce = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridViewAnnounce == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new TvFragmentDialogAnnounceBoxOceanBinding((RelativeLayout) rootView, buttonBack,
          verticalGridViewAnnounce);
    }
    // Converts the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
