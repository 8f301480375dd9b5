/*
 * Inflates or wraps the tv_fragment_on_boarding_fern layout and keeps references to eight of its
 * children. These are the back control, image, description block, options container, circular
 * progress bar, list and two text views. Both inflate overloads delegate to bind, which searches
 * the root's subtree for the eight required ids in a fixed order and throws NullPointerException
 * naming the first missing one. When all are present, the private constructor stores them, so
 * every public field is non-null and never reassigned.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvFragmentOnBoardingFernBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final ImageView imageOnBoarding;

  @NonNull
  public final RelativeLayout layoutDes;

  @NonNull
  public final LinearLayout layoutOptions;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final RecyclerView recycleViewOnBoarding;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textTitle;

  /**
   * Only bind calls this, after checking each argument, and that is what makes the non-null
   * annotations on the fields hold.
   */
  private TvFragmentOnBoardingFernBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull ImageView imageOnBoarding,
      @NonNull RelativeLayout layoutDes, @NonNull LinearLayout layoutOptions,
      @NonNull ProgressBar progressCircular, @NonNull RecyclerView recycleViewOnBoarding,
      @NonNull TextView textDesc, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.imageOnBoarding = imageOnBoarding;
    this.layoutDes = layoutDes;
    this.layoutOptions = layoutOptions;
    this.progressCircular = progressCircular;
    this.recycleViewOnBoarding = recycleViewOnBoarding;
    this.textDesc = textDesc;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentOnBoardingFernBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentOnBoardingFernBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. Inflating unattached keeps the result as
    // the layout root, so bind searches and casts the right view.
    View root = inflater.inflate(R.layout.tv_fragment_on_boarding_fern, parent, false);
    if (attachToParent) {
      // Because the view is added here, after inflation, a true attachToParent with a null parent
      // throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentOnBoardingFernBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookup order decides the message: if button_back and progress_circular are both missing,
      // only button_back is reported and the remaining seven lookups are skipped.
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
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
      LinearLayout layoutOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptions == null) {
        break missingId;
      }

      // The progress bar and the list are both required here, so a layout that drops either one
      // cannot be bound, even if the caller never uses it.
      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.recycle_view_on_boarding;
      RecyclerView recycleViewOnBoarding = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewOnBoarding == null) {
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

      // Fails with ClassCastException if the layout's top element is not a LinearLayout.
      return new TvFragmentOnBoardingFernBinding((LinearLayout) rootView, buttonBack, imageOnBoarding,
          layoutDes, layoutOptions, progressCircular, recycleViewOnBoarding, textDesc, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
