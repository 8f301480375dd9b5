/*
 * Fetches EPG data from EpgApiService with the stored token and reports it to an OnEpgListener.
 * CacheManager serves as a read-through cache for the category and per-channel requests. A cache
 * hit calls the listener at once, before the method returns. A miss starts a request whose success
 * callback first stores the result with its KeepAliveUnits and then notifies the listener.
 * Favourite lists skip the cache entirely. Every error path sets error code -1 when no network is
 * reported, then wraps the error in an ErrorBundle.
 */
package com.welnerex.data.mvp.epg;

import com.androidnetworking.error.ANError;
import com.welnerex.data.cache.CacheManager;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.exception.ErrorBundle;
import com.welnerex.data.interfaces.ServiceResponse;
import com.welnerex.data.rest.EpgApiService;
import com.welnerex.data.utils.NetworkUtils;

import java.util.List;
import java.util.Map;

public class EpgModel implements Epg.Model {

    /**
     * Sent with every API request and fixed for the life of this model.
     */
    private final String token;

    public EpgModel(String token) {
        this.token = token;
    }

    /**
     * Called from EpgPresenter.dispose before the presenter drops its view.
     */
    @Override
    public void dispose() {
        EpgApiService.getInstance().cancelAll();
    }

    @Override
    public void getEpgShortByCategory(final OnEpgListener listener, final String categoryId, final long KeepAliveUnits) {

        // A null map is treated as a cache miss for this category id. Any non-null map, even an
        // empty one, is served from the cache.
        if (CacheManager.getInstance().getEpgShortByCategoryHashMap(categoryId) == null) {
            EpgApiService.getInstance().getEpgShortByCategory(new ServiceResponse<Map<String, List<EpgDataEntity>>>() {
                @Override
                public void onSingleCallback(Map<String, List<EpgDataEntity>> response) {

                    // The result is stored under categoryId with KeepAliveUnits before the
                    // listener sees it, so a later call for the same id can take the cache branch.
                    CacheManager.getInstance().setEpgShortByCategoryHashMap(response, categoryId, KeepAliveUnits);
                    listener.onEpgShortByCategory(response);

                }

                @Override
                public void onListCallback(List<Map<String, List<EpgDataEntity>>> result) {

                }


                @Override
                public void onErrorCallback(ANError error, Request request) {
                    // -1 marks a failure while offline, so handlers can tell it apart from a
                    // server error code. Otherwise the error's own code is passed through
                    // unchanged.
                    if (!NetworkUtils.isNetworkConnected()) {
                        error.setErrorCode(-1);
                    }
                    listener.onError(new ErrorBundle(error), request);
                }
            }, categoryId, token);
        } else {
            // On a cache hit the listener is called synchronously, on the caller's thread.
            Map<String, List<EpgDataEntity>> epgHashMapResponse = CacheManager.getInstance().getEpgShortByCategoryHashMap(categoryId);
            listener.onEpgShortByCategory(epgHashMapResponse);
        }
    }

    @Override
    public void getEpgShortByFavourites(final OnEpgListener listener, final String streamIds, final long KeepAliveUnits) {
            // Not cached, so each call issues a request. The result is delivered through
            // onEpgShortByCategory because the listener has no separate favourites callback.
            EpgApiService.getInstance().getEpgShortByFavourites(new ServiceResponse<Map<String, List<EpgDataEntity>>>() {
                @Override
                public void onSingleCallback(Map<String, List<EpgDataEntity>> response) {
                    listener.onEpgShortByCategory(response);
                }

                @Override
                public void onListCallback(List<Map<String, List<EpgDataEntity>>> result) {

                }

                @Override
                public void onErrorCallback(ANError error, Request request) {
                    if (!NetworkUtils.isNetworkConnected()) {
                        error.setErrorCode(-1);
                    }
                    listener.onError(new ErrorBundle(error), request);
                }
            }, streamIds, token);

    }

    @Override
    public void getEpgByChannel(final OnEpgListener listener, final boolean shortEpg, final String streamId,final String epgName, final long KeepAliveUnits) {

        // The cache key is the stream id together with shortEpg, so a short guide and a full guide
        // for the same stream are cached separately.
        if (CacheManager.getInstance().getEpgByChannel(streamId, shortEpg) == null) {
            EpgApiService.getInstance().getEpgByChannel(new ServiceResponse<List<EpgDataEntity>>() {
                @Override
                public void onSingleCallback(List<EpgDataEntity> response) {

                    CacheManager.getInstance().setEpgByChannel(response, streamId, shortEpg, KeepAliveUnits);
                    listener.onEpgByChannel(response);

                }

                @Override
                public void onListCallback(List<List<EpgDataEntity>> result) {

                }


                @Override
                public void onErrorCallback(ANError error, Request request) {
                    if (!NetworkUtils.isNetworkConnected()) {
                        error.setErrorCode(-1);
                    }
                    listener.onError(new ErrorBundle(error), request);
                }
            }, shortEpg, streamId,epgName, token);
        } else {
            List<EpgDataEntity> listEpgResponse = CacheManager.getInstance().getEpgByChannel(streamId, shortEpg);
            listener.onEpgByChannel(listEpgResponse);
        }

    }
}
