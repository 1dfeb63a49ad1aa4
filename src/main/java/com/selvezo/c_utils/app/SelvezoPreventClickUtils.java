/*
 * Keeps the last accepted timestamp per key, both to throttle repeated clicks and to measure
 * elapsed time. isFastClick keys a view by its hashCode, or by a shared Common key when the view
 * is null. It records a new time only when a click is let through, so a burst of rapid clicks is
 * measured from the first accepted one.
 */
package com.selvezo.c_utils.app;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：防止控件重复点击、快速点击
 *
 */
public class SelvezoPreventClickUtils {

    private static SelvezoPreventClickUtils instance;
    private Map<String, Long> tsMap = new HashMap<>();

    private SelvezoPreventClickUtils() {

    }

    public static SelvezoPreventClickUtils getInstance() {
        if (instance == null) {
            synchronized (SelvezoPreventClickUtils.class) {
                if (instance == null) {
                    instance = new SelvezoPreventClickUtils();
                }
            }
        }
        return instance;
    }

    public void record(String key) {
        tsMap.put(key, System.currentTimeMillis());
    }

    public Long calculateCostTime(String key) {
        if (tsMap.containsKey(key)) {
            // Math.abs keeps the result non-negative if the clock moved backwards. A key that was
            // never recorded gives -1.
            return Math.abs(System.currentTimeMillis() - tsMap.get(key));
        }
        return -1L;
    }

    public boolean isFastClick(View view, long fastClickDelay) {
        String hashCode;
        if (view == null) {
            hashCode = "Common";
        } else {
            hashCode = "" + view.hashCode();
        }
        if (!tsMap.containsKey(hashCode)) {
            record(hashCode);
            return false;
        }
        // With the 800 ms default, a click 500 ms after the last accepted one returns true and
        // leaves the stamp unchanged. A click at 900 ms returns false and restarts the window.
        if (Math.abs(System.currentTimeMillis() - tsMap.get(hashCode)) > fastClickDelay) {
            record(hashCode);
            return false;
        }
        return true;
    }

    public boolean isFastClick(View view) {
        return isFastClick(view, 800);
    }
}
