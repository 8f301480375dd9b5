/*
 * Card view holder for VOD grids with four onBind overloads: movie, series, episode and cast
 * member. Each fills the same poster-and-title card and does nothing for other binding types.
 * Movies and episodes add a continue-watching progress bar and a watched mark. Movies and series
 * add a rating badge. Episodes add a last-watched marker by comparing ids. The overrides at the
 * end tell BaseViewHolder to use no fade and no elevation, only the picker scale animations.
 */
package com.welnerex.tvapk.common.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.welnerex.data.entity.response.vod.CastInfoDataEntity;
import com.welnerex.data.entity.response.vod.EpisodeDataEntity;
import com.welnerex.data.entity.response.vod.MovieDataEntity;
import com.welnerex.data.entity.response.vod.SeriesDataEntity;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.databinding.TvItemVodOceanBinding;
import com.welnerex.tvapk.television.ui.base.BaseViewHolder;

public class VodViewHolder extends BaseViewHolder {
    private final ViewBinding binding;
    private final Context context;

    public VodViewHolder(ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = binding.getRoot().getContext();
    }

    public void onBind(MovieDataEntity movie, ListAdapter.Type type) {
        if (this.binding instanceof TvItemVodOceanBinding) {
            Glide.with(this.context).load(movie.movieImage).into(((TvItemVodOceanBinding) this.binding).imageMovie);
            ((TvItemVodOceanBinding) this.binding).textMovieTitle.setText(movie.name);
            // Without a continue-watching record the whole progress layout is hidden, and the
            // watched icon inside it is not touched.
            if (movie.continueWatching == null) {
                ((TvItemVodOceanBinding) this.binding).layoutProgressBarVod.setVisibility(View.INVISIBLE);
            } else {
                ((TvItemVodOceanBinding) this.binding).layoutProgressBarVod.setVisibility(View.VISIBLE);
                ((TvItemVodOceanBinding) this.binding).progressBarVod.setMax(100);
                ((TvItemVodOceanBinding) this.binding).progressBarVod.setProgress(movie.continueWatching.percentage < 91 ? movie.continueWatching.percentage : 100);
                if (movie.continueWatching.percentage >= 91) {
                    ((TvItemVodOceanBinding) this.binding).imageWatched.setVisibility(View.VISIBLE);
                } else {
                    ((TvItemVodOceanBinding) this.binding).imageWatched.setVisibility(View.GONE);
                }
            }
            // The same three list types switch off focusable-in-touch-mode in every overload. Any
            // other type leaves the root as it was.
            if (type == ListAdapter.Type.VOD_MOVIE_OCEAN || type == ListAdapter.Type.VOD_SERIES_OCEAN || type == ListAdapter.Type.VOD_EPISODE_OCEAN) {
                this.binding.getRoot().setFocusableInTouchMode(false);
            }
            // A rating of exactly 0 means no rating and hides the badge. Otherwise it is formatted
            // to one decimal in the default locale, so 8.0 becomes "8.0".
            if (movie.rating != 0.0f) {
                ((TvItemVodOceanBinding) this.binding).layoutRate.setVisibility(View.VISIBLE);
                ((TvItemVodOceanBinding) this.binding).textRate.setText(String.format("%.1f", Float.valueOf(movie.rating)));
                // Returning here skips the line below that hides the badge.
                return;
            }
            ((TvItemVodOceanBinding) this.binding).layoutRate.setVisibility(View.GONE);
        }
    }

