/*
 * Inflates or wraps the tv_fragment_dns_ocean layout and exposes its back control, image,
 * description block and options container, plus two radio buttons with their group and three text
 * views. inflate hands the inflated root to bind. bind requires all ten children, checks them in a
 * fixed order and throws naming the first one missing. Only a complete set reaches the private
 * constructor, so callers can use every field without null checks and use getRoot as the view to
 * show.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvFragmentDnsOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final ImageView imageDns;

  @NonNull
  public final RelativeLayout layoutDes;

  @NonNull
  public final LinearLayout layoutOptions;

  /**
   * radioDns1 and radioDns2 are looked up on their own, not through radioGroup, so their place in
   * the hierarchy is not checked. bind only needs each id to exist somewhere under the root.
   */
  @NonNull
  public final RadioButton radioDns1;

  @NonNull
  public final RadioButton radioDns2;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textWarning;

  private TvFragmentDnsOceanBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull ImageView imageDns,
      @NonNull RelativeLayout layoutDes, @NonNull LinearLayout layoutOptions,
      @NonNull RadioButton radioDns1, @NonNull RadioButton radioDns2,
      @NonNull RadioGroup radioGroup, @NonNull TextView textDesc, @NonNull TextView textTitle,
      @NonNull TextView textWarning) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.imageDns = imageDns;
    this.layoutDes = layoutDes;
    this.layoutOptions = layoutOptions;
    this.radioDns1 = radioDns1;
    this.radioDns2 = radioDns2;
    this.radioGroup = radioGroup;
    this.textDesc = textDesc;
    this.textTitle = textTitle;
    this.textWarning = textWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentDnsOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, placing the returned root into a container is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentDnsOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attachToParent is true, so inflate returns the layout's root and
    // not the parent. The parent only provides layout params.
    View root = inflater.inflate(R.layout.tv_fragment_dns_ocean, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; a null parent makes this
      // call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentDnsOceanBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.image_dns;
      ImageView imageDns = ViewBindings.findChildViewById(rootView, id);
      if (imageDns == null) {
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

      // Ids are checked in declared order. For example, with radio_dns1 and text_warning both
      // missing, the message names radio_dns1 and the five later lookups are skipped.
      id = R.id.radio_dns1;
      RadioButton radioDns1 = ViewBindings.findChildViewById(rootView, id);
      if (radioDns1 == null) {
        break missingId;
      }

      id = R.id.radio_dns2;
      RadioButton radioDns2 = ViewBindings.findChildViewById(rootView, id);
      if (radioDns2 == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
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

      id = R.id.text_warning;
      TextView textWarning = ViewBindings.findChildViewById(rootView, id);
      if (textWarning == null) {
        break missingId;
      }

      // The layout's top element must be a LinearLayout, or this cast throws ClassCastException
      // before any binding is returned.
      return new TvFragmentDnsOceanBinding((LinearLayout) rootView, buttonBack, imageDns, layoutDes,
          layoutOptions, radioDns1, radioDns2, radioGroup, textDesc, textTitle, textWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
