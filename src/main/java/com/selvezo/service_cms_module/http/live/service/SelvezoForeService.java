/*
 * Fetches ActivityForeLiveEntity with a plain GET to the URL configured in SelvezoForeLive and
 * sends no parameters: the String argument is handed only to SelvezoService.execute. Results reach
 * the callback as onStart, then onSuccess or the fixed HTTP_1000 error, then onComplete.
 */
package com.selvezo.service_cms_module.http.live.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.GetRequest;
import com.selvezo.entity_module.cms.live.ActivityForeLiveEntity;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_cms_module.http.live.SelvezoForeLive;

/**
 * C CMS 前置流直播服务
 */
public class SelvezoForeService extends SelvezoService<String, SelvezoSimpleCallback<ActivityForeLiveEntity>> {

    @Override
    public void execute(String s, final SelvezoSimpleCallback<ActivityForeLiveEntity> callback) {
        super.execute(s, callback);
        // No query or form parameters are added, and caching is set to NO_CACHE regardless of the
        // cacheMode stored in SelvezoForeLive.
        GetRequest request = SelvezoHttp.get(SelvezoForeLive.getUrl())
                .cacheMode(CacheMode.NO_CACHE);
        if (callback == null) {
            request.execute();
        } else {
            callback.onStart();
            request.execute(new SimpleCallBack<ActivityForeLiveEntity>() {
                @Override
                public void onSuccess(ActivityForeLiveEntity entity) {
                    super.onSuccess(entity);
                    callback.onSuccess(entity);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    // Errors arriving once isSuccess() reports true are ignored, so the callback
                    // gets no onError or onComplete from them.
                    if (isSuccess()) {
                        return;
                    }
                    if (callback != null) {
                        callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                        // Every ApiException maps to the same HTTP_1000 code and message.
                        callback.onComplete();
                    }
                }
            });
        }
    }
}
