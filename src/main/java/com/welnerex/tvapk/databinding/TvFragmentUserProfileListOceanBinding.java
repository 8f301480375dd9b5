/*
 * Binds the tv_fragment_user_profile_list_ocean layout to a holder of typed references to six
 * child views: a refresh button, an error container and its text, a progress bar, a title and a
 * RecyclerView. inflate builds the view tree and passes the root to bind, which looks up each id
 * in turn. bind returns a holder only when all six are present and otherwise throws, naming the
 * first id that was not found. The caller then uses the public final fields and getRoot instead of
 * repeated findViewById calls.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvFragmentUserProfileListOceanBinding implements ViewBinding {
  /**
   * The root passed to bind, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonRefresh;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final RecyclerView recycleViewProfile;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textTitle;

  /**
   * Reached only from bind after every child lookup has succeeded, so all six fields are non-null.
   */
  private TvFragmentUserProfileListOceanBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonRefresh, @NonNull LinearLayout layoutError,
      @NonNull ProgressBar progressCircular, @NonNull RecyclerView recycleViewProfile,
      @NonNull TextView textError, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonRefresh = buttonRefresh;
    this.layoutError = layoutError;
    this.progressCircular = progressCircular;
    this.recycleViewProfile = recycleViewProfile;
    this.textError = textError;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentUserProfileListOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentUserProfileListOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; the root is attached, if at all,
    // by the addView call below.
    View root = inflater.inflate(R.layout.tv_fragment_user_profile_list_ocean, parent, false);
    // Callers must give a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentUserProfileListOceanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.button_refresh;
      Button buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = R.id.layout_error;
      LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.recycle_view_profile;
      RecyclerView recycleViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewProfile == null) {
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

      // A root that is not a LinearLayout fails this cast with ClassCastException, even after all
      // six lookups have passed.
      return new TvFragmentUserProfileListOceanBinding((LinearLayout) rootView, buttonRefresh,
          layoutError, progressCircular, recycleViewProfile, textError, textTitle);
    }
    // The message carries the full resource name, for example "com.welnerex.tvapk:id/text_error"
    // when text_error is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
