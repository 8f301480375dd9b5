/*
 * Sends the video-on-demand HTTP calls through the AndroidNetworking library: movie and series
 * listings, searches, detail pages, cast info, saving playback position and deleting watch
 * history. Each public method builds one request on the inherited dnsUrl base and fires it
 * asynchronously. It then hands the result to the caller's ServiceResponse: onSingleCallback gets
 * the parsed object, or onErrorCallback gets the ANError plus a Request constant naming which call
 * failed. dnsUrl is read when a method runs, so a base changed later affects only later calls.
 * Callers share one instance obtained from getInstance.
 */
package com.welnerex.data.rest;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.vod.MovieResponse;
import com.welnerex.data.entity.response.vod.SeriesResponse;
import com.welnerex.data.entity.response.vod.VodContinueWatchingDataEntity;
import com.welnerex.data.entity.response.vod.details.CastDetailsDataEntity;
import com.welnerex.data.entity.response.vod.details.MovieDetailsDataEntity;
import com.welnerex.data.entity.response.vod.details.SeriesDetailsDataEntity;
import com.welnerex.data.interfaces.ServiceResponse;

public class VodApiService extends BaseApiService {

    /**
     * Holder idiom: the instance is created once, on the first getInstance call, under the JVM's
     * class-initialization lock, so concurrent first calls still get the same object.
     */
    private static final class SInstanceHolder {
        static final VodApiService sInstance = new VodApiService();
    }

    public static VodApiService getInstance() {
        return VodApiService.SInstanceHolder.sInstance;
    }

    /**
     * Fetches one page of movies in a category. The first page is built here, and later pages
     * reuse the URL the caller passes as paginationUrl.
     */
    public void getMovieContent(final ServiceResponse<MovieResponse> serviceResponse, String paginationUrl,
                                String profileId, String categoryId, String sortField, String sortOrder, String token) {
        ANRequest.GetRequestBuilder request;
        // A non-empty paginationUrl is requested exactly as given, with no token, page size or
        // sort added here, so that URL must already carry everything the server needs.
        if (paginationUrl != null && !paginationUrl.isEmpty()) {
            request = AndroidNetworking.get(paginationUrl);
        } else {
            request = AndroidNetworking.get(dnsUrl + "/api/profile/{profile_id}/movie/{category_id}");
            // Placeholders in braces are replaced by the path parameters, so profile 7 and
            // category 3 give /api/profile/7/movie/3?per_page=100&page=1&token=…
            request.addPathParameter("profile_id", profileId)
                    .addPathParameter("category_id", categoryId)
                    .addQueryParameter("per_page", "100")
                    .addQueryParameter("page", "1")
                    .addQueryParameter("token", token);

            // Sort field and order are independent: either one may be sent alone, and null or
            // empty leaves it off so the server's default order applies.
            if (sortField != null && !sortField.isEmpty()) {
                request.addQueryParameter("sort_field", sortField);
            }
            if (sortOrder != null && !sortOrder.isEmpty()) {
                request.addQueryParameter("sort_order", sortOrder);
            }
        }
        // The JSON body is parsed into MovieResponse before onResponse runs, so a body that cannot
        // be parsed reaches onError instead.
        request.build().getAsObject(MovieResponse.class, new ParsedRequestListener<MovieResponse>() {
            @Override
            public void onResponse(MovieResponse response) {
                serviceResponse.onSingleCallback(response);
            }

            @Override
            public void onError(ANError anError) {
                serviceResponse.onErrorCallback(anError, Request.VOD_MOVIE);
            }
        });
    }

    /**
     * Same flow as getMovieContent but on the series path, parsed as SeriesResponse and tagged
     * VOD_SERIES on failure.
     */
    public void getSeriesContent(final ServiceResponse<SeriesResponse> serviceResponse, String paginationUrl,
                                 String profileId, String categoryId, String sortField, String sortOrder, String token) {
        ANRequest.GetRequestBuilder request;
        if (paginationUrl != null && !paginationUrl.isEmpty()) {
            request = AndroidNetworking.get(paginationUrl);
        } else {
            request = AndroidNetworking.get(dnsUrl + "/api/profile/{profile_id}/series/{category_id}");
            request.addPathParameter("profile_id", profileId)
                    .addPathParameter("category_id", categoryId)
                    .addQueryParameter("per_page", "100")
                    .addQueryParameter("page", "1")
                    .addQueryParameter("token", token);
            if (sortField != null && !sortField.isEmpty())
                request.addQueryParameter("sort_field", sortField);
            if (sortOrder != null && !sortOrder.isEmpty())
                request.addQueryParameter("sort_order", sortOrder);
        }
        request.build().getAsObject(SeriesResponse.class, new ParsedRequestListener<SeriesResponse>() {
            @Override
            public void onResponse(SeriesResponse response) {
                serviceResponse.onSingleCallback(response);
            }

            @Override
            public void onError(ANError anError) {
                serviceResponse.onErrorCallback(anError, Request.VOD_SERIES);
            }
        });
    }

