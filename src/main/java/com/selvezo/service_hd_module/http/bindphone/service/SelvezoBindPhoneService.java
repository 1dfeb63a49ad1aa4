/*
 * Binds a phone number to a user through a signed POST. It collects uid, phone, SMS code, source
 * and a seconds timestamp, and passes those five values to SignUtils.paramsSign. It then sends the
 * same five values plus the resulting sign, so the server receives exactly what was signed. The
 * endpoint is params.getApi() or, failing that, SelvezoHdBindPhone's url. The callback handling
 * matches the other hot services: optional, a fixed HTTP_1000 error, and onComplete after either
 * outcome.
 */
package com.selvezo.service_hd_module.http.bindphone.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.bindphone.BindPhoneEntity;
import com.selvezo.entity_module.hd.bindphone.params.BindPhoneParams;
import com.selvezo.service_cms_module.SignUtils;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.bindphone.SelvezoHdBindPhone;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户绑定手机号
 */
public class SelvezoBindPhoneService extends SelvezoHDService<BindPhoneParams, SelvezoHDSimpleCallback<BindPhoneEntity>> {
    @Override
    public void execute(BindPhoneParams params, SelvezoHDSimpleCallback<BindPhoneEntity> callback) {
        // 接口入参params不能为空
        if (null == params) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }

        // onStart comes before super.execute, as in the sibling services.
        if (null != callback) callback.onStart();
        super.execute(params, callback);


        // A per-call api on params overrides the url configured on SelvezoHdBindPhone.
        String api = "";
        if (params.getApi() == null) {
            api = SelvezoHdBindPhone.getUrl();
        } else {
            api = params.getApi();
        }

        String uid = params.getUid();
        String phone = params.getPhone();
        String smsauthcode = params.getSmsauthcode();
        String source = params.getSource();
        // Whole seconds, not milliseconds. For example, 12345678 ms gives "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

        // 参与签名的请求参数
        Map<String, String> map = new HashMap<>();
        // This map holds exactly the fields sent below, so adding a request parameter without
        // adding it here would leave it outside the signature.
        map.put("uid", uid);
        map.put("phone", phone);
        map.put("smsauthcode", smsauthcode);
        map.put("source", source);
        map.put("timestamp", timestamp);

        // The sign is computed after every signed value is fixed. The timestamp is read once
        // above, so the signed value and the sent value cannot differ.
        String sign = SignUtils.paramsSign(map);

        PostRequest mPostRequest = SelvezoHttp.<BindPhoneEntity>post(api)
                .cacheMode(CacheMode.NO_CACHE).bindLifecycle(lifecycle)
                // 接口请求入参封装
                .params("uid", uid)
                .params("phone", phone)
                .params("smsauthcode", smsauthcode)
                .params("source", source)
                .params("timestamp", timestamp)
                .params("sign", sign);

        /**
         *  接口返回数据回调
         */
        if (null == callback) {
            // The request still goes out without a callback, but nobody learns whether the binding
            // succeeded.
            mPostRequest.execute();
            return;
        }
        mPostRequest.execute(new SimpleCallBack<BindPhoneEntity>() {
            @Override
            public void onError(ApiException e) {
                // Every error, whatever the ApiException holds, is reported with HTTP_1000's code
                // and message.
                callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                callback.onComplete();
            }
            @Override
            public void onSuccess(BindPhoneEntity entity) {
                super.onSuccess(entity);
                // 服务接口返回请求成功的结果
                callback.onSuccess(entity);
                callback.onComplete();
            }
        });
    }
}
