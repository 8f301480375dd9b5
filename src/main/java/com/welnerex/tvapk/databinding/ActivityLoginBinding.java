/*
 * Wraps the login screen's inflated view tree in one object whose final fields point at its named
 * child views, so callers reach them without repeated lookups. Either inflate method builds the
 * tree from R.layout.activity_login and hands the root to bind. bind looks up each child by id in
 * a fixed order, wraps three included sub-layouts in their own binding classes, and throws
 * NullPointerException naming the first required view that is absent. Only relativeLayoutBellow
 * may be null; every field is assigned once in the private constructor and cannot be reassigned.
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

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageOnBoarding;

  /**
   * Nested binding for an included sub-layout; its own child views are reached through this object
   * rather than as fields of this class.
   */
  @NonNull
  public final LayoutLoginAuthBinding layoutAuth;

  @NonNull
  public final LinearLayout layoutLabelLicence;

  @NonNull
  public final RelativeLayout layoutLoginForm;

  @NonNull
  public final LayoutLoginOtpBinding layoutOtp;

  @NonNull
  public final LinearLayout layoutUidLicence;

  @NonNull
  public final LayoutLoginUsernamePasswordBinding layoutUsernamePassword;

  @NonNull
  public final ProgressBar progressCircular;

  /**
   * Null when the inflated layout has no view with this id, because bind stores the lookup result
   * without checking it; test it before use.
   */
  @Nullable
  public final RelativeLayout relativeLayoutBellow;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View relativeLayoutUp;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textLicence;

  @NonNull
  public final TextView textUid;

  @NonNull
  public final RelativeLayout viewMask;

  /**
   * Private, so instances come only from bind, after every required lookup has succeeded.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageOnBoarding, @NonNull LayoutLoginAuthBinding layoutAuth,
      @NonNull LinearLayout layoutLabelLicence, @NonNull RelativeLayout layoutLoginForm,
      @NonNull LayoutLoginOtpBinding layoutOtp, @NonNull LinearLayout layoutUidLicence,
      @NonNull LayoutLoginUsernamePasswordBinding layoutUsernamePassword,
      @NonNull ProgressBar progressCircular, @Nullable RelativeLayout relativeLayoutBellow,
      @NonNull View relativeLayoutUp, @NonNull TextView textDesc, @NonNull TextView textLicence,
      @NonNull TextView textUid, @NonNull RelativeLayout viewMask) {
    this.rootView = rootView;
    this.imageOnBoarding = imageOnBoarding;
    this.layoutAuth = layoutAuth;
    this.layoutLabelLicence = layoutLabelLicence;
    this.layoutLoginForm = layoutLoginForm;
    this.layoutOtp = layoutOtp;
    this.layoutUidLicence = layoutUidLicence;
    this.layoutUsernamePassword = layoutUsernamePassword;
    this.progressCircular = progressCircular;
    this.relativeLayoutBellow = relativeLayoutBellow;
    this.relativeLayoutUp = relativeLayoutUp;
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

  /**
   * No parent here, so the root gets no layout params from a container and is attached nowhere.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; with
    // attachToRoot false the call returns this layout's own root, which is what bind needs. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried,
    // and the code after the block turns it into the error message. Because lookups run in a fixed
    // order, only the first missing view is reported.
    missingId: {
      id = R.id.image_on_boarding;
      ImageView imageOnBoarding = ViewBindings.findChildViewById(rootView, id);
      if (imageOnBoarding == null) {
        break missingId;
      }

      id = R.id.layout_auth;
      View layoutAuth = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuth == null) {
        break missingId;
      }
      // The included layout's root is found here as a plain View and then wrapped, so its children
      // are bound from that sub-root rather than from rootView.
      LayoutLoginAuthBinding binding_layoutAuth = LayoutLoginAuthBinding.bind(layoutAuth);

      id = R.id.layout_label_licence;
      LinearLayout layoutLabelLicence = ViewBindings.findChildViewById(rootView, id);
      if (layoutLabelLicence == null) {
        break missingId;
      }

      id = R.id.layout_login_form;
      RelativeLayout layoutLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginForm == null) {
        break missingId;
      }

      id = R.id.layout_otp;
      View layoutOtp = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtp == null) {
        break missingId;
      }
      LayoutLoginOtpBinding binding_layoutOtp = LayoutLoginOtpBinding.bind(layoutOtp);

      id = R.id.layout_uid_licence;
      LinearLayout layoutUidLicence = ViewBindings.findChildViewById(rootView, id);
      if (layoutUidLicence == null) {
        break missingId;
      }

      id = R.id.layout_username_password;
      View layoutUsernamePassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutUsernamePassword == null) {
        break missingId;
      }
      LayoutLoginUsernamePasswordBinding binding_layoutUsernamePassword = LayoutLoginUsernamePasswordBinding.bind(layoutUsernamePassword);

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      id = R.id.relative_layout_bellow;
      RelativeLayout relativeLayoutBellow = ViewBindings.findChildViewById(rootView, id);

      id = R.id.relative_layout_up;
      View relativeLayoutUp = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutUp == null) {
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

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after all lookups have already succeeded.
      return new ActivityLoginBinding((RelativeLayout) rootView, imageOnBoarding, binding_layoutAuth,
          layoutLabelLicence, layoutLoginForm, binding_layoutOtp, layoutUidLicence,
          binding_layoutUsernamePassword, progressCircular, relativeLayoutBellow,
          relativeLayoutUp, textDesc, textLicence, textUid, viewMask);
    }
    // Converts the int id to its full resource name for the message, e.g.
    // "com.welnerex.tvapk:id/text_uid".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id is the first absent required view's id; for example, if
    // text_desc and text_uid are both missing, the message names text_desc, which is looked up
    // earlier.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
