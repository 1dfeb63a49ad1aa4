/*
 * Holds the process-wide default cache mode, NO_CACHE at start, which SelvezoHttpCacheManage uses
 * when no per-request mode is given.
 */
package com.selvezo.c_httpcache;

/**
 * 接口缓存模式 文件缓存单例
 */

public class SelvezoHttpCache {

    private volatile static SelvezoHttpCache singleton;

    public static SelvezoHttpCache getInstance(){
        if (singleton == null) {
            synchronized (SelvezoHttpCache.class){
                if (singleton == null) {
                    singleton = new SelvezoHttpCache();
                }
            }
        }
        return singleton;
    }

    /** 缓存模式 */
    private static String cacheMode = SelvezoHttpCacheMode.NO_CACHE;

    public static String getCacheMode(){
        return cacheMode;
    }

    /**
     * An instance method that writes the static field, so the default changes for every manager
     * built afterwards.
     */
    public void setCacheMode(String newCacheMode){
        cacheMode = newCacheMode;
    }

}
