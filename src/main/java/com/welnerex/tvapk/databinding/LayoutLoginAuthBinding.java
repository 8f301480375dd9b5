/*
 * Binds the layout_login_auth layout to typed fields: an authorize button, the licence EditText,
 * its TextInputLayout and a title TextView. inflate builds the tree from the resource and passes
 * the root to bind. bind checks the four ids in a fixed order and then builds the instance.
 * Calling bind on an already inflated tree runs the same checks, and any missing id ends in a
 * NullPointerException that names it.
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

public final class LayoutLoginAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonAuthorize;

  @NonNull
  public final EditText editTextLicence;

  /**
   * The wrapper is looked up by its own id, separately from editTextLicence, so the wrapper and
   * the field inside it must both carry ids in the layout.
   */
  @NonNull
  public final TextInputLayout textLayoutLicence;

  @NonNull
  public final TextView textLicenceTitle;

  private LayoutLoginAuthBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonAuthorize, @NonNull EditText editTextLicence,
      @NonNull TextInputLayout textLayoutLicence, @NonNull TextView textLicenceTitle) {
    this.rootView = rootView;
    this.buttonAuthorize = buttonAuthorize;
    this.editTextLicence = editTextLicence;
    this.textLayoutLicence = textLayoutLicence;
    this.textLicenceTitle = textLicenceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the caller must
    // place getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is the layout's own root, which
    // bind needs, rather than parent. A true attachToParent needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.layout_login_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginAuthBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_authorize;
      AppCompatButton buttonAuthorize = ViewBindings.findChildViewById(rootView, id);
      if (buttonAuthorize == null) {
        break missingId;
      }

      id = R.id.edit_text_licence;
      EditText editTextLicence = ViewBindings.findChildViewById(rootView, id);
      if (editTextLicence == null) {
        break missingId;
      }

      id = R.id.text_layout_licence;
      TextInputLayout textLayoutLicence = ViewBindings.findChildViewById(rootView, id);
      if (textLayoutLicence == null) {
        break missingId;
      }

      id = R.id.text_licence_title;
      TextView textLicenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textLicenceTitle == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout.
      return new LayoutLoginAuthBinding((LinearLayout) rootView, buttonAuthorize, editTextLicence,
          textLayoutLicence, textLicenceTitle);
    }
    // Turns the failed id into its resource name for the message. If a layout lacks both
    // edit_text_licence and text_licence_title, only edit_text_licence is reported, because the
    // lookup stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
