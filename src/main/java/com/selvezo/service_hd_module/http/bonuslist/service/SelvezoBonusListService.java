/*
 * Posts a paged query for a uid, made of page, limit, type and source, and relays the result to an
 * optional callback. The target URL comes from the params' api or else from the SelvezoHdBonusList
 * singleton. Caching is off, and the request is bound to the inherited lifecycle. A caller with a
 * callback sees onStart, then onSuccess or onError, each followed by onComplete.
 */
package com.selvezo.service_hd_module.http.bonuslist.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.bonuslist.BonusListEntity;
import com.selvezo.entity_module.hd.bonuslist.params.BonusListParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.bonuslist.SelvezoHdBonusList;

public class SelvezoBonusListService extends SelvezoHDService<BonusListParams, SelvezoHDSimpleCallback<BonusListEntity>> {
    @Override
    public void execute(BonusListParams bonuslistParams, final SelvezoHDSimpleCallback<BonusListEntity> callback) {
        // Null params return here after logging, before onStart, so the callback hears nothing.
        if (bonuslistParams == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        //开始执行网络请求,回调给调用方
        if (callback != null) {
            callback.onStart();
        }
        // The superclass runs after onStart and before the request exists, and it supplies the
        // lifecycle used below.
        super.execute(bonuslistParams, callback);
        // A null getApi() falls back to SelvezoHdBonusList.getUrl(), which stays null until setUrl
        // is called. Page, limit and type go through String.valueOf because form params are
        // strings: a page of 2 with a limit of 20 is sent as "2" and "20".
        PostRequest postRequest = SelvezoHttp.<BonusListEntity>post(bonuslistParams.getApi() == null
                ? SelvezoHdBonusList.getUrl() : bonuslistParams.getApi())
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("uid", bonuslistParams.getUid())
                .params("page", String.valueOf(bonuslistParams.getPage()))
                .params("limit", String.valueOf(bonuslistParams.getLimit()))
                .params("type", String.valueOf(bonuslistParams.getType()))
                .params("source", bonuslistParams.getSource())
                ;
        // With no callback the POST fires and its response is ignored.
        if (callback == null) {
            postRequest.execute();
            return;
        }
        postRequest.execute(new SimpleCallBack<BonusListEntity>() {
            @Override
            public void onSuccess(BonusListEntity bonuslistEntity) {
                // 网络请求成功,回调给调用方,并且onComplete: 执行完毕
                super.onSuccess(bonuslistEntity);
                callback.onSuccess(bonuslistEntity);
                callback.onComplete();
            }
            @Override
            public void onError(ApiException e) {
                //如果网络请求发生错误或者异常等,需要自动弄成相同的错误格式,method.SelvezoHttpCode没有对应的,用这个
                callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                callback.onComplete();
            }
        });
    }
}
