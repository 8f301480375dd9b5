/*
 * Holds the API path templates as string constants. Each service appends one of them to its base
 * address and then fills placeholders such as {profile_id} through path parameters, whose names
 * must match the parameter constants in BaseApiService. One entry is an absolute external URL and
 * is used without the base address.
 */
package com.welnerex.data.rest;

public class Endpoint {

    /**
     * The update and delete paths are the same, so the HTTP method alone picks the operation.
     */
    public static final String PATCH_UPDATE_PROFILE = "/api/profile/{profile_id}";
    public static final String DELETE_PROFILE = "/api/profile/{profile_id}";

    public static final String LOGIN_POST = "/api/login";
    public static final String OTP_LOGIN_POST = "/api/authorize";
    public static final String LOGOUT_POST = "/api/logout";

    /**
     * Absolute URL, used alone and not appended to the base address.
     */
    public static final String GET_PUBLIC_IP = "https://ipinfo.io/json";
    /**
     * Also the target of the device id and settings PATCH calls, despite its GET name.
     */
    public static final String GET_DEVICE_INFO = "/api/device";
    public static final String GET_DEVICE_COMMANDS= "/api/device/commands";
    /**
     * {command_id} is filled from the COMMAND_ID parameter, so command "7" becomes
     * /api/device/commands/7.
     */
    public static final String PATCH_DEVICE_COMMANDS= "/api/device/commands/{command_id}";
    public static final String GET_NOTIFICATIONS= "/api/client/notifications";
    public static final String GET_NOTIFICATIONS_READ= "/api/client/notifications/{notification_id}";
    public static final String GET_ANNOUNCEMENTS= "/api/client/announcements";
    public static final String GET_ANNOUNCEMENTS_READ= "/api/client/announcements/{announcement_id}";

    public static final String GET_CHECK_TOKEN = "/api/external/auth";
    public static final String AUTHORIZE_DEVICE_POST = "/api/licence";
    public static final String AUTHORIZE_DEVICE_GET = "/api/licence/{device_id}";

    public static final String CLIENT_DETAILS_GET = "/api/client";
    public static final String PROFILE_LIST_GET = "/api/client/profiles";
    public static final String GET_PROFILE_BOUQUETS = "/api/profile/{profile_id}/bouquets";
    public static final String POST_PROFILE_BOUQUET_TOGGLE = "/api/profile/{profile_id}/bouquets/toggle";
    public static final String POST_PROFILE_BOUQUET_LOCK = "/api/profile/{profile_id}/bouquets/lock";
    public static final String POST_CREATE_PROFILE = "/api/profile";
    public static final String GET_CLIENT_BOUQUETS = "/api/client/bouquets";
    public static final String GET_VOD_CAST_INFO = "/api/cast/{actor_id}";

    /**
     * Both placeholders are path parameters, so profile "5" and type "live" give
     * /api/profile/5/live.
     */
    public static final String GET_CONTENT_CATEGORIES_BY_TYPE = "/api/profile/{profile_id}/{type}";

    public static final String GET_EPG = "/api/epg";
    public static final String POST_FAVOURITE_STREAM_CONTENT = "/api/profile/{profile_id}/streams/favourite";
    public static final String POST_FAVOURITE_SERIES = "/api/profile/{profile_id}/series/favourite";
    /**
     * Used by the channel search when no category is given; {type} decides which content kind is
     * searched.
     */
    public static final String GET_SEARCH_TYPE = "/api/profile/{profile_id}/{type}/find";
    public static final String POST_FAVOURITE_LIVE_ORDER = "/api/profile/{profile_id}/liveFavourites";
    /**
     * Used both for category listings and for category-limited live searches.
     */
    public static final String GET_LIVE_STREAM_CONTENT = "/api/profile/{profile_id}/live/{category_id}";
    public static final String GET_RADIO_STREAMS_CONTENT = "/api/profile/{profile_id}/radio/{category_id}";
    /**
     * Has three placeholders; all of them must be filled before the request is sent.
     */
    public static final String DELETE_HISTORY_WATCH = "/api/profile/{profile_id}/{type}/history/{history_id}";
    public static final String POST_VOD_SAVE_POSITION = "/api/profile/{profile_id}/progress/{vod_id}";
    public static final String POST_PROFILE_HOME_MENU_ORDER = "/api/profile/{profile_id}/menu";
    public static final String GET_VOD_SERIES = "/api/profile/{profile_id}/series/{category_id}";
    public static final String GET_VOD_SERIES_DETAILS = "/api/profile/{profile_id}/get-series/{series_id}";
    public static final String GET_VOD_MOVIE_DETAILS = "/api/profile/{profile_id}/get-movies/{movie_id}";
    public static final String GET_VOD_MOVIE = "/api/profile/{profile_id}/movie/{category_id}";
}
