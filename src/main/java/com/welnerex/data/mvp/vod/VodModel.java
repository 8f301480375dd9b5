/*
 * Fetches movie and series listings, details, cast info and search results from the VOD service,
 * and saves positions or deletes watch history, handing each result to an OnVodListener. The
 * profile id and token given at construction go with the service calls, though the cast request
 * carries only the token. Movie and series listings check the shared cache first: a hit is
 * delivered before the method returns, and a miss issues a service request whose success callback
 * stores the response under the same key before delivering it. Every error path sets the error
 * code to -1 when no network connection is reported and wraps the error in an ErrorBundle before
 * calling onError.
 */
package com.welnerex.data.mvp.vod;

import com.androidnetworking.error.ANError;
import com.welnerex.data.cache.CacheManager;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.vod.MovieResponse;
import com.welnerex.data.entity.response.vod.SeriesResponse;
import com.welnerex.data.entity.response.vod.VodContinueWatchingDataEntity;
import com.welnerex.data.entity.response.vod.details.CastDetailsDataEntity;
import com.welnerex.data.entity.response.vod.details.MovieDetailsDataEntity;
import com.welnerex.data.entity.response.vod.details.SeriesDetailsDataEntity;
import com.welnerex.data.exception.ErrorBundle;
import com.welnerex.data.interfaces.ServiceResponse;
import com.welnerex.data.mvp.channel.ChannelModel;
import com.welnerex.data.rest.VodApiService;
import com.welnerex.data.utils.NetworkUtils;

import java.util.List;

public class VodModel implements Vod.Model {

    /**
     * Both values are sent with the service requests; profileId arrives as a string already,
     * converted by VodPresenter from a long.
     */
    private final String profileId;
    private final String token;

    public VodModel(String profileId, String token) {
        this.profileId = profileId;
        this.token = token;
    }

    @Override
    public void getMovieContent(final OnVodListener listener, final String url, final long categoryId,
                                final String sortField, final String sortOrder, final long cacheTime, final boolean rvScrollOperation) {
        // A null from the cache counts as a miss. The lookup key and the key used for storing in
        // the success callback both come from getVodCacheKey with the same four arguments, so a
        // stored page is found again. Favourites and history are never stored below, so their
        // lookups hit only if another response was stored under the same key.
        if (CacheManager.getInstance().getMovieResponse(getVodCacheKey(url, categoryId, sortField, sortOrder)) == null) {
            // The category is sent in the form returned by getVodCategoryId, so the two special
            // ids go out as names rather than numbers.
            VodApiService.getInstance().getMovieContent(new ServiceResponse<MovieResponse>() {

                @Override
                public void onSingleCallback(MovieResponse response) {
                    // favourites (-111) and history (-222) are not cached
                    if (categoryId != ChannelModel.CATEGORY_FAVOURITE && categoryId != ChannelModel.CATEGORY_RECENTLY_WATCHED) {
                        // cacheTime is handed to the cache together with the entry.
                        CacheManager.getInstance().setMovieResponse(response, getVodCacheKey(url, categoryId, sortField, sortOrder), cacheTime);
                    }
                    listener.onMovieDataLoaded(response, rvScrollOperation);
                }

                @Override
                public void onListCallback(List<MovieResponse> result) {

                }

                @Override
                public void onErrorCallback(ANError error, Request request) {
                    // The code is replaced with -1 whenever the device reports no connection,
                    // whatever the request actually failed with, so onError receivers can test
                    // that single value.
                    if (!NetworkUtils.isNetworkConnected()) {
                        error.setErrorCode(-1);
                    }
                    listener.onError(new ErrorBundle(error), request);
                }
            }, url, profileId, getVodCategoryId(categoryId), sortField, sortOrder, token);
        } else {
            // Cache hit: the listener is called synchronously, with no service request.
            MovieResponse movieResponse = CacheManager.getInstance().getMovieResponse(getVodCacheKey(url, categoryId, sortField, sortOrder));
            listener.onMovieDataLoaded(movieResponse, rvScrollOperation);
        }
    }

