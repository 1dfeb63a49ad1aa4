/*
 * Requests referer data with a GET to the URL held by SelvezoGetReferer, with caching off, and
 * passes the parsed RefererJsonEntity to an optional callback. RefererParams must be non-null and
 * pass isCheck(), but contributes nothing to the request itself. With a callback, onStart fires,
 * then onSuccess or a fixed HTTP_1000 error, then onComplete.
 */
package com.selvezo.service_cms_module.http.getreferer.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.GetRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.getreferer.RefererJsonEntity;
import com.selvezo.entity_module.cms.getreferer.params.RefererParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_cms_module.http.getreferer.SelvezoGetReferer;

/**
 * 功能：获取referer接口
 */
public class SelvezoGetRefererService extends SelvezoService<RefererParams, SelvezoSimpleCallback<RefererJsonEntity>> {

    @Override
    public void execute(RefererParams params, final SelvezoSimpleCallback<RefererJsonEntity> callback) {
        // Invalid input ends the call here after logging, and the callback is never invoked.
        if (params == null || !params.isCheck()) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        super.execute(params, callback);
        // Only the configured URL is used; no query values from RefererParams are attached.
        GetRequest request = SelvezoHttp.get(SelvezoGetReferer.getUrl()).cacheMode(CacheMode.NO_CACHE);
        // Without a callback the GET is still sent, and its response is ignored.
        if (callback == null) {
            request.execute();
            return;
        }
        callback.onStart();
        request.execute(new SimpleCallBack<RefererJsonEntity>() {

            @Override
            public void onSuccess(RefererJsonEntity refererJsonEntity) {
                super.onSuccess(refererJsonEntity);
                callback.onSuccess(refererJsonEntity);
                callback.onComplete();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // An error reported while the inherited isSuccess() returns true is swallowed, so
                // no onError or onComplete follows.
                if (isSuccess()) {
                    return;
                }
                if (callback != null) {
                    // The underlying ApiException is not forwarded, and every failure reaches the
                    // caller as HTTP_1000's code and message.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            }
        });
    }
}
