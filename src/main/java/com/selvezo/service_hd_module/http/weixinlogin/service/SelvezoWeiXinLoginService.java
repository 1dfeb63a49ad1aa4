/*
 * Sends a WeChat login as an uncached POST bound to this service's lifecycle, carrying the OAuth
 * id and profile fields, device, phone and SMS code, login IP and source. The result is a
 * UserInfoGetEntity. A non-null callback gets onStart, then onSuccess or onError, and finally
 * onComplete. Null params are only logged.
 */
package com.selvezo.service_hd_module.http.weixinlogin.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.login.UserInfoGetEntity;
import com.selvezo.entity_module.hd.weixinlogin.WeiXinLoginParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.weixinlogin.SelvezoHdWeiXinLogin;

/**
 * 微信登录
 */
public class SelvezoWeiXinLoginService extends SelvezoHDService<WeiXinLoginParams, SelvezoHDSimpleCallback<UserInfoGetEntity>> {

    @Override
    public void execute(final WeiXinLoginParams params, final SelvezoHDSimpleCallback<UserInfoGetEntity> callback) {
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        } else {
            // The callback is optional, so it is checked for null here and again before the
            // request is executed.
            if (callback != null) {
                callback.onStart();
            }
            super.execute(params, callback);
            // A non-null api in params overrides the configured URL from SelvezoHdWeiXinLogin.
            String url = params.getApi() == null ? SelvezoHdWeiXinLogin.getUrl() : params.getApi();
            // oauthsource is always sent as the constant "1", whatever params hold. Every other
            // value is copied from params as it is, nulls included.
            PostRequest request = SelvezoHttp.<UserInfoGetEntity>post(url)
                    .cacheMode(CacheMode.NO_CACHE)
                    .bindLifecycle(this.lifecycle)
                    .params("oauthid", params.getOauthid())
                    .params("username", params.getUsername())
                    .params("userlogo", params.getUserlogo())
                    .params("oauthsource", "1")
                    .params("deviceid", params.getDeviceid())
                    .params("unionid", params.getUnionid())
                    .params("phone", params.getPhone())
                    .params("smsauthcode", params.getSmsauthcode())
                    .params("loginip", params.getLoginip())
                    .params("source", params.getSource());

            // Without a callback the request is fired and its result is not handled here.
            if (callback == null) {
                request.execute();
            } else {
                request.execute(new SimpleCallBack<UserInfoGetEntity>() {
                    @Override
                    public void onSuccess(UserInfoGetEntity entity) {
                        super.onSuccess(entity);
                        callback.onSuccess(entity);
                        callback.onComplete();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Every failure reaches the caller as the fixed HTTP_1000 code and
                        // message; the ApiException is dropped.
                        callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                        callback.onComplete();
                    }
                });
            }
        }
    }
}
