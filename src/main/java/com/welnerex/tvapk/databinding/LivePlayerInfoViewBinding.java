/*
 * Turns the live_player_info_view layout into an object holding typed references to its root
 * RelativeLayout (also exposed as parent) and ten views found under it. Callers read these fields
 * instead of calling findViewById. Either inflate overload builds the view tree and hands it to
 * bind, which resolves every required view and throws if one is absent. bind can also be called
 * directly on a tree inflated elsewhere. Every field is final and set once in the private
 * constructor, so a binding never changes after it is built.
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

public final class LivePlayerInfoViewBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; the public parent field refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final RelativeLayout channelDetails;

  @NonNull
  public final LinearLayout currentShowContainer;

  @NonNull
  public final RelativeLayout epgRowsContainer;

  @NonNull
  public final ImageView imageChannelLogo;

  @NonNull
  public final ImageView imageResolution;

  @NonNull
  public final RelativeLayout layoutContent;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same instance
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView textChannel;

  @NonNull
  public final TextView textNoInfo;

  @NonNull
  public final VerticalGridView verticalViewEpg;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument reaches here as null.
   */
  private LivePlayerInfoViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull RelativeLayout channelDetails,
      @NonNull LinearLayout currentShowContainer, @NonNull RelativeLayout epgRowsContainer,
      @NonNull ImageView imageChannelLogo, @NonNull ImageView imageResolution,
      @NonNull RelativeLayout layoutContent, @NonNull RelativeLayout parent,
      @NonNull TextView textChannel, @NonNull TextView textNoInfo,
      @NonNull VerticalGridView verticalViewEpg) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.channelDetails = channelDetails;
    this.currentShowContainer = currentShowContainer;
    this.epgRowsContainer = epgRowsContainer;
    this.imageChannelLogo = imageChannelLogo;
    this.imageResolution = imageResolution;
    this.layoutContent = layoutContent;
    this.parent = parent;
    this.textChannel = textChannel;
    this.textNoInfo = textNoInfo;
    this.verticalViewEpg = verticalViewEpg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivePlayerInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivePlayerInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given. The parent only supplies
    // layout params, and attaching is done by hand below so that bind receives the inflated root
    // rather than the parent. If attachToParent is true, parent must not be null or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.live_player_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivePlayerInfoViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break out of the labeled block it names the
    // view that was not found, which the code below turns into the exception message.
    int id;
    // Lookups run in a fixed order, and the first missing view stops the rest, so only one absent
    // id is ever reported. For example, if both text_channel and text_no_info are absent, the
    // message names text_channel.
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.channel_details;
      RelativeLayout channelDetails = ViewBindings.findChildViewById(rootView, id);
      if (channelDetails == null) {
        break missingId;
      }

      id = R.id.current_show_container;
      LinearLayout currentShowContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentShowContainer == null) {
        break missingId;
      }

      id = R.id.epg_rows_container;
      RelativeLayout epgRowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (epgRowsContainer == null) {
        break missingId;
      }

      id = R.id.image_channel_logo;
      ImageView imageChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageChannelLogo == null) {
        break missingId;
      }

      id = R.id.image_resolution;
      ImageView imageResolution = ViewBindings.findChildViewById(rootView, id);
      if (imageResolution == null) {
        break missingId;
      }

      id = R.id.layout_content;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // A cast, not a lookup, so it never breaks out. A root that is not a RelativeLayout fails
      // here with a ClassCastException, but only after the seven earlier lookups have succeeded.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.text_channel;
      TextView textChannel = ViewBindings.findChildViewById(rootView, id);
      if (textChannel == null) {
        break missingId;
      }

      id = R.id.text_no_info;
      TextView textNoInfo = ViewBindings.findChildViewById(rootView, id);
      if (textNoInfo == null) {
        break missingId;
      }

      id = R.id.vertical_view_epg;
      VerticalGridView verticalViewEpg = ViewBindings.findChildViewById(rootView, id);
      if (verticalViewEpg == null) {
        break missingId;
      }

      // rootView is cast again for the private root field; that field and parent end up as the
      // same object.
      return new LivePlayerInfoViewBinding((RelativeLayout) rootView, buttonBack, channelDetails,
          currentShowContainer, epgRowsContainer, imageChannelLogo, imageResolution, layoutContent,
          parent, textChannel, textNoInfo, verticalViewEpg);
    }
    // Reached only through a break. The message carries the full resource name, e.g.
    // com.welnerex.tvapk:id/button_back.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException rather than returning null, so callers never
    // receive a partially bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
