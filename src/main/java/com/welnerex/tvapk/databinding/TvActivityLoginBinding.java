/*
 * Binds the tv_activity_login layout to typed fields, including three included sub-layouts for
 * auth, OTP and username-password entry, each wrapped in its own binding class. inflate produces
 * the tree and calls bind; bind checks ten ids in a fixed order and builds the object only when
 * all are present. The first absent id ends binding with a NullPointerException naming it.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  /**
   * Exposed as the nested TvLayoutLoginAuthBinding, so views inside the included auth layout are
   * reached through it; layoutOtp and layoutUsernamePassword follow the same pattern.
   */
  @NonNull
  public final TvLayoutLoginAuthBinding layoutAuth;

  @NonNull
  public final LinearLayout layoutLabelLicence;

  @NonNull
  public final TvLayoutLoginOtpBinding layoutOtp;

  @NonNull
  public final TvLayoutLoginUsernamePasswordBinding layoutUsernamePassword;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textLicence;

  @NonNull
  public final TextView textUid;

  @NonNull
  public final RelativeLayout viewMask;

  /**
   * Private; bind is the only caller and passes the nested bindings rather than the raw included
   * views.
   */
  private TvActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageLogo,
      @NonNull TvLayoutLoginAuthBinding layoutAuth, @NonNull LinearLayout layoutLabelLicence,
      @NonNull TvLayoutLoginOtpBinding layoutOtp,
      @NonNull TvLayoutLoginUsernamePasswordBinding layoutUsernamePassword,
      @NonNull ProgressBar progressCircular, @NonNull TextView textDesc,
      @NonNull TextView textLicence, @NonNull TextView textUid, @NonNull RelativeLayout viewMask) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.layoutAuth = layoutAuth;
    this.layoutLabelLicence = layoutLabelLicence;
    this.layoutOtp = layoutOtp;
    this.layoutUsernamePassword = layoutUsernamePassword;
    this.progressCircular = progressCircular;
    this.textDesc = textDesc;
    this.textLicence = textLicence;
    this.textUid = textUid;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is added below when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.tv_activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this block leaves id on the missing
    // view for the message below.
    missingId: {
      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layout_auth;
      // Found as a plain View because the id marks an included layout, which
      // TvLayoutLoginAuthBinding then binds.
      View layoutAuth = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuth == null) {
        break missingId;
      }
      TvLayoutLoginAuthBinding binding_layoutAuth = TvLayoutLoginAuthBinding.bind(layoutAuth);

      id = R.id.layout_label_licence;
      LinearLayout layoutLabelLicence = ViewBindings.findChildViewById(rootView, id);
      if (layoutLabelLicence == null) {
        break missingId;
      }

      id = R.id.layout_otp;
      View layoutOtp = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtp == null) {
        break missingId;
      }
      TvLayoutLoginOtpBinding binding_layoutOtp = TvLayoutLoginOtpBinding.bind(layoutOtp);

      id = R.id.layout_username_password;
      View layoutUsernamePassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutUsernamePassword == null) {
        break missingId;
      }
      // Bound right after its null check, before the lookups that follow it.
      TvLayoutLoginUsernamePasswordBinding binding_layoutUsernamePassword = TvLayoutLoginUsernamePasswordBinding.bind(layoutUsernamePassword);

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.text_desc;
      TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.text_licence;
      TextView textLicence = ViewBindings.findChildViewById(rootView, id);
      if (textLicence == null) {
        break missingId;
      }

      id = R.id.text_uid;
      TextView textUid = ViewBindings.findChildViewById(rootView, id);
      if (textUid == null) {
        break missingId;
      }

      id = R.id.view_mask;
      RelativeLayout viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires a RelativeLayout root.
      return new TvActivityLoginBinding((RelativeLayout) rootView, imageLogo,
          binding_layoutAuth, layoutLabelLicence, binding_layoutOtp, binding_layoutUsernamePassword,
          progressCircular, textDesc, textLicence, textUid, viewMask);
    }
    // Example: if image_logo is present but layout_auth is absent, id holds R.id.layout_auth and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
