/*
 * Binds the tv_item_vod_ocean layout, whose CardView root holds eight required children: three
 * ImageViews, a nested CardView, a RelativeLayout, a ProgressBar and two TextViews. inflate builds
 * the tree and hands it to bind. bind looks up the eight children one by one in a fixed order.
 * Only when all eight are found does it call the private constructor, so every public field of a
 * returned binding is non-null. A missing child ends the lookups and produces a
 * NullPointerException naming that child's resource id.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvItemVodOceanBinding implements ViewBinding {
  /**
   * bind casts its argument to CardView, so the layout root must be a CardView, not just a view
   * containing one.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageLastWatched;

  @NonNull
  public final ImageView imageMovie;

  @NonNull
  public final ImageView imageWatched;

  /**
   * A CardView nested inside the root CardView. It is found by its own id like any other child and
   * is separate from the object getRoot returns.
   */
  @NonNull
  public final CardView layoutProgressBarVod;

  /**
   * A container view found by id. Its children are not bound here and need their own lookups.
   */
  @NonNull
  public final RelativeLayout layoutRate;

  @NonNull
  public final ProgressBar progressBarVod;

  @NonNull
  public final TextView textMovieTitle;

  @NonNull
  public final TextView textRate;

  private TvItemVodOceanBinding(@NonNull CardView rootView, @NonNull ImageView imageLastWatched,
      @NonNull ImageView imageMovie, @NonNull ImageView imageWatched,
      @NonNull CardView layoutProgressBarVod, @NonNull RelativeLayout layoutRate,
      @NonNull ProgressBar progressBarVod, @NonNull TextView textMovieTitle,
      @NonNull TextView textRate) {
    this.rootView = rootView;
    this.imageLastWatched = imageLastWatched;
    this.imageMovie = imageMovie;
    this.imageWatched = imageWatched;
    this.layoutProgressBarVod = layoutProgressBarVod;
    this.layoutRate = layoutRate;
    this.progressBarVod = progressBarVod;
    this.textMovieTitle = textMovieTitle;
    this.textRate = textRate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TvItemVodOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the view is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemVodOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand when attachToParent is true. In that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.tv_item_vod_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemVodOceanBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Eight lookups run in the order of the fields. The first null breaks out, so with several
    // views missing only the earliest, starting from image_last_watched, is reported.
    missingId: {
      id = R.id.image_last_watched;
      ImageView imageLastWatched = ViewBindings.findChildViewById(rootView, id);
      if (imageLastWatched == null) {
        break missingId;
      }

      id = R.id.image_movie;
      ImageView imageMovie = ViewBindings.findChildViewById(rootView, id);
      if (imageMovie == null) {
        break missingId;
      }

      id = R.id.image_watched;
      ImageView imageWatched = ViewBindings.findChildViewById(rootView, id);
      if (imageWatched == null) {
        break missingId;
      }

      // The requested type comes from the local variable. If this id belongs to a view that is not
      // a CardView, the assignment fails with ClassCastException rather than the missing-view
      // error.
      id = R.id.layout_progress_bar_vod;
      CardView layoutProgressBarVod = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressBarVod == null) {
        break missingId;
      }

      id = R.id.layout_rate;
      RelativeLayout layoutRate = ViewBindings.findChildViewById(rootView, id);
      if (layoutRate == null) {
        break missingId;
      }

      id = R.id.progress_bar_vod;
      ProgressBar progressBarVod = ViewBindings.findChildViewById(rootView, id);
      if (progressBarVod == null) {
        break missingId;
      }

      id = R.id.text_movie_title;
      TextView textMovieTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMovieTitle == null) {
        break missingId;
      }

      id = R.id.text_rate;
      TextView textRate = ViewBindings.findChildViewById(rootView, id);
      if (textRate == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeeded. The root cast to CardView is the final check.
      return new TvItemVodOceanBinding((CardView) rootView, imageLastWatched, imageMovie,
          imageWatched, layoutProgressBarVod, layoutRate, progressBarVod, textMovieTitle, textRate);
    }
    // id keeps the failed lookup. For example, if only text_rate is absent, the first seven
    // lookups pass and the message ends with text_rate's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
