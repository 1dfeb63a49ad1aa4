/*
 * Posts the history parameters as a JSON form field and passes the parsed HistoryEntity to the
 * callback. The target is the API named in the parameters, falling back to the URL in
 * SelvezoCmsHistory. The request is bound to the lifecycle field inherited from SelvezoService.
 * onStart runs before super.execute and before the request is built. Any failure is reported as
 * the fixed HTTP_1000 code and message, followed by onComplete.
 */
package com.selvezo.service_cms_module.http.history.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.history.HistoryEntity;
import com.selvezo.entity_module.cms.history.params.HistoryParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_cms_module.http.history.SelvezoCmsHistory;

/**
 * C CMS历史服务
 */
public class SelvezoHistoryService extends SelvezoService<HistoryParams, SelvezoSimpleCallback<HistoryEntity>> {
    @Override
    public void execute(HistoryParams params, final SelvezoSimpleCallback<HistoryEntity> callback) {
        // Only a null params object is rejected here; in that case the callback, onStart included,
        // is never called.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        super.execute(params, callback);
        // 执行历史接口
        // 封装网络请求，params 中指定 api 时优先使用该地址
        PostRequest request = SelvezoHttp
                .post(params.getApi() == null ? SelvezoCmsHistory.getUrl() : params.getApi())
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("json", params.toJson());

        // 执行网络请求
        if (callback == null) {
            request.execute();
        } else {
            request.execute(new SimpleCallBack<HistoryEntity>() {
                @Override
                public void onSuccess(HistoryEntity entity) {
                    super.onSuccess(entity);
                    callback.onSuccess(entity);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // Every error reaches the callback here, with no isSuccess() check and no call
                    // to super.onError, so each failure yields onError then onComplete.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            });
        }
    }
}
