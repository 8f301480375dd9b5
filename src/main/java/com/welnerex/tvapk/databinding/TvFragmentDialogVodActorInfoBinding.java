/*
 * Inflates or wraps the tv_fragment_dialog_vod_actor_info layout and keeps typed references to its
 * back control, logo card, poster image and six text views. inflate always finishes in bind, which
 * checks nine required children in a fixed order and throws on the first missing one. Only when
 * all are found does the private constructor run, so every public field of a built instance is
 * non-null. The holder has no mutable state: each field is final and set once.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvFragmentDialogVodActorInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final CardView cardViewLogo;

  @NonNull
  public final ImageView imagePoster;

  @NonNull
  public final TextView textBirth;

  @NonNull
  public final TextView textBirthPlace;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textGender;

  @NonNull
  public final TextView textKnownActor;

  @NonNull
  public final TextView textTitle;

  /**
   * Private so that instances come only from bind, after each argument has passed its null check.
   */
  private TvFragmentDialogVodActorInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull CardView cardViewLogo,
      @NonNull ImageView imagePoster, @NonNull TextView textBirth, @NonNull TextView textBirthPlace,
      @NonNull TextView textDesc, @NonNull TextView textGender, @NonNull TextView textKnownActor,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.cardViewLogo = cardViewLogo;
    this.imagePoster = imagePoster;
    this.textBirth = textBirth;
    this.textBirthPlace = textBirthPlace;
    this.textDesc = textDesc;
    this.textGender = textGender;
    this.textKnownActor = textKnownActor;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentDialogVodActorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root gets no layout params derived from a
    // container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentDialogVodActorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here even when attachToParent is true. Inflating attached would return
    // the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.tv_fragment_dialog_vod_actor_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentDialogVodActorInfoBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so when several children are absent the earliest one is
      // reported. For example, with text_birth and text_title both gone, the message names
      // text_birth and the remaining five lookups never run.
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.card_view_logo;
      CardView cardViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLogo == null) {
        break missingId;
      }

      id = R.id.image_poster;
      ImageView imagePoster = ViewBindings.findChildViewById(rootView, id);
      if (imagePoster == null) {
        break missingId;
      }

      id = R.id.text_birth;
      TextView textBirth = ViewBindings.findChildViewById(rootView, id);
      if (textBirth == null) {
        break missingId;
      }

      id = R.id.text_birth_place;
      TextView textBirthPlace = ViewBindings.findChildViewById(rootView, id);
      if (textBirthPlace == null) {
        break missingId;
      }

      id = R.id.text_desc;
      TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.text_gender;
      TextView textGender = ViewBindings.findChildViewById(rootView, id);
      if (textGender == null) {
        break missingId;
      }

      id = R.id.text_known_actor;
      TextView textKnownActor = ViewBindings.findChildViewById(rootView, id);
      if (textKnownActor == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; a different top element makes this cast fail with
      // ClassCastException.
      return new TvFragmentDialogVodActorInfoBinding((LinearLayout) rootView, buttonBack,
          cardViewLogo, imagePoster, textBirth, textBirthPlace, textDesc, textGender,
          textKnownActor, textTitle);
    }
    // getResourceName gives the id in package:type/entry form, and it throws
    // Resources.NotFoundException if the id cannot be found in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
