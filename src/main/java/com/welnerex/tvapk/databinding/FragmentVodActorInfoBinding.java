/*
 * Binds the fragment_vod_actor_info layout: a back control, a CardView, a poster image and seven
 * TextViews under a LinearLayout root. inflate creates the tree and passes the root to bind, which
 * can also be called on its own. bind looks up nine child views in order, stops at the first
 * absent one, and reports it by resource name in a NullPointerException. A binding is built only
 * when all nine are found.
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

public final class FragmentVodActorInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  /**
   * Typed as CardView from androidx.cardview, so the layout must use that class or a subclass at
   * this id. Otherwise the assignment in bind fails with a ClassCastException.
   */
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
   * Private, so every instance has passed bind's null checks for all nine views.
   */
  private FragmentVodActorInfoBinding(@NonNull LinearLayout rootView,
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
  public static FragmentVodActorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodActorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so LayoutInflater returns the inflated root rather than parent.
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_vod_actor_info, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodActorInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups follow constructor order from button_back to text_title. If text_birth is missing,
    // for example, id keeps R.id.text_birth and the remaining five TextViews are not looked up.
    missingId: {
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

      // Runs only when all nine lookups succeeded. The cast narrows rootView and throws
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentVodActorInfoBinding((LinearLayout) rootView, buttonBack, cardViewLogo,
          imagePoster, textBirth, textBirthPlace, textDesc, textGender, textKnownActor, textTitle);
    }
    // Only the break path reaches here. getResourceName converts the stored int id into its
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
