/*
 * Binds the tv_activity_home_stb layout, giving typed final fields for its header, card, two
 * grids, clock and fragment container. inflate builds the tree and passes its root to bind; bind
 * can also wrap a tree inflated elsewhere from this layout. bind searches thirteen ids in a fixed
 * order and binds the included loading layout through LayoutLoadingDataBinding. The object is
 * created only when all are found, otherwise the first missing id is reported in a
 * NullPointerException.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvActivityHomeStbBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; the cast in bind requires the layout's root element to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout containerFragment;

  @NonNull
  public final HorizontalGridView horizontalGridViewStb;

  @NonNull
  public final RelativeLayout layoutCardStb;

  @NonNull
  public final LinearLayout layoutHeaderStb;

  /**
   * Nested binding for the included loading layout, so its own views are reached through this
   * field rather than by further lookups.
   */
  @NonNull
  public final LayoutLoadingDataBinding layoutLoadingStb;

  @NonNull
  public final TextClock textClockStb;

  @NonNull
  public final TextView textDescSelected;

  @NonNull
  public final TextView textExpirationDateStb;

  @NonNull
  public final TextView textNumConnectionStb;

  @NonNull
  public final TextView textSyncStb;

  @NonNull
  public final TextView textTitleSelected;

  @NonNull
  public final TextView textUsernameStb;

  @NonNull
  public final VerticalGridView verticalGridViewStb;

  /**
   * Only bind calls this, and only once every required view is in hand.
   */
  private TvActivityHomeStbBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout containerFragment, @NonNull HorizontalGridView horizontalGridViewStb,
      @NonNull RelativeLayout layoutCardStb, @NonNull LinearLayout layoutHeaderStb,
      @NonNull LayoutLoadingDataBinding layoutLoadingStb, @NonNull TextClock textClockStb,
      @NonNull TextView textDescSelected, @NonNull TextView textExpirationDateStb,
      @NonNull TextView textNumConnectionStb, @NonNull TextView textSyncStb,
      @NonNull TextView textTitleSelected, @NonNull TextView textUsernameStb,
      @NonNull VerticalGridView verticalGridViewStb) {
    this.rootView = rootView;
    this.containerFragment = containerFragment;
    this.horizontalGridViewStb = horizontalGridViewStb;
    this.layoutCardStb = layoutCardStb;
    this.layoutHeaderStb = layoutHeaderStb;
    this.layoutLoadingStb = layoutLoadingStb;
    this.textClockStb = textClockStb;
    this.textDescSelected = textDescSelected;
    this.textExpirationDateStb = textExpirationDateStb;
    this.textNumConnectionStb = textNumConnectionStb;
    this.textSyncStb = textSyncStb;
    this.textTitleSelected = textTitleSelected;
    this.textUsernameStb = textUsernameStb;
    this.verticalGridViewStb = verticalGridViewStb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvActivityHomeStbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvActivityHomeStbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below so that the new root,
    // not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.tv_activity_home_stb, parent, false);
    // When true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvActivityHomeStbBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, on failure, it holds the id that came back null.
    int id;
    // A break from this block skips object creation and drops to the exception at the end.
    missingId: {
      id = R.id.container_fragment;
      FrameLayout containerFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerFragment == null) {
        break missingId;
      }

      id = R.id.horizontal_grid_view_stb;
      // findChildViewById yields null for a missing id; a view of the wrong class fails on this
      // assignment with ClassCastException.
      HorizontalGridView horizontalGridViewStb = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGridViewStb == null) {
        break missingId;
      }

      id = R.id.layout_card_stb;
      RelativeLayout layoutCardStb = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardStb == null) {
        break missingId;
      }

      id = R.id.layout_header_stb;
      LinearLayout layoutHeaderStb = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderStb == null) {
        break missingId;
      }

      id = R.id.layout_loading_stb;
      // An included layout is found as a plain View and then handed to its own binding class.
      View layoutLoadingStb = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingStb == null) {
        break missingId;
      }
      LayoutLoadingDataBinding binding_layoutLoadingStb = LayoutLoadingDataBinding.bind(layoutLoadingStb);

      id = R.id.text_clock_stb;
      TextClock textClockStb = ViewBindings.findChildViewById(rootView, id);
      if (textClockStb == null) {
        break missingId;
      }

      id = R.id.text_desc_selected;
      TextView textDescSelected = ViewBindings.findChildViewById(rootView, id);
      if (textDescSelected == null) {
        break missingId;
      }

      id = R.id.text_expiration_date_stb;
      TextView textExpirationDateStb = ViewBindings.findChildViewById(rootView, id);
      if (textExpirationDateStb == null) {
        break missingId;
      }

      id = R.id.text_num_connection_stb;
      TextView textNumConnectionStb = ViewBindings.findChildViewById(rootView, id);
      if (textNumConnectionStb == null) {
        break missingId;
      }

      id = R.id.text_sync_stb;
      TextView textSyncStb = ViewBindings.findChildViewById(rootView, id);
      if (textSyncStb == null) {
        break missingId;
      }

      id = R.id.text_title_selected;
      TextView textTitleSelected = ViewBindings.findChildViewById(rootView, id);
      if (textTitleSelected == null) {
        break missingId;
      }

      id = R.id.text_username_stb;
      TextView textUsernameStb = ViewBindings.findChildViewById(rootView, id);
      if (textUsernameStb == null) {
        break missingId;
      }

      id = R.id.vertical_grid_view_stb;
      VerticalGridView verticalGridViewStb = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridViewStb == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups succeed.
      return new TvActivityHomeStbBinding((RelativeLayout) rootView, containerFragment,
          horizontalGridViewStb, layoutCardStb, layoutHeaderStb, binding_layoutLoadingStb,
          textClockStb, textDescSelected, textExpirationDateStb, textNumConnectionStb, textSyncStb,
          textTitleSelected, textUsernameStb, verticalGridViewStb);
    }
    // Message built here from the id left by the failed lookup: if text_sync_stb is missing, every
    // lookup before it has already succeeded and the later ones never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
