/*
 * Binds the fragment_settings_ocean layout to its back control and its settings RecyclerView.
 * inflate creates the layout and calls bind, which looks up both children in turn. bind returns a
 * binding only if both exist and otherwise throws, naming the missing ID. The root is cast to
 * RelativeLayout.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class FragmentSettingsOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final RecyclerView recycleViewSettings;

  private FragmentSettingsOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull RecyclerView recycleViewSettings) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.recycleViewSettings = recycleViewSettings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually below so that bind receives the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_settings_ocean, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsOceanBinding bind(@NonNull View rootView) {
    int id;
    // If button_back is missing, the settings list is never looked up; id stays at button_back and
    // the exception reports it.
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.recycle_view_settings;
      RecyclerView recycleViewSettings = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewSettings == null) {
        break missingId;
      }

      // ClassCastException results if the layout root is not a RelativeLayout.
      return new FragmentSettingsOceanBinding((RelativeLayout) rootView, buttonBack,
          recycleViewSettings);
    }
    // Converts the failing numeric ID to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
