/*
 * Abstract base for the REST service singletons: it holds the server base address that each
 * subclass puts in front of an Endpoint path, plus the parameter names used to fill path
 * placeholders and query strings. The base address is read from DnsUtils when an instance is
 * created and can be replaced later with setDnsUrl. Cancelling requests is left to subclasses, and
 * the ones shown here pass it on to the networking library.
 */
package com.welnerex.data.rest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnerex.data.utils.DnsUtils;

@SuppressWarnings({"WeakerAccess"})
public abstract class BaseApiService {

    // Read once per instance as it is created, so a singleton subclass keeps this value until
    // setDnsUrl replaces it; each request method reads the field when it builds its URL.
    protected @Nullable String dnsUrl = DnsUtils.getDNS();

    protected static final String ACTION = "action";


    protected static final String CATEGORY_ID = "category_id";
    protected static final String MOVIE_ID = "movie_id";
    protected static final String SERIES_ID = "series_id";
    protected static final String VOD_ID = "vod_id";
    protected static final String DEVICE_ID = "device_id";
    protected static final String APP_VERSION_NAME = "version_name";
    protected static final String APP_VERSION_CODE = "version_code";
    protected static final String DEVICE_NAME = "device_name";
    protected static final String PROFILE_ID = "profile_id";
    protected static final String ACTOR_ID = "actor_id";
    protected static final String APP_ID = "app_id";
    protected static final String LICENCE = "licence";
    protected static final String SEARCH = "search";
    protected static final String STREAM_ID = "stream_id";
    protected static final String HISTORY_ID = "history_id";
    protected static final String USERNAME = "username";
    protected static final String START = "start";
    protected static final String POSITION = "position";
    protected static final String PASSWORD = "password";
    protected static final String BOUQUET_ID = "bouquet_id";
    // Sent together with FERN_BALL_VALUE as one extra query pair on some requests; callers cannot
    // change the value.
    protected static final String FERN_BALL_KEY = "fernball";
    protected static final String FERN_BALL_VALUE = "FERNBALL_VALUE_PLACEHOLDER";
    protected static final String TYPE = "type";
    protected static final String COMMAND_ID = "command_id";
    protected static final String NOTIFICATION_ID = "notification_id";
    protected static final String ANNOUNCEMENT_ID = "announcement_id";
    protected static final String PAGE = "page";
    protected static final String PER_PAGE = "per_page";
    protected static final String TOKEN = "token";

    // Cancels requests carrying the given tag; the force variants below follow the same split
    // between normal and forced cancellation.
    public abstract void cancel(String requestTag);

    public abstract void forceCancel(String requestTag);

    public abstract void cancelAll();

    public abstract void forceCancelAll();

    // Changes only requests built after this call, because every request method concatenates
    // dnsUrl at build time and a request already queued keeps its own URL.
    public void setDnsUrl(@Nullable String dnsUrl) {
        this.dnsUrl = dnsUrl;
    }

    // Package-private option whose string form is its lower-case name, so SHORT_EPG becomes
    // "short_epg" when written into a request.
    enum Option {SHORT_EPG;

        @Override
        @NonNull
        public String toString() {
            return this.name().toLowerCase();
        }
    }
}
