/*
 * Binds the fragment_dns_ocean layout. Its LinearLayout root holds a RadioGroup and two radio
 * buttons, an image, title, description and warning texts, a back button view and two container
 * views. A caller gets a holder from inflate or by passing an existing root to bind. bind finds
 * all ten children by id, and only a complete set produces a holder. This is the only binder in
 * this set whose root is a LinearLayout, so getRoot returns that type.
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

public final class FragmentDnsOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final ImageView imageDns;

  @NonNull
  public final RelativeLayout layoutDes;

  /**
   * Typed as a plain View, so any view class under layout_options satisfies the lookup.
   */
  @NonNull
  public final View layoutOptions;

  /**
   * radioDns1, radioDns2 and radioGroup are each found by their own id search from the root, so
   * each field points at the view with that id, whatever its parent in the tree.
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

  private FragmentDnsOceanBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull ImageView imageDns,
      @NonNull RelativeLayout layoutDes, @NonNull View layoutOptions,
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

  /**
   * Returns the LinearLayout type, so callers can use its methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the root stays detached until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static FragmentDnsOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDnsOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so bind receives the layout's root and not the parent. A
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_dns_ocean, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the order below. If radio_dns2 and text_warning are both missing, the message
   * names radio_dns2.
   */
  @NonNull
  public static FragmentDnsOceanBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id in `id`.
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
      View layoutOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptions == null) {
        break missingId;
      }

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

      // The cast requires the root to be a LinearLayout; a root of any other type throws
      // ClassCastException here.
      return new FragmentDnsOceanBinding((LinearLayout) rootView, buttonBack, imageDns, layoutDes,
          layoutOptions, radioDns1, radioDns2, radioGroup, textDesc, textTitle, textWarning);
    }
    // id still holds the id of the failed lookup, and its resource name becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
