/*
 * Parses a date string with a caller-given SimpleDateFormat pattern into epoch milliseconds,
 * returning 0 when parsing fails.
 */
package com.selvezo.basemodule.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyTimeUtils {
    public static long getTime(String date,String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d;
        long timeStamp = 0;
        try {
            d = sdf.parse(date);
            timeStamp = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }
}
