/*
 * Binds the fragment_settings_profile_list_ocean layout to its back control, a RecyclerView and a
 * subtitle TextView. inflate creates the layout and forwards its root to bind. bind resolves the
 * three children in a fixed order. It throws on the first one missing, so the public fields are
 * never null once a binding exists. The root is cast to RelativeLayout.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class FragmentSettingsProfileListOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final RecyclerView recycleViewProfiles;

  @NonNull
  public final TextView textSubtitle;

  private FragmentSettingsProfileListOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull RecyclerView recycleViewProfiles,
      @NonNull TextView textSubtitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.recycleViewProfiles = recycleViewProfiles;
    this.textSubtitle = textSubtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsProfileListOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsProfileListOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, keeping the returned view the layout root that bind casts and
    // searches.
    View root = inflater.inflate(R.layout.fragment_settings_profile_list_ocean, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsProfileListOceanBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view; if only text_subtitle is absent, the back control
    // and list are found first and id ends at text_subtitle.
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.recycle_view_profiles;
      RecyclerView recycleViewProfiles = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewProfiles == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new FragmentSettingsProfileListOceanBinding((RelativeLayout) rootView, buttonBack,
          recycleViewProfiles, textSubtitle);
    }
    // The exception message carries the resource name of the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
