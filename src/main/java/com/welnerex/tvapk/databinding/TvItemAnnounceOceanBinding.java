/*
 * Binds the announcement item layout, a LinearLayout root with an image and two text views.
 * inflate inflates the layout detached, attaches it if asked, and hands the root to bind. bind
 * finds the three ids in order and throws NullPointerException naming the first missing one.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvItemAnnounceOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageNewMessage;

  @NonNull
  public final TextView textAnnounceDesc;

  @NonNull
  public final TextView textAnnounceTitle;

  private TvItemAnnounceOceanBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageNewMessage, @NonNull TextView textAnnounceDesc,
      @NonNull TextView textAnnounceTitle) {
    this.rootView = rootView;
    this.imageNewMessage = imageNewMessage;
    this.textAnnounceDesc = textAnnounceDesc;
    this.textAnnounceTitle = textAnnounceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no container LayoutParams and is attached nowhere.
   */
  @NonNull
  public static TvItemAnnounceOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemAnnounceOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the item root, so bind receives it rather than parent.
    View root = inflater.inflate(R.layout.tv_item_announce_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemAnnounceOceanBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out past the return. The id still held in id then names the absent
    // view.
    missingId: {
      id = R.id.image_new_message;
      ImageView imageNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (imageNewMessage == null) {
        break missingId;
      }

      id = R.id.text_announce_desc;
      TextView textAnnounceDesc = ViewBindings.findChildViewById(rootView, id);
      if (textAnnounceDesc == null) {
        break missingId;
      }

      id = R.id.text_announce_title;
      TextView textAnnounceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAnnounceTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TvItemAnnounceOceanBinding((LinearLayout) rootView, imageNewMessage,
          textAnnounceDesc, textAnnounceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name, for example package:id/text_announce_title if that
    // view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
