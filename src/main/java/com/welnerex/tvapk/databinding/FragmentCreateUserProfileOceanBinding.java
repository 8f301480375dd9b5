/*
 * Holds typed references to the views of the fragment_create_user_profile_ocean layout: a
 * RelativeLayout root with twelve required children, among them the username and PIN fields with
 * their TextInputLayouts, the avatar RecyclerView and a circular progress bar. A caller either
 * inflates the layout through one of the inflate methods or passes an existing root to bind. Both
 * paths end in bind, which looks up each child by id and builds the holder only if all twelve are
 * found. The private constructor sets each field once, and none is reassigned.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.welnerex.tvapk.R;

/**
 * The constructor is private, so instances come only from bind, and every public field is non-null
 * by the time a caller can read it.
 */
public final class FragmentCreateUserProfileOceanBinding implements ViewBinding {
  /**
   * The top view of the hierarchy, kept private and exposed only through getRoot.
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
  public final RelativeLayout layoutAvatars;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final TextInputLayout textLayoutPin;

  @NonNull
  public final TextInputLayout textLayoutUsername;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final RecyclerView verticalGridViewAvatar;

  /**
   * Only stores references; all lookups and null checks run in bind before this is reached.
   */
  private FragmentCreateUserProfileOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonAddUser, @NonNull RelativeLayout buttonBack,
      @NonNull EditText editTextPin, @NonNull EditText editTextUsername,
      @NonNull RelativeLayout layoutAvatars, @NonNull LinearLayout layoutContent,
      @NonNull ProgressBar progressCircular, @NonNull TextView textLabel,
      @NonNull TextInputLayout textLayoutPin, @NonNull TextInputLayout textLayoutUsername,
      @NonNull TextView textTitle, @NonNull RecyclerView verticalGridViewAvatar) {
    this.rootView = rootView;
    this.buttonAddUser = buttonAddUser;
    this.buttonBack = buttonBack;
    this.editTextPin = editTextPin;
    this.editTextUsername = editTextUsername;
    this.layoutAvatars = layoutAvatars;
    this.layoutContent = layoutContent;
    this.progressCircular = progressCircular;
    this.textLabel = textLabel;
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
   * Inflates with no parent, so no container supplies layout params and the root stays detached
   * until the caller adds getRoot() to a view tree.
   */
  @NonNull
  public static FragmentCreateUserProfileOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateUserProfileOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit the
    // parent without adding the view. Attaching in a separate step means bind receives the
    // layout's own root, not the parent.
    View root = inflater.inflate(R.layout.fragment_create_user_profile_ocean, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, so when several views are missing only the first is reported.
   * For example, if edit_text_pin and text_title are both absent, the message names edit_text_pin.
   */
  @NonNull
  public static FragmentCreateUserProfileOceanBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id in `id`.
    int id;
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

      id = R.id.layout_avatars;
      RelativeLayout layoutAvatars = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatars == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.text_label;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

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
      RecyclerView verticalGridViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridViewAvatar == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RelativeLayout; any other root type throws
      // ClassCastException here, even after all children were found.
      return new FragmentCreateUserProfileOceanBinding((RelativeLayout) rootView, buttonAddUser,
          buttonBack, editTextPin, editTextUsername, layoutAvatars, layoutContent, progressCircular,
          textLabel, textLayoutPin, textLayoutUsername, textTitle, verticalGridViewAvatar);
    }
    // This is reached only through a break, so id still holds the id that failed; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
