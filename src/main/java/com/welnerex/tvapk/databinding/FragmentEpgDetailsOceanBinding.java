/*
 * Binds the fragment_epg_details_ocean layout. It has eleven required children: a back button
 * view, a reminder button, a progress bar, live and channel-logo images, and title, date, time,
 * duration, genre and description texts. Each inflate path ends in bind, which finds the children
 * by id in order and throws on the first one missing. Unlike the other binders in this set, the
 * root is kept as a plain View, so bind accepts a root of any type without a cast and getRoot
 * returns View.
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

public final class FragmentEpgDetailsOceanBinding implements ViewBinding {
  /**
   * Kept as a plain View, so no cast of the root is done anywhere in this class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final Button buttonReminder;

  @NonNull
  public final ProgressBar epgProgress;

  @NonNull
  public final ImageView imageLive;

  @NonNull
  public final ImageView imageLogoChannel;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView textGenre;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  /**
   * Assignment only; bind has already checked that all eleven children are non-null.
   */
  private FragmentEpgDetailsOceanBinding(@NonNull View rootView,
      @NonNull RelativeLayout buttonBack, @NonNull Button buttonReminder,
      @NonNull ProgressBar epgProgress, @NonNull ImageView imageLive,
      @NonNull ImageView imageLogoChannel, @NonNull TextView textDate, @NonNull TextView textDesc,
      @NonNull TextView textDuration, @NonNull TextView textGenre, @NonNull TextView textTime,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonReminder = buttonReminder;
    this.epgProgress = epgProgress;
    this.imageLive = imageLive;
    this.imageLogoChannel = imageLogoChannel;
    this.textDate = textDate;
    this.textDesc = textDesc;
    this.textDuration = textDuration;
    this.textGenre = textGenre;
    this.textTime = textTime;
    this.textTitle = textTitle;
  }

  /**
   * Returns View, so a caller that needs ViewGroup methods on the root must cast it.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the caller must attach getRoot() itself.
   */
  @NonNull
  public static FragmentEpgDetailsOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpgDetailsOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets bind receive the layout's root, while a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_epg_details_ocean, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow a fixed order, so with image_live and text_genre both missing, only image_live
   * is named.
   */
  @NonNull
  public static FragmentEpgDetailsOceanBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id in `id`.
    int id;
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_reminder;
      Button buttonReminder = ViewBindings.findChildViewById(rootView, id);
      if (buttonReminder == null) {
        break missingId;
      }

      id = R.id.epg_progress;
      ProgressBar epgProgress = ViewBindings.findChildViewById(rootView, id);
      if (epgProgress == null) {
        break missingId;
      }

      id = R.id.image_live;
      ImageView imageLive = ViewBindings.findChildViewById(rootView, id);
      if (imageLive == null) {
        break missingId;
      }

      id = R.id.image_logo_channel;
      ImageView imageLogoChannel = ViewBindings.findChildViewById(rootView, id);
      if (imageLogoChannel == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_desc;
      TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.text_genre;
      TextView textGenre = ViewBindings.findChildViewById(rootView, id);
      if (textGenre == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is passed as is; any view type works here, as long as its descendants carry all
      // eleven ids.
      return new FragmentEpgDetailsOceanBinding(rootView, buttonBack, buttonReminder, epgProgress,
          imageLive, imageLogoChannel, textDate, textDesc, textDuration, textGenre, textTime,
          textTitle);
    }
    // id holds the id whose lookup failed, and getResourceName makes it readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
