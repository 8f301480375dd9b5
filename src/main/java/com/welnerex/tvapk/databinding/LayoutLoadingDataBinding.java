/*
 * Binds the layout_loading_data layout: a RelativeLayout root holding exit, refresh and vpn
 * buttons, a LinearLayout loading container, a ProgressBar, and title, description and error
 * TextViews. Both inflate overloads lead into bind, which resolves the eight required children one
 * after another by id. The binding is created only when all eight are found. The first missing
 * child stops the search and is reported by resource name in a NullPointerException.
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

public final class LayoutLoadingDataBinding implements ViewBinding {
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

  private LayoutLoadingDataBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonExit,
      @NonNull Button buttonRefresh, @NonNull Button buttonVpn,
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
  public static LayoutLoadingDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the optional addView below does, and it needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_loading_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingDataBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to the single throw below, with id left at
    // the failing child. The eight checks run in this order: exit, refresh, vpn, loading
    // container, progress, description, error, title.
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

      // For example, if the three buttons and layout_loading are found but progress_loading is
      // not, the break comes here, and text_desc, text_error and text_title are never searched.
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

      // Constructor arguments follow field order. All of them are non-null because each lookup
      // above returned a view.
      return new LayoutLoadingDataBinding((RelativeLayout) rootView, buttonExit, buttonRefresh,
          buttonVpn, layoutLoading, progressLoading, textDesc, textError, textTitle);
    }
    // getResourceName maps the int id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
