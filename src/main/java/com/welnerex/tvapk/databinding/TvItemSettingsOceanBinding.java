/*
 * Binds the tv_item_settings_ocean layout: a LinearLayout root with an ImageView and two TextViews
 * for a description and a title. inflate builds the tree and passes it to bind. bind looks up each
 * child by id and returns a binding only when all three are present. Otherwise it throws a
 * NullPointerException that carries the missing view's resource name. getRoot returns the root for
 * a caller to attach.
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

public final class TvItemSettingsOceanBinding implements ViewBinding {
  /**
   * bind casts its argument to this type, so the layout root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageSettings;

  @NonNull
  public final TextView textSettingsDesc;

  @NonNull
  public final TextView textSettingsTitle;

  private TvItemSettingsOceanBinding(@NonNull LinearLayout rootView,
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
  public static TvItemSettingsOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the view is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemSettingsOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, then added below if asked. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tv_item_settings_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemSettingsOceanBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Lookups run image_settings, text_settings_desc, text_settings_title. The first one that
    // returns null stops the rest.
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

      // The root cast comes last, after every child lookup has succeeded.
      return new TvItemSettingsOceanBinding((LinearLayout) rootView, imageSettings, textSettingsDesc,
          textSettingsTitle);
    }
    // id still names the failed lookup. For example, a missing text_settings_desc puts that id's
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
