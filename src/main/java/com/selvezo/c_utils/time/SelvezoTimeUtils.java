/*
 * Formats millisecond timestamps with caller patterns, parses the fixed text form into
 * milliseconds, and renders durations in clock style. Each call builds its own SimpleDateFormat,
 * so no formatter is shared between threads. The two string-taking methods share getMillisOrThrow
 * and differ only in what they return on bad input.
 */
package com.selvezo.c_utils.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 类描述：时间Util
 *
 * <p>Text times are "yyyy-MM-dd HH:mm:ss" in the default time zone.</p>
 */
public class SelvezoTimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 毫秒时间戳按 pattern 格式化（默认时区）
     */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 毫秒时间戳按 pattern 在 timeZone（如 "GMT+08"）下格式化
     */
    public static String format(long millis, String pattern, String timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        return sdf.format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 时间改用 pattern 显示；无法解析时原样返回
     */
    public static String format(String time, String pattern) {
        try {
            return format(getMillisOrThrow(time), pattern);
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 时间的毫秒时间戳；无法解析时为 0
     */
    public static long getMillis(String time) {
        // The parser is lenient by default, so out-of-range fields roll over instead of failing.
        // Only text that does not match the pattern, or null, returns 0.
        try {
            return getMillisOrThrow(time);
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 时长显示，hour 为 true 时 HH:mm:ss，否则 mm:ss（分钟不封顶）
     */
    public static String duration(long millis, boolean hour) {
        // Integer division drops leftover milliseconds. Example: 3725999 ms gives 3725 s, which is
        // "01:02:05" with hour and "62:05" without.
        long seconds = millis / 1000;
        if (hour) {
            // Hours are not wrapped at 24, and %02d widens beyond two digits when needed.
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static long getMillisOrThrow(String time) throws ParseException {
        // parse reads from the start of the text and ignores anything after a full match.
        return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(time).getTime();
    }
}
