/*
 * Reports whether the active network is a connected WiFi link; BaseVideoView uses it to decide
 * whether to show the mobile-data prompt.
 */
package com.selvezo.player_module.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * <p>描述：播放器设备状态</p>
 */
public class DeviceUtils {

    /**
     * 当前是否连着WiFi
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as not WiFi.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
