/*
 * Holds typed references to the tv_fragment_radio_ocean view tree so callers avoid repeated ID
 * lookups. Both inflate overloads build the tree and pass its root to bind. The constructor is
 * private, so bind is the only way an instance is made, and each of the five child fields is
 * checked non-null before construction. A root that is not a RelativeLayout, or a tree missing any
 * required ID, raises an exception instead of giving a partly filled binding.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvFragmentRadioOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final EditText editTextSearch;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final VerticalGridView verticalGridViewRadio;

  private TvFragmentRadioOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull EditText editTextSearch,
      @NonNull RelativeLayout headerLayout, @NonNull ProgressBar progressCircular,
      @NonNull VerticalGridView verticalGridViewRadio) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.editTextSearch = editTextSearch;
    this.headerLayout = headerLayout;
    this.progressCircular = progressCircular;
    this.verticalGridViewRadio = verticalGridViewRadio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentRadioOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached and without parent-derived layout params, so
    // the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentRadioOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build layout params for the root.
    // Attaching is done separately so that bind receives the root and not the parent. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.tv_fragment_radio_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentRadioOceanBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.edit_text_search;
      EditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.vertical_grid_view_radio;
      VerticalGridView verticalGridViewRadio = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridViewRadio == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; any other root type throws ClassCastException here
      // even after all five children were found.
      return new TvFragmentRadioOceanBinding((RelativeLayout) rootView, buttonBack, editTextSearch,
          headerLayout, progressCircular, verticalGridViewRadio);
    }
    // id still holds the failed lookup's ID. If button_back is found but edit_text_search is not,
    // id is left at R.id.edit_text_search and getResourceName gives its full
    // package:id/edit_text_search name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
