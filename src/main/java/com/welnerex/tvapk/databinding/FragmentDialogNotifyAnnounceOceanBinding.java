/*
 * Binds the fragment_dialog_notify_announce_ocean layout. Its RelativeLayout root holds read and
 * close buttons, the layout that contains them, a back button view, title, type and description
 * texts, and a plain View under view_divider_priority. Each inflate path ends in bind, which
 * resolves the eight children in declaration order and throws on the first one missing, so no
 * holder is created with a null view.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class FragmentDialogNotifyAnnounceOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final Button buttonRead;

  @NonNull
  public final RelativeLayout layoutButtons;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textType;

  /**
   * Typed as a plain View, so the lookup accepts any view class found under view_divider_priority.
   */
  @NonNull
  public final View viewDividerPriority;

  /**
   * Assignment only; bind has already checked that every argument is non-null.
   */
  private FragmentDialogNotifyAnnounceOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull Button buttonClose, @NonNull Button buttonRead,
      @NonNull RelativeLayout layoutButtons, @NonNull TextView textDesc, @NonNull TextView textTitle,
      @NonNull TextView textType, @NonNull View viewDividerPriority) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonClose = buttonClose;
    this.buttonRead = buttonRead;
    this.layoutButtons = layoutButtons;
    this.textDesc = textDesc;
    this.textTitle = textTitle;
    this.textType = textType;
    this.viewDividerPriority = viewDividerPriority;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached; the caller adds getRoot() to a view tree
   * itself.
   */
  @NonNull
  public static FragmentDialogNotifyAnnounceOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogNotifyAnnounceOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so bind gets the layout's own root. Passing parent still
    // lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.fragment_dialog_notify_announce_ocean, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Because of the fixed lookup order, if button_read and text_type are both missing, the message
   * names button_read alone.
   */
  @NonNull
  public static FragmentDialogNotifyAnnounceOceanBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id in `id`.
    int id;
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_close;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_read;
      Button buttonRead = ViewBindings.findChildViewById(rootView, id);
      if (buttonRead == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      RelativeLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.text_desc;
      TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_type;
      TextView textType = ViewBindings.findChildViewById(rootView, id);
      if (textType == null) {
        break missingId;
      }

      id = R.id.view_divider_priority;
      View viewDividerPriority = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerPriority == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout and throws ClassCastException for any other
      // type.
      return new FragmentDialogNotifyAnnounceOceanBinding((RelativeLayout) rootView, buttonBack,
          buttonClose, buttonRead, layoutButtons, textDesc, textTitle, textType,
          viewDividerPriority);
    }
    // Only a break reaches this point, so id is the id that failed; its resource name is added to
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
