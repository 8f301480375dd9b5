/*
 * Binds the views of the layout_loading_data_mobile layout to typed fields. inflate builds the
 * view tree from the layout resource and hands its root to bind. bind looks up the eight required
 * child views by id and returns an instance holding them together with the root. Calling bind on a
 * tree that is already inflated goes through the same checks. The instance only keeps references,
 * so the views stay in whatever hierarchy the root belongs to. A missing id makes bind throw a
 * NullPointerException instead of leaving a field null.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class LayoutLoadingDataMobileBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonExit;

  @NonNull
  public final Button buttonRefresh;

  @NonNull
  public final Button buttonVpn;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textTitle;

  private LayoutLoadingDataMobileBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonExit, @NonNull Button buttonRefresh, @NonNull Button buttonVpn,
      @NonNull LinearLayout layoutLoading, @NonNull ProgressBar progressLoading,
      @NonNull TextView textDesc, @NonNull TextView textError, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.buttonRefresh = buttonRefresh;
    this.buttonVpn = buttonVpn;
    this.layoutLoading = layoutLoading;
    this.progressLoading = progressLoading;
    this.textDesc = textDesc;
    this.textError = textError;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingDataMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no layout params from a container; the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingDataMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false lets the inflater build the root's layout params
    // from parent without attaching it. The returned view is then the layout's own root, which is
    // what bind expects, and not the parent.
    View root = inflater.inflate(R.layout.layout_loading_data_mobile, parent, false);
    if (attachToParent) {
      // Attaching happens here instead, so parent must be non-null whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingDataMobileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_exit;
      Button buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.button_refresh;
      Button buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = R.id.button_vpn;
      Button buttonVpn = ViewBindings.findChildViewById(rootView, id);
      if (buttonVpn == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.text_desc;
      TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a RelativeLayout; any other type throws
      // ClassCastException even after every lookup has succeeded.
      return new LayoutLoadingDataMobileBinding((RelativeLayout) rootView, buttonExit,
          buttonRefresh, buttonVpn, layoutLoading, progressLoading, textDesc, textError,
          textTitle);
    }
    // id still holds the value whose lookup returned null, so only the first missing view in
    // lookup order is reported. For example, if button_vpn is absent, the message names it in the
    // form package:id/button_vpn, and the ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
