/*
 * Gives typed, non-null access to the views of the tv_activity_radio_ocean layout, whose root is a
 * leanback BrowseFrameLayout. A caller either inflates the layout through one of the inflate
 * overloads or passes an already inflated tree to bind. Both routes end in bind, which looks up
 * each required child by ID and hands them all to the private constructor. The instance only holds
 * these references and does not change the views.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvActivityRadioOceanBinding implements ViewBinding {
  @NonNull
  private final BrowseFrameLayout rootView;

  @NonNull
  public final ImageButton buttonNext;

  @NonNull
  public final ImageButton buttonPlay;

  @NonNull
  public final ImageButton buttonPrev;

  @NonNull
  public final Button buttonZatamni;

  @NonNull
  public final FrameLayout containerFragment;

  @NonNull
  public final ProgressBar progressCircular;

  /**
   * Holds the same object as rootView, because bind casts the passed root for both, so this field
   * and getRoot return one view.
   */
  @NonNull
  public final BrowseFrameLayout root;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textRadioPlaying;

  @NonNull
  public final View viewBlackScreen;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private TvActivityRadioOceanBinding(@NonNull BrowseFrameLayout rootView,
      @NonNull ImageButton buttonNext, @NonNull ImageButton buttonPlay,
      @NonNull ImageButton buttonPrev, @NonNull Button buttonZatamni,
      @NonNull FrameLayout containerFragment, @NonNull ProgressBar progressCircular,
      @NonNull BrowseFrameLayout root, @NonNull TextView textError,
      @NonNull TextView textRadioPlaying, @NonNull View viewBlackScreen) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.buttonPlay = buttonPlay;
    this.buttonPrev = buttonPrev;
    this.buttonZatamni = buttonZatamni;
    this.containerFragment = containerFragment;
    this.progressCircular = progressCircular;
    this.root = root;
    this.textError = textError;
    this.textRadioPlaying = textRadioPlaying;
    this.viewBlackScreen = viewBlackScreen;
  }

  @Override
  @NonNull
  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvActivityRadioOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the inflater returns the layout's own root rather than the
   * parent, which bind needs. The parent still supplies layout params, and the root is added to it
   * here only when attachToParent is true.
   */
  @NonNull
  public static TvActivityRadioOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_activity_radio_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvActivityRadioOceanBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // id is set before each lookup, so when a view is missing it still holds that view's ID. For
    // example, if button_play is absent, the break leaves id at R.id.button_play and the views
    // after it are never looked up.
    missingId: {
      id = R.id.button_next;
      ImageButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_play;
      ImageButton buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.button_prev;
      ImageButton buttonPrev = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrev == null) {
        break missingId;
      }

      id = R.id.button_zatamni;
      Button buttonZatamni = ViewBindings.findChildViewById(rootView, id);
      if (buttonZatamni == null) {
        break missingId;
      }

      id = R.id.container_fragment;
      FrameLayout containerFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerFragment == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      // The root itself is cast here rather than looked up. A root that is not a BrowseFrameLayout
      // throws ClassCastException at this point, before text_error and the rest are checked.
      BrowseFrameLayout root = (BrowseFrameLayout) rootView;

      id = R.id.text_error;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.text_radio_playing;
      TextView textRadioPlaying = ViewBindings.findChildViewById(rootView, id);
      if (textRadioPlaying == null) {
        break missingId;
      }

      id = R.id.view_black_screen;
      View viewBlackScreen = ViewBindings.findChildViewById(rootView, id);
      if (viewBlackScreen == null) {
        break missingId;
      }

      return new TvActivityRadioOceanBinding((BrowseFrameLayout) rootView, buttonNext, buttonPlay,
          buttonPrev, buttonZatamni, containerFragment, progressCircular, root, textError,
          textRadioPlaying, viewBlackScreen);
    }
    // Turns the failing ID into its resource name for the message, so the exception names the view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
