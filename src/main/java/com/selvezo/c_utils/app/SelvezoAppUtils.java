/*
 * Reads the running app's package name, label and version through the context from
 * SelvezoUtils.getContext, and checks whether an Activity can still be used. Both version getters
 * share one PackageManager lookup. That lookup logs NameNotFoundException and returns null, which
 * the getters turn into "" or 0.
 */
package com.selvezo.c_utils.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.selvezo.c_utils.SelvezoUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;

/**
 * 类描述：应用信息Util
 *
 * <p>Reads the application context set by SelvezoUtils.init.</p>
 */
public class SelvezoAppUtils {

    public static String getPackageName() {
        return SelvezoUtils.getContext().getPackageName();
    }

    /**
     * 应用名称（manifest 的 label）
     */
    public static String getAppName() {
        Context context = SelvezoUtils.getContext();
        // loadLabel resolves the manifest label, whether it is a resource or a literal, to a
        // CharSequence. String.valueOf turns it into a String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * 版本名称，读取失败时返回 ""
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 版本号，读取失败时返回 0
     */
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Activity 是否已为空、正在结束或已销毁
     */
    public static boolean isDestroy(Activity activity) {
        // null is checked first, so a null activity counts as destroyed and its methods are never
        // called.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    private static PackageInfo getPackageInfo() {
        try {
            // Flags 0 ask only for basic package data, which includes versionName and versionCode.
            return SelvezoUtils.getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            SelvezoLogUtils.e(e);
            return null;
        }
    }
}
