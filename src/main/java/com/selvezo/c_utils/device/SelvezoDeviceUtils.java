/*
 * Reports the device brand and model, the screen size in pixels, and ANDROID_ID. Display metrics
 * and settings are read through the app context from SelvezoUtils.
 */
package com.selvezo.c_utils.device;

import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.selvezo.c_utils.SelvezoUtils;

/**
 * 类描述：设备信息Util
 */
public class SelvezoDeviceUtils {

    /**
     * 厂商，例如 Xiaomi
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 分辨率，宽*高，例如 1080*2340
     */
    public static String getResolution() {
        DisplayMetrics dm = SelvezoUtils.getContext().getResources().getDisplayMetrics();
        // The values are read from the app context's display metrics at call time.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * 设备号（ANDROID_ID）
     */
    public static String getDeviceId() {
        // Read from secure settings through the app's content resolver.
        return Settings.Secure.getString(SelvezoUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
