/*
 * Bridges a Vod.View and a VodModel that it creates itself. Each UI request shows progress on the
 * view and then calls the model with this presenter as the listener; each successful callback
 * forwards its result to the view and hides progress. The view reference is the only mutable
 * state: onResume replaces it and dispose clears it. Every view call is guarded by a null check,
 * so results that arrive while no view is attached are dropped. Saving the watch position is the
 * one request that neither shows progress first nor hides it on success.
 */
package com.welnerex.data.mvp.vod;

import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.vod.MovieResponse;
import com.welnerex.data.entity.response.vod.SeriesResponse;
import com.welnerex.data.entity.response.vod.VodContinueWatchingDataEntity;
import com.welnerex.data.entity.response.vod.details.CastDetailsDataEntity;
import com.welnerex.data.entity.response.vod.details.MovieDetailsDataEntity;
import com.welnerex.data.entity.response.vod.details.SeriesDetailsDataEntity;
import com.welnerex.data.utils.IErrorBundle;

public class VodPresenter implements Vod.Presenter, Vod.Model.OnVodListener {

    private final Vod.Model vodModel;
    private Vod.View view;

    /**
     * profileId is turned into its decimal string once here, and the model then holds that string
     * for every request.
     */
    public VodPresenter(Vod.View view, long profileId, String token) {
        this.view = view;
        this.vodModel = new VodModel(String.valueOf(profileId), token);
    }

    @Override
    public void onResume(Vod.View view) {
        this.view = view;
    }

    @Override
    public void fetchMovieContent(String url, long categoryId, String sortField, String sortOrder, long cacheTime, boolean rvScrollOperation) {
        // Progress has to be shown before the model call. On a cache hit the model calls
        // onMovieDataLoaded, and with it hideProgress, before getMovieContent returns, so the
        // reverse order would leave the indicator showing.
        if (view != null) {
            view.showProgress();
        }
        vodModel.getMovieContent(this, url, categoryId, sortField, sortOrder, cacheTime, rvScrollOperation);
    }

    @Override
    public void fetchSeriesContent(String url, long categoryId, String sortField, String sortOrder, long cacheTime, boolean rvScrollOperation) {
        if (view != null) {
            view.showProgress();
        }
        vodModel.getSeriesContent(this, url, categoryId, sortField, sortOrder, cacheTime, rvScrollOperation);
    }

    @Override
    public void fetchVodDetails(boolean isMovie, long movieId) {
        if (view != null) {
            view.showProgress();
        }
        // The same id is sent either way; isMovie alone selects whether movie or series details
        // are requested.
        if (isMovie) {
            vodModel.getMovieDetails(this, String.valueOf(movieId));
        } else {
            vodModel.getSeriesDetails(this, String.valueOf(movieId));
        }
    }

    @Override
    public void saveVodPosition(long id, long duration) {
        vodModel.saveVodPosition(this, String.valueOf(id), String.valueOf(duration));
    }

    @Override
    public void deleteWatchedHistory(String type, String vodId) {
        if (view != null) {
            view.showProgress();
        }
        vodModel.deleteWatchedHistory(this, type, vodId);
    }

    @Override
    public void searchVoD(String type, String baseURL, String categoryId, String search, boolean rvScrollOperation) {
        if (view != null) {
            view.showProgress();
        }
        // type must not be null, since equals is called on it. A type that matches neither MOVIE
        // nor SERIES starts no request, and the progress shown above is then hidden by no
        // callback.
        if (type.equals(CategoryDataEntity.Type.MOVIE.toString())) {
            vodModel.searchMovie(this, baseURL, categoryId, search, rvScrollOperation);
        } else if (type.equals(CategoryDataEntity.Type.SERIES.toString())) {
            vodModel.searchSeries(this, baseURL, categoryId, search, rvScrollOperation);
        }
    }

    @Override
    public void fetchCastInfo(long actorId) {
        if (view != null) {
            view.showProgress();
        }
        vodModel.getCastInfo(this, String.valueOf(actorId));
    }

    @Override
    public void onMovieDataLoaded(MovieResponse movieResponse, boolean rvScrollOperation) {
        if (view != null) {
            view.onMovieDataLoaded(movieResponse, rvScrollOperation);
            view.hideProgress();
        }
    }

    @Override
    public void onSeriesDataLoaded(SeriesResponse seriesResponse, boolean rvScrollOperation) {
        if (view != null) {
            view.onSeriesDataLoaded(seriesResponse, rvScrollOperation);
            view.hideProgress();
        }
    }

    @Override
    public void onMovieDetailsLoaded(MovieDetailsDataEntity movieDetailsDataEntity) {
        if (view != null) {
            view.onMovieDetailsLoaded(movieDetailsDataEntity);
            view.hideProgress();
        }
    }

    @Override
    public void onSeriesDetailsLoaded(SeriesDetailsDataEntity seriesDetailsDataEntity) {
        if (view != null) {
            view.onSeriesDetailsLoaded(seriesDetailsDataEntity);
            view.hideProgress();
        }
    }

    /**
     * There is no hideProgress here, in line with saveVodPosition, which never shows progress.
     */
    @Override
    public void onVodPositionSaved(VodContinueWatchingDataEntity result) {
        if (view != null) {
            view.onVodPositionSaved(result);
        }
    }

    @Override
    public void onWatchedHistoryDeleted(String result) {
        if (view != null) {
            view.onWatchedHistoryDeleted(result);
            view.hideProgress();
        }
    }

    @Override
    public void onCastInfoLoaded(CastDetailsDataEntity castDetailsDataEntity) {
        if (view != null) {
            view.onCastInfoLoaded(castDetailsDataEntity);
            view.hideProgress();
        }
    }

    /**
     * Errors from any request hide progress, a failed position save included.
     */
    @Override
    public void onError(IErrorBundle error, Request request) {
        if (view != null) {
            view.showError(error, request);
            view.hideProgress();
        }
    }

    @Override
    public void dispose() {
        // The view is cleared before the requests are cancelled, so any callback that still
        // arrives finds null and is ignored. onResume can attach a view again afterwards.
        view = null;
        vodModel.dispose();
    }
}
