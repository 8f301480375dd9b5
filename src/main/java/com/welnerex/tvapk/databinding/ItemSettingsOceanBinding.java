/*
 * Binds the item_settings_ocean layout: a LinearLayout root with a settings ImageView and two
 * TextViews, one for the description and one for the title. The inflate overloads share one path
 * into bind. bind checks the three required children in the order image, description, title, then
 * either builds the binding or throws for the first one missing.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class ItemSettingsOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageSettings;

  @NonNull
  public final TextView textSettingsDesc;

  @NonNull
  public final TextView textSettingsTitle;

  private ItemSettingsOceanBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageSettings, @NonNull TextView textSettingsDesc,
      @NonNull TextView textSettingsTitle) {
    this.rootView = rootView;
    this.imageSettings = imageSettings;
    this.textSettingsDesc = textSettingsDesc;
    this.textSettingsTitle = textSettingsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done with addView below when attachToParent
    // is true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.item_settings_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsOceanBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id first and then searches. For example, a layout lacking only
    // text_settings_title passes two checks and breaks on the third, so the message names
    // text_settings_title.
    missingId: {
      id = R.id.image_settings;
      ImageView imageSettings = ViewBindings.findChildViewById(rootView, id);
      if (imageSettings == null) {
        break missingId;
      }

      id = R.id.text_settings_desc;
      TextView textSettingsDesc = ViewBindings.findChildViewById(rootView, id);
      if (textSettingsDesc == null) {
        break missingId;
      }

      id = R.id.text_settings_title;
      TextView textSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSettingsTitle == null) {
        break missingId;
      }

      return new ItemSettingsOceanBinding((LinearLayout) rootView, imageSettings, textSettingsDesc,
          textSettingsTitle);
    }
    // Reached only through a break, since the block otherwise returns; id at this point is the one
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
