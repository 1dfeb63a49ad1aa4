/*
 * Reads the screen width and height and the status bar height, all in pixels, from the app
 * context's resources.
 */
package com.selvezo.c_utils.device;

import android.content.res.Resources;

import com.selvezo.c_utils.SelvezoUtils;

/**
 * 类描述：屏幕Util，尺寸单位均为px
 */
public class SelvezoScreenUtils {

    public static int getWidth() {
        return SelvezoUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return SelvezoUtils.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度，系统没有该尺寸时为 0
     */
    public static int getStatusBarHeight() {
        Resources res = SelvezoUtils.getContext().getResources();
        // Looks up the framework dimension by name. An id of 0 means the system defines no such
        // dimension.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getDimensionPixelSize rounds the dimension to a whole pixel count.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
