/*
 * Wraps the inflated activity_settings layout so callers reach the root and the settings container
 * through typed fields instead of view lookups. Both inflate variants inflate without attaching,
 * attach afterwards if asked, and then hand the view to bind. bind is the one place that checks
 * the required child and builds the instance.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

/**
 * Binds activity_settings, the phone twin of tv_activity_settings: a RelativeLayout root with one
 * required FrameLayout.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout containerSettings;

  /**
   * Private, so an instance exists only after bind has found the container.
   */
  private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout containerSettings) {
    this.rootView = rootView;
    this.containerSettings = containerSettings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from XML are not applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root instead of parent. parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // A null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.container_settings;
      FrameLayout containerSettings = ViewBindings.findChildViewById(rootView, id);
      if (containerSettings == null) {
        break missingId;
      }

      // This cast runs only after the lookup succeeds. It throws ClassCastException if the root is
      // not a RelativeLayout.
      return new ActivitySettingsBinding((RelativeLayout) rootView, containerSettings);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. An id
    // with no matching resource would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
