/*
 * Stores the address of the cancel-live-booking endpoint and a cache mode string in one lazily
 * created, process-wide instance. Setters return the instance for chaining, and the static getters
 * read it. SelvezoDelLiveBookingService therefore picks up the address last set there.
 */
package com.selvezo.service_hd_module.http.delbooking;

public class SelvezoHdDelLiveBooking {

    private static volatile SelvezoHdDelLiveBooking singleton = null;

    private String url; // 接口地址

    private String cacheMode; // 缓存模式

    /**
     * 单例模式
     * @return
     */
    public static SelvezoHdDelLiveBooking getInstance() {
        // The outer check avoids locking after creation, and the inner one, under the class lock,
        // keeps creation to a single instance.
        if (singleton == null) {
            synchronized (SelvezoHdDelLiveBooking.class) {
                if (singleton == null) {
                    singleton = new SelvezoHdDelLiveBooking();
                }
            }
        }
        return singleton;
    }

    /** 获取接口地址 */
    public static String getUrl() {
        return getInstance().url;
    }

    /** 设置接口地址 */
    public SelvezoHdDelLiveBooking setUrl(String url) {
        this.url = url;
        return this;
    }

    public static String getCacheMode() {
        return getInstance().cacheMode;
    }

    public SelvezoHdDelLiveBooking setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
