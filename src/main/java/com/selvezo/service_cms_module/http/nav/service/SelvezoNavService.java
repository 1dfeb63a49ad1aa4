/*
 * Posts the navigation request in order: params are validated, the base service runs, then
 * params.toJson() goes out as the "json" form field to the URL held by SelvezoNavigation, with
 * caching off. With a callback, the caller sees onStart, then either onSuccess or the fixed
 * HTTP_1000 error, and either way onComplete afterwards.
 */
package com.selvezo.service_cms_module.http.nav.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoJsonUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.nav.NavigationEntity;
import com.selvezo.entity_module.cms.nav.params.NavParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_cms_module.http.nav.SelvezoNavigation;

public class SelvezoNavService extends SelvezoService<NavParams, SelvezoSimpleCallback<NavigationEntity>> {

    /**
     * <p>说明：导航栏</p>
     *
     * @param params   请求参数
     * @param callback 响应回调
     */
    @Override
    public void execute(NavParams params, SelvezoSimpleCallback<NavigationEntity> callback) {

        // Null params or params failing isCheck only log an error, so the callback gets neither
        // onStart nor onError.
        if (params == null || !params.isCheck()) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }

        super.execute(params, callback);

        //请求参数 json
        String jsonParams = params.toJson();

        PostRequest atrr = SelvezoHttp
                .post(SelvezoNavigation.getUrl())
                .cacheMode(CacheMode.NO_CACHE)
                .params("json", jsonParams);

        // Without a callback the request is still sent, and its result is dropped.
        if (callback == null) {
            atrr.execute();
            return;
        }

        // onStart fires only after the request has been fully built, just before it is executed.
        callback.onStart();
        atrr.execute(new SimpleCallBack<NavigationEntity>() {
            @Override
            public void onSuccess(NavigationEntity data) {
                super.onSuccess(data);
                SelvezoJsonUtils.beanToJson(data);
                callback.onSuccess(data);
                callback.onComplete();
            }

            @Override
            public void onError(ApiException data) {
                super.onError(data);
                // When the network callback's isSuccess() reports true, the error is swallowed and
                // the caller gets no onError or onComplete.
                if (isSuccess()) {
                    return;
                }

                if (callback != null) {
                    // Every failure reaching this point is reported with the same HTTP_1000 code
                    // and message, and the ApiException details are not passed on.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            }
        });
    }
}
