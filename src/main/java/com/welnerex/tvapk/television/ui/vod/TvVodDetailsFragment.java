/*
 * Shows the details page of one video-on-demand title, either a movie or a series, on a TV layout.
 * getInstance packs the type, id and lock flag into arguments. onCreate reads them back and builds
 * the two presenters, and onResume asks vodPresenter for details on every resume. The matching
 * loaded callback stores the entity and fills the views through setMovieData or setSeriesData. The
 * button listeners wired in setupUI read those stored entities when clicked, so they act on
 * whatever was loaded last. Favourite toggles go through channelPresenter, and its callbacks flip
 * the local flag and redraw the button.
 */
package com.welnerex.tvapk.television.ui.vod;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.welnerex.data.entity.response.vod.CastInfoDataEntity;
import com.welnerex.data.entity.response.vod.EpisodeDataEntity;
import com.welnerex.data.entity.response.vod.MovieDataEntity;
import com.welnerex.data.entity.response.vod.details.MovieDetailsDataEntity;
import com.welnerex.data.entity.response.vod.details.SeriesDetailsDataEntity;
import com.welnerex.data.mvp.channel.ChannelPresenter;
import com.welnerex.data.mvp.vod.VodPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvFragmentVodDetailsOceanBinding;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Receives presenter results through the overridden callbacks of BaseFragment. bindingOcean is
 * assigned only in getRootView, so setupUI, the data setters and showProgressBar all depend on
 * getRootView having run before them.
 */
public class TvVodDetailsFragment extends BaseFragment {

    public static final String TAG = TvVodDetailsFragment.class.getSimpleName();
    /**
     * Argument keys written by getInstance and read back in onCreate. They must stay identical in
     * both places, or onCreate falls back to false and 0.
     */
    public static final String KEY_ID = "vod_id";
    public static final String KEY_MOVIE = "type_movie";
    public static final String KEY_LOCKED = "category_locked";

    /**
     * Only the entity matching the loaded type is set, by onMovieDetailsLoaded or
     * onSeriesDetailsLoaded; the other stays null. The play buttons pass both to the activity, and
     * buttonMore and playYouTubeTrailer choose by which one is non-null.
     */
    private MovieDetailsDataEntity movieDetailsDataEntity;
    private SeriesDetailsDataEntity seriesDetailsDataEntity;
    /**
     * Set only by setSeriesData, to the episode named by continueWatching. A series load with no
     * continueWatching leaves it as it was, and a movie load never touches it.
     */
    private EpisodeDataEntity episodeDataEntity;

    /**
     * isMovie picks the fetch in onResume, the id and type sent by setVodFavorite, and the branch
     * in setFavouriteDataUI. isLocked hides the favourite button and is forwarded to the player
     * and seasons screens.
     */
    private boolean isMovie;
    private boolean isLocked;
    private long vodId;

    private TvFragmentVodDetailsOceanBinding bindingOcean;

