/*
 * Binds tv_fragment_dialog_details_epg_ocean: a LinearLayout root plus eleven required
 * descendants, namely six TextViews, two ImageViews, a Button, a ProgressBar and a RelativeLayout.
 * Views are obtained only through inflate or bind. bind resolves all eleven IDs in a fixed order
 * and either returns an instance whose fields are all non-null and final, or throws naming the
 * first ID it could not find.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvFragmentDialogDetailsEpgOceanBinding implements ViewBinding {
  /**
   * Private; getRoot returns it already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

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
   * Private and called only from bind. The six TextView parameters share one type, so their order
   * must match the order bind passes them in, or text would land in the wrong field without any
   * compile error.
   */
  private TvFragmentDialogDetailsEpgOceanBinding(@NonNull LinearLayout rootView,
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), so the root has no parent-derived layout parameters
   * until the caller attaches it.
   */
  @NonNull
  public static TvFragmentDialogDetailsEpgOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView dereferences it.
   * Inflating detached and then calling addView keeps bind working on the new root instead of on
   * parent.
   */
  @NonNull
  public static TvFragmentDialogDetailsEpgOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_fragment_dialog_details_epg_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentDialogDetailsEpgOceanBinding bind(@NonNull View rootView) {
    int id;
    // Every step first writes its ID to id, then looks it up, and a null exits the labeled block
    // with id at the failing ID. If image_live were missing, button_back, button_reminder and
    // epg_progress would resolve first, and the block would exit with id equal to R.id.image_live.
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

      // Runs only when all eleven lookups succeeded; the root must be a LinearLayout for this cast
      // to pass.
      return new TvFragmentDialogDetailsEpgOceanBinding((LinearLayout) rootView, buttonBack,
          buttonReminder, epgProgress, imageLive, imageLogoChannel, textDate, textDesc,
          textDuration, textGenre, textTime, textTitle);
    }
    // The exception carries the ID's full resource name, so an absent view is reported by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
