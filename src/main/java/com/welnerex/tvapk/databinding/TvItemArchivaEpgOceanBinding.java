/*
 * Wraps the layout tv_item_archiva_epg_ocean, whose root is a LinearLayout, and exposes its three
 * TextViews as final fields. Both inflate overloads lead into bind. bind looks up each required
 * child id and then either calls the private constructor or throws, naming the first id it could
 * not find.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvItemArchivaEpgOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textEpgTitle;

  @NonNull
  public final TextView textTime;

  private TvItemArchivaEpgOceanBinding(@NonNull LinearLayout rootView, @NonNull TextView textDate,
      @NonNull TextView textEpgTitle, @NonNull TextView textTime) {
    this.rootView = rootView;
    this.textDate = textDate;
    this.textEpgTitle = textEpgTitle;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvItemArchivaEpgOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemArchivaEpgOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches separately below, so passing attachToParent as true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.tv_item_archiva_epg_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemArchivaEpgOceanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Ids are checked in field order. If text_date exists but text_epg_title does not, id
      // already holds R.id.text_epg_title when the block is left, and that name is the one
      // reported.
      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_epg_title;
      TextView textEpgTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEpgTitle == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails here with a
      // ClassCastException.
      return new TvItemArchivaEpgOceanBinding((LinearLayout) rootView, textDate, textEpgTitle,
          textTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
