/*
 * Binds the layout_login_otp layout to typed fields: an AppCompatButton, three TextViews and a
 * ProgressBar. inflate builds the tree from the resource and hands its root to bind. bind looks up
 * the five ids in a fixed order and builds the instance only if all of them are found. Otherwise
 * it throws a NullPointerException that names the first id it could not find. Calling bind
 * directly on an existing tree goes through the same checks.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class LayoutLoginOtpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonUsernamePassword;

  @NonNull
  public final TextView otpDesc;

  /**
   * The lookup below uses the id progress_circularOTP exactly as written, so renaming it in the
   * layout breaks the bind.
   */
  @NonNull
  public final ProgressBar progressCircularOTP;

  @NonNull
  public final TextView textOtp;

  @NonNull
  public final TextView textTitle2;

  private LayoutLoginOtpBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonUsernamePassword, @NonNull TextView otpDesc,
      @NonNull ProgressBar progressCircularOTP, @NonNull TextView textOtp,
      @NonNull TextView textTitle2) {
    this.rootView = rootView;
    this.buttonUsernamePassword = buttonUsernamePassword;
    this.otpDesc = otpDesc;
    this.progressCircularOTP = progressCircularOTP;
    this.textOtp = textOtp;
    this.textTitle2 = textTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's own root, and not parent, reaches bind.
    View root = inflater.inflate(R.layout.layout_login_otp, parent, false);
    if (attachToParent) {
      // The root is added here instead, which needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginOtpBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_username_password;
      AppCompatButton buttonUsernamePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonUsernamePassword == null) {
        break missingId;
      }

      id = R.id.otp_desc;
      TextView otpDesc = ViewBindings.findChildViewById(rootView, id);
      if (otpDesc == null) {
        break missingId;
      }

      id = R.id.progress_circularOTP;
      ProgressBar progressCircularOTP = ViewBindings.findChildViewById(rootView, id);
      if (progressCircularOTP == null) {
        break missingId;
      }

      id = R.id.text_otp;
      TextView textOtp = ViewBindings.findChildViewById(rootView, id);
      if (textOtp == null) {
        break missingId;
      }

      id = R.id.text_title2;
      TextView textTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (textTitle2 == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutLoginOtpBinding((LinearLayout) rootView, buttonUsernamePassword, otpDesc,
          progressCircularOTP, textOtp, textTitle2);
    }
    // Only the first missing id is reported. If otp_desc and text_otp are both absent, the message
    // names otp_desc, because the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
