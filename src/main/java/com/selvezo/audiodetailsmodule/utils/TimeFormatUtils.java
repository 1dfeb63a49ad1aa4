/*
 * Formats a millisecond duration as hh:mm:ss, with each part padded to two digits.
 */
package com.selvezo.audiodetailsmodule.utils;

public class TimeFormatUtils {

    /**
     * 格式化播放时间
     * 返回音频播放时长时分秒
     */
    private static String getString(int s) {
        // Zero and negative parts become "00", and values of 10 or more are printed as they are.
        return s > 0 ? (s < 10 ? "0" + s : "" + s) : "00";
    }

    /**
     * Example: 3723000 ms gives hh=1, mi=2 and ss=3, so the result is "01:02:03". Hours do not
     * wrap at 24, and 100 or more hours print with three or more digits.
     */
    public static String toHMSformat(int time) {
        int hh = time / (1000 * 60 * 60);//时
        int mi = (time % (1 * 1000 * 60 * 60)) / (1000 * 60);//分
        int ss = (time % (1000 * 60)) / 1000;//秒

        return getString(hh) + ":" + getString(mi) + ":" + getString(ss);
    }
}
