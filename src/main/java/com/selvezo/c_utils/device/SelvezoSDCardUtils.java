/*
 * Resolves the app's cache and files directories. It prefers external storage when that storage is
 * mounted and falls back to internal storage when it is not mounted or the external call returns
 * null.
 */
package com.selvezo.c_utils.device;

import android.content.Context;
import android.os.Environment;

import com.selvezo.c_utils.SelvezoUtils;

import java.io.File;

/**
 * 类描述：存储目录Util，SD卡不可用时退回应用内部目录
 */
public class SelvezoSDCardUtils {

    /**
     * 缓存根目录，以分隔符结尾
     */
    public static String getDiskCacheDir() {
        Context context = SelvezoUtils.getContext();
        // getExternalCacheDir can return null even when mounted. The null check on the next line
        // covers that case as well as the unmounted one.
        File dir = isMounted() ? context.getExternalCacheDir() : null;
        // The trailing separator lets callers append a file name directly.
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath() + File.separator;
    }

    /**
     * 应用文件目录，不以分隔符结尾
     */
    public static String getExternalFilesDir() {
        Context context = SelvezoUtils.getContext();
        File dir = isMounted() ? context.getExternalFilesDir(null) : null;
        // No trailing separator here, unlike getDiskCacheDir, so callers must add one.
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    private static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
