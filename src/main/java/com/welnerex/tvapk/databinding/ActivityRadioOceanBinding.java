/*
 * Holds the radio screen's root LinearLayout and eight children: back, previous, play and next
 * buttons, a fragment container, a progress bar and two text views. inflate builds
 * R.layout.activity_radio_ocean and passes the root to bind. bind finds each child by id in a
 * fixed order and throws NullPointerException naming the first required view that is missing.
 * Unlike the other screens here, the root is a LinearLayout, so getRoot returns that type.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class ActivityRadioOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final ImageButton buttonNext;

  @NonNull
  public final ImageButton buttonPlay;

  @NonNull
  public final ImageButton buttonPrev;

  @NonNull
  public final FrameLayout containerFragment;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textRadioPlaying;

  /**
   * Private, so instances come only from bind, once all eight children have been found.
   */
  private ActivityRadioOceanBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull ImageButton buttonNext,
      @NonNull ImageButton buttonPlay, @NonNull ImageButton buttonPrev,
      @NonNull FrameLayout containerFragment, @NonNull ProgressBar progressCircular,
      @NonNull TextView textError, @NonNull TextView textRadioPlaying) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.buttonPlay = buttonPlay;
    this.buttonPrev = buttonPrev;
    this.containerFragment = containerFragment;
    this.progressCircular = progressCircular;
    this.textError = textError;
    this.textRadioPlaying = textRadioPlaying;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRadioOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent here, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRadioOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns this layout's root for bind; attaching happens
    // explicitly and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_radio_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRadioOceanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks out of this block with id left at the failing id, which the error
    // path after the block reports.
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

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

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityRadioOceanBinding((LinearLayout) rootView, buttonBack, buttonNext,
          buttonPlay, buttonPrev, containerFragment, progressCircular, textError, textRadioPlaying);
    }
    // Turns the int id into a readable resource name, e.g. "com.welnerex.tvapk:id/button_play".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break, so the message names the first absent view in lookup order; for
    // example, button_next is reported if both it and text_error are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