    /**
     * Loads one movie's details; unlike the listings there is no pagination branch, so every call
     * builds the full URL from dnsUrl.
     */
    public void getMovieDetails(final ServiceResponse<MovieDetailsDataEntity> serviceResponse, String profileId,
                                String movieId, String token) {
        AndroidNetworking.get(dnsUrl + "/api/profile/{profile_id}/get-movies/{movie_id}")
                .addPathParameter("profile_id", profileId)
                .addPathParameter("movie_id", movieId)
                .addQueryParameter("token", token)
                .build()
                .getAsObject(MovieDetailsDataEntity.class,
                        new ParsedRequestListener<MovieDetailsDataEntity>() {
                            @Override
                            public void onResponse(MovieDetailsDataEntity response) {
                                serviceResponse.onSingleCallback(response);
                            }

                            @Override
                            public void onError(ANError anError) {
                                serviceResponse.onErrorCallback(anError, Request.VOD_MOVIE_DETAILS);
                            }
                        });
    }

    /**
     * Series counterpart of getMovieDetails, using the get-series path and the series_id
     * placeholder.
     */
    public void getSeriesDetails(final ServiceResponse<SeriesDetailsDataEntity> serviceResponse, String profileId,
                                 String seriesId, String token) {
        AndroidNetworking.get(dnsUrl + "/api/profile/{profile_id}/get-series/{series_id}")
                .addPathParameter("profile_id", profileId)
                .addPathParameter("series_id", seriesId)
                .addQueryParameter("token", token)
                .build()
                .getAsObject(SeriesDetailsDataEntity.class,
                        new ParsedRequestListener<SeriesDetailsDataEntity>() {
                            @Override
                            public void onResponse(SeriesDetailsDataEntity response) {
                                serviceResponse.onSingleCallback(response);
                            }

                            @Override
                            public void onError(ANError anError) {
                                serviceResponse.onErrorCallback(anError, Request.VOD_SERIES_DETAILS);
                            }
                        });
    }

    /**
     * Reports playback progress with a POST: the token goes in the query string, while position is
     * sent as a form body parameter.
     */
    public void saveVodPosition(final ServiceResponse<VodContinueWatchingDataEntity> serviceResponse, String profileId,
                                String vodId, String position, String token) {
        AndroidNetworking.post(dnsUrl + "/api/profile/{profile_id}/progress/{vod_id}")
                .addPathParameter("profile_id", profileId)
                .addPathParameter("vod_id", vodId)
                .addQueryParameter("token", token)
                .addBodyParameter("position", position)
                .setPriority(Priority.HIGH)
                .build()
                .getAsObject(VodContinueWatchingDataEntity.class,
                        new ParsedRequestListener<VodContinueWatchingDataEntity>() {
                            @Override
                            public void onResponse(VodContinueWatchingDataEntity response) {
                                serviceResponse.onSingleCallback(response);
                            }

                            @Override
                            public void onError(ANError anError) {
                                serviceResponse.onErrorCallback(anError, Request.VOD_SAVE_POSITION);
                            }
                        });
    }

