/*
 * Supplies the picture selector library with a local file path for a remote image by delegating to
 * the Glide 4.x download helper. It returns an empty string when no cached file can be produced,
 * and it shares one lazily created instance.
 */
package com.selvezo.ue_takephoto.cache;

import android.content.Context;

import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

public class GlideCacheEngine implements CacheResourcesEngine {

    private static GlideCacheEngine instance;
    private static final int GLIDE_VERSION = 4; 

    private GlideCacheEngine(){ 
        
    } 
    
    /**
     * Returns the shared engine, building it under the class lock only on the first call.
     */
    public static GlideCacheEngine createCacheEngine(){
        if (instance == null) {
            synchronized (GlideCacheEngine.class) {
                if (instance == null) {
                    instance = new GlideCacheEngine();
                }
            }
        }
        return instance;
    } 
    
    @Override
    public String onCachePath(Context context, String url) { 
        File cacheFile = ImageCacheUtils.getCacheFileTo4x(context, url);
        // A null file means the download failed, so callers get an empty path instead of null.
        return cacheFile != null ? cacheFile.getAbsolutePath() : "";
    }
}
