/*
 * Formats millisecond durations and timestamps as text and splits a duration into day, hour,
 * minute and second parts.
 */
package com.selvezo.player_module.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {
    public static String format(long ms, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        String strDate = dateFormat.format(ms);
        return strDate;
    }

    public static String generateTime(long time) {
        return generateTime(time, false);
    }

    public static String generateTime(long time, boolean showHour) {
        // For example, 3725000 ms gives 3725 s, which is 5 s, 2 min and 1 h; with showHour this
        // prints 01:02:05, otherwise 02:05 with the hours dropped.
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (showHour)
            return hours > 0 ? String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds) : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        else
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    public static Long[] getDayHourMin(long time) {
        long day = time / (24 * 60 * 60 * 1000);
        long hour = (time % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
        long min = (time % (60 * 60 * 1000) / (60 * 1000));
        long sec = (time % (60 * 1000) / (1000));
        // The order is day, hour, minute, second, so 90061000 ms gives [1, 1, 1, 1].
        Long[] times = new Long[4];
        times[0] = day;
        times[1] = hour;
        times[2] = min;
        times[3] = sec;
        return times;
    }

    public static int getStyle(long timeNow, long startTime, long endTime) {
        // Returns 0 whenever endTime is after startTime, whatever timeNow is; otherwise it returns
        // 1 if timeNow is past endTime, else 2.
        if (endTime - startTime > 0) {
            return 0;
        } else if ((timeNow - endTime) > 0) {
            return 1;
        } else {
            return 2;
        }
    }
}
