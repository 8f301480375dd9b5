/*
 * Wraps the views of the fragment_on_boarding_ocean layout in typed final fields for direct
 * access. It has the same ten children, with the same IDs and types, as the fern onboarding
 * binding, so code that drives one screen can address the other the same way. Callers go through
 * inflate, which inflates the layout and calls bind, or call bind on a root they already hold.
 * bind finds every required child in a fixed order and either returns a full binding or throws
 * naming the first absent ID. The layout root is cast to RelativeLayout.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class FragmentOnBoardingOceanBinding implements ViewBinding {
  /**
   * The layout root, private and reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final Button buttonOnBoarding1;

  @NonNull
  public final Button buttonOnBoarding2;

  @NonNull
  public final Button buttonOnBoarding3;

  @NonNull
  public final ImageView imageOnBoarding;

  @NonNull
  public final RelativeLayout layoutDes;

  @NonNull
  public final RelativeLayout layoutOptions;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textTitle;

  private FragmentOnBoardingOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull Button buttonOnBoarding1,
      @NonNull Button buttonOnBoarding2, @NonNull Button buttonOnBoarding3,
      @NonNull ImageView imageOnBoarding, @NonNull RelativeLayout layoutDes,
      @NonNull RelativeLayout layoutOptions, @NonNull ProgressBar progressCircular,
      @NonNull TextView textDesc, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonOnBoarding1 = buttonOnBoarding1;
    this.buttonOnBoarding2 = buttonOnBoarding2;
    this.buttonOnBoarding3 = buttonOnBoarding3;
    this.imageOnBoarding = imageOnBoarding;
    this.layoutDes = layoutDes;
    this.layoutOptions = layoutOptions;
    this.progressCircular = progressCircular;
    this.textDesc = textDesc;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here whatever attachToParent is, because inflating with attachment would
    // return the parent instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_on_boarding_ocean, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingOceanBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on failure, it identifies exactly the view that could not be
    // found.
    int id;
    // Every null check breaks out of this block, which skips the constructor call and falls
    // through to the exception below.
    missingId: {
      id = R.id.button_back;
      // Each lookup may return null, for example when the layout variant in use lacks a view with
      // this ID.
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_on_boarding_1;
      Button buttonOnBoarding1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonOnBoarding1 == null) {
        break missingId;
      }

      id = R.id.button_on_boarding_2;
      Button buttonOnBoarding2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonOnBoarding2 == null) {
        break missingId;
      }

      id = R.id.button_on_boarding_3;
      Button buttonOnBoarding3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonOnBoarding3 == null) {
        break missingId;
      }

      id = R.id.image_on_boarding;
      ImageView imageOnBoarding = ViewBindings.findChildViewById(rootView, id);
      if (imageOnBoarding == null) {
        break missingId;
      }

      id = R.id.layout_des;
      RelativeLayout layoutDes = ViewBindings.findChildViewById(rootView, id);
      if (layoutDes == null) {
        break missingId;
      }

      id = R.id.layout_options;
      RelativeLayout layoutOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptions == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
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

      // A non-RelativeLayout root would fail on this cast with ClassCastException.
      return new FragmentOnBoardingOceanBinding((RelativeLayout) rootView, buttonBack,
          buttonOnBoarding1, buttonOnBoarding2, buttonOnBoarding3, imageOnBoarding, layoutDes,
          layoutOptions, progressCircular, textDesc, textTitle);
    }
    // Resolves the failing ID to its resource name so the error message is readable rather than a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout does not contain one of the views listed above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
