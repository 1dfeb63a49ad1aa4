/*
 * Posts a uid and live id to the URL held in SelvezoHdLivePv and passes the result to an optional
 * callback. It follows the same start, result, complete order as the other services. Because no
 * per-call api is used, that singleton's URL has to be set before the first call.
 */
package com.selvezo.service_hd_module.http.liveaddpv.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.liveaddpv.LiveAddPvEntity;
import com.selvezo.entity_module.hd.liveaddpv.params.LiveAddPvParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.liveaddpv.SelvezoHdLivePv;

public class SelvezoLivePvService extends SelvezoHDService<LiveAddPvParams, SelvezoHDSimpleCallback<LiveAddPvEntity>> {
    @Override
    public void execute(final LiveAddPvParams params, final SelvezoHDSimpleCallback<LiveAddPvEntity> callback) {
        // A null params only logs, so neither onStart nor onComplete reaches the callback.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }


        //请求开始
        if (callback != null) {
            callback.onStart();
        }
        // The inherited lifecycle used below is read only after this base-class call, which itself
        // follows onStart.
        super.execute(params, callback);

        // Always posts to SelvezoHdLivePv's URL; params.getApi() is not consulted here. Type is
        // fixed at "1" and nickname is always sent empty.
        PostRequest request = (PostRequest) SelvezoHttp.post(SelvezoHdLivePv.getUrl())
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("uid", params.getUid())
                .params("liveid", params.getLiveid())
                .params("type", "1")
                .params("nickname", "");

        // When no callback is given, the count request is sent and its response ignored.
        if (callback == null) {
            request.execute();
        } else {
            request.execute(new SimpleCallBack<LiveAddPvEntity>() {
                @Override
                public void onSuccess(LiveAddPvEntity response) {
                    super.onSuccess(response);
                    // The entity is delivered first, then onComplete marks the end of the request.
                    callback.onSuccess(response);
                    //请求结束
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // Every failure is mapped to HTTP_1000's code and message, with the
                    // ApiException discarded, and onComplete is still called.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    //请求结束
                    callback.onComplete();
                }
            });
        }
    }
}
