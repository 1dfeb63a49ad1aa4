/*
 * Fetches points data with a GET to the URL held by SelvezoGetJifen, with caching off, and relays
 * the parsed JifenJsonEntity to an optional callback. JifenParams only gates the call through
 * isCheck(), and nothing from it is added to the request. Callers with a callback get onStart,
 * then onSuccess or HTTP_1000, then onComplete.
 */
package com.selvezo.service_cms_module.http.getjifen.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.GetRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.getjifen.JifenJsonEntity;
import com.selvezo.entity_module.cms.getjifen.params.JifenParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_cms_module.http.getjifen.SelvezoGetJifen;

/**
 * 功能：获取积分接口
 */
public class SelvezoGetJifenService extends SelvezoService<JifenParams, SelvezoSimpleCallback<JifenJsonEntity>> {

    @Override
    public void execute(JifenParams params, final SelvezoSimpleCallback<JifenJsonEntity> callback) {
        // For a null or failing JifenParams the call just logs and returns, with no callback
        // events.
        if (params == null || !params.isCheck()) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        super.execute(params, callback);
        // The request is a plain GET to the configured URL, with no parameters attached.
        GetRequest request = SelvezoHttp.get(SelvezoGetJifen.getUrl()).cacheMode(CacheMode.NO_CACHE);
        if (callback == null) {
            request.execute();
            return;
        }
        // onStart is only sent when a callback exists, after the base execute has run.
        callback.onStart();
        request.execute(new SimpleCallBack<JifenJsonEntity>() {

            @Override
            public void onSuccess(JifenJsonEntity jifenJsonEntity) {
                super.onSuccess(jifenJsonEntity);
                callback.onSuccess(jifenJsonEntity);
                callback.onComplete();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // If the inherited isSuccess() is already true, the error is dropped without
                // onError or onComplete.
                if (isSuccess()) {
                    return;
                }
                if (callback != null) {
                    // The actual ApiException is discarded, and callers always see HTTP_1000's
                    // code and message.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            }
        });
    }
}
