/*
 * Gives typed, final access to the four child views of the tv_layout_login_otp layout. Both
 * inflate overloads build the layout's view tree and pass its root to bind. bind looks up each
 * child by id in a fixed order and either builds the binding or throws, naming the first id that
 * was not found; getRoot returns the RelativeLayout root.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvLayoutLoginOtpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton buttonUsernamePassword;

  @NonNull
  public final TextView otpDesc;

  @NonNull
  public final ProgressBar progressCircularOTP;

  @NonNull
  public final TextView textOtp;

  private TvLayoutLoginOtpBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton buttonUsernamePassword, @NonNull TextView otpDesc,
      @NonNull ProgressBar progressCircularOTP, @NonNull TextView textOtp) {
    this.rootView = rootView;
    this.buttonUsernamePassword = buttonUsernamePassword;
    this.otpDesc = otpDesc;
    this.progressCircularOTP = progressCircularOTP;
    this.textOtp = textOtp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvLayoutLoginOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvLayoutLoginOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still applies parent's layout params, but it
    // returns the layout's own root, which bind needs. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.tv_layout_login_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvLayoutLoginOtpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a failed lookup jumps here still holding that view's id;
    // for example, if otp_desc is absent, the message names otp_desc.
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

      // A root that is not a RelativeLayout fails this cast even when all four children were
      // found.
      return new TvLayoutLoginOtpBinding((RelativeLayout) rootView, buttonUsernamePassword, otpDesc,
          progressCircularOTP, textOtp);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
