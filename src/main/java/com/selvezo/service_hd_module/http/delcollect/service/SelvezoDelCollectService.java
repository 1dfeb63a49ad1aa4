/*
 * Sends the delete-collection POST and passes its outcome to an optional callback. execute
 * validates params, fires onStart and calls the superclass execute. It then builds a non-cached
 * request from the params fields, bound to the inherited lifecycle. With no callback the request
 * is sent without a result handler. Otherwise success is passed on as onSuccess then onComplete,
 * and any failure as HTTP_1000 then onComplete.
 */
package com.selvezo.service_hd_module.http.delcollect.service;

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
import com.selvezo.service_hd_module.http.delcollect.SelvezoHdDelCollect;

/**
 * description：删除收藏
 */
public class SelvezoDelCollectService extends SelvezoHDService<AddCollectParams, SelvezoHDSimpleCallback<AddCollectEntity>> {

    @Override
    public void execute(AddCollectParams params, SelvezoHDSimpleCallback<AddCollectEntity> callback) {

        // A null params returns at once: there is no onStart and no request, and the callback is
        // never told.
        if(params == null){
            SelvezoLogUtils.e("params 不能为空");
            return;
        }

        // onStart fires before super.execute and before the request is built, so it has already
        // run if either later step throws.
        if(callback != null){
            callback.onStart();
        }

        super.execute(params, callback);

        // A non-null api on params overrides the URL set on SelvezoHdDelCollect. If neither is set,
        // the URL passed is null.
        PostRequest postRequest = SelvezoHttp.<AddCollectEntity>post(params.getApi() == null ? SelvezoHdDelCollect.getUrl() : params.getApi())
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("uid", params.getUid())
                .params("collecttype", params.getCollecttype())
                .params("id", params.getId())
                .params("deletetype", params.getDeletetype())
                .params("source", params.getSource());

        if(callback == null){
            postRequest.execute();
        }else{

            postRequest.execute(new SimpleCallBack<AddCollectEntity>() {
                @Override
                public void onSuccess(AddCollectEntity addCollectEntity) {
                    super.onSuccess(addCollectEntity);
                    callback.onSuccess(addCollectEntity);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // The ApiException is not passed on; every failure reaches the caller as the
                    // same HTTP_1000 code and message, followed by onComplete.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            });
        }
    }
}
