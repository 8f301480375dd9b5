/*
 * Wraps the inflated VOD details layout in one object that holds the root RelativeLayout and a
 * typed reference to each of its twenty-five named child views. Callers either inflate the layout
 * through one of the inflate overloads or hand an existing view to bind. Both routes end in bind,
 * which looks up every id in a fixed order and builds the instance through the private
 * constructor. If any id is absent, bind throws before an instance exists, so a binding object
 * never holds a null child view.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the root through
 * getRoot. The child views are public final fields rather than getters.
 */
public final class TvFragmentVodDetailsOceanBinding implements ViewBinding {
  /**
   * The top-level view of the layout. bind casts the view it receives to RelativeLayout before
   * storing it here, so getRoot can return the narrower type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a RelativeLayout, unlike the Button fields below, so only View and ViewGroup
   * methods apply to it.
   */
  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final Button buttonFavourite;

  @NonNull
  public final Button buttonMore;

  @NonNull
  public final Button buttonPlay;

  @NonNull
  public final Button buttonPlayContinueWatching;

  @NonNull
  public final Button buttonShowEpisodes;

  @NonNull
  public final Button buttonTrailer;

  @NonNull
  public final CardView cardViewLogo;

  @NonNull
  public final HorizontalGridView horizontalGridViewActor;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final LinearLayout layoutActor;

  @NonNull
  public final RelativeLayout layoutHeader;

  /**
   * Bound under layout_progress_bar_vod as a CardView, a different object from the ProgressBar
   * held in progressBarVod.
   */
  @NonNull
  public final CardView layoutProgressBarVod;

  @NonNull
  public final ProgressBar progressBarVod;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textActors;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textDirector;

  @NonNull
  public final TextView textGenre;

  @NonNull
  public final TextView textRating;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textYearMin;

