/*
 * Runs a search and returns the results as a CardGroupEntity. When the params are non-null and
 * pass isCheck(), it calls the base execute, turns the params into JSON, and POSTs that string as
 * the "json" form field to SelvezoSearch's URL with caching off. A callback, if present, receives
 * onStart before sending, then onSuccess and onComplete on a reply, or the fixed HTTP_1000 error
 * and onComplete on failure.
 */
package com.selvezo.service_cms_module.http.search.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.cardlist.CardGroupEntity;
import com.selvezo.entity_module.cms.search.params.SearchParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_cms_module.http.search.SelvezoSearch;

/**
 * 搜索接口
 */
public class SelvezoSearchService extends SelvezoService<SearchParams, SelvezoSimpleCallback<CardGroupEntity>> {
    @Override
    public void execute(final SearchParams searchParams, final SelvezoSimpleCallback<CardGroupEntity> callback) {
        // Params that are null or fail isCheck() are only logged, so nothing is sent and the
        // callback is never called.
        if (searchParams != null && searchParams.isCheck()) {
            super.execute(searchParams, callback);
            String jsonData = searchParams.toJson();
            PostRequest postRequest = SelvezoHttp.post(SelvezoSearch.getUrl())
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("json", jsonData);
            // The request goes out even without a callback; its result is then dropped.
            if (callback == null) {
                postRequest.execute();
                return;
            }
            //开始
            callback.onStart();
            postRequest.execute(new SimpleCallBack<CardGroupEntity>() {

                @Override
                public void onSuccess(CardGroupEntity cardGroupEntity) {
                    super.onSuccess(cardGroupEntity);
                    callback.onSuccess(cardGroupEntity);
                    //完成
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    // If the inherited isSuccess() is true, the error is ignored and no onError or
                    // onComplete reaches the caller.
                    if (isSuccess()) {
                        return;
                    }
                    if (callback != null) {
                        // Maps every failure to the one HTTP_1000 code and message, so callers
                        // cannot tell failure kinds apart here.
                        callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                        callback.onComplete();
                    }
                }
            });
        } else {
            SelvezoLogUtils.e("params 不能为空");
        }
    }
}
