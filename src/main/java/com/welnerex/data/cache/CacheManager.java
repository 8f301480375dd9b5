package com.welnerex.data.cache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.entity.response.vod.MovieResponse;
import com.welnerex.data.entity.response.vod.SeriesResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide cache of server responses, stored as Gson JSON strings under a type prefix plus an
 * id; each read deserializes anew, so callers get a fresh object every time.
 */
public class CacheManager {

    private static CacheManager mInstance = null;
    private final QNCache<String> cache;
    private static final String SYNC_TIME = "sync_time";
    private static final String CONTENT_STREAM_LIVE = "content_stream_live";
    private static final String CONTENT_RADIO_STREAMS = "content_radio_stream";
    private static final String VOD_MOVIE = "vod_movie";
    private static final String VOD_SERIES = "vod_series";
    private static final String EPG_BY_CHANNEL = "epg_by_channel";
    private static final String EPG_SHORT_BY_CATEGORY = "epg_short_by_category";
    private static final String CATEGORY_BY_TYPE = "category_by_type";

    /**
     * Every setter below passes its own keep-alive explicitly, so the one-minute default is not
     * what governs those entries.
     */
    public CacheManager() {
        cache = new QNCache.Builder()
                .autoRelease(10, TimeUnit.MINUTES)
                .defaultKeepAlive(1, TimeUnit.MINUTES)
                .build();
    }

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public synchronized static CacheManager getInstance() {
        if (mInstance == null) {
            mInstance = new CacheManager();
        }
        return mInstance;
    }

    /**
     * Save to cache last date data loading
     *
     * @param date            in milliseconds to save
     * @param keepAliveHours  saving time in hours
     */
    public void setDataSyn(long date, long keepAliveHours) {
        // Stored as a decimal string, and getSynDate returns that string, so callers parse it back
        // to a long. keepAliveHours 24 keeps it 86,400,000 ms.
        cache.set(SYNC_TIME, String.valueOf(date),
                TimeUnit.HOURS.toMillis(keepAliveHours), TimeUnit.MILLISECONDS);
    }

    /**
     * Get data loading date from cache
     *
     * @return date in milliseconds
     */
    public String getSynDate() {
        if (cache == null) return null;
        return cache.get(SYNC_TIME);
    }

    /**
     * Save to cache LiveChannelResponse for a long time
     *
     * @param channelResponse  to save
     * @param cacheKey       key of the request it answers
     * @param keepAliveHours saving time in hours
     */
    public void setLiveChannelResponse(ChannelResponse channelResponse, String cacheKey, long keepAliveHours) {
        // keepAliveHours is converted as hours here and in the radio, movie and series setters:
        // 2 gives 7,200,000 ms, not 120,000.
        String json = new Gson().toJson(channelResponse);
        // The key is the prefix joined directly to the id, e.g. "content_stream_live" + "5" gives
        // "content_stream_live5"; a null id is appended as "null".
        cache.set(CONTENT_STREAM_LIVE + cacheKey, json,
                TimeUnit.HOURS.toMillis(keepAliveHours), TimeUnit.MILLISECONDS);
    }

    /**
     * Get LiveChannelResponse from the cache
     *
     * @return ChannelResponse or null if data empty
     */
    public ChannelResponse getLiveChannelResponse(String cacheKey) {
        if (cache == null) return null;
        Type type = new TypeToken<ChannelResponse>() {
        }.getType();
        // A missing entry yields null, and the method then returns null.
        String json = cache.get(CONTENT_STREAM_LIVE + cacheKey);
        if (json != null) {
            return new Gson().fromJson(json, type);
        }
        return null;
    }

    /**
     * Clear from the cache LiveChannelResponse for a long time
     *
     * @param cacheKey key of the response to remove
     */
    public void clearLiveChannelResponse(String cacheKey) {
        // Removes only this category's live entry; radio or VOD entries under the same id stay.
        cache.remove(CONTENT_STREAM_LIVE + cacheKey);
    }

    /**
     * Save to cache RadioChannelResponse for a long time
     *
     * @param channelResponse  to save
     * @param cacheKey       key of the request it answers
     * @param keepAliveHours saving time in hours
     */
    public void setRadioChannelResponse(ChannelResponse channelResponse, String cacheKey, long keepAliveHours) {
        String json = new Gson().toJson(channelResponse);
        cache.set(CONTENT_RADIO_STREAMS + cacheKey, json,
                TimeUnit.HOURS.toMillis(keepAliveHours), TimeUnit.MILLISECONDS);
    }

    /**
     * Get RadioChannelResponse from the cache
     *
     * @return ChannelResponse or null if data empty
     */
    public ChannelResponse getRadioChannelResponse(String cacheKey) {
        if (cache == null) return null;
        Type type = new TypeToken<ChannelResponse>() {
        }.getType();
        String json = cache.get(CONTENT_RADIO_STREAMS + cacheKey);
        if (json != null) {
            return new Gson().fromJson(json, type);
        }
        return null;
    }

    /**
     * Clear from the cache RadioChannelResponse for a long time
     *
     * @param cacheKey key of the response to remove
     */
    public void clearRadioChannelResponse(String cacheKey) {
        cache.remove(CONTENT_RADIO_STREAMS + cacheKey);
    }

    /**
     * Save to memory cache MovieResponse for a long time
     *
     * @param movieResponse    to save
     * @param keepAliveHours saving time in hours
     */
    public void setMovieResponse(MovieResponse movieResponse, String cacheKey, long keepAliveHours) {
        String json = new Gson().toJson(movieResponse);
        cache.set(VOD_MOVIE + cacheKey, json,
                TimeUnit.HOURS.toMillis(keepAliveHours), TimeUnit.MILLISECONDS);
    }