    /**
     * Series cards carry no continue-watching data; their rating badge follows the same
     * zero-means-hidden rule as movies.
     */
    public void onBind(SeriesDataEntity series, ListAdapter.Type type) {
        if (this.binding instanceof TvItemVodOceanBinding) {
            Glide.with(this.context).load(series.cover).into(((TvItemVodOceanBinding) this.binding).imageMovie);
            ((TvItemVodOceanBinding) this.binding).textMovieTitle.setText(series.name);
            ((TvItemVodOceanBinding) this.binding).progressBarVod.setVisibility(View.INVISIBLE);
            if (series.rating != 0) {
                ((TvItemVodOceanBinding) this.binding).layoutRate.setVisibility(View.VISIBLE);
                ((TvItemVodOceanBinding) this.binding).textRate.setText(String.format("%.1f", Float.valueOf(series.rating)));
            } else {
                ((TvItemVodOceanBinding) this.binding).layoutRate.setVisibility(View.GONE);
            }
            if (type == ListAdapter.Type.VOD_MOVIE_OCEAN || type == ListAdapter.Type.VOD_SERIES_OCEAN || type == ListAdapter.Type.VOD_EPISODE_OCEAN) {
                this.binding.getRoot().setFocusableInTouchMode(false);
            }
        }
    }

    /**
     * episodeContinueWatchingId comes from the caller; the season view holder passes 0 when the
     * series has none. The poster comes from imageUrl rather than from the episode itself.
     */
    public void onBind(long episodeContinueWatchingId, EpisodeDataEntity episode, String imageUrl, ListAdapter.Type type) {
        if (this.binding instanceof TvItemVodOceanBinding) {
            Glide.with(this.context).load(imageUrl).into(((TvItemVodOceanBinding) this.binding).imageMovie);
            ((TvItemVodOceanBinding) this.binding).textMovieTitle.setText(episode.name);
            if (episode.continueWatching == null) {
                ((TvItemVodOceanBinding) this.binding).layoutProgressBarVod.setVisibility(View.INVISIBLE);
            } else {
                ((TvItemVodOceanBinding) this.binding).layoutProgressBarVod.setVisibility(View.VISIBLE);
                ((TvItemVodOceanBinding) this.binding).progressBarVod.setMax(100);
                ((TvItemVodOceanBinding) this.binding).progressBarVod.setProgress(episode.continueWatching.percentage < 91 ? episode.continueWatching.percentage : 100);
                if (episode.continueWatching.percentage >= 91) {
                    ((TvItemVodOceanBinding) this.binding).imageWatched.setVisibility(View.VISIBLE);
                } else {
                    ((TvItemVodOceanBinding) this.binding).imageWatched.setVisibility(View.GONE);
                }
            }
            if (type == ListAdapter.Type.VOD_MOVIE_OCEAN || type == ListAdapter.Type.VOD_SERIES_OCEAN || type == ListAdapter.Type.VOD_EPISODE_OCEAN) {
                this.binding.getRoot().setFocusableInTouchMode(false);
            }
            // Only the episode whose id equals the continue-watching id shows the last-watched
            // marker; all others hide it.
            if (episode.id == episodeContinueWatchingId) {
                ((TvItemVodOceanBinding) this.binding).imageLastWatched.setVisibility(View.VISIBLE);
            } else {
                ((TvItemVodOceanBinding) this.binding).imageLastWatched.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Cast cards set only the photo, the name and the focus flag; progress, rating and watched
     * views are not changed.
     */
    public void onBind(CastInfoDataEntity actor, ListAdapter.Type type) {
        if (this.binding instanceof TvItemVodOceanBinding) {
            Glide.with(this.context).load(actor.profilePath).into(((TvItemVodOceanBinding) this.binding).imageMovie);
            ((TvItemVodOceanBinding) this.binding).textMovieTitle.setText(actor.name);
            if (type == ListAdapter.Type.VOD_MOVIE_OCEAN || type == ListAdapter.Type.VOD_SERIES_OCEAN || type == ListAdapter.Type.VOD_EPISODE_OCEAN) {
                this.binding.getRoot().setFocusableInTouchMode(false);
            }
        }
    }

    /**
     * These four overrides return fixed values: fade and elevation are turned off, and focus
     * changes play the picker scale-up and scale-down animation resources.
     */
    @Override
    public boolean useFadeAnimation() {
        return false;
    }

    @Override
    public boolean useElevation() {
        return false;
    }

    @Override
    public int getScaleUpAnimation() {
        return R.anim.picker_scale_up;
    }

    @Override
    public int getScaleDownAnimation() {
        return R.anim.picker_scale_down;
    }
}
