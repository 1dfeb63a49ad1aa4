/*
 * Reports a name as GIF when its lowercase form contains ".gif" anywhere.
 */
package com.selvezo.atlas_module.utils;

public class PhotoUtils {

    public static boolean isGif(String photoName) {
        if (photoName.toLowerCase().indexOf(".gif") != -1)
            return true;
        return false;
    }
}
