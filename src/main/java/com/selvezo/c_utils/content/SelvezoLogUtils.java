package com.selvezo.c_utils.content;

import com.orhanobut.logger.Logger;

/**
 * 类描述：日志Util
 *
 * <p>Goes through the Logger adapter that SelvezoUtils.debug adds, so nothing is printed unless
 * debug is on. Without any debug call there is no adapter and every call is dropped.</p>
 */
public class SelvezoLogUtils {

    /**
     * args fill the %s placeholders of msg; a null msg is printed as "null".
     */
    public static void i(String msg, Object... args) {
        Logger.i(String.valueOf(msg), args);
    }

    public static void e(String msg) {
        Logger.e(String.valueOf(msg));
    }

    public static void e(Throwable e) {
        Logger.e(e, "");
    }

    public static void e(String msg, Throwable e) {
        Logger.e(e, String.valueOf(msg));
    }
}