    @Override
    public void getSeriesContent(final OnVodListener listener, final String url, final long categoryId,
                                 final String sortField, final String sortOrder, final long cacheTime, final boolean rvScrollOperation) {
        // Unlike the movie path, favourites and history skip the cache lookup and always go to the
        // service, but the success callback below stores responses for every category, these two
        // included.
        if (CacheManager.getInstance().getSeriesResponse(getVodCacheKey(url, categoryId, sortField, sortOrder)) == null
                || categoryId == ChannelModel.CATEGORY_FAVOURITE || categoryId == ChannelModel.CATEGORY_RECENTLY_WATCHED) {
            VodApiService.getInstance().getSeriesContent(new ServiceResponse<SeriesResponse>() {

                @Override
                public void onSingleCallback(SeriesResponse response) {
                    CacheManager.getInstance().setSeriesResponse(response, getVodCacheKey(url, categoryId, sortField, sortOrder), cacheTime);
                    listener.onSeriesDataLoaded(response, rvScrollOperation);
                }

                @Override
                public void onListCallback(List<SeriesResponse> result) {

                }

                @Override
                public void onErrorCallback(ANError error, Request request) {
                    if (!NetworkUtils.isNetworkConnected()) {
                        error.setErrorCode(-1);
                    }
                    listener.onError(new ErrorBundle(error), request);
                }
            }, url, profileId, getVodCategoryId(categoryId), sortField, sortOrder, token);
        } else {
            SeriesResponse seriesResponse = CacheManager.getInstance().getSeriesResponse(getVodCacheKey(url, categoryId, sortField, sortOrder));
            listener.onSeriesDataLoaded(seriesResponse, rvScrollOperation);
        }
    }

    /**
     * Details are never cached; every call goes to the service with the id as received.
     */
    @Override
    public void getMovieDetails(final OnVodListener listener, String movieId) {
        VodApiService.getInstance().getMovieDetails(new ServiceResponse<MovieDetailsDataEntity>() {

            @Override
            public void onSingleCallback(MovieDetailsDataEntity response) {
                listener.onMovieDetailsLoaded(response);
            }

            @Override
            public void onListCallback(List<MovieDetailsDataEntity> result) {

            }

            @Override
            public void onErrorCallback(ANError error, Request request) {
                if (!NetworkUtils.isNetworkConnected()) {
                    error.setErrorCode(-1);
                }
                listener.onError(new ErrorBundle(error), request);
            }
        }, profileId, movieId, token);
    }

    @Override
    public void getSeriesDetails(final OnVodListener listener, String seriesId) {
        VodApiService.getInstance().getSeriesDetails(new ServiceResponse<SeriesDetailsDataEntity>() {

            @Override
            public void onSingleCallback(SeriesDetailsDataEntity response) {
                listener.onSeriesDetailsLoaded(response);
            }

            @Override
            public void onListCallback(List<SeriesDetailsDataEntity> result) {

            }

            @Override
            public void onErrorCallback(ANError error, Request request) {
                if (!NetworkUtils.isNetworkConnected()) {
                    error.setErrorCode(-1);
                }
                listener.onError(new ErrorBundle(error), request);
            }
        }, profileId, seriesId, token);
    }

    /**
     * id and duration arrive as decimal text, produced by VodPresenter with String.valueOf from
     * longs.
     */
    @Override
    public void saveVodPosition(OnVodListener listener, String id, String duration) {
        VodApiService.getInstance().saveVodPosition(new ServiceResponse<VodContinueWatchingDataEntity>() {

            @Override
            public void onSingleCallback(VodContinueWatchingDataEntity response) {
                listener.onVodPositionSaved(response);
            }

            @Override
            public void onListCallback(List<VodContinueWatchingDataEntity> result) {

            }

            @Override
            public void onErrorCallback(ANError error, Request request) {
                if (!NetworkUtils.isNetworkConnected()) {
                    error.setErrorCode(-1);
                }
                listener.onError(new ErrorBundle(error), request);
            }
        }, profileId, id, duration, token);
    }

    @Override
    public void deleteWatchedHistory(OnVodListener listener, String type, String vodId) {
        VodApiService.getInstance().deleteWatchedHistory(new ServiceResponse<String>() {

            @Override
            public void onSingleCallback(String response) {
                listener.onWatchedHistoryDeleted(response);
            }

            @Override
            public void onListCallback(List<String> result) {

            }

            @Override
            public void onErrorCallback(ANError error, Request request) {
                if (!NetworkUtils.isNetworkConnected()) {
                    error.setErrorCode(-1);
                }
                listener.onError(new ErrorBundle(error), request);
            }
        }, profileId, type, vodId, token);
    }

