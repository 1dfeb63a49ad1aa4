/*
 * Sends a registration POST with the phone number, both password fields, the SMS code, a device id
 * and a source, and passes the outcome to an optional SelvezoHDSimpleCallback. The endpoint is
 * params.getApi() when that is non-null; otherwise it is the URL held by SelvezoHdRegister. With a
 * callback, the order is onStart, then onSuccess or onError, then onComplete.
 */
package com.selvezo.service_hd_module.http.register.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.login.UserInfoGetEntity;
import com.selvezo.entity_module.hd.register.params.RegisterParams;
import com.selvezo.entity_module.utils.MyDeviceUtils;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.register.SelvezoHdRegister;

/**
 * 描述：注册
 */
public class SelvezoRegisterService extends SelvezoHDService<RegisterParams, SelvezoHDSimpleCallback<UserInfoGetEntity>> {
    @Override
    public void execute(final RegisterParams params, final SelvezoHDSimpleCallback<UserInfoGetEntity> callback) {
        // A null params only logs and returns, so the callback gets neither onStart nor
        // onComplete.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        // Runs after onStart and before the request is built, and that request binds the inherited
        // lifecycle field.
        super.execute(params, callback);
        // Caching is off for this request. password and confirm_pass are both posted as given,
        // with no local comparison. deviceid is read from MyDeviceUtils on each call rather than
        // taken from params.
        PostRequest request = SelvezoHttp
                .post(params.getApi() == null ? SelvezoHdRegister.getUrl() : params.getApi())
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("user_phone", params.getUser_phone())
                .params("password", params.getPassword())
                .params("confirm_pass", params.getConfirm_pass())
                .params("smsauthcode", params.getSmsauthcode())
                .params("deviceid", MyDeviceUtils.getDeviceID())
                .params("source", params.getSource());
        if (callback == null) {
            request.execute();
        } else {
            request.execute(new SimpleCallBack<UserInfoGetEntity>() {
                @Override
                public void onSuccess(UserInfoGetEntity rsp) {
                    super.onSuccess(rsp);
                    callback.onSuccess(rsp);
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
