/*
 * Binds the activity_home layout, exposing its header, profile, notification, expiration, sync and
 * version views, a RecyclerView and a nested binding for the loading section as typed final
 * fields. inflate builds the view tree from the resource and passes it to bind. bind resolves
 * sixteen children in a fixed order, wraps the loading section in its own binding, and only then
 * calls the private constructor. A caller holds one ActivityHomeBinding per inflated tree and
 * reaches every view through it, with getRoot() supplying the view to add to the hierarchy.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonInfo;

  @NonNull
  public final RelativeLayout buttonNotify;

  @NonNull
  public final RecyclerView homeRecyclerView;

  @NonNull
  public final ImageView imageNewMessage;

  @NonNull
  public final ImageView imageNotify;

  @NonNull
  public final ImageView imageProfile;

  @NonNull
  public final LinearLayout layoutExpiration;

  @NonNull
  public final RelativeLayout layoutHeader;

  /**
   * Holds a nested binding object, not a View, so the loading section's own views are reached
   * through this field's members.
   */
  @NonNull
  public final LayoutLoadingDataMobileBinding layoutLoading;

  @NonNull
  public final LinearLayout linearSync;

  @NonNull
  public final TextView textNumDaysExpiration;

  @NonNull
  public final TextView textProfileName;

  @NonNull
  public final TextView textSync;

  @NonNull
  public final TextView textVersionApp;

  @NonNull
  public final TextView textVpn;

  @NonNull
  public final TextView textWelcome;

  /**
   * Only bind calls this, so every field is non-null and belongs to the same inflated tree.
   */
  private ActivityHomeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout buttonInfo,
      @NonNull RelativeLayout buttonNotify, @NonNull RecyclerView homeRecyclerView,
      @NonNull ImageView imageNewMessage, @NonNull ImageView imageNotify,
      @NonNull ImageView imageProfile, @NonNull LinearLayout layoutExpiration,
      @NonNull RelativeLayout layoutHeader, @NonNull LayoutLoadingDataMobileBinding layoutLoading,
      @NonNull LinearLayout linearSync, @NonNull TextView textNumDaysExpiration,
      @NonNull TextView textProfileName, @NonNull TextView textSync, @NonNull TextView textVersionApp,
      @NonNull TextView textVpn, @NonNull TextView textWelcome) {
    this.rootView = rootView;
    this.buttonInfo = buttonInfo;
    this.buttonNotify = buttonNotify;
    this.homeRecyclerView = homeRecyclerView;
    this.imageNewMessage = imageNewMessage;
    this.imageNotify = imageNotify;
    this.imageProfile = imageProfile;
    this.layoutExpiration = layoutExpiration;
    this.layoutHeader = layoutHeader;
    this.layoutLoading = layoutLoading;
    this.linearSync = linearSync;
    this.textNumDaysExpiration = textNumDaysExpiration;
    this.textProfileName = textProfileName;
    this.textSync = textSync;
    this.textVersionApp = textVersionApp;
    this.textVpn = textVpn;
    this.textWelcome = textWelcome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater generate layout params for the
    // root from that parent, while the add is left to the next line. A null parent with
    // attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup, control leaves the block with id naming that view, skipping all later
    // lookups, the nested bind and the constructor.
    missingId: {
      id = R.id.button_info;
      LinearLayout buttonInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfo == null) {
        break missingId;
      }

      id = R.id.button_notify;
      RelativeLayout buttonNotify = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotify == null) {
        break missingId;
      }

      id = R.id.home_recycler_view;
      RecyclerView homeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (homeRecyclerView == null) {
        break missingId;
      }

      id = R.id.image_new_message;
      ImageView imageNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (imageNewMessage == null) {
        break missingId;
      }

      id = R.id.image_notify;
      ImageView imageNotify = ViewBindings.findChildViewById(rootView, id);
      if (imageNotify == null) {
        break missingId;
      }

      id = R.id.image_profile;
      ImageView imageProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageProfile == null) {
        break missingId;
      }

      id = R.id.layout_expiration;
      LinearLayout layoutExpiration = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpiration == null) {
        break missingId;
      }

      id = R.id.layout_header;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      // Looked up as a plain View because it is not stored directly but wrapped into its own
      // binding on the next step.
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it never receives null. Any
      // exception it throws propagates out of this method unchanged, since nothing here catches
      // it.
      LayoutLoadingDataMobileBinding layoutLoadingBinding = LayoutLoadingDataMobileBinding.bind(layoutLoading);

      id = R.id.linear_sync;
      LinearLayout linearSync = ViewBindings.findChildViewById(rootView, id);
      if (linearSync == null) {
        break missingId;
      }

      id = R.id.text_num_days_expiration;
      TextView textNumDaysExpiration = ViewBindings.findChildViewById(rootView, id);
      if (textNumDaysExpiration == null) {
        break missingId;
      }

      id = R.id.text_profile_name;
      TextView textProfileName = ViewBindings.findChildViewById(rootView, id);
      if (textProfileName == null) {
        break missingId;
      }

      id = R.id.text_sync;
      TextView textSync = ViewBindings.findChildViewById(rootView, id);
      if (textSync == null) {
        break missingId;
      }

      id = R.id.text_version_app;
      TextView textVersionApp = ViewBindings.findChildViewById(rootView, id);
      if (textVersionApp == null) {
        break missingId;
      }

      id = R.id.text_vpn;
      TextView textVpn = ViewBindings.findChildViewById(rootView, id);
      if (textVpn == null) {
        break missingId;
      }

      id = R.id.text_welcome;
      TextView textWelcome = ViewBindings.findChildViewById(rootView, id);
      if (textWelcome == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Many parameters share a type
      // (six TextViews, three ImageViews, three LinearLayouts), so a swap would still compile and
      // bind a field to the wrong view.
      return new ActivityHomeBinding((RelativeLayout) rootView, buttonInfo, buttonNotify,
          homeRecyclerView, imageNewMessage, imageNotify, imageProfile, layoutExpiration,
          layoutHeader, layoutLoadingBinding, linearSync, textNumDaysExpiration, textProfileName,
          textSync, textVersionApp, textVpn, textWelcome);
    }
    // The message reads e.g. "Missing required view with ID: com.welnerex.tvapk:id/text_welcome".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
