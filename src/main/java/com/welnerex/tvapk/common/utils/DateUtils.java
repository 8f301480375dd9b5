/*
 * Formats EPG dates as localized labels: the first three characters of the day name from
 * getDayOfWeek, plus a zero-padded day and month. getDateEpg picks the today string resource, the
 * yesterday string resource, or a plain "Ddd, dd.mm" form by comparing the given calendar with the
 * current time.
 */
package com.welnerex.tvapk.common.utils;

import android.content.Context;

import com.welnerex.tvapk.R;

import java.util.Calendar;
import java.util.Locale;

public class DateUtils {

    /**
     * For a date of 5 March, the plain form is the first three letters of the day name followed by
     * ", 05.03"; Calendar.MONTH is zero-based, hence the + 1.
     */
    public static String getDateEpg(Context context, Calendar calendarData) {
        Calendar currentCalendar = Calendar.getInstance();
        // Full date of the previous day, so month and year boundaries are handled
        Calendar yesterdayCalendar = (Calendar) currentCalendar.clone();
        yesterdayCalendar.add(Calendar.DAY_OF_YEAR, -1);
        String date;
        if (calendarData.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH)) {
            date = context.getString(R.string.label_date_formatted_today,
                    getDayOfWeek(context, calendarData.get(Calendar.DAY_OF_WEEK)).substring(0, 3),
                    String.format(Locale.getDefault(), "%02d", calendarData.get(Calendar.DAY_OF_MONTH)),
                    String.format(Locale.getDefault(), "%02d", calendarData.get(Calendar.MONTH) + 1));
        } else if (calendarData.get(Calendar.YEAR) == yesterdayCalendar.get(Calendar.YEAR)
                && calendarData.get(Calendar.DAY_OF_YEAR) == yesterdayCalendar.get(Calendar.DAY_OF_YEAR)) {
            // Yesterday requires both the year and the day of the year to match the clone that was
            // moved back one day.
            date = context.getString(R.string.label_date_formatted_yesterday,
                    getDayOfWeek(context, calendarData.get(Calendar.DAY_OF_WEEK)).substring(0, 3),
                    String.format(Locale.getDefault(), "%02d", calendarData.get(Calendar.DAY_OF_MONTH)),
                    String.format(Locale.getDefault(), "%02d", calendarData.get(Calendar.MONTH) + 1));
        } else {
            date = (getDayOfWeek(context, calendarData.get(Calendar.DAY_OF_WEEK)).substring(0, 3) + ", " +
                    String.format(Locale.getDefault(), "%02d", calendarData.get(Calendar.DAY_OF_MONTH)) + "." +
                    String.format(Locale.getDefault(), "%02d", calendarData.get(Calendar.MONTH) + 1));
        }
        return date;
    }

    /**
     * Maps a Calendar day constant to its localized name. The default label shares the MONDAY
     * case, so any value outside SUNDAY to SATURDAY returns Monday's string.
     */
    public static String getDayOfWeek(Context context, int dayOfTheWeek) {
        switch (dayOfTheWeek) {
            default:
            case Calendar.MONDAY:
                return context.getString(R.string.monday);
            case Calendar.TUESDAY:
                return context.getString(R.string.tuesday);
            case Calendar.WEDNESDAY:
                return context.getString(R.string.wednesday);
            case Calendar.THURSDAY:
                return context.getString(R.string.thursday);
            case Calendar.FRIDAY:
                return context.getString(R.string.friday);
            case Calendar.SATURDAY:
                return context.getString(R.string.saturday);
            case Calendar.SUNDAY:
                return context.getString(R.string.sunday);
        }
    }

}
