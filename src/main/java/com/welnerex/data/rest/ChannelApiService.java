/*
 * Builds and sends the live, radio, category, search and favourite requests for a profile, using
 * the AndroidNetworking library. Each public method puts together a URL from the inherited base
 * address and an Endpoint path, fills its placeholders with path parameters, and adds the token as
 * a query parameter. The request then runs asynchronously. Parsed entities, lists or raw strings
 * are delivered to the caller's ServiceResponse. Failures go to onErrorCallback with a Request
 * value that tells the caller which call failed. There is a single shared instance, created
 * lazily.
 */
package com.welnerex.data.rest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.interfaces.ServiceResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"ConstantConditions"})
public class ChannelApiService extends BaseApiService {

    // Holder-class idiom: the JVM creates sInstance only when getInstance first touches this
    // class, and class initialization makes that creation thread-safe without locking.
    private static final class SInstanceHolder {
        static final ChannelApiService sInstance = new ChannelApiService();
    }

    public static ChannelApiService getInstance() {
        return SInstanceHolder.sInstance;
    }

    // Fills {profile_id} and {type} in the category path, so profileId "5" with type "radio"
    // requests /api/profile/5/radio. The JSON array in the response is parsed into
    // CategoryDataEntity items and handed over whole through onListCallback.
    public void getCategoryByType(@NonNull final ServiceResponse<CategoryDataEntity> response, @NonNull String profileId, @NonNull String type, @NonNull String token) {
        AndroidNetworking.get(dnsUrl + Endpoint.GET_CONTENT_CATEGORIES_BY_TYPE)
                .addPathParameter(PROFILE_ID, profileId)
                .addPathParameter(TYPE, type)
                .addQueryParameter(TOKEN, token)
                .addQueryParameter(FERN_BALL_KEY, FERN_BALL_VALUE)
                .build()
                .getAsObjectList(CategoryDataEntity.class, new ParsedRequestListener<List<CategoryDataEntity>>() {
                    @Override
                    public void onResponse(List<CategoryDataEntity> categoryDataEntityList) {
                        response.onListCallback(categoryDataEntityList);
                    }

                    @Override
                    public void onError(ANError anError) {
                        response.onErrorCallback(anError, Request.CATEGORY_BY_TYPE);
                    }

                });
    }

    // Loads one page of live channels. If url is given, it is fetched exactly as it is. Otherwise
    // the first page is built from the base address, with up to 3000 items per page.
    public void getLiveContent(@NonNull final ServiceResponse<ChannelResponse> response, @Nullable String url, @NonNull String profileId, @NonNull String categoryId, @Nullable String sortField, @Nullable String sortOrder, @NonNull String token) {
        ANRequest.GetRequestBuilder requestBuilder;
        // Null and empty are treated alike, so an empty string also leads to building the default
        // first-page request.
        if (url == null || url.isEmpty()) {
            requestBuilder = AndroidNetworking.get(dnsUrl + Endpoint.GET_LIVE_STREAM_CONTENT);
            requestBuilder
                    .addPathParameter(PROFILE_ID, profileId)
                    .addPathParameter(CATEGORY_ID, categoryId)
                    .addQueryParameter(PER_PAGE, "3000")
                    .addQueryParameter(PAGE, "1")
                    .addQueryParameter(TOKEN, token);

            // Sorting is added only when a value is given; without it the request carries no sort
            // parameters and the server's own ordering applies.
            if (sortField != null && !sortField.isEmpty()) {
                requestBuilder.addQueryParameter("sort_field", sortField);
            }

            if (sortOrder != null && !sortOrder.isEmpty()) {
                requestBuilder.addQueryParameter("sort_order", sortOrder);
            }
        } else {
            // With an explicit url nothing is added, not even the token or sort values, so the url
            // must already hold every parameter it needs.
            requestBuilder = AndroidNetworking.get(url);
        }

        requestBuilder
                .build()
                .getAsObject(ChannelResponse.class, new ParsedRequestListener<ChannelResponse>() {
                    @Override
                    public void onResponse(ChannelResponse channelResponse) {
                        response.onSingleCallback(channelResponse);
                    }

                    @Override
                    public void onError(ANError anError) {
                        response.onErrorCallback(anError, Request.CONTENT_LIVE);
                    }

                });
    }

