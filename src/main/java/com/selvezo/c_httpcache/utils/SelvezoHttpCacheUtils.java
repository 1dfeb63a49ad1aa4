/*
 * Reads and writes API response cache rows, keyed by a string, through SelvezoDBHelper.
 * getCacheData looks up the row whose "key" field equals key and casts the result. addCache stores
 * a new entity asynchronously and reports the outcome only through the log, so callers get no
 * success or failure signal.
 */
package com.selvezo.c_httpcache.utils;

import com.selvezo.c_database.callback.SelvezoDBCallback;
import com.selvezo.c_database.entity.SelvezoHttpCacheEntity;
import com.selvezo.c_database.helper.SelvezoDBHelper;
import com.selvezo.c_utils.content.SelvezoLogUtils;

/**
 * Api请求缓存管理工具类（用于Api请求的缓存）
 */
public final class SelvezoHttpCacheUtils {

    public static final SelvezoHttpCacheEntity getCacheData(String key) {
        return (SelvezoHttpCacheEntity) SelvezoDBHelper.queryByField(SelvezoHttpCacheEntity.class, "key", key);
    }

    public static void addCache(String key, String data) {
        SelvezoLogUtils.i("开始异步添加缓存");
        SelvezoHttpCacheEntity entity = new SelvezoHttpCacheEntity();
        entity.setKey(key);
        entity.setData(data);
        SelvezoDBHelper.addAsync(entity, true, new SelvezoDBCallback() {
            @Override
            public void onSuccess() {
                SelvezoLogUtils.i("数据缓存成功！！！");
            }

            @Override
            public void onError() {
                SelvezoLogUtils.i("数据缓存失败！！！");
            }
        });
    }

}
