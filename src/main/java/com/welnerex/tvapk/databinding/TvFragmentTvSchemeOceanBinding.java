/*
 * Binds the tv_fragment_tv_scheme_ocean layout to a holder of typed references to its ten required
 * child views. inflate builds the view tree and hands the root to bind, or a caller passes an
 * existing root to bind directly. bind checks each id in a fixed order and constructs the holder
 * only if every child is present. Otherwise it throws a NullPointerException that carries the
 * resource name of the first missing id. The public final fields and getRoot then give the caller
 * access to the views without further lookups.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class TvFragmentTvSchemeOceanBinding implements ViewBinding {
  /**
   * The root view that bind was given, returned as is by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final RelativeLayout buttonNext;

  @NonNull
  public final RelativeLayout buttonPrev;

  @NonNull
  public final Button buttonReminder;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextView textChannel;

  @NonNull
  public final TextView textEpgDesc;

  @NonNull
  public final TextView textEpgTitle;

  @NonNull
  public final TextView textEpgType;

  @NonNull
  public final VerticalGridView verticalGridViewEpg;

  /**
   * Private, so a holder exists only once bind has found all ten views; every public field is
   * therefore set and non-null.
   */
  private TvFragmentTvSchemeOceanBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull RelativeLayout buttonNext,
      @NonNull RelativeLayout buttonPrev, @NonNull Button buttonReminder,
      @NonNull ImageView imageLogo, @NonNull TextView textChannel, @NonNull TextView textEpgDesc,
      @NonNull TextView textEpgTitle, @NonNull TextView textEpgType,
      @NonNull VerticalGridView verticalGridViewEpg) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.buttonPrev = buttonPrev;
    this.buttonReminder = buttonReminder;
    this.imageLogo = imageLogo;
    this.textChannel = textChannel;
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
  public static TvFragmentTvSchemeOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for a root with no parent: no layout params come from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentTvSchemeOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the root comes back unattached but with layout params
    // built for parent when a parent is supplied.
    View root = inflater.inflate(R.layout.tv_fragment_tv_scheme_ocean, parent, false);
    // A true attachToParent needs a non-null parent, since the view is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentTvSchemeOceanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // For example, if image_logo is the first absent view, the four button lookups succeed, id is
    // set to R.id.image_logo, and the break skips the constructor so that the code below reports
    // image_logo.
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_next;
      RelativeLayout buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_prev;
      RelativeLayout buttonPrev = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrev == null) {
        break missingId;
      }

      id = R.id.button_reminder;
      Button buttonReminder = ViewBindings.findChildViewById(rootView, id);
      if (buttonReminder == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.text_channel;
      TextView textChannel = ViewBindings.findChildViewById(rootView, id);
      if (textChannel == null) {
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

      // The cast needs a LinearLayout root; a root of another type fails with ClassCastException
      // even when all ten children were found.
      return new TvFragmentTvSchemeOceanBinding((LinearLayout) rootView, buttonBack, buttonNext,
          buttonPrev, buttonReminder, imageLogo, textChannel, textEpgDesc, textEpgTitle,
          textEpgType, verticalGridViewEpg);
    }
    // getResourceName gives the id in package:type/entry form and throws
    // Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
