/*
 * Decides, for one URL and one cache mode, whether a stored response is read or a new one is
 * written. The same key, the MD5 of the URL, is used for both reads and writes through
 * SelvezoHttpCacheUtils. Callers call getCacheData with BEGIN before the request and with ERROR
 * after a failed request, and the mode decides which step returns cached data. addCacheData stores
 * responses as fastjson JSON.
 */
package com.selvezo.c_httpcache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvezo.c_database.entity.SelvezoHttpCacheEntity;
import com.selvezo.c_httpcache.entity.SelvezoHttpCacheData;
import com.selvezo.c_httpcache.utils.SelvezoHttpCacheUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.security.SelvezoDigestUtils;

/**
 * 缓存管理类
 */

public class SelvezoHttpCacheManage {

    private String cacheKey;

    /** 缓存模式：覆盖全局*/
    private String cacheMode;

    public SelvezoHttpCacheManage(String url,String newCacheMode){
        cacheKey = SelvezoDigestUtils.md5(url);
        // A null mode falls back to the global default, which is read once here, so later
        // setCacheMode calls do not affect this instance.
        cacheMode = newCacheMode == null ? SelvezoHttpCache.getCacheMode() :newCacheMode;
    }

    //缓存获取执行步骤
    public enum Steps{
        BEGIN,
        ERROR,
    }

    private SelvezoHttpCacheData getData(){
        SelvezoHttpCacheData dataAll = null;

        SelvezoHttpCacheEntity cacheEntity = SelvezoHttpCacheUtils.getCacheData(cacheKey);
        // A missing entry or empty data is treated as a cache miss and yields null.
        if(cacheEntity != null && !TextUtils.isEmpty(cacheEntity.getData())){

            dataAll = new SelvezoHttpCacheData();

            dataAll.setData(cacheEntity.getData());

            // Setting the continue flag tells the caller to still make the remote request after
            // using the cached data.
            if(SelvezoHttpCacheMode.CACHE_AND_REMOTE_DISTINCT.equals(cacheMode)){
                //先加载缓存，然后继续向下请求
                dataAll.setContinue(true);
            }

        }
        return dataAll;
    }

    /** 获取缓存数据 */
    public SelvezoHttpCacheData getCacheData(Class clzz,Steps currentStep){
        // At BEGIN, FIRST_CACHE, ONLY_CACHE and CACHE_AND_REMOTE_DISTINCT read the cache; at ERROR
        // only FIRST_REMOTE does. For example, FIRST_REMOTE at BEGIN gets null.
        if(currentStep == Steps.BEGIN){
            //获取缓存之前
            if(SelvezoHttpCacheMode.FIRST_CACHE.equals(cacheMode)
                    || SelvezoHttpCacheMode.ONLY_CACHE.equals(cacheMode)
                    || SelvezoHttpCacheMode.CACHE_AND_REMOTE_DISTINCT.equals(cacheMode)){
                //从缓存获取数据
                return getData();
            }


        }else if(currentStep == Steps.ERROR){
            //网络请求失败
            if(SelvezoHttpCacheMode.FIRST_REMOTE.equals(cacheMode)){

                return getData();

            }

        }

        return null;
    }

    /** 添加缓存数据 */
    public void addCacheData(Object object){
        // NO_CACHE and ONLY_CACHE never write, so ONLY_CACHE can read only data stored under
        // another mode.
        if(SelvezoHttpCacheMode.NO_CACHE.equals(cacheMode)
                || SelvezoHttpCacheMode.ONLY_CACHE.equals(cacheMode)){
            return;
        }
        try{
            // Serialization or storage errors are logged and not thrown.
            SelvezoHttpCacheUtils.addCache(cacheKey, JSON.toJSONString(object));
        }catch (Exception e){
            SelvezoLogUtils.e(e);
        }
    }
}
