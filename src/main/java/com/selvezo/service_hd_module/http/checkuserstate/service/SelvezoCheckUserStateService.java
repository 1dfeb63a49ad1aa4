/*
 * Sends the check-user-state POST with the user id and source, and reports the outcome through the
 * given callback. If params is null, the call only writes a log line and no callback is invoked.
 * Otherwise onStart fires, the base service runs, and the request is built with the endpoint from
 * params or, when that is null, from SelvezoHdCheckUserState. A response that reaches the supplied
 * callback ends in onSuccess or onError, followed by onComplete.
 */
package com.selvezo.service_hd_module.http.checkuserstate.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.checkuserstate.CheckUserStateEntity;
import com.selvezo.entity_module.hd.checkuserstate.params.CheckUserStateParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.checkuserstate.SelvezoHdCheckUserState;

public class SelvezoCheckUserStateService extends SelvezoHDService<CheckUserStateParams, SelvezoHDSimpleCallback<CheckUserStateEntity>> {
    @Override
    public void execute(CheckUserStateParams params, SelvezoHDSimpleCallback<CheckUserStateEntity> callback) {
        // This returns before onStart, so a caller waiting for onStart or onComplete gets neither.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        super.execute(params, callback);
        String api = params.getApi() == null ? SelvezoHdCheckUserState.getUrl() : params.getApi();
        SelvezoLogUtils.e("SelvezoCheckUserStateService params = " + params.getUid());
        PostRequest post = SelvezoHttp.post(api)
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("uid", params.getUid())
                .params("source", params.getSource());
        // With no callback the request is still sent, but its result is not delivered anywhere in
        // this code.
        if (callback == null) {
            post.execute();
        } else {
            post.execute(new SimpleCallBack<CheckUserStateEntity>() {
                @Override
                public void onSuccess(CheckUserStateEntity entity) {
                    super.onSuccess(entity);
                    callback.onSuccess(entity);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // The ApiException is dropped, so every failure reaches the caller as the
                    // fixed HTTP_1000 code and message.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            });
        }
    }
}