    /**
     * The values go into the arguments Bundle rather than fields, so onCreate can read them again
     * when the system recreates the fragment. For example, getInstance(true, 42, false) gives
     * isMovie true, vodId 42 and isLocked false after onCreate.
     */
    public static TvVodDetailsFragment getInstance(boolean isMovie, long vodId, boolean isLocked) {
        TvVodDetailsFragment fragment = new TvVodDetailsFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_MOVIE, isMovie);
        bundle.putLong(KEY_ID, vodId);
        bundle.putBoolean(KEY_LOCKED, isLocked);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the three fields keep their Java defaults: false, false and 0.
        if (getArguments() != null) {
            isLocked = getArguments().getBoolean(KEY_LOCKED);
            isMovie = getArguments().getBoolean(KEY_MOVIE);
            vodId = getArguments().getLong(KEY_ID);
        }
        // Both presenters are built with the same profile id and token from the base class, and
        // both report back to this fragment as their view.
        vodPresenter = new VodPresenter(this, getUserInfo().getProfile().getId(), getToken());
        channelPresenter = new ChannelPresenter(this, getUserInfo().getProfile().getId(), getToken());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attaches the presenters and fetches again on every resume, not once. This means
        // returning from the player reloads the details, including continue-watching progress.
        // isMovie and vodId choose between the movie and series request.
        channelPresenter.onResume(this);
        vodPresenter.onResume(this);
        vodPresenter.fetchVodDetails(isMovie, vodId);
    }

    @Override
    protected void setupUI() {
        // Listeners are attached only for the OCEAN_BLUE theme. Under STB_EXTREME or any other
        // theme code the buttons are inflated but get no listeners.
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.buttonBack.setOnClickListener(v -> getParentFragmentManager().popBackStack());
                bindingOcean.buttonTrailer.setOnClickListener(v -> playYouTubeTrailer());
                bindingOcean.buttonFavourite.setOnClickListener(v -> setVodFavorite());
                // Both play buttons pass the same stored entities and episode. The only difference
                // is the last argument: false for the normal play button and true for the continue
                // button.
                bindingOcean.buttonPlay.setOnClickListener(v -> ((TvVodActivity) requireActivity()).openPlayerCatchupVodActivity(movieDetailsDataEntity, seriesDetailsDataEntity, episodeDataEntity, isLocked, false));
                bindingOcean.buttonPlayContinueWatching.setOnClickListener(v -> ((TvVodActivity) requireActivity()).openPlayerCatchupVodActivity(movieDetailsDataEntity, seriesDetailsDataEntity, episodeDataEntity, isLocked, true));
                // seriesDetailsDataEntity is null until series details have loaded, so this
                // forwards null if pressed earlier or on a movie page.
                bindingOcean.buttonShowEpisodes.setOnClickListener(view -> ((TvVodActivity) requireActivity()).openSeriesSeasonsFragment(seriesDetailsDataEntity, isLocked));
                // Movie details take precedence. The dialog gets the movie's name, which
                // setMovieData may already have cut at the release year, or else the series title
                // and plot. With neither loaded the click does nothing.
                bindingOcean.buttonMore.setOnClickListener(v -> {
                    if (movieDetailsDataEntity != null) {
                        ((TvVodActivity) requireActivity()).openDescVodDialogFragment(movieDetailsDataEntity.name, movieDetailsDataEntity.movieProperties.description);
                    } else if (seriesDetailsDataEntity != null) {
                        ((TvVodActivity) requireActivity()).openDescVodDialogFragment(seriesDetailsDataEntity.title, seriesDetailsDataEntity.plot);
                    }
                });

                // scroll view
                bindingOcean.buttonBack.setOnFocusChangeListener((v, hasFocus) -> bindingOcean.scrollView.smoothScrollTo(0, 0));
                // Each listener ignores hasFocus, so the scroll back to the top runs both when a
                // button gains focus and when it loses it. This keeps the button row in view while
                // the user moves along it with the remote.
                bindingOcean.buttonPlay.setOnFocusChangeListener((v, hasFocus) -> bindingOcean.scrollView.smoothScrollTo(0, 0));
                bindingOcean.buttonTrailer.setOnFocusChangeListener((v, hasFocus) -> bindingOcean.scrollView.smoothScrollTo(0, 0));
                bindingOcean.buttonFavourite.setOnFocusChangeListener((v, hasFocus) -> bindingOcean.scrollView.smoothScrollTo(0, 0));
                bindingOcean.buttonShowEpisodes.setOnFocusChangeListener((v, hasFocus) -> bindingOcean.scrollView.smoothScrollTo(0, 0));
                bindingOcean.buttonMore.setOnFocusChangeListener((v, hasFocus) -> bindingOcean.scrollView.smoothScrollTo(0, 0));

            }
        }
    }

    @Override
    public void onMovieDetailsLoaded(MovieDetailsDataEntity movieDetailsDataEntity) {
        // isAdded guards against a result arriving after the fragment was detached. In that case
        // the entity is neither stored nor drawn, and requireActivity in the setters is never
        // reached.
        super.onMovieDetailsLoaded(movieDetailsDataEntity);
        if (isAdded()) {
            this.movieDetailsDataEntity = movieDetailsDataEntity;
            setMovieData(movieDetailsDataEntity);
        }
    }

    @Override
    public void onSeriesDetailsLoaded(SeriesDetailsDataEntity seriesDetailsDataEntity) {
        super.onSeriesDetailsLoaded(seriesDetailsDataEntity);
        if (isAdded()) {
            // Same guard as the movie callback. The series entity is kept for the play, seasons,
            // trailer, more and favourite actions.
            this.seriesDetailsDataEntity = seriesDetailsDataEntity;
            setSeriesData(seriesDetailsDataEntity);
        }
    }

    @Override
    public void onToggledFavouriteStream(String response) {
        super.onToggledFavouriteStream(response);
        if (isAdded()) {
            // The favourite flag is flipped locally rather than re-fetched, so it depends on
            // movieDetailsDataEntity having been loaded. The server's response text is shown
            // unchanged in a short toast, then setFavouriteDataUI redraws the button from the new
            // flag.
            movieDetailsDataEntity.favourite = !movieDetailsDataEntity.favourite;
            Toast.makeText(requireActivity(), response, Toast.LENGTH_SHORT).show();
            setFavouriteDataUI();
        }
    }

    @Override
    public void onToggledFavouriteSeries(String response) {
        super.onToggledFavouriteSeries(response);
        if (isAdded()) {
            // Mirrors the stream case for series. It flips seriesDetailsDataEntity.favourite,
            // which must already be loaded, and redraws the button.
            seriesDetailsDataEntity.favourite = !seriesDetailsDataEntity.favourite;
            Toast.makeText(requireActivity(), response, Toast.LENGTH_SHORT).show();
            setFavouriteDataUI();
        }
    }


    /**
     * A loaded movie always wins; the series trailer is tried only when no movie entity is stored.
     * Only null is checked here, but the trailer button is shown only for a non-empty value, so an
     * empty string cannot normally reach the player.
     */
    private void playYouTubeTrailer() {
        if (movieDetailsDataEntity != null) {
            if (movieDetailsDataEntity.movieProperties.youtubeTrailer != null) {
                ((TvVodActivity) requireActivity()).openPlayerYouTubeActivity(movieDetailsDataEntity.movieProperties.youtubeTrailer);
            }
        } else {
            if (seriesDetailsDataEntity != null) {
                if (seriesDetailsDataEntity.youtubeTrailer != null) {
                    ((TvVodActivity) requireActivity()).openPlayerYouTubeActivity(seriesDetailsDataEntity.youtubeTrailer);
                }
            }
        }
    }

    private void setVodFavorite() {
        // The first argument is true for a series and false for a movie. The id comes from the
        // entity matching isMovie, so that entity must be loaded before the button is pressed.
        channelPresenter.toggleFavourite(!isMovie, isMovie ? movieDetailsDataEntity.id : seriesDetailsDataEntity.id);
    }

    /**
     * Chooses the entity by isMovie, not by which entity is non-null. A favourite shows the remove
     * text with the filled icon; otherwise it shows the add text with the border icon.
     */
    private void setFavouriteDataUI() {
        if (isAdded()) {
            if (isMovie) {
                if (movieDetailsDataEntity.favourite) {
                    bindingOcean.buttonFavourite.setText(getString(R.string.vod_movie_button_remove_favorite));
                    bindingOcean.buttonFavourite.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_favorite, null), null, null, null);
                } else {
                    bindingOcean.buttonFavourite.setText(getString(R.string.vod_movie_button_add_favorite));
                    bindingOcean.buttonFavourite.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_favorite_border, null), null, null, null);
                }
            } else {
                if (seriesDetailsDataEntity.favourite) {
                    bindingOcean.buttonFavourite.setText(getString(R.string.vod_movie_button_remove_favorite));
                    bindingOcean.buttonFavourite.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_favorite, null), null, null, null);
                } else {
                    bindingOcean.buttonFavourite.setText(getString(R.string.vod_movie_button_add_favorite));
                    bindingOcean.buttonFavourite.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_favorite_border, null), null, null, null);
                }
            }
        }
    }

    /**
     * Fills the whole page from one movie response, but only under OCEAN_BLUE. Every optional
     * block sets its views to VISIBLE or GONE, so a reload clears fields that have become empty.
     * The exceptions are textYearMin and the play label, which are only written in some branches.
     */
    private void setMovieData(MovieDetailsDataEntity movieDetailsData) {
        if (isAdded()) {
            if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
                if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                    bindingOcean.buttonPlay.setVisibility(View.VISIBLE);
                    // Locked categories never show the favourite button, while its text and icon
                    // are still set by setFavouriteDataUI below.
                    bindingOcean.buttonFavourite.setVisibility(isLocked ? View.GONE : View.VISIBLE);
                    // Without continueWatching only the continue button is hidden. The play
                    // button's text and icon are left as an earlier load set them.
                    if (movieDetailsData.continueWatching == null) {
                        bindingOcean.buttonPlayContinueWatching.setVisibility(View.GONE);
                    } else {
                        // Copies the new progress into the activity's cached movie list entry with
                        // the same id, so the list held by the activity carries the same
                        // continueWatching as this page. Only the first matching id is updated.
                        if (!((TvVodActivity) requireActivity()).getMovieDataEntityList().isEmpty()) {
                            for (MovieDataEntity movie : ((TvVodActivity) requireActivity()).getMovieDataEntityList()) {
                                if (movieDetailsData.id == movie.id) {
                                    movie.continueWatching = movieDetailsData.continueWatching;
                                    break;
                                }
                            }
                        }
                        bindingOcean.progressBarVod.setMax(100);
                        // Below 91 the percentage is shown as is; from 91 up the movie counts as
                        // finished and the bar is filled. For example, 45 shows 45, the continue
                        // button and the play-again label. 95 shows 100, hides the continue button
                        // and restores the plain play label.
                        bindingOcean.progressBarVod.setProgress(movieDetailsData.continueWatching.percentage < 91 ? movieDetailsData.continueWatching.percentage : 100);
                        if (movieDetailsData.continueWatching.percentage < 91) {
                            bindingOcean.buttonPlayContinueWatching.setVisibility(View.VISIBLE);
                            bindingOcean.buttonPlay.setText(getString(R.string.vod_movie_button_play_again));
                            bindingOcean.buttonPlay.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_play_again), null, null, null);
                        } else {
                            bindingOcean.buttonPlayContinueWatching.setVisibility(View.GONE);
                            bindingOcean.buttonPlay.setText(getString(R.string.vod_movie_button_play));
                            bindingOcean.buttonPlay.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireActivity(), androidx.leanback.R.drawable.lb_ic_play), null, null, null);
                        }
                    }
                    // Play takes focus after every load, so the remote starts on it.
                    bindingOcean.buttonPlay.requestFocus();
                    setFavouriteDataUI();

                    // Uses the first backdrop of the list. When the list is null or empty it
                    // passes an empty string to Glide instead of null.
                    String imageCover = movieDetailsData.movieProperties.backdropPath != null && !movieDetailsData.movieProperties.backdropPath.isEmpty() ? movieDetailsData.movieProperties.backdropPath.get(0) : "";
                    Glide.with(requireActivity()).load(imageCover).into(bindingOcean.imageCover);
                    Glide.with(requireActivity()).load(movieDetailsData.movieProperties.movieImage).into(bindingOcean.imageLogo);
                    if (movieDetailsData.movieProperties.releasedate != null && !movieDetailsData.movieProperties.releasedate.isEmpty()) {
                        // The year is the text before the first "-" of the release date:
                        // "2019-05-01" gives "2019". A date starting with "-" gives an empty first
                        // piece and falls through to the plain title.
                        String[] releaseDates = movieDetailsData.movieProperties.releasedate.split("-");
                        if (releaseDates[0] != null && !releaseDates[0].isEmpty()) {
                            String year = releaseDates[0];
                            // split treats the year as a regular expression, which for digits
                            // matches them literally. With name "Joker 2019" and year "2019",
                            // nameArray[0] is "Joker ". That is shown and also written back to the
                            // entity's name. A name starting with the year gives an empty first
                            // piece, so the full name is kept. A name without the year comes back
                            // whole.
                            String[] nameArray = movieDetailsData.name.split(year);
                            if (nameArray.length > 0 && !nameArray[0].isEmpty()) {
                                bindingOcean.textTitle.setText(nameArray[0]);
                                movieDetailsData.name = nameArray[0];
                            } else {
                                bindingOcean.textTitle.setText(movieDetailsData.name);
                            }
                            // Duration is converted from seconds to whole minutes, truncating:
                            // 5400 gives 90 and 5459 also gives 90. The three spaces are passed as
                            // a format argument between the year and the minutes.
                            bindingOcean.textYearMin.setText(getString(R.string.vod_movie_details_lbl_year_duration, year, "   ", TimeUnit.SECONDS.toMinutes(movieDetailsData.movieProperties.durationSecs)));
                        } else {
                            bindingOcean.textTitle.setText(movieDetailsData.name);
                        }

                    } else {
                        bindingOcean.textTitle.setText(movieDetailsData.name);
                    }
                    if (movieDetailsData.movieProperties.genre != null && !movieDetailsData.movieProperties.genre.isEmpty()) {
                        bindingOcean.textGenre.setVisibility(View.VISIBLE);
                        // Each label line is built as label, space, value. The colour span covers
                        // exactly the label's length, so only the label is tinted with
                        // ocean_primary and the value keeps the view's colour.
                        SpannableString builder = new SpannableString(getString(R.string.vod_movie_details_lbl_genre) + " " + movieDetailsData.movieProperties.genre);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.ocean_primary)), 0, getString(R.string.vod_movie_details_lbl_genre).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        bindingOcean.textGenre.setText(builder);
                    } else {
                        bindingOcean.textGenre.setVisibility(View.GONE);
                    }
                    if (movieDetailsData.movieProperties.director != null && !movieDetailsData.movieProperties.director.isEmpty()) {
                        bindingOcean.textDirector.setVisibility(View.VISIBLE);
                        SpannableString builder = new SpannableString(getString(R.string.vod_movie_details_lbl_director) + " " + movieDetailsData.movieProperties.director);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.ocean_primary)), 0, getString(R.string.vod_movie_details_lbl_director).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        bindingOcean.textDirector.setText(builder);
                    } else {
                        bindingOcean.textDirector.setVisibility(View.GONE);
                    }
                    // Plain cast text is shown only when there is no structured castInfo list.
                    // When castInfo exists it is shown in the actor grid further down instead, so
                    // the two never appear together.
                    if ((movieDetailsData.castInfo == null || movieDetailsData.castInfo.isEmpty()) && movieDetailsData.movieProperties.cast != null && !movieDetailsData.movieProperties.cast.isEmpty()) {
                        bindingOcean.textActors.setVisibility(View.VISIBLE);
                        SpannableString builder = new SpannableString(getString(R.string.vod_movie_details_lbl_actors) + " " + movieDetailsData.movieProperties.cast);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.ocean_primary)), 0, getString(R.string.vod_movie_details_lbl_actors).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        bindingOcean.textActors.setText(builder);
                    } else {
                        bindingOcean.textActors.setVisibility(View.GONE);
                    }
                    if (movieDetailsData.movieProperties.description != null && !movieDetailsData.movieProperties.description.isEmpty()) {
                        bindingOcean.textDescription.setVisibility(View.VISIBLE);
                        SpannableString builder = new SpannableString(getString(R.string.vod_movie_details_lbl_desc) + " " + movieDetailsData.movieProperties.description);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.ocean_primary)), 0, getString(R.string.vod_movie_details_lbl_desc).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        bindingOcean.textDescription.setText(builder);
                        // The more button follows the description. It is shown only when there is
                        // description text for the dialog to display.
                        bindingOcean.buttonMore.setVisibility(View.VISIBLE);
                    } else {
                        bindingOcean.textDescription.setVisibility(View.GONE);
                        bindingOcean.buttonMore.setVisibility(View.GONE);
                    }
                    // "0" is matched exactly and "n/A" ignoring case. Any other value is parsed and
                    // shown with one decimal: "8" gives "8.0". String.format uses the default
                    // locale, so the separator may be a comma.
                    if (movieDetailsData.movieProperties.rating != null && !movieDetailsData.movieProperties.rating.isEmpty()
                            && !movieDetailsData.movieProperties.rating.equals("0") && !movieDetailsData.movieProperties.rating.equalsIgnoreCase("n/A")) {
                        bindingOcean.ratingContainer.setVisibility(View.VISIBLE);
                        bindingOcean.textRating.setText(String.format("%.1f", Double.parseDouble(movieDetailsData.movieProperties.rating)));
                    } else {
                        bindingOcean.ratingContainer.setVisibility(View.GONE);
                    }
                    // Unlike playYouTubeTrailer, this also hides the button for an empty string,
                    // not just for null.
                    if (movieDetailsData.movieProperties.youtubeTrailer != null && !movieDetailsData.movieProperties.youtubeTrailer.isEmpty()) {
                        bindingOcean.buttonTrailer.setVisibility(View.VISIBLE);
                    } else {
                        bindingOcean.buttonTrailer.setVisibility(View.GONE);
                    }
                    if (movieDetailsData.castInfo != null && !movieDetailsData.castInfo.isEmpty()) {
                        bindingOcean.layoutActor.setVisibility(View.VISIBLE);
                        // A new adapter is built on every load and replaces the old one on the
                        // grid. Clicking an actor opens the info dialog with that cast entry's id;
                        // long click does nothing.
                        ListAdapter<CastInfoDataEntity> castAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.VOD_EPISODE_OCEAN_TV, bindingOcean.horizontalGridViewActor);
                        castAdapter.setOnItemClickListener(new OnItemClickListener<CastInfoDataEntity>() {
                            @Override
                            public void onItemClick(CastInfoDataEntity castInfoDataEntity, int position) {
                                ((TvVodActivity) requireActivity()).openActorInfoDialogFragment(castInfoDataEntity.id);
                            }

                            @Override
                            public void onItemLongClick(CastInfoDataEntity castInfoDataEntity, int position) {
                            }
                        });
                        // The height is read once, now, not at focus time. Focusing any actor
                        // therefore scrolls down by the scroll view's height as measured during
                        // this load, and scrolls to the top if it had not been laid out yet and
                        // measured 0.
                        int scrollY = bindingOcean.scrollView.getHeight();
                        castAdapter.setOnItemFocusListener((result, position) -> bindingOcean.scrollView.smoothScrollTo(0, scrollY));
                        bindingOcean.horizontalGridViewActor.setHorizontalSpacing(20);
                        // The adapter is attached to the grid before its data list is supplied.
                        bindingOcean.horizontalGridViewActor.setAdapter(castAdapter);
                        castAdapter.setDataList(movieDetailsData.castInfo);
                    } else {
                        bindingOcean.layoutActor.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Fills the page from a series response under OCEAN_BLUE only. Unlike the movie path, the
     * title is not cut at the year and textYearMin gets the year alone. The continue button is
     * shown whenever continueWatching exists, whatever its percentage.
     */
    private void setSeriesData(SeriesDetailsDataEntity detailsDataEntity) {
        if (isAdded()) {
            if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
                if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                    if (detailsDataEntity.continueWatching != null) {
                        // Seasons are scanned in the map's key order for the episode matching
                        // continueWatching.episodeId, and the first match wins. The field is
                        // cleared before the search, so a match from an earlier load is not kept.
                        episodeDataEntity = null;
                        for (String season : detailsDataEntity.seasons.keySet()) {
                            final List<EpisodeDataEntity> episodeDataEntities = detailsDataEntity.seasons.get(season);
                            if (episodeDataEntities != null && !episodeDataEntities.isEmpty()) {
                                for (EpisodeDataEntity episode : episodeDataEntities) {
                                    if (episode.id == detailsDataEntity.continueWatching.episodeId) {
                                        episodeDataEntity = episode;
                                        break;
                                    }
                                }
                            }
                            if (episodeDataEntity != null) break;
                        }
                        // With a saved position the title line shows the episode name instead of
                        // the series title. The continue button is made visible even if no episode
                        // matched, in which case episodeDataEntity stays null. The bar uses the
                        // same 91 rule as movies.
                        bindingOcean.buttonPlayContinueWatching.setVisibility(View.VISIBLE);
                        bindingOcean.textTitle.setText(detailsDataEntity.continueWatching.episodeName);
                        bindingOcean.progressBarVod.setMax(100);
                        bindingOcean.progressBarVod.setProgress(detailsDataEntity.continueWatching.percentage < 91 ? detailsDataEntity.continueWatching.percentage : 100);
                    } else {
                        // Without continueWatching only the title is set. The continue button and
                        // the progress bar keep whatever state the layout or an earlier load gave
                        // them.
                        bindingOcean.textTitle.setText(detailsDataEntity.title);
                    }


                    bindingOcean.buttonShowEpisodes.setVisibility(View.VISIBLE);
                    bindingOcean.buttonFavourite.setVisibility(isLocked ? View.GONE : View.VISIBLE);
                    // Focus starts on the episodes button for series, where movies start on play.
                    bindingOcean.buttonShowEpisodes.requestFocus();
                    setFavouriteDataUI();

                    // Here backdropPath is a single string, not a list as for movies. Null or
                    // empty becomes an empty string for Glide.
                    String imageCover = detailsDataEntity.backdropPath != null && !detailsDataEntity.backdropPath.isEmpty() ? detailsDataEntity.backdropPath : "";
                    Glide.with(requireActivity()).load(imageCover).into(bindingOcean.imageCover);
                    Glide.with(requireActivity()).load(detailsDataEntity.cover).into(bindingOcean.imageLogo);
                    if (detailsDataEntity.released != null && !detailsDataEntity.released.isEmpty()) {
                        // Takes the text before the first "-" as the year, for example
                        // "2016-09-10" gives "2016". If released is null or empty, or starts with
                        // "-", textYearMin is not updated.
                        String[] releaseDates = detailsDataEntity.released.split("-");
                        if (releaseDates[0] != null && !releaseDates[0].isEmpty()) {
                            bindingOcean.textYearMin.setText(releaseDates[0]);
                        }
                    }

                    if (detailsDataEntity.genre != null && !detailsDataEntity.genre.isEmpty()) {
                        bindingOcean.textGenre.setVisibility(View.VISIBLE);
                        // Same label-and-value layout as the movie page, with only the label
                        // tinted.
                        SpannableString builder = new SpannableString(getString(R.string.vod_movie_details_lbl_genre) + " " + detailsDataEntity.genre);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.ocean_primary)), 0, getString(R.string.vod_movie_details_lbl_genre).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        bindingOcean.textGenre.setText(builder);
                    } else {
                        bindingOcean.textGenre.setVisibility(View.GONE);
                    }
                    if (detailsDataEntity.director != null && !detailsDataEntity.director.isEmpty()) {
                        bindingOcean.textDirector.setVisibility(View.VISIBLE);
                        SpannableString builder = new SpannableString(getString(R.string.vod_movie_details_lbl_director) + " " + detailsDataEntity.director);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.ocean_primary)), 0, getString(R.string.vod_movie_details_lbl_director).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        bindingOcean.textDirector.setText(builder);
                    } else {
                        bindingOcean.textDirector.setVisibility(View.GONE);
                    }
                    // Plain cast text only when castInfo is empty or null, so it never appears
                    // together with the actor grid.
                    if ((detailsDataEntity.castInfo == null || detailsDataEntity.castInfo.isEmpty()) && detailsDataEntity.cast != null && !detailsDataEntity.cast.isEmpty()) {
                        bindingOcean.textActors.setVisibility(View.VISIBLE);
                        SpannableString builder = new SpannableString(getString(R.string.vod_movie_details_lbl_actors) + " " + detailsDataEntity.cast);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.ocean_primary)), 0, getString(R.string.vod_movie_details_lbl_actors).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        bindingOcean.textActors.setText(builder);
                    } else {
                        bindingOcean.textActors.setVisibility(View.GONE);
                    }
                    if (detailsDataEntity.plot != null && !detailsDataEntity.plot.isEmpty()) {
                        bindingOcean.textDescription.setVisibility(View.VISIBLE);
                        SpannableString builder = new SpannableString(getString(R.string.vod_movie_details_lbl_desc) + " " + detailsDataEntity.plot);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.ocean_primary)), 0, getString(R.string.vod_movie_details_lbl_desc).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        bindingOcean.textDescription.setText(builder);
                    } else {
                        bindingOcean.textDescription.setVisibility(View.GONE);
                    }
                    // Rating is numeric here, so only exactly 0 hides it. A rating of 7 is shown
                    // as "7.0", formatted with the default locale, so the decimal separator may be
                    // a comma.
                    if (detailsDataEntity.rating != 0) {
                        bindingOcean.ratingContainer.setVisibility(View.VISIBLE);
                        bindingOcean.textRating.setText(String.format("%.1f", (float) detailsDataEntity.rating));
                    } else {
                        bindingOcean.ratingContainer.setVisibility(View.GONE);
                    }
                    if (detailsDataEntity.youtubeTrailer != null && !detailsDataEntity.youtubeTrailer.isEmpty()) {
                        bindingOcean.buttonTrailer.setVisibility(View.VISIBLE);
                    } else {
                        bindingOcean.buttonTrailer.setVisibility(View.GONE);
                    }
                    // The more button is shown here from plot, in a separate check from the
                    // description text above; both use the same condition.
                    if (detailsDataEntity.plot != null && !detailsDataEntity.plot.isEmpty()) {
                        bindingOcean.buttonMore.setVisibility(View.VISIBLE);
                    } else {
                        bindingOcean.buttonMore.setVisibility(View.GONE);
                    }
                    if (detailsDataEntity.castInfo != null && !detailsDataEntity.castInfo.isEmpty()) {
                        bindingOcean.layoutActor.setVisibility(View.VISIBLE);
                        // Built the same way as the movie cast grid: a new adapter per load, click
                        // opens the actor's info by id, and the focus scroll uses the height read
                        // at this moment.
                        ListAdapter<CastInfoDataEntity> castAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.VOD_EPISODE_OCEAN_TV, bindingOcean.horizontalGridViewActor);
                        castAdapter.setOnItemClickListener(new OnItemClickListener<CastInfoDataEntity>() {
                            @Override
                            public void onItemClick(CastInfoDataEntity castInfoDataEntity, int position) {
                                ((TvVodActivity) requireActivity()).openActorInfoDialogFragment(castInfoDataEntity.id);
                            }

                            @Override
                            public void onItemLongClick(CastInfoDataEntity castInfoDataEntity, int position) {
                            }
                        });
                        int scrollY = bindingOcean.scrollView.getHeight();
                        castAdapter.setOnItemFocusListener((result, position) -> bindingOcean.scrollView.smoothScrollTo(0, scrollY));
                        bindingOcean.horizontalGridViewActor.setHorizontalSpacing(20);
                        bindingOcean.horizontalGridViewActor.setAdapter(castAdapter);
                        castAdapter.setDataList(detailsDataEntity.castInfo);
                    } else {
                        bindingOcean.layoutActor.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Only OCEAN_BLUE toggles the circular indicator; other theme codes leave it unchanged.
     */
    private void showProgressBar(boolean show) {
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.progressCircular.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Runs the base class behaviour first, then shows this layout's own indicator.
     */
    @Override
    public void showProgress() {
        super.showProgress();
        showProgressBar(true);
    }

    /**
     * Base behaviour first, then hides the indicator.
     */
    @Override
    public void hideProgress() {
        super.hideProgress();
        showProgressBar(false);
    }

    @Override
    protected View getRootView() {
        // Inflated with the fragment's own inflater, without a parent container. This is the only
        // place bindingOcean is assigned.
        bindingOcean = TvFragmentVodDetailsOceanBinding.inflate(getLayoutInflater());

        // All three branches return the same ocean root, so every theme gets this layout. Only
        // setupUI, the data setters and showProgressBar differ by theme, and they act only for
        // OCEAN_BLUE.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        } else {
            return bindingOcean.getRoot();
        }
    }
}
