package com.selvezo.c_network.cache.converter;

/**
 * <p>描述：磁盘缓存转换器（Gson）</p>
 * <p>由 SelvezoHttp.setCacheDiskConverter 全局配置；调用方只用 CacheMode.NO_CACHE，
 * 磁盘缓存不存实体，接口数据的缓存由 c_httpcache 负责。</p>
 */
public class GsonDiskConverter {
}
