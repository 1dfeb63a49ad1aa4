/*
 * Sends the one-click login request as a POST carrying the token, ip, device id and source from
 * OneLoginParams, and reports the parsed UserInfoGetEntity through the optional callback. The
 * order is onStart, then the base class execute, then building the request. With no callback the
 * request is sent and its result ignored; otherwise the result maps to onSuccess or onError, each
 * followed by onComplete.
 */
package com.selvezo.service_hd_module.http.onelogin.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.login.UserInfoGetEntity;
import com.selvezo.entity_module.hd.onelogin.params.OneLoginParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.onelogin.SelvezoHdOneLogin;

public class SelvezoOneLoginService extends SelvezoHDService<OneLoginParams, SelvezoHDSimpleCallback<UserInfoGetEntity>> {
    @Override
    public void execute(OneLoginParams oneLoginParams, SelvezoHDSimpleCallback<UserInfoGetEntity> callBack) {
        // Null params stop here with only a log line; the callback gets no onStart, onError or
        // onComplete.
        if (oneLoginParams == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        if (callBack != null) {
            callBack.onStart();
        }
        super.execute(oneLoginParams, callBack);

        // A non-null api on the params takes precedence over the address configured in
        // SelvezoHdOneLogin.
        PostRequest params = SelvezoHttp.<UserInfoGetEntity>post(oneLoginParams.getApi() == null ? SelvezoHdOneLogin.getUrl() : oneLoginParams.getApi())
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("aliToken", oneLoginParams.getAliToken())
                .params("ip", oneLoginParams.getIp())
                .params("deviceid", oneLoginParams.getDeviceid())
                .params("source", oneLoginParams.getSource());
        if (callBack == null) {
            params.execute();
            return;
        }
        params.execute(new SimpleCallBack<UserInfoGetEntity>() {
            @Override
            public void onSuccess(UserInfoGetEntity o) {
                super.onSuccess(o);
                callBack.onSuccess(o);
                callBack.onComplete();
            }

            @Override
            public void onError(ApiException e) {
                // The exception is dropped, and every failure reaches the caller as the same
                // HTTP_1000 code and message.
                callBack.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                callBack.onComplete();
            }
        });
    }
}
