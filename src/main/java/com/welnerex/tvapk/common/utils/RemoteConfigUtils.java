/*
 * Reads typed values by RemoteConfigParam key from the shared RemoteConfigProperties instance. Two
 * are numeric cache durations narrowed to int, and two are string lists stored as JSON arrays,
 * parsed with Gson and falling back to an empty list.
 */
package com.welnerex.tvapk.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.RemoteConfigParam;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RemoteConfigUtils {
    public static int getCacheDurationForAllApiHours() {
        // The cast keeps only the low 32 bits of the long, so a value beyond the int range wraps
        // around instead of failing.
        return (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString());
    }
    public static int getCacheDurationForEpgShortMinutes()
    {
        return (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_EPG_SHORT_MINUTES.toString());
    }

    public static List<String> getTvDeviceTypeList() {
        String jsonString = RemoteConfigProperties.getInstance().getStringValue(
                RemoteConfigParam.KEY_TV_DEVICE_TYPE_LIST.toString());
        // The anonymous TypeToken subclass keeps the List<String> element type that erasure would
        // drop, so Gson yields strings; for example, ["a","b"] becomes a two-element list.
        Type listType = new TypeToken<List<String>>() {}.getType();
        if (jsonString != null) {
            Gson gson = new Gson();
            List<String> tvDeviceTypeList = gson.fromJson(jsonString, listType);
            if(tvDeviceTypeList!=null)
            {
                return tvDeviceTypeList;
            }
        }
        // Reached when the key has no string or the JSON is the literal null. Malformed JSON
        // instead throws from fromJson and is not caught here.
        return new ArrayList<>();
    }

    public static List<String> getDoubleMacAddress() {
        String jsonString = RemoteConfigProperties.getInstance().getStringValue(
                RemoteConfigParam.CHECK_DOUBLE_MAC_EXIST.toString());
        Type listType = new TypeToken<List<String>>() {}.getType();
        if (jsonString != null) {
            Gson gson = new Gson();
            List<String> macAddressList = gson.fromJson(jsonString, listType);
            if(macAddressList!=null)
            {
                return macAddressList;
            }
        }
        return new ArrayList<>();
    }
}
