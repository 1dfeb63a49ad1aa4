/*
 * Region service: after checking the parameters it sends a GET to the URL held in
 * SelvezoGetAddress with caching off. It forwards the parsed LocationJsonEntity, or a fixed error,
 * to the caller's callback.
 */
package com.selvezo.service_cms_module.http.address.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.GetRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.getaddress.LocationJsonEntity;
import com.selvezo.entity_module.cms.getaddress.params.AddressParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_cms_module.http.address.SelvezoGetAddress;

/**
 * <p>描述：获取区域服务</p>
 */
public class SelvezoGetAddressService extends SelvezoService<AddressParams, SelvezoSimpleCallback<LocationJsonEntity>> {

    @Override
    public void execute(AddressParams params, SelvezoSimpleCallback<LocationJsonEntity> callback) {
        // Null or unchecked params end the call after a log line, with no callback at all, not
        // even onError.
        if (params == null || !params.isCheck()) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        super.execute(params, callback);
        GetRequest getRequest = SelvezoHttp.get(SelvezoGetAddress.getUrl())
                .cacheMode(CacheMode.NO_CACHE);

        // Without a callback the request is still sent, but its result is not delivered anywhere.
        if (null == callback) {
            getRequest.execute();
        } else {
            // onStart fires before the request is sent, and each reported outcome is followed by
            // onComplete, after either onSuccess or onError.
            callback.onStart();
            getRequest.execute(new SimpleCallBack<LocationJsonEntity>() {
                @Override
                public void onSuccess(LocationJsonEntity body) {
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
