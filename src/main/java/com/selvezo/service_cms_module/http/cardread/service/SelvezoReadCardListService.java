/*
 * Fetches read-card data for the given params, serving cached data first and a network result
 * after it when the cache entry allows. execute takes the URL and cache mode from the params, or
 * from the SelvezoReadCmsCardList defaults where they are null. It keys a SelvezoHttpCacheManage
 * on the URL plus the params JSON and checks it at the BEGIN step. A BEGIN hit is delivered at
 * once, and the POST is sent only when there was no hit or the hit says to continue. The anonymous
 * SimpleCallBack filters duplicate network results, caches results whose code is "0", and on
 * failure falls back to an ERROR-step lookup.
 */
package com.selvezo.service_cms_module.http.cardread.service;

import com.selvezo.c_httpcache.SelvezoHttpCacheManage;
import com.selvezo.c_httpcache.entity.SelvezoHttpCacheData;
import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.cardread.ReadDataEntity;
import com.selvezo.entity_module.cms.cardread.params.ReadCardListParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_cms_module.http.cardread.SelvezoReadCmsCardList;

public class SelvezoReadCardListService extends SelvezoService<ReadCardListParams, SelvezoSimpleCallback<ReadDataEntity>> {

    @Override
    public void execute(ReadCardListParams params, SelvezoSimpleCallback<ReadDataEntity> callback) {

        // A null params object stops here before onStart, so a supplied callback is never
        // notified.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }

        if (callback != null) {
            callback.onStart();
        }

        // The base class runs after onStart and before the URL and cache mode are chosen.
        super.execute(params, callback);

        //初始请求地址
        String requestUrl;
        //访问接口
        if (params.getApi() == null) {
            // The two settings fall back independently; for example, params with a cache mode but
            // no api use the SelvezoReadCmsCardList default URL with that cache mode.
            requestUrl = SelvezoReadCmsCardList.getUrl();
        } else {
            requestUrl = params.getApi();
        }

        //缓存策略
        String cacheMode;
        if (params.getCacheMode() == null) {
            cacheMode = SelvezoReadCmsCardList.getCacheMode();
        } else {
            cacheMode = params.getCacheMode();
        }
        //接口缓存管理者，判断接口是否已被缓存，提供增加缓存和获取缓存方法，提供缓存数据是否匹配方法
        SelvezoHttpCacheManage cacheManage = new SelvezoHttpCacheManage(requestUrl + params.toJson(), cacheMode);
        //获取缓存数据
        SelvezoHttpCacheData beginCacheData = cacheManage.getCacheData(ReadDataEntity.class, SelvezoHttpCacheManage.Steps.BEGIN);
        // With no callback a hit is not delivered, but isContinue still decides whether the
        // request is sent.
        if (beginCacheData != null) {
            if (callback != null) {
                SelvezoLogUtils.i("找到缓存数据直接返回");
                //找到了缓存数据，先直接拿出来回调出去
                callback.onSuccess((ReadDataEntity) beginCacheData.getData(ReadDataEntity.class));
                callback.onComplete();
            }

            //判断是否需要继续执行请求
            if (!beginCacheData.isContinue()) {
                // A hit that does not ask to continue ends the call, leaving the callback with one
                // onSuccess and one onComplete.
                return;
            } else {
                SelvezoLogUtils.i("找到了缓存数据，但还要继续执行");
            }
        }

        //进行网络请求
        SelvezoLogUtils.i("params.toJson() = "+params.toJson());

        // Library caching is set to NO_CACHE, since caching in this method goes through
        // cacheManage; lifecycle is inherited from the base class.
        PostRequest request = SelvezoHttp.post(requestUrl)
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("json", params.toJson());
        if (callback == null) {
            // Without a callback the response is not handled here, so no result is cached on this
            // path.
            request.execute();
        } else {
            request.execute(new SimpleCallBack<ReadDataEntity>() {
                @Override
                public void onSuccess(ReadDataEntity entity) {
                    super.onSuccess(entity);
                    //能请求到数据
                    if (beginCacheData != null && beginCacheData.isContinue() && beginCacheData.isMatching(entity)) {
                        SelvezoLogUtils.i("网络数据和缓存数据一致，不再次回调");
                        return;
                    }

                    SelvezoLogUtils.i("回调网络数据");
                    callback.onSuccess(entity);
                    callback.onComplete();

                    //保存缓存数据
                    if (entity != null && "0".equals(entity.getCode())) {
                        cacheManage.addCacheData(entity);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    //没有请求到数据

                    //判断beginCacheData状态
                    if (beginCacheData != null && beginCacheData.isContinue()) {
                        // The caller already received cached data at the BEGIN step, so no onError
                        // and no second onComplete are sent.
                        SelvezoLogUtils.e("接口请求失败，但不回调");
                        //已经返回数据，不再处理
                        return;
                    }

                    //重新从本地缓存判断一次
                    SelvezoHttpCacheData errorCacheData = cacheManage.getCacheData(ReadDataEntity.class, SelvezoHttpCacheManage.Steps.ERROR);
                    // A second lookup at the ERROR step may return data the BEGIN step did not,
                    // and a hit is reported as success.
                    if (errorCacheData != null) {
                        SelvezoLogUtils.i("接口请求失败，返回缓存数据");
                        //找到了缓存数据，直接拿出来回调出去
                        callback.onSuccess((ReadDataEntity) errorCacheData.getData(ReadDataEntity.class));
                    } else {
                        //没有找到缓存数据，只能回调错误了
                        callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    }
                    // Both fallback branches end here, so each failure that is not dropped above
                    // produces exactly one onComplete.
                    callback.onComplete();

                }


            });
        }


    }
}
