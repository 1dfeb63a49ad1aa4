/*
 * Sends a bonus report as a POST carrying user_id, type and source, and hands the outcome to an
 * optional SelvezoHDSimpleCallback. execute checks params, fires onStart, then runs the base
 * SelvezoHDService execute. It then builds the request, binds it to the inherited lifecycle and
 * sends it. SimpleCallBack turns the network reply into the caller's onSuccess or onError, each
 * followed by onComplete.
 */
package com.selvezo.service_hd_module.http.addbonus.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.addbonus.AddBonusEntity;
import com.selvezo.entity_module.hd.addbonus.params.AddBonusParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.addbonus.SelvezoHdAddBonus;

/**
 * @描述 积分上报Service
 */
public class SelvezoAddBonusService extends SelvezoHDService<AddBonusParams, SelvezoHDSimpleCallback<AddBonusEntity>> {
    @Override
    public void execute(AddBonusParams params, SelvezoHDSimpleCallback<AddBonusEntity> callback) {
        // A null params logs an error and returns before onStart, so the callback gets no events
        // at all.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        //回调开始
        if (callback != null) {
            callback.onStart();
        }
        //前置初始化
        super.execute(params, callback);

        // Only a null api falls back to the global SelvezoHdAddBonus URL. The request is built with
        // NO_CACHE, and type is sent as text through String.valueOf.
        PostRequest post = SelvezoHttp.post(params.getApi() == null ? SelvezoHdAddBonus.getUrl()
                : params.getApi())
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle);
        //构造Params
        post = post.params("user_id", params.getUid())
                .params("type", String.valueOf(params.getType()))
                .params("source", params.getSource());
        // With no callback the request is still sent, but its reply is not delivered anywhere.
        if (callback == null) {
            post.execute();
            return;
        }
        post.execute(new SimpleCallBack<AddBonusEntity>() {
            @Override
            public void onSuccess(AddBonusEntity entity) {
                super.onSuccess(entity);
                // onComplete follows both onSuccess and onError, so a caller can put its
                // end-of-request work in one place.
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
