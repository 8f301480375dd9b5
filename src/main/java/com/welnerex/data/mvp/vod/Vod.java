/*
 * Declares the three-part contract for the video-on-demand screens. The presenter takes requests
 * from the UI and the model runs them against the service. Results come back through OnVodListener
 * to the presenter, which passes them on to the view. Each View result callback has a listener
 * twin with the same signature, so a presenter can forward results one-for-one. The
 * rvScrollOperation flag is passed from each fetch or search call to the matching data-loaded
 * callback unchanged.
 */
package com.welnerex.data.mvp.vod;

import com.welnerex.data.entity.response.vod.MovieResponse;
import com.welnerex.data.entity.response.vod.SeriesResponse;
import com.welnerex.data.entity.response.vod.VodContinueWatchingDataEntity;
import com.welnerex.data.entity.response.vod.details.CastDetailsDataEntity;
import com.welnerex.data.entity.response.vod.details.MovieDetailsDataEntity;
import com.welnerex.data.entity.response.vod.details.SeriesDetailsDataEntity;
import com.welnerex.data.mvp.base.BaseResponse;
import com.welnerex.data.mvp.base.Mvp;

public interface Vod {

    /**
     * Presenter methods take numeric ids as long, while the Model takes them as String;
     * VodPresenter converts them with String.valueOf before calling the model.
     */
    interface Presenter extends Mvp.Presenter<View> {

        void fetchMovieContent(String url, long categoryId, String sortField, String sortOrder, long cacheTime, boolean rvScrollOperation);

        void fetchSeriesContent(String url, long categoryId, String sortField, String sortOrder, long cacheTime, boolean rvScrollOperation);

        /**
         * movieId is used for both kinds of content; isMovie alone decides whether it is looked up
         * as a movie or as a series.
         */
        void fetchVodDetails(boolean isMovie, long movieId);

        void saveVodPosition(long id, long duration);

        void deleteWatchedHistory(String type, String vodId);

        /**
         * type is compared with the MOVIE and SERIES names of CategoryDataEntity.Type to choose
         * which search runs, while categoryId is already a string and is passed through as it is.
         */
        void searchVoD(String type, String baseURL, String categoryId, String search, boolean rvScrollOperation);

        void fetchCastInfo(long actorId);
    }

    interface View extends Mvp.View {

        void onMovieDataLoaded(MovieResponse movieResponse, boolean rvScrollOperation);

        void onSeriesDataLoaded(SeriesResponse seriesResponse, boolean rvScrollOperation);

        void onMovieDetailsLoaded(MovieDetailsDataEntity movieDetailsDataEntity);

        void onSeriesDetailsLoaded(SeriesDetailsDataEntity seriesDetailsDataEntity);

        void onCastInfoLoaded(CastDetailsDataEntity castDetailsDataEntity);

        void onVodPositionSaved(VodContinueWatchingDataEntity result);

        void onWatchedHistoryDeleted(String result);
    }

    /**
     * Model methods all return void and report only through the listener passed in; failures
     * arrive through onError, which OnVodListener inherits from BaseResponse.
     */
    interface Model extends Mvp.Model {

        void getMovieContent(OnVodListener listener, String url, long categoryId, String sortField, String sortOrder, long cacheTime, boolean rvScrollOperation);

        void getSeriesContent(OnVodListener listener, String url, long categoryId, String sortField, String sortOrder, long cacheTime, boolean rvScrollOperation);

        void getMovieDetails(OnVodListener listener, String movieId);

        void getSeriesDetails(OnVodListener listener, String seriesId);

        void getCastInfo(OnVodListener listener, String actorId);

        void saveVodPosition(OnVodListener listener, String id, String duration);

        void deleteWatchedHistory(OnVodListener listener, String type, String vodId);

        void searchMovie(OnVodListener listener, String baseURL, String categoryId, String search, boolean rvScrollOperation);

        void searchSeries(OnVodListener listener, String baseURL, String categoryId, String search, boolean rvScrollOperation);

        /**
         * VodPresenter implements this listener, and because its result callbacks mirror View's,
         * each result can be handed straight to the view.
         */
        interface OnVodListener extends BaseResponse {

            void onMovieDataLoaded(MovieResponse movieResponse, boolean rvScrollOperation);

            void onSeriesDataLoaded(SeriesResponse seriesResponse, boolean rvScrollOperation);

            void onMovieDetailsLoaded(MovieDetailsDataEntity movieDetailsDataEntity);

            void onSeriesDetailsLoaded(SeriesDetailsDataEntity seriesDetailsDataEntity);

            void onCastInfoLoaded(CastDetailsDataEntity castDetailsDataEntity);

            void onVodPositionSaved(VodContinueWatchingDataEntity result);

            void onWatchedHistoryDeleted(String result);
        }
    }
}
