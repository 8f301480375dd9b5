/*
 * Binds the fragment_user_profile_list_ocean layout: a LinearLayout root holding a title, a
 * RecyclerView, a progress bar and an error area with a refresh button. The inflate overloads
 * build the tree and defer to bind. bind resolves six child views in a fixed order, stops at the
 * first missing id and throws with that id's resource name.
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

public final class FragmentUserProfileListOceanBinding implements ViewBinding {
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
   * Reachable only from bind, after each argument was checked for null.
   */
  private FragmentUserProfileListOceanBinding(@NonNull LinearLayout rootView,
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
  public static FragmentUserProfileListOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileListOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters but never attaches there. Attaching is done
    // below, so the value passed to bind is always the inflated root and not the parent.
    View root = inflater.inflate(R.layout.fragment_user_profile_list_ocean, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileListOceanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The order is button_refresh, layout_error, progress_circular, recycle_view_profile,
    // text_error, text_title. If text_error is the first missing view, id ends as R.id.text_error
    // and text_title is never searched for.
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

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentUserProfileListOceanBinding((LinearLayout) rootView, buttonRefresh,
          layoutError, progressCircular, recycleViewProfile, textError, textTitle);
    }
    // id still holds the first missing view, and getResourceName gives its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
