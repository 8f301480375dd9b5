/*
 * Binds tv_fragment_create_user_profile_ocean, whose root is a RelativeLayout, to nine required
 * descendants. These include two TextInputLayouts from the Material Components library, two
 * EditTexts, a ProgressBar and a VerticalGridView. Inflation and lookup follow one path: inflate
 * creates the tree, and bind resolves the IDs in order. bind then either returns a fully populated
 * instance or throws with the first missing ID.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.welnerex.tvapk.R;

public final class TvFragmentCreateUserProfileOceanBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it with the RelativeLayout type, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonAddUser;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final EditText editTextPin;

  @NonNull
  public final EditText editTextUsername;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextInputLayout textLayoutPin;

  @NonNull
  public final TextInputLayout textLayoutUsername;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final VerticalGridView verticalGridViewAvatar;

  /**
   * Only bind calls this, passing the views in the order of its lookups, so every field is
   * non-null from construction on.
   */
  private TvFragmentCreateUserProfileOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonAddUser, @NonNull RelativeLayout buttonBack,
      @NonNull EditText editTextPin, @NonNull EditText editTextUsername,
      @NonNull ProgressBar progressCircular, @NonNull TextInputLayout textLayoutPin,
      @NonNull TextInputLayout textLayoutUsername, @NonNull TextView textTitle,
      @NonNull VerticalGridView verticalGridViewAvatar) {
    this.rootView = rootView;
    this.buttonAddUser = buttonAddUser;
    this.buttonBack = buttonBack;
    this.editTextPin = editTextPin;
    this.editTextUsername = editTextUsername;
    this.progressCircular = progressCircular;
    this.textLayoutPin = textLayoutPin;
    this.textLayoutUsername = textLayoutUsername;
    this.textTitle = textTitle;
    this.verticalGridViewAvatar = verticalGridViewAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without a parent's layout parameters; the caller places getRoot()
   * into a container itself.
   */
  @NonNull
  public static TvFragmentCreateUserProfileOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, or addView throws. Inflating with
   * attachToRoot false and attaching afterwards means bind always receives the layout root;
   * attaching inside inflate would hand back the parent instead.
   */
  @NonNull
  public static TvFragmentCreateUserProfileOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_fragment_create_user_profile_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentCreateUserProfileOceanBinding bind(@NonNull View rootView) {
    int id;
    // Lookups begin with button_add_user and end with vertical_grid_view_avatar, and each null
    // breaks out with id still set to that lookup. For example, a layout lacking only
    // text_layout_pin passes five lookups and exits with id equal to R.id.text_layout_pin.
    missingId: {
      id = R.id.button_add_user;
      Button buttonAddUser = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddUser == null) {
        break missingId;
      }

      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.edit_text_pin;
      EditText editTextPin = ViewBindings.findChildViewById(rootView, id);
      if (editTextPin == null) {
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

      // Each TextInputLayout is found separately from its EditText; bind only requires both IDs to
      // exist under rootView, not that one contains the other.
      id = R.id.text_layout_pin;
      TextInputLayout textLayoutPin = ViewBindings.findChildViewById(rootView, id);
      if (textLayoutPin == null) {
        break missingId;
      }

      id = R.id.text_layout_username;
      TextInputLayout textLayoutUsername = ViewBindings.findChildViewById(rootView, id);
      if (textLayoutUsername == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.vertical_grid_view_avatar;
      VerticalGridView verticalGridViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridViewAvatar == null) {
        break missingId;
      }

      return new TvFragmentCreateUserProfileOceanBinding((RelativeLayout) rootView, buttonAddUser,
          buttonBack, editTextPin, editTextUsername, progressCircular, textLayoutPin,
          textLayoutUsername, textTitle, verticalGridViewAvatar);
    }
    // Turns the numeric ID into its resource name, so the NullPointerException message identifies
    // the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
