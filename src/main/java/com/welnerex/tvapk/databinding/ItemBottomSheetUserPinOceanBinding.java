/*
 * Binds the item_bottom_sheet_user_pin_ocean layout: a LinearLayout root with an OtpView and a
 * TextView bound as textError. inflate creates the views and passes the root to bind. bind finds
 * both children by id before it constructs the binding, so neither field is ever null. If a child
 * is absent, bind throws and names the first missing id.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.ui.custom.otp.OtpView;

public final class ItemBottomSheetUserPinOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OtpView otpView;

  @NonNull
  public final TextView textError;

  private ItemBottomSheetUserPinOceanBinding(@NonNull LinearLayout rootView,
      @NonNull OtpView otpView, @NonNull TextView textError) {
    this.rootView = rootView;
    this.otpView = otpView;
    this.textError = textError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSheetUserPinOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSheetUserPinOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, parent must be non-null for the
    // addView call.
    View root = inflater.inflate(R.layout.item_bottom_sheet_user_pin_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetUserPinOceanBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to report its resource name.
    int id;
    // otp_view is checked before text_error, so when both are absent the exception names otp_view.
    missingId: {
      id = R.id.otp_view;
      OtpView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemBottomSheetUserPinOceanBinding((LinearLayout) rootView, otpView, textError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
