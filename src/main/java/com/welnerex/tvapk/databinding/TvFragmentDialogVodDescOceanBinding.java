/*
 * Inflates or wraps the tv_fragment_dialog_vod_desc_ocean layout and keeps references to its back
 * control, description text and title text. Both inflate overloads defer to bind. bind finds the
 * three required children in order and throws NullPointerException naming the first one missing;
 * otherwise it wraps them together with the root.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvFragmentDialogVodDescOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textTitle;

  private TvFragmentDialogVodDescOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull TextView textDesc, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.textDesc = textDesc;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentDialogVodDescOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentDialogVodDescOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root. The parent, when given,
    // only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.tv_fragment_dialog_vod_desc_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentDialogVodDescOceanBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The first failing lookup fixes the message: with button_back found but text_desc absent,
      // the error names text_desc and text_title is never searched.
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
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

      // Casts the root to RelativeLayout, so the layout's top element must be one or this throws
      // ClassCastException.
      return new TvFragmentDialogVodDescOceanBinding((RelativeLayout) rootView, buttonBack,
          textDesc, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
