/*
 * Gives typed access to the tv_fragment_settings_ocean tree: a back button, a FrameLayout
 * container and a grid, under a RelativeLayout root. inflate builds the tree and bind checks each
 * child before the private constructor runs, so a returned binding has no null fields.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvFragmentSettingsOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  /**
   * Typed as FrameLayout; bind's lookup and this field must change together if the layout uses
   * another container type.
   */
  @NonNull
  public final FrameLayout containerSettings;

  @NonNull
  public final VerticalGridView verticalGridViewSettings;

  private TvFragmentSettingsOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull FrameLayout containerSettings,
      @NonNull VerticalGridView verticalGridViewSettings) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.containerSettings = containerSettings;
    this.verticalGridViewSettings = verticalGridViewSettings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentSettingsOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller attaches it, for example by returning it from a
    // fragment's view creation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentSettingsOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the root itself, which bind needs;
    // attaching happens afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.tv_fragment_settings_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentSettingsOceanBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.container_settings;
      FrameLayout containerSettings = ViewBindings.findChildViewById(rootView, id);
      if (containerSettings == null) {
        break missingId;
      }

      id = R.id.vertical_grid_view_settings;
      VerticalGridView verticalGridViewSettings = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridViewSettings == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast fails if the layout's root is not a
      // RelativeLayout.
      return new TvFragmentSettingsOceanBinding((RelativeLayout) rootView, buttonBack,
          containerSettings, verticalGridViewSettings);
    }
    // The break leaves id at the first missing view. A tree lacking container_settings alone
    // reports that name, even if later IDs are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
