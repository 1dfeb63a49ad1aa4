/*
 * Sends a logout POST carrying phone, SMS auth code, uid and source, and relays the outcome to an
 * optional callback. The URL is the params' api, or the shared SelvezoHdLogout URL when api is
 * null. With a callback, calls run in this order: onStart, then the base execute, then onSuccess
 * or onError, each followed by onComplete.
 */
package com.selvezo.service_hd_module.http.logout.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.logout.LogoutEntity;
import com.selvezo.entity_module.hd.logout.params.LogoutParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.logout.SelvezoHdLogout;

public class SelvezoLogoutService extends SelvezoHDService<LogoutParams, SelvezoHDSimpleCallback<LogoutEntity>> {

    @Override
    public void execute(LogoutParams params, SelvezoHDSimpleCallback<LogoutEntity> callback) {
        // Null params end the call before onStart, so a given callback then receives no event at
        // all.
        if (params == null) {
            SelvezoLogUtils.e("params \u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }

        if (callback != null) {
            callback.onStart();
        }

        super.execute(params, callback);

        // A non-null api on params replaces the configured URL, even when it is empty. Otherwise
        // the SelvezoHdLogout URL is used.
        PostRequest request = SelvezoHttp.<LogoutEntity>post(params.getApi() == null ? SelvezoHdLogout.getUrl() : params.getApi())
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("phone", params.getPhone())
                .params("smsauthcode", params.getSmsauthcode())
                .params("uid", params.getUid())
                .params("source", params.getSource());

        // Without a callback the request is still sent, but its result is not delivered anywhere
        // here.
        if (callback == null) {
            request.execute();
        } else {
            request.execute(new SimpleCallBack<LogoutEntity>() {
                @Override
                public void onSuccess(LogoutEntity logoutEntity) {
                    super.onSuccess(logoutEntity);
                    callback.onSuccess(logoutEntity);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // Every failure is reported with the fixed HTTP_1000 code and message; nothing
                    // from the ApiException is passed on.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            });
        }


    }
}
