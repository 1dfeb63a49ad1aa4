/*
 * Blocks the calling thread until Glide has put the URL into its disk cache, then returns that
 * file. It returns null when the request fails or is interrupted; the two variants use the Glide
 * 4.x and 3.x request shapes.
 */
package com.selvezo.ue_takephoto.cache;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class ImageCacheUtils {

    public static File getCacheFileTo4x(Context context, String url) {
        File cacheFile = null;
        try {
            // get() waits for the download to finish, and any failure is caught here, leaving
            // cacheFile null.
            cacheFile = Glide.with(context).downloadOnly().load(url).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheFile;
    }

    public static File getCacheFileTo3x(Context context, String url) {
        File cacheFile = null;
        try {
            // SIZE_ORIGINAL asks for the source file without resizing.
            cacheFile = Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheFile;
    }
}
