/*
 * Posts uid, article_id and source to the like endpoint with caching turned off, and forwards the
 * result to an optional callback. The target is the params' api when set, else the shared
 * SelvezoHdMyLike URL. A callback sees onStart first, then onSuccess or onError, and onComplete
 * after either.
 */
package com.selvezo.service_hd_module.http.mylike.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.mylike.MyLikeEntity;
import com.selvezo.entity_module.hd.mylike.params.MyLikeParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.mylike.SelvezoHdMyLike;

public class SelvezoMyLikeService extends SelvezoHDService<MyLikeParams, SelvezoHDSimpleCallback<MyLikeEntity>> {
    @Override
    public void execute(MyLikeParams params, SelvezoHDSimpleCallback<MyLikeEntity> callback) {
        // Returning here skips onStart as well, so callers get no callback event for null params.
        if (params == null) {
            SelvezoLogUtils.e("params \u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }

        if (callback != null) {
            callback.onStart();
        }

        // The base execute runs after onStart and before the request is built and bound to the
        // inherited lifecycle.
        super.execute(params, callback);

        // params.getApi() wins whenever it is non-null, even if empty. Only null falls back to the
        // SelvezoHdMyLike URL.
        PostRequest request = SelvezoHttp.<MyLikeEntity>post(params.getApi() == null ? SelvezoHdMyLike.getUrl() : params.getApi())
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("uid", params.getUid())
                .params("article_id", params.getArticle_id())
                .params("source", params.getSource());

        // A null callback still sends the request; the response is simply not forwarded.
        if (callback == null) {
            request.execute();
        } else {
            request.execute(new SimpleCallBack<MyLikeEntity>() {
                @Override
                public void onSuccess(MyLikeEntity myLikeEntity) {
                    super.onSuccess(myLikeEntity);
                    callback.onSuccess(myLikeEntity);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // Any ApiException becomes the fixed HTTP_1000 code and message.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            });
        }
    }
}
