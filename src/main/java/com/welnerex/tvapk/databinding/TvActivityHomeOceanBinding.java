/*
 * Binds the tv_activity_home_ocean layout so callers reach its views through typed final fields
 * instead of repeated id lookups. A caller either uses inflate, which builds the view tree and
 * hands its root to bind, or calls bind directly on a tree already inflated from this layout. bind
 * searches the tree for each required id in a fixed order and wraps the included loading layout in
 * its own LayoutLoadingDataBinding. It builds the object only after every lookup succeeds, and
 * otherwise throws a NullPointerException that names the first absent id. Once built, no field
 * changes.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvActivityHomeOceanBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot; bind casts the given view to
   * RelativeLayout, so the layout's root element must be one or binding fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonInfo;

  @NonNull
  public final RelativeLayout buttonNotify;

  @NonNull
  public final FrameLayout containerFragment;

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
   * Holds the binding of the included loading layout rather than the raw included view, so its
   * inner views are reached as fields of this object.
   */
  @NonNull
  public final LayoutLoadingDataBinding layoutLoading;

  @NonNull
  public final TextClock textClock;

  @NonNull
  public final TextView textExpirationDate;

  @NonNull
  public final TextView textNumConnection;

  @NonNull
  public final TextView textNumDaysExpiration;

  @NonNull
  public final TextView textProfileName;

  @NonNull
  public final TextView textSync;

  @NonNull
  public final TextView textUsername;

  @NonNull
  public final TextView textVersionApp;

  @NonNull
  public final TextView textVpnConnection;

  @NonNull
  public final TextView textWelcome;

  @NonNull
  public final VerticalGridView verticalGridView;

  /**
   * Private, so instances come only from bind after all twenty lookups have succeeded; the
   * parameters follow the same order bind searches in.
   */
  private TvActivityHomeOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonInfo, @NonNull RelativeLayout buttonNotify,
      @NonNull FrameLayout containerFragment, @NonNull ImageView imageNewMessage,
      @NonNull ImageView imageNotify, @NonNull ImageView imageProfile,
      @NonNull LinearLayout layoutExpiration, @NonNull RelativeLayout layoutHeader,
      @NonNull LayoutLoadingDataBinding layoutLoading, @NonNull TextClock textClock,
      @NonNull TextView textExpirationDate, @NonNull TextView textNumConnection,
      @NonNull TextView textNumDaysExpiration, @NonNull TextView textProfileName,
      @NonNull TextView textSync, @NonNull TextView textUsername, @NonNull TextView textVersionApp,
      @NonNull TextView textVpnConnection, @NonNull TextView textWelcome,
      @NonNull VerticalGridView verticalGridView) {
    this.rootView = rootView;
    this.buttonInfo = buttonInfo;
    this.buttonNotify = buttonNotify;
    this.containerFragment = containerFragment;
    this.imageNewMessage = imageNewMessage;
    this.imageNotify = imageNotify;
    this.imageProfile = imageProfile;
    this.layoutExpiration = layoutExpiration;
    this.layoutHeader = layoutHeader;
    this.layoutLoading = layoutLoading;
    this.textClock = textClock;
    this.textExpirationDate = textExpirationDate;
    this.textNumConnection = textNumConnection;
    this.textNumDaysExpiration = textNumDaysExpiration;
    this.textProfileName = textProfileName;
    this.textSync = textSync;
    this.textUsername = textUsername;
    this.textVersionApp = textVersionApp;
    this.textVpnConnection = textVpnConnection;
    this.textWelcome = textWelcome;
    this.verticalGridView = verticalGridView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvActivityHomeOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvActivityHomeOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params from the root's layout
    // attributes, but attaching stays false because attaching here would make inflate return the
    // parent rather than the new root that bind needs.
    View root = inflater.inflate(R.layout.tv_activity_home_ocean, parent, false);
    // A caller passing true must also pass a non-null parent, since the parent is used directly to
    // add the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvActivityHomeOceanBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before searching, so after a break this variable names the
    // view that was not found.
    int id;
    // Labeled block used as a jump target: a break skips the constructor and falls through to the
    // error path below, while success returns from inside the block.
    missingId: {
      id = R.id.button_info;
      // Returns null when no view under rootView has this id; a view with the id but of another
      // class fails at this assignment with ClassCastException instead.
      LinearLayout buttonInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfo == null) {
        break missingId;
      }

      id = R.id.button_notify;
      RelativeLayout buttonNotify = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotify == null) {
        break missingId;
      }

      id = R.id.container_fragment;
      FrameLayout containerFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerFragment == null) {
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
      // Looked up as a plain View because this id marks an included layout whose inner views
      // belong to LayoutLoadingDataBinding.
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      // The constructor receives this nested binding, not the raw view found above.
      LayoutLoadingDataBinding binding_layoutLoading = LayoutLoadingDataBinding.bind(layoutLoading);

      id = R.id.text_clock;
      TextClock textClock = ViewBindings.findChildViewById(rootView, id);
      if (textClock == null) {
        break missingId;
      }

      id = R.id.text_expiration_date;
      TextView textExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (textExpirationDate == null) {
        break missingId;
      }

      id = R.id.text_num_connection;
      TextView textNumConnection = ViewBindings.findChildViewById(rootView, id);
      if (textNumConnection == null) {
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

      id = R.id.text_username;
      TextView textUsername = ViewBindings.findChildViewById(rootView, id);
      if (textUsername == null) {
        break missingId;
      }

      id = R.id.text_version_app;
      TextView textVersionApp = ViewBindings.findChildViewById(rootView, id);
      if (textVersionApp == null) {
        break missingId;
      }

      id = R.id.text_vpn_connection;
      TextView textVpnConnection = ViewBindings.findChildViewById(rootView, id);
      if (textVpnConnection == null) {
        break missingId;
      }

      id = R.id.text_welcome;
      TextView textWelcome = ViewBindings.findChildViewById(rootView, id);
      if (textWelcome == null) {
        break missingId;
      }

      id = R.id.vertical_grid_view;
      VerticalGridView verticalGridView = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridView == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the cast relies on the root being a
      // RelativeLayout.
      return new TvActivityHomeOceanBinding((RelativeLayout) rootView, buttonInfo, buttonNotify,
          containerFragment, imageNewMessage, imageNotify, imageProfile, layoutExpiration,
          layoutHeader, binding_layoutLoading, textClock, textExpirationDate, textNumConnection,
          textNumDaysExpiration, textProfileName, textSync, textUsername, textVersionApp,
          textVpnConnection, textWelcome, verticalGridView);
    }
    // Turns the numeric id into its full resource name, such as "com.welnerex.tvapk:id/text_sync",
    // so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if layout_header is found but layout_loading is not, id still holds
    // R.id.layout_loading at the break, so the message names layout_loading and the eleven later
    // views are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
