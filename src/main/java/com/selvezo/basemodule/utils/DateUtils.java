/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings, millisecond timestamps and Date objects, and
 * builds short relative labels for past times. timeBefore and timeBeforeLongTime both take the
 * milliseconds elapsed until now and split them into days, hours and minutes. They then pick a
 * label using the calendar checks isToday and isThisYear, or their timestamp counterparts. Each
 * formatter is created per call in the default locale, and calendar comparisons use the default
 * time zone, so calls share no state.
 */
package com.selvezo.basemodule.utils;

import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.time.SelvezoTimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * 日期时间格式
     * 例如：2014-01-01 00:00:00
     */
    public static final String CjFormatStr = "yyyy-MM-dd HH:mm:ss";

    /**
     * Parses with CjFormatStr; an unparsable string makes parseToDate return null, the getTime
     * call then throws and is caught, so the result is 0.
     */
    public static long getTimeStampLong(String time) {
        long timeStamp = 0;
        try {
            timeStamp = parseToDate(time, CjFormatStr).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * 格式化时间
     *
     * @param date 时间戳
     * @param str  日期格式化格式
     * @return 格式化后的字符串
     */
    public static String getDateToString(long date, String str) {
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException, which is not caught here.
        Date d = new Date(date);
        return new SimpleDateFormat(str).format(d);
    }

    /**
     * 将按照指定日期格式将字符串转化为date
     *
     * @param source 字符串格式日期
     * @param format 日期格式化格式
     * @return date
     */
    public static Date parseToDate(String source, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        Date date = null;
        try {
            // On a parse failure the stack trace is printed and null is returned, so callers have
            // to handle null.
            date = simpleDateFormat.parse(source);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * The "yyyy-MM-dd" part of a date: its first 10 characters. A shorter date is given whole, and
     * a missing one as empty.
     */
    public static String dayOf(String date) {
        return date == null ? "" : date.length() > 10 ? date.substring(0, 10) : date;
    }

    public static String timeBefore(String time) {
        long publishTimeStamp = getTimeStampLong(time);
        Date curDate = new Date();//获取当前时间
        long durationTime = curDate.getTime() - publishTimeStamp;
        // Example: 9,000,000 ms elapsed gives days 0, hours 9,000,000 % 86,400,000 / 3,600,000 = 2
        // and minutes 1,800,000 / 60,000 = 30, so a time from earlier today yields "2小时前".
        long days = durationTime / (1000 * 60 * 60 * 24);
        long hours = (durationTime % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (durationTime % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = ((durationTime % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
        long months = days / 30 / 12;
        // The checks run in order and the first hit wins. Another year gives the "yyyy-MM-dd"
        // prefix. A different calendar day under 24 hours ago gives "昨天", and a different day at
        // least 24 hours ago gives characters 5 to 10 ("MM-dd"). Today's times give hours, then
        // minutes, then "刚刚" under a minute.
        if (!isThisYear(time)) {
            return time.substring(0, 10);
        }
        if (!isToday(time) && days < 1) {
            return "昨天";
        }
        if (!isToday(time) && days >= 1 && isThisYear(time)) {
            return time.substring(5, 10);
        }
        if (isToday(time) && hours >= 1) {
            return hours + "小时前";
        }
        if (hours < 1 && minutes >= 1) {
            return minutes + "分钟前";
        }
        if (minutes < 1) {
            return "刚刚";
        }
        return "";
    }

    /**
     * 判断日期是否是今天
     */
    public static boolean isToday(String src) {
        // An unparsable string is logged and counts as not today.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(src);
        } catch (ParseException e) {
            SelvezoLogUtils.e("解析日期错误");
            return false;
        }
        // Both dates are broken into year, month and day in the default time zone, so the time of
        // day is ignored.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year1 = calendar.get(Calendar.YEAR);
        int month1 = calendar.get(Calendar.MONTH) + 1;
        int day1 = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        int year2 = now.get(Calendar.YEAR);
        int month2 = now.get(Calendar.MONTH) + 1;
        int day2 = now.get(Calendar.DAY_OF_MONTH);
        return year1 == year2 && month1 == month2 && day1 == day2;
    }

    /**
     * 判断日期是否是本年
     */
    public static boolean isThisYear(String src) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(src);
        } catch (ParseException e) {
            SelvezoLogUtils.e("解析日期错误");
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year1 = calendar.get(Calendar.YEAR);
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        int year2 = now.get(Calendar.YEAR);
        return year1 == year2;
    }

    /**
     * Same labelling as timeBefore, but the input is a millisecond timestamp written as decimal
     * text; Long.parseLong throws NumberFormatException on anything else, and this is not caught.
     */
    public static String timeBeforeLongTime(String time) {
        long publishTimeStamp = Long.parseLong(time);
        // This text is cut with the same offsets as in timeBefore, so it has to follow the
        // "yyyy-MM-dd HH:mm:ss" layout.
        String dateTime = SelvezoTimeUtils.format(publishTimeStamp, "yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date();//获取当前时间
        long durationTime = curDate.getTime() - publishTimeStamp;
        long days = durationTime / (1000 * 60 * 60 * 24);
        long hours = (durationTime % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (durationTime % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = ((durationTime % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
        long months = days / 30 / 12;
        if (!isThisYearLongTime(publishTimeStamp)) {
            return dateTime.substring(0, 10);
        }
        if (!isTodayLongTime(publishTimeStamp) && days < 1) {
            return "昨天";
        }
        if (!isTodayLongTime(publishTimeStamp) && days >= 1 && isThisYearLongTime(publishTimeStamp)) {
            return dateTime.substring(5, 10);
        }
        if (isTodayLongTime(publishTimeStamp) && hours >= 1) {
            return hours + "小时前";
        }
        if (hours < 1 && minutes >= 1) {
            return minutes + "分钟前";
        }
        if (minutes < 1) {
            return "刚刚";
        }
        return "";
    }

    /**
     * 判断日期是否是今天
     */
    public static boolean isTodayLongTime(long time) {
        // Same day test as isToday but on a millisecond timestamp, so there is no parse failure
        // case.
        Date date = new Date(time);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year1 = calendar.get(Calendar.YEAR);
        int month1 = calendar.get(Calendar.MONTH) + 1;
        int day1 = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        int year2 = now.get(Calendar.YEAR);
        int month2 = now.get(Calendar.MONTH) + 1;
        int day2 = now.get(Calendar.DAY_OF_MONTH);
        return year1 == year2 && month1 == month2 && day1 == day2;
    }

    /**
     * 判断日期是否是本年
     */
    public static boolean isThisYearLongTime(long time) {
        Date date = new Date(time);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year1 = calendar.get(Calendar.YEAR);
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        int year2 = now.get(Calendar.YEAR);
        return year1 == year2;
    }
}