    // Same flow as getLiveContent but against the radio path, and failures are reported as
    // Request.CONTENT_RADIO so the caller can tell the two apart.
    public void getRadioContent(@NonNull final ServiceResponse<ChannelResponse> response, @Nullable String url, @NonNull String profileId, @NonNull String categoryId, @Nullable String sortField, @Nullable String sortOrder, @NonNull String token) {
        ANRequest.GetRequestBuilder requestBuilder;
        if (url == null || url.isEmpty()) {
            requestBuilder = AndroidNetworking.get(dnsUrl + Endpoint.GET_RADIO_STREAMS_CONTENT);
            requestBuilder
                    .addPathParameter(PROFILE_ID, profileId)
                    .addPathParameter(CATEGORY_ID, categoryId)
                    .addQueryParameter(PER_PAGE, "3000")
                    .addQueryParameter(PAGE, "1")
                    .addQueryParameter(TOKEN, token);

            if (sortField != null && !sortField.isEmpty()) {
                requestBuilder.addQueryParameter("sort_field", sortField);
            }

            if (sortOrder != null && !sortOrder.isEmpty()) {
                requestBuilder.addQueryParameter("sort_order", sortOrder);
            }
        } else {
            requestBuilder = AndroidNetworking.get(url);
        }

        requestBuilder
                .build()
                .getAsObject(ChannelResponse.class, new ParsedRequestListener<ChannelResponse>() {
                    @Override
                    public void onResponse(ChannelResponse channelResponse) {
                        response.onSingleCallback(channelResponse);
                    }

                    @Override
                    public void onError(ANError anError) {
                        response.onErrorCallback(anError, Request.CONTENT_RADIO);
                    }

                });
    }

    // Picks one of three endpoints when no url is given. With a category, a type equal to the LIVE
    // type's string form uses the live category path, and any other type uses the radio path.
    // Without a category, the type-wide find path is used. For example, categoryId null with type
    // "radio" searches /api/profile/{profile_id}/radio/find.
    public void searchChannel(@NonNull final ServiceResponse<ChannelResponse> response, @NonNull String type, @Nullable String url, @NonNull String profileId, @Nullable String categoryId, @NonNull String search, @NonNull String token) {
        ANRequest.GetRequestBuilder requestBuilder;
        if (url == null || url.isEmpty()) {
            if (categoryId != null && !categoryId.isEmpty()) {
                if (type.equals(CategoryDataEntity.Type.LIVE.toString())) {
                    requestBuilder = AndroidNetworking.get(dnsUrl + Endpoint.GET_LIVE_STREAM_CONTENT);
                } else {
                    requestBuilder = AndroidNetworking.get(dnsUrl + Endpoint.GET_RADIO_STREAMS_CONTENT);
                }
                // In the category branches type only chooses the path and is not sent, since those
                // paths have no {type} placeholder.
                requestBuilder.addPathParameter(CATEGORY_ID, categoryId);
            } else {
                requestBuilder = AndroidNetworking.get(dnsUrl + Endpoint.GET_SEARCH_TYPE);
                requestBuilder.addPathParameter(TYPE, type);
            }

            // Shared parameters are added to whichever builder was chosen above; the search text
            // goes in the query string in every built case.
            requestBuilder
                    .addPathParameter(PROFILE_ID, profileId)
                    .addQueryParameter(PER_PAGE, "3000")
                    .addQueryParameter(PAGE, "1")
                    .addQueryParameter(SEARCH, search)
                    .addQueryParameter(TOKEN, token);
        } else {
            // A ready-made url replaces the whole build, so the search text and token must already
            // be part of it.
            requestBuilder = AndroidNetworking.get(url);
        }

        requestBuilder
                .build()
                .getAsObject(ChannelResponse.class, new ParsedRequestListener<ChannelResponse>() {
                    @Override
                    public void onResponse(ChannelResponse channelResponse) {
                        response.onSingleCallback(channelResponse);
                    }

                    @Override
                    public void onError(ANError anError) {
                        response.onErrorCallback(anError, Request.SEARCH_CHANNEL);
                    }

                });
    }

