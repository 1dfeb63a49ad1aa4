package com.selvezo.c_network.cache.model;

/**
 * <p>描述：网络层缓存模式</p>
 */
public enum CacheMode {
    /**
     * 不使用缓存：不读磁盘缓存，响应也不写入
     */
    NO_CACHE
}