  /**
   * Private so that bind is the only way to get an instance, which means every argument has
   * already been checked non-null.
   */
  private TvFragmentVodDetailsOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull Button buttonFavourite,
      @NonNull Button buttonMore, @NonNull Button buttonPlay,
      @NonNull Button buttonPlayContinueWatching, @NonNull Button buttonShowEpisodes,
      @NonNull Button buttonTrailer, @NonNull CardView cardViewLogo,
      @NonNull HorizontalGridView horizontalGridViewActor, @NonNull ImageView imageCover,
      @NonNull ImageView imageLogo, @NonNull LinearLayout layoutActor,
      @NonNull RelativeLayout layoutHeader, @NonNull CardView layoutProgressBarVod,
      @NonNull ProgressBar progressBarVod, @NonNull ProgressBar progressCircular,
      @NonNull LinearLayout ratingContainer, @NonNull ScrollView scrollView,
      @NonNull TextView textActors, @NonNull TextView textDescription,
      @NonNull TextView textDirector, @NonNull TextView textGenre, @NonNull TextView textRating,
      @NonNull TextView textTitle, @NonNull TextView textYearMin) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonFavourite = buttonFavourite;
    this.buttonMore = buttonMore;
    this.buttonPlay = buttonPlay;
    this.buttonPlayContinueWatching = buttonPlayContinueWatching;
    this.buttonShowEpisodes = buttonShowEpisodes;
    this.buttonTrailer = buttonTrailer;
    this.cardViewLogo = cardViewLogo;
    this.horizontalGridViewActor = horizontalGridViewActor;
    this.imageCover = imageCover;
    this.imageLogo = imageLogo;
    this.layoutActor = layoutActor;
    this.layoutHeader = layoutHeader;
    this.layoutProgressBarVod = layoutProgressBarVod;
    this.progressBarVod = progressBarVod;
    this.progressCircular = progressCircular;
    this.ratingContainer = ratingContainer;
    this.scrollView = scrollView;
    this.textActors = textActors;
    this.textDescription = textDescription;
    this.textDirector = textDirector;
    this.textGenre = textGenre;
    this.textRating = textRating;
    this.textTitle = textTitle;
    this.textYearMin = textYearMin;
  }

  /**
   * Returns the stored root, the same object that was passed to bind. It is in a view hierarchy
   * only if inflate attached it or the caller adds it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from a container and is attached
   * nowhere. The caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static TvFragmentVodDetailsOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView.
   */
  @NonNull
  public static TvFragmentVodDetailsOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, LayoutInflater returns the layout's own root rather than parent, while parent
    // still supplies LayoutParams for the root's layout_ attributes. With true, bind would receive
    // parent instead.
    View root = inflater.inflate(R.layout.tv_fragment_vod_details_ocean, parent, false);
    // Attaching here, after inflation, keeps the binding wrapped around the inflated root. addView
    // appends it as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout or the final cast throws ClassCastException. Each id is
   * searched for below it in the hierarchy.
   */
  @NonNull
  public static TvFragmentVodDetailsOceanBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the single throw. Only a run in which every lookup succeeds reaches the
    // constructor.
    missingId: {
      // Lookups run in a fixed order and stop at the first missing id, so if both button_back and
      // text_title were absent, only button_back would be reported.
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_favourite;
      Button buttonFavourite = ViewBindings.findChildViewById(rootView, id);
      if (buttonFavourite == null) {
        break missingId;
      }

      id = R.id.button_more;
      Button buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      id = R.id.button_play;
      Button buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.button_play_continue_watching;
      Button buttonPlayContinueWatching = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayContinueWatching == null) {
        break missingId;
      }

      id = R.id.button_show_episodes;
      Button buttonShowEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowEpisodes == null) {
        break missingId;
      }

      id = R.id.button_trailer;
      Button buttonTrailer = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrailer == null) {
        break missingId;
      }

      id = R.id.card_view_logo;
      CardView cardViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLogo == null) {
        break missingId;
      }

      id = R.id.horizontal_grid_view_actor;
      // The declared type drives the cast inside findChildViewById. If the view under this id is
      // not a HorizontalGridView, the assignment throws ClassCastException rather than taking the
      // missing-view path.
      HorizontalGridView horizontalGridViewActor = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGridViewActor == null) {
        break missingId;
      }

      id = R.id.image_cover;
      ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layout_actor;
      LinearLayout layoutActor = ViewBindings.findChildViewById(rootView, id);
      if (layoutActor == null) {
        break missingId;
      }

      id = R.id.layout_header;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_progress_bar_vod;
      CardView layoutProgressBarVod = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressBarVod == null) {
        break missingId;
      }

      id = R.id.progress_bar_vod;
      ProgressBar progressBarVod = ViewBindings.findChildViewById(rootView, id);
      if (progressBarVod == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.rating_container;
      LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_actors;
      TextView textActors = ViewBindings.findChildViewById(rootView, id);
      if (textActors == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_director;
      TextView textDirector = ViewBindings.findChildViewById(rootView, id);
      if (textDirector == null) {
        break missingId;
      }

      id = R.id.text_genre;
      TextView textGenre = ViewBindings.findChildViewById(rootView, id);
      if (textGenre == null) {
        break missingId;
      }

      id = R.id.text_rating;
      TextView textRating = ViewBindings.findChildViewById(rootView, id);
      if (textRating == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_year_min;
      TextView textYearMin = ViewBindings.findChildViewById(rootView, id);
      if (textYearMin == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned non-null.
      return new TvFragmentVodDetailsOceanBinding((RelativeLayout) rootView, buttonBack,
          buttonFavourite, buttonMore, buttonPlay, buttonPlayContinueWatching, buttonShowEpisodes,
          buttonTrailer, cardViewLogo, horizontalGridViewActor, imageCover, imageLogo, layoutActor,
          layoutHeader, layoutProgressBarVod, progressBarVod, progressCircular, ratingContainer,
          scrollView, textActors, textDescription, textDirector, textGenre, textRating, textTitle,
          textYearMin);
    }
    // Turns the failing id into its full resource name, of the form package:id/entry. For example,
    // if the last lookup failed, the entry is text_year_min.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException whose message is the fixed prefix followed directly
    // by the resource name, so the crash names the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
