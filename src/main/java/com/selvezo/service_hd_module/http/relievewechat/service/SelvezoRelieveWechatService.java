/*
 * Posts a WeChat-unbind request that carries only the uid, and forwards the result to an optional
 * callback. The URL is params.getApi() if it is non-null; otherwise it is whatever
 * SelvezoHdRelieveWechat currently holds, so that holder must be configured before any call that
 * leaves api null. Caching is disabled for each request.
 */
package com.selvezo.service_hd_module.http.relievewechat.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.relievewechat.RelieveWechatEntity;
import com.selvezo.entity_module.hd.relievewechat.params.RelieveWechatParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.relievewechat.SelvezoHdRelieveWechat;

/**
 * 描述：解除微信绑定
 */
public class SelvezoRelieveWechatService extends SelvezoHDService<RelieveWechatParams, SelvezoHDSimpleCallback<RelieveWechatEntity>> {
    @Override
    public void execute(final RelieveWechatParams params, final SelvezoHDSimpleCallback<RelieveWechatEntity> callback) {
        // Null params end the call after a log line and before onStart, so a caller waiting for
        // onComplete is never notified.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        super.execute(params, callback);
        PostRequest request = SelvezoHttp
                .post(params.getApi() == null ? SelvezoHdRelieveWechat.getUrl() : params.getApi())
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("uid", params.getUid());
        // With no callback, the request is still sent, but its result is not observed.
        if (callback == null) {
            request.execute();
        } else {
            request.execute(new SimpleCallBack<RelieveWechatEntity>() {
                @Override
                public void onSuccess(RelieveWechatEntity rsp) {
                    super.onSuccess(rsp);
                    callback.onSuccess(rsp);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // Whatever the ApiException says, the caller sees only HTTP_1000. onComplete
                    // follows both the success path and the failure path.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            });
        }
    }
}
