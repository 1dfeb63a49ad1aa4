/*
 * Converts between dp and px using the app context's density. Adding 0.5 before truncating rounds
 * positive results to the nearest integer.
 */
package com.selvezo.c_utils.device;

import com.selvezo.c_utils.SelvezoUtils;

/**
 * 类描述：dp/px 转换Util，按应用的屏幕密度四舍五入
 */
public class SelvezoDensityUtils {

    public static int dpToPx(float dp) {
        // Example: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28px.
        return (int) (dp * density() + 0.5f);
    }

    public static int pxToDp(float px) {
        return (int) (px / density() + 0.5f);
    }

    private static float density() {
        return SelvezoUtils.getContext().getResources().getDisplayMetrics().density;
    }
}
