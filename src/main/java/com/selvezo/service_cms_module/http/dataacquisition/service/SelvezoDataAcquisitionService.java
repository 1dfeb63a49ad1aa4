/*
 * Uploads collected data by POSTing the parameters' JSON as the form field "info" to the URL from
 * SelvezoCmsDataAcquisition. Caching is off, and the request is bound to the lifecycle inherited
 * from SelvezoService. Unlike the other services, params are only null-checked, and onStart fires
 * before the base execute runs. Every error maps straight to HTTP_1000 without consulting the base
 * callback.
 */
package com.selvezo.service_cms_module.http.dataacquisition.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.dataacquisition.DataAcquisitionEntity;
import com.selvezo.entity_module.cms.dataacquisition.params.DataAcquisitionParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_cms_module.http.dataacquisition.SelvezoCmsDataAcquisition;

/**
 * 功能：数据采集上传接口
 */
public class SelvezoDataAcquisitionService extends SelvezoService<DataAcquisitionParams, SelvezoSimpleCallback<DataAcquisitionEntity>> {

    @Override
    public void execute(DataAcquisitionParams params, final SelvezoSimpleCallback<DataAcquisitionEntity> callback) {
        // Only null is rejected here; isCheck() is not called, so any non-null params are sent.
        if(params == null){
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        SelvezoLogUtils.e("params getJson1= "+params.toJson());

        // onStart fires before super.execute and before the request is built.
        if (callback != null) {
            callback.onStart();
        }
        super.execute(params, callback);

        String url = SelvezoCmsDataAcquisition.getUrl();
        String params1 = params.toJson();
        // bindLifecycle ties the request to the lifecycle field inherited from SelvezoService.
        PostRequest request = SelvezoHttp.post(url).cacheMode(CacheMode.NO_CACHE).bindLifecycle(lifecycle).params("info",params1);
        // With no callback the upload is sent and nothing observes its result.
        if (callback == null) {
            request.execute();
            return;
        }
        request.execute(new SimpleCallBack<DataAcquisitionEntity>() {

            @Override
            public void onSuccess(DataAcquisitionEntity entity) {
                super.onSuccess(entity);
                callback.onSuccess(entity);
                callback.onComplete();
            }

            @Override
            public void onError(ApiException e) {
                // super.onError and isSuccess() are skipped here, so every ApiException produces
                // HTTP_1000 followed by onComplete.
                callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                callback.onComplete();
            }
        });
    }

}
