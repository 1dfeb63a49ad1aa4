/*
 * Sends an add-tip-off POST through SelvezoHttp and reports the result to an optional callback.
 * The endpoint comes from params.getApi() or, if that is null, from the shared SelvezoHdAddTipOff
 * url. When tipster images are present they are uploaded as file parts alongside the text fields;
 * otherwise only the text fields go. With no callback the request fires without a result handler;
 * with one, every failure is collapsed into the HTTP_1000 code and message, and both outcomes end
 * with onComplete.
 */
package com.selvezo.service_hd_module.http.addtipoff.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.body.ProgressResponseCallBack;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.addtipoff.AddTipOffEntity;
import com.selvezo.entity_module.hd.addtipoff.params.AddTipOffParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.addtipoff.SelvezoHdAddTipOff;

/**
 * 热度-添加爆料插入
 */
public class SelvezoAddTipOffService extends SelvezoHDService<AddTipOffParams, SelvezoHDSimpleCallback<AddTipOffEntity>> {
    @Override
    public void execute(AddTipOffParams params, SelvezoHDSimpleCallback<AddTipOffEntity> callback) {
        // 接口入参params不能为空
        if (null == params) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }

        // onStart is sent before super.execute and before the request is built, so a caller sees
        // it even if building the request later throws.
        if (null != callback) callback.onStart();
        super.execute(params, callback);

        String api = "";
        // A per-call api on params overrides the url configured on SelvezoHdAddTipOff, which is null
        // if setUrl was never called.
        if (params.getApi() == null) {
            api = SelvezoHdAddTipOff.getUrl();
        } else {
            api = params.getApi();
        }

        // Each branch below assigns this, and both use the same text fields and NO_CACHE.
        PostRequest mPostRequest;

        // 有图片时以文件参数一并上传
        if (null != params.getTipsterImg() && params.getTipsterImg().size() > 0) {
            mPostRequest = SelvezoHttp.<AddTipOffEntity>post(api)
                    .cacheMode(CacheMode.NO_CACHE).bindLifecycle(lifecycle)
                    // 接口请求入参封装
                    .params("classify", params.getClassify())
                    .params("tipstertitle", params.getTipstertitle())
                    .params("content", params.getContent())
                    .params("username", params.getUsername())
                    .params("userlogo", params.getUserlogo())
                    .params("uid", params.getUid())
                    .params("source", params.getSource())
                    .addFileParams("tipsterImg[]", params.getTipsterImg(), new ProgressResponseCallBack() {
                        @Override
                        public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                        }
                    });
        } else {
            mPostRequest = SelvezoHttp.<AddTipOffEntity>post(api)
                    .cacheMode(CacheMode.NO_CACHE).bindLifecycle(lifecycle)
                    // 接口请求入参封装
                    .params("classify", params.getClassify())
                    .params("tipstertitle", params.getTipstertitle())
                    .params("content", params.getContent())
                    .params("username", params.getUsername())
                    .params("userlogo", params.getUserlogo())
                    .params("uid", params.getUid())
                    .params("source", params.getSource());
        }
        // The full parameter map, user fields included, is written to the error log on every call.
        SelvezoLogUtils.e("uploadparams = "+mPostRequest.getParams().toString());

        /**
         *  接口返回数据回调
         */
        if (null == callback) {
            mPostRequest.execute();
            return;
        }
        mPostRequest.execute(new SimpleCallBack<AddTipOffEntity>() {
            @Override
            public void onError(ApiException e) {
                // The ApiException is not passed on. Every failure reaches the caller as the same
                // HTTP_1000 code and message.
                callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                callback.onComplete();
            }

            @Override
            public void onSuccess(AddTipOffEntity entity) {
                // The base handler runs first, then the entity goes to the caller, and onComplete
                // closes the call just as it does on error.
                super.onSuccess(entity);
                // 服务接口返回请求成功的结果
                callback.onSuccess(entity);
                callback.onComplete();
            }
        });
    }

}
