/*
 * Wraps the tv_item_home_stb layout so callers reach its image and title views through public
 * fields instead of looking them up by id. Both inflate overloads build the view tree and pass it
 * to bind. bind checks that each required child exists before it calls the private constructor, so
 * a returned instance holds no null views. getRoot hands back the RelativeLayout root, which a
 * caller adds to a screen or list.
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

public final class TvItemHomeStbBinding implements ViewBinding {
  /**
   * The inflated root. bind casts the view it receives to RelativeLayout, so the layout's root
   * must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageCard;

  @NonNull
  public final TextView textTitle;

  private TvItemHomeStbBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageCard,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageCard = imageCard;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvItemHomeStbBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the view gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemHomeStbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand afterwards, so parent only supplies
    // layout params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.tv_item_home_stb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemHomeStbBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // image_card is checked before text_title. If both are missing, the error names image_card and
    // text_title is never looked up.
    missingId: {
      id = R.id.image_card;
      ImageView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast runs only after both children are found. A root that is not a RelativeLayout
      // throws ClassCastException here instead of the missing-view error.
      return new TvItemHomeStbBinding((RelativeLayout) rootView, imageCard, textTitle);
    }
    // id still holds the lookup that failed. For example, a layout lacking text_title yields that
    // id's full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
