/*
 * String mode names that SelvezoHttpCacheManage compares with equals; NO_CACHE is the global
 * default.
 */
package com.selvezo.c_httpcache;

/**
 * 请求、缓存 常量
 */

public class SelvezoHttpCacheMode {
    public static final String NO_CACHE = "NO_CACHE"; //没有缓存(默认)
    public static final String FIRST_CACHE = "FIRST_CACHE"; //先取缓存，失败后，再远程
    public static final String FIRST_REMOTE = "FIRST_REMOTE"; //先远程，失败后，再取缓存
    public static final String ONLY_CACHE = "ONLY_CACHE"; //始终从缓存拿数据，不管远程
    public static final String CACHE_AND_REMOTE_DISTINCT = "CACHE_AND_REMOTE_DISTINCT"; // 先取缓存，成功后再取远程（该模式返回两次）
}
