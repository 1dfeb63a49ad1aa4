/*
 * Posts BestParams as a JSON form field to the URL configured in SelvezoBestLive and passes the
 * parsed ActivityBestLiveEntity to the callback. With no callback the request is sent and its
 * result is dropped. Otherwise onStart fires first, then either onSuccess followed by onComplete,
 * or the fixed HTTP_1000 error followed by onComplete.
 */
package com.selvezo.service_cms_module.http.live.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.entity_module.cms.live.ActivityBestLiveEntity;
import com.selvezo.entity_module.cms.live.params.BestParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_cms_module.http.live.SelvezoBestLive;

/**
 * C CMS 套播流直播服务
 */
public class SelvezoBestService extends SelvezoService<BestParams, SelvezoSimpleCallback<ActivityBestLiveEntity>> {
    @Override
    public void execute(BestParams params, final SelvezoSimpleCallback<ActivityBestLiveEntity> callback) {
        super.execute(params, callback);

        // The URL comes from the SelvezoBestLive singleton, and caching is always NO_CACHE for this
        // request.
        PostRequest request = SelvezoHttp.post(SelvezoBestLive.getUrl())
                .cacheMode(CacheMode.NO_CACHE)
                .params("json", params.toJson());
        // A null callback means fire and forget: no start, success or error notification is made.
        if (callback == null) {
            request.execute();
        } else {
            callback.onStart();
            request.execute(new SimpleCallBack<ActivityBestLiveEntity>() {
                @Override
                public void onSuccess(ActivityBestLiveEntity entity) {
                    super.onSuccess(entity);
                    callback.onSuccess(entity);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    // An error arriving after isSuccess() reports true is dropped, without onError
                    // or onComplete.
                    if (isSuccess()) {
                        return;
                    }
                    if (callback != null) {
                        // The ApiException's details are discarded; every failure reaches callers
                        // as the same HTTP_1000 code and message.
                        callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                        callback.onComplete();
                    }
                }
            });
        }
    }
}