    /**
     * Sends a DELETE for watch history of the given type, and the raw response body is passed back
     * as a String without parsing.
     */
    public void deleteWatchedHistory(final ServiceResponse<String> serviceResponse, String profileId,
                                     String type, String historyId, String token) {
        ANRequest.PostRequestBuilder request = AndroidNetworking.delete(dnsUrl + "/api/profile/" +
                "{profile_id}/{type}/history/{history_id}");
        // When no historyId is given the literal segment "delete" fills the placeholder, e.g.
        // profile 7, type movie gives /api/profile/7/movie/history/delete.
        if (historyId != null && !historyId.isEmpty()) {
            request.addPathParameter("history_id", historyId);
        } else {
            request.addPathParameter("history_id", "delete");
        }
        request.addPathParameter("profile_id", profileId)
                .addPathParameter("type", type)
                .addQueryParameter("token", token)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        serviceResponse.onSingleCallback(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        serviceResponse.onErrorCallback(anError, Request.VOD_DELETE_HISTORY);
                    }
                });
    }

    /**
     * Searches movies. A category narrows the search to that category's listing, and without one
     * the type-wide find path is used.
     */
    public void searchMovie(final ServiceResponse<MovieResponse> serviceResponse, String paginationUrl,
                            String profileId, String categoryId, String search, String token) {
        ANRequest.GetRequestBuilder request;
        if (paginationUrl != null && !paginationUrl.isEmpty()) {
            request = AndroidNetworking.get(paginationUrl);
        } else {
            // With a category the search term rides on the normal category listing URL as the
            // search query parameter.
            if (categoryId != null && !categoryId.isEmpty()) {
                request = AndroidNetworking.get(dnsUrl + "/api/profile/{profile_id}/movie/{category_id}");
                request.addPathParameter("category_id", categoryId);
            } else {
                // Without a category the {type} segment is filled from
                // CategoryDataEntity.Type.MOVIE's string form.
                request = AndroidNetworking.get(dnsUrl + "/api/profile/{profile_id}/{type}/find");
                request.addPathParameter("type", CategoryDataEntity.Type.MOVIE.toString());
            }
            // profile_id, page size, first page, search and token are added on both branches, so
            // only the path shape differs between them.
            request.addPathParameter("profile_id", profileId)
                    .addQueryParameter("per_page", "100")
                    .addQueryParameter("page", "1")
                    .addQueryParameter("search", search)
                    .addQueryParameter("token", token);
        }
        request.build().getAsObject(MovieResponse.class, new ParsedRequestListener<MovieResponse>() {
            @Override
            public void onResponse(MovieResponse response) {
                serviceResponse.onSingleCallback(response);
            }

            @Override
            public void onError(ANError anError) {
                serviceResponse.onErrorCallback(anError, Request.VOD_MOVIE_SEARCH);
            }
        });
    }

    /**
     * Series counterpart of searchMovie, using the series listing path or the find path with
     * CategoryDataEntity.Type.SERIES.
     */
    public void searchSeries(final ServiceResponse<SeriesResponse> serviceResponse, String paginationUrl,
                             String profileId, String categoryId, String search, String token) {
        ANRequest.GetRequestBuilder request;
        if (paginationUrl != null && !paginationUrl.isEmpty()) {
            request = AndroidNetworking.get(paginationUrl);
        } else {
            if (categoryId != null && !categoryId.isEmpty()) {
                request = AndroidNetworking.get(dnsUrl + "/api/profile/{profile_id}/series/{category_id}");
                request.addPathParameter("category_id", categoryId);
            } else {
                request = AndroidNetworking.get(dnsUrl + "/api/profile/{profile_id}/{type}/find");
                request.addPathParameter("type", CategoryDataEntity.Type.SERIES.toString());
            }
            request.addPathParameter("profile_id", profileId)
                    .addQueryParameter("per_page", "100")
                    .addQueryParameter("page", "1")
                    .addQueryParameter("search", search)
                    .addQueryParameter("token", token);
        }
        request.build().getAsObject(SeriesResponse.class, new ParsedRequestListener<SeriesResponse>() {
            @Override
            public void onResponse(SeriesResponse response) {
                serviceResponse.onSingleCallback(response);
            }

            @Override
            public void onError(ANError anError) {
                serviceResponse.onErrorCallback(anError, Request.VOD_SERIES_SEARCH);
            }
        });
    }

    /**
     * Loads details for one cast member. The path has no profile segment, so the result does not
     * depend on the active profile.
     */
    public void getCastInfo(final ServiceResponse<CastDetailsDataEntity> serviceResponse, String actorId, String token) {
        AndroidNetworking.get(dnsUrl + "/api/cast/{actor_id}")
                .addPathParameter("actor_id", actorId)
                .addQueryParameter("token", token)
                .build()
                .getAsObject(CastDetailsDataEntity.class, new ParsedRequestListener<CastDetailsDataEntity>() {
                    @Override
                    public void onResponse(CastDetailsDataEntity response) {
                        serviceResponse.onSingleCallback(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        serviceResponse.onErrorCallback(anError, Request.VOD_CAST_INFO);
                    }
                });
    }

    /**
     * Cancellation goes straight to AndroidNetworking's process-wide queue, so a tag or a
     * cancel-all here also reaches requests sent by other services.
     */
    @Override
    public void cancel(final String tag) {
        AndroidNetworking.cancel(tag);
    }

    @Override
    public void forceCancel(final String tag) {
        AndroidNetworking.forceCancel(tag);
    }

    @Override
    public void cancelAll() {
        AndroidNetworking.cancelAll();
    }

    @Override
    public void forceCancelAll() {
        AndroidNetworking.forceCancelAll();
    }
}
