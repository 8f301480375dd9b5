/*
 * Binds the tv_item_multi_epgl_date_epg_ocean layout, a LinearLayout root holding a ProgressBar,
 * an ImageView and a TextView. Both inflate overloads end in bind, which looks up the three
 * children by id. bind constructs the binding only when every lookup returns a view, so its public
 * fields are non-null for the life of the object. On a failed lookup it throws with that view's
 * resource name.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvItemMultiEpglDateEpgOceanBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so the layout root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar epgProgress;

  @NonNull
  public final ImageView imageLive;

  @NonNull
  public final TextView textTitle;

  private TvItemMultiEpglDateEpgOceanBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar epgProgress, @NonNull ImageView imageLive, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.epgProgress = epgProgress;
    this.imageLive = imageLive;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvItemMultiEpglDateEpgOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the view detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemMultiEpglDateEpgOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and then added manually. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.tv_item_multi_epgl_date_epg_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemMultiEpglDateEpgOceanBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Order is epg_progress, image_live, text_title. For example, when both image_live and
    // text_title are missing, the error names image_live.
    missingId: {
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

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Runs only after all three children were found. A root of another type fails here with
      // ClassCastException.
      return new TvItemMultiEpglDateEpgOceanBinding((LinearLayout) rootView, epgProgress, imageLive,
          textTitle);
    }
    // id holds the failed lookup, so the message reports exactly the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
