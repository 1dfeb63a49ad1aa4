/*
 * Posts a collect-status request for one item, identified by uid, collect type, item id and
 * source, and maps the reply onto the caller's callback. It reads its fallback endpoint from
 * SelvezoHdCollectStatus and sends with caching disabled. If params is missing, nothing is sent
 * and no callback fires. Otherwise the order is onStart, the base execute, the request, then
 * onSuccess or onError, each followed by onComplete.
 */
package com.selvezo.service_hd_module.http.collectstatus.service;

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
import com.selvezo.service_hd_module.http.collectstatus.SelvezoHdCollectStatus;

public class SelvezoCollectStatusService extends SelvezoHDService<AddCollectParams, SelvezoHDSimpleCallback<AddCollectEntity>> {
    @Override
    public void execute(AddCollectParams params, SelvezoHDSimpleCallback<AddCollectEntity> callback) {
        // Only the log line records a null params; the caller receives no error callback.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        super.execute(params, callback);
        // Only a null API falls back to SelvezoHdCollectStatus; the fallback itself may still be
        // null if never set.
        String api = params.getApi() == null ? SelvezoHdCollectStatus.getUrl() : params.getApi();
        PostRequest post = SelvezoHttp.post(api)
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("uid", params.getUid())
                .params("collecttype", params.getCollecttype())
                .params("itemid", params.getItemid())
                .params("source", params.getSource());
        // The request goes out either way; only how its result is handled depends on the callback.
        if (callback == null) {
            post.execute();
        } else {
            post.execute(new SimpleCallBack<AddCollectEntity>() {

                @Override
                public void onSuccess(AddCollectEntity entity) {
                    super.onSuccess(entity);
                    callback.onSuccess(entity);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // Whatever went wrong, the caller sees the same HTTP_1000 code and message,
                    // because the exception is ignored.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            });
        }
    }
}
