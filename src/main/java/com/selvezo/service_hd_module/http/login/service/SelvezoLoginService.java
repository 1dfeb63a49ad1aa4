/*
 * Logs a user in by POSTing the phone number, password and source as form fields, and hands the
 * returned user info to an optional callback. The endpoint is the params' own API when non-null,
 * else the URL configured in SelvezoHdLogin. Callback events run onStart first, then onSuccess or
 * onError, then onComplete.
 */
package com.selvezo.service_hd_module.http.login.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.login.UserInfoGetEntity;
import com.selvezo.entity_module.hd.login.params.LoginParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.login.SelvezoHdLogin;

/**
 * 登录请求
 */
public class SelvezoLoginService extends SelvezoHDService<LoginParams, SelvezoHDSimpleCallback<UserInfoGetEntity>> {
    @Override
    public void execute(final LoginParams params, final SelvezoHDSimpleCallback<UserInfoGetEntity> callback) {
        // Null params end the call after logging, with no callback notification.
        if(params == null){
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        if(callback != null){
            callback.onStart();
        }
        super.execute(params,callback);
        // getApi() takes priority over the shared login URL; the request skips the cache and is
        // bound to the inherited lifecycle.
        PostRequest request = SelvezoHttp.<UserInfoGetEntity>post(params.getApi() == null ? SelvezoHdLogin.getUrl() : params.getApi())
                .cacheMode(CacheMode.NO_CACHE).bindLifecycle(lifecycle)
                .params("user_phone", params.getUser_phone())//手机号
                .params("password", params.getPassword())//登录密码
                .params("source", params.getSource())
                ;
        // With no callback the login request is still sent, and its response is discarded.
        if(callback == null){
            request.execute();
        }else{
            request.execute(new SimpleCallBack<UserInfoGetEntity>() {
                @Override
                public void onSuccess(UserInfoGetEntity data) {
                    super.onSuccess(data);
                    callback.onSuccess(data);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // Every failed login or network error reaches the caller as the same HTTP_1000
                    // code and message, because the ApiException contents are dropped.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE,SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            });
        }
    }
}