    /**
     * Get MovieResponse from the memory cache
     *
     * @return MovieResponse or null if data empty
     */
    public MovieResponse getMovieResponse(String cacheKey) {
        if (cache == null) return null;
        Type type = new TypeToken<MovieResponse>() {
        }.getType();
        String json = cache.get(VOD_MOVIE + cacheKey);
        if (json != null) {
            return new Gson().fromJson(json, type);
        }
        return null;
    }

    /**
     * Save to cache SeriesResponse for a long time
     *
     * @param seriesResponse   to save
     * @param cacheKey       key of the request it answers
     * @param keepAliveHours saving time in hours
     */
    public void setSeriesResponse(SeriesResponse seriesResponse, String cacheKey, long keepAliveHours) {
        String json = new Gson().toJson(seriesResponse);
        cache.set(VOD_SERIES + cacheKey, json,
                TimeUnit.HOURS.toMillis(keepAliveHours), TimeUnit.MILLISECONDS);
    }

    /**
     * Get SeriesResponse from the cache
     *
     * @return SeriesResponse or null if data empty
     */
    public SeriesResponse getSeriesResponse(String cacheKey) {
        if (cache == null) return null;
        Type type = new TypeToken<SeriesResponse>() {
        }.getType();
        String json = cache.get(VOD_SERIES + cacheKey);
        if (json != null) {
            return new Gson().fromJson(json, type);
        }
        return null;
    }

    /**
     * Save to cache epgHashMapResponse for a long time
     *
     * @param epgHashMapResponse to save
     * @param categoryId         id where channels relate
     * @param keepAliveMinutes   saving time in minutes
     */
    public void setEpgShortByCategoryHashMap(Map<String, List<EpgDataEntity>> epgHashMapResponse, String categoryId, long keepAliveMinutes) {
        String json = new Gson().toJson(epgHashMapResponse);
        // EPG and category setters convert keepAliveMinutes as minutes, unlike the channel and VOD
        // setters: 30 gives 1,800,000 ms.
        cache.set(EPG_SHORT_BY_CATEGORY + categoryId, json,
                TimeUnit.MINUTES.toMillis(keepAliveMinutes), TimeUnit.MILLISECONDS);
    }

    /**
     * Get epgHashMapResponse from the cache
     *
     * @return epgHashMapResponse or null if data empty
     */
    public Map<String, List<EpgDataEntity>> getEpgShortByCategoryHashMap(String categoryId) {
        if (cache == null) return null;
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds lists of
        // EpgDataEntity rather than untyped maps.
        Type type = new TypeToken<Map<String, List<EpgDataEntity>>>() {
        }.getType();
        String json = cache.get(EPG_SHORT_BY_CATEGORY + categoryId);
        if (json != null) {
            return new Gson().fromJson(json, type);
        }
        return null;
    }

    /**
     * Save to cache EpgData for a long time
     *
     * @param epgDataResponse  to save
     * @param streamId       id of the channel stream
     * @param isShort          is short epg or long
     * @param keepAliveMinutes saving time in minutes
     */
    public void setEpgByChannel(List<EpgDataEntity> epgDataResponse, String streamId, boolean isShort, long keepAliveMinutes) {
        String json = new Gson().toJson(epgDataResponse);
        // isShort is appended as text, so short and full EPG for one id are kept apart:
        // "epg_by_channel" + "7" + true gives "epg_by_channel7true".
        cache.set(EPG_BY_CHANNEL + streamId + isShort, json,
                TimeUnit.MINUTES.toMillis(keepAliveMinutes), TimeUnit.MILLISECONDS);
    }

    /**
     * Get EpgData from the cache
     *
     * @return EpgData or null if data empty
     */
    public List<EpgDataEntity> getEpgByChannel(String streamId, boolean isShort) {
        if (cache == null) return null;
        Type type = new TypeToken<List<EpgDataEntity>>() {
        }.getType();
        String json = cache.get(EPG_BY_CHANNEL + streamId + isShort);
        if (json != null) {
            return new Gson().fromJson(json, type);
        }
        return null;
    }

    /**
     * Save to cache CategoryByTypeList with Live ot Radio type for a long time
     *
     * @param categoryByTypeList to save
     * @param type               is LIVE or RADIO
     * @param keepAliveMinutes   saving time in minutes
     */
    public void setCategoryByTypeList(List<CategoryDataEntity> categoryByTypeList, String type, long keepAliveMinutes) {
        String json = new Gson().toJson(categoryByTypeList);
        // type is appended unchanged, so each distinct type string gets its own entry.
        cache.set(CATEGORY_BY_TYPE + type, json,
                TimeUnit.MINUTES.toMillis(keepAliveMinutes), TimeUnit.MILLISECONDS);
    }

    /**
     * Get CategoryByTypeList from the cache
     *
     * @return CategoryByTypeList, or an empty list if nothing is cached
     */
    public List<CategoryDataEntity> getCategoryByTypeList(String type) {
        // Returns null here but an empty list when the key is absent, so callers must handle both.
        if (cache == null) return null;
        Type catType = new TypeToken<List<CategoryDataEntity>>() {
        }.getType();
        String json = cache.get(CATEGORY_BY_TYPE + type);
        if (json != null) {
            return new Gson().fromJson(json, catType);
        }
        return new ArrayList<>();
    }

    /**
     * Call to check if cache alive keys
     */
    public void cacheAliveKeys() {
        cache.keySetAlive();
    }

    /**
     * Clear cached cache data
     */
    public void clear() {
        // Drops every entry, including the sync time.
        cache.clear();
    }

}
