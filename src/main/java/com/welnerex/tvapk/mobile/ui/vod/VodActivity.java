/*
 * Hosts the movie and series browsing screens in one fragment container and starts the player
 * activities. onCreate sets the theme, reads the screen type from the launching intent and, on a
 * fresh start only, shows the category fragment. Fragments then call the public open methods, and
 * each of those swaps or stacks a fragment in container_fragment. Every transaction except the
 * first category one goes on the back stack, so back returns to the previous screen. Player
 * launches pass their data in a Bundle, except series details, which are written to shared
 * preferences as JSON.
 */
package com.welnerex.tvapk.mobile.ui.vod;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.welnerex.data.entity.HomeMenuEntity;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.vod.EpisodeDataEntity;
import com.welnerex.data.entity.response.vod.details.MovieDetailsDataEntity;
import com.welnerex.data.entity.response.vod.details.SeriesDetailsDataEntity;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.ui.base.BaseActivity;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.ActivityVodBinding;
import com.welnerex.tvapk.television.ui.player.PlayerCatchupVodActivity;
import com.welnerex.tvapk.television.ui.player.PlayerYouTubeActivity;

/**
 * VOD (Movie & Series) activity.
 */
public class VodActivity extends BaseActivity {

    ActivityVodBinding bindingOcean;
    private FragmentManager fragmentManager;
    private String typeScreen;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        // Only the OCEAN_BLUE theme code switches the theme, and it is set before super.onCreate
        // so that it is in place before any view is inflated.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            setTheme(R.style.Theme_Fern_OceanBlue);
        }
        super.onCreate(savedInstanceState);
        devicePresenter = new DevicePresenter(this, token);
        fragmentManager = getSupportFragmentManager();
        if (getIntent() != null) {
            // typeScreen is read once here and decides movie versus series when setupUI builds the
            // first screen.
            typeScreen = getIntent().getStringExtra("extra_key");
        }

        // On recreation the FragmentManager restores its fragments itself, so adding the category
        // fragment again would put a second copy in the container.
        if (savedInstanceState == null) {
            setupUI();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        devicePresenter.onResume(this);
    }

    @Override
    public void setupUI() {
        // Only a type equal to the VIDEO_CLUB name opens movies, and every other value opens
        // series; for example, "VIDEO_CLUB" gives isMovie true.
        openVodCategoryCategory(typeScreen.equals(HomeMenuEntity.Type.VIDEO_CLUB.name()));
    }

    /**
     * This is the one replace without addToBackStack, so the category list is the root screen and
     * back from it leaves the activity.
     */
    private void openVodCategoryCategory(final boolean isMovie) {
        final VodCategoryFragment vodCategoryFragment = VodCategoryFragment.getInstance(isMovie);
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment, vodCategoryFragment, VodCategoryFragment.TAG);
        // commitAllowingStateLoss lets the commit run even after the state was saved, but then the
        // change can be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Open VOD details fragment
     *
     * @param isMovie
     * @param vodId
     */
    public void openVodDetailsFragment(final boolean isMovie, final long vodId, final boolean lockedCategory) {
        // Replaces the current screen and records the step on the back stack, so back returns to
        // the list or search it came from.
        final VodDetailsFragment vodDetailsFragment = VodDetailsFragment.getInstance(isMovie, vodId, lockedCategory);
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment, vodDetailsFragment, VodDetailsFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /***** OPEN CAST INFO FRAGMENT ****/
    public void openCastInfoFragment(final long actorId) {
        final VodActorInfoFragment actorFragment = VodActorInfoFragment.getInstance(actorId);
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Uses add rather than replace, so the actor screen is laid over the details fragment,
        // which keeps its view; popping it shows the details unchanged.
        fragmentTransaction.add(R.id.container_fragment, actorFragment, VodActorInfoFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Open VOD list fragment for a category
     *
     * @param isMovie
     */
    public void openVodListFragment(final boolean isMovie, final CategoryDataEntity categoryTypeData) {
        // The chosen category goes to the list fragment together with isMovie, and back returns to
        // the category screen.
        final VodListFragment vodListFragment = VodListFragment.getInstance(isMovie, categoryTypeData);
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment, vodListFragment, VodListFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Open VOD search fragment
     *
     * @param type
     * @param query
     */
    public void openVodSearchFragment(final String type, final String query,final boolean categoryLocked) {
        // type is the category type string, and query may be null, which is how the category
        // screen opens search.
        final VodSearchFragment vodSearchFragment = VodSearchFragment.getInstance(type,query,categoryLocked);
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment, vodSearchFragment, VodSearchFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Open catchup VOD player for a movie or a series episode.
     *
     * @param movie
     * @param episode
     * @param isTvDevice {@code true} for TV device and {@code false} for MOBILE device
     */
    public void openPlayerCatchupVodActivity(
            final MovieDetailsDataEntity movie,
            final SeriesDetailsDataEntity seriesDataEntity,
            final EpisodeDataEntity episode,
            final boolean isLockedCategory,
            final boolean isTvDevice,
            final boolean isContinueWatching) {
        final Bundle bundle = new Bundle();
        // Movie and episode are each optional, and a null one is simply left out of the bundle.
        if (movie != null) {
            bundle.putParcelable("key_movie_player", movie);
        }
        if (seriesDataEntity != null) {
            // Series details go to shared preferences as JSON rather than into the bundle; a null
            // seriesDataEntity leaves whatever value was stored earlier in place.
            Gson gson = new Gson();
            String seriesString = gson.toJson(seriesDataEntity);
            SharedPrefUtils.setSeriesDetailsDataEntity(seriesString);
        }
        if (episode != null) {
            bundle.putParcelable("key_episode_player", episode);
        }

        // The three flags are always written, so the player receives them even when no movie or
        // episode was given.
        bundle.putBoolean("key_locked_category", isLockedCategory);
        bundle.putBoolean("key_device", isTvDevice);
        bundle.putBoolean("key_continue_watching", isContinueWatching);
        startActivity(this, PlayerCatchupVodActivity.class, bundle, false);
    }

    /**
     * Open specific YouTube VOD player
     *
     * @param youTubeTrailer
     */
    public void openPlayerYouTubeActivity(final String youTubeTrailer) {
        final Bundle bundle = new Bundle();
        // The trailer string is passed unchanged under "key_youtube_ide".
        bundle.putString("key_youtube_ide", youTubeTrailer);
        startActivity(this, PlayerYouTubeActivity.class, bundle, false);
    }

    /**
     * Open series seasons fragment
     *
     * @param seriesDetailsDataEntity
     */
    public void openSeriesSeasonsFragment(final SeriesDetailsDataEntity seriesDetailsDataEntity,boolean locked) {
        // Only the series id is passed on, so seriesDetailsDataEntity must not be null.
        final VodSeasonListFragment vodSeasonListFragment = VodSeasonListFragment
                .getInstance(seriesDetailsDataEntity.id,locked);
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment, vodSeasonListFragment, VodSeasonListFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }







    @Override
    public View getRootView() {

        // Every call inflates a new binding and stores it in bindingOcean, and all three theme
        // branches return the same root.
        bindingOcean = ActivityVodBinding.inflate(getLayoutInflater());

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        }
        return bindingOcean.getRoot();

    }
}
