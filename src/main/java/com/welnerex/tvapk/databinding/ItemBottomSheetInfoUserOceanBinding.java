/*
 * Holds typed references to the views of the item_bottom_sheet_info_user_ocean layout: a
 * LinearLayout root, a ScrollView and eleven TextViews. A caller gets an instance either from
 * inflate, which builds the layout and hands its root to bind, or by calling bind on a root it
 * already has. Both paths end in the private constructor. bind checks each child in a fixed order
 * and throws with the resource name of the first absent one, so a returned instance has no null
 * fields.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class ItemBottomSheetInfoUserOceanBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given view to LinearLayout, so a root of any other
   * type fails there with ClassCastException before any field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textActiveConnection;

  @NonNull
  public final TextView textCreatedAcc;

  @NonNull
  public final TextView textExpirationDate;

  @NonNull
  public final TextView textMaxConnection;

  @NonNull
  public final TextView textProfile;

  @NonNull
  public final TextView textStatusAcc;

  @NonNull
  public final TextView textTrialAcc;

  @NonNull
  public final TextView textUid;

  @NonNull
  public final TextView textUsername;

  @NonNull
  public final TextView textVersionApp;

  @NonNull
  public final TextView textVersionPublicIp;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemBottomSheetInfoUserOceanBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView scrollView, @NonNull TextView textActiveConnection,
      @NonNull TextView textCreatedAcc, @NonNull TextView textExpirationDate,
      @NonNull TextView textMaxConnection, @NonNull TextView textProfile,
      @NonNull TextView textStatusAcc, @NonNull TextView textTrialAcc, @NonNull TextView textUid,
      @NonNull TextView textUsername, @NonNull TextView textVersionApp,
      @NonNull TextView textVersionPublicIp) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.textActiveConnection = textActiveConnection;
    this.textCreatedAcc = textCreatedAcc;
    this.textExpirationDate = textExpirationDate;
    this.textMaxConnection = textMaxConnection;
    this.textProfile = textProfile;
    this.textStatusAcc = textStatusAcc;
    this.textTrialAcc = textTrialAcc;
    this.textUid = textUid;
    this.textUsername = textUsername;
    this.textVersionApp = textVersionApp;
    this.textVersionPublicIp = textVersionPublicIp;
  }

  /**
   * Returns the same view object that was passed to bind, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the root's layout_ attributes get no parent-built layout
   * params, and the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ItemBottomSheetInfoUserOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSheetInfoUserOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent, when given, only lets it build layout
    // params for the root. Attaching happens below, so a true attachToParent requires a non-null
    // parent because addView is called on it.
    View root = inflater.inflate(R.layout.item_bottom_sheet_info_user_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root may already be attached, so a missing view throws while the root is
    // still a child of parent.
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetInfoUserOceanBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to report its resource name.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if text_uid and text_username are both absent, checking stops at text_uid and only
    // that name is reported.
    missingId: {
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_active_connection;
      TextView textActiveConnection = ViewBindings.findChildViewById(rootView, id);
      if (textActiveConnection == null) {
        break missingId;
      }

      id = R.id.text_created_acc;
      TextView textCreatedAcc = ViewBindings.findChildViewById(rootView, id);
      if (textCreatedAcc == null) {
        break missingId;
      }

      id = R.id.text_expiration_date;
      TextView textExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (textExpirationDate == null) {
        break missingId;
      }

      id = R.id.text_max_connection;
      TextView textMaxConnection = ViewBindings.findChildViewById(rootView, id);
      if (textMaxConnection == null) {
        break missingId;
      }

      id = R.id.text_profile;
      TextView textProfile = ViewBindings.findChildViewById(rootView, id);
      if (textProfile == null) {
        break missingId;
      }

      id = R.id.text_status_acc;
      TextView textStatusAcc = ViewBindings.findChildViewById(rootView, id);
      if (textStatusAcc == null) {
        break missingId;
      }

      id = R.id.text_trial_acc;
      TextView textTrialAcc = ViewBindings.findChildViewById(rootView, id);
      if (textTrialAcc == null) {
        break missingId;
      }

      id = R.id.text_uid;
      TextView textUid = ViewBindings.findChildViewById(rootView, id);
      if (textUid == null) {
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

      id = R.id.text_version_public_ip;
      TextView textVersionPublicIp = ViewBindings.findChildViewById(rootView, id);
      if (textVersionPublicIp == null) {
        break missingId;
      }

      // The block is left only by this return or by a break, so the code after it runs only when a
      // lookup failed.
      return new ItemBottomSheetInfoUserOceanBinding((LinearLayout) rootView, scrollView,
          textActiveConnection, textCreatedAcc, textExpirationDate, textMaxConnection, textProfile,
          textStatusAcc, textTrialAcc, textUid, textUsername, textVersionApp, textVersionPublicIp);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull promise on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
