/*
 * App-update service: POSTs params.getJson() under the key "json" with caching off, bound to the
 * stored lifecycle. It reports the AppUpdateEntity, or a fixed error, to the callback.
 */
package com.selvezo.service_cms_module.http.appupdate.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.appupdate.AppUpdateEntity;
import com.selvezo.entity_module.cms.appupdate.params.AppUpdateParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_cms_module.http.appupdate.SelvezoCmsAppUpdate;

/**
 * <p>描述：APP版本更新</p>
 */
public class SelvezoAppUpdateService extends SelvezoService<AppUpdateParams, SelvezoSimpleCallback<AppUpdateEntity>> {

    @Override
    public void execute(AppUpdateParams params, SelvezoSimpleCallback<AppUpdateEntity> callback) {
        // Only null is rejected here; params.isCheck() is not consulted.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        // onStart fires whenever a callback is given, before the request is built.
        if (callback != null) {
            callback.onStart();
        }
        super.execute(params, callback);

        // A non-null params.getApi() is used in place of the URL held in SelvezoCmsAppUpdate. The
        // lifecycle passed on is whatever bindLifecycle stored, or null if it was never called.
        PostRequest postRequest = SelvezoHttp.post(params.getApi() == null ? SelvezoCmsAppUpdate.getUrl() : params.getApi())
                .cacheMode(CacheMode.NO_CACHE).bindLifecycle(lifecycle).params("json", params.getJson());

        // Without a callback the request is still sent, but its result is not delivered anywhere.
        if (null == callback) {
            postRequest.execute();
        } else {
            postRequest.execute(new SimpleCallBack<AppUpdateEntity>() {
                @Override
                public void onSuccess(AppUpdateEntity body) {
                    super.onSuccess(body);
                    callback.onSuccess(body);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // This handler neither calls super.onError nor checks isSuccess(), so every
                    // error reaches the callback as HTTP_1000, followed by onComplete.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            });
        }
    }
}
