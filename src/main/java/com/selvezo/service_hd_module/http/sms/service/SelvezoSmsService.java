/*
 * Requests an SMS verification code by posting phone, source, a timestamp in seconds and a
 * signature computed over exactly those three values, then reports back through an optional
 * callback. The endpoint is params.getApi() when that is set; otherwise it is the SelvezoHdSms
 * URL.
 */
package com.selvezo.service_hd_module.http.sms.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.sms.SmsEntity;
import com.selvezo.entity_module.hd.sms.params.SmsParams;
import com.selvezo.service_cms_module.SignUtils;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.sms.SelvezoHdSms;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：发送短信验证码
 */
public class SelvezoSmsService extends SelvezoHDService<SmsParams, SelvezoHDSimpleCallback<SmsEntity>> {
    @Override
    public void execute(final SmsParams params, final SelvezoHDSimpleCallback<SmsEntity> callback) {
        // Null params only produce a log line, and no callback method runs.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        super.execute(params, callback);
        String urlApi = params.getApi() == null ? SelvezoHdSms.getUrl() : params.getApi();
        String phone = params.getPhone();
        String source = params.getSource();
        // Integer division gives whole seconds, so 5999 ms becomes "5". The same string is both
        // signed and posted.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The map holds only the signed fields, so any field added to the POST below is not
        // covered by sign unless it is also put here.
        Map<String, String> params_map = new HashMap<>();
        params_map.put("phone", phone);
        params_map.put("source", source);
        params_map.put("timestamp", timestamp);
        String sign =  SignUtils.paramsSign(params_map);
        // The posted phone, source and timestamp must match the map entries one for one, or sign
        // no longer describes the fields that are sent.
        PostRequest request = SelvezoHttp
                .post(urlApi)
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("phone", phone)
                .params("source", source)
                .params("timestamp", timestamp)
                .params("sign", sign);
        // Without a callback, the code is still requested, but success and failure are not
        // reported.
        if (callback == null) {
            request.execute();
        } else {
            request.execute(new SimpleCallBack<SmsEntity>() {
                @Override
                public void onSuccess(SmsEntity rsp) {
                    super.onSuccess(rsp);
                    callback.onSuccess(rsp);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // The ApiException's details are dropped in favour of the fixed HTTP_1000 code
                    // and message.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            });
        }
    }
}
