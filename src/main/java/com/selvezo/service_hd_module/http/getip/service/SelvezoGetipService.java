/*
 * Sends a POST with no body fields to fetch the current IP and passes the outcome to an optional
 * callback. The target is params.getApi() when that is non-null, else the URL stored in
 * SelvezoHdGetip, so that singleton needs its URL set before calls that omit an api. With a
 * callback the order is onStart, then onSuccess or onError, then onComplete.
 */
package com.selvezo.service_hd_module.http.getip.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.getip.GetipEntity;
import com.selvezo.entity_module.hd.getip.params.GetipParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.getip.SelvezoHdGetip;

public class SelvezoGetipService extends SelvezoHDService<GetipParams, SelvezoHDSimpleCallback<GetipEntity>> {

    @Override
    public void execute(final GetipParams params, final SelvezoHDSimpleCallback<GetipEntity> callback) {
        // A null params only logs and returns, so no callback method runs, not even onStart or
        // onComplete.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }


        //请求开始
        if (callback != null) {
            callback.onStart();
        }
        // onStart runs before the base class's execute, and the request that reads the inherited
        // lifecycle field is built only after that call.
        super.execute(params, callback);

        // NO_CACHE is fixed here; the cacheMode string kept in SelvezoHdGetip is not read.
        PostRequest request = SelvezoHttp.post(params.getApi() == null ? SelvezoHdGetip.getUrl() : params.getApi())
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle);

        // With no callback the request is still sent, but its response is discarded.
        if (callback == null) {
            request.execute();
        } else {
            request.execute(new SimpleCallBack<GetipEntity>() {
                @Override
                public void onSuccess(GetipEntity response) {
                    super.onSuccess(response);
                    callback.onSuccess(response);
                    //请求结束
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // Every ApiException is reported as the fixed HTTP_1000 code and message, so
                    // the exception's own details are not passed to the caller.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    //请求结束
                    callback.onComplete();
                }
            });
        }
    }
}
