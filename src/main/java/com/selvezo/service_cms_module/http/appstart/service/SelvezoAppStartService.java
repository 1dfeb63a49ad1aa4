/*
 * App-start service: after checking the parameters it POSTs params.toJson() under the form key
 * "json" to the URL held in SelvezoAppStart, with caching off. It forwards the AppStartEntity, or
 * a fixed error, to the caller's callback.
 */
package com.selvezo.service_cms_module.http.appstart.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.appstart.AppStartEntity;
import com.selvezo.entity_module.cms.appstart.params.AppStartParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_cms_module.http.appstart.SelvezoAppStart;

/**
 * <p>描述：应用启动服务</p>
 */
public class SelvezoAppStartService extends SelvezoService<AppStartParams, SelvezoSimpleCallback<AppStartEntity>> {

    @Override
    public void execute(AppStartParams params, SelvezoSimpleCallback<AppStartEntity> callback) {
        // Null params, or params whose isCheck() is false, end the call after a log line and
        // trigger no callback.
        if (params == null || !params.isCheck()) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        super.execute(params, callback);
        PostRequest postRequest = SelvezoHttp.post(SelvezoAppStart.getUrl())
                .cacheMode(CacheMode.NO_CACHE)
                .params("json", params.toJson());

        // Without a callback the request is still sent, but its result is not delivered anywhere.
        if (null == callback) {
            postRequest.execute();
        } else {
            // onStart fires before the request is sent, and each reported outcome is followed by
            // onComplete.
            callback.onStart();
            postRequest.execute(new SimpleCallBack<AppStartEntity>() {
                @Override
                public void onSuccess(AppStartEntity body) {
                    super.onSuccess(body);
                    callback.onSuccess(body);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    // If the library callback's isSuccess() is true, the error is not passed on,
                    // so onComplete is not called either.
                    if (isSuccess()) {
                        return;
                    }
                    if (callback != null) {
                        // Every failure maps to the fixed HTTP_1000 code and message; the
                        // ApiException's details are not forwarded.
                        callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                        callback.onComplete();
                    }
                }
            });
        }
    }
}
