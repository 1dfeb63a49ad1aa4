/*
 * Posts uid, page number, a fixed order of "desc" and source to fetch one page of records into a
 * TipOffEntity, and passes the result to an optional callback. With a callback, the order is
 * onStart, then onSuccess or onError, then onComplete. A null params logs and stops before any of
 * these run.
 */
package com.selvezo.service_hd_module.http.tipoff.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.tipoff.TipOffEntity;
import com.selvezo.entity_module.hd.tipoff.params.TipOffParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.tipoff.SelvezoHdTipOff;

/**
 * 描述：投诉记录
 */
public class SelvezoTipOffService extends SelvezoHDService<TipOffParams, SelvezoHDSimpleCallback<TipOffEntity>> {
    @Override
    public void execute(final TipOffParams params, final SelvezoHDSimpleCallback<TipOffEntity> callback) {
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        // The base execute runs after onStart and before the request below is built. getPage()
        // goes through String.valueOf, so page 3 is posted as "3", and order is fixed at desc
        // whatever params contains.
        super.execute(params, callback);
        // A null api falls back to SelvezoHdTipOff's URL, not SelvezoHdMyTipOff's; any non-null api is
        // used as is.
        PostRequest request = SelvezoHttp
                .post(params.getApi() == null ? SelvezoHdTipOff.getUrl() : params.getApi())
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("uid", params.getUid())
                .params("page", String.valueOf(params.getPage()))
                .params("order", "desc")
                .params("source", params.getSource());
        // With no callback, the request is sent without observing its result.
        if (callback == null) {
            request.execute();
        } else {
            request.execute(new SimpleCallBack<TipOffEntity>() {
                @Override
                public void onSuccess(TipOffEntity rsp) {
                    super.onSuccess(rsp);
                    callback.onSuccess(rsp);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // Failures lose the ApiException details and reach the caller as HTTP_1000,
                    // followed by onComplete.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            });
        }
    }
}
