/*
 * Turns the fragment_vod_details layout into one object whose final fields hold its root
 * RelativeLayout and 29 child views, so callers reach each view without their own id lookups.
 * Control runs from either inflate overload, through inflating the layout, into bind, which
 * resolves every id and only then calls the private constructor; bind can also be called directly
 * on a view tree that is already inflated. No state is shared between instances, and once built a
 * binding's references never change. A layout that lacks any required id makes bind throw instead
 * of returning a partial binding.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.welnerex.tvapk.R;

public final class FragmentVodDetailsBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; it is the top of the tree in which every
   * other field was found, and it is exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as RelativeLayout rather than a button class, so the view under button_back must be a
   * RelativeLayout or a subclass for bind to succeed.
   */
  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final AppCompatImageButton buttonFavourite;

  @NonNull
  public final AppCompatImageButton buttonPlay;

  @NonNull
  public final AppCompatImageButton buttonPlayContinueWatching;

  @NonNull
  public final AppCompatImageButton buttonShowEpisodes;

  @NonNull
  public final AppCompatImageButton buttonTrailer;

  @NonNull
  public final CardView cardViewLogo;

  @NonNull
  public final ShapeableImageView imageCover;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final LinearLayoutCompat layoutButtons;

  @NonNull
  public final LinearLayout layoutCastInfo;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutCover;

  /**
   * A CardView, separate from progressBarVod below, which is the ProgressBar itself; each has its
   * own id and either one being absent fails bind.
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
  public final RecyclerView recycleViewActor;

  @NonNull
  public final TextView textActors;

  @NonNull
  public final TextView textActorsLbl;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textDescriptionLbl;

  @NonNull
  public final TextView textDirector;

  @NonNull
  public final TextView textDirectorLbl;

  @NonNull
  public final TextView textGenre;

  @NonNull
  public final TextView textGenreLbl;

  @NonNull
  public final TextView textRating;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textYearMin;

  /**
   * Private so that bind is the only way to get an instance, and bind calls it only after all 29
   * lookups succeed, so every stored reference is non-null as annotated. Many parameters share a
   * type, so the argument order in bind must match this list exactly; swapping two TextViews would
   * still compile but bind the wrong views.
   */
  private FragmentVodDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull AppCompatImageButton buttonFavourite,
      @NonNull AppCompatImageButton buttonPlay,
      @NonNull AppCompatImageButton buttonPlayContinueWatching,
      @NonNull AppCompatImageButton buttonShowEpisodes, @NonNull AppCompatImageButton buttonTrailer,
      @NonNull CardView cardViewLogo, @NonNull ShapeableImageView imageCover,
      @NonNull ImageView imageLogo, @NonNull LinearLayoutCompat layoutButtons,
      @NonNull LinearLayout layoutCastInfo, @NonNull LinearLayout layoutContent,
      @NonNull ConstraintLayout layoutCover, @NonNull CardView layoutProgressBarVod,
      @NonNull ProgressBar progressBarVod, @NonNull ProgressBar progressCircular,
      @NonNull LinearLayout ratingContainer, @NonNull RecyclerView recycleViewActor,
      @NonNull TextView textActors, @NonNull TextView textActorsLbl,
      @NonNull TextView textDescription, @NonNull TextView textDescriptionLbl,
      @NonNull TextView textDirector, @NonNull TextView textDirectorLbl,
      @NonNull TextView textGenre, @NonNull TextView textGenreLbl, @NonNull TextView textRating,
      @NonNull TextView textTitle, @NonNull TextView textYearMin) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonFavourite = buttonFavourite;
    this.buttonPlay = buttonPlay;
    this.buttonPlayContinueWatching = buttonPlayContinueWatching;
    this.buttonShowEpisodes = buttonShowEpisodes;
    this.buttonTrailer = buttonTrailer;
    this.cardViewLogo = cardViewLogo;
    this.imageCover = imageCover;
    this.imageLogo = imageLogo;
    this.layoutButtons = layoutButtons;
    this.layoutCastInfo = layoutCastInfo;
    this.layoutContent = layoutContent;
    this.layoutCover = layoutCover;
    this.layoutProgressBarVod = layoutProgressBarVod;
    this.progressBarVod = progressBarVod;
    this.progressCircular = progressCircular;
    this.ratingContainer = ratingContainer;
    this.recycleViewActor = recycleViewActor;
    this.textActors = textActors;
    this.textActorsLbl = textActorsLbl;
    this.textDescription = textDescription;
    this.textDescriptionLbl = textDescriptionLbl;
    this.textDirector = textDirector;
    this.textDirectorLbl = textDirectorLbl;
    this.textGenre = textGenre;
    this.textGenreLbl = textGenreLbl;
    this.textRating = textRating;
    this.textTitle = textTitle;
    this.textYearMin = textYearMin;
  }

  /**
   * Returns the same root object passed to bind, typed as RelativeLayout rather than the plain
   * View the interface declares, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container
   * and the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static FragmentVodDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so inflation can build matching layout params, but attach is always
    // false here: inflating with attach true would return the parent, and bind needs the layout's
    // own root.
    View root = inflater.inflate(R.layout.fragment_vod_details, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the 29 ids one by one in a fixed order against rootView and builds the binding only
   * if all are found. For example, if the layout lacked both text_genre and text_title, the block
   * would exit at text_genre because it is checked first, and the thrown message would name only
   * that id.
   */
  @NonNull
  public static FragmentVodDetailsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The block always ends in a return, so the code after it is reached only through a break, and
    // id then still holds the value assigned just before the failed lookup.
    missingId: {
      id = R.id.button_back;
      // findChildViewById returns null when no view below rootView has the id; its result is cast
      // to the declared type, so a view of the wrong class throws ClassCastException here instead
      // of taking the missing-id path.
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_favourite;
      AppCompatImageButton buttonFavourite = ViewBindings.findChildViewById(rootView, id);
      if (buttonFavourite == null) {
        break missingId;
      }

      id = R.id.button_play;
      AppCompatImageButton buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.button_play_continue_watching;
      AppCompatImageButton buttonPlayContinueWatching = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayContinueWatching == null) {
        break missingId;
      }

      id = R.id.button_show_episodes;
      AppCompatImageButton buttonShowEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowEpisodes == null) {
        break missingId;
      }

      id = R.id.button_trailer;
      AppCompatImageButton buttonTrailer = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrailer == null) {
        break missingId;
      }

      id = R.id.card_view_logo;
      CardView cardViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLogo == null) {
        break missingId;
      }

      id = R.id.image_cover;
      ShapeableImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      LinearLayoutCompat layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layout_cast_info;
      LinearLayout layoutCastInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCastInfo == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_cover;
      ConstraintLayout layoutCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutCover == null) {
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

      id = R.id.recycle_view_actor;
      RecyclerView recycleViewActor = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewActor == null) {
        break missingId;
      }

      id = R.id.text_actors;
      TextView textActors = ViewBindings.findChildViewById(rootView, id);
      if (textActors == null) {
        break missingId;
      }

      id = R.id.text_actors_lbl;
      TextView textActorsLbl = ViewBindings.findChildViewById(rootView, id);
      if (textActorsLbl == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_description_lbl;
      TextView textDescriptionLbl = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionLbl == null) {
        break missingId;
      }

      id = R.id.text_director;
      TextView textDirector = ViewBindings.findChildViewById(rootView, id);
      if (textDirector == null) {
        break missingId;
      }

      id = R.id.text_director_lbl;
      TextView textDirectorLbl = ViewBindings.findChildViewById(rootView, id);
      if (textDirectorLbl == null) {
        break missingId;
      }

      id = R.id.text_genre;
      TextView textGenre = ViewBindings.findChildViewById(rootView, id);
      if (textGenre == null) {
        break missingId;
      }

      id = R.id.text_genre_lbl;
      TextView textGenreLbl = ViewBindings.findChildViewById(rootView, id);
      if (textGenreLbl == null) {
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

      // The root cast assumes the layout's top view is a RelativeLayout; it runs only after every
      // child lookup has passed, so a root of another class throws ClassCastException rather than
      // the missing-view error.
      return new FragmentVodDetailsBinding((RelativeLayout) rootView, buttonBack, buttonFavourite,
          buttonPlay, buttonPlayContinueWatching, buttonShowEpisodes, buttonTrailer, cardViewLogo,
          imageCover, imageLogo, layoutButtons, layoutCastInfo, layoutContent, layoutCover,
          layoutProgressBarVod, progressBarVod, progressCircular, ratingContainer,
          recycleViewActor, textActors, textActorsLbl, textDescription, textDescriptionLbl,
          textDirector, textDirectorLbl, textGenre, textGenreLbl, textRating, textTitle,
          textYearMin);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the id as written in the layout, ending in id/text_year_min when that view is the one
    // absent, instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
