/*
 * Binds the tv_activity_epg layout, rooted at a leanback BrowseFrameLayout, to typed references to
 * a RelativeLayout, a ProgressBar, a TextView and four VerticalGridViews. It also exposes the root
 * itself as the root field. The inflate overloads create the tree and pass it to bind, and bind
 * can also be used on a tree inflated elsewhere. bind resolves the seven ids in order and throws
 * on the first one missing, so a returned binding holds no null field.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvActivityEpgBinding implements ViewBinding {
  /**
   * Backs getRoot; the public root field refers to the same object.
   */
  @NonNull
  private final BrowseFrameLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final ProgressBar progressCircular;

  /**
   * Set to rootView itself by a cast in bind, never by an id lookup.
   */
  @NonNull
  public final BrowseFrameLayout root;

  @NonNull
  public final TextView textEmpty;

  @NonNull
  public final VerticalGridView verticalGridViewCategory;

  @NonNull
  public final VerticalGridView verticalGridViewChannel;

  @NonNull
  public final VerticalGridView verticalGridViewDate;

  @NonNull
  public final VerticalGridView verticalGridViewEpg;

  /**
   * Private, so instances come only from bind after all lookups pass.
   */
  private TvActivityEpgBinding(@NonNull BrowseFrameLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull ProgressBar progressCircular,
      @NonNull BrowseFrameLayout root, @NonNull TextView textEmpty,
      @NonNull VerticalGridView verticalGridViewCategory,
      @NonNull VerticalGridView verticalGridViewChannel,
      @NonNull VerticalGridView verticalGridViewDate,
      @NonNull VerticalGridView verticalGridViewEpg) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.progressCircular = progressCircular;
    this.root = root;
    this.textEmpty = textEmpty;
    this.verticalGridViewCategory = verticalGridViewCategory;
    this.verticalGridViewChannel = verticalGridViewChannel;
    this.verticalGridViewDate = verticalGridViewDate;
    this.verticalGridViewEpg = verticalGridViewEpg;
  }

  @Override
  @NonNull
  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvActivityEpgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvActivityEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root rather than the parent;
    // attaching happens just below. With attachToParent true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.tv_activity_epg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvActivityEpgBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; after a break it identifies the missing view.
    int id;
    // Each null lookup breaks out of this block to the throw below, skipping any later lookups.
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      // A cast, so it cannot trigger the break. A root that is not a BrowseFrameLayout throws
      // ClassCastException here, after button_back and progress_circular have been found.
      BrowseFrameLayout root = (BrowseFrameLayout) rootView;

      id = R.id.text_empty;
      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      id = R.id.vertical_grid_view_category;
      VerticalGridView verticalGridViewCategory = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridViewCategory == null) {
        break missingId;
      }

      id = R.id.vertical_grid_view_channel;
      VerticalGridView verticalGridViewChannel = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridViewChannel == null) {
        break missingId;
      }

      id = R.id.vertical_grid_view_date;
      VerticalGridView verticalGridViewDate = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridViewDate == null) {
        break missingId;
      }

      id = R.id.vertical_grid_view_epg;
      VerticalGridView verticalGridViewEpg = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridViewEpg == null) {
        break missingId;
      }

      // The same root is passed twice, once as the private rootView and once as the public root
      // field.
      return new TvActivityEpgBinding((BrowseFrameLayout) rootView, buttonBack, progressCircular,
          root, textEmpty, verticalGridViewCategory, verticalGridViewChannel, verticalGridViewDate,
          verticalGridViewEpg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named. For example, with vertical_grid_view_date and
    // vertical_grid_view_epg both absent, the message names vertical_grid_view_date.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
