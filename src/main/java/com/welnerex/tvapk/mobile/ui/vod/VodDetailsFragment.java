/*
 * A details screen for one movie or series inside VodActivity. getInstance packs the kind, id and
 * lock flag into arguments; onCreate reads them back and builds the two presenters, and onResume
 * asks the VOD presenter for details. The presenter callbacks store the loaded entity and fill the
 * views. Button clicks hand the stored entities to the host activity. Every view write goes
 * through bindingOcean, which is assigned only in getRootView, so that method must run before
 * setupUI or any data callback touches a view. Only the OCEAN_BLUE theme branch wires or fills
 * anything.
 */
package com.welnerex.tvapk.mobile.ui.vod;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.welnerex.data.entity.response.vod.CastInfoDataEntity;
import com.welnerex.data.entity.response.vod.EpisodeDataEntity;
import com.welnerex.data.entity.response.vod.MovieDataEntity;
import com.welnerex.data.entity.response.vod.details.MovieDetailsDataEntity;
import com.welnerex.data.entity.response.vod.details.SeriesDetailsDataEntity;
import com.welnerex.data.mvp.channel.ChannelPresenter;
import com.welnerex.data.mvp.vod.VodPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.SpaceItemDecoration;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.FragmentVodDetailsBinding;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Fragment that acts as the presenters' view through the BaseFragment callbacks it overrides
 * (details loaded, favourite toggled, progress shown or hidden) and assumes its host activity is a
 * VodActivity.
 */
public class VodDetailsFragment extends BaseFragment{

    public static final String TAG = VodDetailsFragment.class.getSimpleName();

    /**
     * Argument key that getInstance writes and onCreate reads; the two must use the same constant
     * or the value falls back to its default.
     */
    public static final String KEY_MOVIE = "type_movie";
    public static final String KEY_ID = "vod_id";
    public static final String KEY_LOCKED = "category_locked";


    // VIEWS
    private FragmentVodDetailsBinding bindingOcean;


    // VARIABLES
    private boolean isMovie;
    /**
     * Id sent to fetchVodDetails on every resume; it stays 0 when the fragment is created without
     * arguments.
     */
    private long vodId;
    /**
     * When true, the favourite button is made INVISIBLE rather than GONE, so it still takes up its
     * space in the layout. The flag is also passed on to the player and the seasons screen.
     */
    private boolean isLocked;

    /**
     * Null until onMovieDetailsLoaded stores it. The play, trailer and favourite paths read it, so
     * they rely on a movie load having arrived first.
     */
    private MovieDetailsDataEntity movieDetailsDataEntity;
    /**
     * Null until onSeriesDetailsLoaded stores it; read by the trailer, favourite, show-episodes
     * and play paths.
     */
    private SeriesDetailsDataEntity seriesDetailsDataEntity;
    /**
     * The episode matching the series' continue-watching entry, found in setSeriesData; it stays
     * null for movies and when no episode matches.
     */
    private EpisodeDataEntity episodeDataEntity;

    /**
     * Factory that puts the three values into the argument Bundle instead of constructor fields,
     * so onCreate can read them back from the arguments.
     */
    public static VodDetailsFragment getInstance(boolean isMovie, long vodId, boolean isLocked){
        VodDetailsFragment vodDetailsFragment = new VodDetailsFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_MOVIE, isMovie);
        bundle.putLong(KEY_ID, vodId);
        bundle.putBoolean(KEY_LOCKED, isLocked);
        vodDetailsFragment.setArguments(bundle);

