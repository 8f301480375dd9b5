/*
 * Binds the tv_fragment_tv_archiva_details_ocean tree. Unlike its neighbours, its root is a
 * LinearLayout, which holds two clickable RelativeLayouts, a logo image, five text views and a
 * grid. inflate creates the tree and passes it to bind. bind resolves the nine children in a fixed
 * order and only then calls the private constructor, so any instance has every field set. A
 * missing child or a root of another type ends in an exception rather than a binding.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvFragmentTvArchivaDetailsOceanBinding implements ViewBinding {
  /**
   * Typed LinearLayout to match the cast in bind and the return type of getRoot. Changing the
   * layout's root element means updating all three.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final RelativeLayout buttonDate;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextView textChannelTitle;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textEpgDesc;

  @NonNull
  public final TextView textEpgTitle;

  @NonNull
  public final TextView textEpgType;

  @NonNull
  public final VerticalGridView verticalGridViewEpg;

  /**
   * Argument order must match the call at the end of bind. Five of the parameters are TextViews,
   * so a swap there compiles silently.
   */
  private TvFragmentTvArchivaDetailsOceanBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull RelativeLayout buttonDate,
      @NonNull ImageView imageLogo, @NonNull TextView textChannelTitle, @NonNull TextView textDate,
      @NonNull TextView textEpgDesc, @NonNull TextView textEpgTitle, @NonNull TextView textEpgType,
      @NonNull VerticalGridView verticalGridViewEpg) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonDate = buttonDate;
    this.imageLogo = imageLogo;
    this.textChannelTitle = textChannelTitle;
    this.textDate = textDate;
    this.textEpgDesc = textEpgDesc;
    this.textEpgTitle = textEpgTitle;
    this.textEpgType = textEpgType;
    this.verticalGridViewEpg = verticalGridViewEpg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentTvArchivaDetailsOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, with no layout params from a parent; the caller must attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentTvArchivaDetailsOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params for the root. attachToParent true adds
    // the root by hand and needs a non-null parent, else addView throws.
    View root = inflater.inflate(R.layout.tv_fragment_tv_archiva_details_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentTvArchivaDetailsOceanBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Nine lookups run in order. A tree lacking both button_date and text_epg_desc reports
    // button_date only, because the first break ends the search.
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_date;
      RelativeLayout buttonDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonDate == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.text_channel_title;
      TextView textChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (textChannelTitle == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_epg_desc;
      TextView textEpgDesc = ViewBindings.findChildViewById(rootView, id);
      if (textEpgDesc == null) {
        break missingId;
      }

      id = R.id.text_epg_title;
      TextView textEpgTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEpgTitle == null) {
        break missingId;
      }

      id = R.id.text_epg_type;
      TextView textEpgType = ViewBindings.findChildViewById(rootView, id);
      if (textEpgType == null) {
        break missingId;
      }

      id = R.id.vertical_grid_view_epg;
      VerticalGridView verticalGridViewEpg = ViewBindings.findChildViewById(rootView, id);
      if (verticalGridViewEpg == null) {
        break missingId;
      }

      // The LinearLayout cast is the last check; a different root type throws ClassCastException
      // after all nine children were found.
      return new TvFragmentTvArchivaDetailsOceanBinding((LinearLayout) rootView, buttonBack,
          buttonDate, imageLogo, textChannelTitle, textDate, textEpgDesc, textEpgTitle, textEpgType,
          verticalGridViewEpg);
    }
    // getResourceName turns the numeric id into its full name. A missing image_logo, for instance,
    // leaves id at R.id.image_logo, so the message ends in package:id/image_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
