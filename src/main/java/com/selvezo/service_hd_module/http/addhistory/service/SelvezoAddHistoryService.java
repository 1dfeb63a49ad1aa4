/*
 * Reports a history entry as a POST with uid, deviceid, articleid, style, pageid and source, and
 * hands the outcome to an optional callback. execute validates params, fires onStart, runs the
 * base service setup, then builds the request bound to the inherited lifecycle. A SimpleCallBack
 * relays the reply as onSuccess or onError, always followed by onComplete.
 */
package com.selvezo.service_hd_module.http.addhistory.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.addhistory.AddHistoryEntity;
import com.selvezo.entity_module.hd.addhistory.params.AddHistoryParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.addhistory.SelvezoHdAddHistory;

/**
 * @描述 历史上报service
 */
public class SelvezoAddHistoryService extends SelvezoHDService<AddHistoryParams, SelvezoHDSimpleCallback<AddHistoryEntity>> {
    @Override
    public void execute(AddHistoryParams params, SelvezoHDSimpleCallback<AddHistoryEntity> callback) {
        // A null params is logged and dropped before onStart, so the caller hears nothing.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        //回调开始
        if (callback != null) {
            // onStart is sent before the base setup and before the request is built.
            callback.onStart();
        }
        //前置初始化
        super.execute(params, callback);

        // The global SelvezoHdAddHistory URL is used only when api is null, and NO_CACHE keeps each
        // history report from being served from cache.
        PostRequest post = SelvezoHttp.post(params.getApi() == null ? SelvezoHdAddHistory.getUrl() : params.getApi())
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle);
        //构造Params
        post = post.params("uid", params.getUid())
                .params("deviceid", params.getDeviceid())
                .params("articleid", params.getArticleid())
                .params("style", params.getStyle())
                .params("pageid", params.getPageid())
                .params("source", params.getSource());
        // A null callback still sends the report; only the reply handling is skipped.
        if (callback == null) {
            post.execute();
            return;
        }
        post.execute(new SimpleCallBack<AddHistoryEntity>() {
            @Override
            public void onSuccess(AddHistoryEntity entity) {
                super.onSuccess(entity);
                // onComplete comes after onSuccess here and after onError below, so it marks the
                // end of the call on either path.
                callback.onSuccess(entity);
                callback.onComplete();
            }

            @Override
            public void onError(ApiException e) {
                //请求失败
                callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                callback.onComplete();
            }
        });
    }
}
