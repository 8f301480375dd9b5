/*
 * Gives typed, final access to the seven child views of the tv_layout_login_username_password
 * layout: two buttons, two EditText fields, a ProgressBar and two Material TextInputLayout views.
 * A binding is made either through inflate, which builds the view tree and hands its root to bind,
 * or through bind directly on a tree that is already inflated. bind resolves each child by id in a
 * fixed order and throws on the first one that is missing, so a binding never holds a null view.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.welnerex.tvapk.R;

public final class TvLayoutLoginUsernamePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton buttonLogin;

  @NonNull
  public final AppCompatButton buttonOtp;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final EditText editTextUsername;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextInputLayout textLayoutPassword;

  @NonNull
  public final TextInputLayout textLayoutUsername;

  private TvLayoutLoginUsernamePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton buttonLogin, @NonNull AppCompatButton buttonOtp,
      @NonNull EditText editTextPassword, @NonNull EditText editTextUsername,
      @NonNull ProgressBar progressCircular, @NonNull TextInputLayout textLayoutPassword,
      @NonNull TextInputLayout textLayoutUsername) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.buttonOtp = buttonOtp;
    this.editTextPassword = editTextPassword;
    this.editTextUsername = editTextUsername;
    this.progressCircular = progressCircular;
    this.textLayoutPassword = textLayoutPassword;
    this.textLayoutUsername = textLayoutUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvLayoutLoginUsernamePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root receives no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvLayoutLoginUsernamePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root rather than parent. Attaching
    // happens on the next lines, which need a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tv_layout_login_username_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvLayoutLoginUsernamePasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so breaking out of this block leaves id pointing at the
    // view that was not found. For example, with a layout lacking edit_text_username, the lookups
    // stop after edit_text_password and the error names edit_text_username.
    missingId: {
      id = R.id.button_login;
      AppCompatButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.button_otp;
      AppCompatButton buttonOtp = ViewBindings.findChildViewById(rootView, id);
      if (buttonOtp == null) {
        break missingId;
      }

      id = R.id.edit_text_password;
      EditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.edit_text_username;
      EditText editTextUsername = ViewBindings.findChildViewById(rootView, id);
      if (editTextUsername == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.text_layout_password;
      TextInputLayout textLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (textLayoutPassword == null) {
        break missingId;
      }

      id = R.id.text_layout_username;
      TextInputLayout textLayoutUsername = ViewBindings.findChildViewById(rootView, id);
      if (textLayoutUsername == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root must also be a RelativeLayout, or
      // the cast throws.
      return new TvLayoutLoginUsernamePasswordBinding((RelativeLayout) rootView, buttonLogin,
          buttonOtp, editTextPassword, editTextUsername, progressCircular, textLayoutPassword,
          textLayoutUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying the resource name, not as a null
    // return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