    /**
     * Search results reuse onMovieDataLoaded, so the view receives them the same way as a category
     * page. They are neither read from nor written to the cache.
     */
    @Override
    public void searchMovie(final OnVodListener listener, final String baseURL, String categoryId, String search, final boolean rvScrollOperation) {
        VodApiService.getInstance().searchMovie(new ServiceResponse<MovieResponse>() {

            @Override
            public void onSingleCallback(MovieResponse response) {
                listener.onMovieDataLoaded(response, rvScrollOperation);
            }

            @Override
            public void onListCallback(List<MovieResponse> result) {

            }

            @Override
            public void onErrorCallback(ANError error, Request request) {
                if (!NetworkUtils.isNetworkConnected()) {
                    error.setErrorCode(-1);
                }
                listener.onError(new ErrorBundle(error), request);
            }
        }, baseURL, profileId, categoryId, search, token);
    }

    /**
     * Search results reuse onSeriesDataLoaded and pass rvScrollOperation through unchanged. As
     * with movie search, the cache plays no part.
     */
    @Override
    public void searchSeries(final OnVodListener listener, final String baseURL, String categoryId, String search, final boolean rvScrollOperation) {
        VodApiService.getInstance().searchSeries(new ServiceResponse<SeriesResponse>() {

            @Override
            public void onSingleCallback(SeriesResponse response) {
                listener.onSeriesDataLoaded(response, rvScrollOperation);
            }

            @Override
            public void onListCallback(List<SeriesResponse> result) {

            }

            @Override
            public void onErrorCallback(ANError error, Request request) {
                if (!NetworkUtils.isNetworkConnected()) {
                    error.setErrorCode(-1);
                }
                listener.onError(new ErrorBundle(error), request);
            }
        }, baseURL, profileId, categoryId, search, token);
    }

    /**
     * Only actorId and token are sent here; profileId is not part of this request.
     */
    @Override
    public void getCastInfo(final OnVodListener listener, String actorId) {
        VodApiService.getInstance().getCastInfo(new ServiceResponse<CastDetailsDataEntity>() {
            @Override
            public void onSingleCallback(CastDetailsDataEntity response) {
                listener.onCastInfoLoaded(response);
            }

            @Override
            public void onListCallback(List<CastDetailsDataEntity> result) {
            }

            @Override
            public void onErrorCallback(ANError error, Request request) {
                if (!NetworkUtils.isNetworkConnected()) {
                    error.setErrorCode(-1);
                }
                listener.onError(new ErrorBundle(error), request);
            }
        }, actorId, token);
    }

    /**
     * cancelAll is called on the shared service singleton; this model keeps no handle of its own
     * on requests still in flight.
     */
    @Override
    public void dispose() {
        VodApiService.getInstance().cancelAll();
    }

    /**
     * Returns the URL alone when it is non-empty; otherwise it joins the id and sort settings into
     * one string. For example, category 12 with sortField "name" and sortOrder "asc" gives
     * "12nameasc". Because the URL branch ignores the other three arguments, two loads with the
     * same URL share one entry whatever their sort. A null sortField is joined in as the text
     * "null".
     */
    private String getVodCacheKey(String baseUrl, long categoryId, String sortField, String sortOrder) {
        if (baseUrl != null && !baseUrl.isEmpty()) {
            return baseUrl;
        } else {
            // key must be unique per page with its properties
            return categoryId + sortField + sortOrder;
        }
    }

    /**
     * Turns the two special category ids into the names "favourites" and "history" and leaves
     * every other id as its decimal text, so 7 becomes "7". It is public and static, so callers
     * need no model instance to use it.
     */
    public static String getVodCategoryId(long categoryId) {
        String strCategoryId = String.valueOf(categoryId);
        if (categoryId == ChannelModel.CATEGORY_FAVOURITE) {
            strCategoryId = "favourites";
        } else if (categoryId == ChannelModel.CATEGORY_RECENTLY_WATCHED) {
            strCategoryId = "history";
        }
        return strCategoryId;
    }
}
