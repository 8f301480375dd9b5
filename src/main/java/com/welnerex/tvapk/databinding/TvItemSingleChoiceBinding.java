/*
 * Binds the tv_item_single_choice layout, a RelativeLayout root holding an icon ImageView and a
 * TextView. Both inflate overloads finish in bind, which resolves the two children by id. bind
 * builds the binding only if both are present, and otherwise throws with the resource name of the
 * first missing one. getRoot returns the root view for the caller to place.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvItemSingleChoiceBinding implements ViewBinding {
  /**
   * bind casts the incoming view to RelativeLayout, so the layout root must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconChosen;

  @NonNull
  public final TextView textChoice;

  private TvItemSingleChoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconChosen, @NonNull TextView textChoice) {
    this.rootView = rootView;
    this.iconChosen = iconChosen;
    this.textChoice = textChoice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvItemSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent yields a detached view with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added manually below. attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.tv_item_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemSingleChoiceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // icon_chosen is checked first. If it is missing, text_choice is not looked up and the error
    // names icon_chosen.
    missingId: {
      id = R.id.icon_chosen;
      ImageView iconChosen = ViewBindings.findChildViewById(rootView, id);
      if (iconChosen == null) {
        break missingId;
      }

      id = R.id.text_choice;
      TextView textChoice = ViewBindings.findChildViewById(rootView, id);
      if (textChoice == null) {
        break missingId;
      }

      // Reached only when both children exist. A non-RelativeLayout root throws ClassCastException
      // here.
      return new TvItemSingleChoiceBinding((RelativeLayout) rootView, iconChosen, textChoice);
    }
    // id holds the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