    // Sends the favourite channel order as a JSON body of the form {"order":[3,1,2]}, keeping the
    // list order. The server's reply is passed on as a raw string.
    public void setOrderChannelFavouriteList(@NonNull final ServiceResponse<String> response, @NonNull List<Long> channelOrderList, @NonNull String profileId, @NonNull String token) {
        JSONObject jsonObject = new JSONObject();

        try {
            // The request is built and sent inside the try, so if putting the array into the body
            // throws, nothing is sent and neither callback is invoked.
            jsonObject.put("order", new JSONArray(channelOrderList));
            AndroidNetworking.post(dnsUrl + Endpoint.POST_FAVOURITE_LIVE_ORDER)
                    .addPathParameter(PROFILE_ID, profileId)
                    .addJSONObjectBody(jsonObject)
                    .addQueryParameter(TOKEN, token)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String s) {
                            response.onSingleCallback(s);
                        }

                        @Override
                        public void onError(ANError anError) {
                            response.onErrorCallback(anError, Request.LIVE_ORDER_FAVORITE_LIST);
                        }

                    });
        } catch (JSONException ignored) {
        }
    }

    // POST with no body: the channel id goes in the query string as stream_id, and the same call
    // is used to both add and remove a favourite.
    public void toggleFavouriteStream(@NonNull final ServiceResponse<String> response, @NonNull String profileId, @NonNull String channelId, @NonNull String token) {
        AndroidNetworking.post(dnsUrl + Endpoint.POST_FAVOURITE_STREAM_CONTENT)
                .addPathParameter(PROFILE_ID, profileId)
                .addQueryParameter(STREAM_ID, channelId)
                .addQueryParameter(TOKEN, token)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String s) {
                        response.onSingleCallback(s);
                    }

                    @Override
                    public void onError(ANError anError) {
                        response.onErrorCallback(anError, Request.STREAM_TOGGLE_ADD_REMOVE_FAVOURITE);
                    }

                });
    }

    // Series counterpart of toggleFavouriteStream, sending series_id; errors are reported with the
    // VOD favourite request kind.
    public void toggleFavouriteSeries(@NonNull final ServiceResponse<String> response, @NonNull String profileId, @NonNull String seriesId, @NonNull String token) {
        AndroidNetworking.post(dnsUrl + Endpoint.POST_FAVOURITE_SERIES)
                .addPathParameter(PROFILE_ID, profileId)
                .addQueryParameter(SERIES_ID, seriesId)
                .addQueryParameter(TOKEN, token)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String s) {
                        response.onSingleCallback(s);
                    }

                    @Override
                    public void onError(ANError anError) {
                        response.onErrorCallback(anError, Request.VOD_TOGGLE_ADD_REMOVE_FAVOURITE);
                    }

                });
    }

    // Delegates to the library's static request handling, so cancelling here affects matching
    // requests started by any service, not only this one.
    @Override
    public void cancel(String requestTag) {
        AndroidNetworking.cancel(requestTag);
    }

    @Override
    public void forceCancel(String requestTag) {
        AndroidNetworking.forceCancel(requestTag);
    }

    // Cancels every request in the library, including those of other service classes.
    @Override
    public void cancelAll() {
        AndroidNetworking.cancelAll();
    }

    @Override
    public void forceCancelAll() {
        AndroidNetworking.forceCancelAll();
    }
}
