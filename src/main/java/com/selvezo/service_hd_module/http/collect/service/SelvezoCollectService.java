/*
 * Requests a page of a user's collected items by POSTing uid, collect type, page number, page size
 * and source, then passes the result to the callback. Null params only log an error. Otherwise
 * onStart runs first, then the base service's execute, then the request is sent with caching off.
 * A success is passed to onSuccess and a failure to onError, and onComplete follows either one.
 */
package com.selvezo.service_hd_module.http.collect.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.collect.CollectEntity;
import com.selvezo.entity_module.hd.collect.params.CollectParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.collect.SelvezoHdCollect;

public class SelvezoCollectService extends SelvezoHDService<CollectParams, SelvezoHDSimpleCallback<CollectEntity>> {
    @Override
    public void execute(CollectParams params, SelvezoHDSimpleCallback<CollectEntity> callback) {
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        super.execute(params, callback);
        // A non-null API on the params wins, even an empty one; otherwise the URL set on
        // SelvezoHdCollect is used.
        String api = params.getApi() == null ? SelvezoHdCollect.getUrl() : params.getApi();
        // Page number and size go through String.valueOf, so a page number of 2 is sent as the
        // text "2".
        PostRequest post = SelvezoHttp.post(api)
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("uid", params.getUid())
                .params("collecttype", params.getCollecttype())
                .params("pagenum", String.valueOf(params.getPagenum()))
                .params("pagesize", String.valueOf(params.getPagesize()))
                .params("source", params.getSource());
        // With no callback the request is still sent, but nothing receives its result.
        if (callback == null) {
            post.execute();
        } else {
            post.execute(new SimpleCallBack<CollectEntity>() {

                @Override
                public void onSuccess(CollectEntity entity) {
                    // The base callback's onSuccess runs before the caller is told.
                    super.onSuccess(entity);
                    callback.onSuccess(entity);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // The library's exception detail is not forwarded; callers always see
                    // HTTP_1000's code and message.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            });
        }
    }
}
