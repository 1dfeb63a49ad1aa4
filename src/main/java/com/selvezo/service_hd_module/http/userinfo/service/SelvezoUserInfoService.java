/*
 * Fetches a user's info with a signed, uncached POST of uid, source and a timestamp. The URL comes
 * from params.getApi(), or from the SelvezoHdUserInfo singleton when that is null. A non-null
 * callback gets onStart, then onSuccess or onError, then onComplete. With null params the method
 * only logs an error.
 */
package com.selvezo.service_hd_module.http.userinfo.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.userinfo.UserInfoEntity;
import com.selvezo.entity_module.hd.userinfo.params.UserInfoParams;
import com.selvezo.service_cms_module.SignUtils;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.userinfo.SelvezoHdUserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询个人信息
 */
public class SelvezoUserInfoService extends SelvezoHDService<UserInfoParams, SelvezoHDSimpleCallback<UserInfoEntity>> {
    @Override
    public void execute(final UserInfoParams params, final SelvezoHDSimpleCallback<UserInfoEntity> callback) {
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        } else {
            if (callback != null) {
                callback.onStart();
            }
            super.execute(params, callback);

            String url = params.getApi() == null ? SelvezoHdUserInfo.getUrl() : params.getApi();
            // The timestamp is in whole seconds: 1234567 ms becomes the string "1234".
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            // sign covers exactly the uid, source and timestamp values that the request sends. The
            // same timestamp string must therefore feed both the map and the request.
            Map<String, Object> signMap = new HashMap<>();
            signMap.put("uid", params.getUid());
            signMap.put("source", params.getSource());
            signMap.put("timestamp", timestamp);
            String sign = SignUtils.paramsSign(signMap);
            PostRequest request = SelvezoHttp.<UserInfoEntity>post(url)
                    .cacheMode(CacheMode.NO_CACHE)
                    .bindLifecycle(this.lifecycle)
                    .params("uid", params.getUid())
                    .params("timestamp", timestamp)
                    .params("sign", sign)
                    .params("source", params.getSource());

            // With no callback the request still goes out, and its result is ignored here.
            if (callback == null) {
                request.execute();
            } else {
                request.execute(new SimpleCallBack<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity entity) {
                        super.onSuccess(entity);
                        callback.onSuccess(entity);
                        callback.onComplete();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Any ApiException is turned into the HTTP_1000 code and message, so its
                        // details are lost.
                        callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                        callback.onComplete();
                    }
                });
            }
        }
    }
}
