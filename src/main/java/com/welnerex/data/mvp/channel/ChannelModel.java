/*
 * Fetches channel categories and live or radio channel lists through the ChannelApiService
 * singleton, and serves repeat requests from the CacheManager singleton. Favourite toggles,
 * favourite order and searches go straight to the server. Every call carries the profile id and
 * token fixed at construction, and every error path sets the ANError code to -1 when the network
 * is down before wrapping it in an ErrorBundle for the listener. Category lists gain pseudo
 * categories for favourites and, for movies and series, recently watched. Live categories are then
 * reordered by the order saved in SharedPrefUtils.
 */
package com.welnerex.data.mvp.channel;

import android.os.Build;

import com.androidnetworking.error.ANError;
import com.welnerex.data.cache.CacheManager;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.exception.ErrorBundle;
import com.welnerex.data.interfaces.ServiceResponse;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.ChannelApiService;
import com.welnerex.data.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelModel implements Channel.Model {

    /**
     * Display names for the pseudo categories, chosen by the requested type.
     */
    public static final String FAVOURITE_CHANNEL = "Omiljeni kanali";
    public static final String FAVOURITE_MOVIE = "Omiljeni filmovi";
    public static final String FAVOURITE_SERIES = "Omiljene serije";
    public static final String RECENTLY_WATCHED = "Nedavno gledano";
    public static final String FAVOURITE_RADIO = "Omiljeni radio";
    /**
     * Negative ids mark the pseudo categories. getCategoryId turns the favourite id into
     * "favourites"; any other id, -222 included, is sent in its decimal form.
     */
    public static final long CATEGORY_FAVOURITE = -111;
    public static final long CATEGORY_RECENTLY_WATCHED = -222;

    /**
     * Sent with every API call from this model; ChannelPresenter builds it from a long profile id.
     */
    private final String profileId;
    private final String token;

    public ChannelModel(String profileId, String token) {
        this.profileId = profileId;
        this.token = token;
    }

    @Override
    public void getCategoryByType(final OnCategoryListener listener, final String type, long keepAliveUnits) {
        // An empty cached list counts as a miss, so only a non-empty cached list skips the
        // network.
        if (CacheManager.getInstance().getCategoryByTypeList(type).isEmpty()) {
            ChannelApiService.getInstance().getCategoryByType(new ServiceResponse<CategoryDataEntity>() {
                @Override
                public void onSingleCallback(CategoryDataEntity response) {}

                @Override
                public void onListCallback(List<CategoryDataEntity> result) {
                    // An empty server list skips sorting and the pseudo categories, and is cached
                    // and delivered as it is.
                    if (!result.isEmpty()) {
                        // List.sort and Comparator.comparingInt need API level 24 (N). Older
                        // devices use Collections.sort with the same ascending catOrder
                        // comparison.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            result.sort(Comparator.comparingInt(o -> o.catOrder));
                        } else {
                            Collections.sort(result, (o1, o2) -> Integer.compare(o1.catOrder, o2.catOrder));
                        }
                        final CategoryDataEntity categoryFavourite = new CategoryDataEntity();
                        categoryFavourite.id = CATEGORY_FAVOURITE;
                        // Any type other than LIVE, RADIO or MOVIE gets the series name.
                        if (type.equals(CategoryDataEntity.Type.LIVE.toString())) {
                            categoryFavourite.categoryName = FAVOURITE_CHANNEL;
                        } else if (type.equals(CategoryDataEntity.Type.RADIO.toString())) {
                            categoryFavourite.categoryName = FAVOURITE_RADIO;
                        } else if (type.equals(CategoryDataEntity.Type.MOVIE.toString())) {
                            categoryFavourite.categoryName = FAVOURITE_MOVIE;
                        } else {
                            categoryFavourite.categoryName = FAVOURITE_SERIES;
                        }
                        // Both pseudo categories go in at index 0, recently watched second, so a
                        // movie list with catOrder 3 and 1 becomes [recently watched, favourite,
                        // order 1, order 3].
                        result.add(0, categoryFavourite);
                        if (type.equals(CategoryDataEntity.Type.MOVIE.toString()) || type.equals(CategoryDataEntity.Type.SERIES.toString())) {
                            final CategoryDataEntity categoryRecentlyWatched = new CategoryDataEntity();
                            categoryRecentlyWatched.id = CATEGORY_RECENTLY_WATCHED;
                            categoryRecentlyWatched.categoryName = RECENTLY_WATCHED;
                            result.add(0, categoryRecentlyWatched);
                        }

                        // Only live categories are reordered by the saved profile order. result is
                        // rebound to the new list, so the reordered list is both cached and
                        // delivered.
                        if (type.equals(CategoryDataEntity.Type.LIVE.toString())) {
                            result = sortCategoryByProfile(result);
                        }
                    }
                    CacheManager.getInstance().setCategoryByTypeList(result, type, keepAliveUnits);
                    listener.onCategoryByTypeLoaded(result, type);
                }

                @Override
                public void onErrorCallback(ANError anError, Request request) {
                    // Offline failures get code -1, so the ErrorBundle reports -1 rather than the
                    // library's own code.
                    if (!NetworkUtils.isNetworkConnected()) {
                        anError.setErrorCode(-1);
                    }
                    listener.onError(new ErrorBundle(anError), request);
                }
            }, profileId, type, token);
        } else {
            // A cached list may lack the pseudo categories. The loop below looks for them by id,
            // and any that are absent are added at index 0 before delivery.
            final List<CategoryDataEntity> categoryTypeList = CacheManager.getInstance().getCategoryByTypeList(type);
            boolean existRecentlyWatched = false;
            boolean existFavourite = false;
            for (CategoryDataEntity categoryData : categoryTypeList) {
                if (categoryData.id == CATEGORY_FAVOURITE) {
                    existFavourite = true;
                }
                // The recently watched flag is only set for MOVIE and SERIES; for other types it
                // stays false, and the later block skips those types anyway.
                if (type.equals(CategoryDataEntity.Type.MOVIE.toString())) {
                    if (categoryData.id == CATEGORY_RECENTLY_WATCHED) {
                        existRecentlyWatched = true;
                    }
                } else
                if (type.equals(CategoryDataEntity.Type.SERIES.toString())) {
                    if (categoryData.id == CATEGORY_RECENTLY_WATCHED) {
                        existRecentlyWatched = true;
                    }
                }
            }

            if (!existFavourite) {
                final CategoryDataEntity categoryFavourite = new CategoryDataEntity();
                categoryFavourite.id = CATEGORY_FAVOURITE;
                if (type.equals(CategoryDataEntity.Type.LIVE.toString())) {
                    categoryFavourite.categoryName = FAVOURITE_CHANNEL;
                } else if (type.equals(CategoryDataEntity.Type.RADIO.toString())) {
                    categoryFavourite.categoryName = FAVOURITE_RADIO;
                } else if (type.equals(CategoryDataEntity.Type.MOVIE.toString())) {
                    categoryFavourite.categoryName = FAVOURITE_MOVIE;
                } else {
                    categoryFavourite.categoryName = FAVOURITE_SERIES;
                }
                categoryTypeList.add(0, categoryFavourite);
            }

            if (type.equals(CategoryDataEntity.Type.MOVIE.toString()) || type.equals(CategoryDataEntity.Type.SERIES.toString())) {
                if (!existRecentlyWatched) {
                    final CategoryDataEntity categoryRecentlyWatched = new CategoryDataEntity();
                    categoryRecentlyWatched.id = CATEGORY_RECENTLY_WATCHED;
                    categoryRecentlyWatched.categoryName = RECENTLY_WATCHED;
                    // Added after the favourite check, so a freshly added recently watched entry
                    // sits ahead of the favourite.
                    categoryTypeList.add(0, categoryRecentlyWatched);
                }
            }
            // Live lists are reordered again on every cache hit, because SharedPrefUtils is read
            // each time, so a changed saved order applies without refetching.
            if (type.equals(CategoryDataEntity.Type.LIVE.toString())) {
                final List<CategoryDataEntity> sortedList = sortCategoryByProfile(categoryTypeList);
                listener.onCategoryByTypeLoaded(sortedList, type);
            } else {
                listener.onCategoryByTypeLoaded(categoryTypeList, type);
            }
        }
    }

    @Override
    public void getLiveChannelContent(final OnChannelListener listener, final String baseUrl, final long categoryId, String sortField, String sortOrder, long keepAliveUnits, final boolean update) {
        // The key comes from baseUrl, category and sort (see getCacheKey). On a hit the listener
        // is called synchronously, before this method returns.
        if (CacheManager.getInstance().getLiveChannelResponse(getCacheKey(baseUrl, categoryId, sortField, sortOrder)) == null) {
            ChannelApiService.getInstance().getLiveContent(new ServiceResponse<ChannelResponse>() {
                @Override
                public void onSingleCallback(ChannelResponse response) {
                    // Favourite lists are not stored here, so each favourite fetch reaches the
                    // server unless another category stored a response under the same key.
                    if (categoryId != CATEGORY_FAVOURITE) {
                        CacheManager.getInstance().setLiveChannelResponse(response, getCacheKey(baseUrl, categoryId, sortField, sortOrder), keepAliveUnits);
                    }
                    listener.onLiveChannelLoaded(response, update);
                }

                @Override
                public void onListCallback(List<ChannelResponse> result) {}

                @Override
                public void onErrorCallback(ANError anError, Request request) {
                    if (!NetworkUtils.isNetworkConnected()) {
                        anError.setErrorCode(-1);
                    }
                    listener.onError(new ErrorBundle(anError), request);
                }
            }, baseUrl, profileId, getCategoryId(categoryId), sortField, sortOrder, token);
        } else {
            final ChannelResponse liveChannelResponse = CacheManager.getInstance().getLiveChannelResponse(getCacheKey(baseUrl, categoryId, sortField, sortOrder));
            listener.onLiveChannelLoaded(liveChannelResponse, update);
        }
    }

    @Override
    public void getRadioChannelContent(final OnChannelListener listener, final String baseUrl, final long categoryId, String sortField, String sortOrder, long keepAliveUnits, final boolean update) {
        // Same cache and favourite rules as getLiveChannelContent, using the radio cache.
        if (CacheManager.getInstance().getRadioChannelResponse(getCacheKey(baseUrl, categoryId, sortField, sortOrder)) == null) {
            ChannelApiService.getInstance().getRadioContent(new ServiceResponse<ChannelResponse>() {
                @Override
                public void onSingleCallback(ChannelResponse response) {
                    if (categoryId != CATEGORY_FAVOURITE) {
                        CacheManager.getInstance().setRadioChannelResponse(response, getCacheKey(baseUrl, categoryId, sortField, sortOrder), keepAliveUnits);
                    }
                    listener.onRadioChannelLoaded(response, update);
                }

                @Override
                public void onListCallback(List<ChannelResponse> result) {}

                @Override
                public void onErrorCallback(ANError anError, Request request) {
                    if (!NetworkUtils.isNetworkConnected()) {
                        anError.setErrorCode(-1);
                    }
                    listener.onError(new ErrorBundle(anError), request);
                }
            }, baseUrl, profileId, getCategoryId(categoryId), sortField, sortOrder, token);
        } else {
            final ChannelResponse radioChannelResponse = CacheManager.getInstance().getRadioChannelResponse(getCacheKey(baseUrl, categoryId, sortField, sortOrder));
            listener.onRadioChannelLoaded(radioChannelResponse, update);
        }
    }

    @Override
    public void searchChannel(final OnChannelListener listener, final String type, String baseUrl, String categoryId, String search, final boolean update) {
        ChannelApiService.getInstance().searchChannel(new ServiceResponse<ChannelResponse>() {
            @Override
            public void onSingleCallback(ChannelResponse response) {
                if (type.equals(CategoryDataEntity.Type.LIVE.toString())) {
                    listener.onLiveChannelLoaded(response, update);
                } else {
                    listener.onRadioChannelLoaded(response, update);
                }
            }

            @Override
            public void onListCallback(List<ChannelResponse> result) {

            }

            @Override
            public void onErrorCallback(ANError anError, Request request) {
                if (!NetworkUtils.isNetworkConnected()) {
                    anError.setErrorCode(-1);
                }
                listener.onError(new ErrorBundle(anError), request);
            }
        }, type, baseUrl, profileId, categoryId, search, token);
    }

    @Override
    public void orderFavoriteChannelList(final OnChannelListener listener, List<Long> channelOrderList) {
        ChannelApiService.getInstance().setOrderChannelFavouriteList(new ServiceResponse<String>() {
            @Override
            public void onSingleCallback(String response) {
                listener.onChannelOrderFavoriteUpdate();
            }

            @Override
            public void onListCallback(List<String> result) {}

            @Override
            public void onErrorCallback(ANError anError, Request request) {
                if (!NetworkUtils.isNetworkConnected()) {
                    anError.setErrorCode(-1);
                }
                listener.onError(new ErrorBundle(anError), request);
            }
        }, channelOrderList, profileId, token);
    }

    @Override
    public void toggleFavouriteStream(final OnContentListener listener, String streamId) {
        ChannelApiService.getInstance().toggleFavouriteStream(new ServiceResponse<String>() {
            @Override
            public void onSingleCallback(String response) {
                // The reply is parsed as JSON. Its "message" text is passed on if present, a JSON
                // object without that key calls no listener method, and a reply that is not a JSON
                // object is passed on raw.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("message")) {
                        listener.onToggledFavouriteContent(jsonObject.getString("message"));
                    }
                } catch (JSONException jsonEx) {
                    listener.onToggledFavouriteContent(response);
                    jsonEx.printStackTrace();
                }
            }

            @Override
            public void onListCallback(List<String> result) {}

            @Override
            public void onErrorCallback(ANError anError, Request request) {
                if (!NetworkUtils.isNetworkConnected()) {
                    anError.setErrorCode(-1);
                }
                listener.onError(new ErrorBundle(anError), request);
            }
        }, profileId, streamId, token);
    }

    @Override
    public void toggleFavouriteSeries(final OnContentListener listener, String seriesId) {
        ChannelApiService.getInstance().toggleFavouriteSeries(new ServiceResponse<String>() {
            @Override
            public void onSingleCallback(String response) {
                // Same parsing as toggleFavouriteStream, reported through
                // onToggledFavouriteSeries.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("message")) {
                        listener.onToggledFavouriteSeries(jsonObject.getString("message"));
                    }
                } catch (JSONException jsonEx) {
                    listener.onToggledFavouriteSeries(response);
                    jsonEx.printStackTrace();
                }
            }

            @Override
            public void onListCallback(List<String> result) {}

            @Override
            public void onErrorCallback(ANError anError, Request request) {
                if (!NetworkUtils.isNetworkConnected()) {
                    anError.setErrorCode(-1);
                }
                listener.onError(new ErrorBundle(anError), request);
            }
        }, profileId, seriesId, token);
    }

    @Override
    public void dispose() {
        // Cancellation goes through the shared ChannelApiService via cancelAll; cached entries are
        // left as they are.
        ChannelApiService.getInstance().cancelAll();
    }

    /**
     * Builds a new list in two passes. The first pass takes the categories whose ids appear in the
     * saved order, in that order. The second takes each remaining input category, inserting it at
     * its own input index when that index is below the list's last position, and appending it
     * otherwise. Example: input [A,B,C] with saved order [C,B] first gives [C,B], then A goes to
     * index 0, giving [A,C,B]. With saved order [C] it gives [C], then A and B are appended,
     * giving [C,A,B].
     */
    private List<CategoryDataEntity> sortCategoryByProfile(List<CategoryDataEntity> categoryDataList) {
        final List<CategoryDataEntity> sortedList = new ArrayList<>();
        // With no saved order the first pass adds nothing, and the second pass appends every input
        // category in its original order.
        if (!SharedPrefUtils.getChannelCategoryOrderList().isEmpty()) {
            for (CategoryDataEntity category : SharedPrefUtils.getChannelCategoryOrderList()) {
                for (CategoryDataEntity cat : categoryDataList) {
                    // A saved id listed twice adds the matching category twice; saved ids that
                    // match no category are skipped.
                    if (category.id == cat.id) {
                        sortedList.add(cat);
                    }
                }
            }
        }
        for (int i = 0; i < categoryDataList.size(); i++) {
            boolean exist = false;
            for (CategoryDataEntity c : sortedList) {
                if (c.id == categoryDataList.get(i).id) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                if (i < sortedList.size() - 1) {
                    sortedList.add(i, categoryDataList.get(i));
                } else {
                    sortedList.add(categoryDataList.get(i));
                }
            }
        }
        return sortedList;
    }

    /**
     * When baseUrl is present it alone is the key, and category and sort are ignored. Otherwise
     * the parts are concatenated, e.g. 12, "name", "asc" gives "12nameasc".
     */
    public static String getCacheKey(String baseUrl, long categoryId, String sortField, String sortOrder) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return categoryId + sortField + sortOrder;
        }
        return baseUrl;
    }

    /**
     * For example, -111 gives "favourites" and 42 gives "42".
     */
    public static String getCategoryId(long categoryId) {
        if (categoryId == CATEGORY_FAVOURITE) return "favourites";
        return String.valueOf(categoryId);
    }
}
