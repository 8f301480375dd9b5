/*
 * Binds the layout_login_username_password layout to typed fields: two AppCompatButtons, a
 * username field and a password field, each with its own EditText and TextInputLayout, and a
 * title. inflate builds the tree from the resource and passes its root to bind. bind checks the
 * seven ids in a fixed order and builds the instance only if every one is found. A missing id
 * throws a NullPointerException that names it. bind also works on a tree that was inflated
 * elsewhere.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.welnerex.tvapk.R;

public final class LayoutLoginUsernamePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonLogin;

  @NonNull
  public final AppCompatButton buttonOtp;

  @NonNull
  public final EditText editTextPassword;

  /**
   * The EditText and its TextInputLayout are separate required lookups, so both the field and its
   * wrapper must keep their ids.
   */
  @NonNull
  public final EditText editTextUsername;

  @NonNull
  public final TextInputLayout textLayoutPassword;

  @NonNull
  public final TextInputLayout textLayoutUsername;

  @NonNull
  public final TextView textTitle;

  private LayoutLoginUsernamePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonLogin, @NonNull AppCompatButton buttonOtp,
      @NonNull EditText editTextPassword, @NonNull EditText editTextUsername,
      @NonNull TextInputLayout textLayoutPassword, @NonNull TextInputLayout textLayoutUsername,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.buttonOtp = buttonOtp;
    this.editTextPassword = editTextPassword;
    this.editTextUsername = editTextUsername;
    this.textLayoutPassword = textLayoutPassword;
    this.textLayoutUsername = textLayoutUsername;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginUsernamePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params; the caller adds getRoot() where it
    // belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginUsernamePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so bind gets the layout's own root rather than parent,
    // while parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.layout_login_username_password, parent, false);
    if (attachToParent) {
      // Manual attaching, which requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginUsernamePasswordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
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

      // text_title is also an id in layout_loading_data_mobile. That causes no clash here, because
      // the lookup is scoped to this rootView.
      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout.
      return new LayoutLoginUsernamePasswordBinding((LinearLayout) rootView, buttonLogin, buttonOtp,
          editTextPassword, editTextUsername, textLayoutPassword, textLayoutUsername, textTitle);
    }
    // Reports only the first failure in lookup order. With both edit_text_password and text_title
    // missing, the message names edit_text_password, and text_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
