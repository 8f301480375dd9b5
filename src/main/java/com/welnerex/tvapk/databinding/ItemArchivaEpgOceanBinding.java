/*
 * Wraps one inflated item_archiva_epg_ocean layout, holding its LinearLayout root and three
 * TextViews found by id, so callers skip repeated lookups. Both inflate overloads end in bind, and
 * bind can also be handed a view inflated elsewhere. bind checks the ids one at a time and stops
 * at the first missing one, reporting it by resource name.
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

public final class ItemArchivaEpgOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textEpgTitle;

  @NonNull
  public final TextView textTime;

  private ItemArchivaEpgOceanBinding(@NonNull LinearLayout rootView, @NonNull TextView textDate,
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
  public static ItemArchivaEpgOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArchivaEpgOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, with the parent passed only so the root gets its
    // layout params; attaching happens by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_archiva_epg_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArchivaEpgOceanBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's id, so the
    // message names the first missing view in lookup order: date, then title, then time.
    missingId: {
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

      return new ItemArchivaEpgOceanBinding((LinearLayout) rootView, textDate, textEpgTitle,
          textTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
