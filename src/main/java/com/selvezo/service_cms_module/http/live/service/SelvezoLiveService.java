/*
 * Posts LiveParams as a JSON form field to the URL held by SelvezoLive and hands the parsed
 * LiveEntity to the callback. A null params object is logged and ends the call before any callback
 * method runs. With a callback the order is onStart, then onSuccess or the fixed HTTP_1000 error,
 * each followed by onComplete. Without a callback the request runs unobserved.
 */
package com.selvezo.service_cms_module.http.live.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.live.LiveEntity;
import com.selvezo.entity_module.cms.live.params.LiveParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_cms_module.http.live.SelvezoLive;

/**
 * C CMS 可追溯流直播服务
 */
public class SelvezoLiveService extends SelvezoService<LiveParams, SelvezoSimpleCallback<LiveEntity>> {

    @Override
    public void execute(LiveParams params, final SelvezoSimpleCallback<LiveEntity> callback) {
        if (params == null) {
            SelvezoLogUtils.e("liveId 不能为空");
            return;
        }
        super.execute(params, callback);
        PostRequest request = SelvezoHttp.post(SelvezoLive.getUrl())
                .cacheMode(CacheMode.NO_CACHE)
                .params("json", params.toJson());
        // Passing no callback still sends the request, but the caller has no way to learn its
        // outcome.
        if (callback == null) {
            request.execute();
        } else {
            callback.onStart();
            request.execute(new SimpleCallBack<LiveEntity>() {
                @Override
                public void onSuccess(LiveEntity entity) {
                    super.onSuccess(entity);
                    callback.onSuccess(entity);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    // When isSuccess() reports true the error is ignored, and neither onError nor
                    // onComplete is sent.
                    if (isSuccess()) {
                        return;
                    }
                    if (callback != null) {
                        // The ApiException is reduced to HTTP_1000, so callers cannot tell one
                        // failure from another.
                        callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                        callback.onComplete();
                    }
                }
            });
        }
    }
}
