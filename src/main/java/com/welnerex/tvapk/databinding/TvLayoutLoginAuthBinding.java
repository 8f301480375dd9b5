/*
 * Binds the tv_layout_login_auth layout, a RelativeLayout root holding a button, a text field and
 * a Material TextInputLayout. inflate builds the tree and hands it to bind. bind finds each of the
 * three children by id and constructs the binding only when all are present. On a failed lookup it
 * throws with that view's resource name. getRoot returns the root so a caller can place the
 * layout.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.welnerex.tvapk.R;

public final class TvLayoutLoginAuthBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout, so the layout root must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton buttonAuthorize;

  /**
   * Looked up by its own id, separately from textLayoutLicence, so both views must carry the
   * expected ids in the layout.
   */
  @NonNull
  public final EditText editTextLicence;

  @NonNull
  public final TextInputLayout textLayoutLicence;

  private TvLayoutLoginAuthBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton buttonAuthorize, @NonNull EditText editTextLicence,
      @NonNull TextInputLayout textLayoutLicence) {
    this.rootView = rootView;
    this.buttonAuthorize = buttonAuthorize;
    this.editTextLicence = editTextLicence;
    this.textLayoutLicence = textLayoutLicence;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvLayoutLoginAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no attachment and no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvLayoutLoginAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, then added below when asked. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tv_layout_login_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvLayoutLoginAuthBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Lookups run button_authorize, edit_text_licence, text_layout_licence. The first null stops
    // the chain.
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
      // The local variable's type drives the lookup. A view with this id that is not a
      // TextInputLayout causes ClassCastException instead of the missing-view error.
      TextInputLayout textLayoutLicence = ViewBindings.findChildViewById(rootView, id);
      if (textLayoutLicence == null) {
        break missingId;
      }

      // Reached only when all three children exist. A root that is not a RelativeLayout fails
      // here.
      return new TvLayoutLoginAuthBinding((RelativeLayout) rootView, buttonAuthorize, editTextLicence,
          textLayoutLicence);
    }
    // id keeps the failed lookup. For example, with button_authorize absent, the message names it
    // and neither of the other two ids is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
