/*
 * Returns the current epoch time and the default time zone's raw UTC offset.
 */
package com.welnerex.data.utils;

import java.util.TimeZone;

public class TimeUtils {

    public static long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }

    /**
     * Returns seconds, not milliseconds, and ignores daylight saving; for example, UTC+2 gives
     * 7200000 / 1000 = 7200.
     */
    public static long differenceRelativeToUTC() {
        TimeZone timeZone = TimeZone.getDefault();
        return (timeZone.getRawOffset())/1000;
    }
}
