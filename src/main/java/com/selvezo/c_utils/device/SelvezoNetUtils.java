/*
 * Reports whether the active network is connected and maps its transport and mobile subtype to a
 * text label. isNetworkAvailable and getNetworkType share getActiveNetworkInfo, which uses the
 * SelvezoUtils context, so both treat a missing ConnectivityManager or active network as no
 * network. The two telephony checks instead use the context passed in.
 */
package com.selvezo.c_utils.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.selvezo.c_utils.SelvezoUtils;

/**
 * 类描述：网络Util
 */
public class SelvezoNetUtils {

    /**
     * 当前是否有已连接的网络
     */
    public static boolean isNetworkAvailable() {
        // Requires a connected network, not merely a present one, so a network that is still
        // connecting counts as unavailable.
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 联网方式：WIFI、2G、3G、4G、5G，其他移动网络为 MOBILE，未联网为 NONE，其余为 UNKNOWN
     */
    public static String getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        // A null or disconnected active network both give NONE, before the transport is checked.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            // Transports other than Wi-Fi and mobile land here.
            return "UNKNOWN";
        }
        // Mobile subtypes are grouped by radio generation. For example, HSPAP maps to 3G and LTE
        // maps to 4G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                // Unlisted subtypes, including NETWORK_TYPE_UNKNOWN, give MOBILE rather than
                // UNKNOWN because the transport is known to be mobile.
                return "MOBILE";
        }
    }

    /**
     * 移动数据开关是否打开，无权限读取时按关闭处理
     */
    public static boolean isMobileEnabled(Context context) {
        try {
            // isDataEnabled can throw SecurityException without phone-state permission. That case
            // is caught and reported as off.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && tm.isDataEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * 是否有可用的SIM卡
     */
    public static boolean isHasSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts. An absent, locked or otherwise not-ready SIM gives false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) SelvezoUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager yields null, which callers read as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
