/*
 * Guesses whether the device is rooted: true if the build tags contain test-keys or a su binary
 * exists at any listed path.
 */
package com.selvezo.basemodule.utils;

import android.os.Build;

import java.io.File;

/**
 * <p>描述：Root 检测：系统为测试签名，或常见位置存在 su</p>
 */
public class RootCheckutils {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"};

    public static boolean isRoot() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        // Returns at the first path that exists; a path the app cannot access counts as absent.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
