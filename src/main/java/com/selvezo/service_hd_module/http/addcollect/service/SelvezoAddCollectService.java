/*
 * Sends a collect request by POSTing the AddCollectParams fields and reports the result to an
 * optional callback. execute rejects null params, signals onStart and lets the SelvezoHDService
 * base run its setup. It then builds a request bound to the inherited lifecycle and sends it.
 * SimpleCallBack adapts the network reply into the caller's onSuccess or onError, and onComplete
 * follows either one.
 */
package com.selvezo.service_hd_module.http.addcollect.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.addcollect.AddCollectEntity;
import com.selvezo.entity_module.hd.addcollect.params.AddCollectParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.addcollect.SelvezoHdAddCollect;

/**
 * @描述 我的收藏
 */
public class SelvezoAddCollectService extends SelvezoHDService<AddCollectParams, SelvezoHDSimpleCallback<AddCollectEntity>> {
    @Override
    public void execute(AddCollectParams params, SelvezoHDSimpleCallback<AddCollectEntity> callback) {
        // Null params end the call after logging: no request is sent and no callback events fire,
        // not even onStart.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        //回调开始
        if (callback != null) {
            // onStart fires before the base setup and before any network work begins.
            callback.onStart();
        }
        //前置初始化
        super.execute(params, callback);

        // Only a null api uses SelvezoHdAddCollect's global URL, and the request runs with NO_CACHE.
        // All eleven fields are added under the server's key names, so renaming a key changes what
        // the server receives.
        PostRequest post = SelvezoHttp.post(params.getApi() == null ? SelvezoHdAddCollect.getUrl() : params.getApi())
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle);
        //构造Params
        post = post.params("uid", params.getUid())
                .params("collecttype", params.getCollecttype())
                .params("itemid", params.getItemid())
                .params("title", params.getTitle())
                .params("logo", params.getLogo())
                .params("url", params.getUrl())
                .params("itemtime", params.getItemtime())
                .params("channel", params.getChannel())
                .params("pageid", params.getPageid())
                .params("style", params.getStyle())
                .params("source", params.getSource());
        // Without a callback the request is fire-and-forget; it goes out, but the reply is not
        // handled here.
        if (callback == null) {
            post.execute();
            return;
        }
        post.execute(new SimpleCallBack<AddCollectEntity>() {
            @Override
            public void onSuccess(AddCollectEntity entity) {
                // The parent SimpleCallBack's onSuccess runs first, and only then is the caller
                // told.
                super.onSuccess(entity);
                callback.onSuccess(entity);
                callback.onComplete();
            }

            @Override
            public void onError(ApiException e) {
                //请求失败
                callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                callback.onComplete();
            }
        });
    }
}
