/*
 * Inflates or wraps the tv_fragment_on_boarding_ocean layout and holds typed references to the
 * same eight children as the fern binding. These are the back control, image, description block,
 * options container, circular progress bar, list, and the description and title texts. bind looks
 * each id up under the root in a fixed order and throws NullPointerException naming the first
 * absent one; otherwise it passes all of them, with the cast root, to the private constructor. The
 * instance only reads back what was found and holds no other state.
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

public final class TvFragmentOnBoardingOceanBinding implements ViewBinding {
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

  private TvFragmentOnBoardingOceanBinding(@NonNull LinearLayout rootView,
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
  public static TvFragmentOnBoardingOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params derived from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentOnBoardingOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root. Passing true would return the
    // parent, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.tv_fragment_on_boarding_ocean, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it with no
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentOnBoardingOceanBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The checks are sequential. For example, if image_on_boarding is the only child missing, id
      // holds its value at the break and the six later lookups never run.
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

      // The root must be a LinearLayout; if the layout's top element changes type, this cast
      // throws ClassCastException.
      return new TvFragmentOnBoardingOceanBinding((LinearLayout) rootView, buttonBack, imageOnBoarding,
          layoutDes, layoutOptions, progressCircular, recycleViewOnBoarding, textDesc, textTitle);
    }
    // getResourceName returns the id in package:type/entry form, so when only the title is absent
    // the message ends with :id/text_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