        return vodDetailsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep their defaults: not a movie, id 0, not locked.
        if (getArguments() != null){
            isLocked = getArguments().getBoolean(KEY_LOCKED);
            isMovie = getArguments().getBoolean(KEY_MOVIE);
            vodId = getArguments().getLong(KEY_ID);
        }
        // Both presenters take the current profile id and token, so getUserInfo().getProfile()
        // must be non-null by the time onCreate runs.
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
        // Re-attaches this fragment to both presenters on each resume, then fetches again. Coming
        // back from the player therefore reloads the details, including continue-watching
        // progress.
        channelPresenter.onResume(this);
        vodPresenter.onResume(this);
        vodPresenter.fetchVodDetails(isMovie, vodId);
    }

    @Override
    protected void setupUI() {
        // Listeners are set only for OCEAN_BLUE; under STB_EXTREME this method does nothing, so
        // the buttons have no click handlers.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())){
            // Extreme Theme
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            // Ocean Theme

            bindingOcean.buttonBack.setOnClickListener(v -> getParentFragmentManager().popBackStack());
            // Opens the movie trailer first if a movie is loaded, otherwise the series trailer.
            bindingOcean.buttonTrailer.setOnClickListener(v -> playYouTubeTrailer());
            // Sends a toggle request; the icon changes only when onToggledFavouriteStream or
            // onToggledFavouriteSeries reports back.
            bindingOcean.buttonFavourite.setOnClickListener(v -> setVodFavorite());
            // Passes all three entities plus the lock flag; the last argument, false, starts
            // playback without resuming.
            bindingOcean.buttonPlay.setOnClickListener(v -> {
                ((VodActivity)requireActivity()).openPlayerCatchupVodActivity(movieDetailsDataEntity, seriesDetailsDataEntity, episodeDataEntity, isLocked, false, false);
            });
            // Same call as the play button except the last argument is true, which selects the
            // continue-watching start.
            bindingOcean.buttonPlayContinueWatching.setOnClickListener(v -> {
                ((VodActivity)requireActivity()).openPlayerCatchupVodActivity(movieDetailsDataEntity, seriesDetailsDataEntity, episodeDataEntity, isLocked, false, true);
            });
            // Hands the loaded series to the activity's seasons screen.
            bindingOcean.buttonShowEpisodes.setOnClickListener(view -> ((VodActivity)requireActivity()).openSeriesSeasonsFragment(seriesDetailsDataEntity, isLocked));
        }
    }

    /**
     * Presenter callback for a movie. The isAdded check drops a result that arrives after the
     * fragment has left its activity, where requireActivity would throw.
     */
    @Override
    public void onMovieDetailsLoaded(MovieDetailsDataEntity movieDetailsDataEntity) {
        super.onMovieDetailsLoaded(movieDetailsDataEntity);
        if (isAdded()){
            this.movieDetailsDataEntity = movieDetailsDataEntity;
            setMovieData(movieDetailsDataEntity);
        }
    }

    /**
     * Series counterpart of onMovieDetailsLoaded, with the same isAdded guard before storing and
     * rendering.
     */
    @Override
    public void onSeriesDetailsLoaded(SeriesDetailsDataEntity seriesDetailsDataEntity) {
        super.onSeriesDetailsLoaded(seriesDetailsDataEntity);
        if (isAdded()){
            this.seriesDetailsDataEntity = seriesDetailsDataEntity;
            setSeriesData(seriesDetailsDataEntity);
        }
    }

    /**
     * Flips the local favourite flag on each response instead of reading state from the response,
     * shows the response text as a toast, then redraws the icon from the flipped flag.
     */
    @Override
    public void onToggledFavouriteStream(String response) {
        super.onToggledFavouriteStream(response);
        if (isAdded()){
            movieDetailsDataEntity.favourite = !movieDetailsDataEntity.favourite;
            Toast.makeText(requireActivity(), response, Toast.LENGTH_SHORT).show();
            setFavouriteDataUI();
        }
    }

    /**
     * Series version of the toggle handler; it flips seriesDetailsDataEntity.favourite and redraws
     * the same button.
     */
    @Override
    public void onToggledFavouriteSeries(String response) {
        super.onToggledFavouriteSeries(response);
        if (isAdded()){
            seriesDetailsDataEntity.favourite = !seriesDetailsDataEntity.favourite;
            Toast.makeText(requireActivity(), response, Toast.LENGTH_SHORT).show();
            setFavouriteDataUI();
        }
    }

    /**
     * A loaded movie takes priority over a series. Only a null trailer is skipped here; empty
     * trailers are handled by hiding the trailer button in setMovieData and setSeriesData.
     */
    private void playYouTubeTrailer(){
        if (movieDetailsDataEntity != null){
            if (movieDetailsDataEntity.movieProperties.youtubeTrailer!=null){
                ((VodActivity)requireActivity()).openPlayerYouTubeActivity(movieDetailsDataEntity.movieProperties.youtubeTrailer);
            }
        } else if (seriesDetailsDataEntity != null){
            if (seriesDetailsDataEntity.youtubeTrailer != null){
                ((VodActivity)requireActivity()).openPlayerYouTubeActivity(seriesDetailsDataEntity.youtubeTrailer);
            }
        }
    }

    /**
     * The first argument is !isMovie, so it is true for a series and false for a movie, and the id
     * comes from the matching entity.
     */
    private void setVodFavorite(){
        channelPresenter.toggleFavourite(!isMovie, isMovie ? movieDetailsDataEntity.id : seriesDetailsDataEntity.id);
    }

    /**
     * isMovie chooses which entity's favourite flag drives the icon: a filled heart when it is
     * set, an outlined one otherwise.
     */
    private void setFavouriteDataUI(){
        if (isAdded()){
            if (isMovie){
                if (movieDetailsDataEntity.favourite){
                    bindingOcean.buttonFavourite.setImageDrawable(requireActivity().getResources().getDrawable(R.drawable.ic_favorite, null));
                } else {
                    bindingOcean.buttonFavourite.setImageDrawable(requireActivity().getResources().getDrawable(R.drawable.ic_favorite_border, null));
                }
            } else {
                if (seriesDetailsDataEntity.favourite){
                    bindingOcean.buttonFavourite.setImageDrawable(requireActivity().getResources().getDrawable(R.drawable.ic_favorite, null));
                } else {
                    bindingOcean.buttonFavourite.setImageDrawable(requireActivity().getResources().getDrawable(R.drawable.ic_favorite_border, null));
                }
            }
        }
    }

    /**
     * Fills the OCEAN_BLUE layout from a loaded movie; under STB_EXTREME nothing is drawn.
     */
    @SuppressLint("SetTextI18n")
    private void setMovieData(MovieDetailsDataEntity movieDetailsDataEntity){
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())){
            // Extreme Theme

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            // Ocean Theme

            bindingOcean.buttonPlay.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the button's space so the layout does not shift when it is hidden
            // for locked content.
            bindingOcean.buttonFavourite.setVisibility(isLocked ? View.INVISIBLE :  View.VISIBLE);

            // No continue-watching entry means there is nothing to resume, so the resume button is
            // removed entirely.
            if (movieDetailsDataEntity.continueWatching == null){
                bindingOcean.buttonPlayContinueWatching.setVisibility(View.GONE);
            } else {
                // copy the continue-watching state into the matching movie of the activity's list
                if (!((VodActivity)requireActivity()).getMovieDataEntityList().isEmpty()){
                    // Stops at the first list entry whose id matches, so the activity's list shows
                    // the same progress as this screen.
                    for (MovieDataEntity movie : ((VodActivity)requireActivity()).getMovieDataEntityList()){
                        if (movieDetailsDataEntity.id==movie.id){
                            movie.continueWatching = movieDetailsDataEntity.continueWatching;
                            break;
                        }
                    }
                }

                bindingOcean.progressBarVod.setMax(100);
                // Progress below 91 is shown as is; from 91 up it is drawn as full. For example,
                // 40 stays 40 and 95 becomes 100.
                bindingOcean.progressBarVod.setProgress(movieDetailsDataEntity.continueWatching.percentage<91 ? movieDetailsDataEntity.continueWatching.percentage : 100);

                // Below 91 percent, the resume button appears and play gets the play-again icon.
                // At 91 or more, resume is hidden and play shows the standard leanback play icon.
                if (movieDetailsDataEntity.continueWatching.percentage<91){
                    bindingOcean.buttonPlayContinueWatching.setVisibility(View.VISIBLE);
                    bindingOcean.buttonPlay.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_play_again));
                } else {
                    bindingOcean.buttonPlayContinueWatching.setVisibility(View.GONE);
                    bindingOcean.buttonPlay.setImageDrawable(ContextCompat.getDrawable(requireActivity(), androidx.leanback.R.drawable.lb_ic_play));
                }
            }


            // Runs after the continue-watching block, and the movie entity is already stored, so
            // the heart reflects the loaded favourite flag.
            setFavouriteDataUI();

            // Uses the first backdrop in the list and falls back to an empty string when there are
            // none.
            String imageCover = "";
            if (movieDetailsDataEntity.movieProperties.backdropPath != null && !movieDetailsDataEntity.movieProperties.backdropPath.isEmpty()){
                imageCover = movieDetailsDataEntity.movieProperties.backdropPath.get(0);
            }
            Glide.with(requireActivity()).load(imageCover).into(bindingOcean.imageCover);
            Glide.with(requireActivity()).load(movieDetailsDataEntity.movieProperties.movieImage).into(bindingOcean.imageLogo);

            /* Example: Ghostbusters: Frozen Empire (2024)   */
            if (movieDetailsDataEntity.movieProperties.releasedate != null && !movieDetailsDataEntity.movieProperties.releasedate.isEmpty()){
                // The year is the part before the first "-"; "2024-03-22" gives "2024".
                String[] releaseDates = movieDetailsDataEntity.movieProperties.releasedate.split("-");

                if (releaseDates[0] != null && !releaseDates[0].isEmpty()){
                    String year = releaseDates[0];
                    // Splits the name on the year, which String.split reads as a regular
                    // expression. Element 0 is everything before the year's first occurrence,
                    // including any spaces or brackets in front of it.
                    String[] nameArray = movieDetailsDataEntity.name.split(year);

                    // A name that begins with the year gives an empty first element or an empty
                    // array; for example "2012" split on "2012" returns no elements, so the full
                    // name is shown.
                    if (nameArray.length > 0 && !nameArray[0].isEmpty()){
                        bindingOcean.textTitle.setText(nameArray[0]);
                        // set name in the movie object without year
                        movieDetailsDataEntity.name = nameArray[0];
                    } else {
                        bindingOcean.textTitle.setText(movieDetailsDataEntity.name);
                    }

                    // The year and duration line is set only when a year is found; durationSecs
                    // 5400 becomes 90 minutes.
                    bindingOcean.textYearMin.setText(getString(R.string.vod_movie_details_lbl_year_duration, year, "   ", TimeUnit.SECONDS.toMinutes(movieDetailsDataEntity.movieProperties.durationSecs)));
                } else {
                    bindingOcean.textTitle.setText(movieDetailsDataEntity.name);
                }
            } else {
                bindingOcean.textTitle.setText(movieDetailsDataEntity.name);
            }


            /* genre */
            if (movieDetailsDataEntity.movieProperties.genre!=null && !movieDetailsDataEntity.movieProperties.genre.isEmpty()){
                // The label and the value are shown or hidden together, so an empty field leaves
                // no dangling label.
                bindingOcean.textGenreLbl.setVisibility(View.VISIBLE);
                bindingOcean.textGenre.setVisibility(View.VISIBLE);
                bindingOcean.textGenre.setText(movieDetailsDataEntity.movieProperties.genre);
            } else {
                bindingOcean.textGenreLbl.setVisibility(View.GONE);
                bindingOcean.textGenre.setVisibility(View.GONE);
            }

            /* director */
            if (movieDetailsDataEntity.movieProperties.director!=null && !movieDetailsDataEntity.movieProperties.director.isEmpty()){
                bindingOcean.textDirector.setVisibility(View.VISIBLE);
                bindingOcean.textDirectorLbl.setVisibility(View.VISIBLE);
                bindingOcean.textDirector.setText(movieDetailsDataEntity.movieProperties.director);
            } else {
                bindingOcean.textDirector.setVisibility(View.GONE);
                bindingOcean.textDirectorLbl.setVisibility(View.GONE);
            }

            /* cast */
            if ((movieDetailsDataEntity.castInfo==null || movieDetailsDataEntity.castInfo.isEmpty()) && movieDetailsDataEntity.movieProperties.cast!=null && !movieDetailsDataEntity.movieProperties.cast.isEmpty()){
                bindingOcean.textActors.setVisibility(View.VISIBLE);
                bindingOcean.textActorsLbl.setVisibility(View.VISIBLE);
                bindingOcean.textActors.setText(movieDetailsDataEntity.movieProperties.cast);
            } else {
                bindingOcean.textActors.setVisibility(View.GONE);
                bindingOcean.textActorsLbl.setVisibility(View.GONE);
            }

            /* description */
            if (movieDetailsDataEntity.movieProperties.description!=null && !movieDetailsDataEntity.movieProperties.description.isEmpty()){
                bindingOcean.textDescription.setVisibility(View.VISIBLE);
                bindingOcean.textDescriptionLbl.setVisibility(View.VISIBLE);
                bindingOcean.textDescription.setText(movieDetailsDataEntity.movieProperties.description);
            } else {
                bindingOcean.textDescription.setVisibility(View.GONE);
                bindingOcean.textDescriptionLbl.setVisibility(View.GONE);
            }

            /* rating */
            if (movieDetailsDataEntity.movieProperties.rating != null && !movieDetailsDataEntity.movieProperties.rating.isEmpty() && !movieDetailsDataEntity.movieProperties.rating.equals("0") && !movieDetailsDataEntity.movieProperties.rating.equalsIgnoreCase("n/A")){
                bindingOcean.ratingContainer.setVisibility(View.VISIBLE);
                bindingOcean.textRating.setText(String.format("%.1f", Double.parseDouble(movieDetailsDataEntity.movieProperties.rating)));
            } else {
                bindingOcean.ratingContainer.setVisibility(View.GONE);
            }

            /* trailer */
            if (movieDetailsDataEntity.movieProperties.youtubeTrailer != null && !movieDetailsDataEntity.movieProperties.youtubeTrailer.isEmpty()){
                bindingOcean.buttonTrailer.setVisibility(View.VISIBLE);
            } else {
                bindingOcean.buttonTrailer.setVisibility(View.GONE);
            }

            /* Actors */
            if (movieDetailsDataEntity.castInfo != null && !movieDetailsDataEntity.castInfo.isEmpty()){
                bindingOcean.layoutCastInfo.setVisibility(View.VISIBLE);
                // A new adapter is built on every load, and a click opens the cast-info screen for
                // that person's id.
                ListAdapter<CastInfoDataEntity> mAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.VOD_EPISODE_OCEAN, bindingOcean.recycleViewActor);
                mAdapter.setOnItemClickListener(new OnItemClickListener<CastInfoDataEntity>() {
                    @Override
                    public void onItemClick(CastInfoDataEntity item, int selectedIndex) {
                        ((VodActivity)requireActivity()).openCastInfoFragment(item.id);
                    }

                    @Override
                    public void onItemLongClick(CastInfoDataEntity item, int clickedIndex) {}
                });
                bindingOcean.recycleViewActor.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
                SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(SpaceItemDecoration.TypeSpace.RIGHT, (int) CommonUtils.convertDpToPixel(10f, requireActivity()));
                // Details reload on every resume, so the spacing decoration is added only when
                // none exists; without this check the spacing would grow with each reload.
                if (bindingOcean.recycleViewActor.getItemDecorationCount() == 0) {
                    bindingOcean.recycleViewActor.addItemDecoration(spaceItemDecoration);
                }
                bindingOcean.recycleViewActor.setAdapter(mAdapter);
                mAdapter.setDataList(movieDetailsDataEntity.castInfo);
            } else {
                bindingOcean.layoutCastInfo.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Fills the OCEAN_BLUE layout from a loaded series and resolves the episode to resume.
     */
    private void setSeriesData(SeriesDetailsDataEntity seriesDetailsDataEntity){
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())){
            // Extreme Theme

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            // Ocean Theme

            if (seriesDetailsDataEntity.continueWatching != null){
                // Cleared first so an episode from an earlier load cannot survive when the new
                // entry matches nothing.
                episodeDataEntity = null;
                // Searches the seasons in the map's key order and stops at the first episode whose
                // id equals continueWatching.episodeId. If none matches, episodeDataEntity stays
                // null, but the resume button is still shown.
                for (String key: seriesDetailsDataEntity.seasons.keySet()){

                    List<EpisodeDataEntity> episodeDataEntityList = seriesDetailsDataEntity.seasons.get(key);

                    if (episodeDataEntityList!=null && !episodeDataEntityList.isEmpty()){

                        for (EpisodeDataEntity episode : episodeDataEntityList){

                            if (episode.id == seriesDetailsDataEntity.continueWatching.episodeId){
                                episodeDataEntity = episode;
                                break;
                            }
                        }
                    }

                    if (episodeDataEntity!=null){
                        break;
                    }
                }
                bindingOcean.buttonPlayContinueWatching.setVisibility(View.VISIBLE);
                // While there is something to resume, the title shows the episode name instead of
                // the series title.
                bindingOcean.textTitle.setText(seriesDetailsDataEntity.continueWatching.episodeName);
                bindingOcean.progressBarVod.setMax(100);
                // Uses the same 91 percent cutoff as movies: values from 91 up are drawn as a full
                // bar.
                bindingOcean.progressBarVod.setProgress(seriesDetailsDataEntity.continueWatching.percentage<91 ? seriesDetailsDataEntity.continueWatching.percentage : 100);
            } else {
                bindingOcean.textTitle.setText(seriesDetailsDataEntity.title);
            }

            bindingOcean.buttonShowEpisodes.setVisibility(View.VISIBLE);
            // Applies the same INVISIBLE-when-locked rule as for movies.
            bindingOcean.buttonFavourite.setVisibility(isLocked ? View.INVISIBLE :  View.VISIBLE);

            setFavouriteDataUI();

            String imageCover = "";
            // For series the backdrop is a single string, not a list, so it is used directly when
            // non-empty.
            if (seriesDetailsDataEntity.backdropPath != null && !seriesDetailsDataEntity.backdropPath.isEmpty()){
                imageCover = seriesDetailsDataEntity.backdropPath;
            }
            Glide.with(requireActivity()).load(imageCover).into(bindingOcean.imageCover);
            Glide.with(requireActivity()).load(seriesDetailsDataEntity.cover).into(bindingOcean.imageLogo);

            /* release year */
            if (seriesDetailsDataEntity.released != null && !seriesDetailsDataEntity.released.isEmpty()){
                // Only the year is shown for a series; unlike movies, no duration is added, and
                // the line is left as it was when no year is found.
                String[] releaseDates = seriesDetailsDataEntity.released.split("-");

                if (releaseDates[0] != null && !releaseDates[0].isEmpty()){
                    bindingOcean.textYearMin.setText(releaseDates[0]);
                }
            }

            /* genre */
            if (seriesDetailsDataEntity.genre!=null && !seriesDetailsDataEntity.genre.isEmpty()){
                bindingOcean.textGenreLbl.setVisibility(View.VISIBLE);
                bindingOcean.textGenre.setVisibility(View.VISIBLE);
                bindingOcean.textGenre.setText(seriesDetailsDataEntity.genre);
            } else {
                bindingOcean.textGenreLbl.setVisibility(View.GONE);
                bindingOcean.textGenre.setVisibility(View.GONE);
            }

            /* director */
            if (seriesDetailsDataEntity.director!=null && !seriesDetailsDataEntity.director.isEmpty()){
                bindingOcean.textDirector.setVisibility(View.VISIBLE);
                bindingOcean.textDirectorLbl.setVisibility(View.VISIBLE);
                bindingOcean.textDirector.setText(seriesDetailsDataEntity.director);
            } else {
                bindingOcean.textDirector.setVisibility(View.GONE);
                bindingOcean.textDirectorLbl.setVisibility(View.GONE);
            }

            /* cast */
            if ((seriesDetailsDataEntity.castInfo==null || seriesDetailsDataEntity.castInfo.isEmpty()) && seriesDetailsDataEntity.cast!=null && !seriesDetailsDataEntity.cast.isEmpty()){
                bindingOcean.textActors.setVisibility(View.VISIBLE);
                bindingOcean.textActorsLbl.setVisibility(View.VISIBLE);
                bindingOcean.textActors.setText(seriesDetailsDataEntity.cast);
            } else {
                bindingOcean.textActors.setVisibility(View.GONE);
                bindingOcean.textActorsLbl.setVisibility(View.GONE);
            }

            /* description */
            if (seriesDetailsDataEntity.plot!=null && !seriesDetailsDataEntity.plot.isEmpty()){
                bindingOcean.textDescription.setVisibility(View.VISIBLE);
                bindingOcean.textDescriptionLbl.setVisibility(View.VISIBLE);
                bindingOcean.textDescription.setText(seriesDetailsDataEntity.plot);
            } else {
                bindingOcean.textDescription.setVisibility(View.GONE);
                bindingOcean.textDescriptionLbl.setVisibility(View.GONE);
            }

            /* rating */
            if (seriesDetailsDataEntity.rating != 0){
                bindingOcean.ratingContainer.setVisibility(View.VISIBLE);
                bindingOcean.textRating.setText(String.format("%.1f", (float) seriesDetailsDataEntity.rating));
            } else {
                bindingOcean.ratingContainer.setVisibility(View.GONE);
            }

            /* trailer */
            if (seriesDetailsDataEntity.youtubeTrailer != null && !seriesDetailsDataEntity.youtubeTrailer.isEmpty()){
                bindingOcean.buttonTrailer.setVisibility(View.VISIBLE);
            } else {
                bindingOcean.buttonTrailer.setVisibility(View.GONE);
            }

            /* Actors */
            if (seriesDetailsDataEntity.castInfo != null && !seriesDetailsDataEntity.castInfo.isEmpty()){
                // Builds the actor list the same way as for movies, including the one-time
                // decoration check below.
                bindingOcean.layoutCastInfo.setVisibility(View.VISIBLE);
                ListAdapter<CastInfoDataEntity> mAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.VOD_EPISODE_OCEAN, bindingOcean.recycleViewActor);
                mAdapter.setOnItemClickListener(new OnItemClickListener<CastInfoDataEntity>() {
                    @Override
                    public void onItemClick(CastInfoDataEntity item, int selectedIndex) {
                        ((VodActivity)requireActivity()).openCastInfoFragment(item.id);
                    }

                    @Override
                    public void onItemLongClick(CastInfoDataEntity item, int clickedIndex) {}
                });
                bindingOcean.recycleViewActor.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
                SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(SpaceItemDecoration.TypeSpace.RIGHT, (int) CommonUtils.convertDpToPixel(10f, requireActivity()));
                if (bindingOcean.recycleViewActor.getItemDecorationCount() == 0) {
                    bindingOcean.recycleViewActor.addItemDecoration(spaceItemDecoration);
                }
                bindingOcean.recycleViewActor.setAdapter(mAdapter);
                mAdapter.setDataList(seriesDetailsDataEntity.castInfo);
            } else {
                bindingOcean.layoutCastInfo.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Shows or hides the circular spinner, only under OCEAN_BLUE.
     */
    private void showProgressBar(boolean show){
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())){
            // Extreme Theme

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            // Ocean Theme

            bindingOcean.progressCircular.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs the base handling first, then shows this layout's own spinner.
     */
    @Override
    public void showProgress() {
        super.showProgress();
        showProgressBar(true);
    }

    /**
     * Runs the base handling first, then removes the spinner with GONE.
     */
    @Override
    public void hideProgress() {
        super.hideProgress();
        showProgressBar(false);
    }

    /**
     * Inflates a new binding on each call and stores it in the field that every other method
     * writes through. Every theme branch returns the same root view.
     */
    @Override
    protected View getRootView() {
        bindingOcean = FragmentVodDetailsBinding.inflate(getLayoutInflater());

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())){
            // Extreme Theme
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            // Ocean Theme
            return bindingOcean.getRoot();
        }

        return bindingOcean.getRoot();
    }
}
