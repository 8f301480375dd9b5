/*
 * Remote configuration keys; toString lowercases each name, so KEY_CACHE_EPG_MINUTES becomes
 * "key_cache_epg_minutes".
 */
package com.welnerex.data.entity;

public enum RemoteConfigParam {
    KEY_CACHE_API_CALL_HOURS,
    KEY_CACHE_EPG_MINUTES,
    KEY_CACHE_EPG_SHORT_MINUTES,
    KEY_TV_DEVICE_TYPE_LIST,
    CHECK_DOUBLE_MAC_EXIST;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
