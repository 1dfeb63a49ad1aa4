/*
 * Static shortcut that returns what the shared click throttle's isFastClick reports when it is
 * given null.
 */
package com.selvezo.audiodetailsmodule.utils;

import com.selvezo.c_utils.app.SelvezoPreventClickUtils;

/**
 * <p>描述：防止快速重复点击</p>
 */
public class CheckDoubleClick {

    /**
     * 距上一次有效点击不超过 800 毫秒时返回 true
     */
    public static boolean isFastDoubleClick() {
        return SelvezoPreventClickUtils.getInstance().isFastClick(null);
    }
}
